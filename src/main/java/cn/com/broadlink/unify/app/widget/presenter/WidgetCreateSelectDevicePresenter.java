/*
 * Drives the widget's device picker. initFamilyData fills the family list from the local store, or
 * from the cloud when the store is empty, and picks the family to show with firstFamily.
 * switchFamilyData asks the endpoint manager for that family's devices and, on the main thread,
 * refills mEndpointInfos with the devices the conditioner accepts before telling the view. Each
 * request is registered through addDisposable, so detaching the view cancels it. Answers that
 * arrive after the view is gone, or after another family was chosen, are dropped.
 */
package cn.com.broadlink.unify.app.widget.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.widget.view.IWidgetCreateSelectDeviceMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's families and, for the family chosen, its devices from the cloud
 * (saved locally, where the widget looks its device up later), keeping those that meet the
 * screen's condition. The family shown first is the app's current one, else the first stored one.
 * Switching the family here does not change the app's current family.
 */
public class WidgetCreateSelectDevicePresenter extends IBasePresenter<IWidgetCreateSelectDeviceMvpView> {

    public BLFamilyDataManager   mFamilyDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * The account's families, replaced in place on each initFamilyData call; firstFamily picks
     * from this list.
     */
    public List<BLFamilyInfo>    mFamilyList    = new ArrayList<>();
    /** The list the screen's adapter shows; refilled in place on each load. */
    public List<BLEndpointInfo>  mEndpointInfos = new ArrayList<>();
    /**
     * The family last passed to switchFamilyData; device answers for any other family object are
     * ignored.
     */
    public BLFamilyInfo          mCurtFamily;
    /**
     * Read each time a device answer arrives; while it is null, every device of the family is
     * listed.
     */
    public WidgetDeviceSelectConditioner mConditioner;

    public WidgetCreateSelectDevicePresenter(BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
        mFamilyDataManager = familyDataManager;
        mEndpointDataManager = endpointDataManager;
    }

    public void setWidgetDeviceSelectConditioner(WidgetDeviceSelectConditioner conditioner) {
        mConditioner = conditioner;
    }

    /**
     * Returns the same list object that each load clears and refills, so a holder of it sees new
     * contents without asking again.
     */
    public List<BLEndpointInfo> getEndpointInfos() {
        return mEndpointInfos;
    }

    public BLFamilyInfo getCurtFamily() {
        return mCurtFamily;
    }

    public List<BLFamilyInfo> getFamilyList() {
        return mFamilyList;
    }

    /** Shows the stored families at once, or loads them from the cloud when none is stored. */
    public void initFamilyData() {
        // A signed-out user has no families here; the screen has sent them to sign in.
        if (!BLAccountCacheHelper.userInfo().isLogin()) {
            return;
        }
        // The stored families are read again on every call, replacing whatever list was held
        // before.
        mFamilyList.clear();
        mFamilyList.addAll(mFamilyDataManager.getFamilyDBHelper().getFamilyList());
        if (!mFamilyList.isEmpty()) {
            // When stored families exist, no cloud request is made, and the chosen family's device
            // load starts at once.
            switchFamilyData(firstFamily());
            return;
        }
        if (isViewAttached()) {
            // This onStartLoadData covers the family request; switchFamilyData signals again for
            // the device request.
            getMvpView().onStartLoadData();
        }
        addDisposable(mFamilyDataManager.familyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<DataFamilyList>>() {
                    @Override
                    public void onNext(BaseDataResult<DataFamilyList> result) {
                        // On a failed answer the list keeps the stored contents just read, which
                        // were empty, so the view is told null.
                        if (result.isSuccess()) {
                            mFamilyList.clear();
                            mFamilyList.addAll(result.dataInfo(DataFamilyList.class).getFamilyList());
                        }
                        if (!mFamilyList.isEmpty()) {
                            switchFamilyData(firstFamily());
                        } else if (isViewAttached()) {
                            // A successful answer with zero families hands the view the endpoint
                            // list as a completed load, while a failed answer hands it null.
                            getMvpView().onLoadCompleted(result.isSuccess() ? mEndpointInfos : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onLoadCompleted(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** Shows the family and loads its devices; a null family loads again the one shown. */
    public void switchFamilyData(BLFamilyInfo familyInfo) {
        // A null family with one already shown reloads that family; a null family with none shown
        // starts over from initFamilyData, which passes only non-null families back here.
        if (familyInfo == null && mCurtFamily != null) {
            switchFamilyData(mCurtFamily);
            return;
        }
        if (familyInfo == null) {
            initFamilyData();
            return;
        }
        // Set before the request, so the answer to any earlier request no longer matches the
        // current family when it arrives.
        mCurtFamily = familyInfo;
        if (isViewAttached()) {
            getMvpView().onFamily(familyInfo);
            getMvpView().onStartLoadData();
        }
        addDisposable(mEndpointDataManager.endpointList(familyInfo, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<DataEndpointList>>() {
                    @Override
                    public void onNext(BaseDataResult<DataEndpointList> result) {
                        // A failed answer becomes null data, which is reported to the view as a
                        // failed load.
                        DataEndpointList data = result.isSuccess() ? result.dataInfo(DataEndpointList.class) : null;
                        // The comparison is by identity: if A is chosen and then B before A's
                        // answer arrives, A's answer is dropped and only B's is shown.
                        if (familyInfo != mCurtFamily || !isViewAttached()) {
                            return;
                        }
                        if (data == null) {
                            getMvpView().onLoadCompleted(null);
                            return;
                        }
                        // The list is cleared only once an answer for the current family arrives,
                        // so the previous devices stay in the list while loading.
                        mEndpointInfos.clear();
                        // A successful answer without an endpoint list gives an empty list, still
                        // reported as a completed load.
                        if (data.getEndpoints() != null) {
                            for (BLEndpointInfo endpointInfo : data.getEndpoints()) {
                                if (mConditioner == null || mConditioner.meetConditions(endpointInfo)) {
                                    mEndpointInfos.add(endpointInfo);
                                }
                            }
                        }
                        getMvpView().onLoadCompleted(mEndpointInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported as null, like a failed answer, and only for the
                        // family still current.
                        if (familyInfo == mCurtFamily && isViewAttached()) {
                            getMvpView().onLoadCompleted(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Matching is by family id, not by object, because the switch helper's family and the listed
     * ones can be different objects; e.g. current id "f2" among ids "f1" and "f2" returns the
     * second entry. With no current family, or no match, the first entry is returned, so callers
     * must pass a non-empty list, as both of them check.
     */
    private BLFamilyInfo firstFamily() {
        BLFamilyInfo current = BLFamilySwitchHelper.familyInfo();
        if (current != null) {
            for (BLFamilyInfo familyInfo : mFamilyList) {
                if (familyInfo.getFamilyId().equals(current.getFamilyId())) {
                    return familyInfo;
                }
            }
        }
        return mFamilyList.get(0);
    }

    /** Which of a family's devices the screen lists. */
    public interface WidgetDeviceSelectConditioner {
        boolean meetConditions(BLEndpointInfo endpointInfo);
    }
}
