/*
 * Serves the room screen with two synchronous reads from the two data managers, the room itself
 * and its cached devices, and one asynchronous rename. The rename runs on the io scheduler. It
 * reports to the view on the main thread only when the result succeeded and the view is attached.
 * It holds the view's progress dialog open from subscription until completion or error.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IRoomInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * One room: its stored data, the devices in it, and its renaming.
 */
public class RoomInfoPresenter extends IBasePresenter<IRoomInfoMvpView> {

    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;

    public RoomInfoPresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    public BLRoomInfo roomInfo(String roomId) {
        return mRoomDataManager.roomInfo(roomId);
    }

    public List<BLEndpointInfo> roomEndpoints(String roomId) {
        // Comes from the endpoint cache filtered by room, not from a request.
        return mEndpointDataManager.endpointCacheListByRoom(roomId);
    }

    public void modifyRoomName(BLRoomInfo roomInfo, String name) {
        // The name goes into the given object first, since modifyRoom sends the whole room; that
        // object keeps the new name whatever the reply.
        roomInfo.setName(name);
        mRoomDataManager.modifyRoom(roomInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    // Null when no view is attached at subscribe time, which skips both show and
                    // dismiss.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            getMvpView().onModifyRoomSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Routes failure to the same dismissal as success.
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
