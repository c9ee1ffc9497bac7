/*
 * Lists the product-flow activities that take part in dependency injection, one abstract method
 * per activity type, seventeen in all. Each method has a matching ComponentProductActivities_
 * class in this package, named after the method, that declares the dagger.android subcomponent and
 * builder for that activity. To add a screen to injection, both the method here and its matching
 * class are needed; renaming a method without its class breaks that pairing.
 */
package cn.com.broadlink.unify.app.product.inject;

import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddDeviceRMListActivity;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.view.activity.roku.FindRokuDeviceActivity;

public abstract class ComponentProductActivities{

    /**
     * Each method takes no argument and only names its return type; the class has no body or state
     * beyond these declarations.
     */
    public abstract SubDeviceHintActivity subDeviceHintActivity();

    public abstract FindDeviceActivity findDeviceActivity();

    public abstract ConfigDeviceListActivity configDeviceListActivity();

    public abstract SelectCategoryActivity selectCategoryActivity();

    public abstract ApConfigInputConnectSSIDActivity apConfigInputConnectSSIDActivity();

    public abstract DeviceSmartConfigWifiInfoActivity deviceSmartConfigWifiInfoActivity();

    public abstract FindDeviceListActivity findDeviceListActivity();

    /**
     * This activity comes from the roku sub-package, unlike the others listed here.
     */
    public abstract FindRokuDeviceActivity findRokuDeviceActivity();

    public abstract DeviceAddDataUsageDescriptionActivity deviceAddDataUsageDescriptionActivity();

    public abstract FindDeviceSetGroupActivity findDeviceSetGroupActivity();

    public abstract FindDeviceSetNameActivity findDeviceSetNameActivity();

    public abstract FindDeviceAddActivity findDeviceAddActivity();

    public abstract FindDeviceChooseRoomActivity findDeviceChooseRoomActivity();

    public abstract FindDeviceChooseHomeActivity findDeviceChooseHomeActivity();

    public abstract AddCustomRoomActivity addCustomRoomActivity();

    /**
     * The method name differs from its return type: it returns AddDeviceRMListActivity, and its
     * matching class is ComponentProductActivities_RmDeviceListActivity, which follows the method
     * name.
     */
    public abstract AddDeviceRMListActivity rmDeviceListActivity();

    public abstract DeviceApplianceSelectActivity deviceApplianceSelectActivity();

}
