/*
 * Supplies GroupTypeActivity's presenter through Dagger's MembersInjector contract. injectMembers
 * takes one presenter from the Provider given at construction and assigns it through the static
 * injectMGroupTypePresenter, which can also be called directly.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupTypeActivity_MembersInjector implements MembersInjector<GroupTypeActivity> {
  public final Provider<GroupTypePresenter> mGroupTypePresenterProvider;

  public GroupTypeActivity_MembersInjector(Provider<GroupTypePresenter> mGroupTypePresenterProvider) {
    this.mGroupTypePresenterProvider = mGroupTypePresenterProvider;
  }

  public static MembersInjector<GroupTypeActivity> create(Provider<GroupTypePresenter> mGroupTypePresenterProvider) {
    return new GroupTypeActivity_MembersInjector(mGroupTypePresenterProvider);
  }

  @Override
  public void injectMembers(GroupTypeActivity instance) {
    // Provider.get is called once for each injectMembers call, so each activity gets whatever the
    // provider returns at that moment.
    injectMGroupTypePresenter(instance, mGroupTypePresenterProvider.get());
  }

  public static void injectMGroupTypePresenter(GroupTypeActivity instance,
      GroupTypePresenter mGroupTypePresenter) {
    instance.mGroupTypePresenter = mGroupTypePresenter;
  }
}
