package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * A scene action: runs the scene.
 */
public class IFTActionDataScene {

    public String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
