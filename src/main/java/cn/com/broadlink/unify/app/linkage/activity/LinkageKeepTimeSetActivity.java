package cn.com.broadlink.unify.app.linkage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Picks how long a device state has to last before the linkage fires. Gets the current time in
 * seconds as "INTENT_KEEPTIME" and, once one is tapped, returns the chosen one the same way
 * under RESULT_OK.
 */
public class LinkageKeepTimeSetActivity extends TitleActivity {

    /** The times offered, in seconds. */
    public static final int[] KEEP_TIMES = {60, 180, 300, 600, 1800, 3600};

    @BLViewInject(id = R.id.listview)
    public ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_keep_time_set);
        setBackBlackVisible();
        setTitle(R.string.common_automation_keep_time_title);

        String[] items = new String[KEEP_TIMES.length];
        int checked = -1;
        int keepTime = getIntent().getIntExtra("INTENT_KEEPTIME", 0);
        for (int i = 0; i < KEEP_TIMES.length; i++) {
            items[i] = keepTimeText(KEEP_TIMES[i]);
            if (KEEP_TIMES[i] == keepTime) {
                checked = i;
            }
        }
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        if (checked >= 0) {
            mListView.setItemChecked(checked, true);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEEPTIME", KEEP_TIMES[position]);
                setResult(Activity.RESULT_OK, intent);
                back();
            }
        });
    }

    /** A keep time in words: whole minutes as minutes, else seconds. */
    public static String keepTimeText(int seconds) {
        return seconds % 60 == 0 ? BLMultiResourceFactory.text(R.string.common_automation_keep_time_minutes, seconds / 60)
                : BLMultiResourceFactory.text(R.string.common_automation_keep_time_seconds, seconds);
    }
}
