package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for the IR codes saved for IR devices.
 */
public class IrDeviceCodeInfoDao extends BaseDaoImpl<IRCodeFunctionInfo, Long> {

    public IrDeviceCodeInfoDao(ConnectionSource connectionSource, Class<IRCodeFunctionInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /** The codes of the device, in the order they were saved. */
    public List<IRCodeFunctionInfo> queryDeviceCode(String deviceId) throws SQLException {
        return queryBuilder().orderBy("codeId", true).where().eq("deviceId", new SelectArg(deviceId)).query();
    }

    /** Deletes every code of the device. */
    public void deleteDeviceCode(String deviceId) throws SQLException {
        DeleteBuilder<IRCodeFunctionInfo, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("deviceId", new SelectArg(deviceId));
        deleteBuilder.delete();
    }
}
