/*
 * Stores and reads infrared brand records through ORMLite, and every query and delete is limited
 * to one brand type and the phone language from BLPhoneUtils.getLanguage(). createBrandList
 * refreshes one type: it clears that type's rows for the current language, then writes each brand
 * with its type, language and an upper-case pinyin key. The query methods split that set into hot
 * brands, brands whose pinyin starts with a given prefix, and brands whose pinyin starts with a
 * digit. Rows saved under one language are not returned after the phone language changes.
 */
package cn.com.broadlink.unify.libs.ircode.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.Pinyin4jUtil;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DeviceBrandInfoDao extends BaseDaoImpl<IRBrandInfo, Long> {

    /**
     * Uses the helper's connection source; the second constructor below takes a connection source
     * directly.
     */
    public DeviceBrandInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), IRBrandInfo.class);
    }

    /**
     * 查询品牌列表
     *
     * @param type 品牌类型
     */
    public List<IRBrandInfo> queryBrandHotList(int type) throws SQLException {
        // Hot brands are rows with famousstatus equal to 1 for this type and language.
        QueryBuilder<IRBrandInfo, Long> queryBuilder = queryBuilder();
        Where<IRBrandInfo, Long> where = queryBuilder.where();
        where.eq("type", type);
        where.and();
        where.eq("famousstatus", 1);
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        return query(queryBuilder.prepare());
    }

    /**
     * 查询品牌列表
     *
     * @param keyStr 字母
     * @param type   品牌类型
     */
    public List<IRBrandInfo> queryBrandNorList(String keyStr, int type) throws SQLException {
        QueryBuilder<IRBrandInfo, Long> queryBuilder = queryBuilder();
        // The pinyin column is matched by prefix: with keyStr "B" the pattern is "B%".
        // createBrandList stores pinyin upper-cased.
        Where<IRBrandInfo, Long> where = queryBuilder.where();
        where.eq("type", type);
        where.and();
        where.like("pinyin", keyStr + "%");
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        return query(queryBuilder.prepare());
    }

    /**
     * 查询品牌另一分区
     *
     * @param type 品牌类型
     */
    public List<IRBrandInfo> queryBrandOtherList(int type) throws SQLException {
        QueryBuilder<IRBrandInfo, Long> queryBuilder = queryBuilder();
        // Selects brands whose pinyin starts with any digit from 0 to 9, then limits them to this
        // type and language.
        Where<IRBrandInfo, Long> where = queryBuilder.where();
        where.like("pinyin", "0%").or().like("pinyin", "1%").or().like("pinyin", "2%").or().like("pinyin", "3%").or()
                .like("pinyin", "4%").or().like("pinyin", "5%").or().like("pinyin", "6%").or().like("pinyin", "7%").or()
                .like("pinyin", "8%").or().like("pinyin", "9%");
        where.and();
        where.eq("type", type);
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        return query(queryBuilder.prepare());
    }

    /**
     * 创建品牌表
     */
    public void createBrandList(final List<IRBrandInfo> list, final int type) throws SQLException {
        // The delete and the inserts share one transaction, so a failure rolls back to the
        // previous list and does not leave it half written.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // Clearing first drops brands that are missing from the new list; a null or empty
                // list leaves the type empty for the current language.
                deleteBrandList(type);
                if (list != null && !list.isEmpty()) {
                    for (IRBrandInfo info : list) {
                        // If no pinyin comes back, the raw name is used, so the stored key is then
                        // the upper-cased name. The caller's objects are changed in place.
                        String pinyinStr = Pinyin4jUtil.getAllPinyin(info.getName());
                        info.setType(type);
                        info.setLanguage(BLPhoneUtils.getLanguage());
                        info.setPinyin((pinyinStr != null ? pinyinStr : info.getName()).toUpperCase());
                        createOrUpdate(info);
                    }
                }
                return null;
            }
        });
    }

    /**
     * 清除品牌表
     */
    public int deleteBrandList(int type) throws SQLException {
        // Returns the number of rows removed; rows of the same type in other languages are kept.
        DeleteBuilder<IRBrandInfo, Long> deleteBuilder = deleteBuilder();
        Where<IRBrandInfo, Long> where = deleteBuilder.where();
        where.eq("type", type);
        where.and();
        where.eq("language", BLPhoneUtils.getLanguage());
        return delete(deleteBuilder.prepare());
    }

    public DeviceBrandInfoDao(ConnectionSource connectionSource, Class<IRBrandInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
