/*
 * Sends an SMS with a form-encoded post. doSend first copies the send type for the context's
 * "operate" code from SmsInterceptor.TPCODE_DIC_MAP into "fstype", then calls sendSms. sendSms
 * posts the account name, a password hashed together with a current timestamp, the phone number
 * and the unmodified context content to hs_url, and returns the raw reply. doSend parses that
 * reply as JSON and treats ReqCode "00" as success. Failures set "zt" to "0" with a reason, and
 * any exception from posting or parsing ends in the catch.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HsSendMessageImpl extends AbstractSMSOperater {
	private static final Logger LOG = LoggerFactory.getLogger(HsSendMessageImpl.class);

	@Override
	protected void doSend(SMSOperateContext context) {
		String env = MapUtil.getStr(context, "operate");
		// fstype holds whatever the map gives for the operate code, which may be null when the
		// code is absent.
		context.put("fstype", MapUtil.getStr(SmsInterceptor.TPCODE_DIC_MAP, env));
		String response = null;
		try {
			response = sendSms(context);

			JSONObject responseJson = (JSONObject) JSONUtil.parse(response);
			// ReqCode为00表示发送成功
			if ("00".equals(responseJson.get("ReqCode"))) {

				String info = "发送成功";
				context.put("zt", "1");
				LOG.debug("发送成功");
			} else {
				String info = String.format("发送失败，其他原因 : [ %s ]", responseJson.get("ReqMsg"));
				context.put("zt", "0");
				context.put("reason", responseJson.get("ReqMsg"));
				context.put("__error_msg_", FriendlyException.of(info));
				LOG.debug(info);
			}
		} catch (Exception e) {
			context.put("zt", "0");
			context.put("reason", "调用接口异常");
			context.put("__error_msg_", e);
		}
	}

	private String sendSms(SMSOperateContext context)
			throws ClientException, ParseException, IOException {

		Properties variebles = getConfig().getVariables();
		String url = variebles.getProperty("hs_url");
		String username = variebles.getProperty("hs_account");
		String password = variebles.getProperty("hs_pwd");
		// mttime is computed once so the same 14-digit timestamp goes into both the pwd hash and
		// the mttime parameter; two separate calls could straddle a second boundary.
		String mttime = DateUtil.format(new Date(), "yyyyMMddHHmmss");
		// 发送POST请求
		HttpPost post = new HttpPost(url);
		// 参数用list传，写法用BasicNameValuePair
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("name", username));
		// pwd is never the plain password: it is the MD5 hex of the password followed directly by
		// mttime.
		nameValuePairs.add(new BasicNameValuePair("pwd", MD51(password + mttime)));
		nameValuePairs.add(new BasicNameValuePair("phone", context.getPhoneNum()));
		nameValuePairs.add(new BasicNameValuePair("content", context.getContent()));
		nameValuePairs.add(new BasicNameValuePair("rpttype", "1"));
		nameValuePairs.add(new BasicNameValuePair("mttime", mttime));
		// 再把参数传进去，这种中文不会乱码
		post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
		// try-with-resources closes the response and then the client; IOExceptions still propagate
		// to doSend's catch.
		try (CloseableHttpClient closeableHttpClient = HttpClients.createDefault();
				CloseableHttpResponse httpResponse = closeableHttpClient.execute(post)) {
			// 拿到响应,utf-8字符编码
			String responseEntity = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			LOG.debug(responseEntity);
			return responseEntity;
		}

	}

	/**
	 * Each char is cast to a byte, keeping only its low 8 bits, so the digest equals a byte-wise
	 * MD5 of the text only for characters up to 255; output is lowercase hex padded to two digits
	 * per byte, or "" if MD5 is unavailable.
	 */
	public static String MD51(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = (md5Bytes[i]) & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

}
