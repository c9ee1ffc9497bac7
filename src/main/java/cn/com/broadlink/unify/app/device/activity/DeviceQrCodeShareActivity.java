/*
 * Shows a share QR code for the devices passed in the intent. onCreate reads the endpoint list,
 * attaches the presenter and, when the list has items, asks it to create a share code. The
 * presenter answers through onShareCode with the code text and its expiry, or through
 * onShareCodeFailed with a message. The image is drawn by FamilyQrCodeShareActivity's helper at
 * its QR_SIZE, and the presenter is detached in onDestroy.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceQrShareMvpView;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The QR code that shares the devices of "INTENT_ARRAY": another user scans it with the app and
 * adds them. The code is made by the cloud and expires; its text is shown too.
 */
public class DeviceQrCodeShareActivity extends TitleActivity implements IDeviceQrShareMvpView {

    @BLViewInject(id = R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BLViewInject(id = R.id.tv_tip)
    public TextView  mTvTip;
    @BLViewInject(id = R.id.tv_content)
    public TextView  mTvCode;

    public DeviceQrSharePresenter mDeviceQrSharePresenter;

    public ArrayList<BLEndpointInfo> mEndpointList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_qr_code_share);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_share2));
        mDeviceQrSharePresenter.attachView(this);
        mEndpointList = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        // An absent or empty list makes no request, so neither callback runs and the page keeps
        // its layout's initial state.
        if (mEndpointList != null && !mEndpointList.isEmpty()) {
            mDeviceQrSharePresenter.createShareCode(mEndpointList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceQrSharePresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onShareCode(String qrText, long expire) {
        // Stays null if drawing throws; setImageBitmap then receives null, while the code text and
        // expiry below are still shown.
        Bitmap bitmap = null;
        try {
            bitmap = FamilyQrCodeShareActivity.qrCodeBitmap(qrText, FamilyQrCodeShareActivity.QR_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvQrCode.setImageBitmap(bitmap);
        mIvQrCode.setVisibility(View.VISIBLE);
        mTvCode.setText(qrText);
        // expire is read by new Date as epoch milliseconds and shown as a time of day in the
        // device's 12 or 24 hour setting, e.g. 14:30 or 2:30 PM.
        mTvTip.setText(BLMultiResourceFactory.text(R.string.common_device_share_qr_tip,
                DateFormat.getTimeFormat(this).format(new Date(expire))));
    }

    @Override
    public void onShareCodeFailed(String msg) {
        mIvQrCode.setVisibility(View.GONE);
        // A null message falls back to the generic network failure text; the image is hidden, but
        // mTvCode keeps any text set by an earlier success.
        mTvTip.setText(msg != null ? msg : BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }
}
