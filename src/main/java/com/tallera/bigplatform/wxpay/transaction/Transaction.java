package com.tallera.bigplatform.wxpay.transaction;

import com.tallera.bigplatform.wxpay.entity.PayResultEntity;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Title: Transaction
 * </p>
 * <p>
 * Description: 第三方支付接口
 * </p>
 *
 */
public interface Transaction {

    /**
     * <p>
     * Description: 第三方商户平台支付后进行回调响应
     * </p>
     * 
     * @param request
     * @param response
     */
    void assembleCallBackParams(HttpServletRequest request, HttpServletResponse response);

    /**
     * <p>
     * Description: 发起支付
     * </p>
     * 
     * @param params
     * @return
     */
    Map pay(Map<String, String> params);

    /**
     * <p>
     * Description: 银行统一下单
     * </p>
     * 
     * @param request
     * @param response
     * @return
     */
    Map<String, Object> toPay(HttpServletRequest request, HttpServletResponse response);

    /**
     * <p>
     * Description: 获取交易单列表
     * </p>
     * 
     * @param request
     * @param response
     */
    void getPaymentList(HttpServletRequest request, HttpServletResponse response);

    /**
     * <p>
     * Description: 查询订单
     * </p>
     * 
     * @param request
     * @param response
     * @return
     */
    Map<String, Object> queryOrder(HttpServletRequest request, HttpServletResponse response);

    /**
     * <p>
     * Description: 保存交易结果
     * </p>
     * 
     * @param payResultEntity
     */
    void savePayResult(PayResultEntity payResultEntity);

}
