/*
 * Edits the account nickname. onResume fills the input with the nickname cached in
 * BLAccountCacheHelper, and the keyboard opens whenever the window gains focus. A Save button in
 * the title bar is enabled only while the trimmed text is non-empty. Pressing it rejects emoji
 * with a toast. Otherwise it sends the trimmed name through BLAccountService.modifyUserNickname on
 * an IO thread, handles the result on the main thread, and closes the screen on success.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import javax.inject.Inject;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 融合APP修改用户昵称
 */
public class AccountNicknameEditActivity extends TitleActivity {

    /**
     * AccountNicknameEditActivity_MembersInjector writes this field.
     */
    @Inject
    public BLAccountService mBLBlAccountService;

    @BLViewInject(id = R.id.itv_nickname, hintKey = R.string.common_account_info_nickname)
    public BLInputTextView mITVNickName;

    /**
     * Created by addRightBtn in setListener. From then on, its enabled state and colour follow the
     * input.
     */
    public Button          mSaveBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_account_nick_name_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_info_nickname));
        setBackBlackVisible();

        setListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is requested only once the window has focus. Because this runs on every
        // focus gain, returning to the screen opens the keyboard again.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mITVNickName.getEditText());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refilling here means any unsaved text is replaced by the cached nickname each time the
        // activity resumes.
        initView();
    }

    private void initView() {
        mITVNickName.setText(BLAccountCacheHelper.userInfo().getUserNickName());
    }

    /**
     * 保存修改
     */
    private void saveName() {
        String nickName = mITVNickName.getText().trim();
        // The emoji check comes before the empty check. A trimmed name that is empty and has no
        // emoji does nothing and shows no message.
        if (BLRegexUtils.isEmoji(nickName)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_username_sticker_tips));
        } else if (!TextUtils.isEmpty(nickName)) {
            saveNickName(mITVNickName.getText().trim());
        }
    }

    private void saveNickName(String nickName) {
        // The request runs on an IO thread and the callbacks run on the main thread, so they can
        // touch the dialog and the views.
        mBLBlAccountService.modifyUserNickname(nickName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BLBaseResult>() {

            // Created in onSubscribe, so it already exists when onNext, onError or onComplete run.
            public BLProgressDialog progressDialog;

            @Override
            public void onError(Throwable e) {
                // Errors reuse onComplete so the dialog is dismissed on both paths. A thrown error
                // shows the same generic message as an empty result in onNext.
                onComplete();
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
            }

            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs on the subscribing thread, here the main thread, so the dialog
                // can be shown before the request starts.
                progressDialog = BLProgressDialog.createDialog(AccountNicknameEditActivity.this);
                progressDialog.show();
            }

            @Override
            public void onNext(BLBaseResult blBaseResult) {
                // A null or failed result only shows a message and leaves the screen open, so the
                // user can try again.
                if (null != blBaseResult && blBaseResult.succeed()) {
                    back();
                } else {
                    BLHttpErrCodeMsgUtils.errorMsgShow(blBaseResult);
                }
            }
        });
    }

    private void setListener() {

        mSaveBtn = addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        saveName();
                    }
                });
        mITVNickName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isSuccess) {
                // isSuccess is ignored and only the trimmed length counts. For example, "  " trims
                // to length 0 and greys out the button, while " a " enables it.
                boolean canSave = mITVNickName.getText().trim().length() > 0;
                mSaveBtn.setEnabled(canSave);
                mSaveBtn.setTextColor(getResources().getColor(canSave ? R.color.theme_normal : R.color.text_disable));
            }
        });
    }
}
