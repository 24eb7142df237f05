/*
 * Sends one SMS through the mascloud SDK client. doSend calls sendSms, which logs in with the
 * hx_url, hx_account, hx_pwd and hx_enterprise settings. Only if that login succeeds does it send
 * the text built by smsContent to the context's phone number. smsContent maps the context's
 * operate value to a template and fills its placeholders from the context. The outcome goes back
 * into the context: zt is set to 1 on success, otherwise an __error_msg_ entry is added.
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

public class HxSendMessageImpl extends AbstractSMSOperater {

	private static final Logger LOG = LoggerFactory.getLogger(HxSendMessageImpl.class);

	/**
	 * Pairs an operate code with message text. LOGIN's empty text makes smsContent fall back to
	 * the context's own content.
	 */
	enum SmsTemplate {
		LOGIN("dl", ""), // 用户登陆模版
		RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料提前15分钟前往{dt}{ck}办理！"), // 预约成功
		APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"), // 受理成功
		APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"), // 申请通过
		APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"), // 编辑成功
		REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"); // 申请失败

		String type;
		String template;

		private SmsTemplate(String type, String template) {
			this.type = type;
			this.template = template;
		}

		/**
		 * Scans every constant and returns null for an unknown code. A null code is also safe here
		 * because equals is called on the constant's code, not on the argument.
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
			// Only a return value of 1 counts as success. A failed login leaves sendSms returning
			// 0, which is reported here as return code 0.
			if (result == 1) {
				LOG.debug("发送成功！");
				context.put("zt", "1");
			} else {
				String info = String.format("发送失败，返回码 : [ %s ]", result);
				context.put("__error_msg_", FriendlyException.of(info));
			}
		} catch (Exception e) {
			LOG.error("发送失败！", e);
			context.put("__error_msg_", FriendlyException.of("发送失败：" + e.getMessage()));
		}
	}

	private int sendSms(SMSOperateContext context) throws ClientException {
		Properties variables = getConfig().getVariables();
		Client client = Client.getInstance();

		boolean islogin = client.login(variables.getProperty("hx_url"),
				variables.getProperty("hx_account"), variables.getProperty("hx_pwd"),variables.getProperty("hx_enterprise"));
		
		LOG.debug("短信登录：" + (islogin ? "成功！" : "失败！"));
		String[] mobiles = { context.getPhoneNum() };
		// 仅在登录成功时发送
		int result = 0;
		if (islogin) {
			// The mobiles array always holds just the context's number, and the sign comes from
			// hx_sign.
			result = client.sendDSMS(mobiles, smsContent(context), "", 1,
					variables.getProperty("hx_sign"), "2018071702", true);
		}
		LOG.debug("短信登录：" + (result == 1 ? "短信发送成功！" : "短信发送失败！"));
		return result;

	}

	/**
	 * 根据操作类型生成短信内容，无对应模板时使用上下文中的内容
	 * 
	 * @param context
	 *            上下文信息
	 */

	public String smsContent(SMSOperateContext context) {
		// Example: operate "fk" selects the REJECT text, and its {slid} and {reason} are filled
		// from the context. Operate "dl", an unknown code or a missing entry all fall back to
		// getContent().
		String lx = MapUtil.getStr(context, "operate");	

		String content = SmsTemplate.getSmsTemplate(lx);
		
		if (StringUtil.isEmpty(content)) {
			return context.getContent();
		}
		return StringUtil.format(content, context);
	}

	
}
