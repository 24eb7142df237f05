/*
 * Multiplies decimal strings exactly with BigDecimal, and toPlainString avoids exponent form, so
 * "2.50" × "2" gives "5.00".
 */
package com.tallera.util;

import cn.hutool.core.util.NumberUtil;

/**
 * 金额计算
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 两个十进制数的精确乘积
     */
    public static String multiply(String a, String b) {
        return NumberUtil.mul(a, b).toPlainString();
    }
}
