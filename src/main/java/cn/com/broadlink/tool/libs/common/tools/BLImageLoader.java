/*
 * Builds Glide requests for image URLs. Strings that begin with the drawable prefix are loaded as
 * local resources, and every other URL goes through glideHeader, which adds account headers and
 * passes the URL through AppServiceFactory.urlCorrect. The two-argument load and loadBitmap
 * overloads pass a null family, so no familyId header is sent. Each method returns a GlideRequest
 * that has not started yet, so the caller still picks the target.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.gilde.GlideRequest;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class BLImageLoader {

    public static final String FLAG_DRAWABLE = "drawable://";

    /**
     * Returns null for a null URL. Each header is added only when its value is non-empty. The user
     * id and session are read from the account cache at call time, so a request built before login
     * carries neither.
     */
    public static GlideUrl glideHeader(String familyId, String url) {
        if (url == null) {
            return null;
        }
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        if (!TextUtils.isEmpty(familyId)) {
            builder.addHeader("familyId", familyId);
        }
        if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getUserId())) {
            builder.addHeader("userid", BLAccountCacheHelper.userInfo().getUserId());
        }
        if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getSession())) {
            builder.addHeader("loginsession", BLAccountCacheHelper.userInfo().getSession());
        }
        url = AppServiceFactory.urlCorrect(url);
        LazyHeaders head = builder.build();
        return new GlideUrl(url, head);
    }


    public static boolean isRequestDrawable(String url) {
        return url != null && url.startsWith(FLAG_DRAWABLE);
    }

    public static GlideRequest<Drawable> load(Context context, String url) {
        return load(context, null, url);
    }

    public static GlideRequest<Bitmap> loadBitmap(Context context, String url) {
        return loadBitmap(context, null, url);
    }

    public static GlideRequest<GifDrawable> loadLocalGif(Context context, int id) {
        return GlideApp.with(context).asGif().load(id);
    }

    /**
     * Removes every prefix occurrence and parses what is left. A remainder that is not a number is
     * printed and yields 0.
     */
    public static int parseDrawableId(String url) {
        int id = 0;
        try {
            id = Integer.parseInt(url.replaceAll(FLAG_DRAWABLE, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * A drawable-prefixed URL skips glideHeader, so no headers or family are sent for local
     * resources.
     */
    public static GlideRequest<Drawable> load(Context context, String family, String url) {
        if (isRequestDrawable(url)) {
            return load(context, parseDrawableId(url));
        }
        return GlideApp.with(context).load(glideHeader(family, url));
    }

    public static GlideRequest<Bitmap> loadBitmap(Context context, String family, String url) {
        if (isRequestDrawable(url)) {
            return loadBitmap(context, parseDrawableId(url));
        }
        return GlideApp.with(context)
                .asBitmap()
                .load(glideHeader(family, url));
    }

    public static GlideRequest<Drawable> load(Context context, int id) {
        return GlideApp.with(context).load(id);
    }

    public static GlideRequest<Bitmap> loadBitmap(Context context, int id) {
        return GlideApp.with(context).asBitmap().load(id);
    }
}
