/*
 * Shared screen for picking the device a new app widget will be bound to. onCreate injects the
 * presenter, reads the widget id from the launching intent, and gives the presenter a filter that
 * delegates to the subclass's canChoose; the presenter then loads family data and calls back
 * through the view interface. onStartLoadData shows the loading panel. onLoadCompleted replaces it
 * with the list, an empty-state message, or an error with a retry button. A tap on a list item
 * goes to the subclass's saveData, and the family title opens a popup whose choice reloads the
 * list through the presenter.
 */
package cn.com.broadlink.unify.app.widget.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.HomeFamilyListPopupViewHelper;
import cn.com.broadlink.unify.app.widget.adapter.DeviceListAdapter;
import cn.com.broadlink.unify.app.widget.presenter.WidgetCreateSelectDevicePresenter;
import cn.com.broadlink.unify.app.widget.view.IWidgetCreateSelectDeviceMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.List;

import javax.inject.Inject;

/**
 * 小组件设备选择
 */
public abstract class WidgetCreateSelectDeviceActivity extends TitleActivity implements IWidgetCreateSelectDeviceMvpView, HomeFamilyListPopupViewHelper.OnFamilySwitchListener {

    /**
     * Must be injected before initData runs, because initData hands the presenter the device
     * filter.
     */
    @Inject
    public WidgetCreateSelectDevicePresenter mWidgetDevicePresenter;
    @BLViewInject(id = R.id.rcv_device_list)
    public RecyclerView        mRcvDevList;
    @BLViewInject(id = R.id.rl_loading_layout)
    public RelativeLayout      mRLMore;
    @BLViewInject(id = R.id.pg_loading)
    public ProgressBar         mPBLoading;
    @BLViewInject(id = R.id.tv_loading_data, textKey = R.string.common_widget_device_loading)
    public TextView            mTVLoadingHint;
    @BLViewInject(id = R.id.error_data_layout)
    public LinearLayout        mLLLoadResult;
    @BLViewInject(id = R.id.error_data_img)
    public ImageView           mIvLoadResult;
    @BLViewInject(id = R.id.tv_error_data_tip)
    public TextView            mTvLoadResult;
    @BLViewInject(id = R.id.tv_restart_req)
    public Button              mBtnReTry;
    /**
     * Wraps the list returned by getEndpointInfos once, in initView. onLoadCompleted only calls
     * notifyDataSetChanged and passes no new data, so the adapter shows only changes made to that
     * same list.
     */
    public DeviceListAdapter               mDeviceListAdapter;
    /**
     * System-assigned id of the widget being configured. It stays 0 when the launching intent has
     * no extras or no id extra.
     */
    public int                             mAppWidgetId;
    public HomeFamilyListPopupViewHelper mHomeFamilyListPopupViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and the init steps, because initData and initView
        // both use the presenter.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_widget_create_select_device_list);
        // Order matters. initData sets the filter and widget id, and findView must fill the view
        // fields before initView and setListener use them. The presenter is attached and starts
        // loading only after the adapter exists, so its callbacks find the list ready.
        initData();
        findView();
        initView();
        setListener();

