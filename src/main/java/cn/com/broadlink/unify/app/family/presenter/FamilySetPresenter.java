/*
 * Serves the family settings screen with a synchronous read of the stored family, an asynchronous
 * member load, and leaving or deleting the family. The two requests run on the io scheduler and
 * answer on the main thread. Each reaches the view only when the result succeeded and the view is
 * still attached. queryFamilyMembers needs the family's master id to reorder the list, so it takes
 * the whole BLFamilyInfo rather than an id. quitFamily passes that same object to the data manager
 * and wraps the call in the view's progress dialog.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilySetMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The settings of one family: its stored data, its members, and leaving it (a member) or
 * deleting it (the administrator).
 */
public class FamilySetPresenter extends IBasePresenter<IFamilySetMvpView> {

    public BLFamilyDataManager mFamilyDataManager;

    public FamilySetPresenter(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }

    /**
     * The family as stored now, with the edits saved by the name and address screens.
     */
    public BLFamilyInfo familyInfo(String familyId) {
        // Read from the family DB helper on the calling thread, with no request made.
        return mFamilyDataManager.getFamilyDBHelper().getFamily(familyId);
    }

    /**
     * Loads the members, the administrator first as the member list screen expects.
     */
    public void queryFamilyMembers(final BLFamilyInfo familyInfo) {
        mFamilyDataManager.getFamilyMember(familyInfo.getFamilyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataFamilyMemberList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseDataResult<DataFamilyMemberList> result) {
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            // Copied into a new list so the reordering below leaves the result's
                            // own list untouched.
                            ArrayList<DataFamilyMemberList.FamilyMember> members =
                                    new ArrayList<>(result.dataInfo(DataFamilyMemberList.class).getFamilymember());
                            // Example: members [A, M, B] with master M; i reaches 1, M is removed
                            // and reinserted at 0, giving [M, A, B]. The break stops the scan once
                            // indexes have shifted. With no match the order stays as received, and
                            // a master already first is put back where it was.
                            for (int i = 0; i < members.size(); i++) {
                                if (members.get(i).getUserid().equals(familyInfo.getMaster())) {
                                    members.add(0, members.remove(i));
                                    break;
                                }
                            }
                            getMvpView().onLoadFamilyMembers(members);
                        }
                    }

                    // A failed load is dropped: the view is not called and keeps whatever list it
                    // had.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The administrator deletes the family, a member leaves it; either way it leaves the local
     * table.
     */
    public void quitFamily(BLFamilyInfo familyInfo) {
        mFamilyDataManager.quitFamily(familyInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Captured when the subscriber is built; null when no view is attached, and
                    // then no dialog is shown or dismissed.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        // Only a successful result with an attached view is reported; a failed one
                        // just closes the dialog through onComplete.
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            getMvpView().onQuitFamilySuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares the dismissal with completion so the dialog closes on failure
                        // too.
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
