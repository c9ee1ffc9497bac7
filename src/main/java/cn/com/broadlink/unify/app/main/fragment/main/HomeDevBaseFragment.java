/*
 * Holds the views shared by the room device-list pages and the room ID they show. The layout comes
 * from provideLayout, onViewCreated finds the list and the all-on/all-off bar, and onCreate reads
 * the ID from the fragment arguments, leaving subclasses to fill the list.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

public class HomeDevBaseFragment extends BaseFragment {

    public RecyclerView  mLvDeviceList;
    public LinearLayout  mLLAllControl;
    public TextView      mLLAllOn;
    public TextView      mLLAllOff;

    /**
     * Stays null when the fragment has no arguments or no "INTENT_ID" entry, and is read only
     * after onCreate.
     */
    public String mRoomInfoID;

    @Override
    public int provideLayout() {
        return R.layout.item_homepage_device_list_view_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLvDeviceList = view.findViewById(R.id.rcv_device_list);
        mLLAllControl = view.findViewById(R.id.ll_all_control);
        mLLAllOn = view.findViewById(R.id.tv_all_on);
        mLLAllOff = view.findViewById(R.id.tv_all_off);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomInfoID = bundle.getString("INTENT_ID");
        }
    }

    /**
     * Returns false until onViewCreated has found the list, so an outer container can ask before
     * the view exists.
     */
    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);

    }
}
