package cn.com.broadlink.unify.base.mvp;

/**
 * Marker of the view side of a presenter.
 */
public interface IBaseMvpView {
}
