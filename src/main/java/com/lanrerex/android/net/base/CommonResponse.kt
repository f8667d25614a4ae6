package com.lanrerex.android.net.base

import com.google.gson.JsonElement

/**
 * @purpose 服务器返回的公共字段，data 为需要自己解析的字段
 */
class CommonResponse (
    val code: Int,
    val data: JsonElement?,
    val message: String?,
    val version: String?
)
