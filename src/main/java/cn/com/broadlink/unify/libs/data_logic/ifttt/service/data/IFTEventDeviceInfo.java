package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * A device property trigger or condition (type 0), with the names the device page gave the
 * property and the compared value.
 */
public class IFTEventDeviceInfo extends BaseEvent {

    public String ikey_name;

    public String ref_value_name;

    public String getIkey_name() {
        return ikey_name;
    }

    public void setIkey_name(String ikey_name) {
        this.ikey_name = ikey_name;
    }

    public String getRef_value_name() {
        return ref_value_name;
    }

    public void setRef_value_name(String ref_value_name) {
        this.ref_value_name = ref_value_name;
    }
}
