/*
 * Looks up fees for a business number through the web-service client, and starts payments through
 * whichever Transaction bean the system parameter pay_transaction names. toPay turns every
 * parameter value into a string and tries the implementation's pay first. If that returns an empty
 * map, it falls back to toPay with the current servlet request wrapped, so that the request's
 * parameter map is exactly those strings. transaction() reads the parameter and looks up the bean
 * again on each call.
 */
package com.tallera.bigplatform.wxpay.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.wxpay.transaction.Transaction;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.XtcsUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 缴费（PaymentApi经InnerInvoker调用）：缴费明细取自登记系统，支付交给系统参数pay_transaction所指的第三方支付实现
 * （bean shiyanPay、pingxiangPay、pingxiangBocPay或yiningPay）
 */
@Service("paymentService")
public class PaymentService {

    /**
     * 业务号YWH（证件号ZJHM）的缴费明细：登记系统的收费项目与缴费状态
     */
    public Map<String, Object> getPaymentInfor(Map<String, Object> param) {
        return JSONUtil.parseMap(WebServiceFactory.getWwmhService(null)
                .wxjfmx(MapUtil.getStr(param, "YWH"), MapUtil.getStr(param, "ZJHM")));
    }

    /**
     * 发起支付：支付实现的pay；实现无pay时为银行统一下单toPay，参数作为当前请求的参数
     */
    public Map<String, Object> toPay(Map<String, Object> param) {
        Map<String, String> params = new HashMap<>();
        // Convert.toStr maps a null value to null, so such a parameter becomes an entry with a
        // null string.
        param.forEach((name, value) -> params.put(name, Convert.toStr(value)));
        Transaction transaction = transaction();
        Map<String, Object> result = transaction.pay(params);
        // An empty map is the signal that the implementation has no direct pay; pay must therefore
        // return an empty map rather than null to reach the fallback.
        if (result.isEmpty()) {
            ServletRequestAttributes current = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
            // Only getParameterMap is overridden, so the fallback sees these values through the
            // map, while getParameter on the wrapper still reads the real request.
            HttpServletRequest request = new HttpServletRequestWrapper(current.getRequest()) {
                @Override
                public Map<String, String[]> getParameterMap() {
                    Map<String, String[]> map = new HashMap<>();
                    params.forEach((name, value) -> map.put(name, new String[] {value}));
                    return map;
                }
            };
            result = transaction.toPay(request, current.getResponse());
        }
        // The result is copied into a new HashMap so callers always get a mutable map, and a null
        // from toPay becomes an empty map.
        return result == null ? new HashMap<>() : new HashMap<>(result);
    }

    /**
     * 系统参数pay_transaction所指的支付实现
     */
    public Transaction transaction() {
        Map<String, Object> param = new HashMap<>();
        param.put("CSMC", "pay_transaction");
        // Trimmed so that spaces around the stored value still match a bean name, e.g. " shiyanPay
        // " resolves to shiyanPay; a missing parameter or CSGZ throws NullPointerException.
        return SpringBeanFactory.getBean(XtcsUtil.getResult(param).get("CSGZ").toString().trim(), Transaction.class);
    }
}
