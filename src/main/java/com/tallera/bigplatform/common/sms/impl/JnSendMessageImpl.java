/*
 * Sends one SMS through the mascloud SDK client using the jn_ settings. doSend delegates to
 * sendSms, which logs in with jn_url, jn_account, jn_pwd and jn_enterprise and sends only when
 * login succeeds. The message text comes from smsContent, which looks up a template by the
 * context's operate value and fills it from the context, or otherwise uses the context's content.
 * Success sets zt to 1 in the context; any other result or exception adds __error_msg_ instead.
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

/**
 * 短信发送
 */
public class JnSendMessageImpl extends AbstractSMSOperater {

	private static final Logger LOG = LoggerFactory.getLogger(JnSendMessageImpl.class);

	/**
	 * Maps operate codes to message text with {name} placeholders. The LOGIN entry's empty text
	 * means "use the context content".
	 */
	enum SmsTemplate {
		LOGIN("dl", ""), // 用户登陆模版
		RESERV("ressuccess","预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料提前15分钟前往{dt}{ck}办理！"), //预约成功
		APCT_NOTICE("tj","您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),  //受理成功
		APLICATION("qrtz","您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"), //申请通过
		APCT_SUCCESS("bj","您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),  //编辑成功
		REJECT("fk","您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"); //申请失败
		

		String type;
		String template;

		private SmsTemplate(String type, String template) {
			this.type = type;
			this.template = template;
		}
		
		/**
		 * Returns null when no constant's code equals the argument, including when the argument is
		 * null.
		 */
		public static String getSmsTemplate(String type) {
			for (SmsTemplate smstp : values()) {
				if (smstp.getLx().equals(type)) 
					return smstp.template; 
			}
			return null;
		}

		public String getLx() {
			return type;
		}

		public String getMb() {
			return template;
		}

			
	}

	
	@Override
	protected void doSend(SMSOperateContext context) {

		int result = 0;
		try {
			result = sendSms(context);
			// Only 1 counts as success. If login failed, sendSms returns its initial 0, and that
			// becomes the reported code.
			if(result==1) {
				LOG.debug("发送成功！");
				context.put("zt", "1");
			} else {
				String info = String.format("发送失败，返回码 : [ %s ]", result);
				context.put("__error_msg_", FriendlyException.of(info));
			}
		} catch (Exception e) {
			// The exception's message is embedded in the friendly error, and nothing is rethrown.
			LOG.error("短信发送异常", e);
			String info = String.format("发送失败，异常 : [ %s ]", e.getMessage());
			context.put("__error_msg_", FriendlyException.of(info));

		}		
	}
	
	private int sendSms(SMSOperateContext context) throws ClientException {	
		Properties variables = getConfig().getVariables();
		Client client = Client.getInstance();
		
		boolean islogin = client.login(variables.getProperty("jn_url"), variables.getProperty("jn_account"), variables.getProperty("jn_pwd"),variables.getProperty("jn_enterprise"));
		LOG.debug("短信登录：" + (islogin? "成功！" : "失败！"));
		String[] mobiles = {context.getPhoneNum()} ; 
		//仅在登录成功时发送
		int result = 0;
		if (islogin) {
			// A one-element mobiles array is sent, signed with the jn_sign setting.
			result = client.sendDSMS(mobiles,smsContent(context),"",1,variables.getProperty("jn_sign"),"2018071702",true);
		}
		LOG.debug("短信登录："+ (result==1?"短信发送成功！":"短信发送失败！"));

		return result;
		
	}
	
	/**
	 * 根据操作类型生成短信内容，无对应模板时使用上下文中的内容
	 * 
	 * @param context 上下文信息
	 */
	
	public String smsContent(SMSOperateContext context) {			
		// Example: operate "tj" yields the APCT_NOTICE text with {slid} replaced from the context.
		// A missing operate gives null, which matches no template and falls back to getContent().
		String lx = MapUtil.getStr(context, "operate");
		String content = SmsTemplate.getSmsTemplate(lx);
		
		if (StringUtil.isEmpty(content)) {
			return context.getContent();
		}	
		return StringUtil.format(content, context);
	}

}
