/*
 * Adds a Bearer Authorization header built from the stored access_token to each request, plus a
 * userId header when a user id is stored; when the token is empty, the request passes through
 * unchanged.
 */
package com.lanrerex.android.net.interceptor

import android.text.TextUtils

import com.lanrerex.android.util.SP

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val accessToken = SP.getString("access_token")
        if (!TextUtils.isEmpty(accessToken)) {

            // header() replaces any Authorization or userId header already on the request,
            // including one Retrofit set from an @Header parameter.
            val builder = request.newBuilder()
                    .header("Authorization", "Bearer " + accessToken)
            SP.getUserId()?.apply {
                builder.header("userId", toString())
            }
            request = builder.build()
        }

        return chain.proceed(request)
    }
}
