/*
 * Sends one SMS to a single phone number through the mascloud SDK client, using account settings
 * from the operator's configuration variables with the "sy_" prefix. doSend calls sendSms, which
 * logs in and sends the text built by smsContent only if login succeeds. The returned code decides
 * whether the context gets "zt" = "1" or an "__error_msg_" entry. smsContent picks a fixed
 * template by the context's "operate" code and otherwise falls back to the context's own content.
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

public class SySendMessageImpl extends AbstractSMSOperater { 		
	private static final Logger LOG = LoggerFactory.getLogger(SySendMessageImpl.class);
	/**
	 * Maps each operate code to a template whose {name} placeholders take values from context
	 * entries of the same name; LOGIN's empty template makes the login code fall through to the
	 * caller's content.
	 */
	enum SmsTemplate {
	    LOGIN("dl", ""),
	    RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！")
	    ,
	    APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！")
	    ,
	    APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
	    APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！")
	    ,
	    REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"),
	    ARCHIVES("arcsuccess", "您好！您申请的用途为{cdyt}的档案查询业务已受理，请您留意微信平台通知。"),
	    APP_CONFIRM("confirm", "{qlr}您好，您位于{zl}的不动产登记业务已完成在线申报，请前往鄂汇办APP不动产登记专区进行确认。");
	    
	    String lx;
	    String mb;
	    SmsTemplate(String lx, String mb){
	    	this.lx=lx;
	    	this.mb=mb;
	    }
	    
	    //通过类型码获得短信模板
	    public static String getSmsTemplate(String lx) {
	        for (SmsTemplate  smstp: SmsTemplate.values()) {
	            if (smstp.getLx().equals(lx)) {
	                return smstp.mb;
	            }
	        }
	        // A null or unknown code, such as a missing "operate" entry, ends here with null.
	        return null;
	    }
	    
	    public String getLx() {
	        return this.lx;
	    }
	    public String getMb() {
	        return this.mb;
	    }
	}
	@Override
	protected void doSend(SMSOperateContext context) {
		 try { 
				//创建短信Client，调用短信发送接口
				int sendResult = sendSms(context);
			  	// Only result code 1 counts as success; a failed login leaves the code at 0, which
			  	// is reported as "返回码 : [ 0 ]".
			  	if(sendResult == 1) {
			  		LOG.debug("发送成功！");
			  		context.put("zt", "1");
			  	} else {
			  		String info = String.format("发送失败，返回码 : [ %s ]", sendResult);
			        context.put("__error_msg_", FriendlyException.of(info)); 
			  	}
		 } catch (Exception ce) {
			 // Exceptions are logged and put on the context as the error message; "zt" stays unset.
			 LOG.error("doSend:",ce);
			 context.put("__error_msg_", ce);
		 }
	}
	 /**
	 * 登录短信平台并发送短信，返回发送结果码
	 * */
	@SuppressWarnings("deprecation")
	private int sendSms(SMSOperateContext context) throws ClientException {
		Properties  variables = getConfig().getVariables();
		//创建短信Client，调用短信发送接口
		Client client = Client.getInstance();
		//SDK账号登陆
		boolean isLoggedin = client.login(variables.getProperty("sy_url"), variables.getProperty("sy_Account"), variables.getProperty("sy_Pwd"), variables.getProperty("sy_enterprise"));
		LOG.debug("短信登录："+(isLoggedin?"成功！":"失败！"));
		String[]  mobiles = {context.getPhoneNum()};
	  	// Stays 0 when login fails, so sendDSMS is never reached in that case.
	  	int sendResult = 0;
	  	if(isLoggedin) {
	  		//发送短信
	  		sendResult = client.sendDSMS(mobiles, smsContent(context), "", 1, variables.getProperty("sy_sign"), "2018", true);
		}
		LOG.debug("短信登录："+(sendResult==1?"短信发送成功！":"短信发送失败！"));
		return sendResult;
	}
	
	public String smsContent(SMSOperateContext context) {
		//获取operate参数取短信模板
		String env = MapUtil.getStr(context, "operate");
		// Example: operate "fk" selects the rejection template with {slid} and {reason}; operate
		// "dl" yields "" and so uses the context content instead.
		String content = SmsTemplate.getSmsTemplate(env);
		if(StringUtil.isEmpty(content)) {
			content = context.getContent();
		}
		LOG.info("smsContent内容"+content);
		// The fallback content is passed through format as well, so placeholders in
		// caller-supplied text are also resolved against the context.
		return StringUtil.format(content, context);
	}
}
