/*
 * Holds one result row as thirteen String fields, each starting as the empty string and reached
 * through a getter and a setter, with no checks or computed values. SLID also appears in
 * GetDataListQysbFwchSfmx, GetDataListQysbHdj and GetDataListQysbHouseTableList, so rows of those
 * kinds can be matched to this one by equal SLID text.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbFwchRec {
	String SLID = "";//受理ID
	String DJLX = "";//登记类型
	String DJLXMC = "";//登记类型名称
	String SQRLXDH = "";//申请人联系电话
	String SQR = "";//申请人
	String ZDZL = "";//坐落
	/**
	 * The amount is kept as text with no numeric check, so string comparison misorders it:
	 * "9".compareTo("10") is positive because '9' sorts after '1'.
	 */
	String SSZJE = "";//总金额
	String ZJHM = "";//身份证（暂定）
	String PINCODE = "";//证书密码
	String BILLNO = "";//单号（暂定）
	String EWM = "";//二维码地址
	String EWMPATH = "";//PDF地址
	String BASE64FILE = "";//PDF Base64
	public String getSLID() {
		return SLID;
	}
	/**
	 * Stores the argument unchanged, as do the other assigning setters, so setSLID(null) replaces
	 * the empty default and getSLID then returns null.
	 */
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getDJLX() {
		return DJLX;
	}
	public void setDJLX(String dJLX) {
		DJLX = dJLX;
	}
	public String getDJLXMC() {
		return DJLXMC;
	}
	public void setDJLXMC(String dJLXMC) {
		DJLXMC = dJLXMC;
	}
	public String getSQRLXDH() {
		return SQRLXDH;
	}
	public void setSQRLXDH(String sQRLXDH) {
		SQRLXDH = sQRLXDH;
	}
	public String getSQR() {
		return SQR;
	}
	public void setSQR(String sQR) {
		SQR = sQR;
	}
	public String getZDZL() {
		return ZDZL;
	}
	public void setZDZL(String zDZL) {
		// the value is ignored; ZDZL stays empty
	}
	public String getSSZJE() {
		return SSZJE;
	}
	public void setSSZJE(String sSZJE) {
		SSZJE = sSZJE;
	}
	public String getZJHM() {
		return ZJHM;
	}
	public void setZJHM(String zJHM) {
		ZJHM = zJHM;
	}
	public String getPINCODE() {
		return PINCODE;
	}
	public void setPINCODE(String pINCODE) {
		PINCODE = pINCODE;
	}
	public String getBILLNO() {
		return BILLNO;
	}
	public void setBILLNO(String bILLNO) {
		BILLNO = bILLNO;
	}
	public String getEWM() {
		return EWM;
	}
	public void setEWM(String eWM) {
		EWM = eWM;
	}
	public String getEWMPATH() {
		return EWMPATH;
	}
	public void setEWMPATH(String eWMPATH) {
		EWMPATH = eWMPATH;
	}
	public String getBASE64FILE() {
		return BASE64FILE;
	}
	public void setBASE64FILE(String bASE64FILE) {
		BASE64FILE = bASE64FILE;
	}
}
