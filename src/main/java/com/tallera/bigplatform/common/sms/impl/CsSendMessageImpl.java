/*
 * Sends one SMS through an XML gateway set up by the cs_ variables. doSend calls sendSms, which
 * builds the svc_init request from those variables, the context's phone number and the text from
 * smsContent. doSend then parses the XML reply: success sets "zt" to "1", while a non-"00" retcode
 * or any exception stores a FriendlyException under "__error_msg_". smsContent picks either an
 * SmsTemplate keyed by the context's "operate" entry or the context's own content.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;
import cn.hutool.core.util.XmlUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.WxUtil;

import java.io.StringReader;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsSendMessageImpl extends AbstractSMSOperater {

	private final static Logger LOG = LoggerFactory.getLogger(CsSendMessageImpl.class);

	/**
	 * Maps an operation code (lx) to a message template (mb) whose {name} placeholders, such as
	 * {slid} or {reason}, are named after context entries. LOGIN's template is empty, so a "dl"
	 * operation sends the caller's own content.
	 */
	enum SmsTemplate {
		LOGIN("dl", ""),
		RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
		APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
		APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
		APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
		REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

		String lx;
		String mb;
		SmsTemplate(String lx, String mb) {
			this.lx=lx;
			this.mb = mb;
		}
		/**
		 * Scans the constants in order and returns the first template whose code equals lx. An
		 * unknown or null lx returns null, because equals never matches null.
		 */
		public static String getSmsTemplate(String lx) {
			for(SmsTemplate smstp : SmsTemplate.values()){
				if(smstp.getLx().equals(lx)){
					return smstp.mb;
				}
			}
			return null;
		}

		public String getLx() {
			return lx;
		}
		public String getMb() {
			return mb;
		}

	}

	/**
	 * 发送短信并根据返回码记录发送结果
	 */
	@Override
	protected void doSend(SMSOperateContext context) {
		// Any exception here, including a missing response_info or retcode element, is logged and
		// stored under "__error_msg_" without a "zt" value.
		try {
			String sendResult = sendSms(context);
			LOG.info(sendResult);
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = reader.read(new StringReader(sendResult));
			Element root = document.getRootElement();
			Element element = root.element("response_info");
			// The reply must hold a response_info child of the root, with retcode and retmesg
			// inside it. Only the retcode text "00" counts as success, and retmesg becomes the
			// failure text wrapped in FriendlyException.
			String retcode = element.element("retcode").getText();
			String retMsg = element.element("retmesg").getText();
			if("00".equals(retcode)) {
				LOG.info("发送短信成功！");
				context.put("zt","1");
			}else {
				LOG.error("发送短信失败！失败码：{}，失败原因:{}", retcode, retMsg);
				String info = String.format("发送失败，返回码 : [ %s ]",retMsg);
				context.put("__error_msg_", FriendlyException.of(info));
			}
		} catch (Exception e) {
			LOG.error("发送短信异常！", e);
			context.put("__error_msg_", FriendlyException.of("发送短信异常"));
		}
	}

	/**
	 * 发送短信
	 */
	private String sendSms(SMSOperateContext context) throws ClientException {
		//请求地址
		Properties variables = getConfig().getVariables();
		String url = variables.getProperty("cs_url");
		// Builds svc_init(ver=2.0.0) > sms(ver=2.0.0) > client{id, pwd, serviceid} plus
		// sms_info{phone, content}. Both groups are filled first and then appended under sms, with
		// client ahead of sms_info.
		org.w3c.dom.Document document = XmlUtil.createXml("svc_init");
		org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
		rootElement.setAttribute("ver","2.0.0");
		org.w3c.dom.Element element = document.createElement("sms");
		element.setAttribute("ver","2.0.0");
		org.w3c.dom.Element cel = document.createElement("client");
		org.w3c.dom.Element id = document.createElement("id");
		id.setTextContent(variables.getProperty("cs_id"));
		cel.appendChild(id);
		org.w3c.dom.Element pwd = document.createElement("pwd");
		pwd.setTextContent(variables.getProperty("cs_pwd"));
		cel.appendChild(pwd);
		org.w3c.dom.Element serviceid = document.createElement("serviceid");
		serviceid.setTextContent(variables.getProperty("cs_servicecode"));
		cel.appendChild(serviceid);
		org.w3c.dom.Element smsel = document.createElement("sms_info");
		org.w3c.dom.Element phone = document.createElement("phone");
		phone.setTextContent(context.getPhoneNum());
		smsel.appendChild(phone);
		org.w3c.dom.Element content = document.createElement("content");
		content.setTextContent(smsContent(context));
		smsel.appendChild(content);
		element.appendChild(cel);
		element.appendChild(smsel);
		rootElement.appendChild(element);
		// 日志中隐藏密码
		pwd.setTextContent("******");
		LOG.info("将请求参数转为xml字符串："+XmlUtil.toStr(document));
		// The real password must be put back before the request is serialized on the next line, or
		// the gateway would receive the masked "******" value.
		pwd.setTextContent(variables.getProperty("cs_pwd"));
		String xmlStr = XmlUtil.toStr(document);
		return WxUtil.postToWxStr(url, xmlStr);
	}

    /**
     * 短信内容
     */
    public String smsContent(SMSOperateContext context){
		// Example: operate "fk" selects the REJECT template, which is formatted with the context
		// so that its {slid} and {reason} refer to context entries. A missing, unknown or "dl"
		// operate gives a null or empty template and falls back to getContent().
		String env = MapUtil.getStr(context, "operate");
		String content = SmsTemplate.getSmsTemplate(env);
		if(StringUtil.isEmpty(content)){
			return context.getContent();
		} else {
			return StringUtil.format(content, context);
		}
	}
}
