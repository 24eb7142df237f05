/*
 * Runs WeChat JSAPI payment for one merchant. pay places a unified order by signing the parameters
 * with MD5 and the merchant key and posting them as XML; from the returned prepay_id it builds a
 * second signed parameter set for the client. assembleCallBackParams reads the payment
 * notification and checks its signature with isSignValid. On a successful result it maps the
 * fields onto a PayResultEntity, saves it through the inherited savePayResult, and only then
 * writes the SUCCESS acknowledgement.
 */
package com.tallera.bigplatform.wxpay.transaction.impl;

import com.tallera.bigplatform.wxpay.controller.wxpayView.WxConstants;
import com.tallera.bigplatform.wxpay.entity.PayResultEntity;
import com.tallera.bigplatform.wxpay.transaction.AbstractTransaction;
import com.tallera.extend.wixpay.WXPayUtil;
import com.tallera.util.DateUtil;
import com.tallera.util.SignUtil;
import com.tallera.util.WxUtil;
import com.tallera.util.XmlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 萍乡市微信支付第三方接口实现类
 *
 */
public class PingxiangPay extends AbstractTransaction {

	private static Logger LOG = LoggerFactory.getLogger(PingxiangPay.class);

	@Override
	public Map pay(Map<String, String> params) {
		Map<String, Object> returnMap = new HashMap<>();
		try {
			LOG.info("获取统一下单id，访问微信下单接口");
			// A missing "slid" key throws here, and the catch below turns that into status false.
			String slid = params.get("slid").trim();
			String address = params.get("addr");
			String notify_url = "http://pay.example/bigplatform-shell/module/wxpay/wxpayView/payment/callBack.do";
			// Converts yuan to cents through float rounding; for example "12.34" gives 1234, and
			// "0.1" gives 10 because 10.000000149 rounds down.
			String payCount = String.valueOf(Math.round(Float.parseFloat(params.get("totalFee").toString()) * 100));

			// Keys are inserted in ascending alphabetical order, and the LinkedHashMap keeps that
			// order for signing and for the XML body.
			Map<String, Object> map = new LinkedHashMap<>();

			map.put("appid", WxUtil.APP_ID);
			LOG.info("输出appid:" + WxUtil.APP_ID);
			// slid travels in attach so the callback can recover it.
			map.put("attach", slid);
			map.put("body", params.get("slid").toString());
			map.put("device_info", "WEB");
			map.put("mch_id", WXPayUtil.MCH_ID);
			// The nonce is the random UUID with its dashes removed, which leaves 32 uppercase hex
			// characters.
			map.put("nonce_str", UUID.randomUUID().toString().toUpperCase().replaceAll("-", ""));

			map.put("notify_url", notify_url);
			map.put("openid", params.get("openId").toString());
			// A fresh order number is generated on each call, so retrying the same slid places a
			// separate order.
			map.put("out_trade_no", WXPayUtil.genOrderNo());
			map.put("spbill_create_ip", address);
			map.put("total_fee", payCount);
			map.put("trade_type", "JSAPI");
			LOG.info("需要签名参数" + map);

			// The signature is computed before "sign" is added, so the signature does not cover
			// itself.
			String sign = SignUtil.getSign(map, WXPayUtil.KEY, "MD5");
			map.put("sign", sign);
			String xmlParam = XmlUtil.mapToXml(map, "xml");
			LOG.info("微信支付请求参数" + xmlParam);

			String resultJson = WxUtil.postToWxStr(WxConstants.WX_PRE_PAY_URL, xmlParam);
			LOG.info("微信支付返回结果" + resultJson);

			Map<String, Object> mapResult = XmlUtil.xmlToMap(resultJson);
			// An error reply carries no prepay_id, so the caller gets status false with no data.
			if (!mapResult.containsKey("prepay_id")) {
				LOG.error("获取预支付id 失败");
				returnMap.put("status", false);
				return returnMap;
			}

			// The client parameters use camelCase keys, inserted in alphabetical order and signed
			// with the same key; package carries the prepay_id.
			Map<String, Object> mapPrePay = new LinkedHashMap<>();

			mapPrePay.put("appId", WxUtil.APP_ID);
			mapPrePay.put("timeStamp", DateUtil.getTimeStampAsSecond());
			mapPrePay.put("nonceStr", UUID.randomUUID().toString().toUpperCase().replaceAll("-", ""));
			mapPrePay.put("package", "prepay_id=" + mapResult.get("prepay_id"));
			mapPrePay.put("signType", "MD5");
			String paySign = SignUtil.getSign(mapPrePay, WXPayUtil.KEY, "MD5");
			mapPrePay.put("paySign", paySign);
			LOG.info("拼装微信支付参数" + mapPrePay);

			returnMap.put("status", true);
			returnMap.put("data", mapPrePay);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("获取统一下单接口失败" + e);
			returnMap.put("status", false);
		}
		return returnMap;
	}

