/*
 * Sets up process-wide services when the application starts: the debugging bridge, the WeChat API,
 * the global utilities, the network-state receiver and push messaging with a tag. If a user record
 * is stored under "user_info" in SP, it asks AppDevicePresenter to fetch that user's info by id,
 * and with no stored record it makes no request.
 */
package com.lanrerex.android.base

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.lanrerex.android.mvp.base.AppDevicePresenter
import com.lanrerex.android.mvp.model.user.UserInfo
import com.lanrerex.android.util.Constant
import com.lanrerex.android.util.GloabUtils
import com.lanrerex.android.util.SP
import com.facebook.stetho.Stetho
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tianma.netdetector.lib.NetStateChangeReceiver

class App:Application(){
    companion object {
        lateinit var INSTANCE:App
    }
    private var instance:App?=null
    override fun onCreate() {
        super.onCreate()
        instance=this
        // INSTANCE is lateinit, so reading App.INSTANCE before this assignment throws.
        INSTANCE=this
        Stetho.initializeWithDefaults(this)
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.appId, true)
        iwxapi!!.registerApp(Constant.appId)
        GloabUtils.init(this)
        NetStateChangeReceiver.registerReceiver(this)
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        JPushInterface.addTags(this, 0, setOf("android_developer"))
        val presenter = AppDevicePresenter()
        if (SP.getBean("user_info", UserInfo::class.java) != null) {
            val userInfo = SP.getBean("user_info", UserInfo::class.java)
            presenter.getUserInfo(userInfo!!.userId)
        }
    }
    fun  Instance():App?{
        return instance
    }

    override fun onTerminate() {
        super.onTerminate()
        NetStateChangeReceiver.unregisterReceiver(this)
    }
    /**
     * The property initializer runs in the constructor, so this field already holds null before
     * onCreate assigns it, even though it is declared below.
     */
    var iwxapi: IWXAPI? = null
}
