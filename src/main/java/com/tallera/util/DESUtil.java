/*
 * Encrypts and decrypts text with DES, building a new cipher from the key's UTF-8 bytes on every
 * call. encryptDES returns Base64, which decryptDES takes back, and both directions treat the
 * plain text as UTF-8.
 */
package com.tallera.util;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.DES;

import com.tallera.bigplatform.wxpay.constant.BocConstant;

import java.nio.charset.StandardCharsets;

/**
 * DES加解密（密钥取前8字节），密文Base64
 */
public final class DESUtil {

    private DESUtil() {
    }

    public static String encryptDES(String data, String key) {
        return des(key).encryptBase64(data, StandardCharsets.UTF_8);
    }

    public static String decryptDES(String data, String key) {
        return des(key).decryptStr(data, StandardCharsets.UTF_8);
    }

    /**
     * 以中国银行支付平台的密钥（boc-sys.properties的desKey）解密
     */
    public static String decryptDES(String data) {
        return decryptDES(data, BocConstant.desKey);
    }

    private static DES des(String key) {
        return SecureUtil.des(key.getBytes(StandardCharsets.UTF_8));
    }
}
