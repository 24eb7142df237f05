/*
 * Builds a signed UnionPay gateway purchase request and returns it as an auto-submitting HTML
 * form. It then handles the gateway's asynchronous callback by checking the signature and turning
 * the returned fields into a PayResultEntity, which it passes to the parent's savePayResult. The
 * acceptance id, openId and payer name go out in reqReserved as Base64-encoded JSON, and the
 * callback decodes them to link the payment to its record. Both directions read the merchant
 * number, URLs and sign method from SDKConfig.
 */
package com.tallera.bigplatform.wxpay.transaction.impl;

import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.CharsetUtil;

import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.wxpay.entity.PayResultEntity;
import com.tallera.bigplatform.wxpay.transaction.AbstractTransaction;
import com.tallera.util.GenerateShortUuid;
import com.tallera.util.HtmlUtil;
import com.tallera.util.JSONUtil;
import com.unionpay.acp.sdk.AcpService;
import com.unionpay.acp.sdk.SDKConfig;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 银联缴费实现类
 */
public class ShiyanPay extends AbstractTransaction {

    private static Logger LOG = LoggerFactory.getLogger(ShiyanPay.class);

    private static final String ENCODING = "UTF-8";

    @Override
    public Map pay(Map<String, String> payMap) {
        LOG.info("开始缴费");
        String txnAmt1 = payMap.get("txnAmt");
        // Converts yuan to fen by multiplying by 100 and rounding, e.g. "12.34" gives 1234.0 and
        // then "1234". A missing txnAmt throws NullPointerException and a non-numeric one throws
        // NumberFormatException; neither is caught in this method.
        String txnAmt = String.valueOf(Math.round(Float.parseFloat(txnAmt1) * 100));
        Map<String, String> requestData = new HashMap();
        // A generated openId is added when absent so the callback always finds one in reqReserved.
        // This writes into the caller's map, so an immutable map would throw
        // UnsupportedOperationException.
        if (!payMap.containsKey("openId")) {
            payMap.put("openId", "hbzw" + GenerateShortUuid.getShortUuid());
        }

        /***银联全渠道系统，产品参数***/
        SDKConfig sdkConfig = SDKConfig.getConfig();
        requestData.put("version", sdkConfig.getVersion());                 //版本号
        requestData.put("encoding", ENCODING);                     //字符集编码
        requestData.put("signMethod", sdkConfig.getSignMethod());  //签名方法
        requestData.put("txnType", "01");                          //交易类型 ，01：消费
        requestData.put("txnSubType", "01");                       //交易子类型， 01：自助消费
        requestData.put("bizType", "000201");                      //业务类型，B2C网关支付，手机wap支付
        requestData.put("channelType", "07");                      //渠道类型，这个字段区分B2C网关支付和手机wap支付；07：PC,平板  08：手机
        /***商户接入参数***/
        requestData.put("merId", sdkConfig.getMerchantNumber());   //商户号码
        requestData.put("accessType", "0");                        //接入类型，商户接入固定填0

        // A random UUID without its dashes is 32 hex characters, which fits the 8-32 alphanumeric
        // rule below.
        String orderId = UUID.randomUUID().toString().replaceAll("-", "");
        requestData.put("orderId", orderId);            //商户订单号，8-32位数字字母，不能含“-”或“_”

        // One Date is formatted for both the log and txnTime, so the two match; the server's
        // default time zone applies.
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        System.out.println("当前时间：" + sdf.format(d));
        String txnTime = sdf.format(d);
        requestData.put("txnTime", txnTime);

        requestData.put("currencyCode", "156");    //交易币种，境内商户固定156
        requestData.put("txnAmt", txnAmt);                         //交易金额，单位分

        JSONObject json = new JSONObject();
        json.put("slid", payMap.get("slid"));
        json.put("openId", payMap.get("openId"));
        json.put("userName", payMap.get("userName"));
        new Base64Encoder();
        // Encodes JSON such as {"slid":...,"openId":...,"userName":...}; assembleCallBackParams
        // reads back exactly these three keys.
        String ecReqReserved = Base64Encoder.encode(json.toJSONString(), CharsetUtil.charset(ENCODING));
        //请求方保留域，透传字段，回调时从中取回受理号、openId和缴费人
        requestData.put("reqReserved", ecReqReserved);
        requestData.put("riskRateInfo", "{commodityName=不动产缴费}");

        //前台通知地址
        requestData.put("frontUrl", sdkConfig.getFrontUrl());
        //后台通知地址，支付成功后银联会将异步通知报文post到该地址
        requestData.put("backUrl", sdkConfig.getBackUrl());
        //支付超时时间，当前时间之后15分钟
        requestData.put("payTimeout", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date().getTime() + 15 * 60 * 1000));

