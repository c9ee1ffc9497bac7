package cn.com.broadlink.unify.app.scene.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the scene execution dialog: each command's device and name with its state, a spinner
 * while it runs and a success or fail mark when done (nothing while it waits).
 */
public class DialogSceneDeviceExecuteAdapter extends RecyclerView.Adapter<BLBaseViewHolder> {

    /** Held by reference; the activity fills it and calls notifyDataSetChanged. */
    public List<SceneDevItemInfo> mDeviceCmdList;
    /** The state of each row, by position; missing while no state arrived. */
    public List<String>           mStates = new ArrayList<>();
    public DBEndpointHelper       mEndpointHelper = new DBEndpointHelper(AppDBHelper.class);

    public DialogSceneDeviceExecuteAdapter(List<SceneDevItemInfo> deviceCmdList) {
        mDeviceCmdList = deviceCmdList;
    }

    /**
     * Takes the states of a run. The run's commands are matched to the rows in order by device, so
     * commands of devices that no row shows are skipped.
     */
    public void notifyExecuteChanged(SceneExecuteTaskInfo taskInfo) {
        mStates.clear();
        int next = 0;
        for (SceneDevItemInfo item : mDeviceCmdList) {
            String state = null;
            for (int i = next; i < taskInfo.getDetail().size(); i++) {
                SceneExecuteDetailInfo detailInfo = taskInfo.getDetail().get(i);
                if (item.executeDid() != null && item.executeDid().equals(detailInfo.getEndpointId())) {
                    state = detailInfo.getResult();
                    next = i + 1;
                    break;
                }
            }
            mStates.add(state);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDeviceCmdList.size();
    }

    @Override
    public BLBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BLBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_cmd, parent, false));
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        SceneDevItemInfo item = mDeviceCmdList.get(position);
        SceneCmdItemAdapter.bindDevice((ImageView) holder.get(R.id.iv_icon), (TextView) holder.get(R.id.tv_name),
                (TextView) holder.get(R.id.tv_room), mEndpointHelper.endpointInfo(item.executeDid()), null);
        BLSceneContentInfo contentInfo = item.getContentInfo();
        holder.setText(R.id.tv_content, contentInfo != null ? contentInfo.getName() : null);
        String state = position < mStates.size() ? mStates.get(position) : null;
        holder.setVisible(R.id.tv_time, false);
        holder.setVisible(R.id.iv_delete, false);
        holder.setVisible(R.id.iv_drag, false);
        holder.setVisible(R.id.pb_control, "running".equalsIgnoreCase(state));
        holder.setVisible(R.id.iv_check, "success".equalsIgnoreCase(state) || "fail".equalsIgnoreCase(state));
        ((ImageView) holder.get(R.id.iv_check)).setImageResource("success".equalsIgnoreCase(state)
                ? R.mipmap.icon_update_success : R.mipmap.icon_update_fail);
    }
}
