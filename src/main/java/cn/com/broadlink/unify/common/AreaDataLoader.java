/*
 * Loads the country, province and city tree used for area selection, trying a memory cache, then a
 * disk cache holding the raw JSON string, then a network download with an assets-file fallback. A
 * parsed result is an AreaDataCacheInfo holding two things: countries grouped under the uppercase
 * first letter of their pinyin, and a map from country code plus pinyin to that country's sorted
 * provinces. A disk hit also queues DataSyncService to refresh the data in the background, subject
 * to that service's time gap. Builder fills any unset cache with the default memory and disk
 * implementations. The public no-argument constructor leaves all three fields null, so every cache
 * step is skipped.
 */
package cn.com.broadlink.unify.common;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.Pinyin4jUtil;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaDiskCacher;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaMemoryCacher;
import cn.com.broadlink.unify.libs.data_logic.common.country.DownloadAreaData;
import cn.com.broadlink.unify.libs.data_logic.common.country.IAreaDataCache;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MultiSoundConvert;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.PinyinComparator;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaDataLoader {

    public static final String TAG = "AreaDataLoader";

    /**
     * Any of these three may be null; every use is guarded. The memory cache holds parsed data,
     * and the disk cache holds the unparsed JSON string.
     */
    public IAreaDataCache<AreaDataCacheInfo> mMemoryCache;
    public IAreaDataCache<String>            mDiskCache;
    public String                            mFailedUseFilePath;

    public AreaDataLoader() {
    }

    private AreaDataLoader(IAreaDataCache<AreaDataCacheInfo> memoryCache, IAreaDataCache<String> diskCache, String failedUseFilePath) {
        mMemoryCache = memoryCache;
        mDiskCache = diskCache;
        mFailedUseFilePath = failedUseFilePath;
    }

    /**
     * Calls onStartLoadData first. It then either calls onLoadSuccess synchronously with cached
     * data, or starts a download whose callback delivers the result later. With a null listener
     * the caches are still read and the sync is still queued, but no download is started.
     */
    public void load(final OnCountryDataLoadLister mOnCountryDataLoadLister) {
        if (mOnCountryDataLoadLister != null) {
            mOnCountryDataLoadLister.onStartLoadData();
        }

        AreaDataCacheInfo areaDataCacheInfo = null;
        if (mMemoryCache != null) {
            BLLogUtils.i(TAG, "从内存缓存获取国家地区数据");
            areaDataCacheInfo = mMemoryCache.get();
        }
        // A disk hit is parsed and promoted to memory, so later calls skip the parse.
        if (areaDataCacheInfo == null) {
            if (mDiskCache != null) {
                BLLogUtils.i(TAG, "从磁盘缓存获取国家地区数据");
                String countryData = mDiskCache.get();
                areaDataCacheInfo = parseCountryData(countryData);
                if (mMemoryCache != null && areaDataCacheInfo != null) {
                    mMemoryCache.set(areaDataCacheInfo);
                }

                // Only a usable disk copy triggers the background refresh; a memory hit returns
                // before reaching this block.
                if (areaDataCacheInfo != null) {
                    // 启动同步服务，刷新缓存中的国家地区数据
                    Intent service = new Intent();
                    service.putExtra(DataSyncService.INTENT_KEY, DataSyncService.INTENT_TYPE_SYNC_AREA);
                    DataSyncService.enqueueWork(BLAppUtils.getApp(), service);
                }
            }
        }

        if (mOnCountryDataLoadLister != null) {
            if (areaDataCacheInfo != null) {
                BLLogUtils.i(TAG, "回调从缓存拿到的数据");
                mOnCountryDataLoadLister.onLoadSuccess(areaDataCacheInfo);
            } else {
                BLLogUtils.i(TAG, "从网络下载国家地区数据");
                downloadData(mOnCountryDataLoadLister);
            }
        }
    }

    /**
     * The listener gets onLoadSuccess even when both the network result and the asset fallback
     * fail to parse, and in that case the argument is null. No fallback is read when
     * mFailedUseFilePath is null.
     */
    private void downloadData(final OnCountryDataLoadLister mOnCountryDataLoadLister) {
        DownloadAreaData loadData = new DownloadAreaData();
        loadData.execute(new DownloadAreaData.OnDownloadListener() {
            @Override
            public void onComplete(String result) {
                AreaDataCacheInfo areaDataCacheInfo = toCacheData(result);
                if (areaDataCacheInfo == null && mFailedUseFilePath != null) {
                    BLLogUtils.i(TAG, "");
                    //解析失败，从assets文件读取
                    String countryStr = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), mFailedUseFilePath);
                    areaDataCacheInfo = toCacheData(countryStr);
                }
                BLLogUtils.i(TAG, "回调从网络拿到的数据");
                mOnCountryDataLoadLister.onLoadSuccess(areaDataCacheInfo);
            }
        });
    }

    /**
     * Parses the string and, only when parsing gives a result, stores the raw string on disk and
     * the parsed object in memory. An unparseable string leaves both caches untouched and returns
     * null.
     */
    public AreaDataCacheInfo toCacheData(String countryStr) {
        AreaDataCacheInfo areaDataCacheInfo = parseCountryData(countryStr);
        if (areaDataCacheInfo != null) {
            if (mDiskCache != null) {
                mDiskCache.set(countryStr);
            }
            if (mMemoryCache != null) {
                mMemoryCache.set(areaDataCacheInfo);
            }
        }
        return areaDataCacheInfo;
    }

    /**
     * Returns null for an empty string, invalid JSON or a non-zero "status"; optInt gives 0 when
     * "status" is missing. It also returns null for any exception while walking the data, such as
     * a missing "data" array, whose null value makes the loop throw into the catch. Example:
     * {"status":0,"data":[]} gives a non-null result with an empty letter map and an empty
     * province map.
     */
    private AreaDataCacheInfo parseCountryData(String countryStr) {
        List<CountryInfo> countrys = new ArrayList<>();
        HashMap<String, List<ProvincesInfo>> countryProvincesMap = new HashMap<>();
        AreaDataCacheInfo areaDataCacheInfo = null;
        if (!TextUtils.isEmpty(countryStr)) {
            try {
                JSONObject jsonObject = new JSONObject(countryStr);
                int status = jsonObject.optInt("status");
                if (status == 0) { //请求成功

                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject countryJsonObject = jsonArray.optJSONObject(i);
                        CountryInfo country = new CountryInfo();
                        country.setCountry(countryJsonObject.optString("country"));
                        country.setCode(countryJsonObject.optString("code"));
                        addCountry(countrys, countryProvincesMap, countryJsonObject, country);
                    }

                    areaDataCacheInfo = new AreaDataCacheInfo();
                    areaDataCacheInfo.setCountryLatterMap(sortCountry(countrys));
                    areaDataCacheInfo.setCountryProvincesMap(countryProvincesMap);

                    return areaDataCacheInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return areaDataCacheInfo;
    }

    /**
     * Sets the country's pinyin, which is the full pinyin of its name passed through
     * MultiSoundConvert's country conversion, and appends the country to countrys. Provinces are
     * built only if a "children" array exists, so a country without one gets no entry in
     * countryProvincesMap.
     */
    private void addCountry(
            List<CountryInfo> countrys,
            HashMap<String, List<ProvincesInfo>> countryProvincesMap,
            JSONObject countryJsonObject,
            CountryInfo country) {

        String countryKey;
        String pinyin = Pinyin4jUtil.getAllPinyin(country.getCountry());

        String convertStr = MultiSoundConvert.INSTANCE.convertCountry(pinyin);

        country.setPinyin(convertStr);
        countrys.add(country);

        JSONArray provincesJsonArray = countryJsonObject.optJSONArray("children");

        if (provincesJsonArray != null) {
            JSONObject prvinceJsonObject;
            List<ProvincesInfo> notNullprovinces = new ArrayList<>();
            ProvincesInfo province;
            List<CityInfo> citysTemp;
            CityInfo cityinfo;
            JSONArray citysJsonArray;
            for (int j = 0; j < provincesJsonArray.length(); j++) {
                prvinceJsonObject = provincesJsonArray.optJSONObject(j);
                province = new ProvincesInfo();

                province.setCode(prvinceJsonObject.optString("code"));
                province.setProvince(prvinceJsonObject.optString("province"));

                // Provinces use the province conversion, while cities below keep their raw full
                // pinyin with no conversion.
                String provincePinyin = Pinyin4jUtil.getAllPinyin(province.getProvince());
                String provinceConvertStr = MultiSoundConvert.INSTANCE.convertProvince(provincePinyin);
                province.setPinyin(provinceConvertStr);

                // citysTemp is the province's own getCitys() list; cities are added to it and then
                // sorted in place.
                citysTemp = province.getCitys();
                citysJsonArray = prvinceJsonObject.optJSONArray("subchildren");

                // A province with no "subchildren" is still kept, with no cities added.
                if (citysJsonArray == null) {
                    notNullprovinces.add(province);
                    continue;

                }

                for (int k = 0; k < citysJsonArray.length(); k++) {
                    cityinfo = new CityInfo();

                    JSONObject cityJsonObject = citysJsonArray.optJSONObject(k);
                    cityinfo.setCity(cityJsonObject.optString("city"));
                    cityinfo.setCode(cityJsonObject.optString("code"));
                    String city = Pinyin4jUtil.getAllPinyin(cityinfo.getCity());
                    cityinfo.setPinyin(city);
                    citysTemp.add(cityinfo);
                }

                Collections.sort(citysTemp, PinyinComparator.INSTANCE);

                notNullprovinces.add(province);

            }

            Collections.sort(notNullprovinces, PinyinComparator.INSTANCE);
            // The key is the code followed by the pinyin, so code "CN" with pinyin "zhongguo"
            // gives "CNzhongguo". AreaSearchHelper.doAction rebuilds the same key to find
            // provinces, so both places must join the two parts in this order.
            countryKey = country.getCode().concat(country.getPinyin());
            countryProvincesMap.put(countryKey, notNullprovinces);

        }
    }

    /**
     * Sorts countries with PinyinComparator, then walks them once. A new group starts whenever the
     * uppercased pinyin no longer begins with the current one-letter key, so the LinkedHashMap
     * keeps letters in sorted order. Example: aodaliya, baxi, bolan give "A" -> [aodaliya] and "B"
     * -> [baxi, bolan]. Countries with null pinyin are collected under "*", which is added last.
     */
    private HashMap<String, ArrayList<CountryInfo>> sortCountry(List<CountryInfo> countrys) {
        Collections.sort(countrys, PinyinComparator.INSTANCE);

        HashMap<String, ArrayList<CountryInfo>> countryMap = new LinkedHashMap<String, ArrayList<CountryInfo>>();

        ArrayList<CountryInfo> inorderModels = new ArrayList<CountryInfo>();
        ArrayList<CountryInfo> otherModels = new ArrayList<CountryInfo>();

        String currentKey = null;
        for (CountryInfo model : countrys) {
            if (model.getPinyin() == null) {
                otherModels.add(model);
                continue;
            }
            if (currentKey == null || !model.getPinyin().toUpperCase().startsWith(currentKey)) {
                inorderModels = new ArrayList<CountryInfo>();
                currentKey = model.getPinyin().toUpperCase().substring(0, 1).toUpperCase();
            }
            inorderModels.add(model);
            // Repeating put for each member re-stores the same list under the same key; the first
            // put fixes the key's position in the map.
            countryMap.put(currentKey, inorderModels);
        }
        if (!otherModels.isEmpty()) {
            countryMap.put("*", otherModels);
        }
        return countryMap;
    }

    /**
     * Unset caches fall back to AreaMemoryCacher and AreaDiskCacher only when builder() runs. An
     * unset file path stays null, which turns off the asset fallback.
     */
    public static class Builder {
        public IAreaDataCache<AreaDataCacheInfo> memoryCache;
        public IAreaDataCache<String>            diskCache;
        public String                            filePath;

        public Builder setMemoryCache(IAreaDataCache<AreaDataCacheInfo> mMemoryCache) {
            this.memoryCache = mMemoryCache;
            return this;
        }

        public Builder setDiskCache(IAreaDataCache<String> diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder setFailedUseFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public AreaDataLoader builder() {
            if (memoryCache == null) {
                memoryCache = new AreaMemoryCacher();
            }
            if (diskCache == null) {
                diskCache = new AreaDiskCacher();
            }
            return new AreaDataLoader(memoryCache, diskCache, filePath);
        }
    }

    /**
     * For one load call, onStartLoadData is always called before onLoadSuccess, whether the data
     * comes from cache or from the download.
     */
    public interface OnCountryDataLoadLister {

        void onLoadSuccess(AreaDataCacheInfo areaDataCacheInfo);

        void onStartLoadData();
    }

}
