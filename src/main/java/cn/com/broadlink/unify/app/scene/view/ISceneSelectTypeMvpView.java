package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

public interface ISceneSelectTypeMvpView extends IBaseMvpView {

    /** The templates to pick from; the first one is the blank scene. */
    void updateView(List<SceneDescriptionInfo> sceneDescriptionInfos);
}
