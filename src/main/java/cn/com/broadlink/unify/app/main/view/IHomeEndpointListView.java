package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

import java.util.List;

/**
 * One room's device list on the home page.
 */
public interface IHomeEndpointListView extends IProgressDialogMvpView {

    /** The room's rows: devices, and group rows on the all-devices page. */
    void onEndpointListSuccess(List<Object> endpointInfoList);

    /** A device's state changed; the rows are drawn again. */
    void notifyEndpointStatusChanged();

    /** A control succeeded: the rate-the-app prompt may show. */
    void showMarketDialog();
}
