/*
 * Turns each CommonResponse into a callback: a nonzero code or missing data goes to onLogicFailed,
 * otherwise the data goes to onSuccess, and the other stream events do nothing unless a subclass
 * overrides them.
 */
package com.lanrerex.android.net.base

import com.google.gson.JsonElement

import io.reactivex.disposables.Disposable

abstract class NormalHandle : ApiUtil.RequestListener{
    override fun onSubscribe(disposable: Disposable) {
    }

    override fun onNext(commonResponse: CommonResponse) {
        if (commonResponse.code != 0) {
            onLogicFailed(commonResponse.code,commonResponse.message)
        } else {
            // Both a Gson JsonNull and a Kotlin null print as "null", so either one sends a code-0
            // response to onLogicFailed with code 0.
            if(commonResponse.data.toString() != "null") onSuccess(commonResponse.data)
            else{
                onLogicFailed(commonResponse.code,commonResponse.message)
            }
        }
    }

    abstract fun onSuccess(data: JsonElement?)
    open fun onLogicFailed(code:Int,message:String?){
    }
    override fun onError(throwable: Throwable) {
    }

    override fun onComplete() {
    }
}
