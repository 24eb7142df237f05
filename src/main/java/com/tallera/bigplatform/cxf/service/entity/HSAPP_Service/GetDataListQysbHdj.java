/*
 * Holds one row as a flat set of String fields, each starting as the empty string and reached
 * through its own getter and setter, with no constructor logic, validation or link between fields.
 * Values that look numeric are plain text, so arithmetic and comparisons are left to callers,
 * which must parse first. Under JavaBeans naming, getSCJZMJ yields the property name SCJZMJ
 * unchanged, because a name whose first two letters are capitals is not lower-cased.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbHdj {
	/**
	 * Fields have no access modifier, so other classes in this package can read or write them
	 * directly and bypass the setters. SLID carries the same name as in the other classes of this
	 * package, so a row can be matched to its GetDataListQysbFwchRec by equal text.
	 */
	String SLID = "";//受理id
	String YCDXBFJZMJ = "";//原产大写标准建筑面积
	String YCQTJZMJ = "";//原产其他建筑面积
	String YCFTXS = "";//原产分摊系数
	/**
	 * Adding two of these strings with + concatenates them: "120.5" + "30" gives "120.530", so
	 * parse each to a number, for example with new BigDecimal, before summing.
	 */
	String SCJZMJ = "";//实测建筑面积
	String SCTNJZMJ = "";//实测套内建筑面积
	String SCDXBFJZMJ = "";//实测大写标准建筑面积
	String SCQTJZMJ = "";//实测其他建筑面积
	String SCFTJZMJ = "";//实测分摊建筑面积
	/**
	 * Text comparison misorders counts, since "10".compareTo("9") is negative; parse to int before
	 * comparing this with ZZLC or any other count.
	 */
	String ZCS = "";//总层数
	String SCFTXS = "";//实测分摊系数
	String HX = "";//户型
	String HXJG = "";//户型结构
	String GYTDMJ = "";//共有土地面积
	String FTTDMJ = "";//分摊土地面积
	String DYTDMJ = "";//独有土地面积
	String FWLX = "";//房屋类型
	String FWXZ = "";//房屋性质
	String FWJG = "";//房屋价格
	String FDCPMT = "";//房地产配套
	String JGSJ = "";//到期时间
	/**
	 * QXDM and QXDMMC are set independently, so changing one leaves the other untouched and
	 * nothing here keeps them in step.
	 */
	String QXDM = "";//区县代码
	String QXDMMC = "";//区县名称
	/**
	 * No check ties JSSYNX to KSSYNX, so an end value earlier than the start value is stored as
	 * given.
	 */
	String JSSYNX = "";//结束使用年限
	String KSSYNX = "";//开始使用年限
	/**
	 * FWYT1, FWYT2 and FWYT3 are separate slots with no ordering rule; setting FWYT2 does not
	 * require FWYT1 to be set first.
	 */
	String FWYT2 = "";//房屋用途2bak
	String FWYT3 = "";//房屋用途3bak
	String LJZMC = "";//栋号名称
	String HZL = "";//容积率
	String FWID = "";//房屋ID
	String HH = "";//户号
	String FWBH = "";//房屋编号
	String DYH = "";//栋号
	String DYMC = "";//栋号名称
	String LJZH = "";//楼号
	String SJC = "";//升降层
	String MYC = "";
	String ZZLC = "";//坐落楼层
	String YCTNJZMJ = "";//原产套内建筑面积
	String YCFTJZMJ = "";//原产分摊建筑面积
	String TDYT = "";//土地用途
	String QLXZ = "";//所有权性质
	String QLXZMC = "";//所有权性质名称
	String MPH = "";//门牌号
	String BDCDYH = "";//不动产单元号
	String FWYT1 = "";//房屋用途1
	String YCJZMJ = "";//原产建筑面积
	String OID = "";//id
	String LJZID = "";//楼id
	String ZJDYZT = "";//宗地抵押状态
	String CQZT = "";//持有状态
	String DYZT = "";
	String ZRZID = "";//自然幢ID
	String YSLH = "";
	String YBDCQZH = "";//不动产权证号bak
	String SFYCQ = "";//是否有产权
	/**
	 * Held as text like the other values, so "1,000" and "1000" are different strings and an
	 * equals check between them is false.
	 */
	String BDBZQSE = "";//不动产转权税额
	String YFWSUOQLR = "";//原房屋所有权人
	/**
	 * Like every getter here, returns "" until a setter runs, so an unset field and one set to ""
	 * look the same; after a setter receives null it returns null.
	 */
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getYCDXBFJZMJ() {
		return YCDXBFJZMJ;
	}
	public void setYCDXBFJZMJ(String yCDXBFJZMJ) {
		YCDXBFJZMJ = yCDXBFJZMJ;
	}
	public String getYCQTJZMJ() {
		return YCQTJZMJ;
	}
	public void setYCQTJZMJ(String yCQTJZMJ) {
		YCQTJZMJ = yCQTJZMJ;
	}
	public String getYCFTXS() {
		return YCFTXS;
	}
	public void setYCFTXS(String yCFTXS) {
		YCFTXS = yCFTXS;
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
	public String getSCDXBFJZMJ() {
		return SCDXBFJZMJ;
	}
	public void setSCDXBFJZMJ(String sCDXBFJZMJ) {
		SCDXBFJZMJ = sCDXBFJZMJ;
	}
	public String getSCQTJZMJ() {
		return SCQTJZMJ;
	}
	public void setSCQTJZMJ(String sCQTJZMJ) {
		SCQTJZMJ = sCQTJZMJ;
	}
	public String getSCFTJZMJ() {
		return SCFTJZMJ;
	}
	public void setSCFTJZMJ(String sCFTJZMJ) {
		SCFTJZMJ = sCFTJZMJ;
	}
	public String getZCS() {
		return ZCS;
	}
	public void setZCS(String zCS) {
		ZCS = zCS;
	}
	public String getSCFTXS() {
		return SCFTXS;
	}
	public void setSCFTXS(String sCFTXS) {
		SCFTXS = sCFTXS;
	}
	public String getHX() {
		return HX;
	}
	public void setHX(String hX) {
		HX = hX;
	}
	public String getHXJG() {
		return HXJG;
	}
	public void setHXJG(String hXJG) {
		HXJG = hXJG;
	}
	public String getGYTDMJ() {
		return GYTDMJ;
	}
	public void setGYTDMJ(String gYTDMJ) {
		GYTDMJ = gYTDMJ;
	}
	public String getFTTDMJ() {
		return FTTDMJ;
	}
	public void setFTTDMJ(String fTTDMJ) {
		FTTDMJ = fTTDMJ;
	}
	public String getDYTDMJ() {
		return DYTDMJ;
	}
	public void setDYTDMJ(String dYTDMJ) {
		DYTDMJ = dYTDMJ;
	}
	public String getFWLX() {
		return FWLX;
	}
	public void setFWLX(String fWLX) {
		FWLX = fWLX;
	}
	public String getFWXZ() {
		return FWXZ;
	}
	public void setFWXZ(String fWXZ) {
		FWXZ = fWXZ;
	}
	public String getFWJG() {
		return FWJG;
	}
	public void setFWJG(String fWJG) {
		FWJG = fWJG;
	}
	public String getFDCPMT() {
		return FDCPMT;
	}
	public void setFDCPMT(String fDCPMT) {
		FDCPMT = fDCPMT;
	}
	public String getJGSJ() {
		return JGSJ;
	}
	public void setJGSJ(String jGSJ) {
		JGSJ = jGSJ;
	}
	public String getQXDM() {
		return QXDM;
	}
	public void setQXDM(String qXDM) {
		QXDM = qXDM;
	}
	public String getJSSYNX() {
		return JSSYNX;
	}
	public void setJSSYNX(String jSSYNX) {
		JSSYNX = jSSYNX;
	}
	public String getKSSYNX() {
		return KSSYNX;
	}
	public void setKSSYNX(String kSSYNX) {
		KSSYNX = kSSYNX;
	}
	public String getFWYT2() {
		return FWYT2;
	}
	public void setFWYT2(String fWYT2) {
		FWYT2 = fWYT2;
	}
	public String getFWYT3() {
		return FWYT3;
	}
	public void setFWYT3(String fWYT3) {
		FWYT3 = fWYT3;
	}
	public String getLJZMC() {
		return LJZMC;
	}
	public void setLJZMC(String lJZMC) {
		LJZMC = lJZMC;
	}
	public String getHZL() {
		return HZL;
	}
	public void setHZL(String hZL) {
		HZL = hZL;
	}
	public String getFWID() {
		return FWID;
	}
	public void setFWID(String fWID) {
		FWID = fWID;
	}
	public String getHH() {
		return HH;
	}
	public void setHH(String hH) {
		HH = hH;
	}
	public String getFWBH() {
		return FWBH;
	}
	public void setFWBH(String fWBH) {
		FWBH = fWBH;
	}
	public String getDYH() {
		return DYH;
	}
	public void setDYH(String dYH) {
		DYH = dYH;
	}
	public String getDYMC() {
		return DYMC;
	}
	public void setDYMC(String dYMC) {
		DYMC = dYMC;
	}
	public String getLJZH() {
		return LJZH;
	}
	public void setLJZH(String lJZH) {
		LJZH = lJZH;
	}
	public String getSJC() {
		return SJC;
	}
	public void setSJC(String sJC) {
		SJC = sJC;
	}
	public String getMYC() {
		return MYC;
	}
	public void setMYC(String mYC) {
		MYC = mYC;
	}
	public String getZZLC() {
		return ZZLC;
	}
	public void setZZLC(String zZLC) {
		ZZLC = zZLC;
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
	public String getTDYT() {
		return TDYT;
	}
	public void setTDYT(String tDYT) {
		TDYT = tDYT;
	}
	public String getQLXZ() {
		return QLXZ;
	}
	public void setQLXZ(String qLXZ) {
		QLXZ = qLXZ;
	}
	public String getMPH() {
		return MPH;
	}
	public void setMPH(String mPH) {
		MPH = mPH;
	}
	public String getBDCDYH() {
		return BDCDYH;
	}
	public void setBDCDYH(String bDCDYH) {
		BDCDYH = bDCDYH;
	}
	public String getFWYT1() {
		return FWYT1;
	}
	public void setFWYT1(String fWYT1) {
		FWYT1 = fWYT1;
	}
	public String getYCJZMJ() {
		return YCJZMJ;
	}
	public void setYCJZMJ(String yCJZMJ) {
		YCJZMJ = yCJZMJ;
	}
	public String getOID() {
		return OID;
	}
	public void setOID(String oID) {
		OID = oID;
	}
	public String getLJZID() {
		return LJZID;
	}
	public void setLJZID(String lJZID) {
		LJZID = lJZID;
	}
	public String getZJDYZT() {
		return ZJDYZT;
	}
	public void setZJDYZT(String zJDYZT) {
		ZJDYZT = zJDYZT;
	}
	public String getCQZT() {
		return CQZT;
	}
	public void setCQZT(String cQZT) {
		CQZT = cQZT;
	}
	public String getDYZT() {
		return DYZT;
	}
	public void setDYZT(String dYZT) {
		DYZT = dYZT;
	}
	public String getZRZID() {
		return ZRZID;
	}
	public void setZRZID(String zRZID) {
		ZRZID = zRZID;
	}
	public String getYSLH() {
		return YSLH;
	}
	public void setYSLH(String ySLH) {
		YSLH = ySLH;
	}
	public String getYBDCQZH() {
		return YBDCQZH;
	}
	public void setYBDCQZH(String yBDCQZH) {
		YBDCQZH = yBDCQZH;
	}
	public String getSFYCQ() {
		return SFYCQ;
	}
	public void setSFYCQ(String sFYCQ) {
		SFYCQ = sFYCQ;
	}
	public String getBDBZQSE() {
		return BDBZQSE;
	}
	public void setBDBZQSE(String bDBZQSE) {
		BDBZQSE = bDBZQSE;
	}
	public String getYFWSUOQLR() {
		return YFWSUOQLR;
	}
	public void setYFWSUOQLR(String yFWSUOQLR) {
		YFWSUOQLR = yFWSUOQLR;
	}
	/**
	 * The accessors for QXDMMC and QLXZMC sit after all the others, although their fields are
	 * declared beside QXDM and QLXZ.
	 */
	public String getQXDMMC() {
		return QXDMMC;
	}
	public void setQXDMMC(String qXDMMC) {
		QXDMMC = qXDMMC;
	}
	/**
	 * Returns the stored text as is; it is not looked up from QLXZ, so it stays "" unless
	 * setQLXZMC is called.
	 */
	public String getQLXZMC() {
		return QLXZMC;
	}
	public void setQLXZMC(String qLXZMC) {
		QLXZMC = qLXZMC;
	}
}
