/*
 * Shows the devices a received share offers and the account that will receive them, and accepts
 * the share. onCreate reads the share code and device list from the intent and lists the devices
 * without check marks. It fills the account line with the cached account at once, then with the
 * nickname once loadUserDetailInfo answers through onGetUserInfoSuccess. Tapping the button sends
 * the share code to the presenter's addShare. On addDeviceSuccess the page shows a toast, opens
 * /common/home and closes itself.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceShareInfoPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceShareInfoView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * /device/share: the devices a scanned share code offers ("endpointInfoList", "qrCode") and the
 * account they will be shared with; Add accepts the share and returns home, where they are listed
 * among the shared devices.
 */
@Route(path = "/device/share")
public class DeviceShareInfoActivity extends TitleActivity implements IDeviceShareInfoView {

    @BLViewInject(id = R.id.tv_tip)
    public TextView     mTvAccount;
    @BLViewInject(id = R.id.rv_device)
    public RecyclerView mRvDevice;
    /**
     * The accept button; it is enabled only while there are devices to accept.
     */
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_share_accept)
    public Button       mBtnAdd;

    public DeviceShareInfoPresenter mDeviceShareInfoPresenter;

    public ArrayList<BLEndpointInfo> mEndpointList;
    /**
     * Share code from the "qrCode" extra, or null when that extra is missing; it is passed
     * unchanged to addShare.
     */
    public String                    mQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_share_info);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_share_device));
        mDeviceShareInfoPresenter.attachView(this);

        mQrCode = getIntent().getStringExtra("qrCode");
        mEndpointList = getIntent().getParcelableArrayListExtra("endpointInfoList");
        // A missing extra becomes an empty list, so the adapter and the isEmpty check below never
        // see null.
        if (mEndpointList == null) {
            mEndpointList = new ArrayList<>();
        }
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvDevice.setAdapter(new BLBaseRecyclerAdapter<BLEndpointInfo>(mEndpointList, R.layout.item_group_device) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                BLEndpointInfo item = getItem(position);
                holder.setText(R.id.tv_name, item.getFriendlyName());
                holder.setText(R.id.tv_room, item.getMac());
                // Rows reuse the selectable device layout, so the check icon is hidden here.
                holder.setVisible(R.id.iv_check, false);
                BLImageLoader.load(holder.itemView.getContext(), item.getIcon()).placeholder(R.mipmap.icon_homepage_equ)
                        .into((ImageView) holder.get(R.id.iv_icon));
            }
        });
        // With no devices the button stays disabled and cannot be tapped, so addShare is not
        // reached for an empty share.
        mBtnAdd.setEnabled(!mEndpointList.isEmpty());
        mBtnAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mDeviceShareInfoPresenter.addShare(mQrCode);
            }
        });

        // The cached account name shows at once; onGetUserInfoSuccess later replaces it with the
        // nickname from the presenter's lookup.
        mTvAccount.setText(BLMultiResourceFactory.text(R.string.common_device_share_accept_tip,
                BLAccountCacheHelper.userInfo().getAccount()));
        // The lookup uses the current user's id from the same cache as the line above.
        mDeviceShareInfoPresenter.loadUserDetailInfo(BLAccountCacheHelper.userInfo().getUserId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceShareInfoPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        mTvAccount.setText(BLMultiResourceFactory.text(R.string.common_device_share_accept_tip, userInfo.getNickname()));
    }

    @Override
    public void addDeviceSuccess() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_share_added));
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }
}
