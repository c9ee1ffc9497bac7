/*
 * Adds a named room to a family after checking the cached room list for a name clash, ignoring
 * case. A clash notifies the view and stops. Otherwise the room is sent to the room data manager
 * on the io scheduler with a progress dialog shown, and the raw result goes to the view whatever
 * its success flag.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RoomAddPresenter extends IBasePresenter<IRoomAddMvpView> {

    public BLRoomDataManager   mRoomDataManager;

    public RoomAddPresenter(BLRoomDataManager roomDataManager) {
        mRoomDataManager = roomDataManager;
    }

    public void createRoom(String familyId, String roomName) {

        if(exitRoomName(familyId, roomName)){
            if (isViewAttached()) {
                getMvpView().onExitRoomName();
                return;
            }
        }
        // Only the name is filled in before the room is sent.
        BLRoomInfo info = new BLRoomInfo();
        info.setName(roomName);
        mRoomDataManager.addRoom(familyId, info)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseDataResult<DataEditRoom>>() {

                public BLProgressDialog progressDialog;

                @Override
                public void onSubscribe(Disposable d) {
                    // The dialog is fetched in onSubscribe instead of when the observer is built,
                    // so the attached check happens at subscription time.
                    this.progressDialog = isViewAttached() ? getMvpView().addRoomProgressDialog() : null;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onNext(BaseDataResult<DataEditRoom> result) {
                    if (isViewAttached()) {
                        // The view gets the result unfiltered and has to check success itself.
                        getMvpView().onAddRoomResult(result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only close the dialog; the view gets no result callback for a failed
                    // request.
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

    /**
     * Compares lowercase forms, so Kitchen clashes with kitchen; an empty cache list gives false.
     * roomName and every cached name are dereferenced, so none may be null.
     */
    public boolean exitRoomName(String familyId, String roomName) {
        List<BLRoomInfo> list = mRoomDataManager.roomCacheList(familyId);
        boolean isExit = false;

        for (BLRoomInfo info : list) {
            if (info.getName().toLowerCase().equals(roomName.toLowerCase())) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }
}
