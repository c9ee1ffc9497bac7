/*
 * Pairs a family with its endpoints. The list starts empty, so getEndpoints returns a non-null
 * list unless a caller stores null in the field.
 */
package app.backup.image;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭下的设备
 */
public class FamilyDeviceGroup {
    /**
     * 家庭的信息
     */
    public BLFamilyInfo family;

    /**
     * 家庭下的设备
     */
    public List<BLEndpointInfo> endpoints = new ArrayList<>();


    public List<BLEndpointInfo> getEndpoints() {
        return endpoints;
    }

}
