/*
 * Declares the Retrofit endpoints for the data, document, topic, expert and banner screens, each
 * returning an RxJava Observable of the shared CommonResponse envelope so callers can unwrap it
 * with a handler such as NormalHandle. Retrofit builds each request from the annotations: @Path
 * values fill the braces in the route, @Query values become URL parameters and @Body objects are
 * serialized as the request body. No request is sent until the returned Observable is subscribed.
 * Some routes are reached by more than one method, and the method chosen only changes which
 * parameters go with the request.
 */
package com.lanrerex.android.net.data

import com.lanrerex.android.mvp.model.data.DataCustomParam
import com.lanrerex.android.mvp.model.data.DataResultListModelForm
import com.lanrerex.android.mvp.model.data.ResultListModel
import com.lanrerex.android.net.base.CommonResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DataApi {

    //查询资料目录结构
    @GET("/data/structure/{chnid}")
    fun getDataStructure(@Path("chnid") chnid: Int, @Query("first") first: Int): Observable<CommonResponse>

    //子目录
    @GET("/data/dimension/{structrueid}")
    fun getDataDimension(@Path("structrueid") structrueid: Int): Observable<CommonResponse>

    //子维度
    @POST("/data/dimension/child/{table}")
    fun getDataDimensionChild(@Path("table") table: String, @Query("parentId") parentId: Int,
                              @Query("idFiled") idFiled: String, @Query("defaultIds") defaultIds: String): Observable<CommonResponse>

    /**
     * 高级搜索
     */
    @POST("/data/result/list")
    fun getDataResultList(@Body resultListForm: DataResultListModelForm): Observable<CommonResponse>

    /**
     * Overload of getDataResultList that posts to the same route, and Kotlin picks the version by
     * the static type of the argument. The body is serialized by Retrofit's converter, so the
     * chosen model class decides which fields the server receives.
     */
    @POST("/data/result/list")
    fun getDataResultList(@Body resultListModel: ResultListModel): Observable<CommonResponse>

    /**
     * Adding a customization is a PUT with a body, while the delete methods below use GET with the
     * id in the path. getDataDimensionChild is a POST that carries all its values as query
     * parameters and sends no body.
     */
    @PUT("/data/custom/add")
    fun addDataCustom(@Body dataCustomParam: DataCustomParam): Observable<CommonResponse>

    //查询用户参数列表
    @GET("/data/custom/list")
    fun getDataCustomList(@Query("userId") userId: Int, @Query("deviceId") deviceId: String): Observable<CommonResponse>

    //查看用户参数详情
    @GET("/data/custom/list/{customizationId}")
    fun getDataCustomById(@Path("customizationId") customizationId: Int, @Query("userId") userId: Int): Observable<CommonResponse>


    //查询频道列表
    @GET("/data/doc/channel/{chnid}")
    fun getFirstCategory(@Path("chnid") chnid: Int): Observable<CommonResponse>

    //查询二级分类栏目
    @GET("/data/doc/second/{chnid}/{uid}")
    fun getSecondCategory(@Path("chnid") chnid: Int, @Path("uid") uid: String, @Query("userId") userId: Int, @Query("deviceId") deviceId: String): Observable<CommonResponse>

    //频道三级分类列表
    @GET("/data/doc/list/{webchanneltypeid}/{uid}")
    fun getThirdCategory(@Path("webchanneltypeid") webchanneltypeid: Int, @Path("uid") uid: String,
                         @Query("parentId") parentId: String, @Query("pageNo") pageNo: Int = 1, @Query("attr") attr: String, @Query("size") size: Int = 10): Observable<CommonResponse>

    //频道 info列表 pageNo:1 uid 栏目id
    @GET("/data/doc/list/{webchanneltypeid}/{uid}")
    fun articleList(@Path("uid") uid: String = "01", @Path("webchanneltypeid") webchanneltypeid: Int = 1,
                    @Query("parentId") parentId: String = "00", @Query("pageNo") pageNo: Int, @Query("size") size: Int = 10): Observable<CommonResponse>

    //info详情
    @GET("/data/doc/detail/{docId}")
    fun getArticle(@Path("docId") docId: Long, @Query("categoryCode") categoryCode: String, @Query("userId") userId: Int, @Query("deviceId") deviceId: String): Observable<CommonResponse>

    //info详情doc
    @GET("/data/doc/detail/{docId}")
    fun getArticleDoc(@Path("docId") docId: Long): Observable<CommonResponse>

    //点击info详情log
    @PUT("/data/doc/log/{logDocId}")
    fun putLog(@Path("logDocId") logDocId: String): Observable<CommonResponse>

    //点击info点击三级栏目log
    @PUT("/data/doc/logcate/{logCategoryId}")
    fun putLogCategoryThrid(@Path("logCategoryId") logCategoryId: String): Observable<CommonResponse>

    //查看关注topic/data/view/special
    @GET("/data/view/special")
    fun getTopicList(@Query("pageNo") pageNo: Int = 1, @Query("size") size: Int, @Query("userId") userId: Int, @Query("deviceId") deviceId: String): Observable<CommonResponse>

    //查看topic详情/data/view/special/{chnId}
    @GET("/data/view/special/{chnId}")
    fun getTopicDetail(@Path("chnId") chnId: Int): Observable<CommonResponse>

  //查看topic相关文章列表/data/view/doc/{leafId}
    @GET("/data/view/doc/{leafId}")
    fun getTopicContent(@Path("leafId") leafId: Int, @Query("pageNo") pageNo: Int = 1, @Query("size") size: Int = 10): Observable<CommonResponse>

    //删除自定义搜索/data/search/complex/delete/{customizationId}
    @GET("/data/search/complex/delete/{customizationId}")
    fun DeleteMyCustomizationSearch(@Path("customizationId") customizationId: Int): Observable<CommonResponse>
    //查看自定义搜索列表/data/search/complex/list
    @GET("/data/search/complex/list")
    fun getMyCustomizationSearch(@Query("userId") userId: Int, @Query("deviceId") deviceId: String): Observable<CommonResponse>


    //删除自定义资料
    //GET /data/custom/delete/{customizationId}
    @GET("/data/custom/delete/{customizationId}")
    fun DeleteMyCustomizationData(@Path("customizationId") customizationId: Int, @Query("userId") userId: Int): Observable<CommonResponse>

    //查看自定义资料列表
    // GET /data/custom/list
    @GET("/data/custom/list")
    fun getMyCustomizationData(@Query("userId") userId: Int, @Query("deviceId") deviceId: String): Observable<CommonResponse>

    //获取广告地址
    @GET("/data/view/show")
    fun getBanner(@Query("position") position: String = "app",@Query("width") width:Int? =null,@Query("height") height:Int? =null): Observable<CommonResponse>

    //获取视点列表
    @GET("/data/view/point")
    fun getViewPoint(@Query("pageNo") pageNo:Int,@Query("size") size:Int=10,@Query("width") width:Int? =null,@Query("height") height:Int): Observable<CommonResponse>
    //获取报道列表
    @GET("/data/view/report")
    fun getReportList(@Query("pageNo") pageNo:Int,@Query("size") size:Int=10,@Query("width") width:Int? =null,@Query("height") height:Int): Observable<CommonResponse>
    //观点列表
    @GET("/data/view/desc")
    fun getPicList( @Query("pageNo") pageNo:Int,@Query("size") size:Int=10,@Query("width") width:Int? =111,@Query("height")height:Int): Observable<CommonResponse>
    //查询专家列表
    @GET("/data/expert/list")
    fun getExpertList(@Query("pageNo") pageNo:Int=1,@Query("userId") userId:Int,@Query("size") size:Int=150): Observable<CommonResponse>
    //查询专家详情
    @GET("/data/expert/detail/{id}")
    fun getExpertDetail(@Path("id") id:Int,@Query("width") width:Int=120,@Query("height")height:Int=150): Observable<CommonResponse>
    //查询专家info
    @GET("/data/expert/doc/{id}")
    fun getExpertDocList(@Path("id") id:Int,@Query("pageNo") pageNo:Int,@Query("size") size:Int=10,@Query("width") width:Int=120,@Query("height")height:Int=150): Observable<CommonResponse>
    //查询相关推荐
    @GET("/data/doc/related/{docId}")
    fun getRelatedArtical(@Path("docId") docId:Long,@Query("categoryCode") categoryCode:String,@Query("pageNo") pageNo:Int=1,@Query("size") size:Int=5): Observable<CommonResponse>
    //info下载
    @GET("/data/doc/download/{docId}")
    fun DownloadFileArtical(@Path("docId") docId:Long,@Query("fileId") fileId:String,@Query("userId") userId:Int
                            ,@Query("deviceId") deviceId:String): Observable<CommonResponse>



}
