package cn.com.broadlink.unify.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters. The view is attached while its screen lives; detachView drops it and
 * disposes every subscription added through addDisposable, so no answer reaches a closed screen.
 */
public class IBasePresenter<V> {

    private V mMvpView;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
        mCompositeDisposable.clear();
    }

    public V getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
