/*
 * Dagger subcomponent contract for injecting BaseActivity, with an abstract builder used to create
 * it.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import dagger.android.AndroidInjector;

public interface IBaseActivityComponent extends AndroidInjector<BaseActivity> {
    abstract class Builder extends AndroidInjector.Builder<BaseActivity> {
    }
}
