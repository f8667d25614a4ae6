/*
 * Drives the registration screen: two methods register an account, one by login id and one by
 * phone, and two fetch the phone and picture verification codes. Passwords are Base64-encoded with
 * NO_WRAP before they are sent. Every request goes through ApiUtil.request, and its disposable is
 * added to the base presenter's compositeDisposable. The picture-code reply holds both an image
 * and an ick string, and the view receives both.
 */
package com.lanrerex.android.mvp.presenter.user

import android.graphics.BitmapFactory
import android.util.Base64

import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.view.user.RegisterView
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.net.base.CommonResponse
import com.lanrerex.android.net.base.NormalHandle
import com.lanrerex.android.net.user.UserApi
import com.google.gson.JsonElement

import io.reactivex.disposables.Disposable

class RegisterPresenter(v: RegisterView) : BasePresenter<RegisterView>(v) {

    fun registerByUsername(
            loginId: String,
            password: String,
            confirmPassword: String,
            username: String,
            email: String,
            ick: String,
            pin: String) {
        val retrofit = ApiUtil.INSTANCE.apiRetrofit
        val userApi = retrofit.create(UserApi::class.java)
        // NO_WRAP keeps each encoded password on one line with no trailing newline. Both the
        // password and its confirmation are sent, and this method does not check that they match.
        val password64 = Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)
        val password2Base = Base64.encodeToString(confirmPassword.toByteArray(), Base64.NO_WRAP)
        val observable = userApi.registerNormal(loginId, password64, password2Base, username, email, ick, pin)
        compositeDisposable.add(ApiUtil.INSTANCE.request(observable, object : ApiUtil.RequestListener {
            override fun onSubscribe(disposable: Disposable) {
                v.showLoading()
            }

            override fun onNext(commonResponse: CommonResponse) {
                // Only codes 0 and 100 reach the view. Any other code gets neither a success nor a
                // failure call, and onComplete only hides the loading indicator.
                if (commonResponse.code == 0) {
                    v.registerSuccess()
                }
                if (commonResponse.code == 100) {
                    // The !! requires a message to be present on code 100; a null message throws
                    // here.
                    v.registerFailed(commonResponse.code, commonResponse.message!!)
                }
            }

            // Errors only hide the loading indicator.
            override fun onError(throwable: Throwable) {
                v.dismissLoading()
            }

            override fun onComplete() {
                v.dismissLoading()
            }
        }))
    }

    fun registerByPhone(phone: String, phoneCode: String, password: String) {
        // Registers with a phone number, the code from getPhonePin and the NO_WRAP-encoded
        // password. Failures are left to NormalHandle.
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).registerByPhone(phone, phoneCode, Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP)), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                v.registerSuccess()
            }
        }))
    }

    fun getPhonePin(phone: String) {
        // Requests a phone code with the second argument fixed at 1. As in loginPin, the view is
        // called only from onLogicFailed, and a null message throws at the !!.
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).phoneCode(phone, 1), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {}

            override fun onLogicFailed(code: Int, message: String?) {
                v.getPhonePinSuccess(code, message!!)
            }
        }))
    }

    fun getPicPin() {
        compositeDisposable.add(ApiUtil.INSTANCE.request(ApiUtil.INSTANCE.apiRetrofit.create(UserApi::class.java).pinCode(), object : NormalHandle() {
            override fun onSuccess(data: JsonElement?) {
                // Expects an object with identifyCode, a Base64 image, and ick. The image bytes
                // are decoded into a Bitmap and passed to the view together with ick. Null data or
                // a missing field throws inside onSuccess.
                val jsonObject = data!!.getAsJsonObject()
                val identifyCode = jsonObject.get("identifyCode").getAsString()
                val bitmapArray = Base64.decode(identifyCode, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
                v.getPicPinSuccess(jsonObject.get("ick").getAsString(), bitmap)
            }
        }))
    }

    /**
     * Empty, so detaching adds no cleanup of its own.
     */
    override fun detach() {
    }
}
