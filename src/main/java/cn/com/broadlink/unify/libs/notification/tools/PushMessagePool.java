package cn.com.broadlink.unify.libs.notification.tools;

import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;

/**
 * The push message the user opened, waiting for the home page to act on it. Opened by id (a
 * notification tapped), its content is fetched from the push server in the background while the
 * app starts; getOpenMessageInfo is null until it has arrived.
 */
public class PushMessagePool {

    private static final PushMessagePool INSTANCE = new PushMessagePool();

    private volatile String mOpenMessageId;
    private volatile PushMessageInfo mOpenMessage;

    public static PushMessagePool getInstance() {
        return INSTANCE;
    }

    public synchronized void setOpenMessage(final String messageId) {
        mOpenMessageId = messageId;
        mOpenMessage = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushMessageInfo info = PushManager.getInstance().messageInfo(messageId);
                synchronized (PushMessagePool.this) {
                    if (info != null && messageId.equals(mOpenMessageId)) {
                        mOpenMessage = info;
                    }
                }
            }
        }).start();
    }

    /** Opens a message whose content is already known (from the notification centre). */
    public synchronized void setOpenMessage(PushMessageInfo messageInfo) {
        mOpenMessageId = messageInfo.getId();
        mOpenMessage = messageInfo;
    }

    public PushMessageInfo getOpenMessageInfo() {
        return mOpenMessage;
    }

    public synchronized void clearOpenMessage() {
        mOpenMessageId = null;
        mOpenMessage = null;
    }
}
