/*
 * Manages infrared device rows with ORMLite. Each device's channel and code rows are removed with
 * it through ChannelInfoDao and IrDeviceCodeInfoDao, which use the same connection source. Device
 * rows are deleted by getGeneratedId(), while child rows are matched by getId(). Lookups by id,
 * name and type are limited to the family from BLFamilyCacheHelper.curtFamilyID(); irDeviceList
 * takes the family id as an argument. The bulk deletes and the batch save run inside transactions.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class IrDeviceInfoDao extends BaseDaoImpl<IRDeviceInfo, String> {
    public IrDeviceInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), IRDeviceInfo.class);
    }

    /**
     * 清除全部设备
     */
    public void deleteIrDeviceAll() throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
        	
        	// The sibling DAOs are built when the Callable is created, before the transaction
        	// starts, and they share this DAO's connection source.
        	public ChannelInfoDao channelDao = new ChannelInfoDao(connectionSource, IRChannelInfo.class);
        	public IrDeviceCodeInfoDao codeInfoDao = new IrDeviceCodeInfoDao(connectionSource, IRCodeFunctionInfo.class);

            @Override
            public Void call() throws SQLException {
            	// queryForAll is not filtered by family, so devices of every family are removed,
            	// together with their channels and codes.
            	List<IRDeviceInfo> list = queryForAll();
                if (list != null) {
                    for (IRDeviceInfo info : list) {
                    	// Each device row is deleted by its generated id, and its channels and
                    	// codes by its device id.
                    	deleteById(info.getGeneratedId());
                    	channelDao.deleteDeviceChannel(info.getId());
                    	codeInfoDao.deleteDeviceCode(info.getId());
                    }
                }
                return null;
            }
        });
    }

    /**
     * Runs the same cascade as above, but only for the given devices; a null list does nothing.
     */
    public void deleteIrDeviceAll(final List<IRDeviceInfo> deviceInfos) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
        	
        	public ChannelInfoDao channelDao = new ChannelInfoDao(connectionSource, IRChannelInfo.class);
        	public IrDeviceCodeInfoDao codeInfoDao = new IrDeviceCodeInfoDao(connectionSource, IRCodeFunctionInfo.class);

            public Void call() throws SQLException {
                if (deviceInfos != null) {
                    for (IRDeviceInfo info : deviceInfos) {
                    	deleteById(info.getGeneratedId());
                    	channelDao.deleteDeviceChannel(info.getId());
                    	codeInfoDao.deleteDeviceCode(info.getId());
                    }
                }
                return null;
            }
        });
    }

    /**
     * 清除单个设备
     */
    public void deleteIrDevice(IRDeviceInfo deviceInfo) throws SQLException {
    	// These three deletes run without a transaction, so if a later one throws, the earlier
    	// ones stay applied.
    	deleteById(deviceInfo.getGeneratedId());
        ChannelInfoDao channelDao = new ChannelInfoDao(connectionSource, IRChannelInfo.class);
        IrDeviceCodeInfoDao codeInfoDao = new IrDeviceCodeInfoDao(connectionSource, IRCodeFunctionInfo.class);
        channelDao.deleteDeviceChannel(deviceInfo.getId());
        codeInfoDao.deleteDeviceCode(deviceInfo.getId());
    }

    /**
     * 根据设备 id 查询设备
     */
    public IRDeviceInfo queryDeviceInfo(String deviceID) throws SQLException {
        // Matches the current family and the device id. If several rows match, the first is
        // returned; if none match, the result is null.
        QueryBuilder<IRDeviceInfo, String> queryBuilder = queryBuilder();
        Where<IRDeviceInfo, String> where = queryBuilder.where();
        where.eq("familyId", BLFamilyCacheHelper.curtFamilyID());
        where.and();
        where.eq("id", deviceID);
        List<IRDeviceInfo> deviceInfos = query(queryBuilder.prepare());
        return deviceInfos.isEmpty() ? null : deviceInfos.get(0);
    }

    /**
     * 根据设备名字查询设备
     */
    public IRDeviceInfo queryDeviceByName(String name) throws SQLException {
        // SelectArg sends the name as a bound parameter, not as text inside the SQL, so quotes in
        // a name do not break the query.
        SelectArg nameArg = new SelectArg(name);

        QueryBuilder<IRDeviceInfo, String> queryBuilder = queryBuilder();
        Where<IRDeviceInfo, String> where = queryBuilder.where();
        where.eq("familyId", BLFamilyCacheHelper.curtFamilyID());
        where.and();
        where.eq("name", nameArg);

        List<IRDeviceInfo> deviceInfos = query(queryBuilder.prepare());
        return deviceInfos != null && deviceInfos.size() > 0 ? deviceInfos.get(0) : null;
    }

    /**
     * 查询设备列表
     */
    public List<IRDeviceInfo> irDeviceList(String familyID) throws SQLException {
        QueryBuilder<IRDeviceInfo, String> queryBuilder = queryBuilder();
        // Results are sorted by the order column in ascending order.
        queryBuilder.where().eq("familyId", familyID);
        queryBuilder.orderBy("order", true);
        return query(queryBuilder.prepare());
    }

    /**
     * 根据设备类型查询设备列表
     */
    public List<IRDeviceInfo> queryDeviceList(int type) throws SQLException {
        // Only devices of the current family and the given type are returned.
        QueryBuilder<IRDeviceInfo, String> queryBuilder = queryBuilder();
        Where<IRDeviceInfo, String> where = queryBuilder.where();
        where.eq("familyId", BLFamilyCacheHelper.curtFamilyID());
        where.and();
        where.eq("type", type);
        return query(queryBuilder.prepare());
    }

    /**
     * 批量创建或更新设备
     */
    public void update(final List<IRDeviceInfo> irDeviceList) throws SQLException {
        // createOrUpdate inserts new devices and updates existing ones by id, all in one
        // transaction; a null list commits nothing.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

            @Override
            public Void call() throws SQLException {
                if (irDeviceList != null) {
                    for (IRDeviceInfo item : irDeviceList) {
                        createOrUpdate(item);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Lets other code build this DAO directly from a connection source.
     */
    public IrDeviceInfoDao(ConnectionSource connectionSource, Class<IRDeviceInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

}
