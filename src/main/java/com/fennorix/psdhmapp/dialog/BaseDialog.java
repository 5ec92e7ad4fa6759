/*
 * Sets up shared dialog behaviour once for every subclass.
 */
package com.fennorix.psdhmapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's own-layout dialogs: no title bar, and not closed by the back key or an outside touch, only by
 * the dialog's own buttons.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must run before any content is set, so subclasses set their layout only after this
        // constructor has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
    }
}
