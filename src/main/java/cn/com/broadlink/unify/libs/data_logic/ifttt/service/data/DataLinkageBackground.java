package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Answer to a background picture upload: where the cloud keeps the picture.
 */
public class DataLinkageBackground {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
