package cn.com.broadlink.unify.app.account.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

/**
 * Where a screen goes once the login is done. A login screen another screen asked for a result
 * (an app asking for access to the account) answers RESULT_OK to it; otherwise home opens as the
 * only screen, closing the login screens below it.
 */
public class AccountLoginSucceededTool {

    private static final AccountLoginSucceededTool INSTANCE = new AccountLoginSucceededTool();

    private AccountLoginSucceededTool() {
    }

    public static AccountLoginSucceededTool getInstance() {
        return INSTANCE;
    }

    public void toHomePage(FragmentActivity activity) {
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, HomepageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
