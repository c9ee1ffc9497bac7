/*
 * Builds the list of remote-device types the user can add, and opens the chosen type's setup
 * screen through ARouter. onCreate fills mTypeList first, then builds the adapter from that filled
 * list, then attaches the click listener to that adapter, so each step depends on the one before
 * it. A click position is used as an index straight back into mTypeList to fetch the route to
 * open.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.adapter.AddRemoteDeviceTypeListAdapter;
import cn.com.broadlink.unify.app.product.view.adapter.AddRemoteDeviceTypeListAdapter.AddRemoteTypeData;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/devicetype")
public class AddRemoteDeviceTypeActivity extends TitleActivity{

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_ir_ir_control_ir_rf_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVContent;

    /**
     * Row models in display order. The click handler reads this list with the adapter position, so
     * the rows shown and the entries here must stay in the same order.
     */
    public List<AddRemoteTypeData>            mTypeList = new ArrayList<>();
    public AddRemoteDeviceTypeListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remote_device_type);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf));
        setBackBlackVisible();
        initData();
        initView();
        setListener();
    }

    /**
     * Adds two to four entries. The RM entry always comes first, the phone-IR entry is added only
     * when androidIREnable is set, the Wi-Fi entry only when isWifiBoxEnable returns true, and the
     * virtual-button entry always comes last. With both flags off the screen shows two rows: RM,
     * then virtual.
     */
    private void initData() {
        AddRemoteTypeData rm = new AddRemoteTypeData();
        rm.setTitle(BLMultiResourceFactory.text(R.string.common_rm_add_device_title));
        rm.setDesc(BLMultiResourceFactory.text(R.string.common_rm_add_device_content));
        rm.setPic(R.mipmap.icon_add_infrared);
        rm.setRoute("/product/rmlist");
        mTypeList.add(rm);

        if (AppFunctionConfigs.androidIREnable){
            // Phone Ir
            AddRemoteTypeData irPhone = new AddRemoteTypeData();
            irPhone.setTitle(BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_phone));
            irPhone.setDesc(BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_phone_tips));
            irPhone.setPic(R.mipmap.icon_add_iphoneinfrared);
            irPhone.setRoute("/ir/add");
            mTypeList.add(irPhone);
        }

        // wifi
        if (AppFunctionConfigs.product.isWifiBoxEnable()){
            AddRemoteTypeData wifi    = new AddRemoteTypeData();
            wifi.setTitle(BLMultiResourceFactory.text(R.string.common_wifi_add_device_title));
            wifi.setDesc(BLMultiResourceFactory.text(R.string.common_wifi_add_device_content));
            wifi.setPic(R.mipmap.icon_add_wifitv);
            wifi.setRoute("/product/rokudevice");
            mTypeList.add(wifi);
        }

        // Added after the optional entries, so it stays the last row whatever the flags are.
        AddRemoteTypeData vt    = new AddRemoteTypeData();
        vt.setTitle(BLMultiResourceFactory.text(R.string.common_virtual_add_device_title));
        vt.setDesc(BLMultiResourceFactory.text(R.string.common_virtual_add_device_content));
        vt.setPic(R.mipmap.icon_add_virtualbutton);
        vt.setRoute("/product/addVtDevice");
        mTypeList.add(vt);
    }


    private void initView() {
        // The adapter is created from the already populated list, so initData must run before this
        // method.
        mAdapter = new AddRemoteDeviceTypeListAdapter(mTypeList);
        mRVContent.setLayoutManager(new LinearLayoutManager(this));
        mRVContent.setAdapter(mAdapter);
    }

    /**
     * Must run after initView, because mAdapter is still null until then.
     */
    private void setListener() {
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int pos) {
                // A row with a null or empty route is ignored instead of being passed to ARouter.
                if (!TextUtils.isEmpty(mTypeList.get(pos).getRoute())) {
                    ARouter.getInstance().build(mTypeList.get(pos).getRoute()).navigation();
                }
            }
        });
    }

}
