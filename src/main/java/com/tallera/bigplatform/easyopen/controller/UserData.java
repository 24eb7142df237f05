/*
 * Serializable pair of user id and token; the fixed serialVersionUID keeps stored instances
 * readable across rebuilds while the fields stay the same.
 */
package com.tallera.bigplatform.easyopen.controller;

import java.io.Serializable;

/**
 * 登录用户，按token缓存
 */
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String token;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
