package cn.com.broadlink.unify.libs.data_logic.common.country;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;

/**
 * The parsed area data, kept for the life of the process (shared by all loaders).
 */
public class AreaMemoryCacher implements IAreaDataCache<AreaDataCacheInfo> {

    private static volatile AreaDataCacheInfo sAreaData;

    @Override
    public AreaDataCacheInfo get() {
        return sAreaData;
    }

    @Override
    public void set(AreaDataCacheInfo value) {
        sAreaData = value;
    }
}
