/*
 * Puts a ShareDeviceAttrPresenter into a ShareDeviceAttrActivity through Dagger's MembersInjector
 * interface. The provider is kept from construction. Each injectMembers call asks it for an
 * instance and writes that instance into the activity's public field through the static helper.
 * The activity can only use the presenter once injection has run.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDeviceAttrActivity_MembersInjector implements MembersInjector<ShareDeviceAttrActivity> {
    public final Provider<ShareDeviceAttrPresenter> mShareDeviceAttrPresenterProvider;

    public ShareDeviceAttrActivity_MembersInjector(Provider<ShareDeviceAttrPresenter> mShareDeviceAttrPresenterProvider) {
        this.mShareDeviceAttrPresenterProvider = mShareDeviceAttrPresenterProvider;
    }

    public static MembersInjector<ShareDeviceAttrActivity> create(Provider<ShareDeviceAttrPresenter> mShareDeviceAttrPresenterProvider) {
        return new ShareDeviceAttrActivity_MembersInjector(mShareDeviceAttrPresenterProvider);
    }

    public static void injectMShareDeviceAttrPresenter(ShareDeviceAttrActivity shareDeviceAttrActivity, ShareDeviceAttrPresenter shareDeviceAttrPresenter) {
        shareDeviceAttrActivity.mShareDeviceAttrPresenter = shareDeviceAttrPresenter;
    }

    public void injectMembers(ShareDeviceAttrActivity shareDeviceAttrActivity) {
        injectMShareDeviceAttrPresenter(shareDeviceAttrActivity, this.mShareDeviceAttrPresenterProvider.get());
    }
}
