/*
 * Shows the categories a device group can be built from. initData asks the presenter for
 * categories, and updateView turns each one into a collapsed DeviceGroupProductData in
 * mDevGroupProductList; only the first is expanded and has its products requested. The presenter
 * answers through the IGroupTypeView callbacks below, which refresh the adapter, drop categories
 * reported as having no match, or switch to the no-data or no-match layouts. Tapping a category
 * toggles it and requests its products while its state is "load", and tapping a product opens
 * GroupDeviceListSelectActivity. The presenter is attached in onCreate before any request and
 * detached in onDestroy.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.adapter.DeviceGroupTypeSelectAdapter;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupProductData;
import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;
import cn.com.broadlink.unify.app.device_group.view.IGroupTypeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GroupTypeActivity extends TitleActivity implements IGroupTypeView {

    public static String TAG = "Group";
    @BLViewInject(id = R.id.rv_group)
    public RecyclerView                    mRvGroup;
    @BLViewInject(id = R.id.tv_title_group, textKey = R.string.common_main_creat_group)
    public TextView      mTvTitle;
    @BLViewInject(id = R.id.tv_desc_group, textKey = R.string.common_main_group_creat_tip)
    public TextView      mTvTip;
    @BLViewInject(id = R.id.ll_no_match)
    public LinearLayout  mNoMatchLayout;
    @BLViewInject(id = R.id.tv_no_match)
    public TextView      mTvNoMatch;
    @BLViewInject(id = R.id.ll_no_data)
    public LinearLayout  mNoDataLayout;
    @BLViewInject(id = R.id.tv_nodata_title, textKey = R.string.common_main_creat_cannot_group)
    public TextView      mNoDataTitle;
    @BLViewInject(id = R.id.tv_nodata_tip, textKey = R.string.common_main_creat_not_support_home_group)
    public TextView      mNoDataTip;
    @BLViewInject(id = R.id.iv_no_match)
    public ImageView     mIvNoMatch;
    @BLViewInject(id = R.id.data_layout)
    public ConstraintLayout mDataLayout;

    /**
     * Not view-injected; it is set only when showNoMatchLayout runs, so it stays null before that.
     */
    public Button                      mBtnCancel;
    /**
     * Assigned by GroupTypeActivity_MembersInjector; every request on this screen goes through it.
     */
    public GroupTypePresenter          mGroupTypePresenter;
    public DeviceGroupTypeSelectAdapter mDevGroupSelectAdapter;
    /**
     * The same list is handed to the adapter in initView, and code here mutates it and then calls
     * notifyDataSetChanged.
     */
    public List<DeviceGroupProductData> mDevGroupProductList = new ArrayList<>();
    public BLProgressDialog             mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView, which dereferences mGroupTypePresenter.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_group_type);
        mGroupTypePresenter.attachView(this);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGroupTypePresenter.detachView();
    }

    private void initView() {
        setBackBlackVisible();
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        mRvGroup.setLayoutManager(new LinearLayoutManager(this));
        mDevGroupSelectAdapter = new DeviceGroupTypeSelectAdapter(this, mDevGroupProductList);
        mRvGroup.setAdapter(mDevGroupSelectAdapter);
        // Until this runs mProgressDialog is null, which the null checks in showLoading and
        // dismissLoading allow for.
        mProgressDialog = BLProgressDialog.createDialog(this);
    }

    private void initData() {
        List<String> devRanks = new ArrayList<>();
        // The rank list holds the single value "18" and is passed to the presenter unchanged.
        devRanks.add("18");
        mGroupTypePresenter.getGroupCategoryList(devRanks);
    }

    private void setListener() {

        mDevGroupSelectAdapter.setOnItemClickListener(new DeviceGroupTypeSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Negative positions are ignored before the list is indexed.
                if (position < 0) {
                    return;
                }
                DeviceGroupProductData deviceGroupProductData = mDevGroupProductList.get(position);
                if (!deviceGroupProductData.isExpand()) {
                    deviceGroupProductData.setExpand(true);
                    // A category whose state is no longer "load" is just re-expanded without a new
                    // request.
                    if ("load".equals(deviceGroupProductData.getProductState())) {
                        mGroupTypePresenter.getGroupPidList(deviceGroupProductData);
                    }
                } else {
                    deviceGroupProductData.setExpand(false);
                }
                // Redraws after the toggle so the expanded or collapsed state shows.
                mDevGroupSelectAdapter.notifyDataSetChanged();
            }
        });

        mDevGroupSelectAdapter.setOnItemProductClickListener(new DeviceGroupTypeSelectAdapter.OnItemProductionListener() {
            @Override
            public void onItemProductionListener(DeviceGroupProductData data, BLProductInfo blProductInfo) {
                // Matching endpoints are looked up by the tapped product's pid.
                List<BLEndpointInfo> list = data.getProductMatchMap().get(blProductInfo.getPid());
                Intent intent = new Intent(GroupTypeActivity.this, GroupDeviceListSelectActivity.class);
                // With exactly one matching endpoint, only the single-device flag is sent.
                // Otherwise the extras carry the product, the group name, the category id and the
                // supported pids; a category named "Light" yields "Light " followed by the
                // localized group word.
                if (list.size() == 1) {
                    intent.putExtra("intent_single_device", true);
                } else {
                    List<BLProductInfo> deviceArrayList = new ArrayList<>();
                    deviceArrayList.add(blProductInfo);
                    intent.putParcelableArrayListExtra("INTENT_ARRAY",
                            (ArrayList<? extends Parcelable>) deviceArrayList);
                    String DEVICE_GROUP = BLMultiResourceFactory.text(R.string.common_main_group_name_group);
                    intent.putExtra("INTENT_NAME",
                            data.getName() + " " + DEVICE_GROUP);
                    intent.putExtra("INTENT_ID", data.getCategoryId());
                    intent.putStringArrayListExtra("INTENT_PIDS",
                            data.getSupportProducts());
                }
                startActivity(intent);
            }
        });

        mDevGroupSelectAdapter.setOnItemReRequestListener(new DeviceGroupTypeSelectAdapter.OnItemReRequestListener() {
            @Override
            public void onItemReRequestListener(int position) {
                if (position < 0) {
                    return;
                }
                DeviceGroupProductData deviceGroupProductData = mDevGroupProductList.get(position);
                // Forces the state back to "load" and requests again, whether or not the item is
                // expanded.
                deviceGroupProductData.setProductState("load");
                mGroupTypePresenter.getGroupPidList(deviceGroupProductData);
                mDevGroupSelectAdapter.notifyDataSetChanged();
            }
        });

    }

    private void showNoMatchLayout() {
        // Replaces the title's left views with a grey Cancel button, then shows only the no-match
        // layout inside the data layout.
        removeLeftAllViews();
        mBtnCancel = setBackVisible(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        mBtnCancel.setTextColor(getResources().getColor(R.color.text_hint));
        mRvGroup.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mDataLayout.setVisibility(View.VISIBLE);
        mNoMatchLayout.setVisibility(View.VISIBLE);
        mTvNoMatch.setText(BLMultiResourceFactory.text(R.string.common_main_group_no_main_device_creat));
    }

    @Override
    public void updateView(List<CategoryInfo> categoryList) {
        // With a null or empty list the no-data layout is shown and mDevGroupProductList is left
        // untouched.
        if (categoryList == null || categoryList.size() == 0) {
            mDataLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        BLLogUtils.i(TAG, "请求分类数据成功, list size = " + categoryList.size());
        mDataLayout.setVisibility(View.VISIBLE);
        mNoDataLayout.setVisibility(View.GONE);
        // Categories are appended in the order received, each with state "load" and collapsed.
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryInfo categoryInfo = categoryList.get(i);
            DeviceGroupProductData deviceGroupProductData = new DeviceGroupProductData();
            deviceGroupProductData.setExpand(false);
            deviceGroupProductData.setCategoryId(categoryInfo.getCategoryid());
            deviceGroupProductData.setLink(categoryInfo.getLink());
            deviceGroupProductData.setName(categoryInfo.getName());
            deviceGroupProductData.setRank(categoryInfo.getRank());
            deviceGroupProductData.setProductState("load");
            // Only index 0 is expanded and requested here; the others wait for a tap. No adapter
            // refresh happens in this method; the callbacks below refresh it.
            if (i == 0) {
                deviceGroupProductData.setExpand(true);
                mGroupTypePresenter.getGroupPidList(deviceGroupProductData);
            }
            mDevGroupProductList.add(deviceGroupProductData);
        }
    }

    @Override
    public void getProductListSuccess(DeviceGroupProductData categoryProductData) {
        // The list is made visible once a product result arrives, so it stays hidden until the
        // first category answers.
        mRvGroup.setVisibility(View.VISIBLE);
        mDevGroupSelectAdapter.notifyDataSetChanged();

        String name = categoryProductData.getName();
        List<BLProductInfo> productList = categoryProductData.getProductInfoList();
        List<String> supportPidList = categoryProductData.getSupportProducts();
        // Only logs, and only when both lists are non-null.
        if (productList != null && supportPidList != null) {
            BLLogUtils.i(TAG, "请求指定分类下的产品列表成功, 当前分类名 = " + name + " ; product size = " + productList.size() + " ; supportPid size  = " + supportPidList.size());
        }
    }

    @Override
    public void getProductListError(DeviceGroupProductData categoryProductData) {
        // Errors also redraw the list, so the adapter can show the item's current state.
        mRvGroup.setVisibility(View.VISIBLE);
        mDevGroupSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void getProductNoMatch(DeviceGroupProductData categoryProductData) {

        // Set when the removed category sat at index 0, because only the first category is
        // auto-expanded and requested.
        boolean isFirstDataNoMatch = false;
        String noMatchCategoryId = categoryProductData.getCategoryId();

        // 移除不匹配的分类
        ListIterator<DeviceGroupProductData> it = mDevGroupProductList.listIterator();
        while (it.hasNext()) {
            // Every entry with the reported id is removed. previousIndex gives the index of the
            // element just returned by next.
            if (it.next().getCategoryId().equals(noMatchCategoryId)) {
                int index = it.previousIndex();
                BLLogUtils.d(TAG, "移除分类,index = " + index);
                if (index == 0) {
                    isFirstDataNoMatch = true;
                }
                it.remove();
            }
        }

        // 如果列表为空, 展示无匹配的家庭设备提示
        if (mDevGroupProductList.isEmpty()) {
            BLLogUtils.d(TAG, "所有分类下都无匹配的家庭设备");
            showNoMatchLayout();
            return;
        }

        // 如果第一个分类被移除, 则展开并请求新的第一个分类
        if (isFirstDataNoMatch) {
            BLLogUtils.d(TAG, "第一个分类下无匹配的家庭设备，自动请求下一个分类下产品并进行匹配");
            int newIndex = 0;
            DeviceGroupProductData deviceGroupProductData = mDevGroupProductList.get(newIndex);
            deviceGroupProductData.setProductState("load");
            deviceGroupProductData.setExpand(true);
            mGroupTypePresenter.getGroupPidList(deviceGroupProductData);
        } else {
            mRvGroup.setVisibility(View.VISIBLE);
            mDevGroupSelectAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoading() {
        // Skips show when the dialog is already up, so repeated showLoading calls keep a single
        // dialog.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Dismissing is not guarded by isShowing, so it runs even when the dialog is hidden.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
