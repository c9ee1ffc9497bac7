/*
 * Lists the Roku channels passed in the "channels" extra. Tapping a row asks RKDeviceController to
 * switch the device from "rkdeviceInfo" to that channel. onCreate reads the extras, then builds
 * the adapter from the list, then attaches the click listener, and the listener depends on the
 * adapter already existing.
 */
package cn.com.broadlink.unify.app.roku.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.roku.adapter.RokuChannelListAdapter;
import cn.com.broadlink.unify.app.roku.utils.RKDeviceController;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import roku.model.Channel;

import java.util.List;

public class RokuTvChannelsActivity extends TitleActivity {

    /**
     * Serves as both the adapter's data and the click lookup, so a clicked position indexes the
     * same list the adapter shows.
     */
    public List<Channel>    mList;
    /**
     * Despite its name, this holds the IR device record, sent with every channel command.
     */
    public IRDeviceInfo mRkDeviceInfo;
    public RokuChannelListAdapter mRokuChannelListAdapter;

    @BLViewInject (id = R.id.rcv_channel_list)
    public RecyclerView mRcvChannels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_ir_channel_list);
        setContentView(R.layout.activity_roku_channels);
        setBackBlackVisible();
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mList = getIntent().getParcelableArrayListExtra("channels");
        mRkDeviceInfo = getIntent().getParcelableExtra("rkdeviceInfo");
    }

    private void initView() {
        mRokuChannelListAdapter = new RokuChannelListAdapter(mList);
        mRcvChannels.setLayoutManager(new LinearLayoutManager(this));
        mRcvChannels.setAdapter(mRokuChannelListAdapter);
    }

    private void setListener() {
        mRokuChannelListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter built on mList, so it indexes this same
                // list.
                controlApp(mList.get(position));
            }
        });
    }

    public void controlApp(Channel channel) {
        RKDeviceController.getInstance().controlTV(this, mRkDeviceInfo, channel);
    }
}
