/*
 * Lets the user pick a country or region, which chooses the app's server host. initData builds
 * mCountryMap from the provider's grouped country data: an optional hot group first, then letter
 * groups, with codes 81, 82 and 71 merged into one combined entry. setListener binds that map to
 * the grouped list view, initView preselects any country passed in, and saveService commits the
 * chosen server and either starts the first-run flow or returns the choice to the caller. Group
 * and item positions are counted in mCountryMap's insertion order, so every position lookup
 * depends on that order staying fixed. Five quick title taps toggle whether countries served by
 * test servers are listed.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.Pinyin4jUtil;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLPrivacyDialog;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideGroupListView;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideListView;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppCountrySeversMapper;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.PrivacyDialogUtil;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * description 选择国家界面
 */
public class SelectCountryServerActivity extends TitleActivity {
    /**
     * Request code for the search screen; onActivityResult accepts a search result only under this
     * code.
     */
    public static final int REQUEST_CODE_SERACH   = 1;
    /**
     * Number of title taps, each within 1.5 seconds of the last, needed to toggle the test-country
     * listing.
     */
    public static final int MAX_CLICK_TIMES       = 5;
    /**
     * Country currently selected in the list, or null until one is chosen; the confirm dialog and
     * saveService read it.
     */
    public CountryZipCodeInfo mCurSelectCountryInfo;
    /**
     * Country passed in under "INTENT_DATA". When it is null, the screen runs as the first-run
     * picker: swipe-back is disabled, back exits the app, and saving starts the next screen
     * instead of returning a result.
     */
    public CountryZipCodeInfo mCountZipCodeInfo;
    @BLViewInject(id = R.id.tv_top_tip, textKey = R.string.common_account_select_region_tips)
    public TextView           mTvTopTip;
    @BLViewInject(id = R.id.et_search_content, hintKey = R.string.common_account_signup_search_country_or_region)
    public TextView            mTvSearch;

