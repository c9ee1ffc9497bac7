/*
 * Dagger subcomponent contract for injecting BaseFragment, with an abstract builder used to create
 * it.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.AndroidInjector;

public
interface IBaseFragmentComponent extends AndroidInjector<BaseFragment> {

  abstract class Builder extends AndroidInjector.Builder<BaseFragment> {

  }


}
