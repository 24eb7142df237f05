/*
 * Holds one record of string fields as a mutable bean. Every field starts as the empty string,
 * each getter returns its field and each setter replaces it without checks or conversion. Values
 * that the field comments describe as amounts or areas are kept as text, so callers must parse and
 * format them. Several fields come in numbered sets, such as QLR, QLR2 and QLR3 with matching
 * ZJZL, ZJBH, TXDZ and YZBM fields, or pairs such as MJ and MJ1. These sets are fully independent
 * of one another.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbReqList {
	/**
	 * The fields are package-private with empty-string defaults. A newly built instance reads ""
	 * for every field, and classes in this package may assign fields directly without the setters.
	 */
	String SLID = "";
	String DYFS = "";
	String QDJG = "";
	String ZWLXQXZ = "";
	String ZJGCDYFW = "";
	/**
	 * QLRZJZL2 through QLRYZBM2 belong to the second numbered set. They share no storage with
	 * QLRZJZL, QLRZJBH, QLRTXDZ and QLRYZBM, so filling one set leaves the other at its default.
	 */
	String QLRZJZL2="";
	String QLRZJBH2="";
	String QLRTXDZ2="";
	String QLRYZBM2="";
	/**
	 * MJ and MJ1 are separate fields, as are YT/YT1, QLXZ/QLXZ1 and DYWMJ/DYWMJ1, and nothing
	 * copies one into the other.
	 */
	String MJ="";
	String BDCLX="";//不动产类型
	String YBDCQZH="";//原不动产权证号
	String DYWMJ="";
	String GZWLX="";//构造物类型
	String LZ="";
	/**
	 * The amount is stored as text, so a value such as "1000.50" is kept exactly as given. Any
	 * parsing or rounding falls to the caller.
	 */
	String BDBZQSE="";//被担保主债权数额
	String ZWLXQXS="";
	String DJQL="";//登记权利
	String ZL="";
	String BDCDYH="";
	String YT="";
	String DJLX="";
	/**
	 * QLR2, FDDBR2 and FRLXDH2 extend the second set with the same kinds of values that QLR, FDDBR
	 * and FRLXDH hold for the first.
	 */
	String QLR2="";
	String FDDBR2="";
	String FRLXDH2="";
	String QLR="";
	String QLRZJZL="";
	String QLRZJBH="";
	String QLRDWXZ="";
	String QLRTXDZ="";
	String QLRYZBM="";
	String FDDBR="";
	String FRLXDH="";
	String QLRDWXZ2="";
	String QLLX="";
	String BZ="";
	String DJYY="";
	String QSLYZM="";
	String SQZSBS="";
	String SQFBCZ="";
	String YGZMH="";
	String DYYGZMH="";
	String JYRQ="";
	String FCJZ="";
	String PGJZ="";
	String CZR="";
	String CQLY="";
	String QLXZ="";
	String QXDM="";
	String MJ1="";
	String YT1="";
	String QLXZ1="";
	String MJXSSM="";
	String DYWMJ1="";//抵押物面积
	/**
	 * The third set has QLR3 with its ZJZL, ZJBH, TXDZ and YZBM fields. It has no FDDBR, FRLXDH or
	 * QLRDWXZ counterparts, so those values exist only for the first two sets.
	 */
	String QLR3="";
	String QLRZJZL3="";
	String QLRZJBH3="";
	String QLRTXDZ3="";
	String QLRYZBM3="";
	String QX="";
	String SFKJE="";
	
	
	/**
	 * Property names equal field names here, for example getSFKJE maps to SFKJE and getMJ1 to MJ1,
	 * because JavaBeans leaves names with two leading capitals unchanged.
	 */
	public String getSFKJE() {
		return SFKJE;
	}
	/**
	 * Setters store their argument as given. A null replaces the empty default, and the getter
	 * then returns null.
	 */
	public void setSFKJE(String sFKJE) {
		SFKJE = sFKJE;
	}
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getDYFS() {
		return DYFS;
	}
	public void setDYFS(String dYFS) {
		DYFS = dYFS;
	}
	public String getQDJG() {
		return QDJG;
	}
	public void setQDJG(String qDJG) {
		QDJG = qDJG;
	}
	public String getZWLXQXZ() {
		return ZWLXQXZ;
	}
	public void setZWLXQXZ(String zWLXQXZ) {
		ZWLXQXZ = zWLXQXZ;
	}
	public String getZJGCDYFW() {
		return ZJGCDYFW;
	}
	public void setZJGCDYFW(String zJGCDYFW) {
		ZJGCDYFW = zJGCDYFW;
	}
	public String getQLRZJZL2() {
		return QLRZJZL2;
	}
	public void setQLRZJZL2(String qLRZJZL2) {
		QLRZJZL2 = qLRZJZL2;
	}

	public String getQLRZJBH2() {
		return QLRZJBH2;
	}
	public void setQLRZJBH2(String qLRZJBH2) {
		QLRZJBH2 = qLRZJBH2;
	}
	public String getQLRTXDZ2() {
		return QLRTXDZ2;
	}
	public void setQLRTXDZ2(String qLRTXDZ2) {
		QLRTXDZ2 = qLRTXDZ2;
	}
	public String getQLRYZBM2() {
		return QLRYZBM2;
	}
	public void setQLRYZBM2(String qLRYZBM2) {
		QLRYZBM2 = qLRYZBM2;
	}
	public String getMJ() {
		return MJ;
	}
	public void setMJ(String mJ) {
		MJ = mJ;
	}
	public String getBDCLX() {
		return BDCLX;
	}
	public void setBDCLX(String bDCLX) {
		BDCLX = bDCLX;
	}
	
	public String getYBDCQZH() {
		return YBDCQZH;
	}
	public void setYBDCQZH(String yBDCQZH) {
		YBDCQZH = yBDCQZH;
	}
	public String getDYWMJ() {
		return DYWMJ;
	}
	public void setDYWMJ(String dYWMJ) {
		DYWMJ = dYWMJ;
	}
	public String getGZWLX() {
		return GZWLX;
	}
	public void setGZWLX(String gZWLX) {
		GZWLX = gZWLX;
	}
	public String getLZ() {
		return LZ;
	}
	public void setLZ(String lZ) {
		LZ = lZ;
	}
	/**
	 * Returns the stored text unchanged. An unset amount reads as "" rather than "0", so callers
	 * must handle the empty case before parsing a number.
	 */
	public String getBDBZQSE() {
		return BDBZQSE;
	}
	public void setBDBZQSE(String bDBZQSE) {
		BDBZQSE = bDBZQSE;
	}
	public String getZWLXQXS() {
		return ZWLXQXS;
	}
	public void setZWLXQXS(String zWLXQXS) {
		ZWLXQXS = zWLXQXS;
	}
	public String getDJQL() {
		return DJQL;
	}
	public void setDJQL(String dJQL) {
		DJQL = dJQL;
	}
	public String getZL() {
		return ZL;
	}
	public void setZL(String zL) {
		ZL = zL;
	}
	public String getBDCDYH() {
		return BDCDYH;
	}
	public void setBDCDYH(String bDCDYH) {
		BDCDYH = bDCDYH;
	}
	public String getYT() {
		return YT;
	}
	public void setYT(String yT) {
		YT = yT;
	}
	public String getDJLX() {
		return DJLX;
	}
	public void setDJLX(String dJLX) {
		DJLX = dJLX;
	}
	public String getQLR2() {
		return QLR2;
	}
	public void setQLR2(String qLR2) {
		QLR2 = qLR2;
	}
	public String getFDDBR2() {
		return FDDBR2;
	}
	public void setFDDBR2(String fDDBR2) {
		FDDBR2 = fDDBR2;
	}
	public String getFRLXDH2() {
		return FRLXDH2;
	}
	public void setFRLXDH2(String fRLXDH2) {
		FRLXDH2 = fRLXDH2;
	}
	public String getQLR() {
		return QLR;
	}
	public void setQLR(String qLR) {
		QLR = qLR;
	}
	public String getQLRZJZL() {
		return QLRZJZL;
	}
	public void setQLRZJZL(String qLRZJZL) {
		QLRZJZL = qLRZJZL;
	}
	public String getQLRZJBH() {
		return QLRZJBH;
	}
	public void setQLRZJBH(String qLRZJBH) {
		QLRZJBH = qLRZJBH;
	}
	public String getQLRDWXZ() {
		return QLRDWXZ;
	}
	public void setQLRDWXZ(String qLRDWXZ) {
		QLRDWXZ = qLRDWXZ;
	}
	public String getQLRTXDZ() {
		return QLRTXDZ;
	}
	public void setQLRTXDZ(String qLRTXDZ) {
		QLRTXDZ = qLRTXDZ;
	}
	public String getQLRYZBM() {
		return QLRYZBM;
	}
	public void setQLRYZBM(String qLRYZBM) {
		QLRYZBM = qLRYZBM;
	}
	public String getFDDBR() {
		return FDDBR;
	}
	public void setFDDBR(String fDDBR) {
		FDDBR = fDDBR;
	}
	public String getFRLXDH() {
		return FRLXDH;
	}
	public void setFRLXDH(String fRLXDH) {
		FRLXDH = fRLXDH;
	}
	public String getQLRDWXZ2() {
		return QLRDWXZ2;
	}
	public void setQLRDWXZ2(String qLRDWXZ2) {
		QLRDWXZ2 = qLRDWXZ2;
	}
	public String getQLLX() {
		return QLLX;
	}
	public void setQLLX(String qLLX) {
		QLLX = qLLX;
	}
	public String getBZ() {
		return BZ;
	}
	public void setBZ(String bZ) {
		BZ = bZ;
	}
	public String getDJYY() {
		return DJYY;
	}
	public void setDJYY(String dJYY) {
		DJYY = dJYY;
	}
	public String getQSLYZM() {
		return QSLYZM;
	}
	public void setQSLYZM(String qSLYZM) {
		QSLYZM = qSLYZM;
	}
	public String getSQZSBS() {
		return SQZSBS;
	}
	public void setSQZSBS(String sQZSBS) {
		SQZSBS = sQZSBS;
	}
	public String getSQFBCZ() {
		return SQFBCZ;
	}
	public void setSQFBCZ(String sQFBCZ) {
		SQFBCZ = sQFBCZ;
	}
	public String getYGZMH() {
		return YGZMH;
	}
	public void setYGZMH(String yGZMH) {
		YGZMH = yGZMH;
	}
	public String getDYYGZMH() {
		return DYYGZMH;
	}
	public void setDYYGZMH(String dYYGZMH) {
		DYYGZMH = dYYGZMH;
	}
	public String getJYRQ() {
		return JYRQ;
	}
	public void setJYRQ(String jYRQ) {
		JYRQ = jYRQ;
	}
	public String getFCJZ() {
		return FCJZ;
	}
	public void setFCJZ(String fCJZ) {
		FCJZ = fCJZ;
	}
	public String getPGJZ() {
		return PGJZ;
	}
	public void setPGJZ(String pGJZ) {
		PGJZ = pGJZ;
	}
	public String getCZR() {
		return CZR;
	}
	public void setCZR(String cZR) {
		CZR = cZR;
	}
	public String getCQLY() {
		return CQLY;
	}
	public void setCQLY(String cQLY) {
		CQLY = cQLY;
	}
	public String getQLXZ() {
		return QLXZ;
	}
	public void setQLXZ(String qLXZ) {
		QLXZ = qLXZ;
	}
	public String getQXDM() {
		return QXDM;
	}
	public void setQXDM(String qXDM) {
		QXDM = qXDM;
	}
	public String getMJ1() {
		return MJ1;
	}
	public void setMJ1(String mJ1) {
		MJ1 = mJ1;
	}
	public String getYT1() {
		return YT1;
	}
	public void setYT1(String yT1) {
		YT1 = yT1;
	}
	public String getQLXZ1() {
		return QLXZ1;
	}
	public void setQLXZ1(String qLXZ1) {
		QLXZ1 = qLXZ1;
	}
	public String getMJXSSM() {
		return MJXSSM;
	}
	public void setMJXSSM(String mJXSSM) {
		MJXSSM = mJXSSM;
	}
	/**
	 * As with BDBZQSE, the area is text. An unset value comes back as "", and a value such as
	 * "12.5" is returned as "12.5" with no rounding.
	 */
	public String getDYWMJ1() {
		return DYWMJ1;
	}
	public void setDYWMJ1(String dYWMJ1) {
		DYWMJ1 = dYWMJ1;
	}
	public String getQLR3() {
		return QLR3;
	}
	public void setQLR3(String qLR3) {
		QLR3 = qLR3;
	}
	public String getQLRZJZL3() {
		return QLRZJZL3;
	}
	public void setQLRZJZL3(String qLRZJZL3) {
		QLRZJZL3 = qLRZJZL3;
	}
	public String getQLRZJBH3() {
		return QLRZJBH3;
	}
	public void setQLRZJBH3(String qLRZJBH3) {
		QLRZJBH3 = qLRZJBH3;
	}
	public String getQLRTXDZ3() {
		return QLRTXDZ3;
	}
	public void setQLRTXDZ3(String qLRTXDZ3) {
		QLRTXDZ3 = qLRTXDZ3;
	}
	public String getQLRYZBM3() {
		return QLRYZBM3;
	}
	public void setQLRYZBM3(String qLRYZBM3) {
		QLRYZBM3 = qLRYZBM3;
	}
	/**
	 * QX and QXDM are separate fields, and nothing here keeps them in step.
	 */
	public String getQX() {
		return QX;
	}
	public void setQX(String qX) {
		QX = qX;
	}
	
	
	
	
}
