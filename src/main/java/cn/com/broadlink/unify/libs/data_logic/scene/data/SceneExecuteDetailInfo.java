package cn.com.broadlink.unify.libs.data_logic.scene.data;

/**
 * The state of one command of a scene run: "waiting", "running", "success" or "fail".
 */
public class SceneExecuteDetailInfo {

    public String endpointId;

    public String result;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
