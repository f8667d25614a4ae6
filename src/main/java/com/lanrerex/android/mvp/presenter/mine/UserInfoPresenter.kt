/*
 * Presenter for the user-info screen whose only working action is logout: it sends the logout
 * request through ApiUtil, keeps the subscription in compositeDisposable, and tells the view when
 * the call succeeds.
 */
package com.lanrerex.android.mvp.presenter.mine

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.view.mine.UserInfoView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.user.UserApi
import com.google.gson.JsonElement

/**
 * 用户信息
 */
class UserInfoPresenter(v: UserInfoView): BasePresenter<UserInfoView>(v){

    override fun detach() {

    }

    fun updateUserInfo() {

    }

    fun logout() {
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE
                .apiRetrofit.create(UserApi::class.java).logout(),
                object : NormalHandle() {
                    override fun onSuccess(data: JsonElement?) {
                        // Only onSuccess is overridden, so every other outcome is left to
                        // NormalHandle.
                        v.logoutSuccess()
                    }
                }))
    }

    fun changeAvatar() {

    }
}
