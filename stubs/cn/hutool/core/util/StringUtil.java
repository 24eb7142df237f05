/*
 * Stand-in: the code calls a cn.hutool.core.util.StringUtil that no published hutool has.
 * Only the members the code calls, handed on to hutool's StrUtil and Spring's StringUtils.
 */
package cn.hutool.core.util;

import java.util.Map;

import org.springframework.util.StringUtils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return StrUtil.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StrUtil.isNotEmpty(str);
    }

    /** null, or an empty string */
    public static boolean isNullOrEmpty(Object obj) {
        return StrUtil.isEmptyIfStr(obj);
    }

    public static boolean equals(String a, String b) {
        return StrUtil.equals(a, b);
    }

    /** replaces {key} with the map's value for key */
    public static String format(CharSequence template, Map<?, ?> map) {
        return StrUtil.format(template, map);
    }

    public static String[] tokenizeToStringArray(String str, String delimiters) {
        return StringUtils.tokenizeToStringArray(str, delimiters);
    }
}
