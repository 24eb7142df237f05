/*
 * Holds one record of string values as a mutable bean. Every field starts as the empty string,
 * each getter returns its field and each setter overwrites it with no check or conversion. Nothing
 * links one field to another, so callers may fill them in any order. A value reads back exactly as
 * it was stored, including null if a setter was passed null.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbQlrList {
	
	/**
	 * The fields are package-private, so classes in this package can read or assign them directly
	 * without the setters. The empty-string default means a field that was never set reads as ""
	 * rather than null.
	 */
	String DZYJ = "";
	String ZJZLMC = "";
	String YB = "";
	String QLRID="";
	String XB="";
	String ZJZL="";
	String GJ="";
	String ZJHM="";
	String QLRMC="";
	String QLRLX="";
	String GYFS="";
	String DZ="";
	String DH="";
	String SFZTX="";
	String RXTX="";
	String USERID="";
	String TYPE="";
	String HJSZSS="";
	String QLBL="";
	String BZ="";
	String FRDBZJLXMC="";
	String FRDB="";
	String FRDBLXDH="";
	String FRDBZJBH="";
	String FRDBZJLX="";
	
	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are uppercase is not
	 * decapitalized. getQLBL/setQLBL therefore expose a property named QLBL, and every pair in
	 * this class yields a property name equal to its field name.
	 */
	public String getQLBL() {
		return QLBL;
	}
	/**
	 * Setters store the argument as given, with no trimming or null check. Passing null replaces
	 * the empty default with null, and the matching getter then returns null.
	 */
	public void setQLBL(String qLBL) {
		QLBL = qLBL;
	}
	public String getQLRID() {
		return QLRID;
	}
	public void setQLRID(String qLRID) {
		QLRID = qLRID;
	}
	public String getXB() {
		return XB;
	}
	public void setXB(String xB) {
		XB = xB;
	}
	public String getZJZL() {
		return ZJZL;
	}
	public void setZJZL(String zJZL) {
		ZJZL = zJZL;
	}
	public String getGJ() {
		return GJ;
	}
	public void setGJ(String gJ) {
		GJ = gJ;
	}
	public String getZJHM() {
		return ZJHM;
	}
	public void setZJHM(String zJHM) {
		ZJHM = zJHM;
	}
	public String getQLRMC() {
		return QLRMC;
	}
	public void setQLRMC(String qLRMC) {
		QLRMC = qLRMC;
	}
	public String getQLRLX() {
		return QLRLX;
	}
	public void setQLRLX(String qLRLX) {
		QLRLX = qLRLX;
	}
	public String getGYFS() {
		return GYFS;
	}
	public void setGYFS(String gYFS) {
		GYFS = gYFS;
	}
	public String getDZ() {
		return DZ;
	}
	public void setDZ(String dZ) {
		DZ = dZ;
	}
	public String getDH() {
		return DH;
	}
	public void setDH(String dH) {
		DH = dH;
	}
	public String getSFZTX() {
		return SFZTX;
	}
	public void setSFZTX(String sFZTX) {
		SFZTX = sFZTX;
	}
	public String getRXTX() {
		return RXTX;
	}
	public void setRXTX(String rXTX) {
		RXTX = rXTX;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	public String getHJSZSS() {
		return HJSZSS;
	}
	public void setHJSZSS(String hJSZSS) {
		HJSZSS = hJSZSS;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	public String getDZYJ() {
		return DZYJ;
	}
	public void setDZYJ(String dZYJ) {
		DZYJ = dZYJ;
	}
	public String getZJZLMC() {
		return ZJZLMC;
	}
	public void setZJZLMC(String zJZLMC) {
		ZJZLMC = zJZLMC;
	}
	public String getYB() {
		return YB;
	}
	public void setYB(String yB) {
		YB = yB;
	}
	public String getFRDBZJLXMC() {
		return FRDBZJLXMC;
	}
	public void setFRDBZJLXMC(String fRDBZJLXMC) {
		FRDBZJLXMC = fRDBZJLXMC;
	}
	public String getFRDB() {
		return FRDB;
	}
	public void setFRDB(String fRDB) {
		FRDB = fRDB;
	}
	public String getFRDBLXDH() {
		return FRDBLXDH;
	}
	public void setFRDBLXDH(String fRDBLXDH) {
		FRDBLXDH = fRDBLXDH;
	}
	public String getFRDBZJBH() {
		return FRDBZJBH;
	}
	public void setFRDBZJBH(String fRDBZJBH) {
		FRDBZJBH = fRDBZJBH;
	}
	/**
	 * FRDBZJLX and FRDBZJLXMC are separate fields, so setting one never updates the other; callers
	 * must keep them consistent.
	 */
	public String getFRDBZJLX() {
		return FRDBZJLX;
	}
	public void setFRDBZJLX(String fRDBZJLX) {
		FRDBZJLX = fRDBZJLX;
	}
	
	
	
	
}
