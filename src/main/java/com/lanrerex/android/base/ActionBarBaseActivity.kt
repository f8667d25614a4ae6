/*
 * Adds network-state feedback and an action-bar hook on top of BaseActivity. The activity observes
 * the shared network receiver from onResume to onStop and shows a short toast when the connection
 * drops.
 */
package com.lanrerex.android.base

import android.os.Bundle
import android.widget.Toast
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.tianma.netdetector.lib.NetStateChangeObserver
import com.tianma.netdetector.lib.NetStateChangeReceiver
import com.tianma.netdetector.lib.NetworkType

abstract class ActionBarBaseActivity<V : BaseView, P : BasePresenter<V>> : BaseActivity<V, P>(), NetStateChangeObserver {
    override fun onNetConnected(networkType: NetworkType) {
    }

    protected fun needRegisterNetworkChangeObserver(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after BaseActivity.onCreate has already called initView, so the layout set there
        // exists when initActionBar sets up the bar.
        initActionBar()
    }

    override fun onResume() {
        super.onResume()
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.registerObserver(this)
    }

    override fun onStop() {
        super.onStop()
        if (needRegisterNetworkChangeObserver())
            NetStateChangeReceiver.unregisterObserver(this)
    }

    override fun onNetDisconnected() {
        Toast.makeText(this, "您的网络已断开", Toast.LENGTH_SHORT).show()
    }

    abstract fun initActionBar()
}
