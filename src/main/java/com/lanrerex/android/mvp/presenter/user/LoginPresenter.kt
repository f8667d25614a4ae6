/*
 * Drives the login screen: each method builds a UserApi call from the shared ApiUtil Retrofit
 * instance, passes it to ApiUtil.request with a listener, and registers the returned disposable
 * through addToDisposable. When a reply succeeds, the listener parses the payload into UserInfo
 * and saves it in SP together with a login way number and the current time, then calls
 * loginSuccess on the view. The password, phone-code, WeChat and IP paths differ mainly in the
 * request they send and the login way number they store. checkIpLogin writes nothing and only
 * enables or disables the IP login button.
 */
package com.lanrerex.android.mvp.presenter.user

import android.util.Base64

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.model.user.UserAccount
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.mvp.view.user.LoginView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.CommonResponse
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.user.UserApi
import com.lanrerex.android.util.DateUtil
import com.lanrerex.android.util.SP
import com.google.gson.Gson
import com.google.gson.JsonElement

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import retrofit2.Response

/**
 * @describe 登录逻辑presenter
 */
class LoginPresenter(v: LoginView) : BasePresenter<LoginView>(v) {
    /**
     * Empty, so detaching adds no cleanup beyond what the base class does.
     */
    override fun detach() {
    }


    /**
     * 账号密码登录请求
     */
    fun login(username: String, password: String) {
        val userApi = ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java)
        // The password is sent Base64-encoded; with the DEFAULT flag, android.util.Base64 ends the
        // output with a line break, and that line break is part of the value sent.
        val passwordbase = Base64.encodeToString(password.toByteArray(), Base64.DEFAULT)
        val observable = userApi.login(username, passwordbase)
        addToDisposable(ApiUtil.INSTANCE.request(observable, object : ApiUtil.RequestListener {
            // The loading indicator appears on subscribe and is hidden again in either onError or
            // onComplete.
            override fun onSubscribe(disposable: Disposable) {
                v.showLoading()
            }

            override fun onNext(commonResponse: CommonResponse) {
                // Code 0 counts as success; any other code goes to loginFailed, and a null message
                // becomes an empty string.
                if (commonResponse.code == 0) {
                    //保存用户的账号信息
                    val account = UserAccount()
                    // Only the username goes into the stored UserAccount; the password is not
                    // kept.
                    account.setUserName(username)
                    SP.putBean("user_account", account)
                    //保存用户的基本信息
                    val userInfo = Gson().fromJson<UserInfo>(commonResponse.data, UserInfo::class.java)
                    SP.putBean("user_info", userInfo)
                    //保存登录时的信息
                    val loginTime = DateUtil.longToString(System.currentTimeMillis())
                    SP.putString("login_time", loginTime)
                    // Both writes use the same key, so the second write decides the stored value:
                    // after a password login, login_way holds 4.
                    SP.putInt("login_way", 3)
                    SP.putInt("login_way", 4)

                    v.loginSuccess()
                } else {
                    v.loginFailed(commonResponse.code, commonResponse.message ?: "")
                }
            }

            override fun onError(throwable: Throwable) {
                // A transport or parsing error only prints the stack trace and hides the loading
                // indicator; the view gets no loginFailed call on this path.
                throwable.printStackTrace()
                v.dismissLoading()
            }

            override fun onComplete() {
                v.dismissLoading()
            }
        }))
    }

    /**
     * 获取手机验证码
     */
    fun loginPin(phone: String) {
        // Requests a phone code with the second argument fixed at 3. onSuccess ignores the data,
        // and the view hears back only through onLogicFailed, which passes the server's code and
        // message to getPinSuccess.
        addToDisposable(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).phoneCode(phone, 3), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {}
            override fun onLogicFailed(code: Int, message: String?) {
                v.getPinSuccess(code, message ?: "")
            }
        }))
    }

    /**
     * 手机验证码快速登录
     */
    fun fastLogin(phone: String, phoneCode: String) {
        addToDisposable(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).fastLogin(phone, phoneCode), object : NormalHandle() {
            // Stores the returned user, login way 3 and the time; unlike password login, it writes
            // no user_account entry.
            override fun onSuccess(data: JsonElement?) {
                //保存用户信息
                val user = Gson().fromJson(data, UserInfo::class.java)
                SP.putBean("user_info", user)
                //保存登录方式
                SP.putInt("login_way", 3)
                val loginTime = DateUtil.longToString(System.currentTimeMillis())
                SP.putString("login_time", loginTime)
                v.loginSuccess()
            }

            override fun onLogicFailed(code: Int, message: String?) {
                v.loginFailed(code, message ?: "")
            }
        }))
    }

    /**
     * 微信登录
     */
    fun weixinLogin(code: String) {
        // The two calls run in sequence: flatMap waits for the weixinCallback response, ignores
        // its body, and then fetches the user info with the same code. If the first call errors,
        // getWeiXinInfo never runs.
        val observable: Observable<CommonResponse> =
                ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).weixinCallback(code)
                        .flatMap(object : Function<Response<Void>, Observable<CommonResponse>> {
                            override fun apply(it: Response<Void>): Observable<CommonResponse> {
                                return ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).getWeiXinInfo(code)
                            }
                        })
        // There is no onLogicFailed override here, so logic failures are left to NormalHandle.
        addToDisposable(ApiUtil.INSTANCE.request(observable, object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                //用户信息
                val user = Gson().fromJson(data, UserInfo::class.java)
                SP.putBean("user_info", user)
                //保存登录方式
                SP.putInt("login_way", 1)
                //登录时间
                val loginTime = DateUtil.longToString(System.currentTimeMillis())
                SP.putString("login_time", loginTime)
                v.loginSuccess()
            }
        }))
    }

    /**
     * ip登录
     */
    fun ipLogin() {
        // IP login sends no credentials and stores login way 2.
        addToDisposable(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).ipLogin(), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                //用户信息
                val user = Gson().fromJson(data, UserInfo::class.java)
                SP.putBean("user_info", user)
                //保存登录方式
                SP.putInt("login_way", 2)
                //登录时间
                val loginTime = DateUtil.longToString(System.currentTimeMillis())
                SP.putString("login_time", loginTime)
                v.loginSuccess()
            }
        }))
    }

    /**
     * ip登录检查
     */
    fun checkIpLogin() {
        addToDisposable(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).ipLoginCheck(), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                // A JSON boolean true prints as the text true. Any other value, including null
                // data (which Kotlin prints as null), disables the IP login button.
                if (data.toString() == "true") {
                    //允许ip登录，ip登录按钮可以点击
                    v.showIpLogin(true)
                } else {
                    v.showIpLogin(false)
                }
            }
        }))
    }
}
