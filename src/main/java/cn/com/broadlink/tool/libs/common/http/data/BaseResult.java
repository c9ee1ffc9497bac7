package cn.com.broadlink.tool.libs.common.http.data;

/**
 * The common answer of the app's cloud calls: {"status":0,"msg":"ok",...}; status 0 is success,
 * a negative status an error code.
 */
public class BaseResult {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The error code, i.e. the status (0 on success). */
    public int getError() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
