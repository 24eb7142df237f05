/*
 * Turns a numeric amount into capital Chinese currency words by delegating to hutool's Convert.
 */
package com.tallera.util;

import cn.hutool.core.convert.Convert;

/**
 * 中文金额
 */
public final class ChineseUtil {

    private ChineseUtil() {
    }

    /**
     * 金额转中文大写，如 123.45 为 壹佰贰拾叁元肆角伍分
     */
    public static String number2CNMontrayUnit(double money) {
        return Convert.digitToChinese(money);
    }
}
