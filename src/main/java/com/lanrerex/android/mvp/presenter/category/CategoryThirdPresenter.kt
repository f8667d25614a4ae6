/*
 * Loads third-level category articles and sends follow, unfollow and log requests for a category
 * screen, reporting outcomes to its view. Every method sends a Retrofit call through
 * ApiUtil.INSTANCE.request with a NormalHandle callback. It adds what that returns to
 * compositeDisposable from BasePresenter. Only article loading parses a payload; follow and
 * unfollow outcomes reach the view solely through onLogicFailed.
 */
package com.lanrerex.android.mvp.presenter.category

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.ArticalModel
import com.lanrerex.android.mvp.view.category.CategoryThirdView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.lanrerex.android.net.user.UserApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class CategoryThirdPresenter(v: CategoryThirdView) : BasePresenter<CategoryThirdView>(v) {
        /**
         * Fetches page number page of third-level items under parentId for channel type
         * webchanneltypeid, filtered by attr.
         */
        fun getCategoryThirdList(webchanneltypeid: Int, uid: String, parentId: String, page: Int, attr: String) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java).getThirdCategory(webchanneltypeid, uid, parentId, page, attr),
                        object : NormalHandle() {
                                override fun onSuccess(data: JsonElement?) {
                                        // The payload is parsed as one ArticalModel object, not a
                                        // list, and passed to the view as is.
                                        val articalModel = Gson().fromJson<ArticalModel>(data, object : TypeToken<ArticalModel>() {

                                        }.type)
                                        v.showCategoryList(articalModel)
                                }

                        }))
        }

        /**
         * Uses the same follow request and result handling as CategoryListPresenter, but reports
         * to this screen's view.
         */
        fun follow(userId: Int, webChannelTypeId: Int, parentId: String, parentName: String, id: String, name: String, deviceId: String) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(
                        ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).userFocus(userId, webChannelTypeId, parentId, parentName, id, name, deviceId),
                        object : NormalHandle() {
                                override fun onLogicFailed(code: Int, message: String?) {
                                        if (message != null) {
                                                v.followSucceed(code, message)
                                        }
                                }

                                override fun onSuccess(data: JsonElement?) {

                                }
                        }))
        }

        /**
         * Unfollows an item through deleteFollow, identified by channel type, parent id and item
         * id.
         */
        fun cancelFollow(userId: Int, webChannelTypeId: Int, parentId: String, id: String){
                compositeDisposable.add(ApiUtil.INSTANCE.request(
                        ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).deleteFollow(userId, webChannelTypeId, parentId, id),
                        object : NormalHandle() {
                                // A non-null logic-failure message goes to cancelMyFollowSucceed
                                // with its code; a null one is dropped.
                                override fun onLogicFailed(code: Int, message: String?) {
                                        if (message != null) {
                                                v.cancelMyFollowSucceed(code, message)
                                        }
                                }

                                override fun onSuccess(data: JsonElement?) {

                                }
                        }))
        }
        /**
         * Sends a log entry for the category id through putLogCategoryThrid; no handler here calls
         * the view.
         */
        fun putLog(logCategoryId: String) {
                compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java).putLogCategoryThrid(logCategoryId), object : NormalHandle() {
                        // Logging is fire-and-forget; failures are silently ignored
                        override fun onLogicFailed(code: Int, message: String?) {
                        }

                        override fun onSuccess(data: JsonElement?) {

                        }

                }))
        }

        override fun detach() {

        }
}
