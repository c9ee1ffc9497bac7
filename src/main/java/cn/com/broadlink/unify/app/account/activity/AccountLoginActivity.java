/*
 * Hosts the login screen as one fragment inside the fr_cotent frame.
 * AppFunctionConfigs.account.isNewUeVersion() decides whether that fragment is a
 * ThirdAccountLoginFragment or an AccountLoginFragment. onCreate injects the views, pads the frame
 * below the status bar and then picks the fragment. onNewIntent picks again and hands the new
 * intent to AccountLoginFragment. The chosen fragment is kept in mCurrentFragment, which also
 * receives activity results, and pressing back exits the app instead of returning to the previous
 * screen.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Registers the ARouter path "/account/login", so other modules can open this screen by path
 * alone.
 */
@Route(path = "/account/login")
public class AccountLoginActivity extends BaseActivity {

    /**
     * These tags let switchFragment find a fragment it already added, so a second call or a
     * recreated activity reuses it instead of adding a duplicate.
     */
    public static final String TAG_ACCOUNT_LOGIN       = "account_login";
    public static final String TAG_THIRD_ACCOUNT_LOGIN = "third_account_login";

    @BLViewInject(id = R.id.fr_cotent)
    public FrameLayout mFrContent;

    public AccountLoginFragment mAcccountLoginFramgment;

    public ThirdAccountLoginFragment mThirdAccountLoginFragment;

    /**
     * Set only by switchFragment, and onNewIntent and onActivityResult both read it, so
     * switchFragment must run first.
     */
    public BaseFragment mCurrentFragment;

    @Override
    public int provideLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mFrContent, so it has to come before initView, which pads that frame.
        ActivityHelper.inject(this);
        initView();
        switchFragment();
    }

    private void initView() {
        setSwipeBackEnable(false);
        // When the status bar can be tinted, the frame is padded by the status bar height so the
        // content starts below the bar.
        if (mSystemBarTintManager.isStatusBarAvailable()) {
            mFrContent.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
        }
    }

    private void showPricyDialog() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The switch runs before the instanceof check, so the check sees the fragment chosen by
        // the current config.
        switchFragment();
        if (mCurrentFragment instanceof AccountLoginFragment) {
            mAcccountLoginFramgment.initAccountView(intent);
        }
    }

    /**
     * Each call sets only one of the two fragment fields. If a fragment with the tag already
     * exists, the transaction holds only show. For example, the first call in the old flavor adds
     * and shows an AccountLoginFragment, and a later onNewIntent finds it by TAG_ACCOUNT_LOGIN and
     * only shows it.
     */
    private void switchFragment() {
        FragmentManager fm = this.getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        if (AppFunctionConfigs.account.isNewUeVersion()) {
            mThirdAccountLoginFragment = (ThirdAccountLoginFragment) fm.findFragmentByTag(TAG_THIRD_ACCOUNT_LOGIN);
            if (mThirdAccountLoginFragment == null) {
                mThirdAccountLoginFragment = new ThirdAccountLoginFragment();
                transaction.add(R.id.fr_cotent, mThirdAccountLoginFragment, TAG_THIRD_ACCOUNT_LOGIN);
            }
            mCurrentFragment = mThirdAccountLoginFragment;
        } else {
            mAcccountLoginFramgment = (AccountLoginFragment) fm.findFragmentByTag(TAG_ACCOUNT_LOGIN);
            if (mAcccountLoginFramgment == null) {
                mAcccountLoginFramgment = new AccountLoginFragment();
                transaction.add(R.id.fr_cotent, mAcccountLoginFramgment, TAG_ACCOUNT_LOGIN);
            }

            mCurrentFragment = mAcccountLoginFramgment;

        }

        transaction.show(mCurrentFragment);

        // commit() schedules the transaction rather than running it at once, so the fragment is
        // attached a little after this method returns.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back goes to AppExitHelper.exit instead of just finishing this
        // activity.
        AppExitHelper.exit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a touch ends or is cancelled anywhere in the window, then still
        // dispatches the event so the touched view gets it.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            closeInputMethod();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the fragment currently shown.
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
