package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * View holder that finds a row's child views by id once and keeps them.
 */
public class BLBaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BLBaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's child view with this id, or null if the row has none. */
    public View get(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) get(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) get(viewId)).setTextColor(color);
    }

    /** true shows the view, false removes it from the layout. */
    public void setVisible(int viewId, boolean visible) {
        get(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
