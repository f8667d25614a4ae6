/*
 * Retrofit description of one GET request to /auth/accessToken that sends appkey and secret as
 * query parameters and returns a raw Call of CommonResponse, not an RxJava type.
 */
package com.lanrerex.android.net.auth

import com.lanrerex.android.net.base.CommonResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthApi {
    @GET("/auth/accessToken")
    fun accessToken(
            @Query("appkey") appkey: String = "YOUR_APP_KEY",
            @Query("secret") secret: String = "YOUR_APP_SECRET"
    ): Call<CommonResponse>
}
