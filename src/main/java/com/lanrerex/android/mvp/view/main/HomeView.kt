/*
 * Callbacks for a home screen that fills several independent sections: banners, one article or its
 * failure code and message, picture stories, view points, topics, reports and news. Reports and
 * news both carry the search Article type, so only the callback called tells them apart.
 */
package com.lanrerex.android.mvp.view.main

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.ArticleContent
import com.lanrerex.android.mvp.model.data.BannerEntity
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.model.data.ViewPoint
import com.lanrerex.android.mvp.model.search.Article

interface HomeView : BaseView {
    fun showBanner(ads: ArrayList<BannerEntity>)

    fun showArical(articalContent: ArticleContent)

    fun showArticleFailed(code: Int, message: String)

    fun showPicList(array: ArrayList<PicStory>)

    fun showViewpoint(array: ArrayList<ViewPoint>)

    fun showTopicList(array: ArrayList<Topic>)

    fun showReportList(array: ArrayList<Article>)

    fun showNews(array: ArrayList<Article>)
}
