package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;

/**
 * Component of the base module: fills the application's activity and fragment injectors.
 */
public interface BaseAppComponent {

    void inject(BaseModuleApplication application);
}
