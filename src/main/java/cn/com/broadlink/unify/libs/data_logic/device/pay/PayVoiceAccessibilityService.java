package cn.com.broadlink.unify.libs.data_logic.device.pay;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service, switched on in the system's accessibility settings. The system
 * tells it of every notification the phone shows; it hands the notification's text (its ticker and
 * its content text) to PayVoiceBroadcastServicer, which reads out the payment amount it names on
 * the family's payment speakers, collected when the system connects the service.
 */
public class PayVoiceAccessibilityService extends AccessibilityService {

    /** Switched on, or started with the phone: collects the family's payment speakers first. */
    @Override
    protected void onServiceConnected() {
        PayVoiceBroadcastServicer.getInstance().init(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (CharSequence line : event.getText()) {
            text.append(line).append('\n');
        }
        if (event.getParcelableData() instanceof Notification) {
            text.append(((Notification) event.getParcelableData()).extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        PayVoiceBroadcastServicer.getInstance().broadcast(text);
    }

    @Override
    public void onInterrupt() {
    }
}
