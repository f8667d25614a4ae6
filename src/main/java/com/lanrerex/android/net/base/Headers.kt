/*
 * String constants in the "Name: value" form that Retrofit's @Headers annotation expects for
 * content types.
 */
package com.lanrerex.android.net.base

/**
 * @purpose 请求头部字段
 */
object Headers {
    const val CONTENT_TYPE_JSON = "Content-Type: application/json"
    const val CONTENT_TYPE_FORM = "Content-Type: application/x-www-form-urlencoded"
    const val CONTENT_TYPE_MULTI_PART = "Content-Type: multipart/form-data"
}
