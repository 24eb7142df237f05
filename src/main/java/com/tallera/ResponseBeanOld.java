/*
 * A subclass of ResponseBean with private constructors, so instances come only from the three of
 * factories. These forward to the matching ResponseBean constructors for an empty success, a
 * success with data, or an error.
 */
package com.tallera;

/**
 * @Title 返回消息实体（已废弃）
 */
public class ResponseBeanOld<T>  extends ResponseBean<T>{

	private static final long serialVersionUID = 1L;

	private ResponseBeanOld() {
	}

	private ResponseBeanOld(T data) {
		super(data);
	}

	private ResponseBeanOld(Throwable e) {
		super(e);
	}

	/**
	 * 回成功
	 */
	public static <T> ResponseBeanOld<T> of() {
		return new ResponseBeanOld<T>();
	}

	/**
	 * 回成功
	 */
	public static <T> ResponseBeanOld<T> of(T data) {
		return new ResponseBeanOld<T>(data);
	}

	/**
	 * 回异常
	 */
	public static <T> ResponseBeanOld<T> of(Throwable e) {
		return new ResponseBeanOld<T>(e);
	}

}
