/*
 * Binds each family member row from the member list and from a user-info map keyed by user id. The
 * activity swaps in a new map through notifyDataSetChanged(HashMap). The admin label reads the
 * master of the activity's mFamilyInfo at bind time.
 */
package cn.com.broadlink.unify.app.family.adapter;

import android.widget.ImageView;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The members of a family: icon, nickname and role of each. Until the user info is loaded a row
 * shows the member's user id; the family's master is the administrator.
 */
public class FamilyMemberAdapter extends BLBaseRecyclerAdapter<DataFamilyMemberList.FamilyMember> {

    public FamilyMemberManagementActivity                mActivity;
    /**
     * Starts empty, so until a map is passed in, rows show user ids and default icons.
     */
    public HashMap<String, BLGetUserInfoResult.UserInfo> mUserInfoHashMap = new HashMap<>();

    public FamilyMemberAdapter(FamilyMemberManagementActivity activity, ArrayList<DataFamilyMemberList.FamilyMember> members) {
        super(members, R.layout.item_family_member);
        mActivity = activity;
    }

    /**
     * Replaces the map rather than merging into it, then rebinds every row.
     */
    public void notifyDataSetChanged(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoHashMap) {
        mUserInfoHashMap = userInfoHashMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String userId = getItem(position).getUserid();
        BLGetUserInfoResult.UserInfo userInfo = mUserInfoHashMap.get(userId);
        // A member missing from the map shows the raw user id instead of a nickname.
        holder.setText(R.id.tv_user_name, userInfo != null ? userInfo.getNickname() : userId);
        // Each row gets one role: administrator when the id equals the family master, member
        // otherwise.
        boolean isAdmin = userId.equals(mActivity.mFamilyInfo.getMaster());
        holder.setText(R.id.tv_user_type, BLMultiResourceFactory
                .text(isAdmin ? R.string.common_homeset_administrator : R.string.common_homeset_member));
        // With no user info the icon is null, so the placeholder head stays. Any loaded bitmap
        // goes into the row's icon view through CircularBitmapImageViewTarget.
        BLImageLoader.loadBitmap(mActivity, userInfo != null ? userInfo.getIcon() : null)
                .placeholder(R.mipmap.icon_head_default)
                .into(new CircularBitmapImageViewTarget(mActivity, (ImageView) holder.get(R.id.iv_user_icon)));
    }
}
