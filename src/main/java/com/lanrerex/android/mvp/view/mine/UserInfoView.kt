/*
 * Single callback telling the screen that logging out has succeeded.
 */
package com.lanrerex.android.mvp.view.mine

import com.lanrerex.android.mvp.base.BaseView

interface UserInfoView : BaseView {
    fun logoutSuccess()
}
