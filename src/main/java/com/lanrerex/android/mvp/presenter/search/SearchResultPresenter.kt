/*
 * Drives the search results screen: it runs plain and advanced searches and passes the parsed
 * SearchResult to the view, saves and lists stored filter sets, and fetches typed-ahead
 * suggestions. Every call goes through ApiUtil.request with a NormalHandle callback and is added
 * to compositeDisposable. Suggestions use the queue and isRequesting pair, so one suggestion
 * request runs at a time and the rest wait in arrival order. A logic failure with code 0 is read
 * as an empty result for searches and as success for saving filters.
 */
package com.lanrerex.android.mvp.presenter.search

import android.util.Log

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam
import com.lanrerex.android.mvp.model.search.SavedParam
import com.lanrerex.android.mvp.model.search.SearchResult
import com.lanrerex.android.mvp.view.search.SearchResultView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.CommonResponse
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.search.SearchApi
import com.lanrerex.android.util.SP
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.LinkedList

/**
 * 搜索结果页
 */
class SearchResultPresenter(v: SearchResultView): BasePresenter<SearchResultView>(v) {

    /**
     * Suggestion requests waiting to run, popped from the head in the order they were added.
     */
    private val queue = LinkedList<Observable<CommonResponse>>()
    private var isRequesting = false

    override fun detach() {
    }

    /**
     * 普通搜索
     */
    fun search(choose: String, param: String, pageNo: Int = 1, size: Int = 10, sort: String? = null){
        // The defaults ask for page 1 with 10 items and no sort, so search(c, p) fetches the first
        // ten hits.
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit
                .create(SearchApi::class.java)
                .search(choose, param, pageNo, size, sort), object : NormalHandle() {
            // super is kept so NormalHandle still sees the subscription. The loading shown here is
            // dismissed in onComplete, or in onError when the request fails.
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                v.showLoading()
            }

            override fun onSuccess(data: JsonElement?) {
                v.searchSuccess(Gson().fromJson(data, SearchResult::class.java))
            }

            override fun onLogicFailed(code: Int, message: String?) {
                // Code 0 is treated as no matches and shows the empty state; any other code gets
                // NormalHandle's default handling.
                if(code==0){
                    v.noSearchResult()
                }else{
                    super.onLogicFailed(code, message)
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                v.dismissLoading()
            }

            override fun onComplete() {
                super.onComplete()
                v.dismissLoading()
            }
        }))
    }

    fun searchAssociate(choose: String, param: String) {
        val obs = ApiUtil.INSTANCE.apiRetrofit
            .create(SearchApi::class.java).searchAssociate(choose, param)
        queue.add(obs)
        // While a suggestion is in flight this one only waits; it is started from realSuggest's
        // onComplete or onError.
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
                    // Marks a suggestion as running; it stays true until onError or onComplete
                    // clears it and starts the next queued request.
                    isRequesting = true
                }

                override fun onSuccess(data: JsonElement?) {
                    val type = object : TypeToken<List<String>>() {}.type
                    // Removing <em> and </em> turns "<em>ab</em>c" into "abc" before the view sees
                    // it.
                    val result = Gson().fromJson<List<String>>(data, type)
                        .map { it.replace("<em>|</em>".toRegex(), "") }

                    v.onSuggestionSuccess(result)
                }

                override fun onError(throwable: Throwable) {
                    isRequesting = false
                    if (queue.size > 0) {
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
     * 搜索器查询
     */
    fun advanceSearch(advanceSearchParam: AdvanceSearchParam, pageNo: Int, sort: String){
        // Writes page and sort into the caller's object itself, so the same AdvanceSearchParam
        // still carries them after the call.
        advanceSearchParam.pageNo = pageNo
        advanceSearchParam.sortField = sort
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit
            .create(SearchApi::class.java)
            .advanceSearch(advanceSearchParam), object : NormalHandle() {

            // No loading indicator is shown or dismissed for this request.
            override fun onSuccess(data: JsonElement?) {
                v.searchSuccess(Gson().fromJson(data, SearchResult::class.java))
            }

            override fun onLogicFailed(code: Int, message: String?) {
                if(code==0){
                    v.noSearchResult()
                }else{
                    super.onLogicFailed(code, message)
                }
            }

        }))
    }

    /**
     * 保存搜索器中筛选条件
     */
    fun saveAdvanceFactor(savedParam: SavedParam){
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit
            .create(SearchApi::class.java)
            .saveCustomize(savedParam), object : NormalHandle() {

            override fun onSuccess(data: JsonElement?) {
                v.saveFactorSuccess()
            }

            override fun onLogicFailed(code: Int, message: String?) {
                // Code 0 counts as a saved filter here too, so the view gets saveFactorSuccess on
                // either path.
                if(code==0){
                    v.saveFactorSuccess()
                }else{
                    super.onLogicFailed(code, message)
                }
            }
        }))
    }

    /**
     * 获取筛选列表
     */
    fun getFactorList(){

        // SP.getUserId()!! throws a NullPointerException when no user id is stored, so nothing is
        // requested then; the second argument is sent as null.
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit
                .create(SearchApi::class.java)
            .getCustomizeList(SP.getUserId()!!, null), object : NormalHandle() {

            override fun onSuccess(data: JsonElement?) {
                Log.e("data--mycustomer-->", data.toString())

                val type = object : TypeToken<ArrayList<SavedParam>>() {}.type
                // The data is read as a list of SavedParam, one per stored filter set, and passed
                // to the view as is.
                val ret = Gson().fromJson<ArrayList<SavedParam>>(data, type)
                v.showCustomizeList(ret)
            }
        }))
    }
}
