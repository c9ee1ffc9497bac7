/*
 * Edits a family's name and saves it through the presenter. The family comes from the
 * INTENT_FAMILY extra, and initView fills the input with its name, puts the cursor at the end and
 * caps the length at 14 characters. setListener adds a Save button to the title bar that is
 * enabled only once the content has changed and is not blank. Tapping Save sends the trimmed name
 * to editName, and onModifySuccess returns RESULT_OK and goes back.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class FamilyNameModifyActivity extends TitleActivity implements IFamilyInfoModifyMvpView {

    public FamilyInfoModifyPresenter mFamilyInfoModifyPresenter;

    @BLViewInject(id = R.id.itv_content)
    public BLInputTextView mItvFamilyName;
    @BLViewInject(id = R.id.tv_error_hint, textKey = R.string.common_general_cannot_cantain_special_characters)
    public TextView        mTvErrorHint;

    public BLFamilyInfo mFamilyInfo;

    /**
     * Title-bar Save button created in setListener; its colour and enabled state are updated by
     * the content-changed listener.
     */
    public Button mSaveBtn;

    private void initView() {
        mItvFamilyName.setText(mFamilyInfo.getName());
        // Puts the cursor after the last character of the current name.
        mItvFamilyName.getEditText().setSelection(mFamilyInfo.getName().length());
        mItvFamilyName.setTextMaxLength(14);
    }

    private void saveFamiyName() {
        // Trimmed before saving, so "  Home  " is saved as "Home"; a name that is blank after
        // trimming is skipped with no message.
        String name = mItvFamilyName.getText().trim();
        if (!TextUtils.isEmpty(name)) {
            mFamilyInfoModifyPresenter.editName(name, mFamilyInfo);
        }
    }

    private void setListener() {
        mSaveBtn = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save),
                getResources().getColor(R.color.text_disable), new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        saveFamiyName();
                    }
                });

        mItvFamilyName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override public void onChanged(boolean changed) {
                // Any edit hides the special-character error hint.
                mTvErrorHint.setVisibility(View.GONE);
                // Saving needs both a change reported by the widget and non-blank text: "   "
                // gives false, so the button turns grey and is disabled.
                boolean yes = changed && mItvFamilyName.getText().trim().length() > 0;
                String name = mItvFamilyName.getText();
                mSaveBtn.setTextColor(getResources().getColor(yes ? R.color.theme_normal : R.color.text_disable));
                mSaveBtn.setEnabled(yes);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);

        setContentView(R.layout.activity_family_name_edit);

        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_home_name));
        setBackBlackVisible();

        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");

        setListener();
        initView();

        mFamilyInfoModifyPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyInfoModifyPresenter.detachView();
    }

    @Override
    public void onModifySuccess() {
        // No data is returned; the caller learns only that the name was saved.
        setResult(Activity.RESULT_OK);
        this.back();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Opens the soft keyboard on the name field each time the window gains focus.
            BLKeyboardUtils.showSoftInput(mItvFamilyName.getEditText());
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public Context getContext() {
        // The activity is its own Context for the view interface.
        return this;
    }
}
