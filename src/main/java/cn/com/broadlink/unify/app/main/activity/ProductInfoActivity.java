/*
 * Shows the icon and name of a scanned product and then decides how that product is added.
 * onCreate reads the pid, did and SN extras and asks ProductInfoPresenter for the product. The
 * presenter answers through onProductInfo or onFail, which switch between the loading, error and
 * content panels. The confirm button parses the product profile and sends sub-devices through
 * gateway selection, and sends other devices to the add-device route or to a not-supported dialog.
 * The Fastcon presenter reports a finished add through onAddSuccess, which opens the room chooser.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.main.view.IFastconWhiteListView;
import cn.com.broadlink.unify.app.main.view.IProductInfoView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements both view interfaces so that each injected presenter can call back into this screen.
 */
public class ProductInfoActivity extends TitleActivity implements IProductInfoView,
IFastconWhiteListView {
    @BLViewInject(id = R.id.iv_icon)
    public ImageView  mIVIcon;
    @BLViewInject(id = R.id.tv_name)
    public TextView   mTVName;
    @BLViewInject(id = R.id.tv_confirm, textKey = R.string.common_device_configure_button_confirm_add)
    public TextView   mTVConfirm;
    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_add_device_scan_load_device_loading)
    public TextView   mTVLoad;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_add_device_scan_load_device_fail)
    public TextView   mTVError;
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_general_button_reload)
    public Button     mBtnReload;
    @BLViewInject(id = R.id.ll_error)
    public LinearLayout mLLError;
    @BLViewInject(id = R.id.ll_load)
    public LinearLayout  mLLLoad;
    @BLViewInject(id = R.id.rl_content)
    public RelativeLayout mRLContent;
    @Inject
    public ProductInfoPresenter    mProductInfoPresenter;
    @Inject
    public FastconWhiteListPresenter mFastconWhiteListPresenter;

    /**
     * Filled from intent extras in onCreate; mDid is later left-padded with zeros to 32 characters
     * before it is passed on.
     */
    public String mPid;
    public String mDid;
    public String mSN;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProductInfoPresenter.detachView();
        mFastconWhiteListPresenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, because both presenter fields stay null until
        // the injector sets them.
        ActivityHelper.inject(this);
        mProductInfoPresenter.attachView(this);
        mFastconWhiteListPresenter.attachView(this);

        setContentView(R.layout.activity_product_info);
        setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));

        mPid = getIntent().getStringExtra("INTENT_PID");
        mDid = getIntent().getStringExtra("INTENT_DID");
        mSN = getIntent().getStringExtra("INTENT_SN_CODE");
        BLLogUtils.d(ProductInfoActivity.class.getSimpleName(), new StringBuilder().append(" pid = ").append(mPid).append(" ,did = ").append(mDid).append(" ,sn = ").append(mSN).toString());

        // The result comes back later through onProductInfo or onFail; mPid is kept so the reload
        // button can repeat this same request.
        mProductInfoPresenter.getProductInfo(mPid);

        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });
    }

    /**
     * Does not call super, so the back key never closes the page directly; the user must confirm
     * leaving in the dialog.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Only the leave button has a listener, and it routes to the home path; the continue button
     * attaches no action of its own.
     */
    private void showCancelDialog() {
        BLAlertDialog.Builder(ProductInfoActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        RouteNavigator.navigate("/common/home");
                    }
                })
                .show();
    }

    @Override
    public void onProductInfo(final BLProductInfo productInfo) {
        mLLLoad.setVisibility(View.GONE);
        mLLError.setVisibility(View.GONE);
        mRLContent.setVisibility(View.VISIBLE);

        BLImageLoader.load(this, productInfo.getShortcuticon()).into(mIVIcon);
        mTVName.setText(productInfo.getName());
        mTVConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The profile is parsed on every click rather than on load; when parsing returns
                // null, the click does nothing.
                BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
                if (profileInfo != null) {
                    // The order of checks matters: a sub-device that has protocol "16" takes the
                    // Fastcon path even if isTcDev would also match, and isTcDev is only consulted
                    // for sub-devices without that protocol.
                    if (profileInfo.getIssubdev() == 1 && EndpointProtocolTools.containsProtocols(profileInfo, "16")) {
                        // 子设备, 且支持fastcon
                        toGatewayActivity(productInfo, true);
                    } else if (profileInfo.getIssubdev() == 1 && mProductInfoPresenter.isTcDev(mSN)) {
                        // 知了子设备
                        toGatewayActivity(productInfo, false);
                    } else {
                        // Reached by any device that is not a sub-device, and by sub-devices that
                        // match neither earlier check; protocol "1" leads to the add-device route,
                        // and anything else gets the not-supported dialog.
                        if (EndpointProtocolTools.containsProtocols(profileInfo, "1")) {
                            RouteNavigator.navigate("/product/adddevice");
                        } else {
                            BLAlertDialog dialog = BLAlertDialog.Builder(ProductInfoActivity.this)
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_add_device_scan_device_not_support_pop_up_content));
                            RouteNavigator.setPositiveButton(R.string.common_device_button_done, new Object[0], dialog);
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes a sub-device by the number of gateways the presenter finds. A null or empty list goes
     * to the gateway list, as do several gateways or one offline gateway. Only a single online
     * gateway leads to a direct add.
     */
    private void toGatewayActivity(BLProductInfo productInfo, boolean isFastconDev) {
        ArrayList<BLEndpointInfo> bleEndpointInfos = mProductInfoPresenter.getGatewayDevice(productInfo);
        if (bleEndpointInfos != null && bleEndpointInfos.size() > 0) {
            if (bleEndpointInfos.size() == 1) {
                BLEndpointInfo endpoint = bleEndpointInfos.get(0);
                // Online status is read from the shared BLEndpointOnlineStatusHelper instance
                // using the gateway's endpoint id.
                if (BLEndpointOnlineStatusHelper.getInstance().isOffline(endpoint.getEndpointId())) {
                    // 如果网关不在线， 则进入添加网关
                    toGateWayListActivity(bleEndpointInfos, mSN, productInfo);
                    return;
                }

                // 只有一个网关时， 直接进入网关添加子设备
                if (isFastconDev) {
                    // Left-pads mDid with zeros to 32 characters; for example, a 12-character did
                    // gets 20 zeros in front of it.
                    String didNewFlag = "00000000000000000000000000000000".substring(mDid.length());
                    String did = didNewFlag + mDid;
                    mFastconWhiteListPresenter.addDevice(endpoint.getEndpointId(), did, productInfo);
                } else {
                    // tc 子设备
                    String params = new StringBuilder("?action=productAdd&sn=").append(mSN).toString();
                    new IntoDeviceMainPageHelper(this).navigation(endpoint, params);
                }
            } else {
                // 有多个网关时， 进入网关列表
                toGateWayListActivity(bleEndpointInfos, mSN, productInfo);
            }
            // Returning here stops a non-empty list from also reaching the no-gateway call below.
            return;
        }
        // 没有网关， 进入网关配网列表
        toGateWayListActivity(bleEndpointInfos, mSN, productInfo);
    }

    /**
     * The list may be null when no gateway was found, and it is passed through as it is. The SN
     * travels under the key "ITENT_VALUE", so the receiving page must read that exact key.
     */
    private void toGateWayListActivity(ArrayList<BLEndpointInfo> bleEndpointInfos, String value, BLProductInfo productInfo) {
        Intent intent = new Intent(ProductInfoActivity.this, GateWayListActivity.class);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", bleEndpointInfos);
        intent.putExtra("ITENT_VALUE", value);
        intent.putExtra("INTENT_PRODUCT", productInfo);

        // Uses the same 32-character zero padding of mDid as the direct Fastcon add.
        String didNewFlag = "00000000000000000000000000000000".substring(mDid.length());
        String did = didNewFlag + mDid;
        intent.putExtra("INTENT_DID", did);

        startActivity(intent);
        // Finishing here means that pressing back on the gateway list does not return to this
        // page.
        finish();
    }

    @Override
    public void onFail() {
        mLLLoad.setVisibility(View.GONE);
        mLLError.setVisibility(View.VISIBLE);
        mRLContent.setVisibility(View.GONE);
        mBtnReload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mLLLoad.setVisibility(View.VISIBLE);
                mLLError.setVisibility(View.GONE);
                mRLContent.setVisibility(View.GONE);
                mProductInfoPresenter.getProductInfo(mPid);
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onAddSuccess(BLDNADevice deviceEndpointInfo, BLProductInfo productInfo) {
        Intent intent = new Intent();
        intent.setClass(ProductInfoActivity.this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", deviceEndpointInfo);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }
}
