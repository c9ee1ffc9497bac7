/*
 * Builds the device list for a scene or another caller. The endpoints of one room, or all cached
 * endpoints for "ID_ALL_DEVICE", are split into a selectable list and an invalid list, and both go
 * to the adapter. The split runs on resume, whenever the fragment becomes visible, and on each
 * MessageEndpointUiResInfo posted on EventBus. Tapping a selectable row opens the device's H5 page
 * through ARouter. Tapping an invalid row first asks ProductUIScriptManager about the product,
 * then opens a scene page or shows a dialog or a toast.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.adapter.DeviceListAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.route.util.RouteNavigator;

import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SceneDevListFragment extends BaseFragment {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager mRoomDataManger;

    public IntoDeviceMainPageHelper mPageHelper;

    /**
     * Holds the rows that pass every check. Clicks on view type 1 index this list directly by
     * adapter position.
     */
    public List<BLEndpointInfo> mEndpointList = new ArrayList<>();

    /**
     * Holds the rows that fail a check. In the adapter they come after the selectable rows plus
     * one extra row, which is why the click handler applies an offset.
     */
    public List<BLEndpointInfo> mInvalidEndpointList = new ArrayList<>();

    public ArrayList<String> mPidList = new ArrayList<String>();

    /**
     * Lists protocols to match against the protocol derived from each product profile's services.
     * When it is empty, no protocol filtering is done.
     */
    public ArrayList<String> mProtocolList = new ArrayList<String>();

    /**
     * Caches profiles by product ID across refreshes, so later passes skip
     * EndpointProfileTools.profileInfoByPid for products already found.
     */
    public HashMap<String,BLProductProfileInfo> mCachedProfileMap = new HashMap<>();

    public String mRoomID;

    /**
     * Is passed on to the H5 page and to the scene page. When it equals SceneEditActivity's class
     * name, the list also drops products without scene support.
     */
    public String mCallBackUri;

    public DeviceListAdapter mDeviceListAdapter;

    /**
     * Android recreates fragments through the no-arg constructor. That leaves mCallBackUri null
     * and both filter lists empty, so every device with a valid parameter path becomes selectable.
     */
    @SuppressLint("ValidFragment")
    public SceneDevListFragment(String callBackUri, ArrayList<String> pidFilters, ArrayList<String> protoFilters) {
        mCallBackUri = callBackUri;
        // A null filter list is treated like an empty one: no filtering is done on that field.
        if(pidFilters != null){
            mPidList.addAll(pidFilters);
        }
        if(protoFilters != null){
            mProtocolList.addAll(protoFilters);
        }
    }

    public SceneDevListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityHelper.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments!=null){
            mRoomID = arguments.getString("INTENT_ID");
        }
        // Is paired with the unregister in onDestroy. While registered, onUIResSyn reruns the
        // filter.
        EventBus.getDefault().register(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onResume() {
        super.onResume();
        filterSupportSceneDevList();
    }

    /**
     * Rebuilds both lists from the endpoint cache and pushes them to the adapter. A device is
     * selectable only if it has a parameter path accepted by RouteNavigator.exists and matches at
     * least one of the filters that are set, or no filter is set. For SceneEditActivity callbacks
     * it must also pass isSupportScene. For example, with protocol filter ["p"] and product filter
     * ["a"], a device of product "b" using "p" is selectable, while one of product "b" using "q"
     * goes to the invalid list.
     */
    private void filterSupportSceneDevList(){
        List<BLEndpointInfo> endpointInfoList;
        if(mRoomID.equals("ID_ALL_DEVICE")){
            endpointInfoList = mEndpointDataManager.endpointCacheList();
        }else{
            endpointInfoList = mEndpointDataManager.endpointCacheListByRoom(mRoomID);
        }
        mEndpointList.clear();
        mInvalidEndpointList.clear();
        boolean hasProtoFilters = mProtocolList!=null && !mProtocolList.isEmpty();
        boolean hasPidFilters = mPidList!=null && !mPidList.isEmpty();
        boolean isProtoFilters;
        boolean isPidFilters;
        for(BLEndpointInfo endpointInfo:endpointInfoList){
            String path = EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId());
            // A device with no parameter path, or whose path makes RouteNavigator.exists return false, is invalid
            // before any filter is tried.
            if(TextUtils.isEmpty(path) || !RouteNavigator.exists(path)){
                mInvalidEndpointList.add(endpointInfo);
                continue;
            }

            isProtoFilters = false;
            if(hasProtoFilters){
                BLProductProfileInfo productProfileInfo = mCachedProfileMap.get(endpointInfo.getProductId());
                if(productProfileInfo==null){
                    productProfileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                    mCachedProfileMap.put(endpointInfo.getProductId(),productProfileInfo);
                }
                // A profile that cannot be found counts as no protocol match.
                if(productProfileInfo!=null && mProtocolList.contains(EndpointProfileTools.getDevProtocol(productProfileInfo.getSrvs()))){
                    isProtoFilters = true;
                }
            }

            isPidFilters = false;
            if(hasPidFilters){
                if(mPidList.contains(endpointInfo.getProductId())){
                    isPidFilters = true;
                }
            }

            // The two filters combine with OR: passing either filter that is set is enough. With
            // neither filter set, every device passes this step.
            if((hasProtoFilters && isProtoFilters) || (hasPidFilters && isPidFilters) || (!hasPidFilters && !hasProtoFilters)) {
                // Checks scene support only for SceneEditActivity callbacks. Other callers take
                // every device that passed the filters.
                if (isFromScene()) {
                    if (EndpointResPathProvider.isSupportScene(endpointInfo.getProductId())) {
                        mEndpointList.add(endpointInfo);
                    } else {
                        mInvalidEndpointList.add(endpointInfo);
                    }
                } else {
                    mEndpointList.add(endpointInfo);
                }
            }else{
                mInvalidEndpointList.add(endpointInfo);
            }
        }
        mDeviceListAdapter.notifyDataSetChanged(mEndpointList,mInvalidEndpointList);
    }

    /**
     * Returns true only when mCallBackUri is exactly SceneEditActivity's fully qualified class
     * name. A null mCallBackUri gives false.
     */
    private boolean isFromScene(){
        boolean isFromScene = false;
        if(SceneEditActivity.class.getName().equals(mCallBackUri)){
            isFromScene = true;
        }
        return isFromScene;
    }

    /**
     * Runs on the main thread because it refreshes the adapter. Each UI resource sync reruns the
     * whole filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo uiResInfo){
        filterSupportSceneDevList();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            filterSupportSceneDevList();
        }
    }

    public BLProgressDialog mProgressDialog;

    @Override
    public void onDestroy() {
        // Dismisses and clears the dialog first, so a support-check callback that arrives later
        // finds null and skips its own dismiss.
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mProgressDialog = BLProgressDialog.createDialog(getActivity());
        mPageHelper = new IntoDeviceMainPageHelper(getActivity());
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Hands the adapter the same list objects that filterSupportSceneDevList clears and
        // refills, along with the room ID and the room manager.
        mDeviceListAdapter = new DeviceListAdapter(getActivity(),mEndpointList,mInvalidEndpointList,mRoomID,mRoomDataManger);
        mRvContent.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(int position) {
                if(mDeviceListAdapter.getItemViewType(position) == 1){
                    // Opens the tapped endpoint's H5 page in scene mode with action 1. Request
                    // code 1002 sends the result back to the hosting activity's onActivityResult.
                    ARouter.getInstance().build("/device/h5").withString("urlParams","?type=scene").withInt("action",1).withString("callBackUrl",mCallBackUri).withString("did",mEndpointList.get(position).getEndpointId())
                            .navigation(getActivity(),1002);
                }else if(mDeviceListAdapter.getItemViewType(position) == 3){
                    // Maps a tapped position to its index in the invalid list. For example, with 3
                    // selectable devices, position 5 gives index 5 - 1 - 3 = 1, the second invalid
                    // device.
                    int index = position - 1 - mEndpointList.size();
                    BLEndpointInfo endpointInfo = mInvalidEndpointList.get(index);
                    mProgressDialog.show();
                    ProductUIScriptManager.getInstance().checkProductIsSupport(endpointInfo.getProductId()).subscribe(new BiConsumer<Integer, Throwable>() {
                        @Override
                        public void accept(Integer result, Throwable throwable) throws Exception {
                            FragmentActivity activity = getActivity();
                            // Ignores the answer when the activity is no longer resumed.
                            if (!BLAppUtils.isActivityOnResume(activity)) {
                                return;
                            }
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            if (throwable != null) {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_3101));
                                return;
                            }
                            // For result 0, when h5ResIsMissing returns true the scene page opens
                            // for this endpoint with the callback URI. Otherwise an alert shows
                            // the common_scene_select_device_not_support_pop_up_content message.
                            if (result == 0) {
                                if (EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId())) {
                                    mPageHelper.toScenePage(endpointInfo,mCallBackUri);
                                } else {
                                    RouteNavigator.setPositiveButton(R.string.common_general_button_i_know, new Object[0], BLAlertDialog.Builder(activity).setMessage(BLMultiResourceFactory.text(R.string.common_scene_select_device_not_support_pop_up_content)));
                                }
                            } else if (result == 1) {
                                // Result 1 shows an alert with common_device_no_support. Result 2
                                // shows a network-error toast. Any other value shows the same
                                // common_error_3101 toast as a failed check.
                                RouteNavigator.setPositiveButton(R.string.common_ok, new Object[0], BLAlertDialog.Builder(activity).setMessage(BLMultiResourceFactory.text(R.string.common_device_no_support)));
                            } else if (result == 2) {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                            } else {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_3101));
                            }
                        }
                    });
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
