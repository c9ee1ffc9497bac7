/*
 * Shows one image per list entry in a cell 80 dp tall that fills the cell's width, with the
 * picture cropped to fit; positions double as item ids.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;

import java.util.List;

/**
 * Grid cells of the bundled linkage background pictures, one picture resource id per cell.
 */
public class LinkageBackgroundAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied.
     */
    public List<Integer> mList;

    public LinkageBackgroundAdapter(List<Integer> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so size and scaling are set only when a new
        // ImageView is made; the picture itself is set again on every bind.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BLConvertUtils.dip2px(parent.getContext(), 80)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(getItem(position));
        return imageView;
    }
}
