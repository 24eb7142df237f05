package com.tallera.util;

import cn.hutool.http.HttpUtil;

import java.util.Map;

/**
 * 对外接口的HTTP请求
 */
public final class WxUtil {

    /** 微信接口调用凭证 */
    public static String ACCESS_TOKEN;

    private WxUtil() {
    }

    /**
     * POST请求体（XML等文本），返回应答文本
     */
    public static String postToWxStr(String url, String body) {
        return HttpUtil.post(url, body);
    }

    /**
     * 以表单POST参数，返回应答文本
     */
    public static String postToCCB(String url, Map<String, Object> params) {
        return HttpUtil.post(url, params);
    }
}
