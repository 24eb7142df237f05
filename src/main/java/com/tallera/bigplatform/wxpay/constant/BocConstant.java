/*
 * Exposes boc-sys.properties entries as public static fields, all read through BocConfig when
 * BocConstant is initialized, plus constantStr, which renders a subset of them as one bracketed
 * string.
 */
package com.tallera.bigplatform.wxpay.constant;

import com.tallera.bigplatform.wxpay.BocConfig;

/**
 * Each field is set by a method call, so none is a compile-time constant: callers read them from
 * this class, and a changed properties file is seen only after the class is loaded again.
 */
public class BocConstant {

	// 协议号 支付平台商户号
	public static final String version = BocConfig.getString("version");
	public static final String charset = BocConfig.getString("charset");
	public static final String platid = BocConfig.getString("platid");
	public static final String merchantid = BocConfig.getString("merchantid");
	// 商品ID
	public static final String itemid = BocConfig.getString("itemid");
	// 加密密钥
	public static final String desKey = BocConfig.getString("desKey");
	public static final String certificate_path = BocConfig.getString("certificate_path");
	public static final String fronturl = BocConfig.getString("fronturl");
	public static final String receiveurl = BocConfig.getString("receiveurl");
	public static final String domain = BocConfig.getString("domain");
	public static final String locdomain = BocConfig.getString("locdomain");

	public static final String SERVER_IP = BocConfig.getString("server_ip");
	/**
	 * Parsed during class initialization, so a missing or non-numeric port stops BocConstant with
	 * ExceptionInInitializerError, and later accesses throw NoClassDefFoundError.
	 */
	public static final int PORT = BocConfig.getInt("port");
	public static final String USER_NAME = BocConfig.getString("user_name");
	public static final String PASSWORD = BocConfig.getString("password");
	public static final String CHANNEL_ZIP_PATH = BocConfig.getString("channel_zip_path");

	/**
	 * Joins version through locdomain as key=value pairs separated by &, inside [ ], after a fixed
	 * prefix; SERVER_IP onward are not included, and a missing key prints as null.
	 */
	public static final String constantStr() {
		// 拼装参数
		StringBuilder sbParam = new StringBuilder();
		sbParam.append("BocConstant paramers to string：");
		sbParam.append("[version=" + BocConstant.version);
		sbParam.append("&charset=" + BocConstant.charset);
		sbParam.append("&platid=" + BocConstant.platid);
		sbParam.append("&merchantid=" + BocConstant.merchantid);
		sbParam.append("&itemid=" + BocConstant.itemid);
		sbParam.append("&desKey=" + BocConstant.desKey);
		sbParam.append("&certificate_path=" + BocConstant.certificate_path);
		sbParam.append("&fronturl=" + BocConstant.fronturl);
		sbParam.append("&receiveurl=" + BocConstant.receiveurl);
		sbParam.append("&domain=" + BocConstant.domain);
		sbParam.append("&locdomain=" + BocConstant.locdomain + "]");
		return sbParam.toString();
	}
}
