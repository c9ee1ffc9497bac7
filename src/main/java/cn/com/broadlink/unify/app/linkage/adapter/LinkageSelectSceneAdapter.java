/*
 * Binds each Item to a row inflated from one layout. It sets the title, name and icon and shows
 * the check mark by comparing the scene's id with mSelectSceneId. Taps reach the listener with the
 * row's BLSceneInfo.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

/**
 * Scene rows for a linkage's scene action. A row with a title shows it above the scene. Scenes
 * with no usable device (empty) are shown dimmed and can't be picked; the scene already chosen
 * has a check mark.
 */
public class LinkageSelectSceneAdapter extends RecyclerView.Adapter<LinkageSelectSceneAdapter.ViewHolder> {

    public List<Item>          mList;
    public Context             mContext;
    public String              mSelectSceneId;
    public OnItemClickListener mOnItemClickListener;

    public LinkageSelectSceneAdapter(List<Item> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Doesn't notify; the rows show a new id only after the next refresh.
     */
    public void setSelectSceneId(String sceneId) {
        mSelectSceneId = sceneId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkage_select_scene, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Item item = mList.get(position);
        // The item's scene must be non-null, as its name, icon and id are read directly.
        final BLSceneInfo sceneInfo = item.getSceneInfo();
        // Visibility is set on every bind, so a recycled row doesn't keep an old title; a null or
        // empty title hides the view.
        holder.tvTitle.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        holder.tvTitle.setText(item.getTitle());
        holder.tvName.setText(sceneInfo.getFriendlyName());
        BLImageLoader.load(mContext, sceneInfo.getIcon()).into(holder.ivIcon);
        // A scene with a null id is never checked, and a null mSelectSceneId checks no row.
        holder.ivCheck.setVisibility(sceneInfo.getSceneId() != null && sceneInfo.getSceneId().equals(mSelectSceneId) ? View.VISIBLE : View.GONE);
        // Only the content is dimmed, not the title above it, and alpha goes back to 1 for rows
        // that are not empty.
        holder.vContent.setAlpha(item.isEmpty() ? 0.4f : 1f);
        // A new listener on each bind captures this row's item, so a recycled view never reports
        // the scene it showed before.
        holder.vContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // An empty scene still takes the tap but does nothing; so does any tap before a
                // listener is set.
                if (!item.isEmpty() && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(sceneInfo);
                }
            }
        });
    }

    /**
     * Looks up the row's five views once, when the holder is made, so binding doesn't search the
     * view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  tvTitle;
        public View      vContent;
        public ImageView ivIcon;
        public TextView  tvName;
        public ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            vContent = itemView.findViewById(R.id.ll_content);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * One scene row: the scene, whether it has no usable device, and an optional group title.
     */
    public static class Item {
        public boolean     mEmpty;
        public BLSceneInfo mSceneInfo;
        public String      mTitle;

        public boolean isEmpty() {
            return mEmpty;
        }

        public void setEmpty(boolean empty) {
            mEmpty = empty;
        }

        public BLSceneInfo getSceneInfo() {
            return mSceneInfo;
        }

        public void setSceneInfo(BLSceneInfo sceneInfo) {
            mSceneInfo = sceneInfo;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BLSceneInfo info);
    }
}
