package com.tallera.bigplatform.identityVerification.request;

/**
 * 人脸与身份证正面照比对的请求（Image接口的参数）
 */
public class FaceIdCardLiveDetectFourRequest {
}
