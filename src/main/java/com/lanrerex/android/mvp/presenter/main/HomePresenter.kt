/*
 * Fills the home screen for a HomeView: view points, pictures, reports, topics, banners, the
 * latest news and a single article. Each method makes one independent request through
 * ApiUtil.request and adds it to compositeDisposable, so the methods can be called in any order.
 * On success, the JSON is parsed with Gson into the model the matching show method expects. Only
 * getArticle reports logic failures to the view.
 */
package com.lanrerex.android.mvp.presenter.main

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.ArticalModel
import com.lanrerex.android.mvp.model.data.ArticleContent
import com.lanrerex.android.mvp.model.data.BannerEntity
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.model.data.ViewPoint
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.mvp.view.main.HomeView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class HomePresenter(v: HomeView) : BasePresenter<HomeView>(v) {

    override fun detach() {
    }

    /**获取首页观点*/
    fun getViewpoint() {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getViewPoint(1, 3, null, 100), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        // The TypeToken subclass keeps the ArrayList<ViewPoint> element type, so
                        // Gson builds ViewPoint objects rather than generic maps.
                        v.showViewpoint(Gson().fromJson(data, object : TypeToken<ArrayList<ViewPoint>>() {}.type))
                    }
                }))
    }

    /**获取首页热点*/
    fun getPicList() {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getPicList(1, 4, 200, 200), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        v.showPicList(Gson().fromJson(data, object : TypeToken<ArrayList<PicStory>>() {}.type))
                    }
                }))
    }

    /**获取首页智库推荐列表*/
    fun getReportList() {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getReportList(1, 3, null, 100), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        v.showReportList(Gson().fromJson(data, object : TypeToken<ArrayList<Article>>() {}.type))
                    }
                }))
    }

    /**获取专题列表*/
    fun getTopicList(userId: Int, deviceId: String) {
        // Asks for page 1 with a size of 4, in the same page and size order that
        // TopicListPresenter uses. The home screen therefore gets at most four topics.
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getTopicList(1, 4, userId, deviceId), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        v.showTopicList(Gson().fromJson(data, object : TypeToken<ArrayList<Topic>>() {}.type))
                    }
                }))
    }

    /**获取banner*/
    fun getBanner() {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getBanner(), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        v.showBanner(Gson().fromJson(data, object : TypeToken<ArrayList<BannerEntity>>() {}.type))
                    }
                }))
    }

    /**获取最新数据 */
    fun getNews() {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .articleList(pageNo = 1, size = 3), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        // Unlike the other responses, this one is a single object and not a list.
                        // Only its docList goes to the view.
                        val articalModel = Gson().fromJson<ArticalModel>(data, object : TypeToken<ArticalModel>() {}.type)
                        v.showNews(articalModel.docList)

                    }
                }))
    }

    /**
     * id : 1591035609064_376402
     * 获取文章
     */
    fun getArticle(code: String, categoryCode: String, userId: Int, deviceId: String) {
        // The numeric part after the underscore becomes the id. For example,
        // "1591035609064_376402" splits into ["1591035609064", "376402"], which gives 376402L. A
        // code without an underscore, or with a non-numeric second part, throws before any request
        // is made.
        compositeDisposable.add(
                ApiUtil.request(
                        ApiUtil.apiRetrofit.create(DataApi::class.java)
                                .getArticle(code.split(Regex("_"))[1].toLong(), categoryCode, userId, deviceId)
                        , object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        // ArticleContent has no type parameters, so passing its class to Gson is
                        // enough here.
                        v.showArical(Gson().fromJson(data, ArticleContent::class.java))
                    }

                    override fun onLogicFailed(code: Int, message: String?) {
                        // A failure with a null message leaves the view uncalled.
                        message?.let { v.showArticleFailed(code,it) }
                    }
                }))

    }

}
