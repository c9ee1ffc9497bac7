/*
 * Lists products for a virtual try-out and opens a chosen one's device page in virtual mode.
 * onCreate wires the adapter to mProductList, which it shares with the click handler, and asks the
 * presenter to load products. The presenter answers with onProductList, which replaces the list
 * contents in place, or with onProductListFailed, which shows a server failure toast. A tap asks
 * the presenter for a virtual endpoint built from the product and hands it to
 * IntoDeviceMainPageHelper with the VIRTUAL device type.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.VirtualExperienceAdapter;
import cn.com.broadlink.unify.app.device.common.ActivityPathDevice;
import cn.com.broadlink.unify.app.device.presenter.VirtualExperiencePresenter;
import cn.com.broadlink.unify.app.device.view.IVirtualExperienceMvpView;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual experience, opened from the home page's virtual block: the products the build offers
 * to try, with their names and icons. A tap opens the product's device page in virtual mode, on a
 * record made for the product; nothing joins the family.
 */
@Route(path = ActivityPathDevice.VirtualExperience.PATH)
public class VirtualExperienceActivity extends TitleActivity implements IVirtualExperienceMvpView {

    /**
     * Set by DaggerAppComponent; it must be set before onCreate calls attachView.
     */
    public VirtualExperiencePresenter mVirtualExperiencePresenter;

    @BLViewInject(id = R.id.rv_device)
    public RecyclerView mRvProduct;

    /**
     * The same object is given to the adapter and read by the click handler, so it is only cleared
     * and refilled, never reassigned.
     */
    public List<BLProductInfo> mProductList = new ArrayList<>();

    public VirtualExperienceAdapter mAdapter;

    public IntoDeviceMainPageHelper mIntoDeviceMainPageHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_virtual_experience);
        mVirtualExperiencePresenter.attachView(this);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_general_virtual));

        mIntoDeviceMainPageHelper = new IntoDeviceMainPageHelper(this);
        mAdapter = new VirtualExperienceAdapter(mProductList);
        mRvProduct.setLayoutManager(new LinearLayoutManager(this));
        mRvProduct.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // -1 while the row is being laid out again.
                if (position >= 0 && position < mProductList.size()) {
                    // The endpoint comes from virtualEndpoint for the tapped product, and the
                    // helper opens it with the VIRTUAL type.
                    mIntoDeviceMainPageHelper.navigation(mVirtualExperiencePresenter.virtualEndpoint(mProductList.get(position)),
                            DeviceModeConfig.DeviceType.VIRTUAL);
                }
            }
        });
        // Called after attachView and after the adapter is set, so an answer has a view to reach
        // and a list to show in.
        mVirtualExperiencePresenter.loadProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVirtualExperiencePresenter.detachView();
    }

    @Override
    public void onProductList(List<BLProductInfo> list) {
        mProductList.clear();
        // clear then addAll replaces the rows rather than appending, so a repeated load does not
        // duplicate products; list must not be null.
        mProductList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onProductListFailed() {
        // The current rows are left as they were; a failure does not clear earlier products.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_server_failure));
    }
}
