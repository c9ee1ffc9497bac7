package cn.com.broadlink.unify.libs.ircode.db;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.ircode.db.dao.DeviceBrandInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceCodeInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The IR devices kept on the phone (irDeviceInfo table and the channels and codes saved for
 * them), and the IR code library's brands kept per type and language. Read failures give null or
 * an empty list.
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
        return saveIrDevice(deviceInfo, null);
    }

    /**
     * Stores the device as saveIrDevice(deviceInfo) does and, when codes are given, they become
     * its codes; all or nothing is written.
     */
    public boolean saveIrDevice(final IRDeviceInfo deviceInfo, final List<IRCodeFunctionInfo> codes) {
        try {
            final IrDeviceInfoDao dao = new IrDeviceInfoDao(mHelper);
            final IrDeviceCodeInfoDao codeDao = new IrDeviceCodeInfoDao(mHelper.getConnectionSource(), IRCodeFunctionInfo.class);
            TransactionManager.callInTransaction(mHelper.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    String familyId = BLFamilyCacheHelper.curtFamilyID();
                    if (deviceInfo.getGeneratedId() == null) {
                        deviceInfo.setFamilyId(familyId);
                        deviceInfo.setGeneratedId(familyId + "_" + deviceInfo.getId());
                        deviceInfo.setOrder(dao.irDeviceList(familyId).size());
                    }
                    // Written here rather than through dao.update, whose own transaction would nest
                    // in this one.
                    dao.createOrUpdate(deviceInfo);
                    if (codes != null) {
                        codeDao.deleteDeviceCode(deviceInfo.getId());
                        for (IRCodeFunctionInfo code : codes) {
                            code.deviceId = deviceInfo.getId();
                            codeDao.create(code);
                        }
                    }
                    return null;
                }
            });
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The codes (keys) of the device, in the order they were saved. */
    public List<IRCodeFunctionInfo> getIrDeviceCodes(String deviceId) {
        try {
            return new IrDeviceCodeInfoDao(mHelper.getConnectionSource(), IRCodeFunctionInfo.class).queryDeviceCode(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Keeps the IR code library's brands of the type for the phone's language, instead of the old ones. */
    public boolean saveBrandList(List<IRBrandInfo> brands, int type) {
        try {
            new DeviceBrandInfoDao(mHelper).createBrandList(brands, type);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The kept brands of the type: with no letters, the popular ones (hot true) or those whose name
     * begins with a digit (hot false); else those whose name begins with the letters.
     */
    public List<IRBrandInfo> getBrandList(int type, String letters, boolean hot) {
        try {
            DeviceBrandInfoDao dao = new DeviceBrandInfoDao(mHelper);
            if (letters != null) {
                return dao.queryBrandNorList(letters.toUpperCase(), type);
            }
            return hot ? dao.queryBrandHotList(type) : dao.queryBrandOtherList(type);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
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
