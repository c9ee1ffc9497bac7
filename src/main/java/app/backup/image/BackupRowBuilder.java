/*
 * Turns account details and endpoint lists into rows of text cells for the backup image, with each
 * row a list of strings. The labels are public fields that a caller may replace before building
 * rows.
 */
package app.backup.image;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 备份内容行构造
 */
public class BackupRowBuilder implements Converter<List<List<String>>, List<FamilyDeviceGroup>, List<ShareEndpointInfo>> {

    public String accountLabel = "账号：";
    /**
     * 用户昵称
     */
    public String userNameLabel = "用户名称：";
    /**
     * 设备列表
     */
    public String deviceListLabel = "设备列表：";
    /**
     * 设备名称
     */
    public String deviceNameLabel = "设备名称";
    /**
     * 设备Mac
     */
    public String macLabel = "MAC";
    public String spacer = " ";
    public String separator = "******************************************************";
    public String shareInfoTitle = "设备分享信息";

    public BackupRowBuilder() {
        new BLBaseResult();
    }

    /**
     * A null list returns null. Otherwise each endpoint becomes one two-cell row of friendly name
     * and MAC, in list order, and an empty list gives no rows.
     */
    public final List<List<String>> toDeviceRows(List<BLEndpointInfo> endpoints) {
        List<List<String>> result = new ArrayList<>();
        if (endpoints == null) {
            return null;
        }
        for (BLEndpointInfo endpoint : endpoints) {
            result.add(Arrays.asList(endpoint.getFriendlyName(), endpoint.getMac()));
        }
        return result;
    }

    /**
     * @param account  账号
     * @param nickName 用户昵称
     */
    public final List<String> buildAccountRows(String account, String nickName) {
        // Returns a single row in which each non-empty value, prefixed with its label, becomes one
        // cell. For example ("u1", "") gives ["账号：u1"], and two empty or null values give an empty
        // list.
        List<String> result = new ArrayList<>();

        if (!TextUtils.isEmpty(account)) {
            result.add(accountLabel + account);
        }
        if (!TextUtils.isEmpty(nickName)) {
            result.add(userNameLabel + nickName);
        }
        return result;
    }
}
