/*
 * Fetches category, topic and follow data for a category list screen and hands the results to its
 * view. Each method builds a Retrofit call from DataApi or UserApi and passes it to
 * ApiUtil.INSTANCE.request with a NormalHandle callback. It then adds what that returns to the
 * compositeDisposable inherited from BasePresenter. JSON payloads are parsed with Gson into lists
 * through TypeToken subclasses, because generic list types need their full element type at
 * runtime.
 */
package com.lanrerex.android.mvp.presenter.category

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.category.CategoryParent
import com.lanrerex.android.mvp.model.data.Topic
import com.lanrerex.android.mvp.view.category.CategoryListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.lanrerex.android.net.user.UserApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class CategoryListPresenter(v: CategoryListView) : BasePresenter<CategoryListView>(v) {

        /**
         * Requests first-level categories for channel chnid. Only onSuccess is overridden, so
         * every other outcome follows NormalHandle's own handling.
         */
        fun getFirstCategory(chnid: Int) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java).getFirstCategory(chnid), object : NormalHandle() {
                        override fun onSuccess(data: JsonElement?) {
                                // The anonymous TypeToken subclass keeps the
                                // ArrayList<CategoryParent> element type, so Gson builds
                                // CategoryParent objects rather than untyped maps.
                                v.showFirstCategory(Gson().fromJson(data,
                                                object : TypeToken<ArrayList<CategoryParent>>() {

                                                }.type))
                        }

                }))
        }

        /**
         * Second-level categories also take user and device identifiers. Unlike the first level,
         * request errors reach the view through showSecondCategoryFailed.
         */
        fun getSecondCategory(chnid: Int, uid: String, userId: Int, deviceId: String) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java)
                        .getSecondCategory(chnid, uid, userId, deviceId),
                        object : NormalHandle() {
                                override fun onLogicFailed(code: Int, message: String?) {
                                        super.onLogicFailed(code, message)
                                }

                                // A normal completion follows the result, so the view gets nothing
                                // more from it.
                                override fun onComplete() {
                                }

                                // A failed request is told to the view.
                                override fun onError(throwable: Throwable) {
                                        v.showSecondCategoryFailed()
                                }

                                override fun onSuccess(data: JsonElement?) {
                                        v.showSecondCategory(Gson().fromJson(data, object : TypeToken<ArrayList<CategoryParent>>() {

                                        }.type))
                                }
                        }))
        }

        /**
         * Requests one page of topics, page pageNo holding size items, for the given user and
         * device, and shows them as a Topic list.
         */
        fun getTopicCategory(pageNo: Int, size: Int, userId: Int, deviceId: String) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java).getTopicList(pageNo, size, userId, deviceId), object : NormalHandle() {
                        override fun onSuccess(data: JsonElement?) {
                                v.showTopicList(Gson().fromJson(data, object : TypeToken<ArrayList<Topic>>() {

                                }.type))
                        }

                }))
        }

        /**
         * Follows a category item identified by channel type, parent id and name, and item id and
         * name.
         */
        fun follow(userId: Int, webChannelTypeId: Int, parentId: String, parentName: String, id: String, name: String, deviceId: String) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(
                        ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).userFocus(userId, webChannelTypeId, parentId, parentName, id, name, deviceId),
                        object : NormalHandle() {
                                // A logic failure with a non-null message is passed to
                                // followSucceed together with its code; a null message reports
                                // nothing to the view.
                                override fun onLogicFailed(code: Int, message: String?) {
                                        if (message != null) {
                                                v.followSucceed(code, message)
                                        }
                                }

                                override fun onSuccess(data: JsonElement?) {

                                }
                        }))
        }

        override fun detach() {

        }
}
