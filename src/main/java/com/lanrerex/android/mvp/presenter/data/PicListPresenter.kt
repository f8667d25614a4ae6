/*
 * Fetches one page of picture stories from DataApi and passes them to the PicListView; the request
 * is tracked in compositeDisposable, and failures reported through onLogicFailed are ignored.
 */
package com.lanrerex.android.mvp.presenter.data

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.PicStory
import com.lanrerex.android.mvp.view.data.PicListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class PicListPresenter(v: PicListView) :BasePresenter<PicListView>(v) {

    fun getPicList(page: Int) {
        val request = ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java)
        // Width and height are fixed, so the page is the only varying input.
        compositeDisposable.add(ApiUtil.INSTANCE.request(request.getPicList(page, width = 111, height = 80), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                // The TypeToken keeps the element type so Gson yields PicStory objects rather than
                // maps; the body must be a JSON array.
                val picList: ArrayList<PicStory> = Gson().fromJson(data,object : TypeToken<ArrayList<PicStory>>() {}.type)
                v.showPicList(picList)

            }

            override fun onLogicFailed(code: Int, message: String?) {

            }
        }))

    }

    override fun detach() {

    }


}
