package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * The cloud's UI resource package of a product: its version (the desc.json tag it ships).
 */
public class UIResInfo {

    public String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
