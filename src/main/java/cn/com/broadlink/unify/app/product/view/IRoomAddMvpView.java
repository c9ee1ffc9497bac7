package cn.com.broadlink.unify.app.product.view;

/**
 * The room-adding view under the product package's name: the same view as the family package's,
 * which the room screens implement.
 */
public interface IRoomAddMvpView extends cn.com.broadlink.unify.app.family.view.IRoomAddMvpView {
}
