package com.lanrerex.android.mvp.view.data

import com.lanrerex.android.mvp.base.BaseView
import com.lanrerex.android.mvp.model.data.ArticalRelatedModel
import com.lanrerex.android.mvp.model.data.ArticleContent

/**
 * Callbacks a presenter uses to show one article and its related list, report collection, like and
 * card results, and pass a failure code with its message.
 */
interface ArticleView : BaseView {
    fun showArticle(article: ArticleContent)

    fun showArticalRelated(articals: ArrayList<ArticalRelatedModel>)

    fun CollcetionArticalSuuceed()

    fun IsCollection(message: String)

    fun showArticleFailed(code: Int, message: String)

    fun IsCanUseCard(data: Int)

    fun addDocLikeSuuceed(message: String)
}
