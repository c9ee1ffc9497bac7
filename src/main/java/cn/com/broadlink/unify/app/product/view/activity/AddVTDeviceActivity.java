/*
 * Creates a virtual-button device and opens the naming screen for it. On create it runs two
 * requests on an io thread and combines them with zip. The endpoint data manager applies for a
 * virtual device of the VT_PID product, using the type derived from that pid, while the product
 * service fetches that product's detail. The pair names the device after the product and becomes
 * the intent for FindDeviceSetNameActivity. A failure from either source shows a server-failure
 * toast and leaves the screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds a virtual button: a device of the cloud alone (the product the virtual-button widget
 * offers), whose device id the cloud gives. The naming screen follows, which adds it to a room.
 */
@Route(path = "/product/addVtDevice")
public class AddVTDeviceActivity extends TitleActivity {

    /** The product of virtual buttons. */
    public static final String VT_PID = "00000000000000000000000079110100";

    /**
     * Nothing in this class assigns it; onCreate uses it only after ActivityHelper.inject(this)
     * has run.
     */
    public BLEndpointDataManager mEndpointDataManager;

    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_general_load_ing)
    public TextView mTVLoading;

    public Disposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_find_device);
        setTitle(BLMultiResourceFactory.text(R.string.common_virtual_add_device_title));
        setBackBlackVisible();
        findViewById(R.id.tv_skip).setVisibility(View.GONE);

        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(VT_PID);
        // zip waits for both sources and pairs their first items, so the naming screen opens only
        // once both the device and the product detail have arrived. An error from either source
        // ends the chain in the error handler.
        mDisposable = Observable.zip(mEndpointDataManager.applyVDeviceInfo((int) EndpointUtils.pid2type(VT_PID), VT_PID),
                IProductService.Creater.newService(false).productDetail(param),
                new BiFunction<BLDNADevice, ProductInfoResult, Intent>() {
                    @Override
                    public Intent apply(BLDNADevice device, ProductInfoResult result) throws Exception {
                        // A missing or failed product detail is turned into an error, so the
                        // subscriber's error branch handles it the same way as a network failure.
                        if (result == null || !result.isSuccess() || result.getProductinfo() == null) {
                            throw new Exception("no product of virtual buttons");
                        }
                        device.setName(result.getProductinfo().getName());
                        Intent intent = new Intent(AddVTDeviceActivity.this, FindDeviceSetNameActivity.class);
                        intent.putExtra("INTENT_DEVICE", device);
                        intent.putExtra("mProductInfo", result.getProductinfo());
                        return intent;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    startActivity(intent);
                    // This screen only bridges to the naming screen, so it closes as soon as that
                    // screen starts.
                    finish();
                }, error -> {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_server_failure));
                    back();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending requests and keeps the callbacks from starting activities
        // after this screen is gone.
        mDisposable.dispose();
    }
}
