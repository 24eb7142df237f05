/*
 * Holds the Tencent Cloud identity-verification settings as constants, read from properties once
 * when the class is first loaded. They are the app id, the secret id and key, the storage bucket,
 * and the face-verification host (with optional port) and its protocol prefix.
 */
package com.tallera.bigplatform.identityVerification;

import com.tallera.util.PropertiesUtil;

public class TencentCloud {
	
	/**
	 * 注册appid账号，用来关联业务
	 */
	public static final String APPID = PropertiesUtil.getProperty("YUN_APPID").toString();
	
	/**
	 * 密钥ID
	 */
	public static final String SECRETID= PropertiesUtil.getProperty("YUN_SECRETID").toString();
	
	/**
	 * 密钥KEY
	 */
	public static final String SECRETKEY = PropertiesUtil.getProperty("YUN_SECRETKEY").toString();
	
	/**
	 * 对象存储bucketId
	 */
	public static final String BUCKET = PropertiesUtil.getProperty("YUN_BUCKETNAME").toString();

	/**
	 * 人脸核身接口的地址（域名[:端口]）
	 */
	public static final String FACEID_ENDPOINT = PropertiesUtil.getProperty("YUN_FACEID_ENDPOINT").toString();

	/**
	 * 人脸核身接口的协议（https://或http://）
	 */
	public static final String FACEID_PROTOCOL = PropertiesUtil.getProperty("YUN_FACEID_PROTOCOL").toString();

}
