/*
 * Fragment counterpart of BaseActivity: the presenter is created on attach and detached on
 * destroy, and the loading calls forward to the host activity.
 */
package com.lanrerex.android.base

import android.content.Context
import android.support.v4.app.Fragment
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView

abstract class BaseFragment<V : BaseView, P : BasePresenter<V>> : Fragment() {
    var presenter: P? = null
        protected set


    abstract fun initPresenter(): P?
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter = initPresenter()
    }

    /**
     * Requires the host to be a BaseActivity, and any other host makes the cast throw
     * ClassCastException.
     */
    fun showLoading() {
        (activity as BaseActivity<*, *>).requestStarted()
    }

    fun dismissLoading() {
        (activity as BaseActivity<*, *>).requestEnded()
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDetach()
    }

}
