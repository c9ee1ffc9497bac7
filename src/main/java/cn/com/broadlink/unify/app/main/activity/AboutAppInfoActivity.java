/*
 * Shows app information: a fixed version, the cloud server whose host matches the configured host,
 * and, when Android IR is enabled, the IR data version and match-tree tag fetched for the current
 * family's country code. initView fills the static rows. initData starts the IR query on the io
 * scheduler and applies the result on the main thread, and tapping either IR row runs initData
 * again. The copy button gathers the four label/value pairs into a JSON object on the clipboard.
 * IR requests share one CompositeDisposable, which each new query and onDestroy clear.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutAppInfoActivity extends TitleActivity implements View.OnClickListener{

    @BLViewInject(id = R.id.siv_aap_version, textKey = R.string.common_me_about_appinfo_version)
    public BLSingleItemView   mSivAapVersion;
    @BLViewInject(id = R.id.siv_app_cloud, textKey = R.string.common_device_app_cloud)
    public BLSingleItemView   mSivAppCloud;
    @BLViewInject(id = R.id.siv_ir_version, textKey = R.string.common_device_ir_version)
    public BLSingleItemView  mSivIrVersion;
    @BLViewInject(id = R.id.siv_match_tree, textKey = R.string.common_device_match_tree_id)
    public BLSingleItemView  mSivMatchTree;
    @BLViewInject(id = R.id.tv_appinfo_tips, textKey = R.string.common_me_about_appinfo_tips)
    public TextView          mTvAppinfoTips;

    @BLViewInject(id = R.id.tv_copy, textKey = R.string.common_device_property_info_button_copy_all_information)
    public TextView mTvCopy;
    @BLViewInject(id = R.id.fl_device_info_copy)
    public FrameLayout mFLCopy;
    @BLViewInject(id = R.id.v_ir_version)
    public View mVIrVersion;
    @BLViewInject(id = R.id.v_match_tree)
    public View mVMatchTree;

    /**
     * This field is assigned in onCreate before initData runs, so every IR query has a manager to
     * call.
     */
    public BLIRCodeManager mIrDataManager;

    /**
     * Holds at most one IR subscription at a time, because initData clears it before adding a new
     * one.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app_info);
        setTitle(R.string.common_me_about_appinfo);
        setBackBlackVisible();
        mIrDataManager = new BLIRCodeManager();
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // This row shows the value with a "v" prefix, while the copied text stores "1.0.3" without
        // it.
        mSivAapVersion.setValue("v1.0.3");
        String host = APPSettingConfig.info().getHost();
        List<APPServerInfo> serverInfoList = AppServiceManager.getInstance().serverList(this);
        // Scans for the first server whose host equals the configured host. If none matches, the
        // cloud row keeps its layout value. getHost() on each entry must not be null, because
        // equals is called on it.
        for(APPServerInfo serverInfo: serverInfoList){
            if(serverInfo.getHost().equals(host)){
                mSivAppCloud.setValue(BLMultiResourceFactory.text(serverInfo.getTitle()));
                break;
            }
        }
    }

    private void setListener() {
        // Both IR rows share this activity as their listener, so tapping either one repeats the
        // whole IR query.
        mSivIrVersion.setOnClickListener(this);
        mSivMatchTree.setOnClickListener(this);
        mFLCopy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                copyDeviceInfoToKeyboard();
            }
        });
    }

    private void copyDeviceInfoToKeyboard() {
        // The keys are localized labels, so JSON field names follow the current language and their
        // order is not fixed. If two labels translated to the same text, the later put would
        // overwrite the earlier value.
        Map<String,String> map = new HashMap<>();
        String appVersion =  BLMultiResourceFactory.text(R.string.common_me_about_appinfo_version);
        String appClound =  BLMultiResourceFactory.text(R.string.common_device_app_cloud);
        String irVersion =  BLMultiResourceFactory.text(R.string.common_device_ir_version);
        String matchTree =  BLMultiResourceFactory.text(R.string.common_device_match_tree_id);
        map.put(appVersion,"1.0.3");
        map.put(appClound,mSivAppCloud.getValue());
        // The IR values are copied exactly as the rows currently show them, even if no query has
        // filled them yet.
        map.put(irVersion,mSivIrVersion.getValue());
        map.put(matchTree,mSivMatchTree.getValue());
        // For example, labels A and B mapped to "1.0.3" and a server title become
        // {"A":"1.0.3","B":"<title>"} in some key order.
        String copyText = JSON.toJSONString(map);
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // This replaces whatever clip was on the clipboard with the JSON text.
        cmb.setText(copyText);
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_successful_copy));
    }

    @Override
    public void onClick(View v) {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing any in-flight IR request here stops onNext from touching views after the
        // activity is destroyed.
        mDisposables.clear();
        super.onDestroy();
    }


    private void initData(){
        // When IR is disabled, nothing here makes the IR rows or their companion views visible.
        if (AppFunctionConfigs.androidIREnable) {
            String countryCode;
            CurtFamilyInfo familyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            // Without a current family there is no country code, so the query is skipped and the
            // IR rows stay as they are.
            if (familyInfo == null) {
                return;
            }
            countryCode = familyInfo.getCountryCode();
            // Clears any earlier query first, so repeated taps leave only the newest request alive
            // and an older result cannot overwrite a newer one.
            mDisposables.clear();
            mDisposables.add(mIrDataManager.getIrVersion(countryCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<GetIrVersionResult>() {

                        @Override
                        public void onNext(GetIrVersionResult result) {
                            // A null or failed result, or one arriving while the activity is
                            // finishing, leaves the rows untouched.
                            if (result != null && result.isSuccess() && !isFinishing()) {
                                // Each row and its companion view become visible independently,
                                // and only when that value is non-empty. A result with a version
                                // but no locatetag shows only the version row.
                                if (!TextUtils.isEmpty(result.getVersion())) {
                                    mSivIrVersion.setVisibility(View.VISIBLE);
                                    mVIrVersion.setVisibility(View.VISIBLE);
                                    mSivIrVersion.setValue(result.getVersion());
                                }
                                if (!TextUtils.isEmpty(result.getLocatetag())) {
                                    mSivMatchTree.setVisibility(View.VISIBLE);
                                    mVMatchTree.setVisibility(View.VISIBLE);
                                    mSivMatchTree.setValue(result.getLocatetag());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }
}
