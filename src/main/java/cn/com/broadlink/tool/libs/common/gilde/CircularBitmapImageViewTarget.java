/*
 * Glide target that wraps each loaded bitmap in a RoundedBitmapDrawable set to circular, so the
 * view shows it cut to a circle.
 */
package cn.com.broadlink.tool.libs.common.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a loaded bitmap in the image view cut to a circle.
 */
public class CircularBitmapImageViewTarget extends BitmapImageViewTarget {

    private final Context mContext;

    public CircularBitmapImageViewTarget(Context context, ImageView view) {
        super(view);
        mContext = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A null bitmap goes to the parent, which clears the view, since the factory cannot wrap a
        // null.
        if (resource == null) {
            super.setResource(null);
            return;
        }
        // The context's Resources give the drawable the screen density to draw the bitmap at.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
        drawable.setCircular(true);
        view.setImageDrawable(drawable);
    }
}
