package com.tallera.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求参数的读取
 */
public final class HtmlUtil {

    private HtmlUtil() {
    }

    /**
     * 请求的参数，一个参数有多个值时取第一个
     */
    public static Map<String, String> getParameterMap(HttpServletRequest request) {
        Map<String, String> result = new HashMap<>();
        request.getParameterMap().forEach((name, values) -> result.put(name, values.length == 0 ? null : values[0]));
        return result;
    }
}
