/*
 * MVP view contract adding a single callback that receives an updated scene execution task.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;

public interface ISceneDeviceExecuteStatusMvpView extends IBaseMvpView {

    void onExecuteChanged(SceneExecuteTaskInfo executeInfo);
}
