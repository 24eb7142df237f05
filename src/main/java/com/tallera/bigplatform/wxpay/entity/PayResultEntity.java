/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString. The int and double
 * fields default to 0 when unset, while the String fields default to null.
 */
package com.tallera.bigplatform.wxpay.entity;

import lombok.Data;

/**
 * 第三方支付结果：受理号、付款人、订单号与支付平台交易号、支付时间与状态（1已支付）、金额（分）
 */
@Data
public class PayResultEntity {

    private String slid;

    private String openId;

    private String payerName;

    private String orderId;

    private String transactionId;

    private String payTime;

    private String tradeType;

    private int payStatus;

    private int payType;

    private int thirdParty;

    private double totalFee;
}
