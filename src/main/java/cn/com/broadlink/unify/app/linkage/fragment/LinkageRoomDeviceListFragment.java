/*
 * Lists the devices of one room, or of every room, for a linkage rule and splits them into rows
 * the current rule role can use and rows it cannot. ACTION keeps devices whose product supports
 * scenes; EVENT and CONDITION keep devices whose product supports IFTTT. The two lists are rebuilt
 * in filterSupportDevList on resume, when the fragment becomes visible, and on each
 * MessageEndpointUiResInfo event received through EventBus. Tapping a usable row opens
 * LinkageDeviceH5Activity with role-specific extras. Tapping an unusable row runs an asynchronous
 * product check and then opens an IFTTT page or shows a dialog or toast. The two data managers are
 * injected in onAttach, which comes before every method that reads them.
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageHelpActivity;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageDeviceListAdapter;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage.Type;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import app.common.route.util.RouteNavigator;

import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkageRoomDeviceListFragment extends BaseFragment {

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManger;

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    public LinkageDeviceListAdapter mDeviceListAdapter;

    /**
     * These two list objects are passed to the adapter constructor and again to
     * notifyDataSetChanged, and filtering clears and refills them in place rather than replacing
     * them, so both sides always see the same lists.
     */
    public List<BLEndpointInfo> mEndpointList        = new ArrayList<>();
    public List<BLEndpointInfo> mInvalidEndpointList = new ArrayList<>();

    /**
     * Read from the "INTENT_ID" argument; "ID_ALL_DEVICE" selects every cached endpoint.
     * filterSupportDevList calls equals on it, so the argument must be supplied.
     */
    public String mRoomID;
    /**
     * Read from the "INTENT_SELECT_KEEPTIME" argument and forwarded unchanged to the event and
     * condition screens and to the IFTTT page.
     */
    public boolean mKeep;


    public BLProgressDialog mProgressDialog;

    public HashMap<String, BLProductProfileInfo> mCachedProfileMap = new HashMap<>();

    /**
     * Defaults to ACTION when neither the constructor nor saved state sets it. It picks the
     * support check used for filtering and the extras a tap sends.
     */
    public Type mType = Type.ACTION;

    /**
     * Instantiates a new room device list fragment.
     */
    public LinkageRoomDeviceListFragment() {
        super();
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so mType is
     * restored from the saved instance state in onCreate.
     */
    @SuppressLint("ValidFragment")
    public LinkageRoomDeviceListFragment(Type type) {
        super();
        this.mType = type;
    }

    /**
     * The injection must run here because filterSupportDevList and onViewCreated read
     * mEndpointDataManager and mRoomDataManger.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // member injection
        ActivityHelper.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read again on every create. Saved state replaces mType only when it holds
        // a non-null value, so a system-recreated fragment gets its role back instead of staying
        // at ACTION.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomID = bundle.getString("INTENT_ID");
            mKeep = bundle.getBoolean("INTENT_SELECT_KEEPTIME");
        }
        if (savedInstanceState != null) {
            Type savedType = (Type) savedInstanceState.getSerializable("INTENT_TYPE");
            if (savedType != null) {
                mType = savedType;
            }
        }
        // Registered here and unregistered in onDestroy, so onUIResSyn can be called at any point
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("INTENT_TYPE", mType);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onDestroy() {
        // Dismissing and clearing the dialog here means an asynchronous check that finishes later
        // sees null and skips its own dismiss.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            filterSupportDevList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        filterSupportDevList();
    }

    private void filterSupportDevList() {

        List<BLEndpointInfo> cacheEndpointList;

        // The all-devices sentinel reads the whole endpoint cache; any other ID reads only that
        // room's cache.
        if (mRoomID.equals("ID_ALL_DEVICE")) {
            cacheEndpointList = mEndpointDataManager.endpointCacheList();
        } else {
            cacheEndpointList = mEndpointDataManager.endpointCacheListByRoom(mRoomID);
        }

        mEndpointList.clear();
        mInvalidEndpointList.clear();

        // For ACTION, EVENT and CONDITION each endpoint lands in exactly one of the two lists. A
        // type outside those three adds it to neither.
        for (BLEndpointInfo endpointInfo : cacheEndpointList) {
            if (mType == Type.ACTION) {
                if (EndpointResPathProvider.isSupportScene(endpointInfo.getProductId())) {
                    mEndpointList.add(endpointInfo);
                } else {
                    mInvalidEndpointList.add(endpointInfo);
                }
            } else if (mType == Type.EVENT || mType == Type.CONDITION) {
                if (EndpointResPathProvider.isSupportIFTTT(endpointInfo.getProductId())) {
                    mEndpointList.add(endpointInfo);
                } else {
                    mInvalidEndpointList.add(endpointInfo);
                }
            }
        }
        mDeviceListAdapter.notifyDataSetChanged(mEndpointList, mInvalidEndpointList);
    }


    /**
     * Delivered on the main thread, so refiltering and adapter updates run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo messageEndpointUiResInfo) {
        filterSupportDevList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mProgressDialog = BLProgressDialog.createDialog(getActivity());
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets the same list instances plus the room ID, room manager and role. It
        // must exist before onResume, because filtering calls notifyDataSetChanged on it.
        mDeviceListAdapter = new LinkageDeviceListAdapter(getActivity(), mEndpointList, mInvalidEndpointList, mRoomID, mRoomDataManger, mType);

        mRvContent.setAdapter(mDeviceListAdapter);

        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(int position) {


                // view type 1: supported device row
                if (mDeviceListAdapter.getItemViewType(position) == 1) {

                    if (mType == Type.ACTION) {

                        Intent intent = new Intent(getActivity(), LinkageDeviceH5Activity.class);
                        intent.putExtra("urlParams", "?type=scene");
                        intent.putExtra("action", 1);
                        // A usable row's adapter position is used directly as its index, so usable
                        // rows start at position 0.
                        intent.putExtra("did", mEndpointList.get(position).getEndpointId());
                        intent.putExtra("INTENT_TYPE", mType);
                        // Started through the host activity, so the 1002 result reaches the
                        // activity's onActivityResult rather than this fragment.
                        getActivity().startActivityForResult(intent, 1002);

                    } else if (mType == Type.EVENT) {

                        Intent intent = new Intent(getActivity(), LinkageDeviceH5Activity.class);
                        intent.putExtra("urlParams", "?action=trigger");
                        intent.putExtra("action", 2);
                        intent.putExtra("did", mEndpointList.get(position).getEndpointId());
                        intent.putExtra("INTENT_SELECT_KEEPTIME", mKeep);
                        intent.putExtra("INTENT_TYPE", mType);
                        getActivity().startActivityForResult(intent, 1002);

                    } else if (mType == Type.CONDITION) {


                        Intent intent = new Intent(getActivity(), LinkageDeviceH5Activity.class);
                        intent.putExtra("urlParams", "?action=condition");
                        // EVENT and CONDITION both send action 2 and the keep flag and differ only
                        // in urlParams, while ACTION sends action 1 and no keep flag.
                        intent.putExtra("action", 2);
                        intent.putExtra("did", mEndpointList.get(position).getEndpointId());
                        intent.putExtra("INTENT_SELECT_KEEPTIME", mKeep);
                        intent.putExtra("INTENT_TYPE", mType);
                        getActivity().startActivityForResult(intent, 1002);

                    }

                // view type 3: unsupported device row
                } else if (mDeviceListAdapter.getItemViewType(position) == 3) {

                    // Converts the adapter position into an index in mInvalidEndpointList by
                    // skipping the usable rows and one row in between. For example, with 3 usable
                    // devices the first unusable row is at position 4, and 4 - 1 - 3 = 0.
                    position = position - 1 - mEndpointList.size();

                    BLEndpointInfo endpointInfo = mInvalidEndpointList.get(position);

                    // Shown before the asynchronous check, and dismissed first thing in its
                    // callback whatever the outcome.
                    mProgressDialog.show();

                    ProductUIScriptManager.getInstance()
                            .checkProductIsSupport(endpointInfo.getProductId())
                            .subscribe(new BiConsumer<Integer, Throwable>() {
                                @Override
                                public void accept(Integer integer, Throwable throwable) throws Exception {

                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }

                                    final FragmentActivity activity = getActivity();
                                    // If the activity is no longer resumed, the result is dropped
                                    // after the dialog is dismissed, so no page, dialog or toast
                                    // appears.
                                    if (!BLAppUtils.isActivityOnResume(activity)) {
                                        return;
                                    }
                                    if (throwable != null) {
                                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_3101));
                                        return;
                                    }
                                    // For code 0, h5ResIsMissing decides the path: true opens the
                                    // IFTTT page through IntoDeviceMainPageHelper with the role
                                    // and keep flag, and false shows the not-supported alert.
                                    if (integer == 0) {
                                        boolean ifttterResIsMissing = EndpointResPathProvider.h5ResIsMissing(endpointInfo.getProductId());

                                        if (ifttterResIsMissing) {
                                            new IntoDeviceMainPageHelper(getActivity()).toIFTTTPage(endpointInfo, mType, mKeep);
                                        } else {
                                            BLAlertDialog alertDialog = BLAlertDialog.Builder(getActivity())
                                                    .setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));

                                            int btnText = R.string.common_general_button_i_know;
                                            Object[] bindArgs = new Object[]{};

                                            RouteNavigator.setPositiveButton(btnText, bindArgs, alertDialog);
                                        }
                                    } else if (integer == 1) {
                                        BLAlertDialog alertDialog = BLAlertDialog.Builder(activity)
                                                .setMessage(BLMultiResourceFactory.text(R.string.common_device_no_support));

                                        int btnText = R.string.common_ok;
                                        Object[] bindArgs = new Object[]{};

                                        RouteNavigator.setPositiveButton(btnText, bindArgs, alertDialog);

                                    } else if (integer == 2) {
                                        // Code 2 shows a network error toast instead of a dialog.
                                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                                    } else {
                                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_3101));
                                    }
                                }
                            });
                }

            }
        });

        mDeviceListAdapter.setOnHelpClickListener(new LinkageDeviceListAdapter.OnHelpClickListener() {
            @Override
            public void onHelpClick() {
                // Started from the fragment itself with no extras and no result expected.
                Intent intent = new Intent(getActivity(), LinkageHelpActivity.class);
                startActivity(intent);
            }
        });

        // The base class runs only after the layout manager, adapter and both listeners are in
        // place.
        super.onViewCreated(view, savedInstanceState);
    }

}
