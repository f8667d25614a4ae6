/*
 * Loads pages of topics and sends follow and unfollow requests, passing the results to a
 * TopicListView. Each call builds a DataApi or UserApi service from ApiUtil.apiRetrofit, hands the
 * call and a NormalHandle callback to ApiUtil.request, and adds the returned disposable to
 * compositeDisposable. A topic list is parsed with Gson and sent to showTopicList. The follow and
 * unfollow calls report back through handles made by followResultHandle.
 */
package com.lanrerex.android.mvp.presenter.data

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.view.data.TopicListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.lanrerex.android.net.user.UserApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class TopicListPresenter(v: TopicListView) : BasePresenter<TopicListView>(v) {

    override fun detach() {

    }

    /**获取专题列表*/
    fun getTopicList(page: Int, size: Int, userId: Int, deviceId: String) {
        compositeDisposable.add(
                ApiUtil.request(ApiUtil.apiRetrofit.create(DataApi::class.java)
                        .getTopicList(page, size, userId, deviceId), object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        // The anonymous TypeToken subclass keeps the generic type ArrayList<Topic>
                        // at runtime. Without it, Gson would only see a raw list and would fill it
                        // with generic maps instead of Topic objects.
                        v.showTopicList(Gson().fromJson(data, object : TypeToken<ArrayList<Topic>>() {}.type))
                    }
                }))
    }

    /**关注专题*/
    fun follow(userId: Int, webChannelTypeId: Int, parentId: String,
               parentName: String, id: String, name: String, deviceId: String) {
        // Each request gets its own handle from followResultHandle, so no callback state is shared
        // between requests.
        compositeDisposable.add(
                ApiUtil.request(
                        ApiUtil.apiRetrofit.create(UserApi::class.java)
                                .userFocus(userId, webChannelTypeId, parentId, parentName, id, name, deviceId)
                        , followResultHandle()))
    }

    /**取消关注专题*/
    fun cancelFollow(userId: Int, webChannelTypeId: Int, parentId: String, id: String) {
        // Takes fewer arguments than follow: no names and no deviceId are sent. It uses the same
        // handle, so the view hears about it in the same way.
        compositeDisposable.add(
                ApiUtil.request(
                        ApiUtil.apiRetrofit.create(UserApi::class.java)
                                .deleteFollow(userId, webChannelTypeId, parentId, id)
                        , followResultHandle()))
    }

    /**
     * The view hears about a follow or unfollow request only from here: success data is ignored,
     * and a null message leaves the view uncalled.
     */
    private fun followResultHandle() = object : NormalHandle() {
        override fun onSuccess(data: JsonElement?) {
        }

        override fun onLogicFailed(code: Int, message: String?) {
            message?.let {
                v.followSucceed(code,message)
            }
        }
    }

}
