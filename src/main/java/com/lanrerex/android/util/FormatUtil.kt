/*
 * Turns server strings into display forms. formatHighlight converts <em>-tagged search text into
 * red spans with the tags removed, and the two date helpers reparse a full timestamp into shorter
 * patterns. Every call builds new objects, so no formatter is shared between threads.
 */
package com.lanrerex.android.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 格式化.
 */
object FormatUtil {

    /**
     * 高亮显示.
     */
    fun formatHighlight(origin: String, context: Context): SpannableStringBuilder {
        // The lazy +? stops at the first </em>, so two tagged words give two matches. An empty
        // <em></em> does not match and stays as literal text.
        val regex = Regex("<em>[\\s\\S]+?</em>")
        val matchResults = regex.findAll(origin)
        // For n matches this yields n + 1 parts, including an empty part before a match at index
        // 0. For example, "x<em>k</em>y" gives parts [x, y] and keys [k].
        val textParts = origin.split(regex)
        val keys = matchResults.map { it.value.replace(Regex("<em>|</em>"), "") }.toList()
        if (matchResults.none()) return SpannableStringBuilder(origin)
        val isKeyFirst = matchResults.first().range.first == 0
        val ssb = SpannableStringBuilder()
        var keyLoopIndex = 0     // 关键字集合遍历索引.
        var textLoopIndex = 0
        if (isKeyFirst) {
            keys.forEach {
                var start = ssb.length
                ssb.append(it)
                // INCLUSIVE_EXCLUSIVE means text inserted later at the key's start is also red,
                // while text inserted at its end is not.
                ssb.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF0000")),
                        start,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // 关键字在开头时, 第一段文本为空, 故取下一段.
                if (textLoopIndex <= textParts.size - 1) {
                    // Key i is followed by part i + 1. Since i reaches at most n - 1 and there are
                    // n + 1 parts, the index stays in range. For "<em>a</em>bc<em>d</em>" the
                    // result is a, bc, d, with a and d in red.
                    ssb.append(textParts[textLoopIndex + 1])
                }
                textLoopIndex++
            }
        } else {
            textParts.forEach {
                ssb.append(it)
                // Part j is followed by key j. The last part has no key after it, so this check
                // skips it.
                if (keyLoopIndex <= keys.size - 1) {
                    var start = ssb.length
                    ssb.append(keys[keyLoopIndex])
                    ssb.setSpan(
                            ForegroundColorSpan(Color.parseColor("#FF0000")),
                            start,
                            ssb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                keyLoopIndex++
            }
        }
        return ssb
    }

    /**
     * 格式化时间为天.
     */
    fun homeDate(date: String?): String? {
        var resultDate = date
        if (date != null) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // parse throws ParseException if the start of the input does not fit the pattern, and
            // it ignores trailing text. A null input comes back as null.
            resultDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(simpleDateFormat.parse(date)) ?: return resultDate
        }
        return resultDate
    }

    /**
     * 格式化时间为分钟.
     */
    fun homeDateMinute(date: String?): String? {
        var resultDate = date
        if (date != null) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            resultDate = SimpleDateFormat("yyyy-MM-dd\u3000HH:mm", Locale.CHINA).format(simpleDateFormat.parse(date)) ?: return resultDate
        }
        return resultDate
    }
}
