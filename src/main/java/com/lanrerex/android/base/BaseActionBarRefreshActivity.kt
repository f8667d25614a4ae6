/*
 * Builds a paged list under the action bar on PtrFrameLayout. initView creates the adapter through
 * buildAdapter, wraps it in RecyclerAdapterWithHF, enables pull-to-refresh and load-more, and
 * loads the current page. A pull resets page to 1 and reloads. A load-more increments page before
 * loading, so page 1 becomes 2.
 */
package com.lanrerex.android.base

import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import com.chanven.lib.cptr.PtrDefaultHandler
import com.chanven.lib.cptr.PtrFrameLayout
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF
import com.lanrerex.android.R
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.ui.BaseRefreshAdapter
import kotlinx.android.synthetic.main.activity_action_bar_refresh.*

abstract class BaseActionBarRefreshActivity<E, V : BaseView, P : BasePresenter<V>> : ActionBarBaseActivity<V, P>() {

    override fun initView() {
        setContentView(R.layout.activity_action_bar_refresh)
        adapter = buildAdapter()
        rv_refresh.layoutManager = LinearLayoutManager(this)
        rv_refresh.adapter = RecyclerAdapterWithHF(adapter)
        ptr_refresh.setLoadMoreEnable(true)
        ptr_refresh.setPullToRefresh(true)
        ptr_refresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                page = 1
                loadData(page)
            }

        })
        ptr_refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun loadMore() {
                page++
                Log.e("page-->pic", page.toString() + "")
                loadData(page)
            }

        })
        loadData(page)
    }

    // lateinit, assigned in initView before the first loadData call.
    protected lateinit var adapter: BaseRefreshAdapter<E>
    protected var page = 1
    abstract fun buildAdapter(): BaseRefreshAdapter<E>

    // Overrides inherit the default of 1, so calling loadData() with no argument asks for the
    // first page.
    abstract fun loadData(page: Int = 1)
}
