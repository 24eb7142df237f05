/*
 * Delegates to hutool's md5Hex, which digests the UTF-8 bytes of the text.
 */
package com.tallera.util;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * MD5摘要（用户密码，同YSB_USER.PASSWORD所存的小写十六进制）
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String MD5(String data) {
        return DigestUtil.md5Hex(data);
    }
}
