/*
 * Single callback delivering a non-null list of search articles, as reports, to the screen.
 */
package com.lanrerex.android.mvp.view.data

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.search.Article

interface ReportListView : BaseView {
    fun showReportList(array: ArrayList<Article>)
}
