/*
 * Fetches one page of reports from DataApi, decodes them as Article objects from the search model
 * package and shows them through the ReportListView. The request goes through
 * ApiUtil.INSTANCE.request and is kept in compositeDisposable.
 */
package com.lanrerex.android.mvp.presenter.data

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.search.Article
import com.lanrerex.android.mvp.view.data.ReportListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class ReportListPresenter(v: ReportListView) :BasePresenter<ReportListView>(v) {


    fun getReportList(page: Int) {
        val request = ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java)
        // width is sent as null and height is fixed, so the page is the only varying input.
        compositeDisposable.add(ApiUtil.INSTANCE.request(request.getReportList(page, width = null, height = 100), object : NormalHandle() {

            override fun onSuccess(data: JsonElement?) {
                // The TypeToken keeps the element type so Gson builds Article objects; the body
                // must be a JSON array for it to decode.
                val reportList: ArrayList<Article> = Gson().fromJson(data,object : TypeToken<ArrayList<Article>>() {}.type)
                v.showReportList(reportList)
            }
        }))
    }

    override fun detach() {

    }

}
