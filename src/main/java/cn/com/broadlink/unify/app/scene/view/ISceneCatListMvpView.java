/*
 * View contract for a screen of scene categories, refreshed with the grouped category list.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

public interface ISceneCatListMvpView extends IBaseMvpView {

    void refreshCatList(List<BLSceneGroup> groupList);
}
