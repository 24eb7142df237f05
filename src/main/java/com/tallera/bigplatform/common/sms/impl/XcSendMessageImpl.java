/*
 * Sends one templated SMS as an HTTP form POST to the URL in "single_send_url", signing each
 * request with an MD5 digest. doSend calls sendSms, which builds the sorted parameter map in
 * setSmsVars and adds the signature from calculateSign. It then URL-encodes each template variable
 * value, posts the form with OkHttp and parses the JSON reply into a map. The context's "operate"
 * entry selects both the remote template id and which context entries become template variables. A
 * reply "ret_code" of "200" marks success.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class XcSendMessageImpl  extends  AbstractSMSOperater {
	private static final Logger LOG = LoggerFactory.getLogger(XcSendMessageImpl.class);
	/**
	 * Maps each operate code to a remote template id; an unmapped code gives a null template_id,
	 * which calculateSign leaves out of the signature.
	 */
	private static final Map<String,String> TEMPLATECODE_MAP = new HashMap<String,String>() {
			private static final long serialVersionUID = 1L;
			{
					put("dl","5d82faf1354ef95c778826ad");
					put("fk","5d82fa5cb8557a5eaa7fe9ec");
					put("tj","5d82fab8b8557a5eaa7fea06");
					put("bj","5d82fa7eb8557a5eaa7fe9f1");
					put("qrtz","5d82fa843b5bfb39ecfa2cbb");
					put("ressuccess","5d82facd354ef95c77882691");
					put("arcsuccess","5d82fa1e3b5bfb39ecfa2c9f");
			}
		};
	
		/*
		   根据请求参数计算签名
		 */
		public String calculateSign(Map<String, String> data) throws UnsupportedEncodingException {
			Properties  variables = getConfig().getVariables();
			String  signStr = null;
			String  singleSendUrl = variables.getProperty("single_send_url");
			String  apiSecret = variables.getProperty("api_secret");
			// data is the TreeMap from setSmsVars, so entries are visited in key order: api_key,
			// phone_no, template_id, timestamp, vars.
			Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
			String temtplate = "POST"+singleSendUrl;
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				if (entry.getValue() != null) {
					// Pairs are appended with no separator, e.g. "api_key=k" then "phone_no=p"
					// gives "api_key=kphone_no=p"; entries with null values are skipped entirely.
					temtplate += entry.getKey() + "=" + entry.getValue();
				}
			}
			signStr = temtplate + apiSecret;
			String encodedStr = null;
			// The whole string, including the "POST" prefix and URL, is URL-encoded as UTF-8
			// before hashing, and the MD5 is returned as lowercase hex.
			encodedStr = URLEncoder.encode(signStr, "UTF-8");
			return DigestUtils.md5Hex(encodedStr);
		}
		
        public Map<String, String> setSmsVars(SMSOperateContext context) throws UnsupportedEncodingException {
    		// 获取短信模板
    		String env = MapUtil.getStr(context, "operate");
    		String templateCode = MapUtil.getStr(TEMPLATECODE_MAP, env);
    		Properties  variables = getConfig().getVariables();
    		String apiKey = variables.getProperty("api_key");
    		// Unix time in seconds.
    		String timestamp = Long.toString(System.currentTimeMillis()/1000);
    		// A TreeMap keeps keys sorted, which fixes the order calculateSign relies on.
    		Map<String, String> data = new TreeMap<>();
    		Map<String, String> paramsMap = new HashMap<String,String>();
            String params = "";
			// env must not be null: a switch on a null string throws NullPointerException, which
			// doSend does not catch.
			switch (env) {
			// 登录，取短信内容中数字的前6位作为验证码替换{vcode}
			case "dl":
				Pattern p = Pattern.compile("[^0-9]");
				Matcher m = p.matcher(context.getContent());
				String vcode = m.replaceAll("").trim();
				// Example: content "验证码123456，5分钟有效" keeps digits "1234565" and sends vcode
				// "123456"; content with fewer than six digits makes substring throw.
				paramsMap.put("vcode", vcode.substring(0, 6));
				break;
			case "fk":
				paramsMap.put("slid", MapUtil.getStr(context, "slid"));
				paramsMap.put("reason", MapUtil.getStr(context, "reason"));
				break;
			case "tj":
				paramsMap.put("slid", MapUtil.getStr(context, "slid"));
				break;
			case "bj":
				paramsMap.put("slid", MapUtil.getStr(context, "slid"));
				break;
			case "qrtz":
				paramsMap.put("slid", MapUtil.getStr(context, "slid"));
				break;
			case "ressuccess":
				paramsMap.put("slid", MapUtil.getStr(context, "slid"));
				paramsMap.put("qlr", MapUtil.getStr(context, "qlr"));
				paramsMap.put("yw", MapUtil.getStr(context, "yw"));
				paramsMap.put("date", MapUtil.getStr(context, "date"));//预约日期
				break;
			case "arcsuccess":
				paramsMap.put("cdyt", MapUtil.getStr(context, "cdyt"));
				break;
			default:
				break;
			}
			// vars holds the variables as JSON; for codes without a case this is an empty object.
			params = JSONUtil.stringify(paramsMap);
			data.put("template_id", templateCode);
			data.put("phone_no", context.getPhoneNum());
			data.put("api_key", apiKey);
			data.put("timestamp", timestamp);
			data.put("vars", params);
			return data;
		}
    
		@Override
        protected void doSend(SMSOperateContext context) {
        	 Map<String, Object> ret = MapUtil.newHashMap();//发送短信后台返回值
        	 //短信发送
        	 try {
        		 ret = sendSms(context);
        		 String retCode = ret.get("ret_code").toString();
        		 // Any code other than "200" is copied into "zt" and the reply's "error_msg" into
        		 // "reason", so "zt" holds the failure code rather than staying unset.
        		 if(retCode.equals("200")) {
        			 context.put("zt", "1");//短信发送成功
        			 LOG.debug("发送成功");
        		 } else {
        			 context.put("zt", retCode);//短信发送失败
        			 context.put("reason", ret.get("error_msg"));//失败原因
        			 String info = String.format("发送失败，错误码%s,失败原因 : [ %s ]",retCode,ret.get("error_msg"));
        		     context.put("__error_msg_", FriendlyException.of(info));
        		 }
        	 } catch (IOException e) {
        		 // Only IOException from the HTTP call becomes an error message here; runtime
        		 // failures, such as a missing "operate", propagate out of doSend.
        		 String info = "调用接口发生异常";
     			 context.put("__error_msg_", FriendlyException.of(info));
        	 }
        }
     
        
        /*
          http请求request
         */
        protected Map<String, Object> sendSms(SMSOperateContext context) throws IOException {

        	Properties  variables = getConfig().getVariables();
        	String  singleSendUrl = variables.getProperty("single_send_url");
			Map<String, String> data = null;
			data = setSmsVars(context);
			// The signature covers the vars JSON as built, before the per-value encoding below.
			String calculated = calculateSign(data);
			System.out.println("calculated:\n" + calculated);
			// Adding "sign" to the TreeMap places it between phone_no and template_id in the
			// posted body.
			data.put("sign", calculated);
			
			OkHttpClient client = new OkHttpClient();
			JSONObject vars = null;
			try {
				vars = (JSONObject) JSONUtil.parse(data.get("vars"));
				for (String key : vars.keySet()) {
					// Only each value inside vars is URL-encoded; a parse failure is printed and
					// leaves vars as built.
					vars.put(key, URLEncoder.encode(vars.get(key).toString(), "UTF-8"));
				}
				data.put("vars", JSONUtil.stringify(vars));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Other values are joined without encoding, e.g.
			// "api_key=k&phone_no=p&sign=s&template_id=t&timestamp=n&vars=...".
			String rebuildStr = Joiner.on("&").withKeyValueSeparator("=").join(data);
			System.out.println("requestStr:\n" + rebuildStr);

			MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
			RequestBody body = RequestBody.create(mediaType, rebuildStr);
			Request request = new Request.Builder().url(singleSendUrl).post(body)
					.addHeader("content-type", "application/x-www-form-urlencoded").build();
			Response response = null;
			response = client.newCall(request).execute();

			String rt = response.body().string();
			// The reply body is parsed as a JSON object; doSend reads its "ret_code" and
			// "error_msg".
			return JSONUtil.parseMap(rt);

		}
  
}
