package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.uiwidget.R;

/**
 * List of groups: each group is a header row with the group's name followed by its item rows. A
 * tap reports the group and the item position (-1 for a header row). The current item can carry
 * a select mark.
 */
public class FastSlideListView extends ListView {

    public List<String>       mGroups = new ArrayList<>();
    public List<List<String>> mItems  = new ArrayList<>();
    public int                mCurGroup = -1;
    public int                mCurItem  = -1;
    public boolean            mShowSelectIcon;
    public OnItemClickListener mOnItemClickListener;

    /** One {group, item} pair per row; item is -1 for a group's header row. */
    private final List<int[]> mRows    = new ArrayList<>();
    private final RowAdapter  mAdapter = new RowAdapter();

    public FastSlideListView(Context context) {
        this(context, null);
    }

    public FastSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null && position < mRows.size()) {
                    int[] row = mRows.get(position);
                    mOnItemClickListener.onItemClick(FastSlideListView.this, view, row[0], row[1]);
                }
            }
        });
    }

    /** @param items the row texts of each group, in the order of groups */
    public void setData(List<String> groups, List<List<String>> items) {
        mGroups = groups;
        mItems = items;
        mRows.clear();
        for (int g = 0; g < groups.size(); g++) {
            mRows.add(new int[]{g, -1});
            for (int i = 0; i < items.get(g).size(); i++) {
                mRows.add(new int[]{g, i});
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setShowSelectIcon(boolean show) {
        mShowSelectIcon = show;
        mAdapter.notifyDataSetChanged();
    }

    public void setItemCurPosition(int group, int item) {
        mCurGroup = group;
        mCurItem = item;
        mAdapter.notifyDataSetChanged();
    }

    /** The list row of the item (item -1: the group's header), or -1 if there is none. */
    public int rowPosition(int group, int item) {
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i)[0] == group && mRows.get(i)[1] == item) {
                return i;
            }
        }
        return -1;
    }

    /** Brings the row of the item (item -1: the group's header) to the top of the list. */
    public void scrollToPosition(int group, int item) {
        int row = rowPosition(group, item);
        if (row >= 0) {
            setSelection(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position)[1] < 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] row = mRows.get(position);
            boolean header = row[1] < 0;
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(getContext());
                int pad = (int) (16 * getResources().getDisplayMetrics().density);
                if (header) {
                    view.setPadding(pad, pad / 4, pad, pad / 4);
                    view.setBackgroundColor(getResources().getColor(R.color.page_bg_white));
                    view.setTextColor(getResources().getColor(R.color.text_hint));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    view.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
                    view.setTextColor(getResources().getColor(R.color.text_emphasis));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
            }
            if (header) {
                view.setText(mGroups.get(row[0]));
            } else {
                view.setText(mItems.get(row[0]).get(row[1]));
                boolean selected = mShowSelectIcon && row[0] == mCurGroup && row[1] == mCurItem;
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.mipmap.icon_select_pre : 0, 0);
            }
            return view;
        }
    }

    public interface OnItemClickListener {
        /** @param itemPosition the item in its group, -1 for the group's header row */
        void onItemClick(FastSlideListView listView, View view, int groupPosition, int itemPosition);
    }
}
