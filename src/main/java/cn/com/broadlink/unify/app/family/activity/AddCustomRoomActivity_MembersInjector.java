/*
 * Dagger members injector that fills AddCustomRoomActivity's presenter field. create builds it
 * from a provider. injectMembers takes one RoomAddPresenter from that provider and hands it to the
 * static injectMRoomAddPresenter, which writes the public field directly.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCustomRoomActivity_MembersInjector implements MembersInjector<AddCustomRoomActivity> {
  public final Provider<RoomAddPresenter> mRoomAddPresenterProvider;

  public AddCustomRoomActivity_MembersInjector(
      Provider<RoomAddPresenter> mRoomAddPresenterProvider) {
    this.mRoomAddPresenterProvider = mRoomAddPresenterProvider;
  }

  public static MembersInjector<AddCustomRoomActivity> create(
      Provider<RoomAddPresenter> mRoomAddPresenterProvider) {
    return new AddCustomRoomActivity_MembersInjector(mRoomAddPresenterProvider);
  }

  @Override
  public void injectMembers(AddCustomRoomActivity instance) {
    // Until this runs, the activity's mRoomAddPresenter stays null.
    injectMRoomAddPresenter(instance, mRoomAddPresenterProvider.get());
  }

  public static void injectMRoomAddPresenter(AddCustomRoomActivity instance,
      RoomAddPresenter mRoomAddPresenter) {
    instance.mRoomAddPresenter = mRoomAddPresenter;
  }
}
