/*
 * Sends one SMS through the mascloud SDK client using the zq_* settings and writes the result into
 * the operate context. doSend calls sendSms, which logs in, builds the text with smsContent and
 * sends to the context's one phone number. A result of 1 sets zt to 1. Any other result stores a
 * FriendlyException with that code under __error_msg_.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.mascloud.sdkclient.Client;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZqSendMessageImpl extends AbstractSMSOperater {

    private static final Logger LOG = LoggerFactory.getLogger(ZqSendMessageImpl.class);
    /**
     * Operate keys match the other senders. The empty LOGIN template sends login messages with the
     * context's content instead.
     */
    enum SmsTemplate{
    	LOGIN("dl", ""),
    	RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
    	APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
    	APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
    	APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
    	REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");
    	String type;
    	String template;
    	SmsTemplate(String type, String template) {
    		this.type = type;
    		this.template= template;
    	}
    	public static String getSmsTemplate(String type) {
    		for(SmsTemplate smstp : SmsTemplate.values()) {
    			if(smstp.getLx().equals(type)) {
    				return smstp.template;
    			}
    		}
    		return null;
    	}
    	public String getLx() {
    		return this.type;
    	}
    	public String getMb() {
    		return this.template;
    	}
    }
    
    @Override
    protected void doSend(SMSOperateContext context) {
    	int sendResult = 0;
    	// Exceptions are logged and stored in the error message, leaving zt unset.
    	try {
    		sendResult = sendSms(context);
    		if(sendResult ==1) {  //短信登录成功，发送成功则sendResult=1
    			LOG.debug("发送成功！");
    			context.put("zt", "1");
	        } else { //短信发送失败
	            // Result 0 here also covers a failed login, since no send is attempted then.
	            String info = String.format("发送失败，返回码 : [ %s ]", sendResult);
	            context.put("__error_msg_", FriendlyException.of(info));
	        }
		} catch (Exception e) {
			LOG.error("短信发送异常", e);
			context.put("__error_msg_", FriendlyException.of(String.format("发送失败，异常 : [ %s ]", e.getMessage())));
			
		}
    }
    
    private int sendSms(SMSOperateContext context) throws ClientException {
    	Properties variables = this.getConfig().getVariables();
    	Client client = Client.getInstance();
    	// A new login happens before each send. If it fails, sendResult stays 0.
    	boolean isLoggedin = client.login(variables.getProperty("zq_url"), variables.getProperty("zq_account"), variables.getProperty("zq_pwd"), variables.getProperty("zq_enterprise"));
    	LOG.debug("短信登录："+(isLoggedin?"成功！":"失败！"));
    	
    	String[] mobiles = {context.getPhoneNum()};
    	int sendResult = 0;
    	if(isLoggedin) {
    		sendResult = client.sendDSMS(mobiles, smsContent(context), "", 1, variables.getProperty("zq_sign"), "2018071702", true );
    	}
    	LOG.debug("短信登录："+(sendResult==1?"短信发送成功！":"短信发送失败！"));
		return sendResult;
    }
    
    /**
     * Unknown, null or empty-template keys return the context's content as is. Otherwise the
     * context supplies the values for the template's placeholders.
     */
    public String smsContent(SMSOperateContext context) {
		String env = MapUtil.getStr(context, "operate");
		String content = SmsTemplate.getSmsTemplate(env);
		if(StringUtil.isEmpty(content)) {
			return context.getContent();
		}
		return StringUtil.format(content, context);
	}

}
