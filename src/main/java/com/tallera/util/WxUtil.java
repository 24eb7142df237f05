package com.tallera.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 微信（及银行、短信）接口的HTTP调用
 */
public final class WxUtil {

    /**
     * 公众号appid（启动时由Quartz.initWxParams从系统参数app_id读入）
     */
    public static String APP_ID;

    /** 微信接口调用凭证 */
    public static String ACCESS_TOKEN;

    private WxUtil() {
    }

    /**
     * POST body到url，返回应答文本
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

    /**
     * 同postToWxStr，https地址按JDK的信任证书校验服务端证书与主机名
     */
    public static String postToSslVerify(String url, String body) {
        return HttpRequest.post(url).body(body).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory())
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()).execute().body();
    }

    /**
     * POST body到url，应答按JSON解析
     */
    public static JSONObject postToWx(String url, String body) {
        return JSON.parseObject(postToWxStr(url, body));
    }
}
