/*
 * Holds one row as a flat set of String fields, each starting as the empty string with a getter
 * and setter and no checks. The QLR, QLRZJZL and QLRZJBH fields are repeated with the suffix 2,
 * giving room for exactly two such groups.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbHouseTableList {
	/**
	 * Same name as the SLID of the other classes in this package, so this row can be matched to
	 * them on equal text; nothing here checks that a match exists.
	 */
	String  SLID="";//受理ID
	String  HTBH="";//合同编号
	String  QLR="";//权利人
	String  QLRZJZL="";//权利人证件种类
	String  QLRZJBH="";//权利人证件编号
	/**
	 * The second group is independent of the first: setting QLR2 without QLRZJZL2 and QLRZJBH2
	 * leaves those two as "".
	 */
	String  QLR2="";//权利人2
	String  QLRZJZL2="";//权利人证件种类2
	String  QLRZJBH2="";//权利人证件编号2
	String  GYQK="";//共有情况
	String  YBDCQZH="";//原不动产证号
	String  ZDMJ="";//宗地面积
	String  TDYT="";//土地用途
	/**
	 * TDSYQXQ and TDSYQXZ are stored separately with no check that one precedes the other, and
	 * their text format is whatever the caller supplies.
	 */
	String  TDSYQXQ="";//土地使用权期限(起)
	String  TDSYQXZ="";//土地使用权期限(止)
	String  ZL="";//坐落
	String  BDCDYH="";//不动产单元号
	String  FWXZ="";//房屋性质
	String  FWYT="";//房屋用途
	/**
	 * Kept as text, so a value like "1,200,000" keeps its separators, and new BigDecimal on it
	 * throws NumberFormatException unless the commas are removed first.
	 */
	String  QDJG="";//取得价格
	String  YCJZMJ="";//原产建筑面积
	String  YCTNJZMJ="";//原产套内建筑面积
	String  YCFTJZMJ="";//原产分摊建筑面积
	/**
	 * Equality on text is not numeric: "98.0".equals("98") is false, so compare these values and
	 * YGHTMJ as numbers.
	 */
	String  SCJZMJ="";//实测建筑面积
	String  SCTNJZMJ="";//实测套内建筑面积
	String  SCFTJZMJ="";//实测分摊建筑面积
	String  YGHTMJ="";//预购合同面积
	String  ZCS="";//总层数
	/**
	 * SZC is not checked against ZCS; as strings, "12".compareTo("3") is negative, so parse both
	 * to int before testing whether one lies within the other.
	 */
	String  SZC="";//所在层
	String  SQRQZ="";//申请人签字
	String  SQRQZ2="";//申请人签字2
	String  LRRQZ2="";//录入人签字
	String  SJSJ="";//收件时间
	String  QTYDTK="";//其他异动条款
	String  DSCS="";//底商层数
	String  DXCS="";//底下层数
	String  JYRQ="";//缴印日期
	String  QDDD="";//签订地点
	/**
	 * Returns "" until setSLID runs; after setSLID(null) it returns null, since every setter here
	 * stores its argument unchanged.
	 */
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getHTBH() {
		return HTBH;
	}
	public void setHTBH(String hTBH) {
		HTBH = hTBH;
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
	public String getQLR2() {
		return QLR2;
	}
	public void setQLR2(String qLR2) {
		QLR2 = qLR2;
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
	public String getGYQK() {
		return GYQK;
	}
	public void setGYQK(String gYQK) {
		GYQK = gYQK;
	}
	public String getYBDCQZH() {
		return YBDCQZH;
	}
	public void setYBDCQZH(String yBDCQZH) {
		YBDCQZH = yBDCQZH;
	}
	public String getZDMJ() {
		return ZDMJ;
	}
	public void setZDMJ(String zDMJ) {
		ZDMJ = zDMJ;
	}
	public String getTDYT() {
		return TDYT;
	}
	public void setTDYT(String tDYT) {
		TDYT = tDYT;
	}
	public String getTDSYQXQ() {
		return TDSYQXQ;
	}
	public void setTDSYQXQ(String tDSYQXQ) {
		TDSYQXQ = tDSYQXQ;
	}
	public String getTDSYQXZ() {
		return TDSYQXZ;
	}
	public void setTDSYQXZ(String tDSYQXZ) {
		TDSYQXZ = tDSYQXZ;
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
	public String getFWXZ() {
		return FWXZ;
	}
	public void setFWXZ(String fWXZ) {
		FWXZ = fWXZ;
	}
	public String getFWYT() {
		return FWYT;
	}
	public void setFWYT(String fWYT) {
		FWYT = fWYT;
	}
	public String getQDJG() {
		return QDJG;
	}
	public void setQDJG(String qDJG) {
		QDJG = qDJG;
	}
	public String getYCJZMJ() {
		return YCJZMJ;
	}
	public void setYCJZMJ(String yCJZMJ) {
		YCJZMJ = yCJZMJ;
	}
	public String getYCTNJZMJ() {
		return YCTNJZMJ;
	}
	public void setYCTNJZMJ(String yCTNJZMJ) {
		YCTNJZMJ = yCTNJZMJ;
	}
	public String getYCFTJZMJ() {
		return YCFTJZMJ;
	}
	public void setYCFTJZMJ(String yCFTJZMJ) {
		YCFTJZMJ = yCFTJZMJ;
	}
	public String getSCJZMJ() {
		return SCJZMJ;
	}
	public void setSCJZMJ(String sCJZMJ) {
		SCJZMJ = sCJZMJ;
	}
	public String getSCTNJZMJ() {
		return SCTNJZMJ;
	}
	public void setSCTNJZMJ(String sCTNJZMJ) {
		SCTNJZMJ = sCTNJZMJ;
	}
	public String getSCFTJZMJ() {
		return SCFTJZMJ;
	}
	public void setSCFTJZMJ(String sCFTJZMJ) {
		SCFTJZMJ = sCFTJZMJ;
	}
	public String getYGHTMJ() {
		return YGHTMJ;
	}
	public void setYGHTMJ(String yGHTMJ) {
		YGHTMJ = yGHTMJ;
	}
	public String getZCS() {
		return ZCS;
	}
	public void setZCS(String zCS) {
		ZCS = zCS;
	}
	public String getSZC() {
		return SZC;
	}
	public void setSZC(String sZC) {
		SZC = sZC;
	}
	public String getSQRQZ() {
		return SQRQZ;
	}
	public void setSQRQZ(String sQRQZ) {
		SQRQZ = sQRQZ;
	}
	public String getSQRQZ2() {
		return SQRQZ2;
	}
	public void setSQRQZ2(String sQRQZ2) {
		SQRQZ2 = sQRQZ2;
	}
	public String getLRRQZ2() {
		return LRRQZ2;
	}
	public void setLRRQZ2(String lRRQZ2) {
		LRRQZ2 = lRRQZ2;
	}
	public String getSJSJ() {
		return SJSJ;
	}
	public void setSJSJ(String sJSJ) {
		SJSJ = sJSJ;
	}
	public String getQTYDTK() {
		return QTYDTK;
	}
	public void setQTYDTK(String qTYDTK) {
		QTYDTK = qTYDTK;
	}
	public String getDSCS() {
		return DSCS;
	}
	public void setDSCS(String dSCS) {
		DSCS = dSCS;
	}
	public String getDXCS() {
		return DXCS;
	}
	public void setDXCS(String dXCS) {
		DXCS = dXCS;
	}
	public String getJYRQ() {
		return JYRQ;
	}
	public void setJYRQ(String jYRQ) {
		JYRQ = jYRQ;
	}
	public String getQDDD() {
		return QDDD;
	}
	/**
	 * Stores the value as given with no trimming, so " x" and "x" stay distinct.
	 */
	public void setQDDD(String qDDD) {
		QDDD = qDDD;
	}
}
