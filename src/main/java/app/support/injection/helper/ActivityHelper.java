package app.support.injection.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;

/**
 * Dagger injection of a screen's fields, called first in an activity's onCreate or a fragment's
 * onAttach. The application's injector map decides what each screen gets.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void inject(Activity activity) {
        AndroidInjection.inject(activity);
    }

    public static void inject(Fragment fragment) {
        AndroidSupportInjection.inject(fragment);
    }
}
