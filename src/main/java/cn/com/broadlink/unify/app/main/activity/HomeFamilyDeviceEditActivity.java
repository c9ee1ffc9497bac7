/*
 * Hosts the home-page edit screen, with a HomeEditFragment always kept in the body container and a
 * HomeGroupDevEditFragment stacked over it when a device group is opened. mCurrFragment records
 * which of the two is showing, and the back key is routed by it. The injected presenter must be
 * attached in onCreate before anything calls it. The Finish button asks the presenter to save the
 * endpoint order, and the presenter's success callback closes the screen.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;
import cn.com.broadlink.unify.app.main.view.IHomePageDeviceEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HomeFamilyDeviceEditActivity extends TitleActivity implements IHomePageDeviceEditMvpView {

    /**
     * Set by the members injector inside ActivityHelper.inject, so it is null until onCreate has
     * run that call.
     */
    public HomePageDeviceEditPresenter mHomePagePresenter;

    /**
     * The main edit fragment, created or recovered in intView and hidden, not removed, while a
     * group fragment is shown.
     */
    public HomeEditFragment       mHomeEditFragment;
    /**
     * The fragment currently in front; onKeyDown checks its type to decide who handles back.
     */
    public BaseFragment           mCurrFragment;
    /**
     * Room index taken from the launching intent's "INTENT_ROOM_INDEX" extra, 0 when the extra is
     * absent.
     */
    public int                    mCurIndex = 0;

    /**
     * Clears the right side of the title bar first so repeated calls leave one Finish button, not
     * several. The click only starts the save; closing waits for onModifyEndpointListOrderSuccess.
     */
    public void addRightBtn() {
        removeRightAllViews();
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_finish),
                getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        mHomePagePresenter.endpointListOrderSave();
                    }
                });
    }

    /**
     * Only changes the tracked fragment and runs no transaction, so it must be called once the
     * group fragment is gone, or back keeps being sent to it.
     */
    public void backCurFragment() {
        mCurrFragment = mHomeEditFragment;
    }

    /**
     * Reuses fragments the FragmentManager restored after recreation instead of adding a second
     * HomeEditFragment on top of the old one.
     */
    private void intView() {
        mHomeEditFragment = null;
        mCurrFragment = null;
        // The null check covers a manager that has no fragment list to return.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof HomeEditFragment) {
                    mHomeEditFragment = (HomeEditFragment) f;
                } else if (f instanceof HomeGroupDevEditFragment) {
                    // A restored group fragment becomes current again so the back key still
                    // reaches it.
                    mCurrFragment = (BaseFragment) f;
                }
            }
        }
        // Adds the main fragment only when none was restored, which keeps exactly one in
        // R.id.body.
        if (mHomeEditFragment == null) {
            mHomeEditFragment = new HomeEditFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.body, mHomeEditFragment);
            ft.commit();
        }
        if (mCurrFragment == null) {
            mCurrFragment = mHomeEditFragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, since mHomePagePresenter is null until then.
        ActivityHelper.inject(this);
        setSwipeBackEnable(false);
        setTitle(R.string.common_main_button_edit);
        mHomePagePresenter.attachView(this);
        mCurIndex = getIntent().getIntExtra("INTENT_ROOM_INDEX", 0);
        intView();
        setListener();
    }

    /**
     * Adds the group fragment over the main one and puts the transaction on the back stack, so
     * popping it shows the main fragment again with its state intact. The group goes in as a
     * Parcelable under "INTENT_GROUP".
     */
    public void toGroupSubDevFragment(DeviceGroupInfo deviceGroupInfo) {
        HomeGroupDevEditFragment fragment = new HomeGroupDevEditFragment();
        Bundle b = new Bundle();
        b.putParcelable("INTENT_GROUP", deviceGroupInfo);
        fragment.setArguments(b);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.addToBackStack((String) null);
        ft.add(R.id.body, fragment);
        ft.hide(mHomeEditFragment);
        ft.commit();
        // Tracking changes at once even though commit runs later, so a back press right after this
        // already goes to the new fragment.
        mCurrFragment = fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomePagePresenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only back-key presses are intercepted. When a group fragment is in front it handles the
        // press and true consumes the event; otherwise the base class decides.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCurrFragment instanceof HomeGroupDevEditFragment) {
                ((HomeGroupDevEditFragment) mCurrFragment).onBackkeyDown();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onModifyEndpointListOrderSuccess() {
        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog with the localized saving text on every call.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    /**
     * Posts a MessageRoomListInfo holding null to EventBus subscribers, then reloads the main
     * fragment's room list, which needs intView to have run.
     */
    public void refreshRoomList() {
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        mHomeEditFragment.initRoomList();
    }

    public void removeRightBtn() {
        removeRightAllViews();
    }

    /**
     * The left area is always cleared; with visible true a return icon calling the given listener
     * goes back in, and with false it stays empty.
     */
    public void setBackButtonVisible(final boolean visible, OnSingleClickListener onSingleClickListener) {
        if (visible) {
            removeLeftAllViews();
            addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_return), onSingleClickListener);
        } else {
            removeLeftAllViews();
        }
    }

    public void setListener() {
        addRightBtn();
    }

}
