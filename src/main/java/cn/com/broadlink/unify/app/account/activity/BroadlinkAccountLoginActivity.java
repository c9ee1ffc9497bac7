/*
 * Hosts the BroadLink login screen and swaps between a password-login fragment and a
 * verification-code-login fragment inside the R.id.body container. onCreate sets up the title bar
 * and reads the account, phone code and from-phone flag from the launching intent into public
 * fields. It then opens the password tab. switchFragment reuses a fragment it finds by tag or adds
 * a new one, hides whichever fragment was current and records the new one in mCurFragment.
 * Fragments are therefore kept alive and hidden rather than replaced.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.BroadLinkLoginByVCodeFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

public class BroadlinkAccountLoginActivity extends TitleActivity {
    /**
     * The tab keys double as fragment tags, so findFragmentByTag can recover a fragment the
     * manager already holds, for example after the activity is recreated.
     */
    public static final String TAB_LOGIN_BY_VCODE    = "TAB_LOGIN_BY_VCODE";
    public static final String TAB_LOGIN_BY_PASSWORD = "TAB_LOGIN_BY_PASSWORD";

    /**
     * Filled from intent extras in onCreate; the strings are null and the flag is false when the
     * launcher omits them.
     */
    public String mIntentAccount;
    public String mIntentPhoneCode;
    public boolean mIsFromPhone;

    public BroadLinkLoginByVCodeFragment     mLoginByVCodeFragment;
    public BroadlinkLoginByPasswordFragment  mLoginByPasswordFragment;
    public BaseFragment                      mCurFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so members are already set when the base class's
        // onCreate executes.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);

        setTitle(BLMultiResourceFactory.text(R.string.common_account_broadlink_title));
        setBackBlackVisible();

        mIntentAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mIntentPhoneCode = getIntent().getStringExtra("INTENT_CODE");
        mIsFromPhone = getIntent().getBooleanExtra("INTENT_VALUE", false);

        initView();
    }

    public void initView() {
        switchFragment(TAB_LOGIN_BY_PASSWORD);
    }

    public void switchFragment(String newTab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Holds an already existing fragment that has to be re-attached; a newly added one is not attached again
        BaseFragment curFragment = null;
        if (newTab.equals(TAB_LOGIN_BY_VCODE)) {
            mLoginByVCodeFragment = (BroadLinkLoginByVCodeFragment) manager.findFragmentByTag(TAB_LOGIN_BY_VCODE);
            curFragment = mLoginByVCodeFragment;
            if (null == curFragment) {
                mLoginByVCodeFragment = new BroadLinkLoginByVCodeFragment();
                transaction.add(R.id.body, mLoginByVCodeFragment, newTab);
            }
        } else if (newTab.equals(TAB_LOGIN_BY_PASSWORD)) {
            mLoginByPasswordFragment = (BroadlinkLoginByPasswordFragment) manager.findFragmentByTag(TAB_LOGIN_BY_PASSWORD);
            curFragment = mLoginByPasswordFragment;
            if (null == curFragment) {
                mLoginByPasswordFragment = new BroadlinkLoginByPasswordFragment();
                transaction.add(R.id.body, mLoginByPasswordFragment, newTab);
            }
        }

        // On the first call mCurFragment is null, so nothing is hidden. Asking for the tab that is
        // already current hides and shows the same fragment in one transaction, and it ends up
        // shown.
        if (mCurFragment != null) {
            transaction.hide(mCurFragment);
        }
        if (curFragment != null) {
            transaction.show(curFragment);
        }
        transaction.commit();

        // By this point the field holds either the fragment found by tag or the one just added. A
        // freshly added fragment therefore becomes the one the next call hides.
        if (newTab.equals(TAB_LOGIN_BY_VCODE)) {
            mCurFragment = mLoginByVCodeFragment;
        } else if (newTab.equals(TAB_LOGIN_BY_PASSWORD)) {
            mCurFragment = mLoginByPasswordFragment;
        }
    }

}
