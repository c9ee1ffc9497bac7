/*
 * Lists discovered devices handed in through the launching Intent and lets the user pick one to
 * add. The list mixes Parcelable kinds (BLDNADevice, FastconEndpointInfo, Wi-Fi ScanResult,
 * IRDeviceInfo). itemDeviceID turns each into a string key, and that key, kept in mSelectDid, lets
 * a selection survive the list refreshes that arrive through notifyProductDataChanged. The
 * presenter is attached in onCreate and detached in onDestroy, and its listeners run only between
 * onResume and onPause. The overridden to...Activity view methods open the next screen for each
 * device kind. mPageType switches the left button, the skip link, long-press ignoring, probe
 * listening and the Wi-Fi destination.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.AddDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceListMvpView;
import cn.com.broadlink.unify.app.product.view.adapter.ProbeDeviceListAdpter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by an
 * explicit Intent.
 */
@Route(path = "/product/addlist")
public class FindDeviceListActivity extends TitleActivity implements IFindDeviceListMvpView, ProbeDeviceListAdpter.DeviceProducProvider {

    public FindDeviceListPresenter mFindDeviceListPresenter;
    public BLEndpointDataManager   mEndpointDataManager;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_discover_add_devices)
    public TextView            mTVTitle;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_discover_add_devices_tips)
    public TextView            mTVHint;
    @BLViewInject(id = R.id.device_listview)
    public RecyclerView        mDeviceListView;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_discover_add_to_home)
    public TextView            mBtnNext;
    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_roomset_none_my_devices)
    public TextView            mTVSkip;
    @BLViewInject(id = R.id.rl_skip)
    public RelativeLayout      mRLSkip;
    @BLViewInject(id = R.id.pb_title)
    public ProgressBar         mPBTitle;
    /**
     * The adapter uses this same list object. initData replaces this initial empty list before the
     * adapter is built. After that, the list is changed only in place (clear, addAll, remove), so
     * the adapter keeps seeing the current contents.
     */
    public ArrayList<Parcelable> mDeviceList = new ArrayList<>();

    public ProbeDeviceListAdpter mDeviceAdapter;

    /**
     * Read from the "type" extra, default 0. Type 0 enables probing, long-press ignore and the
     * select-or-ignore hint. Type 1 skips probe listening. Type 2 shows the skip row and a
     * confirming cancel button, and sends Wi-Fi devices to the room chooser.
     */
    public int     mPageType   = 0;
    /**
     * Key from itemDeviceID of the selected item. clearSelect sets it to empty.
     * notifyProductDataChanged uses it to find the selection again after the list is replaced.
     */
    public String  mSelectDid  = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and endpoint manager fields have no initializer, so this injection must
        // fill them before attachView and the listeners below use them.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_find_device_list);
        // Must come before initView, which builds the adapter around mDeviceList and reads
        // mPageType.
        initData();
        mFindDeviceListPresenter.attachView(this);
        initView();
        setListener();
    }


    private void initData() {
        mDeviceList = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mPageType = getIntent().getIntExtra("type", 0);
        // Falls back to the "deviceList" extra when "INTENT_ARRAY" is absent or empty. For
        // example, an empty INTENT_ARRAY with a three-item deviceList gives three rows.
        if(mDeviceList == null || mDeviceList.isEmpty()){
            mDeviceList = getIntent().getParcelableArrayListExtra("deviceList");
        }
    }


    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);
        mDeviceAdapter = new ProbeDeviceListAdpter(mDeviceList,this);
        mDeviceListView.setLayoutManager(new LinearLayoutManager(this));
        mDeviceListView.setAdapter(mDeviceAdapter);
        // Type 2 shows the skip row and type 0 swaps in the select-or-ignore hint. Type 1 keeps
        // the layout's default hint.
        if (mPageType == 2) {
            mRLSkip.setVisibility(View.VISIBLE);
        } else if (mPageType == 0) {
            mTVHint.setText(BLMultiResourceFactory.text(R.string.common_main_add_device_select_or_ignored));
        }
    }

    private void setListener() {
        // Type 2 gets a text Cancel button that asks for confirmation first. Every other type gets
        // a close icon that goes home at once.
        if (mPageType == 2){
            addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    showCancelDialog();
                }
            });
        } else {
            addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_blackclose), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    toHomepageActivity();
                }
            });
        }

        mDeviceAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                selectPosition(position);
            }
        });

        // Ignoring a device by long press is offered only on type 0.
        if (mPageType == 0) {
            mDeviceAdapter.setOnItemLongClickListener(new BLBaseRecyclerAdapter.OnLongClickListener() {
                @Override
                public boolean onLongClick(int position) {
                    // The item is captured as an object, not an index, so the later remove still
                    // targets it even if the list changes while the dialog is open.
                    final Parcelable device = mDeviceList.get(position);
                    BLAlertDialog.Builder(FindDeviceListActivity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_main_add_device_sure_ignored))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_main_add_device_ignored_dont_find))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_add_device_ignored), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button btn) {
                                    String did = itemDeviceID(device);
                                    // Items whose kind itemDeviceID does not recognise give null,
                                    // so they are neither ignored nor removed.
                                    if(did != null){
                                        mFindDeviceListPresenter.addIgnoreDid(did);
                                        mDeviceList.remove(device);
                                        // Null keeps the list just edited in place and only
                                        // refreshes the adapter and re-checks the selection. If
                                        // the removed item was the selected one, this ends in
                                        // clearSelect.
                                        notifyProductDataChanged(null);
                                    }

                                }
                            }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).show();
                    return true;
                }
            });
        }

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The bounds check rejects -1 (nothing selected) and a stale index left after the
                // list shrank.
                int pos = mDeviceAdapter.getSelectPostion() ;
                if(pos >= 0 && pos < mDeviceList.size()) {
                    mFindDeviceListPresenter.toAddDevice(mDeviceList.get(pos));
                }
            }
        });

        mTVSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(FindDeviceListActivity.this, AddDeviceGuide1Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 1 never listens for probed devices. The boolean tells the presenter whether this is
        // type 0. The endpoint status listener is registered for every type and removed in
        // onPause, so both are active only while the screen is in the foreground.
        if (mPageType != 1) {
            mFindDeviceListPresenter.registerProbeDeviceListener(mPageType == 0);
            mPBTitle.setVisibility(View.VISIBLE);
        }
        mFindDeviceListPresenter.registerEndpointStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPageType != 1) {
            mFindDeviceListPresenter.removeProbeDeviceListener();
        }
        mFindDeviceListPresenter.unregisterEndpointStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFindDeviceListPresenter.detachView();
    }

    @Override
    public void notifyProductDataChanged(ArrayList<Parcelable> deviceList) {
        /**
         * 只添加更新ArrayList
         */
        if(deviceList != null) {
            // The new contents are copied into the existing list rather than replacing the
            // reference the adapter holds.
            mDeviceList.clear();
            mDeviceList.addAll(deviceList);
        }

        mDeviceAdapter.notifyDataSetChanged();
        boolean find = false;
        // Re-selects the first item whose key equals mSelectDid. For example, if "abc" was
        // selected and now sits at index 2, selectPosition(2) runs. That call repeats the Fastcon
        // gateway checks, so a choice that was valid before can be cleared here.
        for (int i = 0;i<mDeviceList.size();i++) {
            String did = itemDeviceID(mDeviceList.get(i));

            if(mSelectDid != null && mSelectDid.equals(did)){
                selectPosition(i);
                find = true;
                break;
            }
        }

        if(find == false){
            clearSelect();
        }

    }

    /**
     * Resets the three pieces of selection state together: the key, the adapter highlight (-1) and
     * the next button visibility.
     */
    private void clearSelect() {
        mSelectDid = "";
        mDeviceAdapter.setSelectPostion(-1);
        mBtnNext.setVisibility(View.GONE);
    }

    @Override
    public void setNextButtonText(String text) {
        mBtnNext.setText(text);
    }

    @Override
    public BLProductInfo productInfo(String pid) {
        return mFindDeviceListPresenter.productInfo(pid);
    }


    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_downloading));
    }

    @Override
    public void toAPConnectActivity(ScanResult scanResult) {
        Intent intent = new Intent(this, ApConfigDeviceApScanActivity.class);
        intent.putExtra("INTENT_WIFI", scanResult);
        startActivity(intent);
    }

    @Override
    public void toAddWiFiDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo) {
        // Type 2 sends Wi-Fi devices to the room chooser, and every other type sends them to the
        // home chooser. Sub-devices below always go to the room chooser.
        Intent intent = new Intent(this, mPageType == 2 ?
                FindDeviceChooseRoomActivity.class : FindDeviceChooseHomeActivity.class);
        intent.putExtra("INTENT_DEVICE", dnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }

    @Override
    public void toAddSubDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo) {
        Intent intent = new Intent(this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", dnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }

    @Override
    public void toAddFastconDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo) {
        Intent intent = new Intent(this, FindDeviceAddActivity.class);
        intent.putExtra("INTENT_DEVICE", dnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        // The config type extra is 2 here for a Fastcon device and 3 in the sub-device method
        // below. Otherwise the two Intents are built the same way.
        intent.putExtra("INTENT_CONFIG_TYPE", 2);
        startActivity(intent);
    }

    @Override
    public void toAddFastconSubDeviceActivity(BLDNADevice dnaDevice, BLProductInfo productInfo) {
        Intent intent = new Intent(this, FindDeviceAddActivity.class);
        intent.putExtra("INTENT_DEVICE", dnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        intent.putExtra("INTENT_CONFIG_TYPE", 3);
        startActivity(intent);
    }

    @Override
    public void toIRDeviceActivity(IRDeviceInfo info) {
        Intent intent = new Intent(this, AddDeviceSetNameActivity.class);
        intent.putExtra("INTENT_DEVICE_INFO", info);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the left button: type 2 asks before leaving, and every other type goes straight
        // back.
        if (mPageType == 2){
            showCancelDialog();
        } else {
            back();
        }
    }

    private void showCancelDialog() {
        // The continue button has no listener. Only the leave button, wired to the cancel slot,
        // navigates to the home route.
        BLAlertDialog.Builder(FindDeviceListActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        toHomepageActivity();
                    }
                }).show();
    }

    private void toHomepageActivity() {
        // Navigates by route through ARouter. This activity is not finished here.
        ARouter.getInstance().build("/common/home").navigation();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private String itemDeviceID(Parcelable device){
        // Gives the did for BLDNADevice and FastconEndpointInfo, the SSID for a Wi-Fi scan result
        // and the id for IR info, and null for anything else. Two scan results with the same SSID
        // share a key, so the first one wins on re-selection.
        if(device instanceof  BLDNADevice){
            return  ((BLDNADevice)device).getDid();
        } else if(device instanceof FastconEndpointInfo){
            return  ((FastconEndpointInfo)device).getDid();
        } else if(device instanceof ScanResult){
            return  ((ScanResult) device).SSID;
        } else if(device instanceof IRDeviceInfo){
            return  ((IRDeviceInfo) device).getId();
        }
        return null;
    }

    private void selectPosition(int position){
        Parcelable parcelable = mDeviceList.get(position);
        // A Fastcon item is accepted only if the presenter reports that its gateway exists and,
        // unless the item is a sub-device, the gateway is reachable locally. Otherwise an alert is
        // shown, the selection is cleared and the method returns early.
        if(parcelable instanceof FastconEndpointInfo){
            FastconEndpointInfo fastconEndpointInfo = (FastconEndpointInfo) parcelable;
            // The gateway is looked up before the existence check and is dereferenced only in the
            // second branch, which runs after gatewayNotExist returned false.
            BLEndpointInfo gateway = mEndpointDataManager.endpointInfo(fastconEndpointInfo.getpDid());
            if (mFindDeviceListPresenter.gatewayNotExist(fastconEndpointInfo)) { // 网关不存在
                BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_add_device_fastcon_device_no_master_pop_up_content)).setConfimButton(BLMultiResourceFactory.text(R.string.common_device_configure_done)).show();
                clearSelect();
                return;
            } else if (!mFindDeviceListPresenter.isSubDev(fastconEndpointInfo.getPid()) && !BLEndpointOnlineStatusHelper.getInstance().isLocal(gateway.getEndpointId())) {
                BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_add_device_fastcon_device_check_ssid_pop_up_content, gateway.getFriendlyName())).setConfimButton(BLMultiResourceFactory.text(R.string.common_device_configure_done)).show();
                clearSelect();
                return;
            }
        }

        // For an accepted item, the highlight, next button text, visibility and key are updated
        // together, so notifyProductDataChanged can restore them as a set.
        mDeviceAdapter.setSelectPostion(position);
        mFindDeviceListPresenter.setNextButtonText(parcelable, mPageType == 2);
        mBtnNext.setVisibility(View.VISIBLE);
        mSelectDid = itemDeviceID(parcelable) ;
    }


}
