/*
 * A ListView adapter over a caller-owned list of run records. getView inflates item_scene_history
 * only when no row is being reused, then looks up its three views again on every bind and fills
 * them from one SceneExecuteTaskInfo. The success count comes from the record's detail list and
 * the mark from the record's overall result, so the two are worked out independently.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

import java.util.List;

/**
 * Rows of a scene's run history: a success or fail mark, the time of the run and how many of its
 * commands succeeded, e.g. "2/3".
 */
public class SceneHistoryAdapter extends BaseAdapter {

    public SceneHistoryActivity        mActivity;
    /** Held by reference; the activity changes it in place and calls notifyDataSetChanged. */
    public List<SceneExecuteTaskInfo>  mHistoryList;

    public SceneHistoryAdapter(SceneHistoryActivity activity, List<SceneExecuteTaskInfo> historyList) {
        mActivity = activity;
        mHistoryList = historyList;
    }

    @Override
    public int getCount() {
        return mHistoryList.size();
    }

    @Override
    public SceneExecuteTaskInfo getItem(int position) {
        return mHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_history, parent, false);
        }
        // Any overall result other than "success" in any letter case, null included, shows the
        // fail icon, even when every detail succeeded.
        SceneExecuteTaskInfo taskInfo = getItem(position);
        // Details whose result equals "success" in any case are counted; results success, FAIL and
        // Success give 2, shown as "2/3", and an empty detail list shows "0/0".
        int succeeded = 0;
        for (SceneExecuteDetailInfo detailInfo : taskInfo.getDetail()) {
            if ("success".equalsIgnoreCase(detailInfo.getResult())) {
                succeeded++;
            }
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource("success".equalsIgnoreCase(taskInfo.getResult())
                ? R.mipmap.icon_update_success : R.mipmap.icon_update_fail);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(taskInfo.getTime());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(succeeded + "/" + taskInfo.getDetail().size());
        return convertView;
    }
}
