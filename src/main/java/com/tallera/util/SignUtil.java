/*
 * Builds WeChat Pay style signatures from parameter maps.
 */
package com.tallera.util;

import cn.hutool.crypto.digest.Digester;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 微信支付签名
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * 非空参数（sign除外）按参数名排序拼成k1=v1&k2=v2&...&key=密钥，以algorithm（如MD5）摘要，大写十六进制
     */
    public static String getSign(Map<String, Object> params, String key, String algorithm) {
        StringBuilder content = new StringBuilder();
        // TreeMap sorts by natural key order, so {b=2, a=1, c="", sign=X} with key K signs
        // "a=1&b=2&key=K".
        new TreeMap<>(params).forEach((name, value) -> {
            if (!"sign".equals(name) && value != null && !value.toString().isEmpty()) {
                content.append(name).append('=').append(value).append('&');
            }
        });
        content.append("key=").append(key);
        return new Digester(algorithm).digestHex(content.toString(), StandardCharsets.UTF_8).toUpperCase();
    }

    /**
     * 按getSign以MD5签名
     */
    public static String encodeSign(SortedMap<String, String> params, String key) {
        // getSign re-sorts in natural order, so a custom comparator on params does not change the
        // result.
        return getSign(new TreeMap<>(params), key, "MD5");
    }
}
