/*
 * Sends one SMS by posting form parameters to the lc_url endpoint and reading an XML reply. doSend
 * calls sendSms, which builds the text from getTemplateParam with the lc_enterprise value
 * prefixed. sendSms then posts action, account, password, mobile and content through
 * WxUtil.postToCCB and converts the reply with XmlUtil.xmlToMap. Message templates are taken from
 * DxSendMessageImpl's SmsTemplate. doSend then records zt, reason and __error_msg_ in the context
 * from the reply's returnstatus and message fields.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.WxUtil;
import com.tallera.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信发送
 */
public class LcSendMessageImpl extends AbstractSMSOperater {

	private static final Logger LOG = LoggerFactory.getLogger(LcSendMessageImpl.class);

	/**
	 * 模板ID
	 */
	private static final Map<String, Object> TEMPLATECODE_MAP = new HashMap<String, Object>() {
		private static final long serialVersionUID = 1L;

		{
			put("dl", "SMS_133962753"); // 登陆短信验证码
			put("fk", "SMS_133978006"); // 申请失败
			put("tj", "SMS_133973656"); // 申请成功
			put("bj", "SMS_133973559"); // 编辑成功
			put("qrtz", "SMS_133968638"); // 申请通过
			put("ressuccess", "SMS_136380816"); // 预约成功
		}
	};

	@Override
	protected void doSend(SMSOperateContext context) {
		Map<String, Object> response = null;
		try {
			response = sendSms(context);
			// Success requires both returnstatus "Success" and message "ok", compared
			// case-sensitively. Any other pair, for example "Success" with a different message, is
			// treated as failure, and the raw values are copied into zt and reason.
			if ("Success".equals(MapUtil.getStr(response, "returnstatus")) && "ok".equals(MapUtil.getStr(response, "message"))) {
				context.put("zt", "1");// 调用成功
				LOG.debug("发送成功");
			} else {
				context.put("zt", MapUtil.getStr(response, "returnstatus"));// 调用成功,但失败返回的错误码
				context.put("reason", MapUtil.getStr(response, "message"));// 调用成功,但失败返回的错误原因
				String info = String.format("发送失败，其他原因 : [ %s ]", MapUtil.getStr(response, "message"));
				context.put("__error_msg_", FriendlyException.of(info));
				LOG.debug(info);
			}
		} catch (Exception e) {
			// On an exception, zt becomes 0, and the exception itself, not a FriendlyException, is
			// stored as __error_msg_.
			context.put("zt", "0"); // 调用发生失败错误
			context.put("reason", "调用接口发生异常"); // 调用发生失败错误原因
			LOG.error("调用接口发生异常", e);
			context.put("__error_msg_", e);
		}
	}

	/**
	 * 短信发送
	 * 
	 * @param context
	 * @throws Exception
	 */
	private Map<String, Object> sendSms(SMSOperateContext context) throws Exception {
		Properties variables = getConfig().getVariables();
		String enterprise = variables.getProperty("lc_enterprise");
		String url = variables.getProperty("lc_url"); // 短信接口信息
		String account = variables.getProperty("lc_account"); // 账号
		String pwd = variables.getProperty("lc_pwd"); // 密码
		String phone = context.getPhoneNum();
		// The enterprise setting is prepended directly to the message text with no separator.
		String newContent = enterprise + getTemplateParam(context);
		Map<String, Object> params = MapUtil.<String, Object>builder().put("action", "send").put("account", account).put("password", pwd).put("mobile", phone).put("content", newContent).build();
		String retxml = WxUtil.postToCCB(url, params);
		// The parsed XML map is returned as is; doSend reads only its returnstatus and message
		// keys.
		Map<String, Object> resMap = XmlUtil.xmlToMap(retxml);
		return resMap;
	}

	/**
	 * 获取模板参数
	 * 
	 * @param context
	 */
	private String getTemplateParam(SMSOperateContext context) {
		// operationType takes precedence, and operate is consulted only when operationType is
		// absent or empty.
		String lx = MapUtil.getStr(context, "operationType");
		lx = StringUtil.isEmpty(lx) ? MapUtil.getStr(context, "operate") : lx;
		// No match, or a template that is empty, means the context content is sent unchanged.
		String content = DxSendMessageImpl.SmsTemplate.getSmsTemplate(lx);
		if (StringUtil.isEmpty(content)) {
			return context.getContent();
		}
		String newcontent = StringUtil.format(content, context);
		LOG.info(newcontent);
		return newcontent;
	}

}
