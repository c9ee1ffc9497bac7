/*
 * Adds a room to a family through BLRoomDataManager, after a case-insensitive check that no cached
 * room in that family has the same name. The add runs on the IO scheduler and delivers on the
 * Android main thread. It shows the view's progress dialog while running and passes the result to
 * onAddRoomResult.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.product.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RoomAddPresenter extends IBasePresenter<IRoomAddMvpView> {

    public BLRoomDataManager mRoomDataManager;

    public RoomAddPresenter(BLRoomDataManager roomDataManager) {
        this.mRoomDataManager = roomDataManager;
    }

    public void createRoom(String familyId, String roomName) {
        // A duplicate name stops the add only while a view is attached to be told about it.
        if (exitRoomName(familyId, roomName) && isViewAttached()) {
            getMvpView().onExitRoomName();
            return;
        }

        BLRoomInfo roomInfo = new BLRoomInfo();
        roomInfo.setName(roomName);

        mRoomDataManager.addRoom(familyId, roomInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Observer<BaseDataResult<DataEditRoom>>() {

                    public BLProgressDialog progressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is requested on subscribe, before the work starts, and kept
                        // so that onComplete can dismiss it.
                        progressDialog = isViewAttached()? getMvpView().addRoomProgressDialog() : null;
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<DataEditRoom> result) {
                        if (isViewAttached()) {
                            getMvpView().onAddRoomResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not passed to the view; they only close the dialog, just as a
                        // normal completion does.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
            );
    }

    /**
     * Compares lower-cased names from the family's room cache, so Kitchen and kitchen match; an
     * empty cache returns false.
     */
    public boolean exitRoomName(String familyId, String roomName) {
        List<BLRoomInfo> roomCacheList = mRoomDataManager.roomCacheList(familyId);
        for (BLRoomInfo roomInfo : roomCacheList) {
            if (roomInfo.getName().toLowerCase().equals(roomName.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
