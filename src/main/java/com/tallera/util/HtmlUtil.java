/*
 * Reads servlet request parameters as a flat map and writes an object to the response as UTF-8
 * JSON.
 */
package com.tallera.util;

import cn.hutool.extra.servlet.ServletUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求参数与JSON应答
 */
public final class HtmlUtil {

    private HtmlUtil() {
    }

    /**
     * 请求参数（同名多值以逗号相连）
     */
    public static Map<String, String> getParameterMap(HttpServletRequest request) {
        return ServletUtil.getParamMap(request);
    }

    /**
     * 以JSON写出object
     */
    public static void writerJson(HttpServletResponse response, Object object) {
        // Serializes with JSONUtil.stringify, so its rules on failing getters and repeated objects
        // apply here too.
        ServletUtil.write(response, JSONUtil.stringify(object), "application/json;charset=UTF-8");
    }
}