	@Override
	public void getPaymentList(HttpServletRequest request, HttpServletResponse response) {
	}

	@Override
	public void assembleCallBackParams(HttpServletRequest request, HttpServletResponse response) { // 微信回调页面
		LOG.info("微信支付回调");
		String xmlstr = "";
		try {
			// Reads the whole notification body in 1 KB chunks before decoding it as UTF-8.
			InputStream inStream = request.getInputStream();
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
			outSteam.close();
			inStream.close();
			String result = new String(outSteam.toByteArray(), "utf-8");
			LOG.info("微信支付结果:" + result);

			Map<String, Object> paramsMap = XmlUtil.xmlToMap(result);
			// On a missing or mismatched signature the method returns without writing any
			// response.
			if (!isSignValid(paramsMap)) {
				LOG.error("微信支付回调签名校验失败");
				return;
			}
			// A missing key makes toString throw, and the outer catch only logs it.
			String return_code = paramsMap.get("return_code").toString();
			String result_code = paramsMap.get("result_code").toString();

			// 回调成功时保存支付结果
			if (StringUtils.isNotBlank(return_code) && StringUtils.isNotBlank(result_code)
					&& return_code.equalsIgnoreCase("SUCCESS") && result_code.equalsIgnoreCase("SUCCESS")) {
				PayResultEntity payResultEntity = new PayResultEntity();

				payResultEntity.setSlid(paramsMap.get("attach").toString());
				payResultEntity.setOrderId(paramsMap.get("out_trade_no").toString());
				payResultEntity.setTransactionId(paramsMap.get("transaction_id").toString());
				// total_fee stays in cents; savePayResult divides it by 100.
				payResultEntity.setTotalFee(Double.parseDouble(paramsMap.get("total_fee").toString()));
				payResultEntity.setTradeType("JSAPI");
				payResultEntity.setPayStatus(1);
				String times = paramsMap.get("time_end").toString();
				// time_end arrives as yyyyMMddHHmmss and is reformatted with hyphens between the
				// time fields.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = sdf.parse(times);
				SimpleDateFormat sdfForm = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
				String payTime = sdfForm.format(date);
				payResultEntity.setPayTime(payTime);
				payResultEntity.setPayType(1);
				payResultEntity.setPayerName("1111");
				payResultEntity.setThirdParty(1);
				LOG.info("拼装完成的实体类" + payResultEntity.toString());

				Map<String, String> prepayParams = new HashMap<>();

				prepayParams.put("return_code", "SUCCESS");
				prepayParams.put("return_msg", "OK");
				byte[] byteXmls = WXPayUtil.callMapToXML(prepayParams);
				xmlstr = new String(byteXmls);
				LOG.info("通知微信收到请求信息" + xmlstr);
				// Saving comes before the acknowledgement, so if savePayResult throws, the catch
				// logs it and no SUCCESS reply is written.
				super.savePayResult(payResultEntity);
				response.getOutputStream().write(byteXmls);
				response.getOutputStream().flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("拼装参数异常", e);
		}
	}

	/**
	 * Recomputes the MD5 signature over every non-blank field except sign and compares it with the
	 * received one, ignoring case. A null map, a blank sign or a null computed signature yields
	 * false.
	 */
	private boolean isSignValid(Map<String, Object> paramsMap) throws Exception {
		Object sign = paramsMap == null ? null : paramsMap.get("sign");
		if (sign == null || StringUtils.isBlank(sign.toString())) {
			return false;
		}
		// The TreeMap orders the fields by ascending key, the same order used when the outgoing
		// requests were built.
		Map<String, Object> signMap = new TreeMap<>();
		for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
			Object value = entry.getValue();
			if (!"sign".equals(entry.getKey()) && value != null && StringUtils.isNotBlank(value.toString())) {
				signMap.put(entry.getKey(), value);
			}
		}
		String expected = SignUtil.getSign(signMap, WXPayUtil.KEY, "MD5");
		if (expected == null) {
			return false;
		}
		// MessageDigest.isEqual compares the whole arrays rather than stopping at the first
		// differing byte.
		return MessageDigest.isEqual(expected.toUpperCase().getBytes(StandardCharsets.UTF_8),
				sign.toString().toUpperCase().getBytes(StandardCharsets.UTF_8));
	}
}
