/*
 * Screen for adding a custom room to a family. Saving is allowed only while the trimmed name is
 * non-empty, and it sends the family id and name to RoomAddPresenter.createRoom. The presenter
 * answers through the IRoomAddMvpView callbacks. onExitRoomName shows an error and blocks saving.
 * A successful onAddRoomResult broadcasts a room-list message and returns the new room id to the
 * caller. The presenter is injected and attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

public class AddCustomRoomActivity extends TitleActivity implements IRoomAddMvpView {

    @BLViewInject(id = R.id.input_roomname, hintKey = R.string.common_roomset_input_room_name)
    public BLInputTextView mInputRoomname;
    @BLViewInject(id = R.id.tv_error_roomname)
    public TextView        mTvErrorRoomname;
    public Button mSaveBtn;
    /**
     * Family id from the "INTENT_VALUE" extra. It is null when the caller sent none, and saving
     * then falls back to the cached current family.
     */
    public String mFamilyId;

    public RoomAddPresenter mRoomAddPresenter;

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_title_add_custom_room));
        setBackBlackVisible();
    }

    private void setListener() {
        // The button is created here, before the input listener below that toggles it, and starts
        // disabled so an empty name cannot be saved.
        mSaveBtn = addRightBtn(R.string.common_general_button_save, getResources()
                .getColor(R.color.text_hint), new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // The name is sent as typed, not trimmed; only the enable check trims. Text such
                // as "  " never reaches this point, but " Kitchen " goes through with its spaces.
                String name = mInputRoomname.getText();
                String familyId = mFamilyId;
                if (familyId == null) {
                    familyId = BLFamilyCacheHelper.curtFamilyID();
                }
                mRoomAddPresenter.createRoom(familyId, name);
            }
        });
        mSaveBtn.setEnabled(false);
        mInputRoomname.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {

            @Override
            public void onChanged(boolean haveInput) {
                // Any edit hides an earlier error from onExitRoomName and re-evaluates the button,
                // so a flagged name stays unsavable until the user changes it.
                mTvErrorRoomname.setVisibility(View.GONE);
                boolean isAvailable = !TextUtils.isEmpty(mInputRoomname.getText().trim());
                mSaveBtn.setTextColor(getResources()
                        .getColor(isAvailable ? R.color.theme_normal : R.color.text_hint));
                mSaveBtn.setEnabled(isAvailable);
            }
        });
    }

    @Override
    public BLProgressDialog addRoomProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory
                .text(R.string.common_general_saving));
    }

    @Override
    public void onAddRoomResult(BaseDataResult<DataEditRoom> editRoomBaseDataResult) {
        // A null or failed result leaves the screen open with nothing changed.
        if (editRoomBaseDataResult != null && editRoomBaseDataResult.isSuccess()) {
            // The message carries null and signals that the room list changed. The new id comes
            // from the first entry of the returned room list and goes back under "INTENT_ID".
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            Intent intent = new Intent();
            intent.putExtra("INTENT_ID", editRoomBaseDataResult.dataInfo(
                    DataEditRoom.class).getAddroom().get(0).getRoomid());
            setResult(Activity.RESULT_OK, intent);
            back();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, since mRoomAddPresenter is only set by injection
        // and would otherwise be null.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_add_custom_room);
        mFamilyId = getIntent().getStringExtra("INTENT_VALUE");
        mRoomAddPresenter.attachView(this);
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomAddPresenter.detachView();
    }

    @Override
    public void onExitRoomName() {
        mTvErrorRoomname.setText(BLMultiResourceFactory.text(R.string.common_roomset_remame_the_room));
        mTvErrorRoomname.setVisibility(View.VISIBLE);
        // Saving stays disabled, with the hint colour, until the next edit re-enables it through
        // the content listener.
        mSaveBtn.setEnabled(false);
        mSaveBtn.setTextColor(getResources().getColor(R.color.text_hint));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mInputRoomname.getEditText());
        }
    }
}
