package cn.com.broadlink.tool.libs.common.tools;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece: append() starts a piece and the set* calls style the piece
 * appended last; create() gives the whole text.
 */
public final class BLSpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    public BLSpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    /**
     * Appends a drawable resource as an image; align is the ImageSpan vertical alignment
     * (0 bottom, 1 baseline, 2 centre).
     */
    public BLSpanUtils appendImage(int resId, int align) {
        mStart = mBuilder.length();
        mBuilder.append("\u00a0");
        mBuilder.setSpan(new ImageSpan(BLAppUtils.getApp(), resId, align), mStart, mBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public BLSpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public BLSpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public BLSpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private BLSpanUtils span(Object what) {
        mBuilder.setSpan(what, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
