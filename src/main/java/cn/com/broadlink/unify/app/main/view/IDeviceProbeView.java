package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The screen that pops up newly found devices.
 */
public interface IDeviceProbeView extends IBaseMvpView {

    Context getActivity();

    /** False while another dialog is up, so no device pop-up is shown now. */
    boolean shouldShowDialog();
}
