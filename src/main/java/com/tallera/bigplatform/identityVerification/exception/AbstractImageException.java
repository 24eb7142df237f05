/*
 * Checked, abstract base for image-recognition errors; only its subclasses can be thrown.
 */
package com.tallera.bigplatform.identityVerification.exception;

/**
 * 图像识别接口（Image）的异常
 */
public abstract class AbstractImageException extends Exception {

	private static final long serialVersionUID = 1L;
}
