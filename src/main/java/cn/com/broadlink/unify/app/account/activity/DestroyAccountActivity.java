/*
 * Runs account deletion and shows it as a three-step progress view. onCreate attaches this
 * activity to the presenter, reads the account and verification code from the intent and starts
 * deleteAccountTask. The presenter reports progress through onDestoryStep and then calls either
 * destorySuccess or destoryFail. On success, a completion panel appears with a countdown driven by
 * mHandler and mRunable. When the countdown ends, toLoginActivity clears local family data, logs
 * out and routes to the login screen. On failure, DestroyAccountFailActivity opens and this
 * activity finishes. Swipe-back is disabled, and back presses are ignored while all of this runs.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.app.account.view.IDestoryAccountView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description :账户注销
 */
public class DestroyAccountActivity extends TitleActivity implements IDestoryAccountView {


    @BLViewInject(id = R.id.ll_destory)
    public LinearLayout     mLlDestory;
    @BLViewInject(id = R.id.one_step_layout)
    public LinearLayout     mOneStepLayout;
    @BLViewInject(id = R.id.one_step_loading)
    public ProgressBar      mOneStepLoading;
    @BLViewInject(id = R.id.one_step_success)
    public ImageView        mOneStepSuccess;
    @BLViewInject(id = R.id.center_line_one)
    public View             mCenterLineOne;
    @BLViewInject(id = R.id.two_step_layout)
    public LinearLayout     mTwoStepLayout;
    @BLViewInject(id = R.id.two_step_loading)
    public ProgressBar      mTwoStepLoading;
    @BLViewInject(id = R.id.two_step_success)
    public ImageView        mTwoStepSuccess;
    @BLViewInject(id = R.id.center_line_two)
    public View             mCenterLineTwo;
    @BLViewInject(id = R.id.three_step_layout)
    public LinearLayout     mThreeStepLayout;
    @BLViewInject(id = R.id.three_step_loading)
    public ProgressBar      mThreeStepLoading;
    @BLViewInject(id = R.id.three_step_success)
    public ImageView        mThreeStepSuccess;

    @BLViewInject(id = R.id.ll_destroy_suc)
    public LinearLayout     mSuccLayout;

    public DestoryAccountPresenter mDestoryAccountPresenter;
    public String                 mAccount;
    public String                 mVcode;
    @BLViewInject(id = R.id.tv_destory_title, textKey = R.string.common_account_delete_start_wait)
    public TextView         mTvDestoryTitle;
    @BLViewInject(id = R.id.tv_destory_tip, textKey = R.string.common_account_delete_process_tip)
    public TextView         mTvDestoryTip;
    @BLViewInject(id = R.id.tv_step_one,textKey = R.string.common_account_delete_process_family_data)
    public TextView         mTvStepOne;
    @BLViewInject(id = R.id.tv_step_two,textKey = R.string.common_account_delete_process_account)
    public TextView         mTvStepTwo;
    @BLViewInject(id = R.id.tv_step_three,textKey = R.string.common_account_delete_process_done)
    public TextView         mTvStepThree;
    @BLViewInject(id = R.id.tv_suc_tip,textKey = R.string.common_account_delete_process_complete_title)
    public TextView         mSuccTip;
    public Runnable         mRunable;
    public BLAccountService mIAccountService;
    public BLFamilyDataManager mFamilyDataManager;

