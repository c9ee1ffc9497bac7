package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the home list's devices: the devices of one product form a group, so that each device
 * is in one group and the editor's group pages reach all of them. The order of the groups is the one
 * the user saved for the family, else the order in which they first appear.
 */
public class DeviceGroupHelper {

    private static final String KEY_GROUP_ORDER = "HOME_DEVICE_GROUP_ORDER_";

    private static volatile DeviceGroupHelper sInstance;

    public static DeviceGroupHelper getInstance() {
        if (sInstance == null) {
            synchronized (DeviceGroupHelper.class) {
                if (sInstance == null) {
                    sInstance = new DeviceGroupHelper();
                }
            }
        }
        return sInstance;
    }

    /** The groups of the devices, in their saved order. */
    public List<DeviceGroupInfo> groupList(List<BLEndpointInfo> devices) {
        Map<String, List<BLEndpointInfo>> byPid = groupsByPid(devices);
        List<DeviceGroupInfo> groups = new ArrayList<>();
        for (String pid : savedGroupOrder()) {
            List<BLEndpointInfo> members = byPid.remove(pid);
            if (members != null) {
                groups.add(groupInfo(pid, members.size()));
            }
        }
        for (Map.Entry<String, List<BLEndpointInfo>> entry : byPid.entrySet()) {
            groups.add(groupInfo(entry.getKey(), entry.getValue().size()));
        }
        return groups;
    }

    /**
     * The list as the all-devices page shows it: each group's row followed by its devices, then
     * the devices that belong to no group, in their own order.
     */
    public List<Object> groupDeviceList(List<BLEndpointInfo> devices) {
        List<Object> list = new ArrayList<>();
        List<String> groupPids = new ArrayList<>();
        for (DeviceGroupInfo group : groupList(devices)) {
            groupPids.add(group.getPid());
            list.add(group);
            list.addAll(groupDeviceList(devices, group));
        }
        for (BLEndpointInfo device : devices) {
            if (!groupPids.contains(device.getProductId())) {
                list.add(device);
            }
        }
        return list;
    }

    /** The group's devices among the given ones, in their order. */
    public List<BLEndpointInfo> groupDeviceList(List<BLEndpointInfo> devices, DeviceGroupInfo group) {
        List<BLEndpointInfo> members = new ArrayList<>();
        for (BLEndpointInfo device : devices) {
            if (TextUtils.equals(group.getPid(), device.getProductId())) {
                members.add(device);
            }
        }
        return members;
    }

    /** Keeps the order of the current family's groups. */
    public void saveGroupOrder(List<DeviceGroupInfo> groups) {
        List<String> pids = new ArrayList<>();
        for (DeviceGroupInfo group : groups) {
            pids.add(group.getPid());
        }
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_GROUP_ORDER + BLFamilyCacheHelper.curtFamilyID(), JSON.toJSONString(pids));
    }

    private List<String> savedGroupOrder() {
        String text = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_GROUP_ORDER + BLFamilyCacheHelper.curtFamilyID());
        List<String> pids = TextUtils.isEmpty(text) ? null : JSON.parseArray(text, String.class);
        return pids != null ? pids : new ArrayList<String>();
    }

    private Map<String, List<BLEndpointInfo>> groupsByPid(List<BLEndpointInfo> devices) {
        Map<String, List<BLEndpointInfo>> byPid = new LinkedHashMap<>();
        for (BLEndpointInfo device : devices) {
            if (TextUtils.isEmpty(device.getProductId())) {
                continue;
            }
            List<BLEndpointInfo> members = byPid.get(device.getProductId());
            if (members == null) {
                members = new ArrayList<>();
                byPid.put(device.getProductId(), members);
            }
            members.add(device);
        }
        return byPid;
    }

    private DeviceGroupInfo groupInfo(String pid, int count) {
        DeviceGroupInfo group = new DeviceGroupInfo();
        group.setPid(pid);
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        group.setName(productInfo != null && !TextUtils.isEmpty(productInfo.getName()) ? productInfo.getName() : pid);
        group.setCount(count);
        return group;
    }
}
