/*
 * Reads the room by the intent's id through RoomInfoPresenter, shows its name in an input, and
 * sends the trimmed input to modifyRoomName on Save. The presenter answers through
 * IRoomInfoMvpView: progressDialog supplies the saving dialog, and onModifyRoomSuccess posts a
 * room-list message, sets RESULT_OK and closes the screen.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 * Renames the room INTENT_ID. Save is enabled for a changed, non-blank name, which is saved
 * trimmed; RESULT_OK tells the caller.
 */
public class RoomNameModifyActivity extends TitleActivity implements IRoomInfoMvpView {

    public RoomInfoPresenter mRoomInfoPresenter;

    @BLViewInject(id = R.id.itv_content, hintKey = R.string.common_roomset_input_room_name)
    public BLInputTextView mItvRoomName;

    public BLRoomInfo mRoomInfo;
    public Button     mSaveBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_name_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_roomset_room_name));
        setBackBlackVisible();

        // The name shown first is the stored one; RoomInfoActivity reads the room again once this
        // screen returns RESULT_OK.
        mRoomInfo = mRoomInfoPresenter.roomInfo(getIntent().getStringExtra("INTENT_ID"));
        mItvRoomName.setText(mRoomInfo.getName());

        mSaveBtn = addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.text_disable), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mRoomInfoPresenter.modifyRoomName(mRoomInfo, mItvRoomName.getText().trim());
            }
        });
        // Save starts disabled, matching the disabled color, until the content listener enables
        // it.
        mSaveBtn.setEnabled(false);
        mItvRoomName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean changed) {
                // For example, a changed input of three spaces trims to length 0, so Save stays
                // disabled; an unchanged name keeps it disabled too.
                boolean enable = changed && mItvRoomName.getText().trim().length() > 0;
                mSaveBtn.setTextColor(getResources().getColor(enable ? R.color.theme_normal : R.color.text_disable));
                mSaveBtn.setEnabled(enable);
            }
        });

        // Attached after the views are set up, and detached in onDestroy.
        mRoomInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomInfoPresenter.detachView();
    }

    @Override
    public void onModifyRoomSuccess() {
        // The message carries no list, unlike the one RoomOrderActivity posts.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        setResult(Activity.RESULT_OK);
        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
