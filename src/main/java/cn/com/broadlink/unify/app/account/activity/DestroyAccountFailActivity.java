/*
 * Shows which stage of account deletion failed and lets the user begin the deletion flow again.
 * The stage comes from the int extra "INTENT_VALUE". Retry forwards the parcelable "INTENT_DATA"
 * to the risk-warning screen unchanged.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The account could not be destroyed: names the step that failed ("INTENT_VALUE") and offers to
 * start again from the risk warning with the account's phone and email ("INTENT_DATA").
 */
public class DestroyAccountFailActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_destory_title, textKey = R.string.common_account_delete_fail_title)
    public TextView mTvTitle;

    @BLViewInject(id = R.id.tv_destory_tip)
    public TextView mTvStep;

    @BLViewInject(id = R.id.bt_next, textKey = R.string.common_account_delete_retry)
    public Button mBtRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destroy_account_fail);
        setTitle(R.string.common_account_delete_entrance);
        setBackBlackVisible();

        // A missing extra counts as STEP_FAMILY, so an intent with no "INTENT_VALUE" shows the
        // family-data text. Any other value, not only the account step, shows the account message.
        int step = getIntent().getIntExtra("INTENT_VALUE", DestoryAccountPresenter.STEP_FAMILY);
        mTvStep.setText(BLMultiResourceFactory.text(step == DestoryAccountPresenter.STEP_FAMILY
                ? R.string.common_account_delete_process_family_data : R.string.common_account_delete_process_account));
        mBtRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The extra is read only when Retry is tapped; it is null if the caller sent none,
                // and it is passed on as is.
                BLGetUserPhoneAndEmailResult phoneAndEmail = getIntent().getParcelableExtra("INTENT_DATA");
                Intent intent = new Intent(DestroyAccountFailActivity.this, DestroyAccountTipActivity.class);
                intent.putExtra("INTENT_DATA", phoneAndEmail);
                startActivity(intent);
                // Finishing keeps the failure screen out of the back stack, so backing out of the
                // retried flow does not land here.
                finish();
            }
        });
    }
}
