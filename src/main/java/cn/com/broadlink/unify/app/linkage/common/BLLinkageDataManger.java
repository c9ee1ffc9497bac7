/*
 * Lazily creates one shared instance with its own BLIFTTTManager and reads the linkage cache
 * through it.
 */
package cn.com.broadlink.unify.app.linkage.common;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import java.util.List;

/**
 * The app's view of the current family's linkages, as BLIFTTTManager last loaded or changed them.
 */
public class BLLinkageDataManger {

    public static volatile BLLinkageDataManger mInstance;

    public BLIFTTTManager mIFTTTManager = new BLIFTTTManager();

    public static BLLinkageDataManger getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and
        // volatile makes another thread see a fully built instance.
        if (mInstance == null) {
            synchronized (BLLinkageDataManger.class) {
                if (mInstance == null) {
                    mInstance = new BLLinkageDataManger();
                }
            }
        }
        return mInstance;
    }

    public List<IFTTTInfo> getCacheLinkageList() {
        return mIFTTTManager.linkageCacheList();
    }
}
