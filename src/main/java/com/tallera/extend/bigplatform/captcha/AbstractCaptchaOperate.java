/*
 * Base class for the captcha handlers. It keeps the SMS operator given at construction and
 * implements send by passing the context straight to it, leaving the code-specific methods to
 * subclasses.
 */
package com.tallera.extend.bigplatform.captcha;

import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.SMSOperater;

/**
 * 
 * 验证码处理器抽象类
 *
 */
abstract class AbstractCaptchaOperate implements CaptchaOperate {
	
	/** 短信操作者 */
	protected final SMSOperater smsOperater;
	
	/** 构造函数 */
	protected AbstractCaptchaOperate(SMSOperater smsOperater) {
		this.smsOperater = smsOperater;
	}
	
	/**
	 * 实现父接口{@link SMSOperater}该方法
	 */
	@Override
	public void send(SMSOperateContext context) {
		smsOperater.send(context);
	}
}
