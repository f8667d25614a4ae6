/*
 * Declares the Retrofit endpoints for login and registration, passwords, device login, follows,
 * comments, likes, favourites, avatar and profile, membership cards, balance, WeChat Pay and
 * Alipay orders, nearby organisations and WeChat binding. Every call returns an Observable of
 * CommonResponse except weixinCallback, whose Response<Void> exposes only the status and headers.
 * Paths start with "/", so Retrofit resolves them against the host root. @Query values go in the
 * URL, @Field values in a form body and @Path values into the braces. Paging names vary by
 * endpoint: pageNo/size, pageNo/pageSize, or page/pageSize for getCanBuyCardList.
 */
package com.lanrerex.android.net.user

import com.lanrerex.android.base.App
import com.lanrerex.android.net.base.CommonResponse
import com.ta.utdid2.device.UTDevice

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 用户api
 */
interface UserApi {

    @FormUrlEncoded
    @POST("/login")
    fun login(@Field("loginId") username: String,
              @Field("password") password: String,
              @Field("deviceId") deviceId: String = UTDevice.getUtdid(App.INSTANCE)): Observable<CommonResponse>


    /**
     * Unlike login, phone, phoneCode and deviceId are all sent as URL query parameters, and the
     * POST carries an empty body. The deviceId default is evaluated per call, in the same way as
     * in login.
     */
    @POST("/phoneLogin")
    fun fastLogin(@Query("phone") phone: String,
                  @Query("phoneCode") phoneCode: String,
                  @Query("deviceId") deviceId: String = UTDevice.getUtdid(App.INSTANCE)): Observable<CommonResponse>


    /**
     * Sends the same PUT /user/password form as modifyPassword. The only difference is that this
     * one takes userId as an Int and that one as a String. Both produce the same form text; for
     * example, 42 and "42" both encode as userId=42.
     */
    @FormUrlEncoded
    @PUT("/user/password")
    fun changePassword(@Field("userId") userId: Int,
                       @Field("originPassword") originPassword: String,
                       @Field("newPassword") newPassword: String): Observable<CommonResponse>

    /**
     * Uses GET on /login, the same path login POSTs to, so only the HTTP method tells the two
     * requests apart. logoutApp is a separate POST to /userLogout that carries userId.
     */
    @GET("/login")
    fun logout(): Observable<CommonResponse>


