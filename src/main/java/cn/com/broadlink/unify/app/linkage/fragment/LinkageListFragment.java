/*
 * Wires the list view and the add and settings buttons to the linkage manager, and sends every
 * redraw through showCacheList, which copies linkageCacheList() into mLinkageList. Cloud loads,
 * deletions and switch toggles run on the io scheduler, come back on the main thread and then
 * redraw from the cache, not from their replies. All subscriptions share mDisposables, which is
 * cleared with the view. Admin rights are checked at each redraw and each tap.
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageListAdapter;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.DataLinkageList;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The Linkage tab: the current family's linkages. The cached list shows at once and the cloud's
 * list replaces it whenever the tab becomes visible. The family's administrator adds a linkage,
 * opens one to edit it, switches one on or off and deletes one with a long press; the top also
 * leads to the daylight-saving setting.
 */
public class LinkageListFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_automation_list_title)
    public TextView     mTVTitle;
    @BLViewInject(id = R.id.iv_add)
    public ImageView    mIVAdd;
    @BLViewInject(id = R.id.iv_setting)
    public ImageView    mIVSetting;
    @BLViewInject(id = R.id.listview)
    public ListView     mListView;
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout mLLEmpty;
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_automation_list_empty)
    public TextView     mTVEmpty;

    /**
     * Set by ActivityHelper.inject in onAttach, before onViewCreated builds the adapter with two
     * of them.
     */
    public BLIFTTTManager        mIFTTTManager;
    public BLEndpointDataManager mEndpointDataManager;
    public BLSceneDataManager    mSceneDataManager;

    /**
     * Refilled in place, never reassigned, since this is the list handed to the adapter.
     */
    public List<IFTTTInfo>     mLinkageList = new ArrayList<>();
    public LinkageListAdapter  mAdapter;
    public BLProgressDialog    mProgressDialog;
    public CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityHelper.inject(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_linkage_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is built before showCacheList runs, since that method does nothing while
        // mAdapter is null.
        mProgressDialog = BLProgressDialog.createDialog(getActivity());
        mAdapter = new LinkageListAdapter(mLinkageList, mEndpointDataManager, mSceneDataManager);
        mListView.setAdapter(mAdapter);
        setListener();
        showCacheList();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An edit saved meanwhile is in the cache already.
        showCacheList();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only becoming visible loads from the cloud; hiding the tab starts nothing.
        if (isVisible) {
            loadLinkageList();
        }
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests so their replies don't reach views being torn down,
        // and unlike dispose() it leaves the container usable if the view is created again.
        mDisposables.clear();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void setListener() {
        mIVAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Adding isn't checked here; showCacheList hides this button from non-admins.
                startActivity(new Intent(getActivity(), LinkageEditActivity.class));
            }
        });

        mIVSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(getActivity(), LinkageSetActivity.class));
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-admin's tap does nothing, so the list is read-only for them.
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(getActivity(), LinkageEditActivity.class);
                    intent.putExtra("INTENT_LINKAGE", mAdapter.getItem(position));
                    startActivity(intent);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!BLUserPermissions.isAdmin()) {
                    // Returning false leaves a non-admin's long press unconsumed; true below marks
                    // it as handled once the dialog is up.
                    return false;
                }
                final IFTTTInfo info = mAdapter.getItem(position);
                BLAlertDialog.Builder(getActivity())
                        .setMessage(BLMultiResourceFactory.text(R.string.common_automation_list_delete_confirm, info.getRulename()))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // The message is set before request() shows the dialog, so one
                                // dialog serves both deleting and saving.
                                mProgressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_deleting));
                                request(mIFTTTManager.deleteLinkage(info.getRuleid()));
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .show();
                return true;
            }
        });

        mAdapter.setOnSwitchClickListener(new LinkageListAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(IFTTTInfo info) {
                mProgressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
                // Sends the opposite of the current state: enable 1 becomes 0, and any other value
                // becomes 1.
                request(mIFTTTManager.enableLinkage(info, info.getEnable() == 1 ? 0 : 1));
            }
        });
    }

    /** Sends a change with the progress dialog up; the list shows the cache afterwards. */
    private void request(Observable<BaseDataResult> observable) {
        // Deletions and toggles both go through here: the dialog is dismissed and the list is
        // redrawn from the cache on a reply, or a network-error toast is shown on an error.
        mProgressDialog.show();
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult result) {
                        // A refused change is told by the service's error toast.
                        mProgressDialog.dismiss();
                        // The result isn't checked; the redraw shows whatever the cache holds
                        // after the call.
                        showCacheList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void loadLinkageList() {
        // The current family's id is read at each load, not once.
        mDisposables.add(mIFTTTManager.linkageList(BLFamilyCacheHelper.curtFamilyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<DataLinkageList>>() {
                    @Override
                    public void onNext(BaseDataResult<DataLinkageList> result) {
                        // The reply's data isn't read; the list is redrawn from the manager's
                        // cache.
                        showCacheList();
                    }

                    // A failed load leaves the list as it was drawn from the cache.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showCacheList() {
        // Also called from onResume and from callbacks; until onViewCreated has built the adapter
        // there is nothing to draw.
        if (mAdapter == null) {
            return;
        }
        mLinkageList.clear();
        mLinkageList.addAll(mIFTTTManager.linkageCacheList());
        mAdapter.notifyDataSetChanged();
        boolean admin = BLUserPermissions.isAdmin();
        // Add and settings show only for administrators, and the role is read again at each
        // redraw.
        mIVAdd.setVisibility(admin ? View.VISIBLE : View.GONE);
        mIVSetting.setVisibility(admin ? View.VISIBLE : View.GONE);
        // Exactly one of the list and the empty view is visible, depending on whether the cache
        // gave any linkage.
        mListView.setVisibility(mLinkageList.isEmpty() ? View.GONE : View.VISIBLE);
        mLLEmpty.setVisibility(mLinkageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
