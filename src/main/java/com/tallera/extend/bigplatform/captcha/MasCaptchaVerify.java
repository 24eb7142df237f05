/*
 * Hands SMS code checking to a remote verification service. generateCode sends a message through
 * the SMS operator and returns the string "true" or "false" rather than a code. verify posts the
 * phone number and code to a configured URL and passes only when the JSON reply carries code 200.
 * The URL, app key, secret and nonce come from the ConfigFile in the private config field of the
 * smsOperaterManager bean. No session state is kept, which is why afterSendVerifyCodeSuccess is
 * empty.
 */
package com.tallera.extend.bigplatform.captcha;

import com.alibaba.fastjson.JSON;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.SMSOperater;
import com.tallera.sms.configfile.ConfigFile;
import com.tallera.sms.support.SMSOperaterManager;
import com.tallera.util.CheckSumBuilder;
import com.tallera.util.SpringBeanFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 短信验证码验证实现
 * 这里需要通过http POST请求，访问网易云短信接口，向其发起校验
 *
 */
final class MasCaptchaVerify extends AbstractCaptchaOperate {

	/** 日志对象 */
	private static final Logger LOG = LoggerFactory.getLogger(MasCaptchaVerify.class);
	
	/**
	 * 构造函数
	 */
	MasCaptchaVerify(SMSOperater smsOperater) {
		super(smsOperater);
	}
	
	/**
	 * 不做任何处理
	 */
	@Override
	public void afterSendVerifyCodeSuccess(HttpServletRequest request, String phoneCode, String validateCode) {
	}

	/**
	 * 
	 * 接收短信验证码，再通过http方式调用网易云短信接口，以验证验证码的正确性
	 * 
	 */
	@Override
	public boolean verify(String phoneCode, String username, HttpServletRequest request) {
		LOG.error("开始验证码验证");
		// username is sent to the service as the mobile number.
		String phone = username;
		String verCode = phoneCode;
		//通过反射获取SMSOperaterManager中的配置文件
		SMSOperaterManager smsOperaterManager = SpringBeanFactory.getBean("smsOperaterManager", SMSOperaterManager.class);
		// getDeclaredFields covers only the bean's runtime class, not its superclasses. If no
		// field named config is found there, config stays null and verification fails.
		Field[] fields = smsOperaterManager.getClass().getDeclaredFields();
		ConfigFile config = null;
		for (Field field : fields) {
			field.setAccessible(true);
			if("config".equals(field.getName())) {
				try {
					config = (ConfigFile)field.get(smsOperaterManager);
					break;
				} catch (Exception e) {
					LOG.error("利用反射获取config 失败");
					return false;
				}
			}
		}
		if(null == config) {
			LOG.error("获取短信配置文件失败");
			return false;
		}
		
		try {
			LOG.error("获取sms 配置文件成功");
			// checkVercode reports its own failures as false, and any exception that escapes is
			// logged here and also gives false.
			return checkVercode(config, phone, verCode);
			
		}catch (Exception e) {
			LOG.error("短信验证码验证异常", e);
		}
		
		return false;
	}

	/**
	 * 
	 * 发送短信验证码请求
	 * 
	 * @param request 请求对象
	 */
	@Override
	public Object generateCode(HttpServletRequest request) {
		LOG.error("发送验证码");
		try {
			// The context is built from the SJH request parameter and tagged with CZLX as
			// operationType before sending.
			String SJH = request.getParameter("SJH");
			//创建短信上下文并交由短信操作者发送
			SMSOperateContext smsOperateContext = SMSOperateContext.of("123", SJH);
			smsOperateContext.put("operationType", request.getParameter("CZLX"));
			SMSOperater smsOperater = initSMSOperater();
			LOG.error("发送验证码类名"+smsOperater.getClass().getName());
			// The operator reports failure by putting a Throwable under __error_msg_ in the
			// context rather than by throwing, so that key decides the returned string.
			smsOperater.send(smsOperateContext);
			// 判断是否发送成功，不成功则返回false
			if (smsOperateContext.containsKey("__error_msg_")) {
				Throwable ex = (Throwable) smsOperateContext.get("__error_msg_");
				LOG.error("发送验证码时发生异常", ex);
				return "false";
			} else {
				smsOperateContext.get("__validate_msg_");
				return "true";
			}
		} catch (Exception e) {
			LOG.error("发送验证码时发生异常", e);
		}
		return "false";
	}
	
	/**
	 * 返回当前的短信操作者
	 * @return
	 */
	private SMSOperater initSMSOperater() {
		return smsOperater;
	}
	
	/**
	 * 装饰短信验证码，在验证码前拼接固定前缀
	 */
	@Override
	public Object decorateVerifyCode(Object obj) {
		return "示例市短信验证码：" + obj;
	}
	
	/**
	 * 调用网易云的短信校验接口
	 * 
	 * @param phone     用户账号
	 * @param verCode   短信验证码
	 * @return boolean  表示验证码是否验证通过
	 */
	private boolean checkVercode(ConfigFile configFile, String phone, String verCode) {
		
		try {
			LOG.error("发送http 请求验证短信验证码");
			Properties variables = configFile.getVariables();
			String VERCODE_URL = variables.getProperty("mas_vercode_url");
			String APP_KEY = variables.getProperty("mas_app_key");
			String APP_SECRET = variables.getProperty("mas_app_secret");
			String NONCE = variables.getProperty("mas_nonce");
			
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			//mobile：手机号码
			nameValuePairs.add(new BasicNameValuePair("mobile", phone));
			//code：验证码
			nameValuePairs.add(new BasicNameValuePair("code", verCode));
			
			
			//http实例化
			CloseableHttpClient httpclient =  HttpClients.createDefault();
			HttpPost post = new HttpPost(VERCODE_URL);
			
			//当前UTC时间戳（秒）转字符串
			String curTime = String.valueOf((new Date().getTime()) / 1000);
			//根据密钥、随机数和时间计算校验和
			String checkSum = CheckSumBuilder.getCheckSum(APP_SECRET, NONCE, curTime);
			
			//请求头
			post.addHeader("AppKey", APP_KEY);
			post.addHeader("Nonce", NONCE);
			// CurTime is epoch milliseconds divided by 1000. For example, 1700000000123 becomes
			// 1700000000. The service receives it together with Nonce and the CheckSum built from
			// the secret, nonce and this time.
			post.addHeader("CurTime", curTime);
			post.addHeader("CheckSum", checkSum);
			post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			
			//请求参数
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
			
			// The reply body must be JSON. A non-JSON or empty body throws, and the catch below
			// turns that into false.
			HttpResponse responses = httpclient.execute(post);
			HttpEntity resEntity = responses.getEntity();
			String responseEntity = EntityUtils.toString(resEntity, "utf-8");
			
			// 判断短信验证请求返回的状态码是否为200，不是则返回false，否则true
			String code = JSON.parseObject(responseEntity).getString("code");
			LOG.error("短信验证码验证请求返回状态码"+code);
			// Only the exact string 200 counts as success, so any other code, or a missing one,
			// returns false.
			if (!"200".equals(code)) {
				return false;
			} 
			
		}catch (Exception e) {
			LOG.error("请求网易云短信验证接口失败", e);
			return false;
		}
		
		return true;
	}
}
