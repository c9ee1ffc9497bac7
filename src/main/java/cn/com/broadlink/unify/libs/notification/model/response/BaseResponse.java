package cn.com.broadlink.unify.libs.notification.model.response;

/**
 * The push server's answer: status 0 is success, a negative status an error code.
 */
public class BaseResponse {

    public int status;

    public String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean succeed() {
        return status == 0;
    }
}
