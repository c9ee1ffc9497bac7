package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The home page's list of IR and Roku devices.
 */
public interface IHomepageIrDevView extends IBaseMvpView {

    /** A device went online or offline; the rows are drawn again. */
    void onDeviceStatusChanged();
}
