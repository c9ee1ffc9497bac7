package cn.com.broadlink.unify.app.account.common;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.Pinyin4jUtil;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The countries the app offers, read once from the "countries" of the shipped server list (each
 * with its code, name, calling code and the id of the server it uses). Lists are grouped by the
 * upper-case first letter of the name's pinyin, groups and entries in pinyin order.
 */
public class CountryZipCodeProvider {

    private static volatile CountryZipCodeProvider sInstance;

    private List<CountryZipCodeInfo> mCountryList;

    /** Country code -> id of the server the country uses. */
    private final Map<String, String> mCountryServerIds = new HashMap<>();

    private LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> mNoTestAreaCountry;

    private CountryZipCodeProvider() {
    }

    public static CountryZipCodeProvider getInstance() {
        if (sInstance == null) {
            synchronized (CountryZipCodeProvider.class) {
                if (sInstance == null) {
                    sInstance = new CountryZipCodeProvider();
                }
            }
        }
        return sInstance;
    }

    private synchronized List<CountryZipCodeInfo> countryList() {
        if (mCountryList == null) {
            List<CountryZipCodeInfo> list = new ArrayList<>();
            String text = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), AppServiceManager.SERVER_LIST_FILE);
            JSONArray countries = TextUtils.isEmpty(text) ? null : JSON.parseObject(text).getJSONArray("countries");
            for (int i = 0; countries != null && i < countries.size(); i++) {
                JSONObject item = countries.getJSONObject(i);
                CountryZipCodeInfo info = new CountryZipCodeInfo();
                info.setCountryCode(item.getString("countryCode"));
                info.setCountryName(item.getString("countryName"));
                info.setCountryAreaCode(item.getString("countryAreaCode"));
                info.setPinyin(Pinyin4jUtil.getAllPinyin(info.getCountryName()));
                mCountryServerIds.put(info.getCountryCode(), item.getString("serverId"));
                list.add(info);
            }
            Collections.sort(list, new Comparator<CountryZipCodeInfo>() {
                @Override
                public int compare(CountryZipCodeInfo o1, CountryZipCodeInfo o2) {
                    return o1.getPinyin().compareToIgnoreCase(o2.getPinyin());
                }
            });
            mCountryList = list;
        }
        return mCountryList;
    }

    /** Every country, grouped by initial. */
    public LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> getGroupedCountryMap() {
        return group(countryList(), null);
    }

    /**
     * The countries whose server is none of the given test servers, grouped by initial. The map is
     * built again when init is set, else the one built last time is given.
     */
    public HashMap<String, ArrayList<CountryZipCodeInfo>> getNoTestAreaCountry(List<String> testServerIds, boolean init) {
        if (init || mNoTestAreaCountry == null) {
            mNoTestAreaCountry = group(countryList(), testServerIds);
        }
        return mNoTestAreaCountry;
    }

    private LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> group(List<CountryZipCodeInfo> countries, List<String> excludedServerIds) {
        LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> map = new LinkedHashMap<>();
        for (CountryZipCodeInfo info : countries) {
            if (excludedServerIds != null && excludedServerIds.contains(mCountryServerIds.get(info.getCountryCode()))) {
                continue;
            }
            String tag = info.getPinyin().substring(0, 1).toUpperCase();
            ArrayList<CountryZipCodeInfo> group = map.get(tag);
            if (group == null) {
                group = new ArrayList<>();
                map.put(tag, group);
            }
            group.add(info);
        }
        return map;
    }

    /** The countries whose name holds the text, in any case; each is tagged with the text. */
    public List<CountryZipCodeInfo> searchCountryList(String searchKey) {
        List<CountryZipCodeInfo> result = new ArrayList<>();
        for (CountryZipCodeInfo info : countryList()) {
            if (info.getCountryName().toUpperCase().contains(searchKey.toUpperCase())) {
                info.setSearchKey(searchKey);
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The country of that name, in any case; a country the list lacks gives an entry with only the
     * name (no codes), as the area search asks every cloud country's calling code here.
     */
    public CountryZipCodeInfo searchCountry(String countryName) {
        for (CountryZipCodeInfo info : countryList()) {
            if (info.getCountryName().equalsIgnoreCase(countryName)) {
                return info;
            }
        }
        CountryZipCodeInfo unknown = new CountryZipCodeInfo();
        unknown.setCountryName(countryName);
        return unknown;
    }

    /** Drops the loaded lists; the next call reads the file again. */
    public synchronized void destory() {
        mCountryList = null;
        mNoTestAreaCountry = null;
        mCountryServerIds.clear();
    }
}
