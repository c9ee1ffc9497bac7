package standin.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's camera with its QR decoder (no camera exists where the app is
 * hosted): a dark view in place of the preview. While a scanner spots, the text of the code held
 * in front of the camera (hold(String)) is handed to its delegate on the main thread, once; the
 * scanner then stops spotting until startSpot() is called again.
 */
public class QrScannerView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    private static final List<QrScannerView> SPOTTING = new ArrayList<>();

    private Delegate mDelegate;

    public QrScannerView(Context context) {
        this(context, null);
    }

    public QrScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startSpot() {
        synchronized (SPOTTING) {
            if (!SPOTTING.contains(this)) {
                SPOTTING.add(this);
            }
        }
    }

    public void stopSpot() {
        synchronized (SPOTTING) {
            SPOTTING.remove(this);
        }
    }

    /**
     * Holds a code with this text in front of the camera; true when a scanner was spotting.
     */
    public static boolean hold(final String code) {
        final List<QrScannerView> scanners = new ArrayList<>();
        synchronized (SPOTTING) {
            for (QrScannerView scanner : SPOTTING) {
                // The camera of a screen that is closing sees nothing.
                if (!(scanner.getContext() instanceof Activity) || !((Activity) scanner.getContext()).isFinishing()) {
                    scanners.add(scanner);
                }
            }
            SPOTTING.clear();
        }
        for (final QrScannerView scanner : scanners) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (scanner.mDelegate != null) {
                        scanner.mDelegate.onScanQRCodeSuccess(code);
                    }
                }
            });
        }
        return !scanners.isEmpty();
    }
}
