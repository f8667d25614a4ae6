/*
 * Builds two Retrofit instances once, behind a lazily created singleton, and runs RxJava
 * observables of CommonResponse, forwarding their events to a listener. The API client adds
 * timeouts, an authenticator and an interceptor; the auth client carries only the Stetho
 * interceptor, so token requests bypass the API client's auth handling. request delivers callbacks
 * on the Android main thread, requestDirect on an io thread; both subscribe at once and return the
 * Disposable used to cancel.
 */
package com.lanrerex.android.net.base

import com.lanrerex.android.net.interceptor.AuthInterceptor
import com.lanrerex.android.net.interceptor.TokenAuthenticator
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @purpose 接口请求工具类。
 */
class ApiUtil private constructor() {

    /**
     * Used only by authRetrofit; it keeps OkHttp's default timeouts and has no authenticator, so a
     * 401 from the auth host comes back to the caller unchanged.
     */
    private val authClient: OkHttpClient
    private val apiClient: OkHttpClient

    /**
     * Retrofit for BuildConfig.HOST that can return RxJava2 types and parses bodies with Gson.
     */
    val apiRetrofit: Retrofit
    /**
     * Shares apiRetrofit's converter and call adapter, but targets the auth host through
     * authClient.
     */
    val authRetrofit: Retrofit


    init {
        authClient = OkHttpClient.Builder()
                .addNetworkInterceptor(StethoInterceptor()) // Stetho网络调试工具
                .build()
        // Reads may take up to 30 s and writes up to 45 s. OkHttp calls TokenAuthenticator when a
        // response demands authentication, while AuthInterceptor runs once per call before
        // redirects and retries; the Stetho interceptor sits at network level, so it sees every
        // actual request.
        apiClient = OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .authenticator(TokenAuthenticator())
                .addInterceptor(AuthInterceptor())
                .addNetworkInterceptor(StethoInterceptor())
                .build()

        // Plain Gson with default settings, shared by both Retrofit instances through newBuilder.
        val gson = GsonBuilder().create()
        apiRetrofit = Retrofit.Builder()
                .client(apiClient)
                .baseUrl(com.lanrerex.android.BuildConfig.HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        // newBuilder keeps the converter and call adapter factories, so only the base URL and
        // client change; this is why it must run after apiRetrofit is built.
        authRetrofit = apiRetrofit.newBuilder().baseUrl(com.lanrerex.android.BuildConfig.AUTH_HOST).client(authClient).build()
    }

    /**
     * Receives events from request and requestDirect: onSubscribe first, then any number of onNext
     * calls, then at most one of onComplete or onError.
     */
    interface RequestListener {
        fun onComplete()
        fun onSubscribe(disposable: Disposable)
        fun onError(throwable: Throwable)
        /**
         * When onNext throws, RxJava's lambda observer disposes the stream and passes the
         * exception to the error lambda, so it reaches this listener's onError.
         */
        @Throws(ParseException::class)
        fun onNext(commonResponse: CommonResponse)
    }

    /**
     * 线程调度，统一处理错误
     */
    fun request(observable: Observable<CommonResponse>, listener: RequestListener): Disposable {
        // subscribeOn moves the subscription and upstream work to the io scheduler; observeOn then
        // posts onNext, onError and onComplete to the main thread. onSubscribe still runs on the
        // calling thread, before the request starts.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { commonResponse ->
                            listener.onNext(commonResponse)
                        },
                        { throwable ->
                            listener.onError(throwable)
                        },
                        {
                            listener.onComplete()
                        },
                        { disposable ->
                            listener.onSubscribe(disposable)
                        }
                )
    }

    /**
     * 与 request 相同，但回调在 io 线程执行
     */
    fun requestDirect(observable: Observable<CommonResponse>, listener: RequestListener): Disposable {
        // Same chain as request, but observeOn keeps callbacks on io, so a listener that updates
        // views here would be off the main thread.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { commonResponse ->
                            listener.onNext(commonResponse)
                        },
                        { throwable ->
                            listener.onError(throwable)
                        },
                        {
                            listener.onComplete()
                        },
                        { disposable ->
                            listener.onSubscribe(disposable)
                        }
                )
    }


    // 单例模式
    companion object {
        /**
         * Built on first access; Kotlin's lazy defaults to synchronized, so concurrent first calls
         * still create only one instance.
         */
        val INSTANCE: ApiUtil by lazy { ApiUtil() }

        /**
         * Shortcut to the singleton's API Retrofit; authRetrofit and requestDirect have no
         * companion shortcut and need INSTANCE.
         */
        val apiRetrofit: Retrofit get() = INSTANCE.apiRetrofit

        /**
         * Always the main-thread variant; io-thread callbacks require INSTANCE.requestDirect.
         */
        fun request(observable: Observable<CommonResponse>, listener: RequestListener) = INSTANCE.request(observable, listener)
    }
}