        mWidgetDevicePresenter.attachView(this);
        mWidgetDevicePresenter.initFamilyData();
    }

    /**
     * Decides which endpoints appear in the list. The presenter calls it through the conditioner
     * installed in initData.
     */
    public abstract boolean canChoose(BLEndpointInfo endpointInfo);

    private void findView() {
        mRcvDevList = (RecyclerView) findViewById(R.id.rcv_device_list);
        mRLMore = (RelativeLayout) findViewById(R.id.rl_loading_layout);
        mPBLoading = (ProgressBar) findViewById(R.id.pg_loading);
        mTVLoadingHint = (TextView) findViewById(R.id.tv_loading_data);
        mLLLoadResult = (LinearLayout) findViewById(R.id.error_data_layout);
        mIvLoadResult = (ImageView) findViewById(R.id.error_data_img);
        mTvLoadResult = (TextView) findViewById(R.id.tv_error_data_tip);
        mBtnReTry = (Button) findViewById(R.id.tv_restart_req);
        // The retry button's label is set in code from the multi-language text factory.
        mBtnReTry.setText(BLMultiResourceFactory.text(R.string.common_general_button_reload));
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // A user who is not logged in is sent to the unlogin alert screen, and this screen is
        // closed with back().
        if (!BLAccountCacheHelper.userInfo().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, WidgetUnloginAlertActivity.class);
            startActivity(intent);
            back();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to 0 when the extras carry no widget id.
            mAppWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            BLLogUtils.i(getClass().getSimpleName(), "启动xml里配置的Activity，请求创建小组件，系统分配的AppWidgetId:" + mAppWidgetId);
        }
        // The presenter's filter forwards each endpoint to canChoose, so subclasses decide the
        // list contents without changing the presenter.
        mWidgetDevicePresenter.setWidgetDeviceSelectConditioner(new WidgetCreateSelectDevicePresenter.WidgetDeviceSelectConditioner() {
            @Override
            public boolean meetConditions(BLEndpointInfo blEndpointInfo) {
                return canChoose(blEndpointInfo);
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {

        mTVLoadingHint.setText(BLMultiResourceFactory.text(R.string.common_widget_device_loading));

        mHomeFamilyListPopupViewHelper = new HomeFamilyListPopupViewHelper(this, this);

        mDeviceListAdapter = new DeviceListAdapter(mWidgetDevicePresenter.getEndpointInfos());
        mRcvDevList.setLayoutManager(new LinearLayoutManager(this));
        mRcvDevList.setAdapter(mDeviceListAdapter);
    }

    private void setListener() {

        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked item is cast to BLEndpointInfo and handed to the subclass, which
                // binds it to the widget.
                saveData((BLEndpointInfo) mDeviceListAdapter.getItem(position));
            }
        });

        mBtnReTry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Retry reloads the currently selected family, not the whole family list.
                mWidgetDevicePresenter.switchFamilyData(mWidgetDevicePresenter.getCurtFamily());
            }
        });
    }

    /**
     * Called with the tapped endpoint. Implementations bind it to mAppWidgetId.
     */
    public abstract void saveData(BLEndpointInfo device);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this destroyed view.
        mWidgetDevicePresenter.detachView();
    }

    @Override
    public void onFamily(final BLFamilyInfo familyInfo) {
        // The title shows the family name, or no name when familyInfo is null. Tapping it opens
        // the family popup with this family marked as current.
        setTitle(null, getResources().getDrawable(R.mipmap.icon_arrow_down), familyInfo != null ? familyInfo.getName() : null, new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mHomeFamilyListPopupViewHelper.showPopupView(v, mWidgetDevicePresenter.getFamilyList(), familyInfo, false);
            }
        });
    }

    @Override
    public void onLoadCompleted(List<BLEndpointInfo> data) {
        // Worked cases: null data gives hasError true and hasData false, which shows the error
        // panel with retry. An empty list gives hasError false and hasData false, which shows the
        // no-device panel without retry. A non-empty list hides the panel.
        boolean hasData = data == null ? false : !data.isEmpty();
        refreshDataView(data == null, hasData);
        if (data != null) {
            // The adapter is notified only when data is non-null.
            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartLoadData() {

        mRLMore.setVisibility(View.VISIBLE);
        mPBLoading.setVisibility(View.VISIBLE);
        mTVLoadingHint.setVisibility(View.VISIBLE);
        mLLLoadResult.setVisibility(View.GONE);
    }

    private void refreshDataView(boolean hasError, boolean hasData) {
        // The overlay stays visible whenever there is no data, to hold either the error or the
        // empty message. The spinner and loading text are hidden in every case once loading ends.
        mRLMore.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mPBLoading.setVisibility(View.GONE);
        mTVLoadingHint.setVisibility(View.GONE);
        mLLLoadResult.setVisibility(hasError || !hasData ? View.VISIBLE : View.GONE);
        if (!hasData) {
            // Image, message and retry visibility are set only when there is no data. With data,
            // the whole result panel is hidden anyway.
            mIvLoadResult.setImageResource(hasError ? R.mipmap.pic_default_error : R.mipmap.pic_default_home);
            mTvLoadResult.setText(BLMultiResourceFactory.text(hasError ? R.string.common_widget_device_fail_content : R.string.common_widget_no_device));
            mBtnReTry.setVisibility(hasError ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSwitchFamily(BLFamilyInfo familyInfo) {
        // Choosing a family in the popup reloads the device list for that family.
        mWidgetDevicePresenter.switchFamilyData(familyInfo);
    }
}
