/*
 * Shows the sub-devices of one gateway as a list, or an empty-state layout when there are none.
 * onCreate injects dependencies, attaches the view to the presenter, loads the data and only then
 * builds the views. That order is needed because initView picks the list or the empty state from
 * the size of the list that initData filled. That one list is handed by reference to the adapter,
 * which also looks up room names through the injected room manager.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.SubDeviceListAdapter;
import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubDeviceListActivity extends TitleActivity implements IBaseMvpView {

    @BLViewInject(id = R.id.rv_device)
    public RecyclerView            mRvDevice;
    @BLViewInject(id = R.id.data_layout)
    public LinearLayout            mDataLayout;
    @BLViewInject(id = R.id.rl_no_device)
    public RelativeLayout          mNoDeviceLayout;
    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_device_property_sub_device_num)
    public TextView                mTvTip;
    @BLViewInject(id = R.id.no_device_tip, textKey = R.string.common_device_property_sub_device_no)
    public TextView                mNoDeviceTip;

    public BLRoomDataManager     mRoomDataManger;
    public SubDeviceListPresenter mSubDeviceListPresenter;

    /**
     * Starts empty, so initView can read its size even when the presenter returns no list.
     */
    public List<BLEndpointInfo> mSubEndpointInfos = new ArrayList<BLEndpointInfo>();

    public String  mGatewayId;
    public SubDeviceListAdapter mSubDeviceListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and room manager fields are assigned only by injection, so this call comes
        // before any use of them.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_sub_device_list);

        mSubDeviceListPresenter.attachView(this);

        initData();
        initView();
    }

    private void initData() {
        // The gateway id comes from the "INTENT_ID" extra and is passed unchanged to the
        // presenter.
        mGatewayId = getIntent().getStringExtra("INTENT_ID");
        List<BLEndpointInfo> subEndpintInfos = mSubDeviceListPresenter.getSubEndpintInfos(mGatewayId);
        if (subEndpintInfos != null) {
            // Sorts ascending by order: orders 2 and 5 give 2 - 5 = -3, so the order-2 endpoint
            // comes first.
            Collections.sort(subEndpintInfos, new Comparator<BLEndpointInfo>() {
                @Override
                public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });
            mSubEndpointInfos.addAll(subEndpintInfos);
        }
    }

    private void initView() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_sub_device));

        // With no sub-devices, no adapter is created and the list layout is swapped for the
        // empty-state layout.
        if (mSubEndpointInfos.size() > 0) {
            setTipText();
            mSubDeviceListAdapter = new SubDeviceListAdapter(mSubEndpointInfos, mRoomDataManger);
            mRvDevice.setLayoutManager(new LinearLayoutManager(this));
            mRvDevice.setAdapter(mSubDeviceListAdapter);
        } else {
            mDataLayout.setVisibility(View.GONE);
            mNoDeviceLayout.setVisibility(View.VISIBLE);
        }
    }

    // Shows the tip text with the device count highlighted in the theme color
    private void setTipText() {
        String num = mSubEndpointInfos.size() + "";

        String tips = BLMultiResourceFactory.text(R.string.common_device_property_sub_device_num, num);
        // Splits the formatted tip around the count so the number can be colored on its own; with
        // 3 devices and a tip of "3 sub-devices", split[0] is "" and split[1] is " sub-devices".
        String[] split = tips.split(num);
        BLSpanUtils utils = new BLSpanUtils();
        utils.append(split[0]).setForegroundColor(getResources().getColor(R.color.text_hint));
        utils.append(num).setForegroundColor(getResources().getColor(R.color.theme_normal));
        // String.split drops trailing empty pieces, so when the count ends the tip only one piece
        // exists and nothing is appended after the number.
        if (split.length > 1) {
            utils.append(split[1]).setForegroundColor(getResources().getColor(R.color.text_hint));
        }
        mTvTip.setText(utils.create());
    }
}
