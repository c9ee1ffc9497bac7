/*
 * Gives one shared access point to the product table: reads go straight to the database helper,
 * and writes skip null input before passing it on.
 */
package cn.com.broadlink.unify.libs.data_logic.product.cache;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The products the app knows, read from and written to the local product table.
 */
public class ProductDataCacheProvider {

    private static volatile ProductDataCacheProvider sInstance;

    /**
     * Made when the instance is first created, which opens the app's database helper.
     */
    private final DBProductHelper mDBProductHelper = new DBProductHelper(AppDBHelper.class);

    public static ProductDataCacheProvider getInstance() {
        if (sInstance == null) {
            synchronized (ProductDataCacheProvider.class) {
                if (sInstance == null) {
                    sInstance = new ProductDataCacheProvider();
                }
            }
        }
        return sInstance;
    }

    public BLProductInfo productInfo(String pid) {
        return mDBProductHelper.productInfo(pid);
    }

    public List<BLProductInfo> productList() {
        return mDBProductHelper.productList();
    }

    /** A null product is ignored. */
    public void cacheProductInfo(BLProductInfo productInfo) {
        // A product with a null pid is skipped as well, since pid is the table's id.
        if (productInfo != null && productInfo.getPid() != null) {
            mDBProductHelper.createOrUpdate(Collections.singletonList(productInfo));
        }
    }

    /**
     * A null list is skipped; an empty one reaches the helper and writes nothing.
     */
    public void cacheProductList(ArrayList<BLProductInfo> list) {
        if (list != null) {
            mDBProductHelper.createOrUpdate(list);
        }
    }
}
