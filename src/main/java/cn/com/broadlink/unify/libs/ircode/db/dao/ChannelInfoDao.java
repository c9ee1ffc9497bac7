/*
 * ORMLite DAO over IRChannelInfo rows with Long ids, adding a bulk delete by device id to
 * BaseDaoImpl's own create, read, update and delete calls.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO for the channels saved for IR devices.
 */
public class ChannelInfoDao extends BaseDaoImpl<IRChannelInfo, Long> {

    public ChannelInfoDao(ConnectionSource connectionSource, Class<IRChannelInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /** Deletes every channel of the device. */
    public void deleteDeviceChannel(String deviceId) throws SQLException {
        DeleteBuilder<IRChannelInfo, Long> deleteBuilder = deleteBuilder();
        // SelectArg binds deviceId as a parameter instead of pasting it into the SQL; an id with
        // no channels deletes nothing.
        deleteBuilder.where().eq("deviceId", new SelectArg(deviceId));
        // A failing statement throws SQLException to the caller.
        deleteBuilder.delete();
    }
}
