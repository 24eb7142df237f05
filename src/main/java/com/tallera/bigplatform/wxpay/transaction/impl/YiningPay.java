/*
 * Places a WeChat JSAPI order through a unified-order endpoint and returns the values the browser
 * needs to start payment. It also handles the XML payment notification. pay signs a sorted
 * parameter map with WXPayUtil.KEY, posts it as XML, and repackages the jsapi_* fields of the
 * reply. The acceptance id rides at the end of attach. The callback reads the raw body, re-signs
 * it the same way to verify it, and on success saves a PayResultEntity through the parent and
 * answers with a SUCCESS XML reply.
 */
package com.tallera.bigplatform.wxpay.transaction.impl;

import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.wxpay.controller.wxpayView.WxConstants;
import com.tallera.bigplatform.wxpay.entity.PayResultEntity;
import com.tallera.bigplatform.wxpay.transaction.AbstractTransaction;
import com.tallera.extend.wixpay.WXPayUtil;
import com.tallera.util.SignUtil;
import com.tallera.util.WxUtil;
import com.tallera.util.XmlUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信JSAPI缴费实现类
 */
public class YiningPay extends AbstractTransaction {

    private static Logger LOG = LoggerFactory.getLogger(YiningPay.class);

    @Override
    public Map pay(Map<String, String> params) {
        Map<String, Object> returnMap = new HashMap<>();
        try {
            LOG.info("获取统一下单id，访问微信下单接口");
            String appid = "APP_ID_PLACEHOLDER";
            String slid = params.get("slid").trim();
            // The nonce is a random UUID in upper case without dashes, giving 32 characters.
            String nonceStr = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "");
            LOG.info("受理id是：" + slid);
            // Yuan to fen, e.g. totalFee "0.5" gives 50.0 and then "50".
            String payCount = String.valueOf(Math.round(Float.parseFloat(params.get("totalFee").toString()) * 100));
            // TreeMap keeps the keys in ascending order, the same ordering isSignatureValid
            // rebuilds for the callback.
            SortedMap<String, String> map = new TreeMap<>();
            map.put("appid", appid);
            map.put("out_trade_no", WXPayUtil.genOrderNo());
            // The slid is placed last, after "op_user=", because the callback takes whatever
            // follows the final '=' as the slid; a slid that itself contains '=' would come back
            // truncated.
            map.put("attach", "`store_appid=STORE_APP_ID_PLACEHOLDER#store_name=青石市不动产登记#op_user=" + slid);
            map.put("body", "不动产登记缴费");
            map.put("device_info", "WEB");
            map.put("mch_id", WXPayUtil.MCH_ID);
            map.put("nonce_str", nonceStr);
            map.put("notify_url", WXPayUtil.PAY_NOTIFY_URL);
            map.put("openid", params.get("openId").toString());
            map.put("spbill_create_ip", params.get("addr"));
            map.put("total_fee", payCount);
            map.put("trade_type", "JSAPI");
            map.put("wx_appid", WxUtil.APP_ID);
            LOG.info("需要签名参数" + map);
            // The signature is computed before "sign" is added, so it never covers itself.
            String sign = SignUtil.encodeSign(map, WXPayUtil.KEY);
            map.put("sign", sign);
            String xmlParam = XmlUtil.mapToXml((Map) map, "xml");
            LOG.info("微信支付请求参数" + xmlParam);
            String resultJson =
                    WxUtil.postToSslVerify(WxConstants.BOC_PRE_PAY_URL, xmlParam);
            LOG.info("微信支付返回结果" + resultJson);
            Map<String, Object> mapResult = XmlUtil.xmlToMap(resultJson);
            // Without prepay_id the caller gets only status false and no data.
            if (!mapResult.containsKey("prepay_id")) {
                LOG.error("获取预支付id 失败");
                returnMap.put("status", false);
                return returnMap;
            }
            // The jsapi_* values come back from the order reply and are passed on unchanged; a
            // missing one becomes null through MapUtil.getStr.
            SortedMap<String, String> mapPrePay = new TreeMap<>();
            mapPrePay.put("appId", MapUtil.getStr(mapResult, "jsapi_appid"));
            mapPrePay.put("timeStamp", MapUtil.getStr(mapResult, "jsapi_timestamp"));
            mapPrePay.put("nonceStr", MapUtil.getStr(mapResult, "jsapi_noncestr"));
            mapPrePay.put("package", MapUtil.getStr(mapResult, "jsapi_package"));
            mapPrePay.put("signType", MapUtil.getStr(mapResult, "jsapi_signtype"));
            mapPrePay.put("paySign", MapUtil.getStr(mapResult, "jsapi_paysign"));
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
    public void assembleCallBackParams(HttpServletRequest request, HttpServletResponse response) {
        LOG.info("--------------进入微信支付回调--------------");
        String xmlstr = "";
        try {
            //读取参数
            InputStream inStream = request.getInputStream();
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.close();
            inStream.close();
            //获取微信调用我们notify_url的返回信息
            String result = new String(outSteam.toByteArray(), "utf-8");
            LOG.info("微信支付结果:" + result);
            Map<String, Object> paramsMap = XmlUtil.xmlToMap(result);
            // A notification with a bad or missing signature is dropped without any reply body.
            if (!isSignatureValid(paramsMap)) {
                LOG.error("微信支付回调验签失败");
                return;
            }
            // A missing return_code or result_code throws NullPointerException, which the outer
            // catch logs, so nothing is saved or acknowledged.
            String return_code = paramsMap.get("return_code").toString();
            String result_code = paramsMap.get("result_code").toString();
            // Only when both codes are SUCCESS is the payment saved and acknowledged; any other
            // outcome writes no reply.
            if (StringUtils.isNotBlank(return_code) && StringUtils.isNotBlank(result_code)
                    && return_code.equalsIgnoreCase("SUCCESS")
                    && result_code.equalsIgnoreCase("SUCCESS")) {
                PayResultEntity payResultEntity = new PayResultEntity();
                // This first value is the full attach string; it is replaced below by the
                // extracted slid.
                payResultEntity.setSlid(paramsMap.get("attach").toString());
                payResultEntity.setOrderId(paramsMap.get("out_trade_no").toString());
                payResultEntity.setTransactionId(paramsMap.get("transaction_id").toString());
                // total_fee arrives in fen and is stored as that number, as a double.
                payResultEntity.setTotalFee(Double.parseDouble(paramsMap.get("total_fee").toString()));
                payResultEntity.setTradeType("JSAPI");
                payResultEntity.setPayStatus(1);
                payResultEntity.setOpenId(paramsMap.get("openid").toString());
                String times = paramsMap.get("time_end").toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // Re-formats yyyyMMddHHmmss into "yyyy-MM-dd HH-mm-ss"; a malformed time_end
                // throws ParseException, which is caught below, so nothing is saved.
                Date date = sdf.parse(times);
                SimpleDateFormat sdfForm = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                String payTime = sdfForm.format(date);
                payResultEntity.setPayTime(payTime);
                payResultEntity.setPayType(1);
                payResultEntity.setPayerName("1111");
                payResultEntity.setThirdParty(1);

                //报文attach获取
                String attach = paramsMap.get("attach").toString();
                // For "...#op_user=A123" this yields "A123"; if attach has no '=', lastIndexOf
                // returns -1 and the whole string is kept.
                String slid = attach.substring(attach.lastIndexOf("=") + 1);
                payResultEntity.setSlid(slid);

                LOG.info("拼装完成的实体类" + payResultEntity.toString());


                Map<String, String> prepayParams = new HashMap();
                prepayParams.put("return_code", "SUCCESS");
                prepayParams.put("return_msg", "OK");
                //应答参数转换为xml
                byte[] byteXmls = WXPayUtil.callMapToXML(prepayParams);
                xmlstr = new String(byteXmls);
                LOG.info("通知微信收到请求信息" + xmlstr);

                // The result is saved before the acknowledgement is written, so if saving throws,
                // no SUCCESS reply is sent.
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
     * Verifies a notification by dropping the sign field and every null or empty value, sorting
     * the rest, signing it with WXPayUtil.KEY, and comparing the result to the trimmed sign; a
     * blank or absent sign fails at once.
     */
    private static boolean isSignatureValid(Map<String, Object> paramsMap) {
        Object sign = paramsMap.get("sign");
        if (sign == null || StringUtils.isBlank(sign.toString())) {
            return false;
        }
        SortedMap<String, String> signMap = new TreeMap<>();
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            String value = entry.getValue().toString();
            if (StringUtils.isNotEmpty(value)) {
                signMap.put(entry.getKey(), value);
            }
        }
        String expected = SignUtil.encodeSign(signMap, WXPayUtil.KEY);
        return expected != null && expected.equals(sign.toString().trim());
    }

    /**
     * Runs the same attach extraction on a sample string and prints the part after the last '=',
     * here "wefwe".
     */
    public static void main(String[] args) throws Exception {
        String s = "`store_appid=STORE_APP_ID_PLACEHOLDER#store_name=青石市不动产登记#op_user=wefwe";
        s=s.substring(s.lastIndexOf("=") + 1);
        System.out.println(s);
    }
}
