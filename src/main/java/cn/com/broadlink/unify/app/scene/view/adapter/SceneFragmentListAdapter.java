/*
 * A ListView adapter over a scene list owned by its caller, plus its own map of run states keyed
 * by scene id. The owner passes in states through notifyDataSetChanged(sceneId, result), which
 * stores the state and redraws all rows. getView derives each row's spinner, result mark and run
 * button from that map and from whether the scene DB helper returns any commands for the scene.
 * The run button's listener reads the map again when tapped, so it reports the state of that
 * moment, not the state at bind time.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the scene list: icon, name and a run button. While a scene runs its row shows a
 * spinner; the last run's result shows as a success or fail mark. A scene without commands gets no
 * run button.
 */
public class SceneFragmentListAdapter extends BaseAdapter {

    /**
     * Used as the context for loading scene icons.
     */
    public FragmentActivity            mActivity;
    /** Held by reference; the list's owner calls notifyDataSetChanged after changing it. */
    public List<BLSceneInfo>           mSceneList;
    /**
     * Queried for the scene's command list on every bind of every row.
     */
    public DBSceneHelper               mSceneDBHelper;
    /** Last run state per scene id: "running", "success", "fail" or "cancel". */
    public HashMap<String, String>     mExecuteStates = new HashMap<>();
    /**
     * May stay unset, and a tap on the run button is then ignored.
     */
    public OnExecViewClickListener     mOnExecViewClickListener;

    public interface OnExecViewClickListener {
        void onClick(BLSceneInfo sceneInfo, boolean isRunning);
    }

    public SceneFragmentListAdapter(FragmentActivity activity, List<BLSceneInfo> sceneList, DBSceneHelper sceneDBHelper) {
        mActivity = activity;
        mSceneList = sceneList;
        mSceneDBHelper = sceneDBHelper;
    }

    public void setOnExecViewClickListener(OnExecViewClickListener listener) {
        mOnExecViewClickListener = listener;
    }

    /** Records the latest run state of one scene and redraws the rows. */
    public void notifyDataSetChanged(String sceneId, String result) {
        // Nothing here removes entries, so a scene's last result stays on its row until the next
        // state arrives for that scene id.
        mExecuteStates.put(sceneId, result);
        notifyDataSetChanged();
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

    /**
     * Caches the five views found once per inflated row and is kept in the row's tag.
     */
    public static class ViewHolder {
        public ImageView   ivIcon;
        public TextView    tvName;
        public ImageView   ivResult;
        public ProgressBar pbRunning;
        public ImageView   ivExecute;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_list, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivResult = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.pbRunning = (ProgressBar) convertView.findViewById(R.id.pb_control);
            holder.ivExecute = (ImageView) convertView.findViewById(R.id.iv_execute);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BLSceneInfo sceneInfo = getItem(position);
        BLImageLoader.load(mActivity, sceneInfo.getIcon()).placeholder(R.mipmap.icon_scence_default).into(holder.ivIcon);
        holder.tvName.setText(sceneInfo.getFriendlyName());

        // The comparisons are exact and case-sensitive; null, "cancel" or any other value hides
        // both the spinner and the mark.
        final String state = mExecuteStates.get(sceneInfo.getSceneId());
        final boolean running = "running".equals(state);
        holder.pbRunning.setVisibility(running ? View.VISIBLE : View.GONE);
        holder.ivResult.setVisibility("success".equals(state) || "fail".equals(state) ? View.VISIBLE : View.GONE);
        // The image is set even while the mark is hidden: any state other than "success" selects
        // the fail icon, which becomes visible only for "fail".
        holder.ivResult.setImageResource("success".equals(state) ? R.mipmap.icon_update_success : R.mipmap.icon_update_fail);
        // Example: a scene whose command list is empty never shows the run button, and a running
        // scene hides it whether or not it has commands.
        boolean hasCmd = !mSceneDBHelper.sceneDevCmdListList(sceneInfo.getSceneId()).isEmpty();
        holder.ivExecute.setVisibility(!running && hasCmd ? View.VISIBLE : View.GONE);
        holder.ivExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExecViewClickListener != null) {
                    // isRunning is true only when the map holds exactly "running" for this scene
                    // at the moment of the tap.
                    mOnExecViewClickListener.onClick(sceneInfo, "running".equals(mExecuteStates.get(sceneInfo.getSceneId())));
                }
            }
        });
        return convertView;
    }
}
