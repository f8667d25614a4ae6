/*
 * Base for presenter-based activities. onCreate registers the activity with CommonAction, creates
 * the presenter through initPresenter, builds the message handler and loading dialog, then calls
 * preInit and initView in that order. Code posts REQUEST_START or REQUEST_END through sendMessage,
 * and handleMessage turns them into showing or dismissing the loading dialog. onDestroy removes
 * the registration and detaches the presenter.
 */
package com.lanrerex.android.base

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.util.L
import com.lanrerex.android.util.LoadingDialog
import com.lanrerex.android.util.MessageCode

abstract class BaseActivity<V : BaseView, P : BasePresenter<V>> : AppCompatActivity(), Handler.Callback {
    protected lateinit var actionHandler: ActionHandler
    protected lateinit var loading: LoadingDialog
    var presenter: P? = null
        protected set

    /**
     * Created in onCreate on the main thread without a looper argument, so its messages are
     * handled on the main thread even when sent from other threads.
     */
    class ActionHandler(callback: Handler.Callback) : Handler(callback)

    protected open fun preInit() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonAction.getInstance().addActivity(this)
        presenter = initPresenter()
        // The activity holds its ActionHandler for its whole life, so sendMessage always has it.
        actionHandler = ActionHandler(this)
        loading = LoadingDialog()
        this.preInit()
        this.initView()
    }

    /**
     * The isAdded check keeps repeated calls from showing the dialog twice. It uses the framework
     * fragmentManager, whose show transaction runs at once, so isAdded is true when this returns.
     */
    fun requestStarted() {
        if (!loading.isAdded) {
            loading.show(fragmentManager, "loading")
            fragmentManager.executePendingTransactions()
            L.v("dialog showing--->" + Thread.currentThread().name)
        }
    }

    fun requestEnded() {
        // Does nothing when the dialog is not showing, so extra end calls have no effect.
        if (loading.isAdded) {
            loading.dismiss()
            L.v("dialog ended--->" + Thread.currentThread().name)
        }
    }

    protected fun sendMessage(what: Int) {
        actionHandler.sendEmptyMessage(what)
    }

    protected fun sendMessage(message: Message) {
        actionHandler.sendMessage(message)
    }

    abstract fun initView()

    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            MessageCode.REQUEST_START -> requestStarted()
            MessageCode.REQUEST_END -> requestEnded()
        }
        // Returning false lets the Handler go on to its own handleMessage, which ActionHandler
        // does not override.
        return false
    }
    override fun onDestroy() {
        super.onDestroy()
        CommonAction.getInstance().removeActivity(this)
        presenter?.onDetach()
    }
    abstract fun initPresenter(): P?
}
