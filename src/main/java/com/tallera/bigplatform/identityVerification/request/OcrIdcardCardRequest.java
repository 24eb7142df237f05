package com.tallera.bigplatform.identityVerification.request;

/**
 * 身份证正反面识别的请求（Image接口的参数）
 */
public class OcrIdcardCardRequest {
}
