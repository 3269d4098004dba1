/*
 * Plain Dialog subclass that the app's dialogs extend.
 */
package com.lorretec;

import android.app.Dialog;
import android.content.Context;

/** A dialog of the app. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}
