package cn.com.broadlink.unify.libs.ircode.db;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The IR devices kept on the phone (irDeviceInfo table and the channels and codes saved for
 * them). Read failures give null or an empty list.
 */
public class DBIRCodeHelper {

    private final AppDBHelper mHelper;

    public DBIRCodeHelper() {
        mHelper = OpenHelperManager.getHelper(BLAppUtils.getApp(), AppDBHelper.class);
    }

    /** The current family's IR devices, in list order. */
    public List<IRDeviceInfo> getAllIrDeviceInfo() {
        try {
            return new IrDeviceInfoDao(mHelper).irDeviceList(BLFamilyCacheHelper.curtFamilyID());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The current family's IR device of that id. */
    public IRDeviceInfo getIrDeviceInfo(String deviceId) {
        try {
            return new IrDeviceInfoDao(mHelper).queryDeviceInfo(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The current family's IR device of that name, or null. */
    public IRDeviceInfo getIrDeviceByName(String name) {
        try {
            return new IrDeviceInfoDao(mHelper).queryDeviceByName(name);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the device in the current family, last in its list when it is new; true when
     * written.
     */
    public boolean saveIrDevice(IRDeviceInfo deviceInfo) {
        try {
            IrDeviceInfoDao dao = new IrDeviceInfoDao(mHelper);
            String familyId = BLFamilyCacheHelper.curtFamilyID();
            if (deviceInfo.getGeneratedId() == null) {
                deviceInfo.setFamilyId(familyId);
                deviceInfo.setGeneratedId(familyId + "_" + deviceInfo.getId());
                deviceInfo.setOrder(dao.irDeviceList(familyId).size());
            }
            List<IRDeviceInfo> list = new ArrayList<>();
            list.add(deviceInfo);
            dao.update(list);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the device with its channels and codes; true when done. */
    public boolean deleteIrDevice(IRDeviceInfo deviceInfo) {
        try {
            new IrDeviceInfoDao(mHelper).deleteIrDevice(deviceInfo);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the IR devices of every family, with their channels and codes (logout). */
    public void deleteAllFamilyIrDevice() {
        try {
            new IrDeviceInfoDao(mHelper).deleteIrDeviceAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
