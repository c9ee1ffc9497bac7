package cn.com.broadlink.unify.base.activity.helper;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;

import java.util.List;

/**
 * Drop-down menus of a title bar: a list of texts that opens below a title bar icon.
 */
public class TitleBarPopupViewHelper {

    private final FragmentActivity mActivity;

    private TitleBarPopupViewHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public static TitleBarPopupViewHelper creater(FragmentActivity activity) {
        return new TitleBarPopupViewHelper(activity);
    }

    /**
     * A menu of the given texts. Tapping one closes the menu and hands the tap to the listener
     * with the text's position in the list.
     */
    public PopupWindow createListPopupView(List<String> items, final OnSingleItemClickListener listener) {
        ListView listView = new ListView(mActivity);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(listView, menuWidth(adapter, listView), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(R.color.common_white)));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        return popupWindow;
    }

    /**
     * Opens the menu below the anchor, its left edge on the anchor's left edge when alignLeft,
     * else its right edge on the anchor's right edge (for icons at the right end of the bar).
     */
    public void showPopupView(PopupWindow popupWindow, View anchor, boolean alignLeft) {
        ListView listView = (ListView) popupWindow.getContentView();
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        popupWindow.setWidth(menuWidth((ArrayAdapter<?>) listView.getAdapter(), listView));
        popupWindow.showAsDropDown(anchor, 0, 0, alignLeft ? Gravity.START : Gravity.END);
    }

    /** Width of the widest text row. */
    private int menuWidth(ArrayAdapter<?> adapter, ListView listView) {
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = Math.max(width, row.getMeasuredWidth());
        }
        return width;
    }
}
