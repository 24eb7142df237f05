/*
 * Wraps a LoginUser and reads selected fields from it, not from inherited fields, under other
 * getter names.
 */
package com.tallera.qd.extend.springmvc.bind;

public class User extends LoginUser{
	
	private LoginUser loginuser;
	
	/**
	 * Leaves the wrapped user null, so the getters below then throw NullPointerException.
	 */
	public User() {
		
	}
	
	public User(LoginUser loginuser) {
		this.loginuser = loginuser;
	}
	
	public String getName() {
		return loginuser.getRealname();
	}
	
	public String getDhhm() {
		return loginuser.getPhone();
	}
	
	public String getAddress() {
		return loginuser.getDz();
	}
	
	public String getId() {
		return loginuser.getUserId();
	}
	
	public String getRole_ident() {
		return loginuser.getRoleid();
	}
	
	public String getJgid() {
		return loginuser.getJgId();
	}
	
}
