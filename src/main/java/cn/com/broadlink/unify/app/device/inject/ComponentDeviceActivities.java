/*
 * Lists device activities through fifteen abstract, parameterless methods, each returning one
 * activity type. Each method has a companion class in this package named
 * ComponentDeviceActivities_ plus the method name with its first letter capitalised. That
 * companion declares the subcomponent and builder for the returned type. Only the shared name ties
 * a method to its companion.
 */
package cn.com.broadlink.unify.app.device.inject;

import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTListActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceIFTTTModifyActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;

public abstract class ComponentDeviceActivities {

    public abstract DeviceGroupListSetActivity deviceGroupListSetActivity();

    public abstract DeviceShareInfoActivity deviceShareInfoActivity();

    public abstract DeviceShareActivity deviceShareActivity();

    public abstract DeviceQrCodeShareActivity deviceQrCodeShareActivity();

    public abstract DeviceH5Activity deviceH5Activity();

    public abstract DeviceInfoActivity deviceInfoActivity();

    /**
     * Named for appliance setting but typed DeviceGroupSetActivity, the same type its companion
     * class binds.
     */
    public abstract DeviceGroupSetActivity deviceApplianceSetActivity();

    public abstract DeviceAttrActivity deviceAttrActivity();

    public abstract DeviceFirmwareActivity deviceFirmwareActivity();

    public abstract DeviceSNInputActivity deviceSNInputActivity();

    public abstract SubDeviceListActivity subDeviceListActivity();

    public abstract ShareDeviceAttrActivity shareDeviceAttrActivity();

    public abstract DevicePayTipsActivity devicePayTipsActivity();

    /**
     * Returns DeviceIFTTTModifyActivity; its companion binds that same type under the
     * NotificationAdd name.
     */
    public abstract DeviceIFTTTModifyActivity deviceNotificationAddActivity();

    /**
     * Returns DeviceIFTTTListActivity; its companion keeps this method's NotifactionSet spelling.
     */
    public abstract DeviceIFTTTListActivity deviceNotifactionSetActivity();

}
