/*
 * Presenter for a room-reordering screen. editRoomOrder sends the new order through the room data
 * manager: the work runs on the IO scheduler, results arrive on the main thread, and a progress
 * dialog is shown while the request is pending. roomList gives the screen its rows, built from the
 * cached rooms and the cached endpoint list of each room.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IRoomOrderEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RoomOrderEditPresenter extends IBasePresenter<IRoomOrderEditMvpView> {

    public BLRoomDataManager mBLRoomDataManager;

    public BLEndpointDataManager mEndpointDataManager;


    public RoomOrderEditPresenter(BLRoomDataManager BLRoomDataManager , BLEndpointDataManager endpointDataManager) {
        mBLRoomDataManager = BLRoomDataManager;
        mEndpointDataManager = endpointDataManager;
    }

    public void editRoomOrder(List<BLRoomInfo> roominfos){
        // The work is subscribed on the IO scheduler and observed on the main thread, so every
        // callback below may touch the view and dialog directly.
        mBLRoomDataManager.editRoomOrder(roominfos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // The dialog is captured once, when the observer is created inside
                    // editRoomOrder; if no view is attached at that moment it stays null and no
                    // dialog is shown or dismissed.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult baseDataResult) {
                        // The view is told only when it is still attached and the result is
                        // non-null and reports success; a failed result just ends with the dialog
                        // dismissed.
                        if (isViewAttached() && baseDataResult != null && baseDataResult.isSuccess()) {
                            getMvpView().onEditRoomOrderSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reuse onComplete so the dialog is dismissed on failure too; the
                        // view gets no error callback.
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
     * Returns a new list holding only the cached rooms that have at least one cached endpoint, in
     * the cache's order; it is empty when no room has endpoints.
     */
    public List<BLRoomInfo> roomList(){
        List<BLRoomInfo> list = new ArrayList<>();
        for (BLRoomInfo room : mBLRoomDataManager.roomCacheList()) {
            if(!mEndpointDataManager.endpointCacheListByRoom(room.getRoomid()).isEmpty()){
                list.add(room);
            }
        }
        return list;
    }

}
