/*
 * Collects the orders made on the editor's pages and saves them together. The pages store their
 * reordered lists through the provider methods, keyed by room id or group name, plus one group
 * list and one IR list, and removeCacheEndpoint prunes deleted devices from the room and group
 * lists. endpointListOrderSave works on an io thread: orderedEndpoints computes the devices whose
 * place changed, each is sent to the cloud in turn, and then the group and IR orders are written
 * locally. onSaved runs on the main thread and posts refresh events; the kept orders are not
 * cleared after a save.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.view.IHomePageDeviceEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The device list editor: it keeps the orders made on its pages and, on save, turns them into
 * the family's device order (each reordered list keeps the places its devices held in the whole
 * list), saves the devices whose place changed in the cloud, and the group and IR device orders
 * on the phone.
 */
public class HomePageDeviceEditPresenter extends IBasePresenter<IHomePageDeviceEditMvpView> implements IRoomEndpointsModifyProvider {

    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Room id to a copy of that room's reordered list.
     */
    public Map<String, List<BLEndpointInfo>> mEditEndpointOrder = new HashMap<>();
    /**
     * Group name, as a plain string, to a copy of that group's reordered list.
     */
    public Map<String, List<BLEndpointInfo>> mGroupEndpointOrder = new HashMap<>();
    /**
     * Null until the group order page stores a list; a null value is skipped when saving.
     */
    public List<DeviceGroupInfo> mEditGroupList;
    /**
     * Null until the IR page stores a list; a null value is skipped when saving.
     */
    public List<IRDeviceInfo> mEditIrDeviceList;

    public HomePageDeviceEditPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    @Override
    public List<BLEndpointInfo> getCacheEditEndpointOrderList(String roomId) {
        return mEditEndpointOrder.get(roomId);
    }

    @Override
    public void addEditEndpointOrderList(String roomId, List<BLEndpointInfo> endpointInfos) {
        // Stored as a copy, so later changes to the page's own list do not alter the kept order.
        mEditEndpointOrder.put(roomId, new ArrayList<>(endpointInfos));
    }

    @Override
    public List<BLEndpointInfo> getCacheGroupEndpointOrderList(CharSequence groupName) {
        // String.valueOf turns any CharSequence into its text, so lookups match stores made with a
        // different CharSequence type of the same text.
        return mGroupEndpointOrder.get(String.valueOf(groupName));
    }

    @Override
    public void addGroupEndpointOrderList(CharSequence groupName, List<BLEndpointInfo> endpointInfos) {
        mGroupEndpointOrder.put(String.valueOf(groupName), new ArrayList<>(endpointInfos));
    }

    @Override
    public List<DeviceGroupInfo> getEditGroupList() {
        return mEditGroupList;
    }

    @Override
    public void addEditGroupOrderList(List<DeviceGroupInfo> groupInfos) {
        mEditGroupList = new ArrayList<>(groupInfos);
    }

    @Override
    public List<IRDeviceInfo> getCacheEditIrDeviceOrderList() {
        return mEditIrDeviceList;
    }

    @Override
    public void addEditIrDeviceOrderList(List<IRDeviceInfo> deviceInfos) {
        mEditIrDeviceList = new ArrayList<>(deviceInfos);
    }

