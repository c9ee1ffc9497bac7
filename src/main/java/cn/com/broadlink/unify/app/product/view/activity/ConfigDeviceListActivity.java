/*
 * Shows the devices found after network setup and lets the user pick one to carry on to room
 * selection, or skip, cancel or see the failure screen. onCreate injects the presenter, attaches
 * this view, builds the list, wires listeners and then passes the intent extras to the presenter.
 * The presenter calls back into updateList, onProductInfoTimeout, onProductInfoNotExist, onFail
 * and configFinish. mStartProbe decides whether probing is registered and unregistered in onResume
 * and onStop. mSmartConfig decides whether the smart config is cancelled on destroy and on
 * failure.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;
import cn.com.broadlink.unify.app.product.view.IConfigDeviceListView;
import cn.com.broadlink.unify.app.product.view.adapter.ConfigDeviceListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

public class ConfigDeviceListActivity extends TitleActivity implements IConfigDeviceListView {

    /**
     * Set by ActivityHelper.inject through ConfigDeviceListActivity_MembersInjector; it must be
     * set before attachView in onCreate.
     */
    public ConfigDeviceListPresenter mPresenter;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_roomset_join_the_room)
    public TextView  mBtnNext;
    @BLViewInject(id = R.id.device_listview)
    public RecyclerView mDeviceListView;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_discover_add_devices_tips)
    public TextView mTVHint;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_discover_add_devices)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_roomset_none_my_devices)
    public TextView mTVSkip;

    public ConfigDeviceListAdapter mAdapter;
    /**
     * The adapter is built around this same list object, so updateList refills it in place and
     * never replaces it.
     */
    public List<ConfigDeviceListAdapter.Item> mList = new ArrayList<>();
    public BLWifiInfo mWifiInfo;
    /**
     * Becomes true once probing has been registered, from initData or configFinish; after that
     * onResume registers probing again and onStop unregisters it.
     */
    public boolean mStartProbe;
    /**
     * Read from the "INTENT_ACTION" extra; when true, leaving through onDestroy or onFail cancels
     * the smart config first.
     */
    public boolean mSmartConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before attachView on the next lines, or mPresenter would still be
        // null there.
        ActivityHelper.inject(this);

        setContentView(R.layout.activity_smart_config_device_list);
        mPresenter.attachView(this);

        // initView must run before setListener, because setListener calls
        // mAdapter.setOnItemSelectListener and mAdapter is only created in initView.
        initView();
        setListener();
        initData();
    }

    private void initData() {
        mWifiInfo = (BLWifiInfo) getIntent().getSerializableExtra("INTENT_WIFI");
        ArrayList list = getIntent().getParcelableArrayListExtra("INTENT_DEVICE");
        // If the extra is absent, 70 is passed to the presenter as the config status.
        int configStatus = getIntent().getIntExtra("INTENT_TIME_OUT", 70);
        mSmartConfig = getIntent().getBooleanExtra("INTENT_ACTION", false);
        mPresenter.initData(list, mWifiInfo, configStatus, mSmartConfig);
        // Without smart config, probing starts at once; in smart config mode it waits until the
        // presenter calls configFinish.
        if (!mSmartConfig) {
            mStartProbe = true;
            mPresenter.registerProbe(this);
        }
    }

    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        mAdapter = new ConfigDeviceListAdapter(mList, this);
        mDeviceListView.setLayoutManager(new LinearLayoutManager(this));
        mDeviceListView.setAdapter(mAdapter);
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });

        mAdapter.setOnItemSelectListener(new ConfigDeviceListAdapter.OnItemSelectListener() {
            @Override
            public void onNoProductItemSelect(BLDNADevice device) {
                // Asks the presenter for the device's product info with true here; the retry in
                // onProductInfoTimeout passes false instead.
                mPresenter.getProductInfo(device, true);
            }

            @Override
            public void onItemSelect() {
                // Selecting a row shows the next button; updateList hides it again when no row is
                // selected.
                mBtnNext.setVisibility(View.VISIBLE);
            }
        });

        mTVSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Skip stops the smart config and opens the result screen with config type 0 and
                // INTENT_VALUE false, the same extras onFail sends in smart config mode.
                mPresenter.cancelSmartConfig();
                Intent intent = new Intent(ConfigDeviceListActivity.this, FindDeviceAddResultActivity.class);
                intent.putExtra("INTENT_CONFIG_TYPE", 0);
                intent.putExtra("INTENT_WIFI", mWifiInfo);
                intent.putExtra("INTENT_VALUE", false);
                startActivity(intent);
            }
        });
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // getSelectItem returns null when no row is selected, and then the click does
                // nothing.
                ConfigDeviceListAdapter.Item item = mAdapter.getSelectItem();
                if (item != null) {
                    mPresenter.cancelSmartConfig();
                    Intent intent = new Intent();
                    intent.setClass(ConfigDeviceListActivity.this, FindDeviceChooseRoomActivity.class);
                    intent.putExtra("INTENT_DEVICE", item.getDevice());
                    intent.putExtra("mProductInfo", item.getProduct());
                    startActivity(intent);
                }
            }
        });
    }

    private void showCancelDialog() {
        // The confirm button has no listener and only closes the dialog so setup continues; the
        // cancel button stops the smart config and routes to the home page.
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        mPresenter.cancelSmartConfig();
                        toHomePageActivity();
                    }
                }).show();
    }

    private void toHomePageActivity() {
        RouteNavigator.navigate("/common/home");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers probing again on return to the screen; it stays off until initData or
        // configFinish has set the flag.
        if (mStartProbe) {
            mPresenter.registerProbe(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume, so probing is only registered while the screen is shown.
        if (mStartProbe) {
            mPresenter.unregisterProbe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a smart config still running when the screen goes away, then detaches the view
        // from the presenter.
        if (mSmartConfig) {
            mPresenter.cancelSmartConfig();
        }
        mPresenter.detachView();
    }

    @Override
    public void back() {
        // Back is routed to the leave-setup dialog instead of closing the screen.
        showCancelDialog();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void updateList(List<ConfigDeviceListAdapter.Item> list) {
        // Cleared and refilled in place because the adapter holds this same list.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The next button follows the adapter's selection after a refresh; for example, if the new
        // list leaves no selected row, getSelectItem is null and the button becomes GONE.
        mBtnNext.setVisibility(mAdapter.getSelectItem() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onProductInfoTimeout(final BLDNADevice device) {
        // The retry button asks for product info again with false;
        // RouteNavigator.showWithCancelButton adds the cancel button and shows the dialog.
        BLAlertDialog dialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_fali_device_info_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_property_firup_button_retry), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        mPresenter.getProductInfo(device, false);
                    }
                });
        RouteNavigator.showWithCancelButton(R.string.common_general_button_cancel, new Object[0], dialog);
    }


    @Override
    public void onProductInfoNotExist() {
        startActivity(new Intent(this, ProductInfoNotReleaseActivity.class));
    }

    @Override
    public void onFail() {
        Intent intent = new Intent();
        if (mSmartConfig) {
            mPresenter.cancelSmartConfig();
        }
        intent.setClass(this, FindDeviceAddResultActivity.class);
        // Config type is 0 in smart config mode and 1 otherwise, so the result screen can tell
        // which path failed.
        intent.putExtra("INTENT_CONFIG_TYPE", mSmartConfig ? 0 : 1);
        intent.putExtra("INTENT_WIFI", mWifiInfo);
        intent.putExtra("INTENT_VALUE", false);
        startActivity(intent);
    }



    @Override
    public void configFinish() {
        // Sets the flag as well as registering, so later onStop and onResume calls keep managing
        // the probe.
        mStartProbe = true;
        mPresenter.registerProbe(this);
    }
}
