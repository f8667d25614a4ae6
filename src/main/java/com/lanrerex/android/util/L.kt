/*
 * Each method takes a message and an optional tag that defaults to DEFAULT_TAG. Callers still
 * evaluate their message arguments even though the bodies do nothing.
 */
package com.lanrerex.android.util

/**
 * 日志工具, 当前不输出任何日志.
 */
object L {
    private val DEFAULT_TAG = "hp->"

    fun d(str: String, tag: String = DEFAULT_TAG) {
    }

    fun i(str: String, tag: String = DEFAULT_TAG) {
    }

    fun e(str: String, tag: String = DEFAULT_TAG) {
    }


    fun w(str: String, tag: String = DEFAULT_TAG) {
    }

    fun v(str: String, tag: String = DEFAULT_TAG) {
    }

}
