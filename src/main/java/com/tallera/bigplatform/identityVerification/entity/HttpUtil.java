/*
 * Posts a signed body with hutool and parses the reply body into a fastjson object. The body is
 * parsed whatever the reply's HTTP status is.
 */
package com.tallera.bigplatform.identityVerification.entity;

import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 腾讯云图像识别接口的HTTP调用
 */
public final class HttpUtil {

	private HttpUtil() {
	}

	/**
	 * 以签名sign为Authorization，POST内容类型为contentType的body，返回应答的JSON
	 */
	public static JSONObject postDate(String url, String body, String sign, String contentType) {
		return JSON.parseObject(HttpRequest.post(url).header("Authorization", sign).body(body, contentType).execute().body());
	}
}
