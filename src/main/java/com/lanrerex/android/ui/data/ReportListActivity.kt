/*
 * Shows a paged list of report articles. The base activity calls loadData with a page number,
 * which asks ReportListPresenter for that page. The presenter answers through showReportList,
 * which replaces the adapter's list for page 1, appends for later pages and stops the SpringView
 * animation. Tapping a row opens NewsArticalActivity with that article's code.
 */
package com.lanrerex.android.ui.data

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseActionBarNewRefreshActivity
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.mvp.presenter.data.ReportListPresenter
import com.lanrerex.android.mvp.view.data.ReportListView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.util.ToastInstance
import com.liaoinstan.springview.widget.SpringView
import java.util.ArrayList

class ReportListActivity : BaseActionBarNewRefreshActivity<Article, ReportListView, ReportListPresenter>(), ReportListView {
    override fun showLoading() {

    }

    override fun dismissLoading() {
        // Ends both the pull-to-refresh and the load-more animation, so a finished request never
        // leaves a spinner running.
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
    }

    override fun detach() {

    }

    override fun showReportList(articles: ArrayList<Article>) {

        // An empty page is read as the end of the data, and a toast tells the user. The adapter
        // update below still runs.
        if (articles.size == 0) {
            ToastInstance.INSTANCE.show(this, "已加载完毕")
        }
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
        // page is the base activity's current page number, and 1 means a fresh load rather than a
        // further page.
        if (page == 1) {
            adapter.setList(articles)
        } else {
            adapter.addAll(articles)
        }
        adapter.notifyDataSetChanged()
    }

    override fun buildAdapter(): BaseRefreshAdapter<Article> {
        val adapter = ReportListAdapter(this, null)
        adapter.setListener(object : BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                startActivity(Intent(this@ReportListActivity, NewsArticalActivity::class.java).apply {
                    // getItem can return null, in which case the safe call puts a null "data"
                    // extra.
                    putExtra("data", adapter.getItem(holderPosition)?.getCode())
                })
            }
        })
        return adapter
    }

    override fun loadData(page: Int) {
        // While presenter is null, no request is made.
        presenter?.getReportList(page)
    }

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.fine_report)
    }

    override fun initPresenter(): ReportListPresenter? {
        return ReportListPresenter(this)
    }
}
