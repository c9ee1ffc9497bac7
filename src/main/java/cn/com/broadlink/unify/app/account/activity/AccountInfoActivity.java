/*
 * Shows and edits the logged-in account. On each resume it first paints the cached nickname and
 * picture. It then asks the presenter for user info, phone and email, and third-party bindings,
 * and each reply comes back through its own IAccountInfoView callback. The phone and email reply
 * is kept in mPhoneAndEmail and decides how the email and destroy rows behave. A new picture goes
 * through the system picker and onActivityResult. It is copied into the cache, uploaded with
 * updateUserIcon, and written to the account cache once the reply arrives.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The account's profile: picture (tap to pick a new one, which is uploaded), nickname, phone,
 * email, the linked third-party accounts; from here the nickname, email and password are changed,
 * third-party accounts linked and the account destroyed. Shown anew each time it comes back.
 */
@Route(path = "/account/main")
public class AccountInfoActivity extends TitleActivity implements IAccountInfoView {

    /**
     * Lets onActivityResult tell the picture picker's result apart from other results.
     */
    public static final int REQUEST_CODE_PICK_ICON = 1;

    public AccountInfoPresenter mAccountInfoPresenter;

    @BLViewInject(id = R.id.iv_icon)
    public ImageView mIvIcon;

    @BLViewInject(id = R.id.sv_nickname, textKey = R.string.common_account_info_nickname)
    public BLSingleItemView mSvNickname;

    @BLViewInject(id = R.id.sv_phone, textKey = R.string.common_account_info_phone)
    public BLSingleItemView mSvPhone;

    @BLViewInject(id = R.id.sv_email, textKey = R.string.common_account_info_email)
    public BLSingleItemView mSvEmail;

    @BLViewInject(id = R.id.sv_password, textKey = R.string.common_account_info_updata_modify_password)
    public BLSingleItemView mSvPassword;

    @BLViewInject(id = R.id.sv_bind, textKey = R.string.common_account_info_bound_accounts)
    public BLSingleItemView mSvBind;

    @BLViewInject(id = R.id.sv_destroy, textKey = R.string.common_account_delete_entrance)
    public BLSingleItemView mSvDestroy;

