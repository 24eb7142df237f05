package com.tallera.extend.bigplatform.captcha;

import com.tallera.sms.SMSOperater;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * 验证码操作者
 *
 */
public interface CaptchaOperate extends SMSOperater {

	/**
	 * 短信验证码发送成功后，再执行的本方法
	 * 
	 * @param request
	 * @param phoneCode
	 * @param validateCode
	 */
	void afterSendVerifyCodeSuccess(HttpServletRequest request, String phoneCode, String validateCode);
	
	/**
	 * 验证验证码是否准确
	 * 
	 * @param phoneCode   验证码
	 * @param username 用户名
	 * @param request HTTP请求
	 * @return 返回验证码是否验证通过
	 */
	boolean verify(String phoneCode, String username, HttpServletRequest request);

	/**
	 * 生成验证码
	 * 
	 * @param request HTTP请求
	 * @return 返回生成的验证码
	 */
	Object generateCode(HttpServletRequest request);

	/**
	 * 装饰验证码
	 * 
	 * @return 返回装饰后的验证码（如拼接内容：“您的验证码是：004122。请妥善保管！有效期60秒。”等）
	 */
	Object decorateVerifyCode(Object code);
}
