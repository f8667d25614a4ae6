/*
 * When OkHttp reports a 401, this fetches a new access token through AuthApi on the separate auth
 * Retrofit and saves it under access_token. It then returns a copy of the failed request carrying
 * the new Bearer header, so OkHttp sends it again. A failed HTTP call ends with null.
 */
package com.lanrerex.android.net.interceptor

import com.lanrerex.android.net.auth.AuthApi
import com.lanrerex.android.net.base.ApiUtil
import com.lanrerex.android.util.SP

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * 刷新Access Token
 */
class TokenAuthenticator : Authenticator{


    override fun authenticate(route: Route?, response: Response): Request? {

        var authenticateRequest = response.request()

        val retrofit = ApiUtil.INSTANCE.authRetrofit
        val api = retrofit.create(AuthApi::class.java)

        // execute() blocks; OkHttp calls authenticate on the thread running the failing call, so
        // the refresh finishes before any retry.
        val authResponse = api.accessToken().execute()
        if (authResponse.isSuccessful) {
            // When code is not 0, null is returned, so OkHttp gives the 401 response to the caller
            // instead of sending the request again.
            if (authResponse.body()?.code == 0) {
                // 更新accessToken
                val accessToken = authResponse.body()?.data?.asJsonObject?.get("text")?.asString
                SP.putStringImmediately("access_token", accessToken)
                authenticateRequest = authenticateRequest.newBuilder()
                        .header("Authorization", "Bearer " + accessToken)
                        .build()
            } else {
                return null
            }
        } else {
            return null
        }
        return authenticateRequest
    }
}
