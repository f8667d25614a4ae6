/*
 * Loads pages of experts, sends follow requests and finds an expert's position in a list,
 * reporting each result to the ExpertListView. getExpertList and follow create a Retrofit service,
 * pass the call and a NormalHandle to ApiUtil.INSTANCE.request, and add the result to
 * compositeDisposable; the handle's callbacks forward to the view. findIndex works only on a list
 * the caller already holds.
 */
package com.lanrerex.android.mvp.presenter.category

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.data.Expert
import com.lanrerex.android.mvp.view.category.ExpertListView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.data.DataApi
import com.lanrerex.android.net.user.UserApi
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpertListPresenter(v: ExpertListView) : BasePresenter<ExpertListView>(v) {

    /**
     * page and userId go straight to DataApi.getExpertList, and the view receives the whole
     * decoded page as one list.
     */
    fun getExpertList(page: Int, userId: Int) {
        val request = ApiUtil.INSTANCE.apiRetrofit.create(DataApi::class.java)
        compositeDisposable.add(
            ApiUtil.INSTANCE.request(request.getExpertList(page, userId), object : NormalHandle() {
                override fun onSuccess(data: JsonElement?) {
                    // The TypeToken keeps the generic element type, so Gson builds Expert objects
                    // rather than maps; the body must be a JSON array.
                    val list = Gson().fromJson(data, object : TypeToken<ArrayList<Expert>>() {}.type) as ArrayList<Expert>
                    v.showExpertList(list)
                }
            })
        )
    }

    override fun detach() {

    }

    fun follow(userId: Int, webChannelTypeId: Int, parentId: String, parentName: String, id: String, name: String, deviceId: String) {
        val request = ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java)

        compositeDisposable.add(
            ApiUtil.INSTANCE.request(request.userFocus(userId, webChannelTypeId, parentId, parentName, id, name, deviceId), object : NormalHandle(){
                // Only onLogicFailed reports back, passing code and message to followSucceed; a
                // null message, or the onSuccess path, leaves the view untouched.
                override fun onLogicFailed(code: Int, message: String?) {
                    message?.let { v.followSucceed(code, it) }
                }

                override fun onSuccess(data: JsonElement?) {
                }
            })
        )
    }

    /**
     * The first expert whose xms equals the given xms is mapped to its position in list. When nothing
     * matches, firstOrError signals an error and the error callback does nothing.
     */
    fun findIndex(xms: String, list: List<Expert>) {
        Observable.fromArray(*list.toTypedArray())
            .filter {
                it.xms == xms
            }
            .firstOrError()
            .map {
                // indexOf compares with equals from the start of list, so when two entries are
                // equal the earlier position is returned.
                list.indexOf(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != -1) {
                    v.afterIndex(it)
                }
            }, {
                // no expert matches: nothing to show
            })
    }

}
