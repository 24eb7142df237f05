/*
 * Refreshes the platform's WeChat access token and then its JS-API ticket, keeping both in static
 * fields on WxUtil where other code reads them. Quartz calls execute on each trigger, which starts
 * this chain. initWxParams first loads the app and payment settings from system parameter lookups
 * keyed by CSMC, reading the CSGZ value into static fields, and then requests a token. The ticket
 * request sends the stored ACCESS_TOKEN, so it is made only after a token call returns errcode 0.
 * A failed call is logged and the earlier static values stay in place.
 */
package com.tallera.extend.bigplatform.domain;

import com.alibaba.fastjson.JSONObject;
import com.tallera.extend.wixpay.WXPayUtil;
import com.tallera.util.WxUtil;
import com.tallera.util.XtcsUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Quartz implements Job {

	private static final Logger LOG = LoggerFactory.getLogger(Quartz.class);

	public Quartz() {

	}
	
	/**
	 * 获取接口调用凭证
	 */
	private static void getAccessToken() {
		
		LOG.debug(new Date() + "================get access_token=============");
		
		String url = WxUtil.getTokenUrl();
		//组装请求参数
		Map<String, String> params = new HashMap<>();
		params.put("grant_type", WxUtil.GRANT_TYPE);
		params.put("appid", WxUtil.APP_ID);
		params.put("secret", WxUtil.APP_SECRET);
		
		// The secret is sent in the request but masked as asterisks in the log.
		LOG.info("grant_type: {},appid: {},secret: {}",WxUtil.GRANT_TYPE,WxUtil.APP_ID,"******");
		//发送请求
		JSONObject jo= WxUtil.getToWx(url,params);
		
		//获取access_token及有限时间
		AccessToken accessToken = (AccessToken) JSONObject.toJavaObject(jo, AccessToken.class);
		int code = accessToken.getErrcode();
		// An errcode of 0 marks success; any other value leaves WxUtil.ACCESS_TOKEN unchanged and
		// skips the ticket request.
		if(code==0) {
			WxUtil.ACCESS_TOKEN = accessToken.getAccess_token();
			LOG.info("成功获取ACCESS_TOKEN: {}，{}秒后过期",WxUtil.ACCESS_TOKEN,accessToken.getExpires_in());
			
			//获取签名票据
			getJsapiTicket();
		}else {
			LOG.error("获取access_token失败，失败原因:{}",accessToken.getErrmsg());
		}
	}
	
	/**
	 * 获取签票据ticket
	 */
	private static void getJsapiTicket() {
		
		String url = WxUtil.getTicketUrl();
		Map<String, String> params = new HashMap<>();
		params.put("access_token", WxUtil.ACCESS_TOKEN);
		params.put("type", WxUtil.TYPE);
		
		LOG.info("access_token: {}, type: {}", WxUtil.ACCESS_TOKEN,WxUtil.TYPE);
		
		JSONObject jo = WxUtil.getToWx(url,params);
		Ticket ticket = (Ticket) JSONObject.toJavaObject(jo, Ticket.class);
		if (ticket.getErrcode()==0) {
			// The ticket is read from the raw JSON rather than from the Ticket object; the Ticket
			// object supplies only the errcode, errmsg and expiry.
			WxUtil.TIKECT  = jo.getString("ticket");
			LOG.info("成功获取票据ticket：{}，有效时间{}秒",WxUtil.TIKECT,ticket.getExpires_in());
		}else {
			LOG.error("获取TIKECT失败，失败原因:" + ticket.getErrmsg());
		}
	}

	@Override
	public void execute(JobExecutionContext content) throws JobExecutionException {
		// Each trigger refreshes the token, and on success the ticket, in that order.
		getAccessToken();
	}
	
	/**
	 * 初始化微信相关参数
	 */
	public static void initWxParams() {
		Map<String,Object> _params_map = new HashMap<>();
		Map<String,Object> _RT_XTCS = new HashMap<>();
		
		_params_map.put("CSMC", "app_id");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		// If the app_id parameter is not found, nothing is loaded and no token is requested.
		if(_RT_XTCS==null) {
			return;
		}
		WxUtil.APP_ID = _RT_XTCS.get("CSGZ").toString().trim();
		
		// The same map is reused; put replaces the CSMC entry, so each lookup asks for exactly one
		// parameter.
		_params_map.put("CSMC", "wx_grant_type");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		WxUtil.GRANT_TYPE = _RT_XTCS.get("CSGZ").toString().trim();	
		
		_params_map.put("CSMC", "wx_type");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		WxUtil.TYPE = _RT_XTCS.get("CSGZ").toString().trim();
		
		_params_map.put("CSMC", "secret_key");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		WxUtil.APP_SECRET = _RT_XTCS.get("CSGZ").toString().trim();
		
		_params_map.put("CSMC", "pay_mch_id");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		WXPayUtil.MCH_ID = _RT_XTCS.get("CSGZ").toString().trim();
		
		_params_map.put("CSMC", "pay_key");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		WXPayUtil.KEY = _RT_XTCS.get("CSGZ").toString().trim();
		
		_params_map.put("CSMC", "pay_notify_url");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		WXPayUtil.PAY_NOTIFY_URL = _RT_XTCS.get("CSGZ").toString().trim();
		
		// The token is requested last, once the app id, grant type, type and secret it depends on
		// have been set.
		getAccessToken();
	}
	
}
