/*
 * Builds a payment request for a bank cashier page, checks and records the bank's payment
 * callback, and queries an order's status. All three methods share one scheme from `BocConstant`:
 * the request JSON is DES-encrypted with `desKey`, then the lowercase MD5 of that ciphertext is
 * signed with the platform's PFX certificate. `toPay` sends nothing itself; it returns the
 * encrypted data, signature and cashier URL for the caller to submit. The bank later calls
 * `assembleCallBackParams`, which relies on the "slid|openId" string that `toPay` packed into
 * `reserved`.
 */
package com.tallera.bigplatform.wxpay.transaction.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.wxpay.constant.BocConstant;
import com.tallera.bigplatform.wxpay.domain.InterEnum;
import com.tallera.bigplatform.wxpay.domain.PMProduEnum;
import com.tallera.bigplatform.wxpay.entity.PayResultEntity;
import com.tallera.bigplatform.wxpay.transaction.AbstractTransaction;
import com.tallera.bigplatform.wxpay.utils.DataDisposeUtil;
import com.tallera.util.AfpUtil;
import com.tallera.util.CommonUtil;
import com.tallera.util.DESUtil;
import com.tallera.util.HtmlUtil;
import com.tallera.util.JSONUtil;
import com.tallera.util.UtilMD5;
import com.tallera.util.UtilSHA1;
import com.tallera.util.WxUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PingxiangBocPay extends AbstractTransaction {

    private static Logger LOG = LoggerFactory.getLogger(ShiyanPay.class);
    /**
     * 中文户名
     */
    private static final String CORPUSERNAME = "萍乡市不动产登记缴费";
    /**
     * 附言
     */
    private static final String REMARK = "不动产登记缴费";

    /**
     * Multiplier that converts the front end's yuan amount into fen, the unit the bank's
     * `orderfee` expects.
     */
    private static final int CVT_PENNY = 100;

    @Override
    public Map<String, Object> toPay(HttpServletRequest request, HttpServletResponse response) {
        Map<String, String> retMap = HtmlUtil.getParameterMap(request);
        LOG.debug("===================发起微信中国银行支付==================");
        LOG.info("前台请求参数：" + retMap);

        Map<String, Object> headMap = DataDisposeUtil.headMap(PMProduEnum.PM1000.toString());
        // 缴费总金额，以分为单位。
        BigDecimal bigDecimal = new BigDecimal(CommonUtil.multiply(retMap.get("txnAmt"),
                Convert.toStr(CVT_PENNY)));
        // For example, a `txnAmt` of "12.34" times "100" gives 1234 fen.
        int txnAmt = Convert.toInt(bigDecimal);
        // Joining with no separator yields "slid|openId"; the callback splits on the pipe to
        // recover both values, so neither value may itself contain a pipe.
        String reservStr = StringUtils.join(new String[] { retMap.get("slid"), "|", retMap.get("openId") });
        LOG.info("预留拼接字符串：" + reservStr);

        LOG.info("获取properties中boc参数配置字符串：" + BocConstant.constantStr());

        Map<String, Object> reqdata = new HashMap<>();
        try {
            reqdata.put("txtype", "01");
            reqdata.put("uid", retMap.get("openId"));
            reqdata.put("itemid", BocConstant.itemid);
            // A fresh merchant order number is generated on each call, so every retry creates a
            // separate order.
            reqdata.put("merchantorderid", AfpUtil.getOrderTransno());
            reqdata.put("orderfee", txnAmt);

            reqdata.put("fronturl", BocConstant.fronturl);
            reqdata.put("receiveurl", BocConstant.receiveurl);

            reqdata.put("corpuserid", retMap.get("zjhm"));
            reqdata.put("corpusername", CORPUSERNAME);

            reqdata.put("postscript", REMARK);
            reqdata.put("reserved", reservStr);
            LOG.info("请求参数：" + reqdata);

            String URL = BocConstant.domain + InterEnum.pmSingleMHCashier;

            // 数据加密
            String reqdataDes = DESUtil.encryptDES(JSON.toJSONString(reqdata), BocConstant.desKey);
            LOG.info("加密后的数据字符串：" + reqdataDes);

            // The signature covers the lowercase MD5 hex of the ciphertext, not the plaintext
            // JSON, so the bank must hash exactly the `reqdataDes` string it receives.
            String signmsg = UtilSHA1.fileSignMessage(UtilMD5.crypt(reqdataDes).toLowerCase(),
                    BocConstant.certificate_path + BocConstant.platid + ".pfx", "PFX_PASSWORD");
            LOG.info("签名后的数据字符串：" + signmsg);

            headMap.put("reqdataDes", reqdataDes);
            headMap.put("signmsg", signmsg);
            headMap.put("url", URL);

            LOG.info("请求总参数：" + headMap);
            // The map holds the PM1000 header fields plus `reqdataDes`, `signmsg` and `url`.
            return headMap;

        } catch (Exception e) {
            e.printStackTrace();
            // Any encryption or signing failure yields null instead of a partial map, so callers
            // must null-check.
            return null;
        }
    }

    @Override
    public void assembleCallBackParams(HttpServletRequest request, HttpServletResponse response) {
        LOG.debug("=========接收中国银行回调=========");
        Map<String, String> resultMap = HtmlUtil.getParameterMap(request);
        LOG.info("中国银行回调参数为" + resultMap);
        // An unsigned or tampered notification is dropped before anything is parsed or saved.
        try {
            // Form decoding turns each '+' in the Base64 signature into a space, so the spaces are
            // turned back into '+' before verifying. A missing `sign` or `respdata` parameter
            // throws here and is handled by the catch as a failed check.
            if (!UtilSHA1.verifySign(UtilMD5.crypt(resultMap.get("respdata")), resultMap.get("sign").replaceAll(" ", "+"),
                    BocConstant.certificate_path + "TrustSltf.crt")) {
                LOG.error("中国银行回调验签失败");
                return;
            }
        } catch (Exception e) {
            LOG.error("中国银行回调验签失败", e);
            return;
        }

        PayResultEntity payResultEntity = new PayResultEntity();
        // Decrypts with the same DES key scheme used for requests; the plaintext is the JSON of
        // payment fields.
        Map<String, Object> reqReservedMap = JSONUtil.parseMap(DESUtil.decryptDES(resultMap
                .get("respdata")));
        LOG.info("回调携带参数:" + reqReservedMap);

        LOG.info("预留字段保存参数：" + MapUtil.getStr(reqReservedMap, "reserved"));
        // `reserved[1]` needs a non-empty openId, because `split` drops trailing empty strings and
        // would leave only one element.
        String[] reserved = MapUtil.getStr(reqReservedMap, "reserved").split("\\|");

        // 支付总金额，以分为单位，savePayResult换算为元
        Double txnAmt = Convert.toDouble(MapUtil.getStr(reqReservedMap, "payfee"));
        LOG.info("支付总金额(分):" + txnAmt);

        payResultEntity.setSlid(reserved[0]);
        payResultEntity.setOpenId(reserved[1]);
        payResultEntity.setOrderId(MapUtil.getStr(reqReservedMap, "merchantorderid"));
        payResultEntity.setTransactionId(MapUtil.getStr(reqReservedMap, "channelserialno"));
        payResultEntity.setPayTime(MapUtil.getStr(reqReservedMap, "paytime"));
        // Only status "05" is recorded as paid (1); every other status is stored as 0.
        payResultEntity.setPayStatus("05".equals(MapUtil.getStr(reqReservedMap, "status")) ? 1 : 0);
        payResultEntity.setTotalFee(txnAmt);

        LOG.info(payResultEntity.toString());
        super.savePayResult(payResultEntity);

        // The acknowledgment is written only after the result is saved; a failed signature check
        // returns earlier and writes no reply.
        HtmlUtil.writerJson(response, "successs");
    }

    @Override
    public Map<String, Object> queryOrder(HttpServletRequest request, HttpServletResponse response) {

        Map<String, Object> headMap = DataDisposeUtil.headMap(PMProduEnum.PM1000.toString());
        Map<String, Object> reqdata = new HashMap<>();

        reqdata.put("txtype", "01"); // 交易类型
        // The enum constant itself is put in the map, so fastjson serializes it by its name.
        reqdata.put("oldproduid", PMProduEnum.PM1000);
        reqdata.put("oldchannelserialno", "Z201901301559511000000001");// 原流水号

        String reqdataDes = DESUtil.encryptDES(JSON.toJSONString(reqdata),
                BocConstant.desKey);

        System.out.println("des加密后的数据reqdataDes：" + reqdataDes);
        headMap.put("reqdata", reqdataDes);
        try {
            // Uses the same MD5-then-PFX signing as `toPay`, but under the key names `reqdata` and
            // `sign`.
            String signmsg = UtilSHA1.fileSignMessage(UtilMD5.crypt(reqdataDes).toLowerCase(),
                    BocConstant.certificate_path + BocConstant.platid + ".pfx", "PFX_PASSWORD");
            System.out.println("signmsg:" + signmsg);
            headMap.put("sign", signmsg);
            String contstr = JSONUtil.stringify(headMap);
            LOG.info("请求参数json密文字符串：" + contstr);

            String URL = BocConstant.domain + InterEnum.pmSingleQuery;
            // `url` is added after `contstr` is built, so it is not part of the posted body.
            // `headMap` is then replaced by the response, so `url` is not returned either.
            headMap.put("url", URL);
            JSONObject resultJson = WxUtil.postToWx(URL, contstr);
            LOG.info("接口返回的数据验签之前的密文：" + resultJson);
            resultJson = DataDisposeUtil.resultDispose(resultJson);// 解析密文，验签
            LOG.info("接口返回的数据验签之后的明文数据：" + resultJson);

            // After `resultDispose` decrypts and verifies the response, the returned map holds
            // only the bank's response fields.
            headMap = JSONUtil.parseMap(JSONObject.toJSONString(resultJson));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return headMap;
    }

}
