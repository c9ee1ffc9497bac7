package cn.com.broadlink.unify.libs.data_logic.device.intfs;

/**
 * Online status of devices, as BLEndpointOnlineStatusHelper reports it.
 */
public interface IEndpointOnlineStatusModel {

    interface IDevOnlineStatusChangerListener {
        /** status is the SDK device state: 1 local, 2 remote, 3 offline, 0 not known yet. */
        void onStatusChange(String did, int status);
    }
}
