package cn.com.broadlink.uiwidget.pull;

import android.view.View;

/**
 * Decides whether a pull may start and does the refresh work once the user lets go past the
 * header's height.
 */
public interface PtrHandler {

    /** Whether a downward pull on the frame may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The refresh starts; call frame.refreshComplete() when it is done. */
    void onRefreshBegin(PtrFrameLayout frame);
}
