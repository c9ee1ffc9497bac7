package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The family invitation screen. createQrCodeSuccess gets the "family://" code to show, or null
 * when none could be made.
 */
public interface IFamilyQrShareMvpView extends IBaseMvpView {

    void onStartRefreshQrCode();

    void createQrCodeSuccess(String qrCode);
}
