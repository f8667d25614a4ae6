/*
 * Backs the search home screen: it loads the selectable search fields as key/value pairs and the
 * recent hot searches, fetches typed-ahead suggestions, and hands search submissions straight to
 * the view. Suggestion requests share queue and isRequesting so that one runs at a time.
 * searchAssociate enqueues a request and starts one when idle, and realSuggest's completion or
 * error callbacks start the next queued one in arrival order.
 */
package com.lanrerex.android.mvp.presenter.search

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.view.search.BasicSearchView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.CommonResponse
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.search.SearchApi
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.LinkedList

/**
 * 搜索首页
 */
class BasicSearchPresenter(v: BasicSearchView): BasePresenter<BasicSearchView>(v) {

    /**
     * Pending suggestion requests, oldest first; pop takes from the head, so they run in the order
     * they were typed.
     */
    private val queue = LinkedList<Observable<CommonResponse>>()
    /**
     * True from a suggestion's onSubscribe until its onComplete or onError; while true, new
     * requests only wait in queue.
     */
    private var isRequesting = false

    override fun detach() {
    }

    fun search(choose: String, param: String) {
        v.turnToRealSearch(choose, param)
    }

    fun searchParam() {
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit
                .create(SearchApi::class.java)
                .searchParam(), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                val ret = Gson().fromJson(data, JsonArray::class.java)
                    .map {
                        // Only the first entry of each object is used, so {"k":"v"} becomes the
                        // pair ("k","v"); an object with no entries would make first() throw.
                        val entry = (it as JsonObject).entrySet().first()
                        entry.key to entry.value.asString
                    }
                v.onSearchParamSuccess(ret)
            }
        }))
    }

    fun searchAssociate(choose: String, param: String) {
        val obs = ApiUtil.INSTANCE.apiRetrofit
            .create(SearchApi::class.java).searchAssociate(choose, param)
        queue.add(obs)
        // If a request is in flight, this one stays queued and is started later from realSuggest's
        // callbacks; typing a, ab, abc quickly sends all three one after another rather than
        // dropping any.
        if(!isRequesting){
            if(queue.size>0) {
                val o = queue.pop()
                if (o != null) {
                    realSuggest(o)
                }
            }
        }
    }

    fun realSuggest(obs: Observable<CommonResponse>) {
        compositeDisposable.add(ApiUtil.INSTANCE.request(obs,
            object : NormalHandle() {
                override fun onSubscribe(disposable: Disposable) {
                    isRequesting = true
                }
                override fun onSuccess(data: JsonElement?) {
                    val type = object : TypeToken<List<String>>() {}.type
                    // Strips the highlight tags, so "<em>ab</em>c" becomes "abc" before the view
                    // sees it.
                    val result = Gson().fromJson<List<String>>(data, type)
                        .map { it.replace("<em>|</em>".toRegex(), "") }

                    v.onSuggestionSuccess(result)
                }

                override fun onError(throwable: Throwable) {
                    // A failure also clears the flag and moves on, so one bad request does not
                    // stall the queue.
                    isRequesting = false
                    if(queue.size>0){
                        val o = queue.pop()
                        if (o != null) {
                            realSuggest(o)
                        }
                    }
                }
                override fun onComplete() {
                    isRequesting = false
                    if(queue.size>0){
                        val o = queue.pop()
                        if (o != null) {
                            realSuggest(o)
                        }
                    }
                }
            }))
    }

    /**
     * 获取最近热搜
     */
    fun getRecentHot() {
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit
                .create(SearchApi::class.java).recentHot(),
                object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        val type = object : TypeToken<List<String>>() {}.type
                        v.showRecentHot(Gson().fromJson(data, type))
                    }
                }))
    }
}
