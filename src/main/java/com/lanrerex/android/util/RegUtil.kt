/*
 * Each check matches the whole string, and a null input always returns false.
 */
package com.lanrerex.android.util

/**
 * 正则验证工具类.
 */
object RegUtil {

    fun isPhone(phone: String?): Boolean {
        if (phone != null) {
            // Accepts exactly 11 digits starting with 1, so a leading + or a 12-digit number
            // fails.
            return "1\\d{10}".toRegex().matches(phone)
        }
        return false
    }

    fun isEmail(email: String?): Boolean {
        if (email != null) {
            // Domain labels may contain only letters and need at least one dot, so a digit or
            // hyphen in the domain is rejected.
            return "\\w+@[a-zA-Z]+(\\.[a-zA-Z]+)+".toRegex().matches(email)
        }
        return false
    }

    fun properPassword(password: String?): Boolean {
        if (password != null) {
            // Accepts 6 to 16 word characters, with no spaces or symbols.
            return "\\w{6,16}".toRegex().matches(password)
        }
        return false
    }
}
