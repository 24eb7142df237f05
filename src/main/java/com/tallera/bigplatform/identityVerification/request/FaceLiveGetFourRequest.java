package com.tallera.bigplatform.identityVerification.request;

/**
 * 人脸活体检测的请求（Image接口的参数）
 */
public class FaceLiveGetFourRequest {
}
