/*
 * Drives an article screen: fetching the article and related articles, collecting, liking,
 * checking collection state, checking a card count and sending a read log. Every method creates
 * the DataApi or UserApi Retrofit service, passes the call and a NormalHandle to
 * ApiUtil.INSTANCE.request, and adds the result to compositeDisposable, with the handle's
 * callbacks forwarding to the ArticleView. Three methods take an id shaped like prefix_number and
 * send only the segment after the first underscore.
 */
package com.lanrerex.android.mvp.presenter.data

import android.util.Log
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.ArticalRelatedModel
import com.lanrerex.android.mvp.model.data.ArticleContent
import com.lanrerex.android.mvp.view.data.ArticleView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.lanrerex.android.net.user.UserApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class ArticlePresenter(v: ArticleView) : BasePresenter<ArticleView>(v) {

    fun getArticle(code: String, categoryCode: String, userId: Int, deviceId: String) {
        // split on "_" keeps the second segment, so "doc_1024" sends 1024; a code with no
        // underscore or a non-numeric second segment throws before any request is made.
        compositeDisposable.add(ApiUtil.INSTANCE.request(
            ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java).getArticle(code.split("_".toRegex())[1].toLong(), categoryCode, userId, deviceId),
            object : NormalHandle() {
                override fun onSuccess(data: JsonElement?) {
                    v.showArticle(Gson().fromJson(data, ArticleContent::class.java))
                }

                // A failure without a message does not reach the view.
                override fun onLogicFailed(code: Int, message: String?) {
                    message?.let {
                        v.showArticleFailed(code, it)
                    }
                }
            }
        ))
    }


    fun collectionArtical(docid: String, userId: Int, deviceId: String, categoryCode: String) {
        // docid is cut the same way but converted with toInt, so a second segment beyond Int range
        // throws here, while getArticle's toLong would accept it.
        compositeDisposable.add(ApiUtil.INSTANCE.request(
            ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java)
                .collectionArtical(userId, docid.split("_".toRegex())[1].toInt(), deviceId, categoryCode),
            object : NormalHandle() {
                override fun onSuccess(data: JsonElement?) {
                }

                // The view's collection callback is reached from onLogicFailed, with code and
                // message ignored; onSuccess does nothing.
                override fun onLogicFailed(code: Int, message: String?) {
                    v.CollcetionArticalSuuceed()
                }
            }
        ))
    }
    fun putLog(
        logDocId: String
    ) {
        // The log request is fire-and-forget: both callbacks are empty, so the view learns nothing
        // of the outcome.
        compositeDisposable.add(
            ApiUtil.INSTANCE.request(
                ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java).putLog(logDocId),
                object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {

                    }

                    override fun onLogicFailed(code: Int, message: String?) {

                    }

                }
            )
        )
    }
    fun IsCollecion(userId: Int, docid: String) {
        compositeDisposable.add(ApiUtil.INSTANCE.request(
            ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java)
                .isCollectionArtical(userId, docid.split("_".toRegex())[1].toLong()),
            object : NormalHandle() {
                override fun onSuccess(data: JsonElement?) {
                    Log.e("data--->", data.toString())
                    // The view gets the JSON text of data: a boolean true arrives as "true", a
                    // JSON string keeps its quotes, and a null data becomes "null".
                    v.IsCollection(data.toString())
                }

                override fun onLogicFailed(code: Int, message: String?) {
                    Log.e("data--->", "--->${message}---->${code}")
                    // A failure without a message reaches the view as "".
                    v.IsCollection(message ?: "")
                }
            }
        ))
    }
    fun IsCanByCardNum(userId: Int,){
        compositeDisposable.add(
            ApiUtil.INSTANCE.request(
                ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java)
                    .IsCanByCardNum(userId),object :NormalHandle(){
                        override fun onSuccess(data: JsonElement?) {
                            // A null data skips the view call entirely.
                            if(data !=null){
                                Log.e("data----12121->",""+data.toString())
                                // The body must be a bare JSON number: a primitive 3 prints as "3"
                                // and parses to 3, while a quoted string prints with its quotes
                                // and toInt throws.
                                val cardNum = data.toString().toInt()
                                Log.e("data---00>",""+cardNum)
                                v.IsCanUseCard(cardNum)
                            }
                        }

                    }
            )
        )
    }
    fun getRelatedArtical(
        docId: Long, categoryCode: String
    ) {
        // Unlike the other methods, docId arrives already numeric, so no underscore splitting
        // happens; logic failures are ignored.
        compositeDisposable.add(
            ApiUtil.INSTANCE.request(
                ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java)
                    .getRelatedArtical(
                        docId, categoryCode
                    ), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        val relatedArticals: ArrayList<ArticalRelatedModel> =
                            Gson().fromJson(
                                data, object : TypeToken<ArrayList<ArticalRelatedModel>>() {}.type
                            )
                        // The body must be a JSON array of ArticalRelatedModel.
                        v.showArticalRelated(relatedArticals)
                    }

                    override fun onLogicFailed(code: Int, message: String?) {

                    }

                })
        )
    }

    override fun detach() {

    }

    fun addDocLike(userId: Int, docId: Long, like: Int, deviceId: String, categoryCode: String) {
        compositeDisposable.add(ApiUtil.INSTANCE.request(
            ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java)
                .addDocLike(userId, docId, like, deviceId, categoryCode), object : NormalHandle() {
                override fun onSuccess(data: JsonElement?) {
                }

                override fun onLogicFailed(code: Int, message: String?) {
                    // The view's like callback runs from onLogicFailed and only when a message is
                    // present; onSuccess does nothing.
                    message?.let {
                        v.addDocLikeSuuceed(it)
                    }
                }
            }
        ))
    }
}
