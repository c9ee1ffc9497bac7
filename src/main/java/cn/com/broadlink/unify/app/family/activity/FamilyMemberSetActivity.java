/*
 * Shows one family member's details and lets the viewer make that member the administrator or
 * remove them. The family and the member's user info arrive as intent extras; initView compares
 * the member's id with the family master to choose admin or member labels, colours, permission
 * text and whether the action buttons are shown. Each button opens a confirmation dialog, and
 * confirming calls the presenter, which answers through onAdminTransferSuccess or
 * onMemberDeleteSuccess. A removal hands the removed id back to the caller as the result. A
 * transfer opens the home page and finishes the other listed activities.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberSetMvpView;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class FamilyMemberSetActivity extends TitleActivity implements IFamilyMemberSetMvpView {

    public FamilyMemberSetPresenter mFamilyMemberSetPresenter;
    @BLViewInject(id = R.id.iv_user_icon)
    public ImageView mIvUserIcon;
    @BLViewInject(id = R.id.tv_user_name)
    public TextView  mTvUserName;
    @BLViewInject(id = R.id.tv_user_type)
    public TextView  mTvUserType;
    @BLViewInject(id = R.id.tv_permission_illustrate, textKey = R.string.common_homeset_permission_description)
    public TextView  mTvPermissionIllustrate;
    @BLViewInject(id = R.id.tv_permission_illustrate_content)
    public TextView  mTvPermissionIllustrateContent;
    @BLViewInject(id = R.id.btn_set_admin, textKey = R.string.common_homeset_transfer_administrator)
    public Button    mBtnSetAdmin;
    @BLViewInject(id = R.id.btn_delete, textKey = R.string.common_homeset_remove)
    public Button    mBtnDelete;
    @BLViewInject(id = R.id.ll_admin_set)
    public LinearLayout mLlAdminSet;

    public BLFamilyInfo               mFamilyInfo;
    /**
     * The parcelled user info that the management screen passes under INTENT_ID.
     */
    public BLGetUserInfoResult.UserInfo mUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);

        setContentView(R.layout.activity_family_member_set);

        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_member_managment));
        setBackBlackVisible();

        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mUserInfo = getIntent().getParcelableExtra("INTENT_ID");

        setListener();
        // initView relies on mUserInfo and mFamilyInfo having been read from the extras above.
        initView();

        mFamilyMemberSetPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyMemberSetPresenter.detachView();
    }

    private void initView() {
        mTvUserName.setText(mUserInfo.getNickname());
        BLImageLoader.loadBitmap(this, mUserInfo.getIcon())
                .placeholder(getResources().getDrawable(R.mipmap.icon_head_default))
                .into(new CircularBitmapImageViewTarget(this, mIvUserIcon));

        // A member is the admin when their id equals the family's master. For example, if the
        // master is "u1", member "u1" gets the crown, the full-permission text and hidden actions,
        // while member "u2" gets the member label, the disabled colour, the limited-permission
        // text and visible actions.
        boolean isAdmin = mUserInfo.getUserid().equals(mFamilyInfo.getMaster());
        mTvPermissionIllustrateContent
                .setText(BLMultiResourceFactory.text(isAdmin ? R.string.common_homeset_permission_description_text_all :
                        R.string.common_homeset_permission_description_text_only));
        mTvUserType.setText(BLMultiResourceFactory
                .text(isAdmin ? R.string.common_homeset_administrator : R.string.common_homeset_member));
        mTvUserType.setTextColor(getResources().getColor(isAdmin ? R.color.theme_normal : R.color.text_disable));
        // A resource id of 0 means no drawable on that side, so only the admin row shows an icon.
        mTvUserType.setCompoundDrawablesWithIntrinsicBounds(isAdmin ? R.mipmap.icon_manager_crown : 0, 0, 0, 0);
        // Hiding this block for the admin means the transfer and remove buttons cannot be used on
        // the master.
        mLlAdminSet.setVisibility(isAdmin ? View.GONE : View.VISIBLE);
    }

    private void setListener() {

        mBtnSetAdmin.setOnClickListener(new OnSingleClickListener() {
            @Override public void doOnClick(View v) {
                adminTransferAlertHint();
            }
        });

        mBtnDelete.setOnClickListener(new OnSingleClickListener() {
            @Override public void doOnClick(View v) {
                deleteMemberAlertHint();
            }
        });

    }

    private void adminTransferAlertHint() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_homeset_confirm_admin_transfer,
                        mUserInfo.getNickname()))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button bt) {
                                // Runs only when the user confirms; the cancel button just closes
                                // the dialog.
                                mFamilyMemberSetPresenter.adminTransfer(mFamilyInfo.getFamilyId(), mUserInfo.getUserid());
                            }
                        })
                .show();
    }

    private void deleteMemberAlertHint() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_homeset_sure_to_remove_this_member))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_homeset_remove),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button bt) {
                                // Runs only on confirm; the presenter reports success through
                                // onMemberDeleteSuccess with the user id.
                                mFamilyMemberSetPresenter.deleteMember(mFamilyInfo.getFamilyId(), mUserInfo.getUserid());
                            }
                        })
                .show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onAdminTransferSuccess() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_homeset_transfer_administrator_success));
        Intent intent = new Intent();
        // INTENT_ID here holds the family id, not a user id as on the other screens.
        intent.putExtra("INTENT_ID", mFamilyInfo.getFamilyId());
        intent.setClass(this, HomepageActivity.class);
        startActivity(intent);
        // Called after startActivity, so the new home page is already starting while the other
        // screens close.
        finishActivity();
    }

    @Override
    public void onMemberDeleteSuccess(String userId) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ID", userId);
        setResult(Activity.RESULT_OK, intent);
        // The returned id lets the management screen drop that member from its list without
        // reloading.
        back();
    }

    public void finishActivity() {
        // Finishes every activity in BLAppUtils' list that is not a HomepageActivity, and keeps
        // all home-page instances open.
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (!(activity instanceof HomepageActivity)) {
                activity.finish();
            }
        }
    }
}