    /**
     * Declared as a HashMap but holding a LinkedHashMap, because group positions come from
     * iteration order. Group 0 is the hot group only when getCountryMap found at least one hot
     * country.
     */
    @BLViewInject(id = R.id.fast_slide_list_view)
    public FastSlideGroupListView                              mCountryGroupListView;
    public Button                                              mBtnRight;
    public HashMap<String, ArrayList<CountryZipCodeInfo>>      mCountryMap     = new LinkedHashMap<>();
    /**
     * Whether test-server countries are currently listed; flipped by handerClickTimes.
     */
    public boolean                                             mIsShowTest;
    public Handler                                             mTestHander;
    /**
     * Title taps counted toward MAX_CLICK_TIMES; mClickRunable resets it to 0 after 1.5 seconds
     * without a tap.
     */
    public int                                                 mTestClickTimes = 0;
    public Runnable                                            mClickRunable   = new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        mTestClickTimes = 0;
                                                                                    }
                                                                                };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. initData must fill mCountryMap and read mCountZipCodeInfo before
        // setListener, which hands the map to the list view and checks that field. setListener
        // must create the confirm button before initView preselects a country and enables the
        // button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        initData();
        setListener();
        initView();
        checkPricyDialog(this);
    }

    /**
     * Selects and scrolls to the given country, using the codes already in mCountryMap. The hot
     * group is checked first, so a code shown in the hot group is always selected in group 0, even
     * though it also appears under its letter. Codes 81, 82 and 71 are all shown as the single
     * combined entry with code 71, so the passed object is renamed and re-pinyined to match it. If
     * the code is found in no group, nothing is selected and the confirm button stays disabled.
     */
    private void changeCountryPosition( CountryZipCodeInfo countryZipCodeInfo ) {
        String previndex = countryZipCodeInfo.getCountryCode();
        List<String> arrayList = Arrays.asList(getResources().getStringArray(R.array.hot_country_code));
        int index = -1;
        ArrayList<CountryZipCodeInfo> hotList = mCountryMap.get(BLMultiResourceFactory.text(R.string.common_select_region_hot));
        if (arrayList.contains(previndex) && hotList != null) {
            for( int j = 0; j < hotList.size(); j++ ) {
                if (hotList.get(j).getCountryCode().equals(previndex)) {
                    index = j;
                    break;
                }
            }
        }
        if (index > -1) {
            mCountryGroupListView.setItemCurPosition(0, index);
            mCurSelectCountryInfo = countryZipCodeInfo;
            setRightBtnState(true);
            scrollToPosition(0, index);
            return;
        }else if(countryZipCodeInfo.getCountryCode().equals("81") || countryZipCodeInfo.getCountryCode().equals("82") || countryZipCodeInfo.getCountryCode().equals("71")){
            countryZipCodeInfo.setCountryName(BLMultiResourceFactory.text(R.string.common_select_country_hmt_area));
            countryZipCodeInfo.setPinyin(Pinyin4jUtil.getAllPinyin(countryZipCodeInfo.getCountryName()));
            previndex="71";
        }
        int group = -1;
        int item = -1;
        int i = 0;
        for( Map.Entry<String, ArrayList<CountryZipCodeInfo>> info : mCountryMap.entrySet() ) {
            String tag = info.getKey();
            // Groups are matched by the upper-cased first letter of the pinyin. For example,
            // pinyin "riben" goes to tag "R". Only that single group is searched, so an entry
            // filed under a different tag is not found.
            if (countryZipCodeInfo.getPinyin().substring(0, 1).toUpperCase().equals(tag)) {
                group = i;
                ArrayList<CountryZipCodeInfo> datas = info.getValue();
                for( int j = 0; j < datas.size(); j++ ) {
                    CountryZipCodeInfo f = datas.get(j);
                    if (f.getCountryCode().equals(previndex)) {
                        item = j;
                        break;
                    }
                }
                break;
            }
            i++;
        }

        // If item is still -1, the current selection and button state stay as they were.
        if (item > -1) {
            mCountryGroupListView.setItemCurPosition(group, item);
            mCurSelectCountryInfo = countryZipCodeInfo;
            setRightBtnState(true);
            scrollToPosition(group, item);
        }
    }

    /**
     * Shows the privacy dialog only when PrivacyDialogUtil reports it has not been shown, and
     * returns false in that case. Agreeing stores "show_pricy_dialog" as true; declining leaves
     * the screen through back().
     */
    private boolean checkPricyDialog( final Context context ) {
        if (!PrivacyDialogUtil.isHasShowDialog(context)) {
            PrivacyDialogUtil.showPrivacyDialog(this, new BLPrivacyDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick( Button btn ) {
                    BLPreferencesUtils.putBoolean(SelectCountryServerActivity.this,"show_pricy_dialog",true);
                    
                }
            }, new BLPrivacyDialog.OnBLDialogBtnListener() {
                @Override
                public void onClick( Button btn ) {
                    back();
                }
            });
            return false;
        }
        return true;

    }
    /**
     * Copies the bundled string.json for eight languages from assets into
     * BLSettings.BASE_PATH/app/resource/<language>/. saveService calls it only on the first-run
     * path, before switching to the system language.
     */
    private void copyDefaultI18nRes() {
        String targetFile = BLSettings.BASE_PATH + "/app/resource/en/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/en/string.json", targetFile,
                true);

        targetFile = BLSettings.BASE_PATH + "/app/resource/zh-cn/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/zh-cn/string.json", targetFile,
                true);
        
        targetFile = BLSettings.BASE_PATH + "/app/resource/zh-tw/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/zh-tw/string.json", targetFile,
              true);
        targetFile = BLSettings.BASE_PATH + "/app/resource/zh/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/zh/string.json", targetFile,
              true);

        targetFile = BLSettings.BASE_PATH + "/app/resource/de/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/de/string.json", targetFile,
              true);


        targetFile = BLSettings.BASE_PATH + "/app/resource/es/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/es/string.json", targetFile,
              true);

        targetFile = BLSettings.BASE_PATH + "/app/resource/fr/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/fr/string.json", targetFile,
              true);

        targetFile = BLSettings.BASE_PATH + "/app/resource/pl/string.json";
        BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "config/i18n/pl/string.json", targetFile,
              true);
    }

    /**
     * Edits the map in place. Entries with codes 81 and 82 are removed. A 71 entry is removed
     * after its code and area code are copied into one new combined entry named by the
     * common_select_country_hmt_area string. Code 1 is renamed to the mainland string. Groups left
     * empty are dropped. The combined entry is then appended to the end of the group whose tag
     * matches the first letter of its pinyin; if no such group remains, it is not added.
     */
    private void filterMap( LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> map ) {
        CountryZipCodeInfo info = new CountryZipCodeInfo();
        info.setCountryName(BLMultiResourceFactory.text(R.string.common_select_country_hmt_area));
        info.setPinyin(Pinyin4jUtil.getAllPinyin(info.getCountryName()));
        for( Iterator<Map.Entry<String, ArrayList<CountryZipCodeInfo>>> ite = map.entrySet().iterator(); ite.hasNext(); ) {
            Map.Entry<String, ArrayList<CountryZipCodeInfo>> entry = ite.next();
            ArrayList<CountryZipCodeInfo> list = entry.getValue();
            for( Iterator<CountryZipCodeInfo> subi = list.iterator(); subi.hasNext(); ) {
                CountryZipCodeInfo i = subi.next();
                if (i.getCountryCode().equals("81") ||
                    i.getCountryCode().equals("82")) {
                    subi.remove();
                } else if (i.getCountryCode().equals("71")) {
                    info.setCountryCode(i.getCountryCode());
                    info.setCountryAreaCode(i.getCountryAreaCode());
                    subi.remove();
                }else if(i.getCountryCode().equals("1")){
                    i.setCountryName(BLMultiResourceFactory.text(R.string.common_select_country_china_mainland));
                }
            }
            // Dropping empty groups keeps a letter header without items out of the list. It also
            // shifts later group positions down by one.
            if (list.size() == 0) {
                ite.remove();
            }
        }
        for( String tag : map.keySet() ) {
            if (info.getPinyin().substring(0, 1).toUpperCase().equals(tag)) {
                map.get(tag).add(info);
                break;
            }
        }
    }

    /**
     * Walks the groups in mCountryMap order and returns item itemPosition of group number
     * groupPosition. For example, (1, 2) gives the third entry of the second group. Returns null
     * when the group does not exist or the item index is past its end.
     */
    private CountryZipCodeInfo getCountZipCodeInfoByPosition( int groupPosition, int itemPosition ) {
        int i = 0;
        Iterator<Map.Entry<String, ArrayList<CountryZipCodeInfo>>> iterator = mCountryMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<CountryZipCodeInfo>> mapEntry = iterator.next();
            if (i == groupPosition) {
                ArrayList<CountryZipCodeInfo> childList = mapEntry.getValue();
                if (itemPosition < childList.size()) {
                    return childList.get(itemPosition);
                }
            }
            i++;
        }
        return null;
    }

    /**
     * Builds new group lists and new CountryZipCodeInfo objects carrying name, area code, code and
     * pinyin. filterMap's removals and renames then touch only this copy, not the lists held by
     * CountryZipCodeProvider.
     */
    private LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> getCountryDataMapCopy( LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> map ) {
        LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> targetMap = new LinkedHashMap<String, ArrayList<CountryZipCodeInfo>>();
        for( Map.Entry<String, ArrayList<CountryZipCodeInfo>> entry : map.entrySet() ) {
            ArrayList<CountryZipCodeInfo> dest = new ArrayList<CountryZipCodeInfo>();
            ArrayList<CountryZipCodeInfo> tmp = entry.getValue();
            for( CountryZipCodeInfo countryZipCodeInfo : tmp ) {
                CountryZipCodeInfo info = new CountryZipCodeInfo();
                info.setCountryName(countryZipCodeInfo.getCountryName());
                info.setCountryAreaCode(countryZipCodeInfo.getCountryAreaCode());
                info.setCountryCode(countryZipCodeInfo.getCountryCode());
                info.setPinyin(countryZipCodeInfo.getPinyin());
                dest.add(info);
            }
            targetMap.put(entry.getKey(), dest);
        }

        return targetMap;
    }

    /**
     * Puts a hot group, titled by common_select_region_hot, first when any hot codes resolve, then
     * all groups of ori in ori's iteration order. The hot entries are the same objects as those in
     * the letter groups, not copies.
     */
    private LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> getCountryMap( HashMap<String, ArrayList<CountryZipCodeInfo>> ori ) {
        LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> countryMap = new LinkedHashMap<String, ArrayList<CountryZipCodeInfo>>();
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.hot_country_code));
        String commonMsg = BLMultiResourceFactory.text(R.string.common_select_region_hot);
        ArrayList<CountryZipCodeInfo> hot = getHotCountryZipCodeInfo(codes, ori);
        if (hot.size() > 0) {
            countryMap.put(commonMsg, hot);
        }

        countryMap.putAll(ori);
        return countryMap;
    }

    /**
     * Linear search over all groups; returns the first entry with an equal code, or null.
     */
    private CountryZipCodeInfo getCountryZipCodeByCountryCode( String code, HashMap<String, ArrayList<CountryZipCodeInfo>> map ) {
        for( ArrayList<CountryZipCodeInfo> list : map.values() ) {
            for( CountryZipCodeInfo countryZipCodeInfo : list ) {
                if (countryZipCodeInfo.getCountryCode().equals(code)) {
                    return countryZipCodeInfo;
                }
            }
        }

        return null;
    }

    /**
     * Keeps the order of the hot_country_code resource array and skips codes found in no group. An
     * empty result makes getCountryMap leave out the hot group.
     */
    private ArrayList<CountryZipCodeInfo> getHotCountryZipCodeInfo( List<String> codes, HashMap<String, ArrayList<CountryZipCodeInfo>> map ) {
        ArrayList<CountryZipCodeInfo> hotList = new ArrayList<CountryZipCodeInfo>();
        for( String code : codes ) {
            CountryZipCodeInfo info = getCountryZipCodeByCountryCode(code, map);
            if (info != null) {
                hotList.add(info);
            }
        }
        return hotList;
    }

    /**
     * Collects the server ids of every server that AppServiceManager flags as a test server. An
     * empty list means removeTestCountry leaves the map alone.
     */
    private List<String> getTestServerIds() {
        List<APPServerInfo> serverList = AppServiceManager.getInstance().serverList(this);
        List<String> tmp = new ArrayList<>();
        for( APPServerInfo info : serverList ) {
            if (info.isTest()) {
                tmp.add(info.getServerId());
            }
        }
        return tmp;
    }

    /**
     * Each tap adds 1 and pushes the 1.5 second reset back. For example, taps at 0, 1, 2, 3 and 4
     * seconds reach 5 and toggle the listing, while a 1.6 second gap lets mClickRunable reset the
     * count to 0 first.
     */
    private void handerClickTimes() {
        // Created on first use, so it posts to the looper of the thread running the title click
        // listener.
        if (mTestHander == null) {
            mTestHander = new Handler();
        }
        mTestClickTimes += 1;
        BLLogUtils.i("mTestClickTimes:" + mTestClickTimes);
        if (mTestClickTimes >= MAX_CLICK_TIMES) {
            mIsShowTest = !mIsShowTest;
            if (mIsShowTest) {
                // Showing test countries rebuilds the map from the provider's full grouped map
                // plus the hot group, without filterMap.
                mCountryMap.clear();
                LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> countryMaptmp = getCountryMap(CountryZipCodeProvider.getInstance().getGroupedCountryMap());
                mCountryMap.putAll(countryMaptmp);
            } else {
                removeTestCountry(false);
                if (mCurSelectCountryInfo != null) {
                    List<String> tmpServers = getTestServerIds();
                    boolean istest = tmpServers.contains(AppCountrySeversMapper.getInstance().serverInfo(mCurSelectCountryInfo.getCountryCode())
                            .getServerId());
                    if (istest) {
                        // If the selected country maps to a test server that is now hidden, the
                        // selection moves to the first item of the first group.
                        mCurSelectCountryInfo = getCountZipCodeInfoByPosition(0, 0);
                        mCountryGroupListView.setItemCurPosition(0, 0);
                        setRightBtnState(true);
                        scrollToPosition(0, 0);
                    }
                }
            }

            // The list view gets the rebuilt map; otherwise it would keep showing the old groups.
            mCountryGroupListView.notifyDataSetChanged(mCountryMap);
            mTestClickTimes = 0;
        } else {
            mTestHander.removeCallbacks(mClickRunable);
            // Only one reset is pending at a time because the earlier one is removed before
            // posting.
            mTestHander.postDelayed(mClickRunable, 1500L);
        }

    }

    private void initData() {
        // The cast requires the provider to return a LinkedHashMap at run time; any other HashMap
        // type throws ClassCastException here.
        LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> map1Copy = getCountryDataMapCopy((LinkedHashMap<String, ArrayList<CountryZipCodeInfo>>) CountryZipCodeProvider.getInstance().getGroupedCountryMap());
        filterMap(map1Copy);
        mCountryMap.clear();
        mCountryMap.putAll(getCountryMap(map1Copy));
        mCountZipCodeInfo = getIntent().getParcelableExtra("INTENT_DATA");
        // When any test server exists, this replaces the filtered map built above with the
        // provider's no-test-area map plus the hot group.
        removeTestCountry(true);
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_region_use_area));
        setTitleBackgroundColor(getResources().getColor(R.color.common_white));
        // When a country was passed in, it is preselected and the first-run tip is hidden.
        if (mCountZipCodeInfo != null) {
            changeCountryPosition(mCountZipCodeInfo);
            mTvTopTip.setVisibility(View.GONE);
        }
    }

    private boolean isDefaultLanguage() {
        // True when the system language string contains AppFunctionConfigs.defaultLanguage as a
        // substring.
        return AppI18NLanguageHelper.info().getSystemLanguage().contains(AppFunctionConfigs.defaultLanguage);
    }

    /**
     * Runs only when at least one test server exists; it then rebuilds mCountryMap from the
     * provider's map without test-area countries. init is passed through unchanged: true from
     * initData, false from the tap toggle.
     */
    private void removeTestCountry( boolean init ) {
        List<String> tmp = getTestServerIds();
        if (tmp.size() > 0) {
            HashMap<String, ArrayList<CountryZipCodeInfo>> ori = CountryZipCodeProvider.getInstance().getNoTestAreaCountry(tmp, init);

            mCountryMap.clear();
            LinkedHashMap<String, ArrayList<CountryZipCodeInfo>> camaptmp1 = getCountryMap(ori);

            mCountryMap.putAll(camaptmp1);
        }
    }

    private void saveService() {

        // The resource update check runs on every confirm, even before the null check on the
        // selection.
        AppI18NResourceServicer.getInstance().checkAppResoureUpdate();

        if (mCurSelectCountryInfo != null) {

            ServiceBaseInfo info = AppCountrySeversMapper.getInstance().serverInfo(mCurSelectCountryInfo.getCountryCode());

            // The host and country code are committed before the SDK restart below, so the
            // restarted SDK can use the new server.
            APPSettingConfig.info().commmint(info.getHost(), mCurSelectCountryInfo.getCountryCode());
            // The neutral flag is "1" only for country code "1"; any other code, or an empty one,
            // stores "0".
            if (!TextUtils.isEmpty(mCurSelectCountryInfo.getCountryCode())) {
                if (mCurSelectCountryInfo.getCountryCode().equals("1")) {
                    APPSettingConfig.info().setNeutral("1");
                } else {
                    APPSettingConfig.info().setNeutral("0");
                }
            } else {
                APPSettingConfig.info().setNeutral("0");
            }
            UnifyApplication application = (UnifyApplication) getApplication();
            application.restartBLSdk();

            Intent intent = new Intent();
            // 首次进入软件的检测国家
            if (mCountZipCodeInfo == null) {
                APPSettingConfig.info().setDefaultHost(info.getHost());
                copyDefaultI18nRes();
                AppI18NResourceServicer.getInstance().switchLanguage(AppI18NLanguageHelper.info().getSystemLanguage());

                APPSettingConfig.info().setFirstDetectioned();

                // The QR activation screen is shown only when scanToActivate is enabled and the
                // app is not yet activated; it is opened with "skip" set to true. In every other
                // case LoadingActivity starts.
                if (!AppFunctionConfigs.scanToActivate || AppActivateFileManager.getInstance().isAppActivate()) {
                    intent.setClass(SelectCountryServerActivity.this, LoadingActivity.class);
                } else {
                    intent.putExtra("skip", true);
                    intent.setClass(SelectCountryServerActivity.this, AppActivateScanQRCodeActivity.class);
                }
                startActivity(intent);

            } else {
                // When the screen was opened with a country, the new choice goes back to the
                // caller under the same "INTENT_DATA" key.
                intent.putExtra("INTENT_DATA", (Parcelable) mCurSelectCountryInfo);
                setResult(RESULT_OK, intent);
            }
            back();
        }
    }

    private void scrollToPosition( final int group, final int child ) {
        // The scroll is posted 1 ms later, so it runs on a later message loop pass, after the
        // selection or data change made in the current pass has been handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCountryGroupListView.scrollToPosition(group, child);
            }
        }, 1);
    }

    private void setListener() {
        mBtnRight = addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick( View view ) {
                showSelectTip();
            }
        });
        // With an incoming country the back button is shown; on first run swipe-back is disabled
        // so the user cannot leave without choosing.
        if (mCountZipCodeInfo != null) {
            setBackBlackVisible();
        } else {
            setSwipeBackEnable(false);
        }
        // Confirm starts disabled and is enabled only once an item is selected.
        setRightBtnState(false);
        mCountryGroupListView.setShowScroll(false);

        mCountryGroupListView.init(this, mCountryMap, new FastSlideGroupListView.OnFastSlideDataLister<CountryZipCodeInfo>() {

            @Override
            public String itemText( CountryZipCodeInfo emt ) {
                return emt.getCountryName();
            }

            @Override
            public boolean matchSearch( CountryZipCodeInfo emt, String str ) {
                // Every entry reports a match.
                return true;
            }

            @Override
            public boolean itemSelectIconShow() {
                return true;
            }
        });
        mCountryGroupListView.setOnItemClickListener(new FastSlideListView.OnItemClickListener() {
            @Override
            public void onItemClick( FastSlideListView fastSlideListView, View view, int groupPosition, int itemPosition ) {
                // Negative item positions are ignored, so the selection changes only on an item
                // click.
                if (itemPosition >= 0) {
                    mCountryGroupListView.setItemCurPosition(groupPosition, itemPosition);
                    mCurSelectCountryInfo = getCountZipCodeInfoByPosition(groupPosition, itemPosition);
                    setRightBtnState(true);
                }
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intents = new Intent(SelectCountryServerActivity.this, SearchCountryServerActivity.class);
                // The whole grouped map is passed to the search screen; the country it returns
                // comes back through onActivityResult.
                intents.putExtra("INTENT_DATA", mCountryMap);
                SelectCountryServerActivity.this.startActivityForResult(intents, REQUEST_CODE_SERACH);
            }
        });

        setTitleClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View view ) {
                handerClickTimes();
            }
        });
    }

    /**
     * Also switches the text color between the theme color and the hint color. The null check
     * covers calls made before setListener creates the button.
     */
    private void setRightBtnState( boolean enable ) {
        if (mBtnRight != null) {
            mBtnRight.setEnabled(enable);
            mBtnRight.setTextColor(enable ? getResources().getColor(R.color.theme_normal) : getResources().getColor(R.color.text_hint));
        }
    }

    /**
     * Does nothing when no country is selected. Otherwise the confirm dialog shows the country
     * name twice and the localized title of the country's server, and the confirm button runs
     * saveService.
     */
    private void showSelectTip() {
        if (mCurSelectCountryInfo != null) {
            APPServerInfo info = AppCountrySeversMapper.getInstance().serverInfo(mCurSelectCountryInfo.getCountryCode());
            BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_region_choose_area_confirm_1_2_7, mCurSelectCountryInfo.getCountryName(),
                    BLMultiResourceFactory.text(info.getTitle()), mCurSelectCountryInfo.getCountryName())).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm),
                    new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick( Button button ) {
                            saveService();
                        }
                    }).show();
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SERACH) {
            // The returned country is located again in mCountryMap by code, so the list can show
            // it as selected.
            CountryZipCodeInfo countryZipCodeInfo = data.getParcelableExtra("INTENT_DATA");
            changeCountryPosition(countryZipCodeInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // On first run, back exits the whole app through AppExitHelper instead of closing only
        // this screen.
        if (mCountZipCodeInfo != null) {
            super.onBackPressed();
        } else {
            AppExitHelper.exit();

        }
    }

}
