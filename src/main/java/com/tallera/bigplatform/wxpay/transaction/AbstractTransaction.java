/*
 * Holds the shared persistence step for third-party payment results, with empty defaults for the
 * other payment operations that subclasses override. savePayResult turns a PayResultEntity into a
 * parameter map and converts its fee from cents to a two-decimal amount. It then reports the
 * payment through a web service, records that service's result code, and inserts the record
 * through baseService only when no matching row already exists.
 */
package com.tallera.bigplatform.wxpay.transaction;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.wxpay.entity.PayResultEntity;
import com.tallera.qd.service.IBaseService;
import com.tallera.util.ChineseUtil;
import com.tallera.util.JSONUtil;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * Title: AbstractTransaction
 * </p>
 * <p>
 * Description: 第三方支付抽象方法
 * </p>
 *
 */

public class AbstractTransaction implements Transaction {

    private static Logger log = LoggerFactory.getLogger(AbstractTransaction.class);

    /**
     * Injected by Spring; savePayResult dereferences it for the lookup and insert, so it is only
     * set on container-built instances.
     */
    @Autowired
    private IBaseService baseService;

    @Override
    public Map pay(Map<String, String> params) {
        // The default is an immutable empty map, so callers must not add to it unless a subclass
        // overrides pay.
        return Collections.EMPTY_MAP;
    }

    @Override
    public void getPaymentList(HttpServletRequest request, HttpServletResponse response) {

    }

    @Override
    public Map<String, Object> queryOrder(HttpServletRequest request, HttpServletResponse response) {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    public void assembleCallBackParams(HttpServletRequest request, HttpServletResponse response) {

    }

    @Override
    public void savePayResult(PayResultEntity payResultEntity) {
        try {
            // The JSON round trip copies the entity's bean properties into a mutable HashMap keyed
            // by property name, which then serves as the SQL parameter map.
            JSONObject json = (JSONObject) JSONObject.toJSON(payResultEntity);
            Map<String, Object> savemap = new HashMap<>();
            savemap = JSONObject.parseObject(json.toString(), new TypeReference<HashMap<String, Object>>() {
            });
            log.info("保存交易信息:" + savemap);
            DecimalFormat df = new DecimalFormat("0.00");

            // totalFee is in cents; for example 12345 becomes 123.45 after division by 100 and
            // formatting to two decimals.
            Double je = Double.valueOf(df.format((float) payResultEntity.getTotalFee() / 100));
            savemap.put("totalFee", je);

            // 中文大写转换
            String daje = ChineseUtil.number2CNMontrayUnit(je.doubleValue());
            log.info("总金额中文大写：" + daje);

            // The service is called with the amount both as a string and in Chinese uppercase,
            // with "WX" as the channel, and it answers with a JSON string.
            String rt = WebServiceFactory.getWwmhService(null).updateJfzt(payResultEntity.getSlid(),
                    Convert.toStr(je),
                    Convert.toStr(payResultEntity.getPayStatus()),
                    payResultEntity.getPayTime(), daje, "WX",
                    payResultEntity.getOrderId());
            log.info("缴费信息更新情况:" + rt);
            Map<String, Object> rtMap = JSONUtil.parseMap(rt);

            // The service's code is stored under "sync" so the saved row records whether the
            // remote update succeeded.
            savemap.put("sync", rtMap.get("code"));

            Map<String, Object> queryMap = baseService.selectOne(
                    "com.tallera.bigplatform.common.wxpay.payment.QUERY_PAY_DDXX", savemap);
            log.info("查询是否保存过订单信息" + queryMap);
            // The insert runs only when the lookup finds no row, so a repeated call does not
            // insert twice, though the web service update above still runs each time.
            if (queryMap == null || queryMap.isEmpty()) {
                Object count = baseService.insert(
                        "com.tallera.bigplatform.common.wxpay.payment.SAVE_PAY_RESULT", savemap);
                if (Convert.toInt(count) > 0) {
                    log.info("缴费信息成功保存");
                }
            }

        } catch (Exception e) {
            log.error("保存交易信息异常", e);
            // Any failure is rethrown unchecked, so the caller's catch decides what happens next.
            throw new RuntimeException("保存交易信息异常", e);
        }
    }

    @Override
    public Map<String, Object> toPay(HttpServletRequest request, HttpServletResponse response) {
        return null;
    }

}
