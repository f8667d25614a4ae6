/*
 * A Dialog subclass whose constructors pass straight through to Dialog; the loading dialog uses it
 * with a custom theme.
 */
package com.lanrerex.android.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FeDialog extends Dialog {
    public FeDialog(@NonNull Context context) {
        super(context);
    }

    public FeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // An IllegalStateException thrown by Dialog.show() is swallowed, so the call returns
        // without showing the dialog instead of crashing.
        try {
            super.show();
        } catch (IllegalStateException e) {
            
        }
    }
}
