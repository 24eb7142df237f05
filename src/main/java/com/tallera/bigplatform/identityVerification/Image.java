package com.tallera.bigplatform.identityVerification;

import com.tallera.bigplatform.identityVerification.exception.AbstractImageException;
import com.tallera.bigplatform.identityVerification.request.AuthIdCardRequest;
import com.tallera.bigplatform.identityVerification.request.FaceIdCardLiveDetectFourRequest;
import com.tallera.bigplatform.identityVerification.request.FaceLiveGetFourRequest;
import com.tallera.bigplatform.identityVerification.request.OcrIdcardCardRequest;

/**
 * @Description img接口类
 */
public interface Image {

	/**
	 * @Description 此接口用于将身份证正反面照片的内容返回。
	 */
	public String ocrIdcardCard(OcrIdcardCardRequest ocrIdcardCardRequest) throws AbstractImageException;

	/**
	 * @Description 此接口校验姓名与身份证号是否一致
	 */
	public String authIdCard(AuthIdCardRequest authIdCardRequest) throws AbstractImageException;

	/**
	 * @Description 此接口用于人脸识别，进行活体检测和比对。
	 */
	public String faceLiveGetFour(FaceLiveGetFourRequest faceLiveGetFourRequest) throws AbstractImageException;

	/**
	 * @Description 此接口比较人脸图片和身份证正面照片的内容返回。
	 */
	public String faceIdCardLiveDetectFour(FaceIdCardLiveDetectFourRequest faceIdCardLiveDetectFourRequest) throws AbstractImageException;

}
