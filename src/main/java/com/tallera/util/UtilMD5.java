/*
 * Uppercase counterpart of Md5Utils.MD5: same digest, different letter case.
 */
package com.tallera.util;

import cn.hutool.crypto.SecureUtil;

/**
 * MD5摘要
 */
public final class UtilMD5 {

    private UtilMD5() {
    }

    /**
     * UTF-8文本的MD5，大写十六进制
     */
    public static String crypt(String data) {
        return SecureUtil.md5(data).toUpperCase();
    }
}
