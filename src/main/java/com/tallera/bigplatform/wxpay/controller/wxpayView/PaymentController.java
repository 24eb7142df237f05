/*
 * Receives the payment platform's return and notify requests on one handler. It passes the raw
 * servlet request and response to whichever implementation paymentService.transaction() returns;
 * the handler returns void, so that implementation writes any reply.
 */
package com.tallera.bigplatform.wxpay.controller.wxpayView;

import com.tallera.bigplatform.wxpay.service.PaymentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 第三方支付平台的支付结果通知（callBack.do、notifyUrl.do）
 */
@Controller
@RequestMapping("/module/wxpay/wxpayView/payment")
public class PaymentController {

    @Autowired
    private PaymentService paymentService;

    /**
     * 交当前支付实现验签、保存支付结果并同步登记系统
     */
    @RequestMapping({"/callBack.do", "/notifyUrl.do"})
    public void callBack(HttpServletRequest request, HttpServletResponse response) {
        // Both paths share this handler, so the two notifications are processed in exactly the
        // same way.
        paymentService.transaction().assembleCallBackParams(request, response);
    }
}