    /**
     * Null until the first successful phone and email reply. Until then, destroy ignores taps and
     * the email row opens in bind mode.
     */
    public BLGetUserPhoneAndEmailResult mPhoneAndEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills mAccountInfoPresenter, which attachView below needs.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setTitle(R.string.common_account_info_title);
        setBackBlackVisible();
        mAccountInfoPresenter.attachView(this);
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Painting from the cache first fills the nickname and picture before any network reply
        // comes in.
        onGetUserInfoSucc();
        mAccountInfoPresenter.getUserInfo();
        mAccountInfoPresenter.getUserPhoneAndEmail();
        // The three requests run independently, and each answer lands in its own callback, so the
        // rows can fill in any order.
        mAccountInfoPresenter.getUserThreePartyInfo();
    }

    private void setListener() {
        mIvIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // ACTION_GET_CONTENT with an image type lets any app that offers images answer.
                // The picked item returns to onActivityResult under REQUEST_CODE_PICK_ICON.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_ICON);
            }
        });
        mSvNickname.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(AccountInfoActivity.this, AccountNicknameEditActivity.class));
            }
        });
        mSvEmail.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(AccountInfoActivity.this, AccountBoundEmailActivity.class);
                // The bind-email action is added when no email is known yet, either because the
                // reply has not arrived or because the email is empty. Otherwise the intent
                // carries no action extra.
                if (mPhoneAndEmail == null || TextUtils.isEmpty(mPhoneAndEmail.getEmail())) {
                    intent.putExtra("INTENT_ACTION", "TYPE_BIND_EMAIL");
                }
                startActivity(intent);
            }
        });
        mSvPassword.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(AccountInfoActivity.this, AccountModifyPwdActivity.class));
            }
        });
        mSvBind.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(AccountInfoActivity.this, BindThirdAccountActivity.class));
            }
        });
        mSvDestroy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Taps before the phone and email reply do nothing, because the tip screen is
                // handed that reply as INTENT_DATA.
                if (mPhoneAndEmail == null) {
                    return;
                }
                Intent intent = new Intent(AccountInfoActivity.this, DestroyAccountTipActivity.class);
                intent.putExtra("INTENT_DATA", mPhoneAndEmail);
                startActivity(intent);
            }
        });
    }

    /** A picked picture is copied into the app's cache and uploaded from there. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, some other request code, or a result without a content URI ends here
        // with nothing uploaded.
        if (requestCode != REQUEST_CODE_PICK_ICON || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The file name is fixed, so each pick overwrites the previous copy in the cache
        // directory.
        File icon = new File(getCacheDir(), "account_icon");
        // Try-with-resources closes both streams whether the copy ends normally or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(icon)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1. For example, a 20000-byte picture
            // goes across as 8192, 8192 and 3616 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure while opening, reading or writing shows the generic error with no result
            // and skips the upload.
            BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
            return;
        }
        // The presenter gets the path of the cached copy, and its reply arrives in
        // onModifyUserIconResult.
        mAccountInfoPresenter.updateUserIcon(icon.getAbsolutePath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountInfoPresenter != null) {
            mAccountInfoPresenter.detachView();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /** Shows the cached nickname and picture. */
    @Override
    public void onGetUserInfoSucc() {
        // Reads from BLAccountCacheHelper at call time, so the method also serves to repaint after
        // the icon is updated in onModifyUserIconResult.
        mSvNickname.setValue(BLAccountCacheHelper.userInfo().getUserNickName());
        String iconPath = BLAccountCacheHelper.userInfo().getUserIconPath();
        // A null or empty path shows the default head. Otherwise the image is loaded with the
        // default head as a placeholder until it arrives.
        if (TextUtils.isEmpty(iconPath)) {
            mIvIcon.setImageResource(R.mipmap.icon_head_default);
        } else {
            BLImageLoader.load(this, iconPath).placeholder(R.mipmap.icon_head_default).into(mIvIcon);
        }
    }

    /** The session ended elsewhere: log in again. */
    @Override
    public void loginSessionInval() {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back from the
        // login cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGetInfoError() {
        // No result object is available here, so null is passed to get the generic message.
        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
    }

    @Override
    public void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult result) {
        // A null or failed reply shows its error and leaves the earlier mPhoneAndEmail and row
        // values unchanged.
        if (result == null || !result.succeed()) {
            BLHttpErrCodeMsgUtils.errorMsgShow(result);
            return;
        }
        mPhoneAndEmail = result;
        mSvPhone.setValue(result.getPhone());
        mSvEmail.setValue(result.getEmail());
    }

    @Override
    public void getUserThreePartyInfoResult(BLBindInfoResult result) {
        if (result == null || !result.succeed()) {
            return;
        }
        List<String> types = new ArrayList<>();
        // The loop checks getBindInfos() for null on every pass, so a null list gives an empty
        // result. For example, two bindings of types A and B show "A, B", and none shows the
        // "none" text.
        for (int i = 0; result.getBindInfos() != null && i < result.getBindInfos().size(); i++) {
            types.add(result.getBindInfos().get(i).getThirdType());
        }
        mSvBind.setValue(types.isEmpty() ? BLMultiResourceFactory.text(R.string.common_account_info_none) : TextUtils.join(", ", types));
    }

    @Override
    public void onModifyUserIconResult(BLModifyUserIconResult result) {
        if (result == null || !result.succeed()) {
            BLHttpErrCodeMsgUtils.errorMsgShow(result);
            return;
        }
        // The new icon address is written to the cache first, then read back by onGetUserInfoSucc
        // to repaint.
        BLAccountCacheHelper.userInfo().setUserIconPath(result.getIcon());
        onGetUserInfoSucc();
    }
}
