package cn.com.broadlink.tool.libs.common.ui.activity;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of every activity. Leaving a screen always goes through back(), so a subclass that must
 * refuse or confirm leaving overrides back() and the system back key follows it.
 */
public class BLBaseActivity extends AppCompatActivity {

    public Application mApplication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = getApplication();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Closes this screen.
     */
    public void back() {
        finish();
    }

    /**
     * Hides the soft keyboard if a view of this window holds it.
     */
    public void closeInputMethod() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
