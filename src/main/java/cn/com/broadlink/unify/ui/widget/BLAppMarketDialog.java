/*
 * Shows a one-time prompt asking the user to rate the app in the store or send feedback. Two
 * preference keys hold the state: a counter that rises on each check while no prompt has been
 * shown, and a flag set once one has. triggerMarket calls needMark and checks the app-score
 * setting in AppFunctionConfigs. If both allow it, triggerMarket builds the dialog with localised
 * texts and three buttons.
 */
package cn.com.broadlink.unify.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.runxin.unifyapp.R;

public class BLAppMarketDialog {

    /**
     * Number of earlier counted checks needed before the prompt is due.
     */
    public static final int MAX_COUNT = 2;

    public static final String APP_MARKET_DIALOG = "APP_MARKET_DIALOG";

    public static final String APP_MARKET_STATISTIC_COUNT = "APP_MARKET_STATISTIC_COUNT";

    /**
     * The count is read before this call's increment. With MAX_COUNT 2, the first call stores 1
     * and returns false, and the second stores 2 and returns false. The third sees 2, stores 3 and
     * returns true. Once the flag is set the counter stops changing and the result is always
     * false.
     */
    public static boolean needMark() {
        boolean isMark = BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), APP_MARKET_DIALOG, false);
        int count = BLPreferencesUtils.getInt(BLAppUtils.getApp(), APP_MARKET_STATISTIC_COUNT, 0);
        if (!isMark) {
            BLPreferencesUtils.putInt(BLAppUtils.getApp(), APP_MARKET_STATISTIC_COUNT, count + 1);
        }
        return !isMark && count >= MAX_COUNT;
    }

    public static boolean triggerMarket(final Context context) {
        if (needMark()) {
            // While scoring stays disabled, the flag stays unset, so the counter keeps rising and
            // each later call returns false here.
            if(!AppFunctionConfigs.setting.isAppScore()){
                return false;
            }
            // The flag is saved before the dialog is built or shown, so the prompt counts as shown
            // even if the user just closes it.
            BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), APP_MARKET_DIALOG, true);

            final Dialog dialog = new Dialog(context, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_app_market);

            Button btnMarket = ((Button) dialog.findViewById(R.id.btn_market));
            Button btnFeedback = ((Button) dialog.findViewById(R.id.btn_feedback));

            TextView mTitleTv = ((TextView) dialog.findViewById(R.id.tv_title));
            TextView mTipTv = ((TextView) dialog.findViewById(R.id.tv_tip));

            btnMarket.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_like_option));
            btnFeedback.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_dislike_option));
            mTitleTv.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_title));
            mTipTv.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_copywriting));
            btnMarket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Opens this package's store page through the market scheme. If no app
                        // handles it, the exception is caught and only printed.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Lets the launch work when context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Routes to the common web page with a URL looked up from OnlineH5UrlManager.
                    ARouter.getInstance().build("/common/web")
                            .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_CENTER"))
                            .navigation();
                }
            });

            ((Button) dialog.findViewById(R.id.btn_close)).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    dialog.dismiss();
                }
            });

            // The back key can also dismiss the dialog.
            dialog.setCancelable(true);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }
}
