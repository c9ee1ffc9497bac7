/*
 * Gives callers one DBIRCodeHelper for the phone-IR device tables.
 */
package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;

/**
 * Access to the phone-IR remote devices.
 */
public class BLAndroidIRDeviceManager {

    /**
     * Created with the manager, once per manager instance.
     */
    private final DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();

    public DBIRCodeHelper getIrDBHelper() {
        return mIrDBHelper;
    }
}
