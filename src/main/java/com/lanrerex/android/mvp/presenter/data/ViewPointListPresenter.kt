/*
 * Fetches one page of view points for a ViewPointListView, parses the JSON array with Gson and
 * passes it to showViewPoint.
 */
package com.lanrerex.android.mvp.presenter.data

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.ViewPoint
import com.lanrerex.android.mvp.view.data.ViewPointListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class ViewPointListPresenter(v: ViewPointListView) : BasePresenter<ViewPointListView>(v) {

    override fun detach() {

    }

    /**
     * A call with no argument loads page 1. The height is fixed at 100 on every page, and the
     * service's other parameters keep their defaults.
     */
    fun getViewPoints(page: Int = 1) {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getViewPoint(page, height = 100), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        v.showViewPoint(Gson().fromJson(data, object : TypeToken<ArrayList<ViewPoint>>() {}.type))
                    }
                }))
    }

}
