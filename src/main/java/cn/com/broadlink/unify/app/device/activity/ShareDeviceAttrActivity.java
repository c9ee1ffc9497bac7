/*
 * Shows a device another user shared with the current user and lets the user give it back.
 * onCreate looks up the "did" extra, first through the presenter's endpointInfo and then in the
 * user's share cache. If neither finds it, the remove button is hidden and nothing else is filled.
 * Otherwise the page shows the name and icon and asks the presenter for the owner, whose answer
 * arrives in loadUserInfoComplete. A confirmed remove calls removeDevice, and its result arrives
 * in onDeleteEndpointResult.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.view.IShareDeviceAttrView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * /device/shareAttribute: the property page of a device another user shares with me ("did"):
 * its name, its owner, and giving it back.
 */
@Route(path = "/device/shareAttribute")
public class ShareDeviceAttrActivity extends TitleActivity implements IShareDeviceAttrView {

    @BLViewInject(id = R.id.iv_icon)
    public ImageView mIvIcon;
    @BLViewInject(id = R.id.tv_name)
    public TextView  mTvName;
    @BLViewInject(id = R.id.tv_tip)
    public TextView  mTvOwner;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_shared_member_remove)
    public Button    mBtnRemove;

    public ShareDeviceAttrPresenter mShareDeviceAttrPresenter;

    /**
     * The device this page is about. It is set once in onCreate and read by the remove dialog, and
     * it is non-null whenever the remove button is visible.
     */
    public BLEndpointInfo mBLEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_share_device_attr);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_device_info));
        mShareDeviceAttrPresenter.attachView(this);

        String did = getIntent().getStringExtra("did");
        mBLEndpointInfo = mShareDeviceAttrPresenter.endpointInfo(did);
        if (mBLEndpointInfo == null) {
            // A shared device is not in the family's list: it is in the user's share cache.
            ShareEndpointInfo shareInfo = mShareDeviceAttrPresenter.mBLEndpointDataManager
                    .getCacheShareDeviceInfo(BLAccountCacheHelper.userInfo().getUserId(), did);
            // A cache entry without endpoint info is handled the same way as no entry.
            mBLEndpointInfo = shareInfo != null ? shareInfo.getEndpointInfo() : null;
        }
        // Returning here leaves name, icon and owner unset and registers no click listener; the
        // button is hidden, so no removal can start.
        if (mBLEndpointInfo == null) {
            mBtnRemove.setVisibility(View.GONE);
            return;
        }
        mTvName.setText(mBLEndpointInfo.getFriendlyName());
        BLImageLoader.load(this, mBLEndpointInfo.getIcon()).placeholder(R.mipmap.icon_homepage_equ).into(mIvIcon);
        // The owner line is filled later by loadUserInfoComplete; this request is keyed by the
        // endpoint id, not by a user id.
        mShareDeviceAttrPresenter.loadUserInfo(mBLEndpointInfo.getEndpointId());
        mBtnRemove.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Removal needs a second confirmation: cancel only closes the dialog, and the
                // confirm button calls removeDevice with the device loaded above.
                BLAlertDialog.Builder(ShareDeviceAttrActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_device_share_remove))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_shared_member_remove), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                mShareDeviceAttrPresenter.removeDevice(mBLEndpointInfo);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShareDeviceAttrPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void loadUserInfoComplete(BLGetUserInfoResult.UserInfo userInfo) {
        mTvOwner.setText(BLMultiResourceFactory.text(R.string.common_device_share_owner, userInfo.getNickname()));
    }

    @Override
    public void onDeleteEndpointResult(BaseResult result) {
        // A null result counts as a failure and goes to errorMsgShow, the same as an unsuccessful
        // one.
        if (result != null && result.isSuccess()) {
            // An endpoint list message with null content is posted on EventBus for its
            // subscribers; only then is home opened and this page closed.
            EventBus.getDefault().post(new MessageEndpointListInfo(null));
            ARouter.getInstance().build("/common/home").navigation();
            back();
        } else {
            BLHttpErrCodeMsgUtils.errorMsgShow(result);
        }
    }
}
