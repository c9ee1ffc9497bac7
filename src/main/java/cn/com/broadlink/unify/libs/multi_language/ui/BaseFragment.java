package cn.com.broadlink.unify.libs.multi_language.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments. The view is inflated from provideLayout(), its @BLViewInject
 * fields are bound and their texts set. onFragmentVisibleChange reports when the fragment
 * becomes visible to the user or stops being so: after its view is created, when a pager changes
 * its user-visible hint, and when a transaction shows or hides it. mIsFragementVisibe holds the
 * last state reported.
 */
public class BaseFragment extends Fragment {

    public Application mApplication;

    public View mRootView;

    public boolean mIsFragementVisibe;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApplication = (Application) context.getApplicationContext();
    }

    /**
     * The fragment's layout; 0 for none.
     */
    public int provideLayout() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (provideLayout() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mRootView = inflater.inflate(provideLayout(), container, false);
        ViewInjector.inject(this, mRootView, BaseFragment.class);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        changeVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            changeVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getView() != null) {
            changeVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFragementVisibe = false;
    }

    private void changeVisible(boolean visible) {
        if (visible != mIsFragementVisibe) {
            mIsFragementVisibe = visible;
            onFragmentVisibleChange(visible);
        }
    }

    /**
     * Called when the fragment becomes visible to the user (true) or stops being so (false).
     */
    public void onFragmentVisibleChange(boolean isVisible) {
    }
}
