/*
 * Requests an acceptance number from the government-service gateway through the Shield SDK. The
 * constructor loads every connection setting from the zww section of anqing_interface.xml.
 * getZwwSlidAchieve builds an XML record, and getZwwSlid posts it and returns the raw response.
 * The JSON reply then becomes a result map holding a code and, on success, zwwslid. The parsed
 * configuration root is static, so every instance reads the same settings.
 */
package com.tallera.bigplatform.common.zww;

import com.iflytek.fsp.shield.java.sdk.enums.Method;
import com.iflytek.fsp.shield.java.sdk.enums.ParamPosition;
import com.iflytek.fsp.shield.java.sdk.http.ApiClient;
import com.iflytek.fsp.shield.java.sdk.http.BaseApp;
import com.iflytek.fsp.shield.java.sdk.model.ApiRequest;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.tallera.util.Dom4jHelper;
import com.tallera.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShieldAsyncApp_ObtainNumber_Zww extends BaseApp{
	
	private static Logger LOG = LoggerFactory.getLogger(ShieldAsyncApp_ObtainNumber_Zww.class);
	/**
	 * Parsed once when the class loads and shared by the constructor and getZwwSlidAchieve.
	 */
	public static Element root = Dom4jHelper.xmlInit("anqing_interface.xml");
	public ShieldAsyncApp_ObtainNumber_Zww() {
		//创建APIClient，该操作会初始化SDK
		apiClient = new ApiClient();
		// The SDK client is initialized before any connection settings are assigned.
		apiClient.init();
        //从配置文件获取参数
		appId = Dom4jHelper.getElement(root, "zww", "appId");
		appSecret = Dom4jHelper.getElement(root, "zww", "appSecret");
		host = Dom4jHelper.getElement(root, "zww", "host");// 外网地址
		// If a port setting is absent or not numeric, parseInt throws NumberFormatException and
		// construction fails.
		httpPort = Integer.parseInt(Dom4jHelper.getElement(root, "zww", "httpPort"));
		httpsPort = Integer.parseInt(Dom4jHelper.getElement(root, "zww", "httpsPort"));
		stage = Dom4jHelper.getElement(root, "zww", "stage");// 环境标识
		publicKey = Dom4jHelper.getElement(root, "zww", "publicKey");
		equipmentNo = Dom4jHelper.getElement(root, "zww", "equipmentNo");
		signStrategyUrl = Dom4jHelper.getElement(root, "zww", "signStrategyUrl");
		tokenUrl = Dom4jHelper.getElement(root, "zww", "tokenUrl");
		icloudlockEnabled = false;

	}
	/**
	 * 获取政务网受理编号
	 * @param projIdFeedbackXml
	 * @return
	 */
	public ApiResponse getZwwSlid(String projIdFeedbackXml){
		// syncInvoke waits for the gateway's reply, and the response is returned without any
		// status check.
		ApiRequest apiRequest = new ApiRequest("HTTP", Method.POST, "/1.0/djz-tylsh-rest/api/projIdFeedback", 1, "1");
		// The whole XML record travels as one required form field.
		apiRequest.addParam("projIdFeedbackXml", projIdFeedbackXml, ParamPosition.FORM, true);
		ApiResponse apiResponse = syncInvoke(apiRequest);
		return apiResponse;
	}
	
	/**
	 * 调用省政务网的取号接口 获取交易id并保存
	 * @param zwwCode
	 * @param zwwName
	 * @return
	 */
	public Map<String, Object> getZwwSlidAchieve(String zwwCode,String zwwName){
		// rMap always ends with code 200 or 400. zwwslid is present only on success, and msg only
		// when an exception was caught.
		Map<String, Object> rMap = new HashMap<String, Object>();
		try{
			String projIdFeedbackXml = "";
			String areacode = Dom4jHelper.getElement(root, "zww", "areacode");
			String belongsystem = Dom4jHelper.getElement(root, "zww", "belongsystem");
			// Each call gets a fresh UNID made from a random UUID with its dashes removed (32 hex
			// characters). zwwCode and zwwName are escaped so caller text cannot break the element
			// structure.
			projIdFeedbackXml =
		             "<?xml version=\"1.0\" encoding=\"gb2312\"?>"
		           + "<RECORD>" 
		           + "	<CALLINFO>"
		           + "	<CALLBACK_URL>数据反馈接收地址</CALLBACK_URL>" 
		           + "</CALLINFO>" 
		           + "	<SERVICEINFO>" 
		           + "	<UNID>"+ UUID.randomUUID().toString().replace("-", "") +"</UNID>" 
		           + "<PROJID></PROJID>"
		           + "<SERVICECODE>"+ escapeXml(zwwCode) +"</SERVICECODE>" 
		           + "<SERVICENAME>"+ escapeXml(zwwName) +"</SERVICENAME>" 
		           + "<APPLYFROM>1</APPLYFROM>" 
		           + "<AREACODE>"+areacode+"</AREACODE>" 
		           + "<BELONGSYSTEM>"+belongsystem+"</BELONGSYSTEM>" 
		           + "<SOURCE>2</SOURCE>" 
		           + "<FEEDBACK_TYPE>2</FEEDBACK_TYPE>" 
		           + "</SERVICEINFO>" 
		           + "</RECORD>";
			 ApiResponse apiResponse =  getZwwSlid(projIdFeedbackXml);
			 String content = new String(apiResponse.getBody(), "UTF-8");
			 LOG.info("获取到取号接口返回的数据是："+content);
			 Map<String, Object> resultMap = JSONUtil.parseMap(content); 
			 // Only a result equal to the string "01" counts as success; any other value,
			 // including a missing one, gives code 400 without msg. The data field is converted to
			 // text and parsed a second time to reach projid.
			 if("01".equals(resultMap.get("result"))){
				 Map<String, Object> resultData = JSONUtil.parseMap(resultMap.get("data").toString());
				 rMap.put("zwwslid", resultData.get("projid"));
				 rMap.put("code", "200");
			 }else{
				 rMap.put("code", "400");
			 }
		}catch(Exception e){
			LOG.error(e.getMessage(), e);
			rMap.put("code", "400");
			rMap.put("msg", "获取政务网受理号异常,请联系管理员进行核实");
		}
		return rMap;
	}

	// 转义XML元素文本中的特殊字符
	private static String escapeXml(String value) {
		// A null passes through unchanged, and string concatenation then writes the text "null"
		// into the element.
		if (value == null) {
			return null;
		}
		// The & is replaced first so that the & inside &lt; and &gt; is not escaped again. For
		// example, "A<B&C" becomes "A&lt;B&amp;C".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
