/*
 * Shows a paged list of view points inside a pull-to-refresh container and opens the article
 * screen for a tapped row. Pulling down resets page to 1 and reloads, while pulling up raises page
 * and asks the presenter for the next page. The presenter answers through showViewPoint, which
 * stops the refresh animation and then replaces the adapter's list on page 1 or appends to it on
 * later pages.
 */
package com.lanrerex.android.ui.data

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF
import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.model.data.ViewPoint
import com.lanrerex.android.mvp.presenter.data.ViewPointListPresenter
import com.lanrerex.android.mvp.view.data.ViewPointListView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.ToastInstance
import com.liaoinstan.springview.container.AliFooter
import com.liaoinstan.springview.container.AliHeader
import com.liaoinstan.springview.widget.SpringView

class ViewPointListActivity : ActionBarBaseActivity<ViewPointListView, ViewPointListPresenter>(),
        ViewPointListView, SpringView.OnFreshListener{
    private lateinit var adapter: ViewPointListAdapter
    /**
     * This is the page of the most recent request. A value of 1 means the next result replaces the
     * list.
     */
    private var page = 1
    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.view_point)
    }

    override fun initView() {
        setContentView(R.layout.activity_action_bar_new_refresh)
        // The adapter starts with no list. Rows appear once showViewPoint supplies one.
        adapter = ViewPointListAdapter(this, null)
        adapter.setListener(object : BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                // The row's code is passed as the "data" extra. If there is no item at that
                // position, the extra is null.
                startActivity(Intent(this@ViewPointListActivity, NewsArticalActivity::class.java)
                        .putExtra("data",adapter.getItem(holderPosition)?.code))
            }
        })
        findViewById<RecyclerView>(R.id.rv_refresh).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_refresh).adapter = RecyclerAdapterWithHF(adapter)
        findViewById<SpringView>(R.id.spring_refresh).setHeader(AliHeader(this, true))
        findViewById<SpringView>(R.id.spring_refresh).setFooter(AliFooter(this, true))
        findViewById<SpringView>(R.id.spring_refresh).setType(SpringView.Type.FOLLOW)
        findViewById<SpringView>(R.id.spring_refresh).setListener(this)

        // The first load is requested without a page number. Page stays 1, so its result replaces
        // the list.
        presenter?.getViewPoints()
    }

    override fun initPresenter(): ViewPointListPresenter? = ViewPointListPresenter(this)

    override fun detach() {

    }

    override fun showLoading() {

    }

    override fun dismissLoading() {
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
    }

    override fun showViewPoint(points: ArrayList<ViewPoint>) {
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()

        // An empty result shows a toast, but it still goes through the branch below, so an empty
        // first page clears the list.
        if(points.size == 0) ToastInstance.INSTANCE.show(this, "已加载完毕")
        if (page == 1) {
            adapter.setList(points)
        } else {
            adapter.addAll(points)
        }

        // Rebinds every row, which also lets the adapter move the hidden divider to the new last
        // row.
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        page = 1
        presenter?.getViewPoints(page)
    }

    override fun onLoadmore() {
        // Incremented before the request, so the result is appended rather than replacing the
        // list.
        page++
        presenter?.getViewPoints(page)
    }
}
