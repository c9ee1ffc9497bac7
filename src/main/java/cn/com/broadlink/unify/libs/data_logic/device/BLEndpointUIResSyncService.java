package cn.com.broadlink.unify.libs.data_logic.device;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;

import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Brings the device UI packages up to the cloud's version: a product's package is downloaded when
 * it is not installed or the cloud's version differs from the installed desc.json tag. Each
 * download is announced with a MessageEndpointUiResInfo.
 */
public class BLEndpointUIResSyncService {

    /** Checks the products of all devices of the current family, in the background. */
    public void checkEndpointResVersion() {
        final Set<String> pids = new LinkedHashSet<>();
        for (BLEndpointInfo info : new DBEndpointHelper(AppDBHelper.class).endpointList(BLFamilyCacheHelper.curtFamilyID(), null, null)) {
            pids.add(info.getProductId());
        }
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (String pid : pids) {
                    checkPid(pid);
                }
            }
        });
    }

    /** Checks one product, in the background. */
    public void checkEndpointResVersion(final String pid) {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                checkPid(pid);
            }
        });
    }

    private void checkPid(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        String localVersion = EndpointResPathProvider.uiVersion(pid);
        try {
            String cloudVersion = ProductUIScriptManager.getInstance().cloudUIVersion(pid);
            if (cloudVersion != null && !cloudVersion.equals(localVersion)
                    && ProductUIScriptManager.getInstance().downloadUIRes(pid, null)) {
                EventBus.getDefault().post(new MessageEndpointUiResInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
