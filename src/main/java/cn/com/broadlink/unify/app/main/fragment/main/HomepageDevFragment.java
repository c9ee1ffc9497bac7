/*
 * Shows the endpoints of one room, or of all devices, and turns taps into navigation or power
 * commands. The injected presenter loads endpoints for mRoomInfoID and calls back
 * onEndpointListSuccess, which refills mEndpointList, the same list object the adapter was built
 * on, so notifying the adapter is enough to redraw. Status listening is registered only while the
 * page is visible and is handed back to the presenter when it is hidden or paused. With room
 * control enabled, a real room also gets an all-on/all-off bar that acts on the power-capable
 * endpoints. EventBus one-key-control events trigger a redraw too.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.presenter.DeviceGroupHelper;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import app.common.route.util.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomepageDevFragment extends HomeDevBaseFragment implements IHomeEndpointListView {

    /**
     * Null until onViewCreated, which is why the visibility and resume callbacks test it before
     * refreshing.
     */
    public HomeDeviceListRcvAdapter mHomepageDeviceListAdapter;

    public HomeEndpointListPresenter mHomeEndpointListEditPresenter;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place, never
     * replaced. Items are typed Object because the presenter's result is; only BLEndpointInfo
     * items are considered for power control.
     */
    public List<Object>                   mEndpointList           = new ArrayList<>();
    /**
     * Rebuilt from each list load by supportPwrEndpointInfos; the all-on and all-off buttons act
     * on exactly these endpoints.
     */
    public List<BLEndpointInfo>           mSupportPwrEndpointInfo = new ArrayList<>();
    public IntoDeviceMainPageHelper       mPageHelper;
    public BLEndpointDataManager          mBLEndpointDataManager;
    public BLRoomDataManager              mRoomDataManager;
    /**
     * Last visibility reported by onFragmentVisibleChange; it decides whether listeners are
     * registered on refresh and whether onPause must release them.
     */
    public boolean                        mIsVisible              = false;

    public Vibrator mVibrator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come before onViewCreated, which uses the presenter and the two data
        // managers. EventBus registration lasts until onDestroy, so onEvent can fire even while
        // the view is hidden.
        ActivityHelper.inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        mIsVisible = isVisible;
        // Before the view is built nothing can be loaded; the first load then happens in onResume.
        if (mHomepageDeviceListAdapter != null) {
            if (mIsVisible) {
                refreshDeviceListView();
            } else {
                // Hands the current list back to the presenter on hide, pairing with the
                // registration made in refreshDeviceListView.
                mHomeEndpointListEditPresenter.onFragmentInVisible(mEndpointList);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before initView and setListener so presenter callbacks already have
        // a target.
        mHomeEndpointListEditPresenter.attachView(this);
        mVibrator = (Vibrator) BLAppUtils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        mPageHelper = new IntoDeviceMainPageHelper(getActivity());
        initView();
        setListener();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHomepageDeviceListAdapter != null) {
            refreshDeviceListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsVisible) {
            mHomeEndpointListEditPresenter.onFragmentInVisible(mEndpointList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLLogUtils.i("onDestroy roomId:" + mRoomInfoID);
        mHomeEndpointListEditPresenter.detachView();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The last argument is true only on the all-devices page, where mRoomInfoID is
        // "ID_ALL_DEVICE".
        mHomepageDeviceListAdapter = new HomeDeviceListRcvAdapter(getActivity(), mEndpointList, mBLEndpointDataManager, mRoomDataManager, "ID_ALL_DEVICE".equals(mRoomInfoID));
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);
    }

    private void refreshDeviceListView() {

        // The loaded list arrives through onEndpointListSuccess; registration below uses whatever
        // mEndpointList holds when it runs.
        mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
        if (mIsVisible) {
            mHomeEndpointListEditPresenter.registerEndpointListStatusListener(mEndpointList);
        }
    }

    /**
     * Reached only after a list load for a real room with room control on: it recomputes the
     * power-capable subset, sets the localized labels and shows the bar.
     */
    private void setAllControlView(List<Object> data) {
        supportPwrEndpointInfos(data);
        mLLAllOn.setText(BLMultiResourceFactory.text(R.string.common_main_room_all_on));
        mLLAllOff.setText(BLMultiResourceFactory.text(R.string.common_main_room_all_off));
        mLLAllControl.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores positions outside the current list, such as a click arriving after the
                // list shrank, and clicks after the fragment lost its activity.
                if (position >= 0 && position < mEndpointList.size() && getActivity() != null) {
                    mPageHelper.navigation(mEndpointList.get(position));
                }
            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onAllControl(DeviceGroupInfo deviceGroupInfo, int on) {
                // Vibrates for 100 ms only when the vibrate setting is on.
                if (BLVibratorUtils.instance().getVibrateStatus()) {
                    mVibrator.vibrate(100);
                }
                List<BLEndpointInfo> data = mBLEndpointDataManager.endpointCacheList();
                // Group members come from the data manager's endpoint cache rather than the
                // displayed list; a null or empty result sends nothing.
                List<BLEndpointInfo> groupDeviceList = DeviceGroupHelper.getInstance().groupDeviceList(data, deviceGroupInfo);
                if (groupDeviceList != null && groupDeviceList.size() > 0) {
                    mHomeEndpointListEditPresenter.devicePwrAllControl(on, groupDeviceList);
                }
            }

            @Override
            public void onControl(BLEndpointInfo endpointInfo, int control, boolean isSupport) {
                // The adapter's control value selects the action: unsupported endpoints get an
                // alert, -1 opens the device page, the child-lock and shortcut constants show a
                // hint or open the shortcut, and any other value is sent as a power command after
                // a vibration.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!isSupport) {
                    // Builds an alert with the not-supported message and an OK button.
                    RouteNavigator.setPositiveButton(R.string.common_ok, new Object[0], BLAlertDialog.Builder(activity)
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_no_support)));
                } else if (control == -1) {
                    mPageHelper.navigation(endpointInfo);
                } else if (control == HomeDeviceListRcvAdapter.CONTROL_CHILD_LOCK) {
                    // Child lock is on: only show a hint
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_mainpage_chilldlock_tip));
                } else if (control == HomeDeviceListRcvAdapter.CONTROL_SHORTCUT) {
                    HomeEndpointShortcutHelper.getInstance().openShortcut(endpointInfo, activity);
                } else {
                    BLVibratorUtils.instance().vibrator(HomepageDevFragment.this.getContext());
                    mHomeEndpointListEditPresenter.devicePwrControl(endpointInfo, control);
                }
            }

        });

        mLLAllOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BLVibratorUtils.instance().getVibrateStatus()) {
                    mVibrator.vibrate(100);
                }
                // Sends power value 1 to every power-capable endpoint of the room; nothing is sent
                // when that subset is empty.
                if (mSupportPwrEndpointInfo.size() > 0) {
                    mHomeEndpointListEditPresenter.devicePwrAllControl(1, mSupportPwrEndpointInfo);
                }
            }
        });

        mLLAllOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BLVibratorUtils.instance().getVibrateStatus()) {
                    mVibrator.vibrate(100);
                }
                // Same as all-on, but sends power value 0.
                if (mSupportPwrEndpointInfo.size() > 0) {
                    mHomeEndpointListEditPresenter.devicePwrAllControl(0, mSupportPwrEndpointInfo);
                }
            }
        });
    }

    /**
     * Keeps only BLEndpointInfo items whose product ID the power query helper reports as
     * supporting power. Example: a list of one non-endpoint item, plug A that supports power and
     * sensor B that does not yields [A].
     */
    private void supportPwrEndpointInfos(List<Object> endpointInfos) {
        mSupportPwrEndpointInfo.clear();
        for (Object endpointInfo : endpointInfos) {
            if (endpointInfo instanceof BLEndpointInfo) {
                BLEndpointInfo info = (BLEndpointInfo) endpointInfo;
                if (EndpointPwrStatusQueryHelper.getInstance().supportPwr(info.getProductId())) {
                    mSupportPwrEndpointInfo.add(info);
                }
            }
        }
    }

    @Override
    public void onEndpointListSuccess(List<Object> endpointInfoList) {
        BLLogUtils.i("onEndpointListSuccess");
        mEndpointList.clear();
        mEndpointList.addAll(endpointInfoList);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        // The bar is skipped on the all-devices page and whenever the room control setting is off.
        if (AppFunctionConfigs.setting.isRoomControlCenter() && !"ID_ALL_DEVICE".equals(mRoomInfoID)) {
            setAllControlView(endpointInfoList);
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Creates a new dialog on every call.
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void showMarketDialog() {
        // Skipped unless resumed, so a hidden or backgrounded page never shows the market prompt.
        if(isResumed()) {
            BLAppMarketDialog.triggerMarket(getActivity());
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void notifyEndpointStatusChanged() {
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(EventOneKeyControl event) {
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

}