        /**请求参数设置完毕，以下对请求参数进行签名并生成html表单**/
        Map<String, String> submitFromData = AcpService.sign(requestData, ENCODING);  //签名
        String requestFrontUrl = sdkConfig.getFrontRequestUrl();  //获取请求银联的前台地址
        // The form posts the signed fields to the front request URL, so the browser is redirected
        // to the gateway with them.
        String html = AcpService.createAutoFormHtml(requestFrontUrl, submitFromData, ENCODING);   //生成自动跳转的Html表单

        LOG.info("打印请求HTML，此为请求报文，为联调排查问题的依据：" + html);
        try {
            // The returned map is immutable and holds only the key htmlStr.
            return Collections.singletonMap("htmlStr", html);
        } catch (Exception e) {
            LOG.error("银联缴费自动提交表单跳转缴费页面失败", e);
            return Collections.emptyMap();
        }
    }

    @Override
    public void getPaymentList(HttpServletRequest request, HttpServletResponse response) {

    }
    @Override
    public void assembleCallBackParams(HttpServletRequest request, HttpServletResponse response) {

        LOG.info("接收银联回调");

        //打印回调参数
        Map<String, String> resultMap = HtmlUtil.getParameterMap(request);
        LOG.info("银联回调参数为" + resultMap);
        // The signature is checked before any field is trusted; on failure the method returns
        // without saving and writes nothing to the response.
        if (!AcpService.validate(resultMap, ENCODING)) {
            LOG.error("银联回调验签失败");
            return;
        }
        PayResultEntity payResultEntity = new PayResultEntity();

        new Base64Decoder();
        // Reverses the encoding done in pay: it Base64-decodes with UTF-8 and then parses the JSON
        // back into a map.
        Map<String, Object> reqReservedMap = JSONUtil.parseMap(Base64Decoder.decodeStr(resultMap.get("reqReserved"), CharsetUtil.charset(ENCODING)));
        LOG.info("回调携带参数:" + reqReservedMap.toString());
        payResultEntity.setSlid(MapUtil.getStr(reqReservedMap, "slid"));
        payResultEntity.setOpenId(MapUtil.getStr(reqReservedMap, "openId"));
        payResultEntity.setPayerName(MapUtil.getStr(reqReservedMap, "userName"));
        payResultEntity.setOrderId(resultMap.get("orderId"));
        payResultEntity.setTransactionId(resultMap.get("queryId"));
        // txnTime is stored as the raw yyyyMMddHHmmss string the gateway sends back.
        payResultEntity.setPayTime(resultMap.get("txnTime"));
        LOG.info("支付状态对比：" + resultMap.get("respCode").trim());
        // Only a trimmed respCode of "00" counts as paid (status 1); every other code gives 0.
        payResultEntity.setPayStatus("00".equals(resultMap.get("respCode").trim()) ? 1 : 0);
        // The gateway returns the amount in fen, which is kept: savePayResult turns it into yuan.
        payResultEntity.setTotalFee(Convert.toDouble(resultMap.get("txnAmt")));
        LOG.info(payResultEntity.toString());
        super.savePayResult(payResultEntity);
    }

}
