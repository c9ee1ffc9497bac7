/*
 * Opens and closes the soft keyboard through the InputMethodManager of the view's context.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class BLKeyboardUtils {

    private BLKeyboardUtils() {
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showSoftInput(View view) {
        // The keyboard goes to the focused view, so the view is made focusable, also in touch
        // mode, before focus is requested.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard of the view's window. */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 sets no HIDE_ restriction, so the keyboard closes however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
