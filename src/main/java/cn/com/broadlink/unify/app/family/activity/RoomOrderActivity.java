/*
 * Takes the room list from RoomOrderEditPresenter, shows it in a DragSortListView and reorders
 * that same list on each drop. Save hands the list in its current order to editRoomOrder. The
 * presenter then calls onEditRoomOrderSuccess, which posts the reordered list, sets RESULT_OK and
 * closes the screen. Nothing is sent before Save, so leaving by Back drops the new order.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.RoomOrderEditPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomOrderEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.mobeta.android.dslv.DragSortListView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Orders the current family's rooms that hold devices: a room is dragged by its handle to its
 * new place, and Save stores the order shown.
 */
public class RoomOrderActivity extends TitleActivity implements IRoomOrderEditMvpView {

    public RoomOrderEditPresenter mRoomOrderEditPresenter;

    @BLViewInject(id = R.id.lv_room_list)
    public DragSortListView mLvRoomList;

    public List<BLRoomInfo>         mRoomList;
    public ArrayAdapter<BLRoomInfo> mRoomAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_order);
        setTitle(BLMultiResourceFactory.text(R.string.common_roomset_order_of_rooms));
        setBackBlackVisible();
        mRoomOrderEditPresenter.attachView(this);

        // The adapter wraps this list directly, so the moves made in drop are what the adapter
        // shows and what Save sends.
        mRoomList = mRoomOrderEditPresenter.roomList();
        mRoomAdapter = new ArrayAdapter<BLRoomInfo>(this, R.layout.item_room_order, R.id.tv_room_name, mRoomList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base view is kept for the layout, but its text would come from toString, so
                // it is replaced by the room name.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_room_name)).setText(getItem(position).getName());
                return view;
            }
        };
        mLvRoomList.setAdapter(mRoomAdapter);
        mLvRoomList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // remove shifts the later items up before add inserts. For example, [A, B, C] with
                // drop(0, 2) becomes [B, C], then [B, C, A].
                mRoomList.add(to, mRoomList.remove(from));
                mRoomAdapter.notifyDataSetChanged();
            }
        });

        addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Saves even when nothing was moved.
                mRoomOrderEditPresenter.editRoomOrder(mRoomList);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomOrderEditPresenter.detachView();
    }

    @Override
    public void onEditRoomOrderSuccess() {
        // This message carries the ordered list, whereas the add and rename screens post none.
        EventBus.getDefault().post(new MessageRoomListInfo(mRoomList));
        setResult(Activity.RESULT_OK);
        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
