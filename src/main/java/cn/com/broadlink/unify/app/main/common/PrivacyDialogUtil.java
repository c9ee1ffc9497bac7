package cn.com.broadlink.unify.app.main.common;

import android.app.Activity;
import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.dialog.BLPrivacyDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The first-run privacy consent. The consent is kept in the preference "show_pricy_dialog",
 * which the caller sets when the user agrees.
 */
public class PrivacyDialogUtil {

    public static final String KEY_SHOW_PRICY_DIALOG = "show_pricy_dialog";

    private PrivacyDialogUtil() {
    }

    /** True once the user agreed to the privacy terms. */
    public static boolean isHasShowDialog(Context context) {
        return BLPreferencesUtils.getBoolean(context, KEY_SHOW_PRICY_DIALOG, false);
    }

    /**
     * Shows the consent dialog; only its two buttons close it.
     */
    public static void showPrivacyDialog(Activity activity, BLPrivacyDialog.OnBLDialogBtnListener agreeListener,
                                         BLPrivacyDialog.OnBLDialogBtnListener disagreeListener) {
        BLPrivacyDialog.Builder(activity)
                .setTitle(BLMultiResourceFactory.text(R.string.common_account_privacy_ptivacyterms))
                .setMessage(BLMultiResourceFactory.text(R.string.common_pop_up_first_user_agreement))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_button_read_and_agree), agreeListener)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_pop_up_exit), disagreeListener)
                .show();
    }
}
