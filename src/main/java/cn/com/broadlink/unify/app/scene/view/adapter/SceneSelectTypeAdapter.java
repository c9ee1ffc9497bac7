/*
 * Binds each scene template to a row of the item_scene_list layout: its icon goes into the image
 * view through BLImageLoader, with the default scene picture as placeholder, and its name into the
 * text view, both taken as resource ids from the description info.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

import java.util.List;

/**
 * Rows of the scene templates: icon and name.
 */
public class SceneSelectTypeAdapter extends BLBaseRecyclerAdapter<SceneDescriptionInfo> {

    /**
     * The context handed to BLImageLoader.load when each row is bound.
     */
    public SceneSelectTypeActivity mActivity;

    public SceneSelectTypeAdapter(SceneSelectTypeActivity activity, List<SceneDescriptionInfo> list) {
        super(list, R.layout.item_scene_list);
        mActivity = activity;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        // The base binding runs first, and then this row's icon and name are set from the item at
        // the same position.
        super.onBindViewHolder(holder, position);
        SceneDescriptionInfo info = getItem(position);
        // The placeholder picture shows in the image view while the template's own icon is
        // loading.
        BLImageLoader.load(mActivity, info.getDefaultIconId()).placeholder(R.mipmap.icon_scence_default)
                .into((ImageView) holder.get(R.id.iv_icon));
        holder.setText(R.id.tv_name, info.getDefaultNameId());
    }
}
