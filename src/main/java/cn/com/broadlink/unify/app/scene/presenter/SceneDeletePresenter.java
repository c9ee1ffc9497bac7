/*
 * Deletes a scene after the user confirms it in an alert dialog, then reports the result to the
 * view. deleteScene shows the confirmation, and only its delete button calls execute. execute
 * sends the delete request on the io scheduler and handles the reply on the main thread. A
 * progress dialog taken from the view is shown on subscribe and dismissed on completion or error.
 * On success the view receives onDeleteSuccess with the same scene; on failure a toast is shown.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Context;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.ISceneDeleteMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SceneDeletePresenter extends IBasePresenter<ISceneDeleteMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneDeletePresenter(BLSceneDataManager sceneDataManager) {
        this.mSceneDataManager = sceneDataManager;
    }

    /**
     * sceneInfo must be non-null because its id is read at once.
     */
    private void execute(final BLSceneInfo sceneInfo) {
        mSceneDataManager.deleteScene(sceneInfo.getSceneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {
                    // The dialog is fetched once, when the observer is built inside execute; if no
                    // view is attached at that moment it stays null and no progress is shown.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().deleteProgressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult baseResult) {
                        if (isViewAttached()) {
                            // A null or unsuccessful result shows an error toast built from that
                            // result, and onDeleteSuccess runs only on success.
                            if (baseResult == null || !baseResult.isSuccess()) {
                                BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(baseResult));
                            } else {
                                getMvpView().onDeleteSuccess(sceneInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so it is called here by
                        // hand to dismiss the progress dialog.
                        onComplete();
                        if (isViewAttached()) {
                            // Passing null makes the toast text independent of the thrown
                            // exception.
                            BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg((BaseResult) null));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Nothing is sent until the delete button is pressed; the cancel button is given no listener
     * here.
     */
    public void deleteScene(Context context, final BLSceneInfo sceneInfo) {
        BLAlertDialog dialog = BLAlertDialog.Builder(context)
                .setMessage(BLMultiResourceFactory.text(R.string.common_scene_property_sure_to_delete_scene))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        execute(sceneInfo);
                    }
                });
        // The empty Object array supplies no format arguments to the cancel label.
        dialog.setCancelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel, new Object[0])).show();
    }
}
