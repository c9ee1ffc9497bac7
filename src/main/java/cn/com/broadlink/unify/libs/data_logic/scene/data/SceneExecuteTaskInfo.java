package cn.com.broadlink.unify.libs.data_logic.scene.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of a scene: its state ("running", "success" when every command succeeded, else "fail")
 * and the state of each command, in scene order. A recorded run also has the time the cloud
 * recorded it at (time, "yyyy-MM-dd HH:mm:ss").
 */
public class SceneExecuteTaskInfo {

    public String sceneId;

    public String time;

    public String result;

    public List<SceneExecuteDetailInfo> detail = new ArrayList<>();

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<SceneExecuteDetailInfo> getDetail() {
        return detail;
    }

    public void setDetail(List<SceneExecuteDetailInfo> detail) {
        this.detail = detail;
    }
}
