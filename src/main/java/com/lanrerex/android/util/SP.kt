/*
 * Wraps one private SharedPreferences file named "cache" as a process-wide store for strings, ints
 * and Gson-serialized objects, plus the key constants used with it. The file is opened when SP is
 * first touched, so App.INSTANCE must already be set by then. Objects written by putBean come back
 * through getBean, which getUserId uses to pull the userId out of the stored UserInfo.
 */
package com.lanrerex.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.lanrerex.android.base.App
import com.lanrerex.android.mvp.model.user.UserInfo
import com.google.gson.Gson

/**
 * SharedPreferences
 */
object SP {
    private val gson = Gson()
    private var sp: SharedPreferences = App.INSTANCE.getSharedPreferences("cache", Context.MODE_PRIVATE)

    const val USER_ID = "userId"

    //查看关系绑定的key值
    const val USER_RELATIVED = "user_RELATEVED"

    //当前绑定Id
    const val currentBindId = "currentBindId"

    const val deviceId = "deviceId"

    fun putString(key: String, value: String?) {
        // apply writes asynchronously, so use putStringImmediately when the value must be on disk
        // before the next step.
        sp.edit().putString(key, value).apply()
    }

    fun putInt(key: String, value: Int?) {
        sp.edit().putInt(key, value!!).apply()
    }

    @SuppressLint("ApplySharedPref")
    fun putStringImmediately(key: String, value: String?) {
        sp.edit().putString(key, value).commit()
    }

    fun deleteData(key: String) {
        sp.edit().remove(key).commit()
    }

    fun getString(key: String): String? = sp.getString(key, null)

    /**
     * A missing key yields 0, so this never returns null.
     */
    fun getInt(key: String): Int? = sp.getInt(key, 0)

    fun putBean(key: String, any: Any?) {
        // A null object leaves any earlier value under the key untouched.
        if (any != null) {
            sp.edit().putString(key, gson.toJson(any)).apply()
        }
    }

    fun <T> getBean(key: String, clz: Class<T>): T? {
        return getString(key)?.let {
            gson.fromJson(it, clz)
        }
    }


    const val USER_INFO = "user_info"
    const val ACCESS_TOKEN = "access_token"
    const val LOGIN_WAY = "login_way"
    const val WxLogin = 1
    const val IpLogin = 2
    const val Login = 3
    const val LoginAccount = 4
    const val logintime = "login_time"
    const val ISCHECK = "is_check"
    const val USER_ACCOUNT = "user_account"

    fun getUserId(): Int? = getBean(USER_INFO, UserInfo::class.java)?.userId


    fun getDeviceId(): String? = MapUtils.getDeviceId(getString(SP.deviceId))


    const val CATEGORY_SECOND_SELECTION_POSITION = "SELECTION_POSITION"
}
