package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.unify.app.main.view.IPushMsgMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Whether the current family has unread push messages. The answer is shared by every screen that
 * shows the red dot (tab bar, Me page); the attached view is told when it is refreshed.
 */
public class PushMsgPresenter extends IBasePresenter<IPushMsgMvpView> {

    private static volatile boolean sHaveUnreadMessage;

    public PushMsgPresenter() {
    }

    /** The last known answer. */
    public boolean haveUnreadmessage() {
        return sHaveUnreadMessage;
    }

    /** Asks the push server how many of the family's messages are unread. */
    public void refreshFamilyPushMsgUnreadCount(final String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        addDisposable(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                return PushManager.getInstance().unreadCount(familyId);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<Integer>() {
              @Override
              public void accept(Integer count) {
                  sHaveUnreadMessage = count != null && count > 0;
                  if (isViewAttached()) {
                      getMvpView().refreshNotificationUnreadView(sHaveUnreadMessage);
                  }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
              }
          }));
    }
}
