package com.tallera.bigplatform.identityVerification.request;

/**
 * 姓名与身份证号校验的请求（Image接口的参数）
 */
public class AuthIdCardRequest {
}
