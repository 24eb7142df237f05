/*
 * Runs the same single-recipient SMS flow over the mascloud SDK client as the "sy_" sender, but
 * with "tl_"-prefixed configuration and a shorter template set. doSend delegates to sendSms, which
 * logs in and sends only after a successful login. A result of 1 sets "zt" to "1"; any other code
 * or any exception stores a FriendlyException under "__error_msg_".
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

public class TlSendMessageImpl extends AbstractSMSOperater { 		
	private static final Logger LOG = LoggerFactory.getLogger(TlSendMessageImpl.class);
	/**
	 * Only six operate codes are known here; others, such as "arcsuccess" or "confirm", get null
	 * from getSmsTemplate and so send the context content.
	 */
	enum SmsTemplate {
	    LOGIN("dl", ""),
	    RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！")
	    ,//在此添加模板
	    APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！")
	    ,
	    APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
	    APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！")
	    ,
	    REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！")
	    ;
	    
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
		 // Any exception below is logged and reported through "__error_msg_"; "zt" is not
		 // set.
		 try { 
				//创建短信Client，调用短信发送接口
				int sendResult = sendSms(context);
			  	if(sendResult == 1) {
			  		LOG.debug("发送成功！");
			  		context.put("zt", "1");
			  	} else {
			  		String info = String.format("发送失败，返回码 : [ %s ]", sendResult);
			        context.put("__error_msg_", FriendlyException.of(info)); 
			  	}
		 } catch (Exception ce) {
			 LOG.error("短信发送异常", ce);
			 // The exception's message is wrapped in a FriendlyException, the same form the non-1
			 // branch stores.
			 String info = String.format("发送失败，异常 : [ %s ]", ce.getMessage());
			 context.put("__error_msg_", FriendlyException.of(info));
			 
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
		boolean isLoggedin = client.login(variables.getProperty("tl_url"), variables.getProperty("tl_account"),variables.getProperty("tl_pwd"), variables.getProperty("tl_enterprise"));
		LOG.debug("短信登录："+(isLoggedin?"成功！":"失败！"));
		String[]  mobiles = {context.getPhoneNum()};
	  	// A failed login leaves this at 0, which doSend reports as a failure code.
	  	int sendResult = 0;
	  	if(isLoggedin) {
	  		//发送短信
	  		sendResult = client.sendDSMS(mobiles, smsContent(context), "", 1, variables.getProperty("tl_sign"), "2018071702", true);
		}
		LOG.debug("短信登录："+(sendResult==1?"短信发送成功！":"短信发送失败！"));
		return sendResult;
	}
	
	public String smsContent(SMSOperateContext context) {
		//获取operate参数取短信模板
		String env = MapUtil.getStr(context, "operate");
		String content = SmsTemplate.getSmsTemplate(env);
		// An empty template (operate "dl") or an unknown code ends here, and the context content
		// is returned as is, without placeholder substitution.
		if(StringUtil.isEmpty(content)) {
			return context.getContent();
		}
		// The context is passed as the value source for placeholders such as {slid} in the chosen
		// template.
		return StringUtil.format(content, context);
	}
}
