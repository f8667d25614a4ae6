/*
 * Shows a single article: initView sets the layout, initPresenter supplies an ArticlePresenter
 * bound to this view, and the presenter delivers content through showArticle. showArticle fills in
 * the title, an HTML WebView and a formatted date. The action bar, loading and detach hooks do
 * nothing here.
 */
package com.lanrerex.android.ui.data

import android.webkit.WebView
import android.widget.TextView
import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.model.data.ArticalRelatedModel
import com.lanrerex.android.mvp.model.data.ArticleContent
import com.lanrerex.android.mvp.presenter.data.ArticlePresenter
import com.lanrerex.android.mvp.view.data.ArticleView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ArticleActivity : ActionBarBaseActivity<ArticleView, ArticlePresenter>(), ArticleView {
    override fun showArticleFailed(code: Int, message: String) {
        TODO("not implemented")
    }

    override fun IsCanUseCard(data: Int) {
        TODO("not implemented")
    }

    override fun showArticalRelated(articals: ArrayList<ArticalRelatedModel>) {
        TODO("not implemented")
    }

    override fun addDocLikeSuuceed(message: String){
        TODO("not implemented")
    }

    override fun IsCollection(isColleciton: String){
        TODO("not implemented")
    }

    override fun CollcetionArticalSuuceed(){
        TODO("not implemented")
    }

    override fun initActionBar() {

    }

    override fun showLoading() {

    }

    override fun initPresenter(): ArticlePresenter? {
        return ArticlePresenter(this)
    }

    override fun detach() {

    }

    override fun dismissLoading() {

    }

    override fun initView() {
        // showArticle finds its views in this layout, so it relies on initView having run first.
        setContentView(R.layout.activity_article)
    }

    override fun showArticle(article: ArticleContent) {
        val title = findViewById<TextView>(R.id.tv_article_title)
        title.text = article.title

        val wvArticle = findViewById<WebView>(R.id.wv_article)
        // The HTML is passed in as a string with no base URL or history URL, so WebView renders it
        // as UTF-8 text/html rather than fetching a page.
        wvArticle.loadDataWithBaseURL(null, article.htmlContent, "text/html", "utf-8", null)

        val date = findViewById<TextView>(R.id.tv_article_date)
        // The !! makes a null deliveddate throw here; otherwise it prints as year-month-day
        // followed by 24-hour hours:minutes, with no seconds.
        date.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(article.deliveddate!!)
    }

}
