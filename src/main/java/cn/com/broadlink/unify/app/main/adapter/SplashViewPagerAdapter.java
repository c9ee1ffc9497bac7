/*
 * Shows a fixed list of prebuilt views as pages. A view is added to the ViewPager's container when
 * its page is created and removed when the page is destroyed.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-run guide: one ready-made view per page.
 */
public class SplashViewPagerAdapter extends PagerAdapter {

    public List<View> mViewList;

    public SplashViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent, so destroyItem must have removed it before the same
        // page is added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
