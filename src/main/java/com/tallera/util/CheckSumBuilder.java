/*
 * Computes the SMS request CheckSum; the three parts are joined with no separator, so swapping
 * their order changes the result.
 */
package com.tallera.util;

import cn.hutool.crypto.digest.DigestUtil;

/**
 * 短信接口请求头CheckSum的计算
 */
public final class CheckSumBuilder {

    private CheckSumBuilder() {
    }

    /**
     * appSecret、nonce、curTime依次拼接后的SHA1（小写十六进制）
     */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return DigestUtil.sha1Hex(appSecret + nonce + curTime);
    }
}
