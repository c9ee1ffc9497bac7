/*
 * A RecyclerView adapter whose positions are shifted by one: position 0 is the scene header and
 * position n shows item n - 1 of mItemList. The header reads mSceneInfo, which is set separately
 * through setSceneInfo. Command rows reuse SceneCmdItemAdapter's bindDevice and delayText with the
 * shared item_scene_cmd layout and hide its delete and drag views. The header can be bound before
 * setSceneInfo is called, and it then shows the placeholder icon and no name.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import java.util.List;

/**
 * The details of a scene: a first row with the scene's icon and name, then one row per command
 * (device icon, name and room, the command's name and the delay after it).
 */
public class SceneExecuteItemAdapter extends RecyclerView.Adapter<BLBaseViewHolder> {

    /**
     * The view type picks the layout in onCreateViewHolder; only position 0 has TYPE_HEAD, so a
     * header view is never reused for a command.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CMD  = 1;

    /** Held by reference; the activity refills it and calls notifyDataSetChanged. */
    public List<SceneDevItemInfo> mItemList;
    public BLEndpointDataManager  mEndpointDataManager;
    public BLRoomDataManager      mRoomDataManager;
    /**
     * May be null until setSceneInfo is called; that setter does not redraw, so the caller
     * notifies the adapter to refresh the header.
     */
    public BLSceneInfo            mSceneInfo;

    public SceneExecuteItemAdapter(List<SceneDevItemInfo> itemList, BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mItemList = itemList;
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    public void setSceneInfo(BLSceneInfo sceneInfo) {
        mSceneInfo = sceneInfo;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CMD;
    }

    @Override
    public int getItemCount() {
        // An empty command list still gives one row, the header; 3 commands give 4 rows, with the
        // command at index 2 at position 3.
        return mItemList.size() + 1;
    }

    @Override
    public BLBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BLBaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_HEAD ? R.layout.item_scene_list : R.layout.item_scene_cmd, parent, false));
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        if (position == 0) {
            BLImageLoader.load(holder.itemView.getContext(), mSceneInfo != null ? mSceneInfo.getIcon() : null)
                    .placeholder(R.mipmap.icon_scence_default).into((ImageView) holder.get(R.id.iv_icon));
            holder.setText(R.id.tv_name, mSceneInfo != null ? mSceneInfo.getFriendlyName() : null);
            return;
        }
        // Subtracting one undoes the header row, so position 1 binds the first command.
        SceneDevItemInfo item = mItemList.get(position - 1);
        SceneCmdItemAdapter.bindDevice((ImageView) holder.get(R.id.iv_icon), (TextView) holder.get(R.id.tv_name),
                (TextView) holder.get(R.id.tv_room), mEndpointDataManager.endpointInfo(item.executeDid()), mRoomDataManager);
        BLSceneContentInfo contentInfo = item.getContentInfo();
        holder.setText(R.id.tv_content, contentInfo != null ? contentInfo.getName() : null);
        holder.setText(R.id.tv_time, SceneCmdItemAdapter.delayText(contentInfo));
        // Delete and drag views of the shared layout are hidden on every bind and get no listeners
        // here, so these rows offer no editing.
        holder.setVisible(R.id.iv_delete, false);
        holder.setVisible(R.id.iv_drag, false);
    }
}
