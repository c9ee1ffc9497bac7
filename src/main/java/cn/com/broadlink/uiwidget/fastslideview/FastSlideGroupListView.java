package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.uiwidget.R;

/**
 * Grouped list (e.g. countries under their first letter) with a column of the group names at the
 * right edge: touching or sliding over a name jumps the list to that group. The data is a map from
 * group name to the group's items, in the map's order; the lister gives each item's text.
 */
public class FastSlideGroupListView extends LinearLayout {

    public FastSlideListView     mListView;
    public LinearLayout          mIndexBar;
    public OnFastSlideDataLister mLister;
    public List<String>          mGroups     = new ArrayList<>();
    public List<List<?>>         mGroupItems = new ArrayList<>();

    public FastSlideGroupListView(Context context) {
        this(context, null);
    }

    public FastSlideGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mListView = new FastSlideListView(context);
        addView(mListView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        int barWidth = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mIndexBar, new LayoutParams(barWidth, LayoutParams.MATCH_PARENT));
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int count = mIndexBar.getChildCount();
                if (count > 0 && mIndexBar.getHeight() > 0) {
                    // The name under the finger: the names share the bar's height evenly.
                    View first = mIndexBar.getChildAt(0);
                    View last = mIndexBar.getChildAt(count - 1);
                    float span = Math.max(1, last.getBottom() - first.getTop());
                    int group = (int) ((event.getY() - first.getTop()) * count / span);
                    mListView.scrollToPosition(Math.max(0, Math.min(count - 1, group)), -1);
                }
                return true;
            }
        });
    }

    /**
     * Shows the data. The lister says how an item reads and whether the current item shows the
     * select mark.
     */
    public <T> void init(Context context, Map<String, ? extends List<T>> data, OnFastSlideDataLister<T> lister) {
        mLister = lister;
        mListView.setShowSelectIcon(lister.itemSelectIconShow());
        notifyDataSetChanged(data);
    }

    /** Shows new data with the lister given to init(). */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged(Map<String, ? extends List<?>> data) {
        mGroups = new ArrayList<>();
        mGroupItems = new ArrayList<>();
        List<List<String>> texts = new ArrayList<>();
        for (Map.Entry<String, ? extends List<?>> entry : data.entrySet()) {
            mGroups.add(entry.getKey());
            List<?> items = new ArrayList<>(entry.getValue());
            mGroupItems.add(items);
            List<String> groupTexts = new ArrayList<>();
            for (Object item : items) {
                groupTexts.add(mLister == null ? String.valueOf(item) : mLister.itemText(item));
            }
            texts.add(groupTexts);
        }
        mListView.setData(mGroups, texts);
        rebuildIndexBar();
    }

    private void rebuildIndexBar() {
        mIndexBar.removeAllViews();
        for (String group : mGroups) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tv.setTextColor(getResources().getColor(R.color.theme_normal));
            // Long names (e.g. a "hot" group) show their first letter only.
            tv.setText(group.isEmpty() ? "" : group.substring(0, 1));
            mIndexBar.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The item at this place, or null if there is none. */
    public Object getItem(int group, int item) {
        if (group < 0 || group >= mGroupItems.size() || item < 0 || item >= mGroupItems.get(group).size()) {
            return null;
        }
        return mGroupItems.get(group).get(item);
    }

    /** Marks the current item (shown when the lister's itemSelectIconShow() is true). */
    public void setItemCurPosition(int group, int item) {
        mListView.setItemCurPosition(group, item);
    }

    public void scrollToPosition(int group, int item) {
        mListView.scrollToPosition(group, item);
    }

    /** Shows or hides the list's scroll bar. */
    public void setShowScroll(boolean show) {
        mListView.setVerticalScrollBarEnabled(show);
    }

    public void setOnItemClickListener(FastSlideListView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Reads the items of the list.
     */
    public static abstract class OnFastSlideDataLister<T> {
        /** The text of the item's row. */
        public abstract String itemText(T item);

        /** Whether the item answers the search text. */
        public abstract boolean matchSearch(T item, String search);

        /** Whether the current item shows the select mark; false unless overridden. */
        public boolean itemSelectIconShow() {
            return false;
        }
    }
}
