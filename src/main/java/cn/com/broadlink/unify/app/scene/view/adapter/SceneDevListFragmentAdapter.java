package cn.com.broadlink.unify.app.scene.view.adapter;

import android.support.v4.app.FragmentManager;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Room pages of devices to pick a scene command from: each page lists the room's devices that
 * pass the product and protocol filters and tells the device page where to send the command.
 */
public class SceneDevListFragmentAdapter extends DeviceListFragmentAdapter {

    public String            mCallBackUri;
    public ArrayList<String> mPidList;
    public ArrayList<String> mProtocolList;

    public SceneDevListFragmentAdapter(FragmentManager fm, List<BLRoomInfo> roomList, String callBackUri,
            ArrayList<String> pidList, ArrayList<String> protocolList) {
        super(fm, roomList);
        mCallBackUri = callBackUri;
        mPidList = pidList;
        mProtocolList = protocolList;
    }

    @Override
    public BaseFragment createFragment(BLRoomInfo roomInfo) {
        return new SceneDevListFragment(mCallBackUri, mPidList, mProtocolList);
    }
}
