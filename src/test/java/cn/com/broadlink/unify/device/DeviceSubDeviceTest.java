/*
 * Checks the gateway properties page's sub-device entry. With a joined lamp behind the gateway,
 * the entry lists that lamp under its family name with a count of one. With the gateway off the
 * network, the page shows the offline text and opens no list.
 */
package cn.com.broadlink.unify.device;

import android.app.Activity;

import cn.com.broadlink.sdk.StandInDevices;
import cn.com.broadlink.unify.AppDriver;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sub-devices of a gateway, from the gateway's properties. */
public class DeviceSubDeviceTest extends DeviceTestBase {

    private static final String FASTCON_LAMP = StandInDevices.did("02:00:00:00:00:05");

    /**
     * The lamp's gatewayDid is set before addDevice runs, so its endpoint reaches the cloud with a
     * "gatewayId"; joined marks both ends as on the network.
     */
    private Activity gatewayAttr() throws Exception {
        StandInDevices.Device lamp = StandInDevices.device(FASTCON_LAMP);
        lamp.gatewayDid = GATEWAY;
        lamp.joined = true;
        ownerWithFamily();
        addDevice(GATEWAY, "Hall gateway");
        addDevice(FASTCON_LAMP, "Porch lamp");
        return tapMore(devicePage(signInOwner(), "Hall gateway"), DeviceAttrActivity.class);
    }

    @Test
    public void gatewayListsItsSubDevices() throws Exception {
        Activity attr = gatewayAttr();
        Activity list = tapTo(attr, text(R.string.common_device_property_sub_device), SubDeviceListActivity.class);

        assertTrue(AppDriver.describe(list), AppDriver.visibleTexts(list).contains("Porch lamp"));
        // The count is matched in the joined texts, since its formatted string need not be a whole
        // text of its own.
        assertTrue(AppDriver.describe(list), String.join(" ", AppDriver.visibleTexts(list))
                .contains(BLMultiResourceFactory.text(R.string.common_device_property_sub_device_num, 1)));
    }

    @Test
    public void offlineGatewayDoesNotListSubDevices() throws Exception {
        Activity attr = gatewayAttr();
        // The gateway drops off only after its properties page is open, so the offline check is
        // the one made when the entry is tapped.
        StandInDevices.device(GATEWAY).joined = false;
        AppDriver.tap(attr, text(R.string.common_device_property_sub_device));

        assertTrue(AppDriver.visibleTexts(attr).contains(text(R.string.common_device_property_device_offline)));
        assertFalse(AppDriver.follow(attr) instanceof SubDeviceListActivity);
    }
}