    @Override
    public void removeCacheEndpoint(List<BLEndpointInfo> endpointInfos) {
        // The kept lists are changed in place, so later lookups and the save both see the pruned
        // lists.
        List<List<BLEndpointInfo>> lists = new ArrayList<>(mEditEndpointOrder.values());
        lists.addAll(mGroupEndpointOrder.values());
        for (List<BLEndpointInfo> list : lists) {
            Iterator<BLEndpointInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Matched by endpoint id rather than by object, so another instance of a deleted
                // device is removed too.
                if (indexOf(endpointInfos, iterator.next().getEndpointId()) >= 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Saves the edited orders; the view hears of the success, a failure shows a toast.
     */
    public void endpointListOrderSave() {
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        addDisposable(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Sent one by one with blockingFirst on the io thread; the first null or
                // unsuccessful result stops the loop, and the devices after it, the group order
                // and the IR order are not saved. A thrown error reaches the error consumer
                // instead.
                for (BLEndpointInfo endpointInfo : orderedEndpoints()) {
                    BaseResult result = mEndpointDataManager.modifyEndpointAllAttrInfo(endpointInfo).blockingFirst();
                    if (result == null || !result.isSuccess()) {
                        return false;
                    }
                }
                if (mEditGroupList != null) {
                    // Reached only after every changed device was saved in the cloud.
                    DeviceGroupHelper.getInstance().saveGroupOrder(mEditGroupList);
                }
                if (mEditIrDeviceList != null) {
                    // The helper is released in the finally block, so a failing update still
                    // releases it.
                    IrDeviceInfoDao dao = new IrDeviceInfoDao(OpenHelperManager.getHelper(BLAppUtils.getApp(), AppDBHelper.class));
                    try {
                        for (int i = 0; i < mEditIrDeviceList.size(); i++) {
                            IRDeviceInfo deviceInfo = mEditIrDeviceList.get(i);
                            // The new order is simply the list index from 0, and every device is
                            // written even if its place did not change.
                            deviceInfo.setOrder(i);
                            dao.update(deviceInfo);
                        }
                    } finally {
                        OpenHelperManager.releaseHelper();
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean succeed) {
                  onSaved(progressDialog, succeed);
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                  onSaved(progressDialog, false);
              }
          }));
    }

    private void onSaved(BLProgressDialog progressDialog, boolean succeed) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (!succeed) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
            return;
        }
        // Both events are posted even when no view is attached.
        EventBus.getDefault().post(new MessageEndpointListInfo(null));
        EventBus.getDefault().post(new MessageIrDeviceListInfo(null));
        if (isViewAttached()) {
            getMvpView().onModifyEndpointListOrderSuccess();
        }
    }

    /**
     * The family's devices in their new order, only those whose place changed (with their new
     * order set).
     */
    private List<BLEndpointInfo> orderedEndpoints() {
        // The home list as it stands, sorted by stored order; the edited lists are laid over it.
        List<BLEndpointInfo> all = new ArrayList<>(mEndpointDataManager.endpointCacheList());
        Collections.sort(all, new Comparator<BLEndpointInfo>() {
            @Override
            public int compare(BLEndpointInfo o1, BLEndpointInfo o2) {
                return o1.getExtendInfo().getOrder() - o2.getExtendInfo().getOrder();
            }
        });
        // Room lists first, then group lists; a later list can move devices an earlier one placed,
        // and HashMap gives no fixed order among rooms or among groups.
        List<List<BLEndpointInfo>> edited = new ArrayList<>(mEditEndpointOrder.values());
        edited.addAll(mGroupEndpointOrder.values());
        // Each kept list keeps the slots its devices held and fills them in its own order.
        // Example: the full list is A, B, C, D, E and a room holds D, B; slots 3 and 1 sort to 1
        // and 3, so D goes to slot 1 and B to slot 3, giving A, D, C, B, E.
        for (List<BLEndpointInfo> list : edited) {
            List<Integer> places = new ArrayList<>();
            List<BLEndpointInfo> members = new ArrayList<>();
            for (BLEndpointInfo endpointInfo : list) {
                int index = indexOf(all, endpointInfo.getEndpointId());
                // Devices no longer in the full list are skipped and take no slot.
                if (index >= 0) {
                    places.add(index);
                    // The object from the full list is used, so the cached instance gets the new
                    // order.
                    members.add(all.get(index));
                }
            }
            Collections.sort(places);
            for (int i = 0; i < places.size(); i++) {
                all.set(places.get(i), members.get(i));
            }
        }
        List<BLEndpointInfo> changed = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            BLEndpointInfo endpointInfo = all.get(i);
            BLEndpointExtendInfo extendInfo = endpointInfo.getExtendInfo();
            // A device counts as changed when either stored order differs from its new index; in
            // the example above, with earlier orders 0 to 4, only D and B are returned. The orders
            // are set on the cached objects themselves.
            if (extendInfo.getOrder() != i || endpointInfo.getOrder() != i) {
                extendInfo.setOrder(i);
                endpointInfo.setExtendInfo(extendInfo);
                endpointInfo.setOrder(i);
                changed.add(endpointInfo);
            }
        }
        return changed;
    }

    /**
     * Linear search by id; returns the first match, or -1 when the id is absent. TextUtils.equals
     * treats two null ids as equal.
     */
    private static int indexOf(List<BLEndpointInfo> list, String endpointId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getEndpointId(), endpointId)) {
                return i;
            }
        }
        return -1;
    }
}
