package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * The list of device groups being ordered.
 */
public interface IHomeGroupEditMvpView extends IBaseMvpView {

    void onRefresGroupList(List<DeviceGroupInfo> groupList);
}
