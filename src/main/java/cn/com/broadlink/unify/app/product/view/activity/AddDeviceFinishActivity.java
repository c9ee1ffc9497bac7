/*
 * Confirmation screen shown after a device was added. It reads the endpoint from the
 * INTENT_ENDPOINT extra and shows its friendly name and icon. Tapping done, like back, opens the
 * home route with the endpoint's family id. Swipe-back is turned off, so the screen cannot be
 * swiped away without going through back.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The device (INTENT_ENDPOINT) was added. Done, like back, goes to the home page of the device's
 * family, which lists it.
 */
public class AddDeviceFinishActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.product_add_device_finish)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.device_icon)
    public ImageView mIVIcon;
    @BLViewInject(id = R.id.device_name)
    public TextView mTVName;
    @BLViewInject(id = R.id.btn_done, textKey = R.string.common_device_button_done)
    public Button mBtnDone;

    public BLEndpointInfo mEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_finish);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);

        mEndpointInfo = getIntent().getParcelableExtra("INTENT_ENDPOINT");
        // Without the extra, the name and icon stay as laid out, and back passes a null family id
        // to the home route.
        if (mEndpointInfo != null) {
            mTVName.setText(mEndpointInfo.getFriendlyName());
            BLImageLoader.load(this, mEndpointInfo.getIcon()).into(mIVIcon);
        }
        mBtnDone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
    }

    @Override
    public void back() {
        // Navigates first and then finishes, so this screen closes once the home page is launched
        // instead of staying beneath it.
        ARouter.getInstance().build("/common/home")
                .withString("INTENT_ID", mEndpointInfo != null ? mEndpointInfo.getFamilyId() : null)
                .navigation();
        finish();
    }
}
