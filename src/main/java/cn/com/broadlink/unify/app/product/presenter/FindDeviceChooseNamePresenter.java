/*
 * Loads a family's rooms and moves an endpoint to another room. Both run as RxJava chains that
 * call the data managers on the io scheduler and report back on the main thread. Each subscription
 * is handed to addDisposable so the base presenter can track it, and each callback checks
 * isViewAttached before touching the view. refreshRoomList passes no rooms to the view, only a
 * signal that fetching succeeded. modifyRoom shows the view's progress dialog while the request
 * runs, then reports the cloud's result, or null on error.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataRoomList;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The room choice of a device: the family's rooms (fetched from the cloud into the local room
 * table), and moving an endpoint to another room.
 */
public class FindDeviceChooseNamePresenter extends IBasePresenter<FindDeviceChooseNamePresenter.IChooseRoomView> {

    /**
     * Its modifyEndpointAllAttrInfo call is what sends the changed room to the cloud.
     */
    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager mRoomDataManager;

    public interface IChooseRoomView extends IProgressDialogMvpView {
        /** The family's rooms were fetched and cached. */
        void onRoomListRefresh();

        void onModifyRoomResult(BaseResult result);
    }

    public FindDeviceChooseNamePresenter(BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    /**
     * Errors and unsuccessful results are dropped without telling the view; only a successful,
     * non-null answer reaches onRoomListRefresh.
     */
    public void refreshRoomList(String familyId) {
        mRoomDataManager.roomList(familyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataRoomList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseDataResult<DataRoomList> result) {
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            getMvpView().onRoomListRefresh();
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

    /** Saves the endpoint in the room; the screen is told the cloud's answer. */
    public void modifyRoom(BLEndpointInfo endpointInfo, BLRoomInfo roomInfo) {
        // A JSON round trip gives a separate copy, so the caller's endpoint keeps its old room
        // while the request runs and if it fails.
        BLEndpointInfo modified = JSON.parseObject(JSON.toJSONString(endpointInfo), BLEndpointInfo.class);
        modified.setRoomId(roomInfo.getRoomid());
        mEndpointDataManager.modifyEndpointAllAttrInfo(modified)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {
                    // This stays null when the view was detached at subscription, which is why
                    // onComplete checks for null before dismissing.
                    public BLProgressDialog mProgressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        if (isViewAttached()) {
                            mProgressDialog = getMvpView().progressDialog();
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        // The raw result goes to the view, so a non-null but unsuccessful answer
                        // is for the screen to handle.
                        if (isViewAttached()) {
                            getMvpView().onModifyRoomResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava delivers either onError or onComplete, never both, so the dialog
                        // is dismissed here before the view hears of the failure as a null result.
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().onModifyRoomResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }
}
