package com.alnevia.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alnevia.base.R;

/**
 * Ready-made dialogs: a message with OK and cancel buttons, and a pick-one list.
 */
public class ConfirmDialog {

    private ConfirmDialog() {
    }

    /**
     * Shows the message under the title with an OK and a cancel button; either listener may be
     * null.
     */
    public static void show(Context context, String message, String title,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, okListener)
                .setNegativeButton(R.string.common_cancel, cancelListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Shows the items as a list with a cancel button. A tapped item reports its index; the
     * cancel button, the back key or a tap outside report items.length.
     *
     * @param cancelText the cancel button's text; null or empty for the default "取消".
     */
    public static void showList(Context context, String title, final String[] items,
            String cancelText, final OnItemPickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemPick(which);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onItemPick(items.length);
                        }
                    }
                });
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onItemPick(items.length);
                }
            }
        };
        if (TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(R.string.common_cancel, cancel);
        } else {
            builder.setNegativeButton(cancelText, cancel);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public interface OnItemPickListener {
        /**
         * @param position the picked item's index, or the number of items when nothing was
         *                 picked.
         */
        void onItemPick(int position);
    }
}
