/*
 * Builds time-stamped identifiers whose numeric suffix comes from one counter shared by both
 * methods, so the two sequences interleave.
 */
package com.tallera.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 支付平台的商户订单号与报文流水号
 */
public final class AfpUtil {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private AfpUtil() {
    }

    /**
     * 商户订单号：yyyyMMddHHmmss加6位序号
     */
    public static String getOrderTransno() {
        // Keeps the last six digits of the counter, so counter 1000003 gives 000003.
        return DateUtil.getLongDate() + String.format("%06d", SEQUENCE.incrementAndGet() % 1000000);
    }

    /**
     * 报文流水号：Z、yyyyMMddHHmmss加10位序号
     */
    public static String getMsgseqno() {
        return "Z" + DateUtil.getLongDate() + String.format("%010d", SEQUENCE.incrementAndGet());
    }
}
