package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.UnifyApplication;

/**
 * The application's component: injecting the application gives it the activity and fragment
 * injectors that every screen's ActivityHelper.inject call goes through.
 */
public interface AppComponent {

    void inject(UnifyApplication application);
}
