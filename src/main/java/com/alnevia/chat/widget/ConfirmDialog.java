/*
 * Wraps an AlertDialog.Builder that reports the user's choice to one ConfirmDialogListener
 * together with the unchanged extras bundle. The constructor builds everything; show then displays
 * it.
 */
package com.alnevia.chat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A yes/no dialog of the chat; the listener gets the answer and the extras passed in.
 */
public class ConfirmDialog {

    public interface ConfirmDialogListener {
        void onConfirm(boolean confirmed, Bundle extras);
    }

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context, int title, int message, Bundle extras, ConfirmDialogListener listener,
                         boolean showCancel) {
        // Resolves the string resources and delegates, so both constructors build the same dialog.
        this(context, context.getString(title), context.getString(message), extras, listener, showCancel);
    }

    public ConfirmDialog(Context context, String title, String message, final Bundle extras,
                         final ConfirmDialogListener listener, boolean showCancel) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called without a null check, so one must be given.
                        listener.onConfirm(true, extras);
                    }
                });
        // Without showCancel there is only OK. Closing the dialog with back or a touch outside
        // calls neither branch, so the listener hears nothing.
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onConfirm(false, extras);
                }
            });
        }
    }

    public void show() {
        builder.show();
    }
}
