/*
 * Shows an alert dialog holding a number wheel from 0 to MAX_DELAY, starting at the given value
 * clamped into that range. The confirm button passes the wheel's current value to the listener.
 * The cancel button is given no listener. The shown dialog is returned so the caller can keep or
 * dismiss it.
 */
package cn.com.broadlink.unify.app.scene.view.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.NumberPicker;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * A dialog with a wheel of delays, 0 to MAX_DELAY seconds, starting at the given value; confirming
 * hands the picked value to the listener, cancelling hands nothing.
 */
public class BLSceneDelayWheelViewAlert {

    public static final int MAX_DELAY = 60;

    public interface OnValueSelectListener {
        void onSelect(int value);
    }

    public static BLAlertDialog showAlert(Context context, int value, final OnValueSelectListener listener) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(MAX_DELAY);
        // Clamping keeps the start value inside the wheel: a value of 75 starts it at 60, and -3
        // starts it at 0.
        picker.setValue(Math.max(0, Math.min(MAX_DELAY, value)));
        // With wrapping off, the wheel stops at 0 and at MAX_DELAY instead of rolling from 60 back
        // round to 0.
        picker.setWrapSelectorWheel(false);
        BLAlertDialog dialog = BLAlertDialog.Builder(context)
                .setView(picker)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_scene_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // The value is read at the moment of the tap, so it reflects any scrolling
                        // done after the dialog opened; the listener is called without a null
                        // check, so it must not be null.
                        listener.onSelect(picker.getValue());
                    }
                })
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        dialog.show();
        return dialog;
    }
}
