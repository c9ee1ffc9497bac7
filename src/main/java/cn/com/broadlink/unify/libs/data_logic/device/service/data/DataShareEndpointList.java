package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import java.util.List;

/**
 * The devices other users share with a user, each with its owner.
 */
public class DataShareEndpointList {

    public List<ShareEndpointInfo> shares;

    public List<ShareEndpointInfo> getShares() {
        return shares;
    }

    public void setShares(List<ShareEndpointInfo> shares) {
        this.shares = shares;
    }
}
