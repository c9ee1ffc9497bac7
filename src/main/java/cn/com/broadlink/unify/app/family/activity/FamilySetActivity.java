/*
 * Runs the settings of one family with two presenters: FamilySetPresenter for members, reloading
 * and quitting, and FamilyAddressMatchPresenter for the place. onCreate sets the fixed labels and
 * listeners, then calls initView, which fills the role-dependent parts and asks for the place, and
 * finally queries the members. Edit screens are opened for a result: an accepted name or place
 * edit reloads the family from the presenter and reruns initView, and returning from member
 * management always reloads the members. A confirmed delete or leave ends on the home page with no
 * family chosen.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilySetPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyAddressMatchMvpView;
import cn.com.broadlink.unify.app.family.view.IFamilySetMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;

/**
 * The settings of the family in INTENT_FAMILY: name and place (the administrator edits them),
 * members, rooms, and deleting the family (administrator) or leaving it (member). After that the
 * home page reloads its families.
 */
public class FamilySetActivity extends TitleActivity implements IFamilySetMvpView, IFamilyAddressMatchMvpView {

    /**
     * The two request codes tell apart the results in onActivityResult; they only need to differ.
     */
    public static final int REQ_MODIFY = 100;
    public static final int REQ_MEMBER = 101;

    public FamilySetPresenter          mFamilySetPresenter;
    public FamilyAddressMatchPresenter mFamilyAddressMatchPresenter;

    @BLViewInject(id = R.id.siv_family_name)
    public BLSingleItemView mSivFamilyName;
    @BLViewInject(id = R.id.siv_family_address)
    public BLSingleItemView mSivFamilyAddress;
    @BLViewInject(id = R.id.siv_family_member)
    public BLSingleItemView mSivFamilyMember;
    @BLViewInject(id = R.id.siv_room_management)
    public BLSingleItemView mSivRoomManagement;
    @BLViewInject(id = R.id.btn_quit)
    public Button           mBtnQuit;

    public BLFamilyInfo                                  mFamilyInfo;
    /**
     * Stays null until the first member query answers; until then a tap on the member row does
     * nothing.
     */
    public ArrayList<DataFamilyMemberList.FamilyMember> mFamilyMembers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills the two presenter fields, which this class never assigns, before they are attached
        // below.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_set);
        setBackBlackVisible();

        // Required: initView and every listener read this family, and a missing extra fails at the
        // first use.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        // Both presenters are attached before initView and the member query, which deliver their
        // results through this view.
        mFamilySetPresenter.attachView(this);
        mFamilyAddressMatchPresenter.attachView(this);

        mSivFamilyName.setText(BLMultiResourceFactory.text(R.string.common_homeset_home_name));
        mSivFamilyAddress.setText(BLMultiResourceFactory.text(R.string.common_homeset_location));
        mSivFamilyMember.setText(BLMultiResourceFactory.text(R.string.common_homeset_member_managment));
        mSivRoomManagement.setText(BLMultiResourceFactory.text(R.string.common_homeset_room_management));
        setListener();
        // Kept apart from the fixed labels because it runs again after an accepted edit.
        initView();

        mFamilySetPresenter.queryFamilyMembers(mFamilyInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilySetPresenter.detachView();
        mFamilyAddressMatchPresenter.detachView();
    }

    private void initView() {
        // The role is read from the current family object, so it is checked again whenever the
        // family is reloaded.
        boolean isAdmin = BLUserPermissions.isFamilyAdmin(mFamilyInfo);
        setTitle(mFamilyInfo.getName());
        mSivFamilyName.setValue(mFamilyInfo.getName());
        // Only the administrator may change the name and the place.
        mSivFamilyName.setRightArrowVisibility(isAdmin);
        mSivFamilyAddress.setRightArrowVisibility(isAdmin);
        // The same button deletes for the administrator and leaves for a member; only its label
        // and the confirmation message differ here.
        mBtnQuit.setText(BLMultiResourceFactory.text(isAdmin ? R.string.common_homeset_delete_family : R.string.common_homeset_leave_family));
        // Asked again on each initView, so a place changed on the edit screen shows after
        // returning.
        mFamilyAddressMatchPresenter.queryFamilyAddress(mFamilyInfo);
    }

    private void setListener() {
        mSivFamilyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toModifyPage(FamilyNameModifyActivity.class);
            }
        });
        mSivFamilyAddress.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toModifyPage(FamilyAddressModifyActivity.class);
            }
        });
        mSivFamilyMember.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The member screen needs the list, so it opens once the list is loaded.
                if (mFamilyMembers != null) {
                    Intent intent = new Intent(FamilySetActivity.this, FamilyMemberManagementActivity.class);
                    intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                    intent.putParcelableArrayListExtra("INTENT_ARRAY", mFamilyMembers);
                    startActivityForResult(intent, REQ_MEMBER);
                }
            }
        });
        mSivRoomManagement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(FamilySetActivity.this, RoomManagementActivity.class);
                intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                startActivity(intent);
            }
        });
        mBtnQuit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The role is read again at tap time, so the message matches the label set by the
                // latest initView.
                boolean isAdmin = BLUserPermissions.isFamilyAdmin(mFamilyInfo);
                BLAlertDialog.Builder(FamilySetActivity.this)
                        .setMessage(BLMultiResourceFactory.text(isAdmin ? R.string.common_homeset_sure_to_delete_family
                                : R.string.common_homeset_sure_to_leave_family))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm),
                                new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button bt) {
                                        // Runs only on confirm; the same presenter call serves
                                        // both roles, and success returns through
                                        // onQuitFamilySuccess.
                                        mFamilySetPresenter.quitFamily(mFamilyInfo);
                                    }
                                })
                        .show();
            }
        });
    }

    private void toModifyPage(Class<? extends Activity> page) {
        // Non-administrators get no reaction, matching the arrows hidden for them in initView.
        if (BLUserPermissions.isFamilyAdmin(mFamilyInfo)) {
            Intent intent = new Intent(this, page);
            intent.putExtra("INTENT_FAMILY", mFamilyInfo);
            startActivityForResult(intent, REQ_MODIFY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Members are reloaded for any result code, including when that screen is simply closed.
        if (requestCode == REQ_MEMBER) {
            // Members may have been removed there.
            mFamilySetPresenter.queryFamilyMembers(mFamilyInfo);
        } else if (requestCode == REQ_MODIFY && resultCode == Activity.RESULT_OK) {
            // The edit screens saved the family in the local table.
            BLFamilyInfo familyInfo = mFamilySetPresenter.familyInfo(mFamilyInfo.getFamilyId());
            // With no stored row the old family object stays, and the screen is left unchanged.
            if (familyInfo != null) {
                mFamilyInfo = familyInfo;
                initView();
            }
        }
    }

    @Override
    public void onLoadFamilyMembers(ArrayList<DataFamilyMemberList.FamilyMember> familyMembers) {
        mFamilyMembers = familyMembers;
        // Shows the member count, for example "3" for three members.
        mSivFamilyMember.setValue(String.valueOf(familyMembers.size()));
    }

    @Override
    public void onQuitFamilySuccess() {
        // No family id is passed because this family is no longer the user's to open.
        FamilyWelcomeActivity.toHomePage(this, null);
    }

    @Override
    public void onCountryFindSuccess(MatchCountryProvinceInfo item) {
        mSivFamilyAddress.setValue(FamilyWelcomeActivity.addressText(item.getCountryInfo(), item.getProvincesInfo(), item.getCityInfo()));
    }

    @Override
    public BLProgressDialog progressDialog() {
        // The dialog text reads "deleting" for both deleting and leaving.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }
}
