/*
 * Shows a loading view by placing list_adapter_loading_view in a plain Dialog styled with
 * alert_dialog and sized to fill the window.
 */
package com.lanrerex.android.util

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.lanrerex.android.R

class LoadingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The view is inflated with no root, so
        // the LayoutParams passed to setContentView set its size.
        val view = LayoutInflater.from(activity!!).inflate(
                R.layout.list_adapter_loading_view,
                null
        )
        val dialog = Dialog(activity!!, R.style.alert_dialog)
        dialog.setContentView(
                view,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                )
        )
        return dialog
    }
}
