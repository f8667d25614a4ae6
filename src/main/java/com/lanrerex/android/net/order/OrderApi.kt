/*
 * Declares Retrofit endpoints for creating an order, paging a user's orders and paying an order
 * with a membership card. Each returns an Observable of CommonResponse, and ids and paging travel
 * as header, path or query values.
 */
package com.lanrerex.android.net.order

import com.lanrerex.android.mvp.model.data.CreateOrderModel
import com.lanrerex.android.net.base.CommonResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    /**
     * If this request passes through AuthInterceptor while a user id is stored, that interceptor's
     * header() call replaces the userId value given here.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/order")
    fun CreateOrder(@Header("userId") userId: Int, @Body ordMainForCreate: CreateOrderModel): Observable<CommonResponse>

    @GET("/user/order/list/{userId}")
    fun getMyOrderList(@Path("userId") userId: Int,
                       @Query("pageNo") pageNo: Int,
                       @Query("size") size: Int): Observable<CommonResponse>


    @POST("/user//card/pay")
    fun PayByVIP(@Query("userCardId") userCardId: Int,
                 @Query("userId") userId: Int,
                 @Query("orderId") orderId: Int): Observable<CommonResponse>
}
