package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.List;

/**
 * The scenes of a family with their commands.
 */
public class DataSceneList {

    public List<SceneData> scenes;

    public List<SceneData> getScenes() {
        return scenes;
    }

    public void setScenes(List<SceneData> scenes) {
        this.scenes = scenes;
    }
}
