/*
 * Computes a time-limited signature string from an app id, a key pair and a bucket, valid for
 * expiredSecs seconds from now.
 */
package com.tallera.bigplatform.identityVerification.entity;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.digest.HMac;
import cn.hutool.crypto.digest.HmacAlgorithm;

import java.nio.charset.StandardCharsets;

/**
 * 腾讯云图像识别接口的签名
 */
public final class ICloudSignUtil {

	private ICloudSignUtil() {
	}

	/**
	 * 多次有效签名：明文串a=appId&b=bucket&k=secretId&e=到期时间&t=当前时间&r=随机数&f=，
	 * 以secretKey作HMAC-SHA1，签名为Base64(摘要+明文串)
	 */
	public static String appSign(long appId, String secretId, String secretKey, String bucket, long expiredSecs) {
		// Times are Unix seconds; with expiredSecs 3600 and now 1000, e is 4600.
		long now = System.currentTimeMillis() / 1000;
		String plain = "a=" + appId + "&b=" + bucket + "&k=" + secretId + "&e=" + (now + expiredSecs) + "&t=" + now
				+ "&r=" + RandomUtil.randomInt(1000000000) + "&f=";
		byte[] digest = new HMac(HmacAlgorithm.HmacSHA1, secretKey.getBytes(StandardCharsets.UTF_8)).digest(plain);
		// The 20-byte HMAC-SHA1 digest comes first, followed by the plain string's UTF-8 bytes,
		// and both are Base64-encoded together.
		return Base64.encode(ArrayUtil.addAll(digest, plain.getBytes(StandardCharsets.UTF_8)));
	}
}
