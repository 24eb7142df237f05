/*
 * Carries eight string values as a mutable bean with empty-string defaults. Getters and setters
 * pass values straight through, so a field reads "" until it is set, and reads null if it was set
 * to null.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbQlrlbList {
	String SLID="";
	String SXH="";
	String BZ="";
	String QLRMC="";
	String QLRID="";
	String ZJHM="";
	String ZJZL="";
	String XH="";
	
	
	/**
	 * Each accessor pair names a JavaBeans property identical to its field, such as SLID, because
	 * names with two leading capitals are left as they are.
	 */
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getSXH() {
		return SXH;
	}
	public void setSXH(String sXH) {
		SXH = sXH;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	public String getQLRMC() {
		return QLRMC;
	}
	public void setQLRMC(String qLRMC) {
		QLRMC = qLRMC;
	}
	public String getQLRID() {
		return QLRID;
	}
	public void setQLRID(String qLRID) {
		QLRID = qLRID;
	}
	public String getZJHM() {
		return ZJHM;
	}
	public void setZJHM(String zJHM) {
		ZJHM = zJHM;
	}
	public String getZJZL() {
		return ZJZL;
	}
	public void setZJZL(String zJZL) {
		ZJZL = zJZL;
	}
	public String getXH() {
		return XH;
	}
	public void setXH(String xH) {
		XH = xH;
	}
	
	
	
}
