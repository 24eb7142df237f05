/*
 * Holds a signed-in user's profile as a serializable bean and flattens it into a map keyed by
 * upper-case column-style names. Lombok's @Data supplies the getters and setters, and toMap reads
 * each field through those getters, so callers fill the bean by setters before converting it.
 */
package com.tallera.qd.extend.springmvc.bind;

import cn.hutool.core.map.MapUtil;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class LoginUser implements Serializable{
	
	private String username;
	
	private String realname;

	private String clientIp;
	
	private String userType;
	
	private String jgId;
	
	private String jgName;
	
	private String userId;
	
	private String phone;
	
	/**
	 * Starts as "view" rather than null, so toMap yields "view" under PAGE_TYPE unless a setter
	 * replaces it.
	 */
	private String pagetype = "view";
	
	private String zjlx; //证件类型
	
	private String zjhm; //证件号码
	
	private String zt;
	
	private String jrhmdsj;
	
	private String jchmdsj;
	
	private String dz;
	
	private String szdq;
	
	private String sbjbs;
	
	private String sbjcount;
	
	private String wxtx;
	
	private String openid;
	
	private String wxdlzt;
	
	private String isverification;
	
	private String password;
	
	private String szdqVal;
	
	private String zfqk;
	
	private String zjlxVal;
	
	private String email;
	
	private String yzbm;
	
	private String sqrq;
	
	private String yxrq;
	
	private String remark;
	
	private String roleid;
	
	private String rolename;
	
	private String qx;
	
	private String sysuserid;
	
	private String frlb;
	
	/**
	 * Starts empty rather than null, so ZWWQXDM in toMap is an empty string until set.
	 */
	private String zwwqxdm = "";
	
	private String huangshanysh;

	/**
	 * Kept fixed so stored instances still deserialize after fields change; fields absent from the
	 * stream then hold null, since initializers such as pagetype's do not run.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Builds a new map on each call and renames fields, e.g. username goes out as USER_CODE and
	 * realname as USER_NAME; unset fields stay in as null values rather than being dropped.
	 */
	public Map<String, Object> toMap() {
		return MapUtil.<String, Object>builder()
			.put("USER_ID", getUserId())
			.put("USER_NAME", getRealname())
			.put("USER_CODE", getUsername())
			.put("USER_TYPE", getUserType())
			.put("USER_PHONE", getPhone())
			.put("JGID", getJgId())
			.put("CLIENT_IP", getClientIp())
			.put("PAGE_TYPE", getPagetype())
			.put("JG_MC", getJgName())
			.put("ZJLX", getZjlx())
			.put("ZJHM", getZjhm())
			.put("ZT", getZt())
			.put("JRHMDSJ", getJrhmdsj())
			.put("JCHMDSJ", getJchmdsj())
			.put("DZ", getDz())
			.put("SZDQ", getSzdq())
			.put("SBJBS", getSbjbs())
			.put("SBJCOUNT", getSbjcount())
			.put("WXTX", getWxtx())
			.put("OPENID", getOpenid())
			.put("WXDLZT", getWxdlzt())
			.put("SZDQVAL", getSzdqVal())
			.put("ZFQK", getZfqk())
			.put("ZJLXVAL", getZjlxVal())
			.put("EMAIL", getEmail())
			.put("YZBM", getYzbm())
			.put("SQRQ", getSqrq())
			.put("YXRQ", getYxrq())
			.put("REMARK", getRemark())
			.put("PASSWORD", getPassword())
			.put("ROLEID", getRoleid())
			.put("ROLENAME", getRolename())
			.put("FRLB", getFrlb())
			.put("QX", getQx())
			.put("SYSUSERID", getSysuserid())
			.put("ISVERIFICATION", getIsverification())
			.put("ZWWQXDM", getZwwqxdm())
			.put("HUANGSHANYSH", getHuangshanysh())
			.build();
	}
	
}
