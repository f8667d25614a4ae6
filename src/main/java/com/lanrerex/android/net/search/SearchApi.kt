package com.lanrerex.android.net.search

import com.lanrerex.android.mvp.model.data.AdvanceSearchParam
import com.lanrerex.android.mvp.model.search.SavedParam
import com.lanrerex.android.net.base.CommonResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Search endpoints. Retrofit leaves out
 * query parameters whose value is null, so a null sort in search or the default null deviceId in
 * getCustomizeList never reaches the URL. advanceSearch and saveCustomize send their parameter
 * objects as request bodies and set the JSON Content-Type explicitly.
 */
interface SearchApi {

    /**
     * 获取所有搜索参数
     */
    @GET("/data/search/param/")
    fun searchParam(): Observable<CommonResponse>


    /**
     * 正常搜索
     */
    @GET("/data/search/list/")
    fun search(@Query("choose") choose: String,
               @Query("param") param: String,
               @Query("pageNo") pageNo: Int,
               @Query("size") size: Int,
               @Query("sort") sort: String?): Observable<CommonResponse>


    /**
     * 搜索联想词
     *
     * @param param 参数
     */
    @GET("/data/search/find/")
    fun searchAssociate(@Query("choose") choose: String,
                        @Query("param") param: String): Observable<CommonResponse>

    /**
     * 获取热搜词
     */
    @GET("/data/search/hot/")
    fun recentHot(): Observable<CommonResponse>

    //以下是高级搜索

    /**
     * 组合条件搜索
     */
    @Headers("Content-Type: application/json")
    @POST("/data/search/complex")
    fun advanceSearch(@Body advanceSearchParam: AdvanceSearchParam): Observable<CommonResponse>

    /**
     * 获取保存的高级搜索
     *
     * @param userId int
     */
    @GET("/data/search/complex/list")
    fun getCustomizeList(@Query("userId") userId: Int, @Query("deviceId") deviceId: String? = null): Observable<CommonResponse>


    /**
     * 保存高级搜索
     *
     */
    @Headers("Content-Type: application/json")
    @PUT("/data/search/complex/add")
    fun saveCustomize(@Body savedParam: SavedParam): Observable<CommonResponse>
}
