/*
 * Generic reply envelope. code is 200 with data set on success, or 400 with msg holding the
 * error's toString; the static of factories build both kinds, and the setters let a serializer
 * fill it.
 */
package com.tallera;

import java.io.Serializable;

/**
 * @Title 返回消息实体
 * @Description code 200 成功，400 异常
 */
public class ResponseBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code = 200;

	private String msg;

	private T data;

	public ResponseBean() {
	}

	protected ResponseBean(T data) {
		this.data = data;
	}

	protected ResponseBean(Throwable e) {
		this.code = 400;
		// Throwable.toString gives the class name followed by the message, for example
		// java.lang.IllegalStateException: no row.
		this.msg = e.toString();
	}

	/**
	 * 回成功
	 */
	public static <T> ResponseBean<T> of() {
		return new ResponseBean<T>();
	}

	/**
	 * 回成功
	 */
	public static <T> ResponseBean<T> of(T data) {
		return new ResponseBean<T>(data);
	}

	/**
	 * 回异常
	 */
	public static <T> ResponseBean<T> of(Throwable e) {
		return new ResponseBean<T>(e);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
