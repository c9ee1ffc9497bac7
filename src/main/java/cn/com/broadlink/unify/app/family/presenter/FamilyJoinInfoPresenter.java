/*
 * Joins a family from a scanned QR code and fills a join screen with the family, a user's profile
 * and the family's address, sending each result to the attached IFamilyJoinInfoMvpView. Each
 * network call runs on the RxJava io scheduler and delivers on the Android main thread. Every view
 * call is checked with isViewAttached, so a detached screen is skipped. The injected account
 * service and family data manager are shared by all calls, and the presenter keeps no other state.
 * Address lookup goes through the shared country provider, while saveFamilyInfoToDB writes to the
 * local database on the caller's own thread.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyJoinInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.common.AreaDataLoader;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaDataTools;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FamilyJoinInfoPresenter extends IBasePresenter<IFamilyJoinInfoMvpView> {

    /**
     * Account service used here only to fetch user profiles by id.
     */
    public BLAccountService      mAccountService;
    public BLFamilyDataManager   mFamilyDataManager;

    public FamilyJoinInfoPresenter(BLAccountService service, BLFamilyDataManager familyDataManager) {
        this.mAccountService = service;
        this.mFamilyDataManager = familyDataManager;
    }

    /**
     * Builds a cold Observable, so no join request is sent until something subscribes.
     * blockingFirst then waits on the subscribing thread for the first join result, so callers
     * must subscribe off the main thread, as joinFamily does with Schedulers.io. Any exception
     * thrown by the join, including the one blockingFirst throws on an empty source, leaves
     * subscribe and is routed by Observable.create to onError.
     */
    public Observable<BaseResult> joinAndDownLoadFamilyData(final String familyQRCode) {
        return Observable.create(new ObservableOnSubscribe<BaseResult>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResult> e) throws Exception {
                BaseDataResult familyResult = mFamilyDataManager.joinFamilyByQrCode(familyQRCode).blockingFirst();
                e.onNext(familyResult);
                e.onComplete();
            }
        });
    }

    public void joinFamily(String familyQRCode) {
        joinAndDownLoadFamilyData(familyQRCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseResult>() {
            
            // The dialog is looked up when the observer is built, before subscription, so a view
            // that is detached at that moment gets no dialog for the whole request.
            public BLProgressDialog progressDialog = isViewAttached()?getMvpView().progressDialog():null;
            
            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only closes the dialog; the view gets no failure callback, so a failed
                // join leaves the screen as it was.
                onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the thread that called joinFamily, before subscribeOn moves
                // the work to io, so the dialog is shown on the caller's thread.
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BaseResult result) {
                // Only a non-null, successful result reaches the view; an unsuccessful join is
                // dropped with no callback.
                if (result != null && result.isSuccess() && isViewAttached()) {
                    getMvpView().joinFamilySuccess();
                }
            }
        });
    }

    /**
     * Fetches one family's details by id and, on success, gives the view the family info unwrapped
     * from the DataFamilyInfo payload; errors and unsuccessful results reach the view as nothing
     * at all.
     */
    public void loadFamiyDetailInfo(String familyId) {
        mFamilyDataManager.familyInfo(familyId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseDataResult<DataFamilyInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDataResult<DataFamilyInfo> result) {
                // get family info
                if (result != null && result.isSuccess() && isViewAttached()) {
                    getMvpView()
                    .onDownFamilyDataSuccess(result
                                                     .dataInfo(DataFamilyInfo.class)
                                                     .getFamilyInfo());
                }
            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the list-based account API for a single user, so only the first entry of the reply is
     * passed on; a null or empty reply list is ignored.
     */
    public void loadUserDetailInfo(String userId) {
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        mAccountService
        .getUserInfo(userIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BLGetUserInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BLGetUserInfoResult result) {
                if (result != null && result.succeed() && isViewAttached()) {
                    List<BLGetUserInfoResult.UserInfo> list = result.getInfo();
                    if (list != null && list.size() > 0) {
                        getMvpView().onGetUserInfoSuccess(list.get(0));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors end the request quietly, since onComplete has no body.
                onComplete();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads area data through the shared country provider and, when it arrives, matches the
     * family's country, province and city codes against it; the match reaches the view only if the
     * screen is still attached at that point.
     */
    public void queryFamilyAddress(final BLFamilyInfo familyInfo) {
        AppCountryProvider.getInstance().initData(new AreaDataLoader.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {

            }

            @Override
            public void onLoadSuccess(AreaDataCacheInfo areaDataCacheInfo) {
                if (isViewAttached()) {
                    MatchCountryProvinceInfo info = AreaDataTools.findContryInfoByCode(areaDataCacheInfo,
                            familyInfo.getCountryCode(),familyInfo.getProvinceCode(),familyInfo.getCityCode());
                    getMvpView().onCountryFindSuccess(info);
                }
            }
        });
    }

    /**
     * Runs on the calling thread with no scheduler, creating the family record or updating the
     * stored one.
     */
    public void saveFamilyInfoToDB(BLFamilyInfo familyInfo) {
        mFamilyDataManager.getFamilyDBHelper().createOrUpdateFamily(familyInfo);
    }
}
