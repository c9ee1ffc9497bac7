/*
 * Routes an add-device request to its first screen. It starts device probing on the application,
 * then opens the privacy page, category list, device search or first guide step, chosen by a
 * stored flag and the add-device configuration, and calls back() afterward.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.common.AppFunctionConfigs;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/product/adddevice")
public class AddDeviceLinkActivity extends BLBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((UnifyApplication) mApplication).startSDKDeviceProbe();
		toAddProductActivity();
	}

	private void toAddProductActivity() {
		// The flag defaults to true, so only a stored false sends the user to the privacy policy
		// first.
		boolean show = BLPreferencesUtils.getBoolean(this, DevicePrivacyPolicyActivity.SHOW_DEVICE_PRIVACY, true);
		if (!show) {
			startActivity(new Intent(this, DevicePrivacyPolicyActivity.class));
		} else if(AppFunctionConfigs.deviceAdd.isProductList()) {
			startActivity(new Intent(this, SelectCategoryActivity.class));
		} else if(AppFunctionConfigs.deviceAdd.isLookingDevicesPage()) {
            startActivity(new Intent(this, FindDeviceActivity.class));
        }else {
			startActivity(new Intent(this, AddDeviceGuide1Activity.class));
		}
		// Runs after whichever screen was started, in every branch.
		back();
	}
}
