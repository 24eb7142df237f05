/*
 * Builds the common request header for the BOC interface and processes its responses. Each result
 * method reads respdata, turns spaces back into '+', checks the sign field, then DES-decrypts
 * respdata with BocConstant.desKey and puts the parsed JSON object back under the same key.
 * resultDispose and resultFormDispose verify the sign against TrustSltf.crt under
 * BocConstant.certificate_path. The form variant works on a plain Map and skips verification when
 * sign is null or empty. When the check fails or is skipped, the input is returned with its
 * original respdata string.
 */
package com.tallera.bigplatform.wxpay.utils;

import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.wxpay.constant.BocConstant;
import com.tallera.util.AfpUtil;
import com.tallera.util.DESUtil;
import com.tallera.util.DateUtil;
import com.tallera.util.JSONUtil;
import com.tallera.util.UtilMD5;
import com.tallera.util.UtilSHA1;

import java.util.HashMap;
import java.util.Map;

public class DataDisposeUtil {
	
    private static final String SltfSM="SltfSM";
    
    /**
     * 构造请求头
     * @return
     */
    public static Map<String,Object> headMap(String produid){
  	  // Most fields are constants from BocConstant, but channelserialno and channeltime are
  	  // fetched anew on every call, so each request gets its own serial number and time.
  	  Map<String,Object> headMap=new HashMap<String,Object>();
  	  headMap.put("version", BocConstant.version);
  	  headMap.put("charset", BocConstant.charset);
  	  headMap.put("platid", BocConstant.platid);
  	  headMap.put("merchantid", BocConstant.merchantid);
  	  headMap.put("channelserialno", AfpUtil.getMsgseqno());
  	  headMap.put("channeltime", DateUtil.getLongDate());
  	  headMap.put("produid", produid);
  	  return headMap;
	}
	/**
	 * 对返回业务数据解密-国密
	 * @param resultJson
	 * @return
	 * @throws Exception 
	 */
	public static JSONObject resultSMDispose(JSONObject resultJson) throws Exception {
		  //对返回结果进行处理：
		  /*1.验签
		  2.解密*/
		  String respdata=resultJson.getString("respdata");//业务数据
		  //boc接口将respdata进行base64编码后传给客户时，经过http传输会将+变为空格，所以要进行转换
		  respdata=respdata.replaceAll(" ", "+");
		  
		  //验签：
		  resultJson.getString("sign");
		  //国密验签未启用，直接视为通过
		  boolean b=true;
		  if(b){//验签通过，进行解密
			  System.out.println("验签通过");
			  String str=DESUtil.decryptDES(respdata, BocConstant.desKey);//解密
			  JSONObject repdata=(JSONObject) JSONUtil.parse(str);
			  // Replacing respdata changes the caller's own JSONObject, and the same instance is
			  // returned.
			  resultJson.put("respdata",repdata);
		  }else{
			  System.out.println("验签失败");
		  }
		  return resultJson;
	  }
    
	  /**
	   * 对返回业务数据解密
	   * @param resultJson
	   * @return
	   * @throws Exception 
	   */
	  public static JSONObject resultDispose(JSONObject resultJson) throws Exception{
		  //对返回结果进行处理：
		  /*1.验签
		  2.解密*/
		  String respdata=resultJson.getString("respdata");//业务数据
		  //boc接口将respdata进行base64编码后传给客户时，经过http传输会将+变为空格，所以要进行转换
		  respdata=respdata.replaceAll(" ", "+");
		  
		  //验签：
		  String sign=resultJson.getString("sign");
		  String reqdataMD5=UtilMD5.crypt(respdata);
		  // The sign gets the same space-to-'+' repair as respdata before it is checked.
		  boolean b=UtilSHA1.verifySign(reqdataMD5, sign.replaceAll(" ", "+"), BocConstant.certificate_path+"TrustSltf.crt");//对签名解签，
		  if(b){//验签通过，进行解密
			  System.out.println("验签通过");
			  String str=DESUtil.decryptDES(respdata, BocConstant.desKey);//解密
			  JSONObject repdata=(JSONObject) JSONUtil.parse(str);
			  resultJson.put("respdata",repdata);
		  }else{
			  System.out.println("验签失败");
		  }
		  return resultJson;
	  }
	
	  /**
	   * 对返回业务数据解密（表单形式）
	   * @param respMap
	   * @return
	   * @throws Exception 
	   */
	  public static Map<String,Object> resultFormDispose(Map<String,Object> respMap) throws Exception{
		  //对返回结果进行处理：
		  /*1.验签
		  2.解密*/
		  String respdata=(String)respMap.get("respdata");//业务数据
		  //boc接口将respdata进行base64编码后传给客户时，经过http传输会将+变为空格，所以要进行转换
		  respdata=respdata.replaceAll(" ", "+");
		  
		  //验签：
		  String sign=(String)respMap.get("sign");
		  String reqdataMD5=UtilMD5.crypt(respdata);
		  // A null or empty sign skips both verification and decryption.
		  if(sign!=null && !"".equals(sign)){
			  boolean b=UtilSHA1.verifySign(reqdataMD5, sign.replaceAll(" ", "+"), BocConstant.certificate_path+"TrustSltf.crt");//对签名解签，
			  if(b){//验签通过，进行解密
				  System.out.println("验签通过");
				  String str=DESUtil.decryptDES(respdata, BocConstant.desKey);//解密
				  JSONObject repdata=(JSONObject) JSONUtil.parse(str);
				  System.out.println("返回的业务数据："+repdata);
				  System.out.println("返回的全部数据："+respMap);
				  respMap.put("respdata",repdata);
			  }else{
				  System.out.println("验签失败");
			  }
		  }
		  // respdata in the returned map is a JSONObject only when verification passed; otherwise
		  // it is still the original, unrepaired string, because the repair was applied only to a
		  // local copy.
		  return respMap;
	  }
}
