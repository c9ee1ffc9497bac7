/*
 * Shows the first-run guide as swipeable pages, and when the user skips or taps try-now on the
 * last page, marks the guide done and moves on. onCreate builds one page per AppGuideInfo from
 * AppGuideManager, sizes the dot indicator to the page count and installs the pager adapter.
 * setListener runs after this because the page listener reads the adapter's count. The exit goes
 * to country-server selection when no host is set, to the home page when a local login exists, and
 * to login otherwise, then leaves this screen.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.indicator.FlowIndicator;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.main.adapter.SplashViewPagerAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppGuideManager;
import cn.com.broadlink.unify.app.main.common.data.AppGuideInfo;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * APP新手引导界面设计
 *
 */
public class GuideActivity extends BaseActivity {

    @BLViewInject(id = R.id.splash_layout)
    public FrameLayout              mSplashLayout;

    @BLViewInject(id = R.id.splash_viewpager)
    public ViewPager                mSplashViewpager;

    @BLViewInject(id = R.id.point_view)
    public FlowIndicator            mPointView;

    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_language_skip)
    public TextView                 mTvSkip;

    @BLViewInject(id = R.id.btn_try_now, textKey = R.string.common_startup_page_try_now)
    public Button                   mBtnTryNow;

    /**
     * Created in intoGuide; onPageSelected uses its count to detect the last page.
     */
    public SplashViewPagerAdapter   mSplashViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intoGuide();
        setListener();
    }

    private void setListener() {
        // Only onPageSelected reacts; the scroll callbacks are left empty.
        mSplashViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                mPointView.setSeletion(index);
                // Example: with 3 pages, index 2 hides the dots and skip link and shows try-now;
                // swiping back to index 1 restores them.
                if(index == mSplashViewAdapter.getCount() - 1){
                    mPointView.setVisibility(View.GONE);
                    mTvSkip.setVisibility(View.GONE);
                    mBtnTryNow.setVisibility(View.VISIBLE);
                } else {
                    mPointView.setVisibility(View.VISIBLE);
                    mTvSkip.setVisibility(View.VISIBLE);
                    mBtnTryNow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int index) {

            }
        });
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAppHomePage();
            }
        });
        mBtnTryNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAppHomePage();
            }
        });
    }

    /**
     * 去相关页面
     */
    private void toActivity(Class Class){
        Intent intent = new Intent();
        intent.setClass(this, Class);
        startActivity(intent);
        // back() follows startActivity, so the guide is left after the next screen has been
        // launched.
        back();
    }

    /**
     * 去APP首页
     */
    private void toAppHomePage() {
        // The guide is marked completed before navigating, on both the skip path and the try-now
        // path.
        AppGuideManager.getInstance().completedGuide(this);
        // 没有服务域名，进入选择国家页面；已登录进入首页，否则进入登录界面
        if (TextUtils.isEmpty(APPSettingConfig.info().getHost())) {
            toActivity(SelectCountryServerActivity.class);
        } else if(new BLAccountService().localLogin()){
            toActivity(HomepageActivity.class);
        } else {
            toActivity(AccountLoginActivity.class);
        }
    }

    /**
     * 启动新手指引界面
     */
    public void intoGuide() {
        List<View> splashViewList = getSplashViewList(this);
        // The indicator count must match the number of pages; an empty guide list gives zero pages
        // and zero dots.
        mPointView.setCount(splashViewList.size());
        mSplashLayout.setVisibility(View.VISIBLE);
        mSplashViewAdapter = new SplashViewPagerAdapter(splashViewList);
        mSplashViewpager.setAdapter(mSplashViewAdapter);
    }

    private List<View> getSplashViewList(Context context) {
        List<View> viewList = new ArrayList<View>();

        List<AppGuideInfo> guideInfoList = AppGuideManager.getInstance().guideResId(context);
        // Each page is inflated fresh from the item layout and filled with the guide's icon, title
        // and tip, in the order guideResId returns them.
        for (AppGuideInfo guideInfo : guideInfoList) {
            View view = View.inflate(context, R.layout.view_main_guide_viewpage_item, null);
            ImageView imgSplash = view.findViewById(R.id.img_splash);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvTip = view.findViewById(R.id.tv_tip);
            imgSplash.setImageResource(guideInfo.getIcon());
            tvTitle.setText(guideInfo.getTitle());
            tvTip.setText(guideInfo.getTips());
            viewList.add(view);
        }
        return viewList;
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_guide;
    }

}
