/*
 * A dialog built from a caller's layout. The constructor stores the layout, the ids to listen to
 * and the forced flag. onCreate inflates the layout, sets cancelability and makes this dialog the
 * click listener of each listed id. A click closes the dialog and passes the clicked view to the
 * callback, which tells the items apart by its id.
 */
package com.lanrerex.android.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanrerex.android.R;

/**
 * Dialog on the given layout whose views listenedItems report to one callback and close it. A
 * forced update (autoUpdate) cannot be cancelled with back or a touch outside.
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {
    private final int layoutResID;
    private final int[] listenedItems;
    private final boolean autoUpdate;
    private OnCenterItemClickListener listener;

    public UpdataDialog(Context context, int layoutResID, int[] listenedItems, boolean autoUpdate) {
        super(context, R.style.UpdateDialog);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.autoUpdate = autoUpdate;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(UpdataDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        setCancelable(!autoUpdate);
        for (int id : listenedItems) {
            // Each id must be in the layout; findViewById gives null for a missing one, and this
            // line then throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the callback runs, also when no listener is set.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
