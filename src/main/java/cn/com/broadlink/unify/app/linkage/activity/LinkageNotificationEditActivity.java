/*
 * Takes the notification text and, on save, trims it, wraps it as a JSON object in a new
 * IFTActionData, and starts LinkageEditActivity with that action before closing itself. The save
 * button is added in onCreate and leads to saveAction, the only path that passes anything on;
 * backing out sends nothing.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSONObject;

/**
 * Writes the text of a phone notification action. Saving hands a "notify" action with data
 * {"content": text} to the edit screen; an empty text is refused with a toast.
 */
public class LinkageNotificationEditActivity extends TitleActivity {

    @BLViewInject(id = R.id.et_content, hintKey = R.string.common_automation_notification_hint)
    public EditText mETContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_notification_edit);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_action_select_notification);
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                saveAction();
            }
        });
    }

    /**
     * Trimming first means text of only spaces counts as empty and is refused; for example "   "
     * becomes "" and shows the toast.
     */
    private void saveAction() {
        String content = mETContent.getText().toString().trim();
        if (content.isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_notification_empty));
            return;
        }
        JSONObject data = new JSONObject();
        data.put("content", content);
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        action.setData(data.toJSONString());
        // The action travels as an extra on a fresh start of the edit screen, not through
        // setResult, and back() then closes this screen.
        Intent intent = new Intent(this, LinkageEditActivity.class);
        intent.putExtra("INTENT_ACTION", action);
        startActivity(intent);
        back();
    }
}
