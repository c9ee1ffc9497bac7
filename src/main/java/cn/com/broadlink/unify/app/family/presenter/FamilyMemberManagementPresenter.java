/*
 * Loads a family's members and their account profiles for a member management screen.
 * queryFamilyMemberList fetches the members, moves the family master to the front and passes the
 * list to the view when the stream ends. loadUsersInfo then fetches profiles for those members
 * plus an optional extra user id. Profiles from the latest successful fetch are kept in
 * mUserInfoHashMap, and getUserInfo reads from it once it exists, so single-user lookups go to the
 * network only until the first successful load.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult.UserInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberManagementMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList.FamilyMember;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyMemberManagementPresenter extends IBasePresenter<IFamilyMemberManagementMvpView> {

    public BLFamilyDataManager           mBLFamilyDataManager;
    public BLAccountService              mAccountService;
    /**
     * Profile cache keyed by user id. It is null until a profile fetch succeeds and is replaced
     * whole by each later success; a user missing from the last reply maps to null.
     */
    public HashMap<String, UserInfo>     mUserInfoHashMap;

    public FamilyMemberManagementPresenter(BLFamilyDataManager familyDataManager, BLAccountService service){
        this.mBLFamilyDataManager = familyDataManager;
        mAccountService = service;
    }

    /**
     * Uses the cache when it exists. Otherwise it fetches the profiles of all listed members plus
     * this user, with a progress dialog. The cache is never refreshed by this path, so a user
     * absent from it gives null to onGetUserInfoSuccess.
     */
    public void getUserInfo(String userId, ArrayList<FamilyMember> memberArrayList){
        if(mUserInfoHashMap == null){
            loadUsersInfo(true, userId, memberArrayList);
        }else{
            getMvpView().onGetUserInfoSuccess(mUserInfoHashMap.get(userId));
        }
    }

    /**
     * Quiet refresh of every member's profile: there is no dialog and no single-user target, so
     * the whole map goes to onLoadUserInfoSuccess.
     */
    public void loadUsersInfo(ArrayList<FamilyMember> memberArrayList) {
        loadUsersInfo(false, null, memberArrayList);
    }

    public void queryFamilyMemberList(final BLFamilyInfo familyInfo) {

        mBLFamilyDataManager
        .getFamilyMember(familyInfo.getFamilyId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BaseDataResult<DataFamilyMemberList>>() {

            // Stays null unless a successful result arrives while the view is attached, so
            // onComplete may hand null to the view.
            public ArrayList<FamilyMember> mFamilymember;

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseDataResult<DataFamilyMemberList> result) {
                if (result != null && result.isSuccess() && isViewAttached()) {
                    mFamilymember = (ArrayList<FamilyMember>)result.dataInfo(DataFamilyMemberList.class).getFamilymember();
                    // 家庭创建者排第一
                    for (FamilyMember member:
                            mFamilymember) {
                        // Example: members [A, B, C] with master C become [C, A, B]. The loop
                        // breaks right after moving the element, so iteration does not continue
                        // over the changed list.
                        if (member.getUserid().equals(familyInfo.getMaster())){
                            mFamilymember.remove(member);
                            mFamilymember.add(0,member);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors fall through to onComplete, so the view gets onLoadFamilyMemberComplete
                // on failure too, with whatever list was built or null.
                onComplete();
            }

            @Override
            public void onComplete() {
                getMvpView().onLoadFamilyMemberComplete(mFamilymember);
            }
        });
    }

    /**
     * Gathers the members' user ids, then adds userId only if it is not already present. For
     * example, members u1 and u2 with userId u3 request [u1, u2, u3], while userId u2 requests
     * [u1, u2]. isBalloonLoading decides whether a progress dialog is shown.
     */
    public void loadUsersInfo(final boolean isBalloonLoading, final String userId, final ArrayList<FamilyMember> memberArrayList) {
        List<String> userIds = new ArrayList<>();

        if (memberArrayList != null) {
            for (FamilyMember member : memberArrayList) {
                userIds.add(member.getUserid());
            }
        }

        if (userId != null && !userIds.contains(userId)) {
            userIds.add(userId);
        }

        mAccountService
        .getUserInfo(userIds)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BLGetUserInfoResult>() {

            // Set once when the observer is built, so both the attached check and the balloon flag
            // apply to the whole request.
            public BLProgressDialog progressDialog =
                    isViewAttached() && isBalloonLoading ? getMvpView().progressDialog() : null;

            @Override
            public void onComplete() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLGetUserInfoResult result) {
                if (result != null && result.succeed() && isViewAttached()) {
                    // A new map replaces the old cache, so profiles from an earlier fetch that are
                    // missing from this reply are dropped; null entries in the reply are skipped.
                    mUserInfoHashMap = new HashMap<>();
                    for (UserInfo info : result.getInfo()) {
                        if (info != null) {
                            mUserInfoHashMap.put(info.getUserid(), info);
                        }
                    }
                    // A null or empty userId marks a bulk load, which sends the whole map;
                    // otherwise only the requested user's profile is sent, which is null if the
                    // reply lacked it.
                    if (TextUtils.isEmpty(userId)) {
                        getMvpView().onLoadUserInfoSuccess(mUserInfoHashMap);
                    }else{
                        getMvpView().onGetUserInfoSuccess(mUserInfoHashMap.get(userId));
                    }
                }
            }
        });
    }
}
