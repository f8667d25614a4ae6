/*
 * Single callback that hands a non-null list of search articles to the screen.
 */
package com.lanrerex.android.mvp.view.data

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.search.Article

interface NewsListView : BaseView {
    fun showNews(array: ArrayList<Article>)
}
