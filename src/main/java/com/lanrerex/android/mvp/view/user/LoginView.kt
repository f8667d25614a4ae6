/*
 * Callbacks for login success, login failure or pin results with code and message, and a flag for
 * showing IP login.
 */
package com.lanrerex.android.mvp.view.user

import com.lanrerex.android.mvp.base.BaseView

interface LoginView : BaseView {
    fun loginSuccess()

    fun getPinSuccess(code: Int, message: String)

    fun loginFailed(code: Int, message: String)

    fun showIpLogin(showIpLogin: Boolean)
}
