package cn.com.broadlink.unify.app.main.fragment.edit;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.mobeta.android.dslv.DragSortListView;

/**
 * A page of the device list editor: a list whose rows are dragged by their handle to reorder
 * them. The page edits the room given as "INTENT_ID" or the group given as "INTENT_GROUP".
 */
public class BaseDeviceEditFragment extends BaseFragment {

    @BLViewInject(id = R.id.device_listview)
    public DragSortListView mLvDeviceList;

    public String mRoomInfoID;

    public DeviceGroupInfo mDeviceGroupInfo;

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_device_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomInfoID = bundle.getString("INTENT_ID");
            mDeviceGroupInfo = bundle.getParcelable("INTENT_GROUP");
        }
    }
}
