/*
 * Chooses the captcha handler from the common.sms property and wraps the given SMS operator in it.
 */
package com.tallera.extend.bigplatform.captcha;

import com.tallera.sms.SMSOperater;
import com.tallera.util.PropertiesUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 验证码处理器工厂类
 *
 */
public class CaptchaOperateFactory {
	
	/** 日志对象 */
	private static final Logger LOG = LoggerFactory.getLogger(CaptchaOperateFactory.class);
	
	/**
	 * 根据配置项 common.sms 的值，获取短信验证码操作逻辑处理器
	 * 
	 * @param smsOperater 短信操作者
	 * @return 验证码处理器
	 */
	public static CaptchaOperate get(SMSOperater smsOperater) {
		// A switch on a null String throws NullPointerException, so common.sms must be set. Any
		// value other than mas selects CommonCaptchaVerify.
		String smsProvider = (String) PropertiesUtil.getPropertyDirect("common.sms");
		CaptchaOperate captchaOperate = null;
		
		// 根据common.sms取值不同，取与之对应的验证码处理器
		switch(smsProvider){
			case "mas":
				captchaOperate = new MasCaptchaVerify(smsOperater);
				break;
			default:
				captchaOperate = new CommonCaptchaVerify(smsOperater);
		}
		
		LOG.debug("验证码处理者为: [ {} ] ", captchaOperate);
		return captchaOperate;
	}
}
