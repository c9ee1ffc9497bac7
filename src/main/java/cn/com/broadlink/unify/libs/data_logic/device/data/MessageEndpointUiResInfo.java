package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * EventBus message: a device UI resource package was downloaded or updated.
 */
public class MessageEndpointUiResInfo {
}
