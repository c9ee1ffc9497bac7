/*
 * Shows the members of a family passed in by the launching intent, lets the user pull the list
 * down to reload it, and opens either a share screen or a member-detail screen. The intent's
 * member list is kept in mFamilymembers, which the adapter displays; the presenter then fetches
 * the members' user details, which come back through onLoadUserInfoSuccess as a map for the
 * adapter. A tap on the invite row or on a list item sets mToQrCode and asks the presenter for one
 * user's details; onGetUserInfoSuccess then reads that flag to pick the next screen. A removal
 * reported by the detail screen comes back through onActivityResult, and a reloaded list comes
 * through onLoadFamilyMemberComplete, which also sets this activity's result so the caller
 * receives the new list.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.FamilyMemberAdapter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberManagementMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyMemberManagementActivity extends TitleActivity implements IFamilyMemberManagementMvpView {

    /**
     * Request code for the member-detail screen; onActivityResult acts only on results with this
     * code and RESULT_OK.
     */
    public static final int                         RQ_MEMBER_SET = 1000;
    public FamilyMemberManagementPresenter mFamilyMemberManagementPresenter;
    @BLViewInject(id = R.id.tv_invite_member, textKey = R.string.common_homeset_invite_members)
    public TextView mTvInviteMember;
    @BLViewInject(id = R.id.tv_all_member, textKey = R.string.common_homeset_all_members)
    public TextView mTvAllMember;
    @BLViewInject(id = R.id.ll_invite_member)
    public RelativeLayout mLLInviteMmber;

    @BLViewInject(id = R.id.rcw_member_list)
    public RecyclerView mRcwMemberList;

    @BLViewInject(id = R.id.tv_invite_member_hint, textKey = R.string.common_homeset_invite_members_notice_text)
    public TextView mTvInviteMemberHint;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout mPtrClassicRefreshLayout;

    public BLFamilyInfo mFamilyInfo;
    /**
     * Written by the click handlers just before getUserInfo so that onGetUserInfoSuccess knows
     * where to go: true after the invite row, false after a list item.
     */
    public boolean           mToQrCode     = false;
    public FamilyMemberAdapter     mFamilyMemberAdapter;

    /**
     * This one list object is passed to the adapter and later changed in place (remove, clear and
     * addAll), each time followed by notifyDataSetChanged.
     */
    public ArrayList<DataFamilyMemberList.FamilyMember> mFamilymembers;

    /**
     * Must run after mFamilymembers has been read from the intent, because the adapter and the
     * first user-detail load both take that list.
     */
    private void initView() {
        mRcwMemberList.setLayoutManager(new LinearLayoutManager(this));
        mFamilyMemberAdapter = new FamilyMemberAdapter(this, mFamilymembers);
        mRcwMemberList.setAdapter(mFamilyMemberAdapter);

        // The member details come back later in onLoadUserInfoSuccess as a map that the adapter
        // uses.
        mFamilyMemberManagementPresenter.loadUsersInfo(mFamilymembers);

        mPtrClassicRefreshLayout.getHeader()
                .setStyle(R.mipmap.icon_refresh_dropdown, getResources().getColor(R.color.theme_normal),getResources().getDrawable(
                R.drawable.animated_progress_style_blue));
    }

    private void setListener() {
        mLLInviteMmber.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mToQrCode = true;
                // The invite row fetches the details of the first member in the list, and
                // onGetUserInfoSuccess then opens the share screen for that user.
                mFamilyMemberManagementPresenter.getUserInfo(mFamilymembers.get(0).getUserid(), mFamilymembers);
            }
        });

        mFamilyMemberAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {

            @Override
            public void onClick(int pos) {
                mToQrCode = false;
                mFamilyMemberManagementPresenter.getUserInfo(mFamilymembers.get(pos).getUserid(), mFamilymembers);
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                // Pull-to-refresh starts only when the library helper, checked against the
                // RecyclerView, reports that the content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcwMemberList, content);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the member list for mFamilyInfo; onLoadFamilyMemberComplete
                // stops the refresh header afterwards.
                mFamilyMemberManagementPresenter.queryFamilyMemberList(mFamilyInfo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_MEMBER_SET && resultCode == Activity.RESULT_OK) {
            // On success the member-detail screen returns the removed user's id under INTENT_ID.
            String userId = data.getStringExtra("INTENT_ID");
            if (!TextUtils.isEmpty(userId)) {
                for (DataFamilyMemberList.FamilyMember familyMember : mFamilymembers) {
                    // Removes only the first member whose id matches. The break also ends the
                    // for-each right after remove, since stepping an ArrayList iterator after a
                    // structural change throws ConcurrentModificationException.
                    if (familyMember.getUserid().equals(userId)) {
                        mFamilymembers.remove(familyMember);
                        break;
                    }
                }
                mFamilyMemberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);

        setContentView(R.layout.activity_family_member_managent);

        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_member_managment));
        setBackBlackVisible();

        // The family and its member list are read from the extras INTENT_FAMILY and INTENT_ARRAY,
        // which initView uses next.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mFamilymembers = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");

        // initView must come before setListener, because setListener registers on
        // mFamilyMemberAdapter, which initView creates.
        initView();
        setListener();

        mFamilyMemberManagementPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyMemberManagementPresenter.detachView();
    }

    @Override
    public void onLoadFamilyMemberComplete(ArrayList<DataFamilyMemberList.FamilyMember> familyMembers) {
        // A null list leaves the current entries as they are, but the refresh is still ended
        // below.
        if (familyMembers != null) {
            mFamilymembers.clear();
            mFamilymembers.addAll(familyMembers);
            mFamilyMemberAdapter.notifyDataSetChanged();
            // The reloaded members need their user details fetched again so the adapter can show
            // them.
            mFamilyMemberManagementPresenter.loadUsersInfo(familyMembers);
            Intent intent = new Intent();
            // The result is set on every successful reload, so the caller receives the latest list
            // under INTENT_ARRAY whenever the user leaves.
            intent.putParcelableArrayListExtra("INTENT_ARRAY", familyMembers);
            setResult(Activity.RESULT_OK, intent);
        }
        // Runs in both branches so the pull header always stops.
        mPtrClassicRefreshLayout.refreshComplete();
    }

    @Override
    public void onLoadUserInfoSuccess(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoHashMap) {
        mFamilyMemberAdapter.notifyDataSetChanged(userInfoHashMap);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Returns a new dialog on each call.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        // A null user gives no navigation, so the tap has no visible effect.
        if (userInfo != null) {

            Intent intent = new Intent();
            intent.putExtra("INTENT_FAMILY", mFamilyInfo);
            // INTENT_ID here carries the whole user-info object rather than an id string;
            // FamilyMemberSetActivity reads it back as a parcelable.
            intent.putExtra("INTENT_ID", userInfo);

            if (mToQrCode) {
                intent.setClass(this, FamilyQrCodeShareActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, FamilyMemberSetActivity.class);
                // Only the detail screen is started for a result, so only it can lead to a removal
                // in onActivityResult.
                startActivityForResult(intent, RQ_MEMBER_SET);
            }
        }
    }
}
