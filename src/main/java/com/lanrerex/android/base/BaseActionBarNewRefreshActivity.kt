/*
 * Gives list screens a SpringView pull-to-refresh list under the action bar, with paging driven by
 * one page counter. initView builds the adapter, wraps it in RecyclerAdapterWithHF and loads the
 * current page, which starts at 1. A pull down resets the counter and reloads, and a pull up
 * advances it. Subclasses supply the adapter and a loadData that fetches the given page.
 */
package com.lanrerex.android.base

import android.support.v7.widget.LinearLayoutManager
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF
import com.lanrerex.android.R
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.liaoinstan.springview.container.AliFooter
import com.liaoinstan.springview.container.AliHeader
import com.liaoinstan.springview.widget.SpringView
import kotlinx.android.synthetic.main.activity_action_bar_new_refresh.*

/**
 * 类描述：带顶部导航栏的刷新
 */
abstract class BaseActionBarNewRefreshActivity<E, V : BaseView, P : BasePresenter<V>> : ActionBarBaseActivity<V, P>(), SpringView.OnFreshListener {

    override fun initView() {
        setContentView(R.layout.activity_action_bar_new_refresh)
        adapter = buildAdapter()
        rv_refresh.layoutManager = LinearLayoutManager(this)
        rv_refresh.adapter = RecyclerAdapterWithHF(adapter)
        spring_refresh.header = AliHeader(this,true)
        spring_refresh.footer = AliFooter(this, true)
        spring_refresh.type = SpringView.Type.FOLLOW
        spring_refresh.setListener(this)
        loadData(page)
    }
    // Set in initView from buildAdapter, and because it is lateinit, reading it earlier throws.
    protected lateinit var adapter: BaseRefreshAdapter<E>
    protected var page = 1
    override fun onLoadmore() {
        // Increments before loading, so from page 1 a load-more requests page 2.
        page++
        loadData(page)
    }
    override fun onRefresh() {
        page = 1
        loadData(page)
    }
    abstract fun buildAdapter(): BaseRefreshAdapter<E>

    abstract fun loadData(page: Int = 1)
}
