/*
 * Extends the base recycler adapter over a mixed list of Object rows and picks each row's layout
 * by its runtime class. getItemViewType tells category rows from group titles, layoutId maps that
 * view type to the category or group-title layout, and onBindViewHolder repeats the same
 * instanceof test. Because the test is repeated, each row is bound with the views that match its
 * layout.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;

import java.util.List;

/**
 * Scene categories under their group names: a row is either a group name (String) or a category
 * (SceneClassifyInfo, with its icon and name).
 */
public class SceneCatListAdapter extends BLBaseRecyclerAdapter<Object> {

    private static final int TYPE_GROUP    = 0;
    private static final int TYPE_CATEGORY = 1;

    public SceneCatListAdapter(List<Object> rows) {
        super(rows);
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a SceneClassifyInfo counts as a group title, and so does a null row,
        // since instanceof is false for null.
        return getItem(position) instanceof SceneClassifyInfo ? TYPE_CATEGORY : TYPE_GROUP;
    }

    @Override
    public int layoutId(int viewType) {
        return viewType == TYPE_CATEGORY ? R.layout.item_scene_list : R.layout.item_scene_group_title;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object row = getItem(position);
        if (row instanceof SceneClassifyInfo) {
            SceneClassifyInfo info = (SceneClassifyInfo) row;
            BLImageLoader.load(holder.itemView.getContext(), info.getIcon()).placeholder(R.mipmap.icon_scence_default)
                    .into((ImageView) holder.get(R.id.iv_icon));
            holder.setText(R.id.tv_name, info.getName());
        } else {
            // String.valueOf gives the text "null" for a null row and any other object's toString,
            // so a group row need not be a String to show.
            holder.setText(R.id.tv_title, String.valueOf(row));
        }
    }
}
