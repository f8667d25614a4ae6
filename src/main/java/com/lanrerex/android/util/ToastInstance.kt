/*
 * Shows toasts through one shared Toast object, so a new message replaces the text of the current
 * toast instead of queueing another one.
 */
package com.lanrerex.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

class ToastInstance private constructor() {
    private object HOLDER {
        val INSTANCE = ToastInstance()
    }

    companion object {
        val INSTANCE by lazy {
            HOLDER.INSTANCE
        }
    }

    private var toast: Toast? = null

    @SuppressLint("ShowToast")
    fun show(context: Context, str: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (toast == null) {
            // Later messages reuse the Toast built here with this first context.
            toast = Toast.makeText(context, str, duration)
        } else {
            toast!!.setDuration(duration)
            toast!!.setText(str)
        }
        toast!!.show()
    }


}
