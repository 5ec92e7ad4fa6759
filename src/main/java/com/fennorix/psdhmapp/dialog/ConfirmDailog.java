/*
 * Builds a platform AlertDialog inside a DialogFragment. Its title, message, button label and
 * cancel visibility come from fields that a getInstance factory fills before the dialog is shown.
 * onCreateDialog reads those fields, wires the positive and optional negative buttons to
 * OnConfirmListener, and attaches a key listener that consumes the Back key. The listener is
 * optional, and each button checks it for null before calling it.
 */
package com.fennorix.psdhmapp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;

public class ConfirmDailog extends DialogFragment {

    private OnConfirmListener listener;
    private String titile;
    private String content;
    private String positiv = "";
    /**
     * When true, the negative button is left out; the three-argument factory leaves it false, so
     * cancel is shown.
     */
    private boolean isNotShowCancel;

    public static ConfirmDailog getInstance(String titile, String content, OnConfirmListener listener, String positiv, boolean isNotShowCancel) {
        ConfirmDailog dialog = new ConfirmDailog();
        dialog.titile = titile;
        dialog.content = content;
        dialog.listener = listener;
        dialog.isNotShowCancel = isNotShowCancel;
        dialog.positiv = positiv;
        return dialog;
    }

    /**
     * Leaves positiv as "" and isNotShowCancel false, which gives a "确定" positive button and a
     * "取消" negative one.
     */
    public static ConfirmDailog getInstance(String titile, String content, OnConfirmListener listener) {
        ConfirmDailog dialog = new ConfirmDailog();
        dialog.titile = titile;
        dialog.content = content;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This view is filled in but never handed to the builder, so the dialog shows titile
        // (or a default title when it is empty) and this.content as its message.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_comfirm, null);

        TextView txTitile = (TextView) view.findViewById(R.id.tx_title);
        TextView content = (TextView) view.findViewById(R.id.tx_content);

        txTitile.setText(titile);
        content.setText(this.content);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(),1);
        builder.setTitle(titile != null && !"".equals(titile) ? titile : "提示");
        builder.setMessage(this.content);

        // A non-empty positiv becomes the positive label; null or "" selects the fixed "确定" label,
        // and onConfirm is handled the same way in either case.
        if (positiv != null && !"".equals(positiv)) {
            builder.setPositiveButton(positiv, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        } else {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
        }
        // The negative button is added only when isNotShowCancel is false. Both buttons close the
        // dialog after their handler runs, as AlertDialog buttons do.
        if (!isNotShowCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancle();
                    }
                }
            });
        }

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returns true for Back events with repeat count 0, so they are consumed and do
                // not close the dialog. Repeated Back events return false and are left to default
                // handling. For example, a single press delivers a down event and an up event,
                // both with repeat count 0, so both are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return alertDialog;
    }

    public interface OnConfirmListener {
        public void onConfirm();

        public void onCancle();
    }
}
