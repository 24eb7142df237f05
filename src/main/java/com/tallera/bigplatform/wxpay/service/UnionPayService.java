/*
 * Assembles a kiosk declaration's payment view and starts payment through the shiyanPay
 * Transaction bean. Calls key off the request ID. bdcslid resolves the record via GrsbService.rec
 * and refuses one without BDCSLID. bdcFees asks PaymentService for registration fees under that
 * number and rejects any status other than "0". payList reads stored orders by the same number.
 * getPayMentData adds tax lines from TaxService only once a JYUUID exists, and a failed tax lookup
 * leaves tax null instead of failing the whole answer. Each public call is wrapped in
 * GrsbService.answer.
 */
package com.tallera.bigplatform.wxpay.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.tallera.ResponseBean;
import com.tallera.bigplatform.wxpay.transaction.Transaction;
import com.tallera.qd.extend.dao.ICoreDao;
import com.tallera.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 自助终端的缴费（WstApi经InnerInvoker调用）：登记费取自登记系统（申报在登记系统的受理号QYSB_PROCESS.BDCSLID），税款取自
 * 税务系统，银联支付（bean shiyanPay，其回调存入WX_PAY_RESULT并报登记系统）
 */
@SuppressWarnings("unchecked")
@Service("unionPayService")
public class UnionPayService {

    /**
     * Same mapper namespace as TaxService; getPayList is read under it.
     */
    private static final String NS = "com.tallera.grsb.";

    @Resource(name = "coreDao")
    private ICoreDao coreDao;

    @Resource(name = "grsbService")
    private GrsbService grsbService;

    @Resource(name = "taxService")
    private TaxService taxService;

    @Resource(name = "paymentService")
    private PaymentService paymentService;

    /** 申报在登记系统的受理号，尚未受理时拒绝 */
    private String bdcslid(Map<String, Object> param) throws Exception {
        String bdcslid = Convert.toStr(grsbService.rec(param.get("ID")).get("BDCSLID"));
        if (StrUtil.isEmpty(bdcslid)) {
            throw new IllegalArgumentException("此申报尚未受理，无缴费信息");
        }
        return bdcslid;
    }

    /** 登记系统的收费项目jfmx与缴费状态JFZT */
    private Map<String, Object> bdcFees(Map<String, Object> param) throws Exception {
        Map<String, Object> answer = paymentService.getPaymentInfor(MapUtil.of("YWH", bdcslid(param)));
        // status is compared as text, so both the number 0 and the string "0" pass; any other
        // value, or a missing status, throws with the reply's msg.
        if (!"0".equals(Convert.toStr(answer.get("status")))) {
            throw new IllegalArgumentException(Convert.toStr(answer.get("msg")));
        }
        return (Map<String, Object>) answer.get("data");
    }

    /** 登记费（bdc）、已报税务系统时的税款（tax）及已付订单（payList） */
    public ResponseBean<Map<String, Object>> getPayMentData(Map<String, Object> param) {
        return GrsbService.answer(() -> {
            Map<String, Object> data = new HashMap<>();
            data.put("bdc", bdcFees(param));
            // A declaration not yet sent to the tax system gets no tax key at all, while one whose
            // tax lookup failed gets tax set to null.
            if (StrUtil.isNotEmpty(Convert.toStr(grsbService.rec(param.get("ID")).get("JYUUID")))) {
                ResponseBean<Object> tax = taxService.getTaxDetailList(param);
                data.put("tax", tax.getCode() == 200 ? tax.getData() : null);
            }
            data.put("payList", payList(param));
            return data;
        });
    }

    /** 只取登记费 */
    public ResponseBean<Map<String, Object>> getPayMentDataByOnlyBDC(Map<String, Object> param) {
        return GrsbService.answer(() -> bdcFees(param));
    }

    /**
     * 银联支付amt元：union为0时合并支付申报的登记费（受理号），为1时分开支付payId所指的一项；返回自动提交银联的表单htmlStr
     */
    public ResponseBean<Map<String, Object>> unionPay(Map<String, Object> param) {
        return GrsbService.answer(() -> {
            Map<String, Object> rec = grsbService.rec(param.get("ID"));
            Map<String, String> pay = new HashMap<>();
            pay.put("txnAmt", Convert.toStr(param.get("amt")));
            // union "1" pays the single item named by payId. Any other value, including a missing
            // one, pays the whole declaration under its BDCSLID: union 0 with BDCSLID X sends slid
            // X. amt is passed through as text unchanged.
            pay.put("slid", "1".equals(Convert.toStr(param.get("union"))) ? Convert.toStr(param.get("payId")) : bdcslid(param));
            pay.put("userName", Convert.toStr(rec.get("QLR")));
            // The bean name is fixed here, whereas PaymentService follows the pay_transaction
            // parameter.
            return SpringBeanFactory.getBean("shiyanPay", Transaction.class).pay(pay);
        });
    }

    /** 申报已付的订单 */
    public ResponseBean<List<Map<String, Object>>> getUnionPayList(Map<String, Object> param) {
        return GrsbService.answer(() -> payList(param));
    }

    /**
     * Goes through bdcslid, so a declaration not yet accepted fails here too, which also fails
     * getPayMentData.
     */
    private List<Map<String, Object>> payList(Map<String, Object> param) throws Exception {
        return coreDao.selectList(NS + "getPayList", MapUtil.of("SLID", bdcslid(param)));
    }
}
