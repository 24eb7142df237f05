/*
 * One row of the applicant's application list, built by BeanUtil.toBean from a local row into
 * which the registration system's state for the same SLID has been merged.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

/**
 * 本人的申请及其在登记系统的受理号与当前环节（HSAPP_Service.getMyshenqing），字段均以""起
 */
public class GetDataListQysbMyshenqing {
	String SLID = "";//受理ID
	String DJLX = "";//登记类型
	String LCMC = "";//流程名称
	String APPLR_ZT = "";//推送状态
	String PRO_STATE = "";//申请状态
	String ZL = "";//坐落
	/**
	 * BDCSLID and DQHJ are only set when the registration system returned an entry for this SLID;
	 * otherwise they keep the "" default.
	 */
	String BDCSLID = "";//登记系统受理号
	String DQHJ = "";//当前环节
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String value) {
		SLID = value;
	}
	public String getDJLX() {
		return DJLX;
	}
	public void setDJLX(String value) {
		DJLX = value;
	}
	public String getLCMC() {
		return LCMC;
	}
	public void setLCMC(String value) {
		LCMC = value;
	}
	public String getAPPLR_ZT() {
		return APPLR_ZT;
	}
	public void setAPPLR_ZT(String value) {
		APPLR_ZT = value;
	}
	public String getPRO_STATE() {
		return PRO_STATE;
	}
	public void setPRO_STATE(String value) {
		PRO_STATE = value;
	}
	public String getZL() {
		return ZL;
	}
	public void setZL(String value) {
		ZL = value;
	}
	public String getBDCSLID() {
		return BDCSLID;
	}
	public void setBDCSLID(String value) {
		BDCSLID = value;
	}
	public String getDQHJ() {
		return DQHJ;
	}
	public void setDQHJ(String value) {
		DQHJ = value;
	}
}
