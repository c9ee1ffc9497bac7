package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * The networks a device in AP mode sees; the callbacks come off the main thread.
 */
public interface IProductConfigApListMvpView extends IBaseMvpView {

    void showProgressBar();

    /** The networks (null on timeout); status is the SDK's, or ERROR_TIMOOUT. */
    void onConfigApListFound(List<BLAPInfo> list, int status);

    /** Whether the phone is still on the device's AP. */
    void checkWifiSSidResult(boolean right);
}
