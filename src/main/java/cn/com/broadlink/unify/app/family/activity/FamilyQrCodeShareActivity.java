/*
 * Builds and shows the invitation QR code, with the presenter fetching the code and this activity
 * drawing it. onCreate resolves the family and the inviter's name, attaches the presenter and asks
 * for a code. onStartRefreshQrCode hides the failure label, and createQrCodeSuccess turns the code
 * into a bitmap, or shows the label again when there is no code or encoding fails. The label
 * doubles as the retry button, repeating the same refresh call. mQrCode follows what is on screen.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyQrSharePresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyQrShareMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Invites members: shows the family's invitation code ("family://...") as a QR code for the new
 * member to scan. The family is INTENT_FAMILY, else the current one; INTENT_ID may carry the
 * inviting administrator's user info, else the logged-in user is shown. A failed code is made
 * again on a tap.
 */
@Route(path = "/family/qrCode")
public class FamilyQrCodeShareActivity extends TitleActivity implements IFamilyQrShareMvpView {

    /** Width and height of the QR picture, in pixels. */
    public static final int QR_SIZE = 480;

    /**
     * Never assigned in this class; it is filled by the injection call at the start of onCreate.
     */
    public FamilyQrSharePresenter mFamilyQrSharePresenter;

    @BLViewInject(id = R.id.tv_family_name)
    public TextView  mTvFamilyName;
    @BLViewInject(id = R.id.tv_user_name)
    public TextView  mTvUserName;
    @BLViewInject(id = R.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BLViewInject(id = R.id.tv_qr_code_failed, textKey = R.string.common_homeset_qr_code_failed)
    public TextView  mTvQrCodeFailed;
    @BLViewInject(id = R.id.tv_invite_member_hint, textKey = R.string.common_homeset_invite_members_notice_text)
    public TextView  mTvInviteMemberHint;

    public BLFamilyInfo mFamilyInfo;
    /** The code shown now, null while none is. */
    public String       mQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_qr_code_share);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_invite_members));
        setBackBlackVisible();

        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        if (mFamilyInfo == null) {
            // Without the extra the current family is used, so the route path can open this screen
            // with no arguments.
            mFamilyInfo = BLFamilySwitchHelper.familyInfo();
        }
        BLGetUserInfoResult.UserInfo userInfo = getIntent().getParcelableExtra("INTENT_ID");
        // The nickname comes from the passed user info when there is one, else from the cached
        // logged-in account.
        mTvUserName.setText(userInfo != null ? userInfo.getNickname() : BLAccountCacheHelper.userInfo().getUserNickName());
        mTvFamilyName.setText(mFamilyInfo.getName());

        mTvQrCodeFailed.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Same request as the first one in onCreate; the label can only be tapped while
                // visible, that is, after a failure.
                mFamilyQrSharePresenter.refreshQrCode(mFamilyInfo.getFamilyId());
            }
        });

        mFamilyQrSharePresenter.attachView(this);
        // Attached before the first request, so the start and result callbacks can reach this
        // view.
        mFamilyQrSharePresenter.refreshQrCode(mFamilyInfo.getFamilyId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyQrSharePresenter.detachView();
    }

    @Override
    public void onStartRefreshQrCode() {
        // Hidden at each new attempt, so an earlier failure does not stay on screen while a new
        // code is fetched.
        mTvQrCodeFailed.setVisibility(View.GONE);
    }

    @Override
    public void createQrCodeSuccess(String qrCode) {
        Bitmap bitmap = null;
        // A null code is treated like an encoding failure: the bitmap stays null and the failure
        // path below runs.
        if (qrCode != null) {
            try {
                bitmap = qrCodeBitmap(qrCode, QR_SIZE);
            } catch (WriterException e) {
                bitmap = null;
            }
        }
        // On failure the code is cleared, the old picture is removed by setting a null bitmap, and
        // the retry label shows.
        mQrCode = bitmap == null ? null : qrCode;
        mIvQrCode.setImageBitmap(bitmap);
        mTvQrCodeFailed.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
    }

    /**
     * The text as a black-on-white QR code of size x size pixels.
     */
    public static Bitmap qrCodeBitmap(String text, int size) throws WriterException {
        // The matrix's own width and height are read back below instead of assuming they equal
        // size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: with width 480, module (3, 2) goes to index
                // 2*480+3 = 963 and is black when set.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the rows are packed with no padding between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
