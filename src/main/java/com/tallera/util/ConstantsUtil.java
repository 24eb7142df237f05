/*
 * Shared string constants: session attribute keys for the logged-in user, the role's area, the
 * user's roles and WeChat authorization data, cache names for validation codes, login and
 * operation result codes, a cookie domain name, a client IP key and error codes. HtmlUtils reads
 * CURRENT_LOGIN_USER and CURRENT_USER_ROLE as session keys.
 */
package com.tallera.util;

public interface ConstantsUtil {
	public static final String CURRENT_LOGIN_USER = "CURRENT_LOGIN_USER";//当前登陆人
	public static final String CURRENT_ROLE_AREA = "CURRENT_ROLE_AREA"; //当前角色的地区
	public static final String CURRENT_USER_ROLE = "CURRENT_USER_ROLE";//当前用户拥有的角色
	public static final String CURRENT_WECHAT_AUTH = "CURRENT_WECHAT_AUTH";//当前微信授权后得到的资料，上面封装Openid	
	public static final String CACHE_VCODE_SEND_STATUS = "weixin-templateMsg-validateCodeCache";//操作验证码的缓存
	public static final String CACHE_EASYOPEN_VCODE = "easyopen-validateCodeCache";//操作验证码的缓存
	
	public static final String LOGIN_SUCCESS = "SUCCESS";// 登入成功
	public static final String LOGIN_FAIL = "FAIL";//  登入失败
	
	public static final String OK = "OK";//操作成功
	
	// 用户登录后在cookie中存放的信息
	public static final String COOKIE_DOMAIN_NAME = "com.kq.jyxt" ;
	public static final String CLIENT_IP = "CLIENT_IP" ;
	/**
	 * The error codes are strings, so they are compared as text rather than as numbers.
	 */
	public static final String ERR_UNKONW = "-1";
	public static final String ERR_SQL_999 = "999";
	public static final String ERR_OTHER_998 = "998";
}
