package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * Serial-number lookup request (the body is sent AES encrypted).
 */
public class SNParam {

    public String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
