/*
 * A ListView adapter that binds each scene from the caller's list to item_scene_list, the same
 * layout the scene list uses, but with the drag handle made visible. getItemId returns the
 * position, so after the caller reorders the list a row's id follows its new place, not its scene.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

/**
 * Rows of the scene list while its order is edited: icon, name and a drag handle.
 */
public class SceneListEditAdapter extends BaseAdapter {

    /** Held by reference; the activity reorders it in place and calls notifyDataSetChanged. */
    public List<BLSceneInfo> mSceneList;

    public SceneListEditAdapter(List<BLSceneInfo> sceneList) {
        mSceneList = sceneList;
    }

    @Override
    public int getCount() {
        return mSceneList.size();
    }

    @Override
    public BLSceneInfo getItem(int position) {
        return mSceneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_list, parent, false);
            // The handle is made visible only when a row is first inflated; rows reused later were
            // inflated here too, so bind does not need to set it again.
            convertView.findViewById(R.id.iv_drag).setVisibility(View.VISIBLE);
        }
        BLSceneInfo sceneInfo = getItem(position);
        // The default scene icon is the placeholder for the scene's own icon, loaded with the
        // list's context.
        BLImageLoader.load(parent.getContext(), sceneInfo.getIcon()).placeholder(R.mipmap.icon_scence_default)
                .into((ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(sceneInfo.getFriendlyName());
        return convertView;
    }
}
