/*
 * Posts an ID card name and number check as JSON to a fixed HTTP endpoint and returns the parsed
 * reply. Each request is signed with ICloudSignUtil.appSign, built from the four values given to
 * the constructor.
 */
package com.tallera.bigplatform.identityVerification.entity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AICloudClient {
   
	private static final Logger LOG = LoggerFactory.getLogger(AICloudClient.class);
	private static String verifyCardInfo_Url = "http://recognition.image.myqcloud.com/auth/idcard";
	/**
	 * 2592000 seconds is 30 × 86400, thirty days, and is passed to appSign as the expiry argument.
	 */
	private static Long EXPIRED_SECONDS = 2592000L;
    private String appId;
    private String secretId;
    private String secretKey;
    private String bucket;
    /**
     * 帮助类初始化
     */
    public AICloudClient() {
    }
    
    /**
     * appId must be a decimal number because verifyCardInfo parses it as a long. With the
     * no-argument constructor all four fields stay null, and each verifyCardInfo call then returns
     * null.
     */
    public AICloudClient(String appId, String secretId, String secretKey, String bucket) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.bucket = bucket;
    }
    
    /**
     * A new signature is built on every call. Any exception, from parsing appId, signing or the
     * HTTP post, is logged and turns into a null return.
     */
    public JSONObject verifyCardInfo(VerifyCardInfoEntity verifyCardInfoEntity) {
	    try {
	        String param = JSONObject.toJSONString(verifyCardInfoEntity);
	        String sign = ICloudSignUtil.appSign(Long.parseLong(this.appId), secretId, secretKey, bucket, EXPIRED_SECONDS);
	        return HttpUtil.postDate(verifyCardInfo_Url, param, sign, "application/json");
	      } catch (Exception e) {
	        e.printStackTrace();
	        LOG.error("请求异常", e);
	      }
	      return null;
    }
}
