/*
 * Sends one SMS by posting a signed JSON request to the lq_url endpoint and reading a JSON reply.
 * Each operate code maps to a template of the form parameters@templateId. sendSms splits that
 * template, fills the parameter part from the context, signs the request with makeMD5 over the
 * fields plus lq_AccessKey, and posts it. doSend parses resultcode and resultmsg from the reply
 * and records zt or __error_msg_ in the context. An operate code without a template produces no
 * request and is reported as a failure.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.google.common.collect.Maps;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信发送
 */
public class LqSendMessageImpl extends AbstractSMSOperater {

	private static final Logger LOG = LoggerFactory.getLogger(LqSendMessageImpl.class);

	/**
	 * 模板格式：短信参数@模板编号
	 */
	enum SmsTemplate {
		LOGIN("dl", "{code}@26323"), // 用户登陆模版
		RESERV("ressuccess", "{slid},{qlr},{yw},{date}@26321"), // 预约成功
		APCT_NOTICE("tj", "{slid}@26324"), // 受理成功
		APLICATION("qrtz", "{slid}@26325"), // 申请通过
		APCT_SUCCESS("bj", "{slid}@26326"), // 编辑成功
		REJECT("fk", "{slid},{reason}@26327"), // 申请失败
		REMIND("remind", "{qlr},{yw},{date},{ck}@26425"); // 办件提醒

		String type;
		String template;

		private SmsTemplate(String type, String template) {
			this.type = type;
			this.template = template;
		}

		/**
		 * Returns null for an unknown or null code, which makes sendSms skip the request.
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
		// Exceptions are logged and put in the context as the error message.
		try {
			String resultStr = sendSms(context);
			LOG.info("短信接口调用返回的结果是：" + resultStr);
			// 取出失败码
			if (!StringUtil.isNullOrEmpty(resultStr)) {
				Map<String, Object> resMap = JSONUtil.parseMap(resultStr);
				String retcode = Convert.toStr(resMap.get("resultcode"));
				String retMsg = Convert.toStr(resMap.get("resultmsg"));
				// resultcode is compared as a string, so a numeric 0 in the JSON also matches once
				// it is converted.
				if ("0".equals(retcode)) {
					LOG.info("发送短信成功！");
					context.put("zt", "1");
				} else {
					LOG.error("发送短信失败！失败码：{}，失败原因:{}", retcode, retMsg);
					// The friendly error carries resultmsg, while the numeric code appears only in
					// the log.
					String info = String.format("发送失败，返回码 : [ %s ]",retMsg);
					context.put("__error_msg_", FriendlyException.of(info));
				}
			} else {
				LOG.error("发送短信失败！");
				context.put("__error_msg_", FriendlyException.of("发送短信失败！"));
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			// The exception itself is stored as the error, and nothing is rethrown.
			context.put("__error_msg_", e);
		}
	}

	/**
	 * 接口调用
	 * 
	 * @param context
	 * @return 接口返回内容，无对应模板时为空串
	 * @throws Exception
	 */
	private String sendSms(SMSOperateContext context) throws Exception {
		String resultStr = "";
		Properties variables = getConfig().getVariables();
		String url = variables.getProperty("lq_url"); // 短信接口信息
		String cpcode = variables.getProperty("lq_cpcode");
		String key = variables.getProperty("lq_AccessKey");
		// 发送短信
		String msg = ""; // 短信内容
		String templetid = ""; // 短信模板

		String env = MapUtil.getStr(context, "operate");	
		String content = SmsTemplate.getSmsTemplate(env);	
		
		// Without a template no HTTP call is made, and the empty resultStr is returned.
		if (!StringUtil.isNullOrEmpty(content)) {
			String[] strings = content.split("@");
			// A template with no @ still sends a request, but with empty msg and templetid.
			if (strings.length > 1) {
				msg = strings[0];
				templetid = strings[1]; // 短信模板编号
				msg = StringUtil.format(msg, context);
			}
			Map<String, Object> messageMap = Maps.newHashMap();
			messageMap.put("cpcode", cpcode);
			messageMap.put("msg", msg);
			messageMap.put("excode", "");
			messageMap.put("templetid", templetid);
			messageMap.put("mobiles", context.getPhoneNum());
			// The digest covers cpcode, the filled msg, the phone number, templetid and the access
			// key, concatenated without separators in exactly this order. All of these except the
			// key are also sent as plain fields.
			String sign = makeMD5(cpcode + msg + context.getPhoneNum() + templetid + key);
			messageMap.put("sign", sign);// 这里是接口参数
			// A new client is created for each send, and the reply body is read as UTF-8 text.
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			LOG.info("短信接口地址：{},接口参数是：{}", url, JSONUtil.stringify(messageMap));
			// The JSON body is encoded as UTF-8 so that Chinese message text keeps its bytes.
			StringEntity stringEntity = new StringEntity(JSONUtil.stringify(messageMap), "utf-8");// 中文防止乱码构造器中加UTF-8
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity); // 将参数填入POST中
			HttpResponse httpResponse = client.execute(httpPost); // 执行POST
			resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}
		return resultStr;
	}

	// md5摘要，小写十六进制
	public static String makeMD5(String plainText) {
		// Stays empty if hashing fails. A null input also ends here, because the resulting
		// NullPointerException is caught below.
		String re_md5 = new String();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII text hashes according to
			// that encoding.
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so 256 is added to negatives. For example, byte -1
				// becomes 255 and prints "ff", and byte 10 is padded to "0a", so 16 bytes always
				// give 32 hex characters.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			re_md5 = buf.toString().toLowerCase();
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return re_md5;
	}

}