    public Handler mHandler;
    @BLViewInject(id = R.id.tv_countdown, textKey = R.string.common_account_delete_process_complete_tip)
    public TextView mSuccCountDown;
    public int  mIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and services are public fields with no other assignment here, so injection
        // must set them before attachView and the later calls use them.
        ActivityHelper.inject(this);
        setContentView(R.layout.acitivity_destory_account);
        mDestoryAccountPresenter.attachView(this);
        initData();
        initView();
        // startDelete runs last, after initData has read the account and verification code it
        // passes to the presenter.
        startDelete();

    }

    private void initData() {
        mAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mVcode = getIntent().getStringExtra("INTENT_CODE");

        // Built inside onCreate, this Handler uses the calling thread's looper, so the countdown
        // ticks and label updates run on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                // What 0 shows the already decremented mIndex and re-posts the same Runnable, so
                // each tick schedules the next. What 1 ends the chain without posting again.
                case 0:
                    mHandler.postDelayed(mRunable, 1000);
                    mSuccCountDown.setText(BLMultiResourceFactory.text(R.string.common_account_delete_process_complete_tip,mIndex));
                    break;
                case 1:
                    toLoginActivity();
                    break;
                }
            }
        };
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_entrance));
        // Swipe-back is turned off here, and onBackPressed below swallows back presses, so neither
        // gesture leaves the screen mid-deletion.
        setSwipeBackEnable(false);
    }

    private void startDelete() {
        mSuccLayout.setVisibility(View.GONE);
        mLlDestory.setVisibility(View.VISIBLE);
        // Only the deletion panel is visible while the presenter works; destorySuccess later swaps
        // it for the success panel.
        mDestoryAccountPresenter.deleteAccountTask(mAccount,mVcode);
    }

    @Override
    public void onDestoryStep(int step) {
        // Expects steps 0 to 3 in sequence. Each step turns the running step's spinner into a
        // check mark in the emphasis colour, then reveals the next row, its connecting line and
        // its spinner in the theme colour. Values outside 0 to 3 change nothing.
        if (step == 0) {
            // Step 0 resets the view to the first row alone, hiding later rows and both connecting
            // lines, so stale progress from an earlier state is cleared.
            mOneStepLayout.setVisibility(View.VISIBLE);
            mTwoStepLayout.setVisibility(View.GONE);
            mThreeStepLayout.setVisibility(View.GONE);

            mCenterLineOne.setVisibility(View.GONE);
            mCenterLineTwo.setVisibility(View.GONE);
            mOneStepLoading.setVisibility(View.VISIBLE);
            mOneStepSuccess.setVisibility(View.GONE);
            mTvStepOne.setTextColor(getResources().getColor(R.color.theme_normal));
        } else if (step == 1) {
            mOneStepLoading.setVisibility(View.GONE);
            mOneStepSuccess.setVisibility(View.VISIBLE);
            mTvStepOne.setTextColor(getResources().getColor(R.color.text_emphasis));

            mCenterLineOne.setVisibility(View.VISIBLE);
            mTwoStepLayout.setVisibility(View.VISIBLE);
            mTwoStepLoading.setVisibility(View.VISIBLE);
            mTwoStepSuccess.setVisibility(View.GONE);
            mTvStepTwo.setTextColor(getResources().getColor(R.color.theme_normal));
        } else if (step == 2) {
            mTvStepTwo.setTextColor(getResources().getColor(R.color.text_emphasis));
            mTwoStepLoading.setVisibility(View.GONE);
            mTwoStepSuccess.setVisibility(View.VISIBLE);

            mCenterLineTwo.setVisibility(View.VISIBLE);
            mThreeStepLayout.setVisibility(View.VISIBLE);
            mThreeStepLoading.setVisibility(View.VISIBLE);
            mThreeStepSuccess.setVisibility(View.GONE);
            mTvStepThree.setTextColor(getResources().getColor(R.color.theme_normal));
        } else if (step == 3) {
            mTvStepThree.setTextColor(getResources().getColor(R.color.text_emphasis));
            mThreeStepLoading.setVisibility(View.GONE);
            mThreeStepSuccess.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so the back key does nothing during deletion or the countdown.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Starts a countdown that ends in toLoginActivity. With mIndex = 3 the label shows 3. Each run
     * is posted 1000 ms ahead and decrements: 2 sends message 0, 1 sends message 0, and 0 sends message 1.
     * So the label reads 3, 2, 1 over about three seconds before navigating.
     */
    @Override
    public void destorySuccess() {
        mSuccLayout.setVisibility(View.VISIBLE);
        mLlDestory.setVisibility(View.GONE);
        mIndex = 3;
        mSuccCountDown.setText(BLMultiResourceFactory.text(R.string.common_account_delete_process_complete_tip,mIndex));
        // Drops any countdown already queued, so a repeated success call cannot run two tick
        // chains at once.
        mHandler.removeCallbacksAndMessages(null);
        mRunable = new Runnable() {
            @Override
            public void run() {
                mIndex--;
                if (mIndex > 0) {
                    mHandler.sendEmptyMessage(0);
                } else {
                        mHandler.sendEmptyMessage(1);
                }
            }
        };
        mHandler.postDelayed(mRunable, 1000);
    }

    @Override
    public void destoryFail(int family) {
        // Forwards the phone-and-email result this activity was started with, together with the
        // failure code, to the fail screen. It then finishes so that screen replaces this one.
        BLGetUserPhoneAndEmailResult phoneAndEmailResult = getIntent().getParcelableExtra("INTENT_DATA");
        Intent intent = new Intent(this, DestroyAccountFailActivity.class);
        intent.putExtra("INTENT_VALUE",family);
        intent.putExtra("INTENT_DATA",phoneAndEmailResult);
        startActivity(intent);
        finish();
    }

    private void toLoginActivity() {
        // Local family records are wiped before logout and navigation to the login route.
        mFamilyDataManager.getFamilyDBHelper().deleteAllFamilyList();
        //清除登录状态和信息
        mIAccountService.loginOut();
        ARouter.getInstance()
               .build("/account/login")
               .navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages and the pending Runnable stops a running countdown from
        // reaching toLoginActivity after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
