/*
 * Wraps a family's linkages as one list of IFTTTInfo; the list stays null until it is set.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.util.List;

/**
 * The linkages of a family.
 */
public class DataLinkageList {

    public List<IFTTTInfo> linkages;

    public List<IFTTTInfo> getLinkages() {
        return linkages;
    }

    public void setLinkages(List<IFTTTInfo> linkages) {
        this.linkages = linkages;
    }
}
