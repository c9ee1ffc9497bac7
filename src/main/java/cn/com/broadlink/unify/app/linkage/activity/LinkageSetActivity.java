/*
 * Toggles the current family's daylight-saving flag used by automations. The switch image is drawn
 * from BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst(). A tap asks
 * FamilyInfoModifyPresenter to save the inverted flag for that family, and onModifySuccess redraws
 * from the family info. The presenter is attached right after injection in onCreate and detached
 * in onDestroy. It reaches back through the view interface for its progress dialog and context.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class LinkageSetActivity extends TitleActivity implements IFamilyInfoModifyMvpView{

    @BLViewInject(id = R.id.tv_dst, textKey = R.string.common_automation_summer_time_setting_content)
    public TextView mTVDST;
    @BLViewInject(id = R.id.iv_dst)
    public ImageView      mCBDST;

    public FamilyInfoModifyPresenter mFamilyInfoModifyPresenter;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        // The presenter only exists after injection and must be attached before any tap can call
        // editDST.
        mFamilyInfoModifyPresenter.attachView(this);
        setContentView(R.layout.activity_linkage_set);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_automation_summer_time_setting_title));
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyInfoModifyPresenter.detachView();
    }

    private void initView() {
        // The switch keeps no state of its own; it is redrawn from the stored family flag each
        // time, showing the open image for true and the off image for false.
        mCBDST.setImageResource(BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst() ? R.mipmap.btn_switch_open : R.mipmap.btn_switch_off);
    }

    private void setListener() {
        mCBDST.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(final View v) {
                // Sends the inverse of the stored flag rather than of the image, so a stored true
                // sends editDST(false, family).
                mFamilyInfoModifyPresenter.editDST(!BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst(), BLFamilySwitchHelper.familyInfo());
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call creates a new dialog for the presenter to use.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onModifySuccess() {
        // Redraws only after the presenter reports success, so after a failed edit the image keeps
        // its old state.
        initView();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
