/*
 * Callbacks for registration success or failure, a phone pin result, and a picture pin that
 * arrives as a string together with a Bitmap.
 */
package com.lanrerex.android.mvp.view.user

import android.graphics.Bitmap
import com.lanrerex.android.mvp.base.BaseView

interface RegisterView : BaseView {
    fun registerSuccess()

    fun getPhonePinSuccess(code: Int, message: String)

    fun getPicPinSuccess(ick: String, pinBItmap: Bitmap)

    fun registerFailed(code: Int, message: String)
}
