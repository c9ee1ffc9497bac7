/*
 * Starts the system picker for images and, once the hosting activity forwards its result, turns
 * the chosen picture into a centred crop of the requested ratio, no wider than the requested
 * width, saved as a JPEG in the cache folder. showSelectPictureAlert stores the sizes and listener
 * that onActivityResult later reads, so both must run on one helper in that order.
 */
package cn.com.broadlink.unify.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a picture from the phone's gallery and hands back a copy cut to the asked
 * aspect ratio and at most the asked size, as a JPEG file in the app's cache folder. The activity
 * forwards its onActivityResult here.
 */
public class PictureSelectHelper {

    public interface OnPictureSelectedLister {
        void onChoose(String picPath);
    }

    public static final int REQUEST_PICK_PICTURE = 0x7E10;

    private final Activity mActivity;
    private int mAspectX, mAspectY, mOutputX, mOutputY;
    private OnPictureSelectedLister mLister;

    public PictureSelectHelper(Activity activity) {
        mActivity = activity;
    }

    public void showSelectPictureAlert(int aspectX, int aspectY, int outputX, int outputY, OnPictureSelectedLister lister) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        mOutputX = outputX;
        mOutputY = outputY;
        mLister = lister;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled pick, a missing uri or an unset listener ends
        // quietly; the listener is never told about failures.
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || mLister == null) {
            return;
        }
        String path = cutPicture(data.getData());
        if (path != null) {
            mLister.onChoose(path);
        }
    }

    /** Decodes the picture, cuts its centre to aspectX:aspectY, scales it down to outputX x outputY. */
    private String cutPicture(Uri uri) {
        try {
            // The first pass reads only the picture's size, so no pixels are allocated; the stream
            // is consumed here, which is why a second stream is opened below.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while one more halving would still cover the output in both
            // directions: a 4000x3000 picture asked for at 800x800 stops at 2, decoding to about
            // 2000x1500.
            while (bounds.outWidth / (options.inSampleSize * 2) >= mOutputX
                    && bounds.outHeight / (options.inSampleSize * 2) >= mOutputY) {
                options.inSampleSize *= 2;
            }
            Bitmap source;
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                source = BitmapFactory.decodeStream(in, null, options);
            }
            if (source == null) {
                return null;
            }
            int width = source.getWidth();
            // Fits the ratio inside the decoded picture: 2000x1500 at 1:1 first gives height 2000,
            // which is too tall, so height becomes 1500 and width 1500, cut from x 250, y 0.
            int height = Math.round(width * mAspectY / (float) mAspectX);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = Math.round(height * mAspectX / (float) mAspectY);
            }
            Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            // Scales only when the cut is wider than the output and keeps its ratio, so the
            // 1500x1500 cut becomes 800x800.
            if (width > mOutputX) {
                cut = Bitmap.createScaledBitmap(cut, mOutputX, Math.round(mOutputX * height / (float) width), true);
            }
            File file = new File(mActivity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            BLLogUtils.e("PictureSelectHelper", "cut picture: " + e);
            return null;
        }
    }
}
