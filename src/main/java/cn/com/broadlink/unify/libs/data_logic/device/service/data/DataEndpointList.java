package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * The devices of a family, as the cloud lists them.
 */
public class DataEndpointList {

    public List<BLEndpointInfo> endpoints;

    public List<BLEndpointInfo> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<BLEndpointInfo> endpoints) {
        this.endpoints = endpoints;
    }
}
