/*
 * Builds the settings screen, attaches both presenters, and wires the weather switch, clear cache,
 * night mode and logout. The weather switch shows the cached user value first and then asks the
 * cloud when weather is enabled. onQueryPrivateData redraws the switch with its listener detached,
 * and each user change adds or updates private data. Logout asks for confirmation, then after the
 * presenter finishes restarts the task on the login screen.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonSetPresenter;
import cn.com.broadlink.unify.app.main.view.ICommonSetView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Settings: show the weather on the home page (kept in the user's private data in the cloud),
 * clear the cached device UI and script files, night mode, and log out.
 */
@Route(path = "/common/setting")
public class CommonSetActivity extends TitleActivity implements ICommonSetView {

    public AccountLogoutPresenter mAccountLogoutPresenter;

    public CommonSetPresenter mCommonSetPresenter;

    @BLViewInject(id = R.id.ll_weather)
    public LinearLayout mLLWeather;

    @BLViewInject(id = R.id.tv_weather, textKey = R.string.common_me_setting_show_weather)
    public TextView mTvWeather;

    @BLViewInject(id = R.id.sw_weather)
    public Switch mSwWeather;

    @BLViewInject(id = R.id.siv_clear_cache, textKey = R.string.common_me_setting_clear_cache)
    public BLSingleItemView mSivClearCache;

    @BLViewInject(id = R.id.siv_night_mode, textKey = R.string.common_me_setting_night_mode)
    public BLSingleItemView mSivNightMode;

    @BLViewInject(id = R.id.btn_logout, textKey = R.string.common_me_setting_logout)
    public Button mBtnLogout;

    /**
     * Kept in a field so onQueryPrivateData can detach it and attach it again.
     */
    private final CompoundButton.OnCheckedChangeListener mWeatherListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Private data that was never saved is added, else updated.
            if (BLAccountCacheHelper.userInfo().getWeatherShow() == -1) {
                // getWeatherShow() returns -1 when no value was ever saved; 0 or any other value
                // takes the update path.
                mCommonSetPresenter.addPrivateData(isChecked);
            } else {
                mCommonSetPresenter.updatePrivateData(isChecked);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the presenters are attached below.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_set);
        setTitle(R.string.common_me_setting);
        setBackBlackVisible();
        // Both presenters are attached before any query, since their results call back into this
        // view.
        mCommonSetPresenter.attachView(this);
        mAccountLogoutPresenter.attachView(this);

        mLLWeather.setVisibility(AppFunctionConfigs.weather ? View.VISIBLE : View.GONE);
        mSivNightMode.setVisibility(AppFunctionConfigs.setting.isNightModeEnable());
        // The cached choice is shown at once; the cloud query below runs only when weather is
        // enabled, and the row is hidden otherwise.
        onQueryPrivateData();
        setListener();
        if (AppFunctionConfigs.weather) {
            mCommonSetPresenter.queryPrivateData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCommonSetPresenter.detachView();
        mAccountLogoutPresenter.detachView();
    }

    private void setListener() {
        mSivClearCache.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mCommonSetPresenter.clearCacheData();
            }
        });

        mSivNightMode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(CommonSetActivity.this, NightModeActivity.class));
            }
        });

        mBtnLogout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(CommonSetActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_me_setting_logout_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                logout();
                            }
                        })
                        .show();
            }
        });
    }

    private void logout() {
        mAccountLogoutPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
            @Override
            public void finish() {
                Intent intent = new Intent(CommonSetActivity.this, AccountLoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so the login screen is left
                // alone and back cannot return to the logged-out screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                back();
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on each call.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public BLProgressDialog clearDataProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_me_setting_clear_cache_ing));
    }

    /**
     * Shows the saved weather choice; never saved means shown.
     */
    @Override
    public void onQueryPrivateData() {
        // The listener is removed while setting the value, so showing the stored choice sends no
        // add or update; e.g. -1 and 1 check the switch, 0 unchecks it.
        mSwWeather.setOnCheckedChangeListener(null);
        mSwWeather.setChecked(BLAccountCacheHelper.userInfo().getWeatherShow() != 0);
        mSwWeather.setOnCheckedChangeListener(mWeatherListener);
    }
}
