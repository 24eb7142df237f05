/*
 * Keeps SMS codes in the HTTP session. After a send succeeds, the code and its phone value are
 * stored under one session key. verify later reads that object back and checks both values and its
 * expiry. Only one code per session is held, so a later send replaces the earlier one.
 */
package com.tallera.extend.bigplatform.captcha;

import com.tallera.extend.bigplatform.domain.ValidateCode;
import com.tallera.sms.SMSOperater;

import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 通用验证码验证实现
 *
 */
final class CommonCaptchaVerify extends AbstractCaptchaOperate {
	
	/** 日志对象 */
	private static final Logger LOG = LoggerFactory.getLogger(CommonCaptchaVerify.class);
	
	/** 验证码存放于session中的key */
	private static final String KEY_SESSION = "loginvalidateCode";
	
	/** 验证码随机数生成器 */
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/** 构造函数 */
	protected CommonCaptchaVerify(SMSOperater smsOperater) {
		super(smsOperater);
	}
	
	/**
	 * 
	 * 将验证码信息放入session，用于验证
	 * 
	 */
	@Override
	public void afterSendVerifyCodeSuccess(HttpServletRequest request, String phoneCode, String validateCode) {
		ValidateCode vc = ValidateCode.of(validateCode, phoneCode);
		HttpSession session = request.getSession();
		session.setAttribute(KEY_SESSION, vc);
	}

	/**
	 * 
	 * 验证验证码是否真确
	 * 
	 */
	@Override
	public boolean verify(String phoneCode, String username, HttpServletRequest request) {
		HttpSession session = request.getSession();
		ValidateCode vc = (ValidateCode) session.getAttribute(KEY_SESSION);
		
		// 未生成验证码或已清除，返回认证失败
		if (vc == null) {
			return false;
		}
		
		// The stored phoneCode is compared with username, and the stored value with the submitted
		// phoneCode. StringUtils.equals treats two nulls as equal.
		LOG.debug("用户[ {} ]登录时进行短信验证码校验", username);
		// 验证用户账号及验证码是否一致，以及验证码是否过期
		return StringUtils.equals(vc.getPhoneCode(), username) &&
				StringUtils.equals(vc.getValue(), phoneCode) &&
				!vc.isExpired();
	}

	/**
	 * 
	 * 随机生成6位数字组合的验证码
	 * 
	 */
	@Override
	public Object generateCode(HttpServletRequest request) {
		// nextInt(900000) yields 0 to 899999, so the code falls between 100000 and 999999 and
		// always has six digits.
		String validateCode = String.valueOf(100000 + RANDOM.nextInt(900000));
		
		LOG.debug("短信验证码已生成");
		return validateCode;
	}

	/**
	 * 装饰, 拼接内容：
	 * 您的验证码是：337258。请妥善保管！有效期60秒。
	 */
	@Override
	public Object decorateVerifyCode(Object code) {
		String content = String.format("您的短信验证码是：%s请妥善保管！有效期60秒。", code);
		
		LOG.debug("短信验证码内容已生成");
		return content;
	}
}
