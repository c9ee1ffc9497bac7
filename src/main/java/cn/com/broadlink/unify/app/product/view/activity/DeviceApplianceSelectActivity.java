/*
 * Lets the user rename one appliance and returns it as the activity result. onCreate reads the
 * group and appliance from the intent, then finds the views, sets up listeners and the save
 * button, fills the input, attaches the presenter and sets the save button's state. Saving checks
 * the name for special characters or emoji before it sets RESULT_OK with the appliance and closes
 * the screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;
import cn.com.broadlink.unify.app.product.view.IProductApplianceListMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.QueryDevApplianceInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class DeviceApplianceSelectActivity extends TitleActivity implements IProductApplianceListMvpView {

    public BLInputTextView mNameView;
    /**
     * Not found by id; addRightBtn creates it in setListener, so it stays null until that runs.
     */
    public Button          mDoneBtn;
    public TextView mTvErrorNameRepetitionHint;

    public ProductApplianceListPresenter mProductApplianceListPresenter;

    /**
     * Read from the "INTENT_GROUP" extra and passed to saveSelectApplicance.
     */
    public BLProductProfileInfo.GroupInfo mCurtSetGroupInfo;
    /**
     * Read from the "INTENT_APPLIANCE" extra; it may be null, in which case save creates a new
     * appliance.
     */
    public BLDevApplianceInfo             mSelectApplianceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_product_dev_appliance_select);

        setTitle(BLMultiResourceFactory.text(R.string.common_general_each_switch_rename));
        setBackBlackVisible();

        Intent  intent   = getIntent();
        mCurtSetGroupInfo = intent.getParcelableExtra("INTENT_GROUP");
        mSelectApplianceInfo = intent.getParcelableExtra("INTENT_APPLIANCE");

        // findView must come first so the listeners have views to use; setListener must run before
        // refreshApplianceNameView because that method uses mDoneBtn.
        findView();
        setListener();
        initView();

        mProductApplianceListPresenter.attachView(this);
        refreshApplianceNameView();
    }

    private void findView() {
        mNameView = findViewById(R.id.name_view);
        mTvErrorNameRepetitionHint = findViewById(R.id.tv_duplicate_name_hint);
    }

    private void initView() {
        if (mSelectApplianceInfo != null) {
            mNameView.setText(mSelectApplianceInfo.getName());
        }
        mNameView.setHint(BLMultiResourceFactory.text(R.string.common_device_configure_appliance_name));
        mTvErrorNameRepetitionHint.setText(BLMultiResourceFactory.text(R.string.common_device_configure_has_same_name_device));
    }

    private void setListener() {
        mNameView.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isValid) {
                // Any edit hides the error hint, and the save button follows the input's validity,
                // with #45444A as the disabled text colour.
                mTvErrorNameRepetitionHint.setVisibility(View.GONE);
                mDoneBtn.setEnabled(isValid);
                mDoneBtn.setTextColor(isValid ? getResources().getColor(R.color.theme_normal) : Color.parseColor("#45444A"));
            }
        });

        mDoneBtn = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProductApplianceListPresenter.detachView();
    }

    private void refreshApplianceNameView() {
        if (mSelectApplianceInfo != null) {
            mNameView.setText(mSelectApplianceInfo.getName());
            // Moves the cursor to the end of the name that was just filled in.
            mNameView.getEditText().setSelection(mNameView.getText().length());
        }
        // Save is enabled only when an appliance was given and the name is not empty; with no
        // appliance extra it starts disabled.
        mDoneBtn.setEnabled(mSelectApplianceInfo != null && !TextUtils.isEmpty(mNameView.getText()));
        mDoneBtn.setTextColor(mDoneBtn.isEnabled() ? getResources().getColor(R.color.theme_normal) : Color.parseColor("#45444A"));
    }

    private void save() {
        String name = mNameView.getText();

        // When no appliance was passed in, a new one is made so the result still carries an
        // object.
        if (mSelectApplianceInfo == null) {
            mSelectApplianceInfo = new BLDevApplianceInfo();
            mSelectApplianceInfo.setName(name);
        }
        // An empty name does nothing: no result is set and the screen stays open.
        if (!TextUtils.isEmpty(name)) {
            // Names with special characters or emoji show a message in the duplicate-name hint
            // view and return without a result.
            if (BLRegexUtils.isSpecialChar(name) || BLRegexUtils.isEmoji(name)) {
                mTvErrorNameRepetitionHint.setVisibility(View.VISIBLE);
                mTvErrorNameRepetitionHint.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                return;
            }
            mSelectApplianceInfo.setName(mNameView.getText());
            saveSelectApplicance(mCurtSetGroupInfo, mSelectApplianceInfo);
        }
    }

    public void saveSelectApplicance(BLProductProfileInfo.GroupInfo groupInfo, BLDevApplianceInfo mSelectApplianceInfo) {
        Intent intent = new Intent();
        // The appliance goes back under the same key it arrived on; only the appliance is put in
        // the result intent.
        intent.putExtra("INTENT_APPLIANCE", mSelectApplianceInfo);
        setResult(RESULT_OK, intent);
        // Closes the screen once the result has been set.
        back();
    }

    @Override
    public void onStartLoadApplicance() {

    }

    @Override
    public void loadApplicanceResult(QueryDevApplianceInfoResult result) {

    }
}
