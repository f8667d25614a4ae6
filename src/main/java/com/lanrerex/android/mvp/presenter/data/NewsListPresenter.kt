/*
 * Fetches one page of the news article list from DataApi and hands the documents in it to the
 * NewsListView. The call goes through ApiUtil.INSTANCE.request and is kept in compositeDisposable,
 * and only the success path has a handler.
 */
package com.lanrerex.android.mvp.presenter.data

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.ArticalModel
import com.lanrerex.android.mvp.view.data.NewsListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class NewsListPresenter(v: NewsListView) : BasePresenter<NewsListView>(v) {

    fun getNews(page: Int) {

        val request = ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java)

        compositeDisposable.add(
            ApiUtil.INSTANCE.request(request.articleList(pageNo = page), object :NormalHandle(){

                override fun onSuccess(data: JsonElement?) {
                    // The body is one ArticalModel object rather than an array, and only its
                    // docList is passed to the view.
                    val newsBean = Gson().fromJson<ArticalModel>(data, object : TypeToken<ArticalModel>() {}.type)
                    v.showNews(newsBean.docList)
                }

            })
        )
    }

    override fun detach() {

    }

}
