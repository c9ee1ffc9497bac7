package cn.com.broadlink.uiwidget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of choices with a cancel button below it. Picking a choice closes the list and reports
 * its index; cancel closes it and reports nothing.
 */
public class BLListAlert {

    public static Dialog showAlert(Context context, String[] items, String cancelText,
            final OnItemClickLister listener) {
        return new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(which);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }

    public interface OnItemClickLister {
        void onClick(int position);
    }
}
