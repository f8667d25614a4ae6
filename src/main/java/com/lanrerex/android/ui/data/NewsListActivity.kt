/*
 * Shows a paged list of news articles with pull-to-refresh and load-more. loadData(page) asks
 * NewsListPresenter for that page, and the presenter answers through showNews, which replaces the
 * list for page 1 and appends to it for later pages. showNews, dismissLoading and
 * onNetDisconnected each stop the SpringView's refresh and load animations. Tapping a row opens
 * NewsArticalActivity with the article's code as the "data" extra.
 */
package com.lanrerex.android.ui.data

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.base.BaseActionBarNewRefreshActivity
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.mvp.presenter.data.NewsListPresenter
import com.lanrerex.android.mvp.view.data.NewsListView
import com.lanrerex.android.ui.BaseRefreshAdapter
import com.lanrerex.android.ui.search.SearchResultAdapter
import com.lanrerex.android.util.ToastInstance
import com.liaoinstan.springview.widget.SpringView
import java.util.ArrayList

class NewsListActivity : BaseActionBarNewRefreshActivity<Article, NewsListView, NewsListPresenter>(), NewsListView {
    override fun showNews(news: ArrayList<Article>) {
        // An empty page means there is nothing more to load, so a toast tells the user. The empty
        // page is still passed to the adapter below, and on page 1 that empties the list.
        if (news.size == 0){
            ToastInstance.INSTANCE.show(this, "已加载完毕")
        }
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
        if (page == 1)
            adapter.setList(news)
        else
            adapter.addAll(news)
        adapter.notifyDataSetChanged()

    }

    override fun onNetDisconnected() {
        super.onNetDisconnected()
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
    }

    override fun dismissLoading() {
        findViewById<SpringView>(R.id.spring_refresh).onFinishFreshAndLoad()
    }

    override fun buildAdapter(): BaseRefreshAdapter<Article> {
        // The rows are drawn by SearchResultAdapter, which starts with no list; showNews fills it.
        val searchResultAdapter = SearchResultAdapter(this, null)
        searchResultAdapter.setListener(object : BaseRefreshAdapter.OnItemClickListener {
            override fun onClick(holderPosition: Int) {
                val intent = Intent(this@NewsListActivity, NewsArticalActivity::class.java)
                intent.putExtra("data", searchResultAdapter.getItem(holderPosition)?.code)
                startActivity(intent)
            }
        })
        return searchResultAdapter
    }

    override fun loadData(page: Int) {
        presenter?.getNews(page)
    }

    override fun initActionBar() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.news)
    }

    override fun initPresenter(): NewsListPresenter? {
        return NewsListPresenter(this)
    }

    override fun showLoading() {

    }

    override fun detach() {

    }
}
