package cn.com.broadlink.base;

/**
 * Stand-in for the vendor device SDK (not served): the common result of every SDK call. status 0
 * is success, a negative status is the error code (getError() gives the same value).
 */
public class BLBaseResult {

    private int status;

    private String msg;

    public BLBaseResult() {
    }

    public BLBaseResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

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

    public int getError() {
        return status;
    }

    public boolean succeed() {
        return status == 0;
    }
}
