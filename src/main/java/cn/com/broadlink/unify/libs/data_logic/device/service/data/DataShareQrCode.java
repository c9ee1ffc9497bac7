package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * A share code the cloud made for devices of the family, and when it expires (ms since 1970).
 */
public class DataShareQrCode {

    public String qrcode;

    public long expire;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
