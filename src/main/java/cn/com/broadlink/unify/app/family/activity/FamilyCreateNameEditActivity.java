/*
 * First step of family creation: the user types a family name, and Next opens
 * FamilyCreateSelectAddressActivity with the trimmed name under "INTENT_NAME". Next is enabled
 * only while the trimmed name is non-empty, and the error hint is hidden on each edit. A Cancel
 * button in the title bar goes back. This screen is not finished when moving on.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class FamilyCreateNameEditActivity extends TitleActivity {

    @BLViewInject(id = R.id.itv_family_name, hintKey = R.string.common_homeset_name_family_name)
    public BLInputTextView mItvFamilyName;
    @BLViewInject(id = R.id.tv_error_hint, textKey = R.string.common_general_cannot_cantain_special_characters)
    public TextView        mTvErrorHint;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next_region_set)
    public Button          mBtnNext;

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources()
                .getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });

        mItvFamilyName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean haveInput) {
                String familyName = mItvFamilyName.getText().trim();
                // Whitespace-only input such as "   " trims to length 0 and keeps Next disabled.
                if (haveInput && mItvFamilyName.getText().trim().length() > 0) {
                    mBtnNext.setEnabled(true);
                    mTvErrorHint.setVisibility(View.GONE);
                } else {
                    mBtnNext.setEnabled(false);
                    // Both branches hide the hint; nothing in this listener ever shows it.
                    mTvErrorHint.setVisibility(View.GONE);
                }
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // For input " My Home " the extra is "My Home".
                String familyName = mItvFamilyName.getText().trim();
                Intent intent = new Intent();
                intent.putExtra("INTENT_NAME", familyName);
                intent.setClass(FamilyCreateNameEditActivity.this, FamilyCreateSelectAddressActivity.class);
                // No finish() follows, so this activity stays in the back stack below the address
                // screen.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create_name_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_create_family));
        setListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raises the soft keyboard for the name field whenever the window gains focus.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mItvFamilyName.getEditText());
        }
    }
}
