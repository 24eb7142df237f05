/*
 * Produces random 8-character strings drawn from 36 characters, and nothing checks for repeats.
 */
package com.tallera.util;

import cn.hutool.core.util.RandomUtil;

/**
 * 短随机标识
 */
public final class GenerateShortUuid {

    private GenerateShortUuid() {
    }

    /**
     * 8位数字与小写字母
     */
    public static String getShortUuid() {
        return RandomUtil.randomString(8);
    }
}
