/*
 * Holds two distinct integer codes named for the start and end of a request.
 */
package com.lanrerex.android.util

object MessageCode {
    const val REQUEST_START = 10000
    const val REQUEST_END = 10001
}
