package com.tallera.bigplatform.wxpay.controller.wxpayView;

import cn.hutool.core.convert.Convert;

import com.tallera.util.PropertiesUtil;

/**
 * The two unified-order addresses come from the settings wx_pre_pay_url and boc_pre_pay_url when
 * they are set.
 * NOTIFYURL is a path, not a full URL, so it has to be joined to a host before use; the other
 * fields are absolute endpoints. None of the fields is final, so any of them can be reassigned at
 * runtime.
 */
public class WxConstants {
    /** 支付请求 */
    public static String WX_PRE_PAY_URL = Convert.toStr(PropertiesUtil.getProperty("wx_pre_pay_url"), "https://api.mch.weixin.qq.com/pay/unifiedorder");
    /** 异步回调交易结果地址*/
    public static String NOTIFYURL = "/module/wxpay/wxpayView/payment/notifyUrl.do";
    /** 查询支付状态*/
    public static String WX_ORDER_QUERY_URL = "https://api.mch.weixin.qq.com/pay/orderquery";
    /** 公众号获取用户信息的url */
    public static String WX_USER_INFO_URL = "https://api.weixin.qq.com/cgi-bin/user/info";
    /** 中行支付的url */
    public static String BOC_PRE_PAY_URL = Convert.toStr(PropertiesUtil.getProperty("boc_pre_pay_url"), "https://api.boc.dcorepay.com/pay/unifiedorder");
}
