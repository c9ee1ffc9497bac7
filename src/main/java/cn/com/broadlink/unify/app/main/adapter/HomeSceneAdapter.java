/*
 * Binds BLSceneInfo tiles for a RecyclerView and keeps a per-scene map of run states, which the
 * caller updates through notifyDataSetChanged(sceneId, result). Each bind reads that map to show
 * or hide the progress mark. Taps are split by whether the scene id is empty: such tiles go to
 * onOneKeyClick, others to onClick with a long-press flag. The icon field holds a digits-only
 * value, an image path loaded with BLImageLoader, or nothing.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tiles of the home page's scene strip. A tile with an empty scene id is a one-key light entry;
 * its icon is a resource id. A running scene shows a progress mark until its run ends.
 */
public class HomeSceneAdapter extends BLBaseRecyclerAdapter<BLSceneInfo> {

    public interface OnItemClickListener {
        void onClick(BLSceneInfo scene, boolean isLongClick);

        void onOneKeyClick(BLSceneInfo scene);
    }

    /** scene id -> state of its current run ("running", "success", "fail", "cancel"). */
    public Map<String, String> mExecuteResults = new HashMap<>();

    /**
     * Null until setOnItemClickListener is called. While it is null, taps do nothing and long
     * presses are not consumed.
     */
    public OnItemClickListener mOnItemClickListener;

    public HomeSceneAdapter(List<BLSceneInfo> beans) {
        super(beans, R.layout.item_home_scene);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Records the state of a scene's run and redraws. */
    public void notifyDataSetChanged(String sceneId, String result) {
        // Each later state for the same id replaces the entry, and entries are never removed, so a
        // scene whose last recorded state is "running" keeps its progress mark.
        mExecuteResults.put(sceneId, result);
        // Redraws every tile, not just the changed scene's.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final BLSceneInfo scene = getItem(position);
        // Decided once per bind and captured by both listeners below.
        final boolean oneKey = TextUtils.isEmpty(scene.getSceneId());
        ImageView icon = (ImageView) holder.get(R.id.iv_icon);
        String iconText = scene.getIcon();
        // The empty check must come first, because isDigitsOnly is true for an empty string, which
        // Integer.parseInt cannot parse. A digits-only value is used as a drawable resource id,
        // other text as an image path for the scene's family, and null or empty gives the default
        // icon.
        if (!TextUtils.isEmpty(iconText) && TextUtils.isDigitsOnly(iconText)) {
            icon.setImageResource(Integer.parseInt(iconText));
        } else if (!TextUtils.isEmpty(iconText)) {
            BLImageLoader.load(icon.getContext(), scene.getFamilyId(), iconText).into(icon);
        } else {
            icon.setImageResource(R.mipmap.icon_scence_default);
        }
        holder.setText(R.id.tv_scene, scene.getFriendlyName());
        // The mark shows only for a scene with an id whose recorded state is exactly "running".
        // "success", "fail", "cancel" or no entry hide it.
        holder.setVisible(R.id.pb_control, !oneKey && "running".equals(mExecuteResults.get(scene.getSceneId())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener == null) {
                    return;
                }
                if (oneKey) {
                    mOnItemClickListener.onOneKeyClick(scene);
                } else {
                    mOnItemClickListener.onClick(scene, false);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false for one-key tiles, or when no listener is set, leaves the long
                // press unconsumed.
                if (mOnItemClickListener != null && !oneKey) {
                    mOnItemClickListener.onClick(scene, true);
                    return true;
                }
                return false;
            }
        });
    }
}
