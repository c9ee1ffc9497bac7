/*
 * Full-screen host for SceneListFragment, reachable through the router path "/scene/list".
 * onCreate injects the activity's fields and adds a new fragment into the body container. The
 * fragment's arguments copy the EDIT flag from the starting intent (false if absent) and always
 * set SINGLE to true. finishActivity and setPageDrawable are public so that other code can close
 * the page or change its background.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import android.support.v4.app.FragmentTransaction;
import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/scene/list")
public class SceneListActivity extends BaseActivity {

    @BLViewInject(id = R.id.content_layout)
    public FrameLayout         mContentLayout;

    @BLViewInject(id = R.id.body)
    public FrameLayout         mBody;

    public SceneListFragment   mSceneListFragment;

    public BLSceneDataManager  mSceneDataManger;

    private void initView() {
        // On KitKat and later, when a status bar is available, the body is pushed down by the
        // stored status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mSystemBarTintManager.isStatusBarAvailable()) {
                mBody.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
            }
        }

        Bundle data = new Bundle();
        data.putBoolean("EDIT", getIntent().getBooleanExtra("EDIT", false));
        data.putBoolean("SINGLE", true);
        mSceneListFragment = new SceneListFragment();
        mSceneListFragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is added on every onCreate.
        transaction.add(R.id.body, mSceneListFragment);
        transaction.commit();
    }

    public void finishActivity() {
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void setPageDrawable(Drawable drawable) {
        // Sets the outer layout's background, not the body's, so the drawable also covers the
        // status bar padding area.
        mContentLayout.setBackgroundDrawable(drawable);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_scene_list;
    }
}
