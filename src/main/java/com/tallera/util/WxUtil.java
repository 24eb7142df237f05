/*
 * HTTP helpers for WeChat and related external APIs, built on hutool HTTP calls with fastjson
 * parsing of JSON answers. They also hold public static fields for WeChat credentials and tokens,
 * which any class can read or overwrite.
 */
package com.tallera.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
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

    /** 公众号appsecret、获取凭证的grant_type、签名票据的type（启动时由Quartz.initWxParams从系统参数读入） */
    public static String APP_SECRET;

    public static String GRANT_TYPE;

    public static String TYPE;

    /** 微信接口调用凭证 */
    public static String ACCESS_TOKEN;

    /** 签名票据jsapi_ticket */
    public static String TIKECT;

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
        // Sends params form-encoded, unlike postToWxStr, which posts a raw body.
        return HttpUtil.post(url, params);
    }

    /**
     * 同postToWxStr，https地址按JDK的信任证书校验服务端证书与主机名
     */
    public static String postToSslVerify(String url, String body) {
        // Uses the JDK's default SSL socket factory and hostname verifier for this request instead
        // of hutool's own settings.
        return HttpRequest.post(url).body(body).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory())
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier()).execute().body();
    }

    /**
     * 获取接口调用凭证的地址（配置wx.token.url）
     */
    public static String getTokenUrl() {
        // Read through PropertiesUtil, so a -Dwx.token.url system property overrides the file, and
        // an unset key gives null.
        return (String) PropertiesUtil.getProperty("wx.token.url");
    }

    /**
     * 获取签名票据的地址（配置wx.ticket.url）
     */
    public static String getTicketUrl() {
        return (String) PropertiesUtil.getProperty("wx.ticket.url");
    }

    /**
     * 以查询参数GET url，应答按JSON解析
     */
    public static JSONObject getToWx(String url, Map<String, String> params) {
        // params is copied into a Map<String, Object> because that is the type HttpUtil.get takes;
        // an answer that is not a JSON object makes the parsing fail.
        return JSON.parseObject(HttpUtil.get(url, new HashMap<>(params)));
    }

    /**
     * POST body到url，应答按JSON解析
     */
    public static JSONObject postToWx(String url, String body) {
        // Same parsing rule as getToWx, on the text returned by postToWxStr.
        return JSON.parseObject(postToWxStr(url, body));
    }
}
