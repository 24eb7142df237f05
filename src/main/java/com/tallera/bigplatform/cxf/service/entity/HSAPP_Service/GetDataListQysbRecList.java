/*
 * Holds one record of nineteen string fields as a mutable bean. Every field starts as the empty
 * string, and accessors read or replace a field without validation. Unset values come back as "",
 * and a null passed to a setter comes back as null.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbRecList {
	/**
	 * The fields are package-private, so other classes in this package can assign them directly
	 * and bypass the setters.
	 */
	String SLID = "";
	String LCMC = "";
	String DJLX = "";
	String QLRZJHM = "";
	String SYZDZHDM = "";
	String BDCDYH = "";
	String QLRLXDH = "";
	String QLRID="";
	String QLR="";
	String QXDM="";
	String ZDDM="";
	String YWTZBS="";
	String YSLH="";
	String CNSJ="";
	String CNR="";
	String AUTO_BZ="";
	String APPLR_ZT="";
	String SFWS = "";
	String JYUUID="";
	
	public String getSFWS() {
		return SFWS;
	}
	public void setSFWS(String sFWS) {
		SFWS = sFWS;
	}

	public void setAPPLR_ZT(String aPPLR_ZT) {
		APPLR_ZT = aPPLR_ZT;
	}

	/**
	 * getSLID/setSLID give a JavaBeans property named SLID, since names beginning with two
	 * capitals are not decapitalized. The same rule holds for every pair here.
	 */
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getLCMC() {
		return LCMC;
	}
	public void setLCMC(String lCMC) {
		LCMC = lCMC;
	}
	public String getDJLX() {
		return DJLX;
	}
	public void setDJLX(String dJLX) {
		DJLX = dJLX;
	}
	public String getQLRZJHM() {
		return QLRZJHM;
	}
	public void setQLRZJHM(String qLRZJHM) {
		QLRZJHM = qLRZJHM;
	}
	public String getSYZDZHDM() {
		return SYZDZHDM;
	}
	public void setSYZDZHDM(String sYZDZHDM) {
		SYZDZHDM = sYZDZHDM;
	}
	public String getBDCDYH() {
		return BDCDYH;
	}
	public void setBDCDYH(String bDCDYH) {
		BDCDYH = bDCDYH;
	}
	public String getQLRLXDH() {
		return QLRLXDH;
	}
	public void setQLRLXDH(String qLRLXDH) {
		QLRLXDH = qLRLXDH;
	}
	public String getQLRID() {
		return QLRID;
	}
	public void setQLRID(String qLRID) {
		QLRID = qLRID;
	}
	public String getQLR() {
		return QLR;
	}
	public void setQLR(String qLR) {
		QLR = qLR;
	}
	public String getQXDM() {
		return QXDM;
	}
	public void setQXDM(String qXDM) {
		QXDM = qXDM;
	}
	public String getZDDM() {
		return ZDDM;
	}
	public void setZDDM(String zDDM) {
		ZDDM = zDDM;
	}
	public String getYWTZBS() {
		return YWTZBS;
	}
	public void setYWTZBS(String yWTZBS) {
		YWTZBS = yWTZBS;
	}
	public String getYSLH() {
		return YSLH;
	}
	public void setYSLH(String ySLH) {
		YSLH = ySLH;
	}
	public String getCNSJ() {
		return CNSJ;
	}
	public void setCNSJ(String cNSJ) {
		CNSJ = cNSJ;
	}
	public String getCNR() {
		return CNR;
	}
	public void setCNR(String cNR) {
		CNR = cNR;
	}
	/**
	 * AUTO_BZ keeps its underscore in the property name, because the naming rule only drops the
	 * get/set prefix. No conversion is applied to the stored text.
	 */
	public String getAUTO_BZ() {
		return AUTO_BZ;
	}
	public void setAUTO_BZ(String aUTO_BZ) {
		AUTO_BZ = aUTO_BZ;
	}
	public String getAPPLR_ZT() {
		return APPLR_ZT;
	}
	public void setAPPLL_ZT(String aPPLR_ZT) {
		APPLR_ZT = aPPLR_ZT;
	}
	/**
	 * JYUUID is held as a plain String, and nothing here checks its format or length.
	 */
	public String getJYUUID() {
		return JYUUID;
	}
	public void setJYUUID(String jYUUID) {
		JYUUID = jYUUID;
	}
	
	
}
