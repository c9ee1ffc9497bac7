package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * View of the device share QR code page.
 */
public interface IDeviceQrShareMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** The text to draw as QR code ("deviceShare://" and the cloud's code) and its expiry (ms). */
    void onShareCode(String qrText, long expire);

    /** No code: the cloud's message, or null when it could not be reached. */
    void onShareCodeFailed(String msg);
}
