/*
 * Sends two member requests, handing the administrator role to a user or removing a user from a
 * family, through one shared subscriber. Both public methods build an observable from the data
 * manager and pass it to request. request runs the observable on the io scheduler and shows and
 * dismisses the view's progress dialog on the main thread. It reports a successful result back to
 * the view, and its second argument tells the two outcomes apart.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberSetMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.ParamDeleteFamilyMember;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One member of a family: the administrator hands the role to the member, or removes the member.
 * The view hears only of success; a failure shows the client's error toast.
 */
public class FamilyMemberSetPresenter extends IBasePresenter<IFamilyMemberSetMvpView> {

    public BLFamilyDataManager mFamilyDataManager;

    public FamilyMemberSetPresenter(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }

    public void adminTransfer(String familyId, String userId) {
        // A null removed id is what makes the success path call onAdminTransferSuccess instead of
        // onMemberDeleteSuccess.
        request(mFamilyDataManager.adminTransfer(familyId, userId), null);
    }

    public void deleteMember(String familyId, String userId) {
        ParamDeleteFamilyMember param = new ParamDeleteFamilyMember();
        // The request carries a list of user ids, and this call always sends just the one member.
        param.getUserids().add(userId);
        request(mFamilyDataManager.deleteFamilyMember(familyId, param), userId);
    }

    /**
     * Runs the request with the view's progress dialog; removedUserId is null for a transfer.
     */
    private void request(Observable<? extends BaseResult> observable, final String removedUserId) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    // Taken once when the subscriber is built, as the request starts, so a view
                    // detached at that moment gets no dialog shown or dismissed.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // A result that is null or not successful, or a view that has gone, ends
                        // here without any view callback.
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            if (removedUserId == null) {
                                getMvpView().onAdminTransferSuccess();
                            } else {
                                getMvpView().onMemberDeleteSuccess(removedUserId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure goes through the same cleanup as completion so the dialog also
                        // closes on error; Rx delivers only one of the two, so it is not dismissed
                        // twice.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
