/*
 * Lets the user pick a device for a linkage, either as an action or as a trigger. onCreate injects
 * the room and endpoint managers and registers with EventBus. It then reads the type and keep-time
 * flag from the intent and builds room tabs, backed by a ViewPager adapter that shares mRoomList.
 * Only rooms with cached endpoints get a tab, and an all-devices tab always comes first. For any
 * type other than ACTION, onResume and every endpoint UI-resource event rerun initDisableList.
 * That method may swap the content for an empty view listing every endpoint, where a tap checks
 * product support before opening a page or showing a message.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageDeviceListAdapter;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageSelectDeviceListFragmentAdapter;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkageSelectDeviceActivity extends TitleActivity {

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout                   mLlContent;
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout                   mLlEmpty;
    @BLViewInject(id = R.id.ll_empty_head)
    public LinearLayout                   mLlEmptyHead;
    @BLViewInject(id = R.id.tl_top)
    public BLTabLayout                    mTlTop;
    @BLViewInject(id = R.id.vp_content)
    public ViewPager                      mVpContent;
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_scene_no_device_in_family)
    public TextView                       mTVEmpty;
    @BLViewInject(id = R.id.tv_name, textKey = R.string.common_automation_trigger_select_device_support_explanation)
    public TextView                       mTVLinkageHint;
    @BLViewInject(id = R.id.rl_linkage_help)
    public RelativeLayout                 mRLLinkageHelp;
    @BLViewInject(id = R.id.iv_help)
    public ImageView                      mIVLinkageHelp;
    @BLViewInject(id = R.id.rv_disable_device)
    public RecyclerView                   mRVDisableDevice;

    /**
     * Receives mRoomList by reference in initView, so it sees rooms added to that list later once
     * notifyDataSetChanged is called.
     */
    public LinkageSelectDeviceListFragmentAdapter mDeviceListFragmentAdapter;
    public LinkageDeviceListAdapter       mDisableAdapter;
    /**
     * Tab source shared with the fragment adapter; it must be filled in place and never
     * reassigned, or the adapter keeps showing the old list.
     */
    public List<BLRoomInfo>               mRoomList        = new ArrayList<>();
    /**
     * Falls back to ACTION when the intent has no INTENT_TYPE. Any other value picks the trigger
     * empty text and turns on the disabled-device check in onResume and onUIResSyn.
     */
    public ConstantsLinkage.Type          mType;
    /**
     * Read from INTENT_SELECT_KEEPTIME (default false) and only forwarded, to the fragment adapter
     * and to the IFTTT page helper.
     */
    public boolean                        mKeep;
    /**
     * Created in initView and nulled in onDestroy; the support-check callback tests for null
     * because a result can arrive after destruction.
     */
    public BLProgressDialog               mProgressDialog;

    /**
     * Filled by the members injector during ActivityHelper.inject in onCreate; null before that
     * call.
     */
    public BLRoomDataManager     mRoomDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads both data managers right away.
        ActivityHelper.inject(this);
        // Paired with unregister in onDestroy; onUIResSyn only receives events between the two
        // calls.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_linkage_select_dev_action);
        setBackBlackVisible();
        setTitle(R.string.common_scene_select_device);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // initData has to come first because the fragment adapter built in initView is constructed
        // with mType and mKeep.
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        // Dismissing before the activity goes away keeps a showing dialog from outliving its
        // window. Nulling it lets a late support-check callback skip the dismiss.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // An absent extra yields null, which is replaced by ACTION below.
        mType = (ConstantsLinkage.Type) getIntent().getSerializableExtra("INTENT_TYPE");
        if (mType == null) {
            mType = ConstantsLinkage.Type.ACTION;
        }
        mKeep = getIntent().getBooleanExtra("INTENT_SELECT_KEEPTIME", false);
    }

    private void initView() {
        mProgressDialog = BLProgressDialog.createDialog(this);
        // The adapter starts with an empty mRoomList; rooms are added at the end of this method.
        mDeviceListFragmentAdapter = new LinkageSelectDeviceListFragmentAdapter(getSupportFragmentManager(), mRoomList, mType, mKeep);
        mVpContent.setAdapter(mDeviceListFragmentAdapter);
        mTlTop.setupWithViewPager(mVpContent);

        // Keeps only cached rooms that have at least one cached endpoint; a null or empty endpoint
        // list drops the room. Example: rooms A with 2 devices, B with 0 and C with 1 give
        // infoList [A, C].
        List<BLRoomInfo> roomInfoList = mRoomDataManager.roomCacheList();
        List<BLRoomInfo> infoList     = new ArrayList<>();
        for (BLRoomInfo roomInfo : roomInfoList) {
            List<BLEndpointInfo> endpointInfoList = mEndpointDataManager.endpointCacheListByRoom(roomInfo.getRoomid());
            if (endpointInfoList != null && !endpointInfoList.isEmpty()) {
                infoList.add(roomInfo);
            }
        }
        // No room has a device: the content area is hidden and the empty text depends on the type,
        // using the family no-device text for ACTION and the trigger-empty text otherwise.
        if (infoList.isEmpty()) {
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTVEmpty.setText(BLMultiResourceFactory.text((mType == ConstantsLinkage.Type.ACTION) ? R.string.common_scene_no_device_in_family : R.string.common_automation_trigger_select_device_empty));
        } else {
            // A single room would duplicate the all-devices tab, so it is removed. [A] becomes
            // [All], while [A, C] becomes [All, A, C].
            if (infoList.size() == 1) {
                infoList.clear();
            }
            // Synthetic room whose id "ID_ALL_DEVICE" stands for every device; inserting it at
            // index 0 makes it the first tab.
            BLRoomInfo blRoomInfo = new BLRoomInfo();
            blRoomInfo.setRoomid("ID_ALL_DEVICE");
            blRoomInfo.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));
            infoList.add(0, blRoomInfo);

            // Filled in place and then notified, because the adapter holds this same list.
            mRoomList.addAll(infoList);
            mDeviceListFragmentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 家中没有可用设备时，显示不可用设备列表
     */
    private void initDisableList() {

        // disDev stays true unless some cached endpoint's product has a non-empty IFTTT route path
        // that RouteNavigator reports as existing; the first match ends the loop. An empty
        // endpoint cache leaves it true.
        List<BLEndpointInfo> blEndpointInfoList = mEndpointDataManager.endpointCacheList();
        boolean              disDev             = true;
        for (BLEndpointInfo info : blEndpointInfoList) {
            String path = EndpointResPathProvider.deviceIftttPath(info.getProductId());
            if (!TextUtils.isEmpty(path) && RouteNavigator.exists(path)) {
                disDev = false;
                break;
            }
        }
        // No device leads to an IFTTT page, so the empty view replaces the content whatever
        // initView chose. Only the trigger text is used here because this method never runs for
        // ACTION.
        if (disDev) {
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTVEmpty.setText(BLMultiResourceFactory.text(R.string.common_automation_trigger_select_device_empty));

            // The help row and the list of all endpoints appear only when at least one endpoint is
            // cached; with none, just the empty text shows.
            if (blEndpointInfoList.size() > 0) {
                mRLLinkageHelp.setVisibility(View.VISIBLE);
                mRVDisableDevice.setVisibility(View.VISIBLE);
                // The listener, layout manager and adapter are rebuilt on every call, on each
                // resume and each resource event, so they reflect the current endpoint cache.
                mIVLinkageHelp.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(final View v) {
                        Intent intent = new Intent(LinkageSelectDeviceActivity.this, LinkageHelpActivity.class);
                        startActivity(intent);
                    }
                });
                mRVDisableDevice.setLayoutManager(new LinearLayoutManager(this));
                // Given no rooms, every cached endpoint and the all-devices id, so the list shows
                // all endpoints flat, and the title row is turned off.
                mDisableAdapter = new LinkageDeviceListAdapter(this, new ArrayList<>(), blEndpointInfoList, "ID_ALL_DEVICE", mRoomDataManager, mType);
                mDisableAdapter.showTitle(false);
                mRVDisableDevice.setAdapter(mDisableAdapter);
                mDisableAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(int position) {
                        mProgressDialog.show();
                        // position indexes the same list handed to the adapter, so the adapter's
                        // rows must keep that list's order.
                        final BLEndpointInfo endpointInfo = blEndpointInfoList.get(position);
                        // The BiConsumer receives either a state code or a throwable; the progress
                        // dialog shown above stays up until this callback runs.
                        ProductUIScriptManager.getInstance().checkProductIsSupport(endpointInfo.getProductId()).subscribe(new BiConsumer<Integer, Throwable>() {
                            @Override
                            public void accept(Integer state, Throwable throwable) throws Exception {
                                // Dismissed before the resume check so the dialog never stays open
                                // when the result is dropped.
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                // Results that arrive while the activity is not resumed are
                                // dropped before any further UI work.
                                if (!BLAppUtils.isActivityOnResume(LinkageSelectDeviceActivity.this)) {
                                    return;
                                }

                                // Any failure of the check ends in the generic 3101 error toast.
                                if (null != throwable) {
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_3101));
                                    return;
                                }

                                // State 0 means supported. When h5ResIsMissing returns true the
                                // helper opens the device's IFTTT page with the current type and
                                // keep flag; otherwise a dialog with the not-supported pop-up text
                                // is built.
                                if (state == 0) {
                                    // 设备支持，检查 ifttt 是否提供
                                    if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
                                        // 提供了，就跳转
                                        IntoDeviceMainPageHelper intoDeviceMainPageHelper = new IntoDeviceMainPageHelper(LinkageSelectDeviceActivity.this);
                                        intoDeviceMainPageHelper.toIFTTTPage(endpointInfo, mType, mKeep);
                                    } else {
                                        // 没有提供，弹窗提示
                                        BLAlertDialog builder = BLAlertDialog.Builder(LinkageSelectDeviceActivity.this)
                                                .setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));
                                        RouteNavigator.setPositiveButton(R.string.common_general_button_i_know, new Object[0], builder);
                                    }
                                } else if (state == 1) {

                                    // State 1 shows the device-not-supported message with an OK
                                    // button.
                                    BLAlertDialog builder = BLAlertDialog.Builder(LinkageSelectDeviceActivity.this)
                                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_no_support));
                                    RouteNavigator.setPositiveButton(R.string.common_ok, new Object[0], builder);
                                } else if (state == 2) {
                                    //网络错误
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                                } else {
                                    // Any code other than 0, 1 or 2 falls back to the same generic
                                    // error toast used for a throwable.
                                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_3101));
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // At least one device has an existing route, so the content is shown and the empty
            // view hidden.
            mLlContent.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume picks up routes that appeared while another screen was in
        // front, such as after returning from the help or IFTTT page.
        if (mType != ConstantsLinkage.Type.ACTION) {
            initDisableList();
        }
    }

    /**
     * Delivered on the main thread, so initDisableList can touch views directly. An endpoint
     * UI-resource sync can change which route paths exist, so the check is repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo info) {
        if (mType != ConstantsLinkage.Type.ACTION) {
            initDisableList();
        }
    }

}
