/*
 * Skips real sending: doSend only reads the config variables, logs that no SMS operation happened,
 * and flags the context with IS_TEST set to true.
 */
package com.tallera.bigplatform.common.sms.impl;

import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 不实际发送短信的实现, 和短信厂商无关
 */
public class NoneSendMessageImpl extends AbstractSMSOperater {
	private final static Logger LOG = LoggerFactory.getLogger(NoneSendMessageImpl.class);
	
	@Override
	protected void doSend (SMSOperateContext context) {
		getConfig().getVariables();
		
		LOG.info("there is no operate about sms . this message is for debug, this is normal, does not worried");
			
		
		context.put("IS_TEST", true);
		
		
		
	}
	
}
