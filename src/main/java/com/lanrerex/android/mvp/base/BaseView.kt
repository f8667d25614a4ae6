/*
 * Contract every view gives its presenter: loading indicator control plus a detach hook.
 */
package com.lanrerex.android.mvp.base

/**
 * 基类的View
 */
interface BaseView {

    fun showLoading()

    fun dismissLoading()

    fun detach()

}
