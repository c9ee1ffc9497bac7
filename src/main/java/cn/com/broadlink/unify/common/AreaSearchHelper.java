/*
 * Searches the loaded area tree for a keyword, matching it case-insensitively as a substring of
 * country, province and city names, and produces one AreaSearchInfo per matching node. search()
 * emits one piece of work per first-letter group of countries on the RxJava io scheduler. It
 * collects each group's matches on the main thread into the shared mTotalResult, and reports
 * success or failure when all groups finish. Starting a new search disposes the previous one. The
 * singleton keeps mKeyWord, mProvinceMap and mTotalResult between calls, and doAction reads the
 * first two on the io thread.
 */
package cn.com.broadlink.unify.common;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.libs.data_logic.common.country.OnAreaSearchListener;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaSearchInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AreaSearchHelper {

    public static volatile AreaSearchHelper mAreaSearchHelper;

    public              String                             mKeyWord;
    public              HashMap<String, List<ProvincesInfo>>     mProvinceMap;
    public              List<AreaSearchInfo> mTotalResult     = new ArrayList<>();
    public static final String               TAG              = "AreaSearchHelper";
    public static final int                  START_DELAY      = 500;
    public              Disposable           mDisposable;

    public static AreaSearchHelper getInstance() {
        if (mAreaSearchHelper == null) {
            synchronized (AreaSearchHelper.class) {
                if (mAreaSearchHelper == null) {
                    mAreaSearchHelper = new AreaSearchHelper();
                }
            }
        }
        return mAreaSearchHelper;
    }

    /**
     * For each country, the uppercased keyword is tested against the uppercased country name, then
     * against each province and each city of that country. Example: keyword "ing" with province
     * "Beijing" holding city "Beijing" gives two entries, one with the city left null and one with
     * the city set.
     */
    private List<AreaSearchInfo> doAction(List<CountryInfo> countrys) {
        List<AreaSearchInfo> results = new ArrayList<>();

        String key = mKeyWord.toUpperCase();
        List<ProvincesInfo> provinces;
        List<CityInfo> citys;
        AreaSearchInfo info;
        for (CountryInfo country : countrys) {
            String countryName = country.getCountry();
            String pinyin = country.getPinyin();
            String code = country.getCode();

            // The area code is looked up by country name for every country, whether or not
            // anything in it matches.
            String countryAreaCode = CountryZipCodeProvider.getInstance().searchCountry(countryName).getCountryAreaCode();

            String upperCountry = countryName.toUpperCase();
            if (upperCountry.contains(key)) {
                info = new AreaSearchInfo();
                // A country match leaves province and city null; a province match below leaves
                // only the city null.
                installData(info, country, null, null, countryAreaCode);
                results.add(info);
            }
            // Same code-plus-pinyin key that AreaDataLoader.addCountry stores provinces under.
            provinces = mProvinceMap.get(code.concat(pinyin));

            if (provinces == null || provinces.isEmpty()) {
                continue;
            }
            for (ProvincesInfo procince : provinces) {

                String upperProvice = procince.getProvince().toUpperCase();
                if (upperProvice.contains(key)) {
                    info = new AreaSearchInfo();

                    installData(info, country, procince, null, countryAreaCode);
                    results.add(info);
                }

                citys = procince.getCitys();
                if (citys == null || citys.isEmpty()) {
                    continue;
                }
                for (CityInfo city : citys) {
                    String upperCity = city.getCity().toUpperCase();
                    if (upperCity.contains(key)) {
                        info = new AreaSearchInfo();

                        installData(info, country, procince, city, countryAreaCode);
                        results.add(info);
                    }
                }
            }
        }

        return results;
    }

    private void installData(AreaSearchInfo info, CountryInfo country, ProvincesInfo procince,
            CityInfo cityInfo, String countryAreaCode) {
        info.setKeyword(mKeyWord);
        info.setCountryAreaCode(countryAreaCode);
        info.setCountryInfo(country);
        info.setProvinceInfo(procince);
        info.setCityInfo(cityInfo);
    }

    /**
     * An empty keyword calls onKeyEmpty and returns before any running search is cancelled or
     * earlier results are cleared.
     */
    public void search(String s, AreaDataCacheInfo areaDataCacheInfo, final OnAreaSearchListener onAreaSearchListener) {
        if (TextUtils.isEmpty(s)) {
            onAreaSearchListener.onKeyEmpty();
            return;
        }
        // Disposing the earlier subscription runs its doOnDispose, so the previous search's
        // listener gets onCancel.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The result list is shared across searches, so it is emptied before the new search fills
        // it.
        mTotalResult.clear();

        mKeyWord = s;

        Set<Map.Entry<String, ArrayList<CountryInfo>>> key = areaDataCacheInfo.getCountryLatterMap().entrySet();

        mProvinceMap = areaDataCacheInfo.getCountryProvincesMap();

        onAreaSearchListener.onLoading();
        BLLogUtils.i(TAG, "");
        //计算过程，耗时的操作，查询

        mDisposable = Observable.fromIterable(key)
                .flatMap(new Function<Map.Entry<String, ArrayList<CountryInfo>>, ObservableSource<List<AreaSearchInfo>>>() {
                    @Override
                    public ObservableSource<List<AreaSearchInfo>> apply(Map.Entry<String, ArrayList<CountryInfo>> areaInfoEntry) throws Exception {
                        return Observable.just(areaInfoEntry)
                                .map(new Function<Map.Entry<String, ArrayList<CountryInfo>>, List<AreaSearchInfo>>() {
                                    @Override
                                    public List<AreaSearchInfo> apply(Map.Entry<String, ArrayList<CountryInfo>> countryInfoEntry) throws Exception {
                                        BLLogUtils.d(TAG, "action thread name = " + Thread.currentThread().getName());
                                        ArrayList<CountryInfo> countryInfos = countryInfoEntry.getValue();
                                        //这是一个很耗时的操作
                                        return doAction(countryInfos);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<AreaSearchInfo>>() {
                    @Override
                    public void accept(List<AreaSearchInfo> areaSearchInfoList) throws Exception {
                        // 每一个子集合的都放在这里执行，是在主线程更新数据的
                        BLLogUtils.d(TAG, "execute success! 子集合size = " + areaSearchInfoList.size());
                        // Runs on the main thread because of observeOn, so all appends to
                        // mTotalResult happen there.
                        addTO(areaSearchInfoList);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        BLLogUtils.d(TAG, "");
                        onAreaSearchListener.onCancel();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // onFailure means no group matched. Otherwise onSuccess receives
                        // mTotalResult itself, which the next search clears.
                        if (mTotalResult.isEmpty()) {
                            BLLogUtils.i(TAG, "");
                            onAreaSearchListener.onFailure();
                        } else {
                            BLLogUtils.i(TAG, "");

                            onAreaSearchListener.onSuccess(mTotalResult);
                        }
                    }
                })

                .subscribe();

    }

    private void addTO(List<AreaSearchInfo> child) {
        mTotalResult.addAll(child);
    }

}
