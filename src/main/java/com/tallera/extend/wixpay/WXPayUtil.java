/*
 * Holds the WeChat Pay merchant settings in public static fields and offers two helpers: order
 * numbers made from the current time plus six random digits, and reply bodies serialised as UTF-8
 * XML.
 */
package com.tallera.extend.wixpay;

import cn.hutool.core.util.RandomUtil;

import com.tallera.util.DateUtil;
import com.tallera.util.XmlUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 微信支付：商户号、密钥、支付结果通知地址（启动时由Quartz.initWxParams从系统参数pay_mch_id、pay_key、pay_notify_url读入），
 * 商户订单号与给微信的应答报文
 */
public class WXPayUtil {

    /**
     * Mutable statics with no defaults; they stay null until set during startup.
     */
    public static String MCH_ID;

    public static String KEY;

    public static String PAY_NOTIFY_URL;

    /**
     * 商户订单号：yyyyMMddHHmmss加6位随机数字
     */
    public static String genOrderNo() {
        // Fourteen time digits plus six random digits make 20 characters; two orders in the same
        // second collide only if their random parts match.
        return DateUtil.getLongDate() + RandomUtil.randomNumbers(6);
    }

    /**
     * 应答报文：以xml为根元素的UTF-8字节
     */
    public static byte[] callMapToXML(Map<String, String> map) {
        return XmlUtil.mapToXml(map, "xml").getBytes(StandardCharsets.UTF_8);
    }
}
