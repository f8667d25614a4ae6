/*
 * Binds a MainView to BasePresenter and makes no requests of its own.
 */
package com.lanrerex.android.mvp.presenter.main

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.view.main.MainView

class MainPresenter(v: MainView) : BasePresenter<MainView>(v) {

    override fun detach() {
    }

}
