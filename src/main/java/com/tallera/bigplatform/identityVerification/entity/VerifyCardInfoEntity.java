/*
 * Holds the appid, name and number that AICloudClient.verifyCardInfo serializes with fastjson as
 * the request body. fastjson takes the JSON keys from the getters, so the underscores remain, as
 * in idcard_name.
 */
package com.tallera.bigplatform.identityVerification.entity;

public class VerifyCardInfoEntity {
    private String appid;
    private String idcard_name;
    private String idcard_number;

    /**
     * Leaves all three fields null. fastjson leaves null fields out of its output by default.
     */
    public VerifyCardInfoEntity() {}
    
    public VerifyCardInfoEntity(String appid, String idcard_name, String idcard_number) {
		super();
		this.appid = appid;
		this.idcard_name = idcard_name;
		this.idcard_number = idcard_number;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getIdcard_name() {
		return idcard_name;
	}

	public void setIdcard_name(String idcard_name) {
		this.idcard_name = idcard_name;
	}

	public String getIdcard_number() {
		return idcard_number;
	}

	public void setIdcard_number(String idcard_number) {
		this.idcard_number = idcard_number;
	}

	@Override
	public String toString() {
		return "VerifyCardInfoEntity [appid=" + appid + ", idcard_name=" + idcard_name + ", idcard_number="
				+ idcard_number + "]";
	}

}
