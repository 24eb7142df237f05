/*
 * Date and time helpers over the JVM clock and default time zone, mostly formatting the current
 * moment with hutool patterns.
 */
package com.tallera.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * time（yyyy-MM-dd HH:mm:ss等常见格式）的时限标志：距今仍在seconds秒以内时为true，已超过时为false
     * （调用方QuartzAnQingFlowCancelSw以false为超时）
     */
    public static boolean getTimeIsOutOfDateFlag(String time, long seconds) {
        // Compares the milliseconds elapsed since time with the limit. With seconds 600 and a time
        // five minutes ago, 300000 ≤ 600000 gives true. A time exactly at the limit still gives
        // true, and a future time always gives true.
        return System.currentTimeMillis() - cn.hutool.core.date.DateUtil.parse(time).getTime() <= seconds * 1000;
    }

    /**
     * 当前时间的秒数
     */
    public static String getTimeStampAsSecond() {
        // Integer division drops the milliseconds, so 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当天，yyyyMMdd
     */
    public static String getYearMDByTime() {
        return nowDateForStr("yyyyMMdd");
    }

    /**
     * 当前时间，yyyyMMddHHmmss
     */
    public static String getLongDate() {
        return nowDateForStr("yyyyMMddHHmmss");
    }

    public static String nowDateForStrYMDHMS() {
        return nowDateForStr("yyyy-MM-dd HH:mm:ss");
    }

    public static String nowDateForStr(String format) {
        return dateForString(new Date(), format);
    }

    public static String dateForString(Date date, String format) {
        return cn.hutool.core.date.DateUtil.format(date, format);
    }

    public static Date strForDate(String str, String format) {
        return cn.hutool.core.date.DateUtil.parse(str, format);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getNowMonth() {
        // Calendar months start at 0, so adding 1 yields 1 for January through 12 for December.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