    /**
     * 获取文档log
     */
    @GET("/user/user/docLog")
    fun getDocLog(@Query("userId") userId: Int,
                  @Query("deviceId") deviceId: String,
                  @Query("time") time: String,
                  @Query("pageNo") pageNo: Int,
                  @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 设备登陆
     */
    @POST("/user/iplogin")
    fun ipLogin(@Query("deviceId") deviceId: String = UTDevice.getUtdid(App.INSTANCE)): Observable<CommonResponse>

    /**
     * 用户登出App
     */
    @POST("/userLogout")
    fun logoutApp(@Query("userId") userId: Int): Observable<CommonResponse>


    /**
     * 设备登陆token自检
     */
    @GET("/user/iplogin")
    fun ipLoginCheck(): Observable<CommonResponse>


    /**
     * 获取设备id
     */
    @GET("/user/device")
    fun getDeviceId(): Observable<CommonResponse>


    // 我的关注

    /**
     * 获取我关注的所有作者
     */
    @GET("/user/userFocus/list")
    fun getMyFollowList(@Query("userId") userId: Int,
                        @Query("pageNo") pageNo: Int,
                        @Query("pageSize") pageSize: Int): Observable<CommonResponse>


    /**
     * A POST with only userId in the query string and an empty body. Nearby, ipLogin (POST) and
     * ipLoginCheck (GET) share /user/iplogin and differ only by method. getMyFollowList pages with
     * pageSize, while the other follow lists use size.
     */
    @POST("/user/ipAssociation")
    fun getIpRelatived(@Query("userId") userId: Int): Observable<CommonResponse>

    /**
     * 获取我的账户（文档卡）信息
     */
    @GET("/user/user/documentCard")
    fun getMyAccount(@Query("userId") userId: Int): Observable<CommonResponse>

    /**
     * 用户关注分类第一级分类
     */
    @GET("/user/userFocus/firstTypeList")
    fun getMyFollowCategoryFirst(@Query("userId") userId: Int): Observable<CommonResponse>


    /**
     * 用户关注分类第二级分类
     */
    @GET("/user/userFocus/secondTypeList")
    fun getMyFollowCategorySecond(@Query("userId") userId: Int,
                                  @Query("webChannelTypeId") webChannelTypeId: Int): Observable<CommonResponse>


    /**
     * *用户关注分类第三级分类的作者分页列表
     */
    @GET("/user/userFocus/thirdTypeList")
    fun getMyFollowCategoryTrid(@Query("userId") userId: Int,
                                @Query("webChannelTypeId") webChannelTypeId: Int,
                                @Query("parentId") parentId: String,
                                @Query("pageNo") pageNo: Int,
                                @Query("size") size: Int): Observable<CommonResponse>


    /**
     * 用户关注的专家列表
     */
    @GET("/user/userFocus/experts")
    fun getMyFollowExpert(@Query("userId") userId: Int,
                          @Query("pageNo") pageNo: Int,
                          @Query("size") size: Int): Observable<CommonResponse>


    /**
     * 获取机构作者first
     */
    @GET("/user/userCatalogs/first")
    fun getOrganizationBuyCatelogsFrist(@Query("userId") userId: Int): Observable<CommonResponse>


    /**
     * 获取机构作者Second
     */
    @GET("/user/userCatalogs/second")
    fun getOrganizationBuyCatelogsSecond(@Query("webChannelTypeId") webChannelTypeId: Int,
                                         @Query("userId") userId: Int): Observable<CommonResponse>


    /**
     * 获取机构作者Third
     */
    @GET("/user/userCatalogs/third")
    fun getOrganizationBuyCatelogsThrid(@Query("uid") uid: String,
                                        @Query("webChannelTypeId") webChannelTypeId: Int,
                                        @Query("userId") userId: Int,
                                        @Query("pageNo") pageNo: Int,
                                        @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 作者关注
     */
    @POST("/user/userFocus")
    fun userFocus(@Query("userId") userId: Int,
                  @Query("webChannelTypeId") webChannelTypeId: Int,
                  @Query("parentId") parentId: String,
                  @Query("parentName") parentName: String,
                  @Query("id") id: String,
                  @Query("name") name: String,
                  @Query("deviceId") deviceId: String): Observable<CommonResponse>

    /**
     * 删除关注
     */
    @DELETE("/user/userFocus")
    fun deleteFollow(@Query("userId") userId: Int,
                     @Query("webChannelTypeId") webChannelTypeId: Int,
                     @Query("parentId") parentId: String,
                     @Query("id") id: String): Observable<CommonResponse>


    /**
     * 获取用户信息
     */
    @GET("/user/userInfo")
    fun getUserInfo(@Query("userId") userId: Int): Observable<CommonResponse>


    // 文章评论

    /**
     * 获取文章的所有评论信息
     */
    @GET("/user/opinions/{docId}")
    fun getArticalComment(@Path("docId") docId: Long,
                          @Query("pageNo") pageNo: Int,
                          @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 评论文档
     */
    @FormUrlEncoded
    @POST("/user/opinion")
    fun addComment(@Field("docId") docId: Int,
                   @Field("leafId") leafId: Int,
                   @Field("content") content: String,
                   @Field("userId") userId: Int): Observable<CommonResponse>


    /**
     * 获取我的全部评论信息
     */
    @GET("/user/opinions/list")
    fun getCommentList(@Query("userId") userId: Int,
                       @Query("pageNo") pageNo: Int,
                       @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 点赞文章列表
     */
    @GET("/user/docLike/list")
    fun getDocLikeList(@Query("userId") userId: Int,
                       @Query("pageNo") pageNo: Int,
                       @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 点赞文章，喜欢或不喜欢
     */
    @POST("/user/docLike")
    fun addDocLike(@Query("userId") userId: Int,
                   @Query("docId") docId: Long,
                   @Query("like") like: Int,
                   @Query("deviceId") deviceId: String,
                   @Query("categoryCode") categoryCode: String): Observable<CommonResponse>


    /**
     * 评论文章
     */
    @POST("/user/opinion")
    fun AddArticalComment(@Query("docId") docId: Long,
                          @Query("leafId") leafId: Int,
                          @Query("content") content: String,
                          @Query("userId") userId: Int): Observable<CommonResponse>


    // 文档收藏

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("/user/userFavorite")
    fun collectionArtical(@Field("userId") userId: Int,
                          @Field("docId") docId: Int,
                          @Query("deviceId") deviceId: String,
                          @Query("categoryCode") categoryCode: String): Observable<CommonResponse>

    /**
     * 获取收藏的文章列表
     */
    @GET("/user/userFavorite/list")
    fun getCollectionList(@Query("userId") userId: Int,
                          @Query("pageNo") page: Int,
                          @Query("size") size: Int): Observable<CommonResponse>


    /**
     * 取消收藏文章
     */
    @DELETE("/user/userFavorite")
    fun deleteCollectionArtical(@Query("userId") userId: Int,
                                @Query("docId") docId: Long): Observable<CommonResponse>

    /**
     * 获取文章是否被收藏
     */
    @GET("/user/userFavorite/exist")
    fun isCollectionArtical(@Query("userId") userId: Int,
                            @Query("docId") docId: Long): Observable<CommonResponse>


    /**
     * 更改用户头像
     */
    @Multipart
    @POST("/user//user/headimg")
    fun changeUserHead(@Query("userId") userId: Int,
                       @Part("headImg") headImg: RequestBody,
                       @Part image: MultipartBody.Part): Observable<CommonResponse>

    /**
     * 设置个人信息
     */
    @PUT("/user/userInfo")
    fun setUserInfo(@Query("userId") userId: Int,
                    @Query("userName") userName: String,
                    @Query("sex") sex: Int,
                    @Query("unit") unit: String): Observable<CommonResponse>


    /**
     * loginId, email and type go as form fields. type is sent as its decimal text and is not
     * checked on the client, so its accepted values are whatever the server defines.
     */
    @FormUrlEncoded
    @POST("/user/email")
    fun resetPasswordByEmail(@Field("loginId") loginId: String,
                             @Field("email") email: String,
                             @Field("type") type: Int): Observable<CommonResponse>


    /**
     * Form-posts phone, phoneCode and password to /fastRegister. Unlike fastLogin, it has no
     * deviceId parameter and no defaults, so the caller supplies every value.
     */
    @FormUrlEncoded
    @POST("/fastRegister")
    fun registerByPhone(@Field("phone") phone: String,
                        @Field("phoneCode") phoneCode: String,
                        @Field("password") password: String): Observable<CommonResponse>


    /**
     * A GET with phone and type in the query string. fastLogin, registerByPhone,
     * resetPasswordByPhone and bindPhone each take a phoneCode value alongside a phone number.
     */
    @GET("/user/phoneCode")
    fun phoneCode(@Query("phone") phone: String,
                  @Query("type") type: Int): Observable<CommonResponse>


    /**
     * Identifies the account by phone and phoneCode rather than by userId and originPassword, as
     * changePassword does. All three values travel as PUT form fields.
     */
    @FormUrlEncoded
    @PUT("/user/phone/password")
    fun resetPasswordByPhone(@Field("phone") phone: String,
                             @Field("phoneCode") phoneCode: String,
                             @Field("password") password: String): Observable<CommonResponse>


    /**
     * 绑定手机
     */
    @POST("/user/bindPhone")
    fun bindPhone(@Query("userId") userId: Int, @Query("phone") phone: String, @Query("phoneCode") phoneCode: String): Observable<CommonResponse>


    /**
     * Takes no parameters and returns the usual CommonResponse. registerNormal separately sends
     * ick and identifyCode as plain form strings.
     */
    @GET("/identifyCode")
    fun pinCode(): Observable<CommonResponse>

    /**
     * Sends seven form fields. Retrofit URL-encodes each value, so spaces or "&" in a password are
     * escaped rather than splitting fields. confirmPwd is sent exactly as given, and nothing here
     * compares it with password.
     */
    @FormUrlEncoded
    @POST("/register")
    fun registerNormal(@Field("loginId") loginId: String,
                       @Field("password") password: String,
                       @Field("confirmPwd") confirmPwd: String,
                       @Field("userName") userName: String,
                       @Field("email") email: String,
                       @Field("ick") ick: String,
                       @Field("identifyCode") identifyCode: String): Observable<CommonResponse>

    /**
     * Shares PUT /user/password with changePassword but takes userId as a String. The rest of the
     * file covers card, order-payment, organisation, WeChat and app-version endpoints that use
     * only query and path values.
     */
    @FormUrlEncoded
    @PUT("/user/password")
    fun modifyPassword(@Field("userId") userId: String,
                       @Field("originPassword") originPassword: String,
                       @Field("newPassword") newPassword: String): Observable<CommonResponse>

    /**
     * 会员卡是否可用
     */
    @GET("/user/card/userPrivilege")
    fun isCanUseCard(@Query("userId") userId: Int): Observable<CommonResponse>

    /**
     * 会员卡可购买数量
     */
    @GET("/user/card/canBuyNum")
    fun IsCanByCardNum(@Query("userId") userId: Int): Observable<CommonResponse>


    /**
     * 获取当前支持购买的VIP卡列表
     */
    @GET("/user/card/canBuyList")
    fun getCanBuyCardList(@Query("pageSize") pageSize: Int,
                          @Query("page") page: Int): Observable<CommonResponse>


    /**
     * 获取我已经购买的VIP卡列表
     */
    @GET("/user/card/hasBuyList")
    fun getHasBuyCardList(@Query("userId") userId: Int,
                          @Query("pageNo") pageNo: Int,
                          @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 获取用户使用卡的订单文章信息
     */
    @GET("/user/card/appUseList")
    fun getCardAppUseList(@Query("userId") userId: Int,
                          @Query("pageNo") pageNo: Int,
                          @Query("size") size: Int): Observable<CommonResponse>

    /**
     * 获取当前登陆用户的（购买，登陆，下载）文档记录
     */
    @GET("/user/userDocs/list")
    fun getUserBuyDocsList(@Query("userId") userId: Int,
                           @Query("pageNo") pageNo: Int,
                           @Query("size") size: Int): Observable<CommonResponse>


    /**
     * 获取当前用户的可用余额
     */
    @GET("/user/fee")
    fun getUserFee(@Query("userId") userId: Int): Observable<CommonResponse>

    /**
     * 对创建的订单进行支付
     */
    @POST("/user/fee/pay")
    fun feePay(@Query("orderId") orderId: Int,
               @Query("userId") userId: Int): Observable<CommonResponse>

    /**
     * 生成微信支付预订单
     */
    @POST("/user/wxpay/preorder")
    fun createWXPayOrder(@Query("orderId") orderId: Int): Observable<CommonResponse>

    /**
     * 查看微信支付订单状态
     */
    @GET("/user/wxpay/order/{orderId}")
    fun getWXPayOrderStatus(@Path("orderId") orderId: Int): Observable<CommonResponse>

    /**
     * 生成支付宝
     */
    @POST("/user/alipay/order")
    fun createAilPayOrder(@Query("orderId") orderId: Int): Observable<CommonResponse>

    /**
     * 查看支付宝订单状态
     */
    @GET("/user/alipay/order/{orderId}")
    fun getAilPayOrderStatus(@Path("orderId") orderId: Int): Observable<CommonResponse>

    /**
     * 获取最近的机构信息
     */
    @GET("/user/orgs/list")
    fun getSelectedOrgization(@Query("lng") lng: String,
                              @Query("lat") lat: String): Observable<CommonResponse>


    /**
     * 获取用户微信信息
     */
    @GET("/user/weixin/userinfo")
    fun getWeiXinInfo(@Query("code") code: String): Observable<CommonResponse>

    /**
     * 绑定用户
     */
    @POST("/user/userbinding")
    fun getUserBinding(@Query("puserId") puserId: Int,
                       @Query("ouserId") ouserId: Int): Observable<CommonResponse>

    /**
     * 取消绑定用户
     */
    @DELETE("/user/userbinding")
    fun cancelUserBinding(@Query("puserId") puserId: Int,
                          @Query("ouserId") ouserId: Int): Observable<CommonResponse>


    /**
     *
     * 微信授权回调链接
     */
    @GET("/user/weixinlogin/callback")
    fun weixinCallback(@Query("code") code: String): Observable<Response<Void>>

    /**
     * 获取app版本信息
     */
    @GET("/user/appVersion")
    fun getAppVersion(@Query("appType") appType: Int): Observable<CommonResponse>
}
