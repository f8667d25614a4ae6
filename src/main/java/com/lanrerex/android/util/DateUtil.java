package com.lanrerex.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     *
     * @param time   时间戳
     * @return   String   时间
     * @throws ParseException
     */
    public static String longToString(long time) throws ParseException {
        // Drops seconds and milliseconds. For example, 90061000L gives "1970-01-02 01:01" in UTC,
        // and the result follows the default time zone.
        return dateToString(longToDate(time,"yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
    }

    /**
     * 时间戳 转为 Date
     * @param dateLong
     * @param pattern
     * @return
     * @throws ParseException
     */
    public static Date longToDate(long dateLong,String pattern) throws ParseException{
        // Round trip through the pattern truncates to its precision. With "yyyy-MM-dd" the result
        // is local midnight.
        return stringToDate(dateToString(new Date(dateLong),pattern),pattern);
    }
    /**
     * Date类型转字符串
     * @param data
     * @param formatType
     * @return
     */
    public static String dateToString(Date data, String formatType) {
        // A fresh formatter per call, since SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * 根据指定格式，将String类型的时间字符串转化为Date类型
     * @param strTime
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        // Throws ParseException when the start does not match. Trailing text after a match is
        // ignored.
        return new SimpleDateFormat(formatType).parse(strTime)  ;
    }

}
