package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * A family's invitation QR code text, sent to read or join the family it stands for.
 */
public class DataQrCode {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
