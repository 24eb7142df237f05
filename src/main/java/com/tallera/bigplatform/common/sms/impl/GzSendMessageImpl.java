/*
 * Sends an SMS through an HTTP gateway that needs a login first. doSend calls userLogin, which
 * posts account fields from the config to gz_loginUrl. Only when that returns status 0 does
 * sendSms post the content, the returned sessionId and the phone number to gz_sendMethodUrl. Both
 * calls go through sendHttpReqToServer, which posts GBK form parameters and returns the body, or
 * null on failure. The outcome goes on the context: "zt" is "1" on success, and "__error_msg_"
 * holds a FriendlyException on failure.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.tallera.FriendlyException;
import com.tallera.bigplatform.common.entity.SmsRetrurnResult;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GzSendMessageImpl extends AbstractSMSOperater {
	private static final Logger LOG = LoggerFactory.getLogger(GzSendMessageImpl.class);

	/**
	 * Pairs an operation code (lx) with a message template (mb); LOGIN has an empty template, so
	 * smsContent falls back to the context's own content for "dl".
	 */
	static enum SmsTemplate{

		LOGIN("dl",""),
		RESERV("ressuccess","预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
		APCT_NOTICE("tj","您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
		APLICATION("qrtz","您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
		APCT_SUCCESS("bj","您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
		REJECT("fk","您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

		String lx;
		String  mb;
		SmsTemplate(String type,String template) {
			this.lx = type;
			this.mb = template;
		}
		/**
		 * Linear scan returning the template of the first code equal to type, or null when none
		 * match; a null type never matches because equals is called on the stored code.
		 */
		public static String getSmsTemplate(String type){

			for (SmsTemplate smstp : SmsTemplate.values()) {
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

	@Override
	protected void doSend(SMSOperateContext context) {
		try {
			// 用户登陆
			SmsRetrurnResult smsLoginResult = userLogin();
			// sessionId is read before the status check but is passed on only when login status is
			// 0.
			String sessionId = smsLoginResult.getSessionId();
			LOG.info("sessionId的值是：" + sessionId);
			if ((smsLoginResult.getStatus()) == 0) {
				SmsRetrurnResult sendResult = sendSms(sessionId, context.getPhoneNum(), context.getContent());
				if (sendResult.getStatus() == 0) {
					// "zt" set to "1" is how a successful send is reported back through the
					// context.
					context.put("zt", "1");
					LOG.info("发送成功");
				} else {
					context.put("__error_msg_", FriendlyException.of("发送失败！"));
				}
			} else {
				LOG.error("登录失败!!");
				context.put("__error_msg_", FriendlyException.of("发送失败！"));
			}
		} catch (Exception e) {
			// Any exception, including a null result from a failed HTTP call, is logged and
			// recorded as a failure on the context.
			LOG.error("发送失败", e);
			context.put("__error_msg_", FriendlyException.of("发送失败！"));
		}
	}

	public SmsRetrurnResult sendSms(String sessionId,String destAddr,String content)throws Exception {

		Properties variables = getConfig().getVariables();
		String sendMethodUrl = variables.getProperty("gz_sendMethodUrl");
		Map<String, String> map = MapUtil.<String, String>builder().put("content", content).put("sessionId", sessionId)
                .put("destAddr", destAddr).build();
		String result = sendHttpReqToServer(sendMethodUrl, map);
		// The JSON reply body is parsed into a map and copied into a SmsRetrurnResult, whose
		// status and sessionId drive doSend.
		return BeanUtil.mapToBean(JSONUtil.parseMap(result), SmsRetrurnResult.class, true);
	}
	/**
	 * Looks up a template by the context's "operate" value; when there is none or it is empty, the
	 * context content is returned unchanged, otherwise the template and the whole context go to
	 * StringUtil.format, whose {slid}-style placeholders name context keys.
	 */
	public String smsContent(SMSOperateContext context){
			String env = MapUtil.getStr(context,"operate");
			String content = SmsTemplate.getSmsTemplate(env);
			if(StringUtil.isEmpty(content)){
				return context.getContent();
			}
			return StringUtil.format(content, context);
	}

	public SmsRetrurnResult userLogin() throws Exception {
		Properties variables =getConfig().getVariables();
		// Every login field comes from a gz_-prefixed config property; a missing property leaves
		// that value null in the form map.
		Map<String, String> map = MapUtil.<String, String>builder().put("enterAccount", variables.getProperty("gz_enterAccount")).put("userName", variables.getProperty("gz_userName"))
                .put("userPwd", variables.getProperty("gz_userPwd")).put("userType", variables.getProperty("gz_userType"))
                .put("srcExtCode", variables.getProperty("gz_srcExtCode")).build();
		String result = sendHttpReqToServer(variables.getProperty("gz_loginUrl"), map);
		return BeanUtil.mapToBean(JSONUtil.parseMap(result), SmsRetrurnResult.class, true);
	}

    public static String sendHttpReqToServer(String httpServerUrl,Map<String, String> map) {
		HttpClient client =new HttpClient();
			String response = null;
			PostMethod postMethod = null;
		BufferedReader br=null;
			try {
			postMethod =new PostMethod(httpServerUrl);
			// A retry handler with count 0 means a failed post is attempted once and not resent.
			postMethod.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0,false));
			// The request body is encoded as GBK, and the reply is decoded as GBK below, so both
			// sides of the exchange use the same charset.
			postMethod.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "GBK");
			if (map != null) {
				final Set<Entry<String,String>> entrySet=map.entrySet();
			for (final Entry<String, String> object : entrySet){
						postMethod.addParameter(object.getKey(),object.getValue());
					}
				}
				final int statusCode = client.executeMethod(postMethod);
				// A non-200 status is only logged; the body is still read and returned to the
				// caller.
				if(statusCode==200) {
					LOG.info("Http请求成功");
				}else {
					LOG.error("Http请求失败,失败码:"+statusCode);
				}

				final InputStreamReader isr = new InputStreamReader(postMethod.getResponseBodyAsStream(),"GBK");
				br = new BufferedReader(isr);
				String eachLine = br.readLine();
				final StringBuilder sb = new StringBuilder();
			// Lines are joined with no separator, so any line breaks in the reply are dropped
			// before parsing.
			while (eachLine != null) {
				sb.append(eachLine);
				eachLine = br.readLine();
				}
				response = sb.toString();
			} catch (final Exception e) {
				LOG.error("向Http服务端发送请求时发生异常，请检查服务端地址和参数",e);
			}finally{
			try {
				if(br!=null)
					br.close();
			if (postMethod != null) {
			postMethod.releaseConnection();
			}

			} catch (final IOException e) {
				LOG.error("短信发送请求异常！！",e);
			}
				postMethod=null;

			}
			LOG.info("响应HTML："+response);
			// Stays null when any exception occurred before the body was assembled.
			return response;
		}

}
