package cn.com.broadlink.unify.app.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.MeTableLabelInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * The Me tab's list: position 0 is the user header (nickname, account, picture), positions 1 to
 * size are the rows, and the last position is a spacer of the height the tab asks for. The
 * notification centre row carries the unread dot.
 */
public class MeItemAdapter extends BLBaseRecyclerAdapter<MeTableLabelInfo> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BOTTOM = 2;

    private static final String PATH_NOTIFICATION_CENTER = "/push/notification_center";

    private boolean mShowMessageUnread;

    private int mBottomHeight;

    public MeItemAdapter(List<MeTableLabelInfo> beans) {
        super(beans);
    }

    public void setShowMessageUnread(boolean showMessageUnread) {
        mShowMessageUnread = showMessageUnread;
    }

    /** Height of the spacer after the last row, in pixels. */
    public void setBottomHeight(int bottomHeight) {
        mBottomHeight = bottomHeight;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position == getItemCount() - 1 ? TYPE_BOTTOM : TYPE_ITEM;
    }

    @Override
    public int layoutId(int viewType) {
        if (viewType == TYPE_HEADER) {
            return R.layout.item_me_header;
        }
        return viewType == TYPE_BOTTOM ? R.layout.item_me_bottom : R.layout.item_me_label;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_BOTTOM) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = mBottomHeight;
            holder.itemView.setLayoutParams(params);
            return;
        }
        super.onBindViewHolder(holder, position);
        if (type == TYPE_HEADER) {
            BLAccountCacheHelper user = BLAccountCacheHelper.userInfo();
            holder.setText(R.id.tv_user_name, user.getUserNickName());
            holder.setText(R.id.tv_account, user.getAccount());
            ImageView icon = (ImageView) holder.get(R.id.iv_user_icon);
            if (TextUtils.isEmpty(user.getUserIconPath())) {
                icon.setImageResource(R.mipmap.icon_head_default);
            } else {
                BLImageLoader.load(icon.getContext(), user.getUserIconPath()).placeholder(R.mipmap.icon_head_default).into(icon);
            }
            return;
        }
        MeTableLabelInfo info = getItem(position - 1);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.topMargin = BLConvertUtils.dip2px(holder.itemView.getContext(), info.getMarginTop());
        holder.itemView.setLayoutParams(params);
        if (info.getIcon() != -1) {
            ((ImageView) holder.get(R.id.iv_icon)).setImageResource(info.getIcon());
        }
        holder.setText(R.id.tv_name, info.getNameKey() == -1 ? "" : BLMultiResourceFactory.text(info.getNameKey()));
        holder.get(R.id.v_unread_msg).setVisibility(mShowMessageUnread
                && PATH_NOTIFICATION_CENTER.equals(info.getIntentPath()) ? View.VISIBLE : View.GONE);
    }
}
