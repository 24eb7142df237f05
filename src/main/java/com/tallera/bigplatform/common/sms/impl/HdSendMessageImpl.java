/*
 * Sends an SMS with one signed JSON post. doSend calls sendSms, which builds the text by putting
 * config hd_title in front of smsContent's result. sendSms then signs a fixed concatenation of
 * fields plus hd_appSecret with MD5, posts the JSON to hd_url and returns the raw body, or an
 * empty string on failure. doSend parses that body and treats a "status" of "1" as success.
 * Otherwise it stores the status in "zt", the gateway message in "reason" and an error in
 * "__error_msg_". Templates are chosen by "operationType", falling back to "operate".
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;

import java.security.MessageDigest;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HdSendMessageImpl extends AbstractSMSOperater {
	private static final Logger LOG = LoggerFactory.getLogger(HdSendMessageImpl.class);

	/**
	 * Several templates start with a space, which is kept in the sent text after hd_title.
	 */
	static enum SmsTemplate {

		/**
		 * 模版枚举
		 */
		LOGIN("dl", "您的短信验证码是：{code}请妥善保管！有效期60秒。"),
		APCT_NOTICE("tj", " 您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
		APLICATION("qrtz", " 您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
		REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"),
		REGISTERED("YYCX", " 您好，您正在进行用户注册申请验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！"),
		PER_INFO_MOD("xxxg", "您好，您正在进行个人信息修改验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！"),
		FORGET_PWS("wjmm", "您好，您正在进行密码修改验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！");

		String lx;
		String  mb;
		SmsTemplate(String type, String template) {
			this.lx = type;
			this.mb = template;
		}

		public static String getSmsTemplate(String type) {

			for (SmsTemplate smstp : SmsTemplate.values()) {
				// smstp.getLx().equals is called first, so a null type matches nothing and
				// null is returned.
				if(smstp.getLx().equals(type)){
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

	protected void doSend(SMSOperateContext context) {

		String response = null;
		try {
			response = sendSms(context);

			JSONObject responseJson = (JSONObject) JSONUtil.parse(response);
			// status为1表示发送成功
			String retcode = String.valueOf(responseJson.get("status"));
			if (StringUtil.isNotEmpty(retcode) && "1".equals(retcode)) {
				context.put("zt", "1");
			}else {
				LOG.error("发送失败，原因代码 : [ {} ]", retcode);
				// On failure "zt" holds the gateway's own status code, not "0"; only the exception
				// path sets "0".
				context.put("zt", retcode);
				context.put("reason", responseJson.get("message"));

				String info = String.format("发送失败，其他原因 : [ %s ]", responseJson.get("message"));
				context.put("__error_msg_", FriendlyException.of(info));
				LOG.error(info);
			}
		} catch (Exception e) {
			context.put("zt", "0");
			context.put("reason", "调用接口发生异常");
			LOG.error("调用接口发生异常", e);
			// Here the raw exception is stored, unlike the FriendlyException used for
			// gateway-reported failures.
			context.put("__error_msg_", e);
		}
	}

	private String sendSms(SMSOperateContext context) throws ClientException {

		Properties variables = getConfig().getVariables();
		String url = variables.getProperty("hd_url");
		// String.valueOf turns a missing property into the text "null", which is then both signed
		// and sent.
		String appKey = String.valueOf(variables.getProperty("hd_appKey"));
		String appSecret = String.valueOf(variables.getProperty("hd_appSecret"));
		String timestamp = String.valueOf(System.currentTimeMillis()+"");
		String mobile = String.valueOf(context.getPhoneNum());
		String content = String.valueOf(variables.getProperty("hd_title")+smsContent(context));
		// spNumber carries the same value as appKey.
		String spNumber = String.valueOf(variables.getProperty("hd_appKey"));
		String sendTime = String.valueOf(variables.getProperty("hd_sendTime"));
		String reportUrl = String.valueOf(variables.getProperty("hd_reportUrl"));
		String moUrl = String.valueOf(variables.getProperty("hd_moUrl"));
		String attach = String.valueOf(variables.getProperty("hd_attach"));

		// The signature covers appKey, timestamp, mobile, content, spNumber, sendTime and
		// appSecret in that order; reportUrl, moUrl and attach are sent unsigned, and appSecret
		// itself is never put in the JSON.
		String source = appKey + timestamp + mobile + content + spNumber + sendTime + appSecret;
		String sign=getMD5(source);
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("appKey", appKey);
		jsonParam.put("timestamp", timestamp);
		jsonParam.put("mobile", mobile);
		jsonParam.put("content", content);
		jsonParam.put("spNumber", spNumber);
		jsonParam.put("sendTime", sendTime);
		jsonParam.put("reportUrl", reportUrl);
		jsonParam.put("moUrl", moUrl);
		jsonParam.put("attach", attach);
		jsonParam.put("sign", sign);

		CloseableHttpClient client = HttpClients.createDefault();
		HttpPost post = new HttpPost(url);

		StringEntity s = new StringEntity(jsonParam.toString(), "utf-8");
		s.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		post.setEntity(s);
		post.setHeader("Content-type", "application/json");
		post.setHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

		String info = "";
		try {

			CloseableHttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();

			// info stays "" when there is no entity or the call throws; doSend then parses that
			// empty string.
			if (entity != null) {
				info = EntityUtils.toString(entity, "utf-8");
			}

			// Do not need the rest
			EntityUtils.consume(entity);
			response.close();
		} catch (Exception e) {
			LOG.error(e.getMessage());
		} finally {
			// The client is closed whether or not execute succeeded.
			HttpClientUtils.closeQuietly(client);
		}
		LOG.info(info);
		return info;
	}


	/**
	 * @Title: smsContent
	 * @Description: 短信内容模板
	 */
	public String smsContent(SMSOperateContext context) {
		String env = MapUtil.getStr(context,"operationType");
		// An empty "operationType" (null or "") falls back to "operate"; e.g. operate "fk" with
		// reason and slid in the context selects the rejection template.
		env = StringUtil.isEmpty(env)?MapUtil.getStr(context,"operate"):env;
		String content = SmsTemplate.getSmsTemplate(env);
		if (StringUtil.isEmpty(content)) {
			return context.getContent();
		}
		String newcontent = StringUtil.format(content, context);
		LOG.info(newcontent);
		return newcontent;
	}

	/**
	 * Hashes the UTF-8 bytes of the input and returns 32 lowercase hex characters, or "" if
	 * hashing throws.
	 */
	public String getMD5(String sourceStr) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes("UTF-8"));
			byte b[] = md.digest();
			result = bytes2Hex(b);
			result = result.toLowerCase();
		} catch (Exception e) {
			LOG.error(Convert.toStr(e));
		}
		return result;
	}

	public String getMD5_16(String sourceStr) {
		// Takes hex characters 8 to 23 of the 32-character digest; when getMD5 returned "" this
		// substring throws.
		return getMD5(sourceStr).substring(8, 24);
	}

	public String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// Masking with 0xFF maps negative bytes to 0–255, e.g. byte -1 gives "ff" and byte 10
			// gives "a", which is padded to "0a".
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}
}
