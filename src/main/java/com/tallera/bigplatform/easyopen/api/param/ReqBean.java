/*
 * Holds one request's values as a flat, mutable bean: a single class with many private fields,
 * each with a getter that returns it and a setter that replaces it. No method reads one field to
 * work out another, so every value goes in through a setter and comes out of its getter exactly as
 * stored, and the only shared state is the instance's own fields. Text values are kept as String
 * and point-in-time values as java.util.Date, with no parsing or formatting between the two. Every
 * field starts null except SQZSBS, and no call order is required.
 */
package com.tallera.bigplatform.easyopen.api.param;

import java.util.Date;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and fields are
 * filled only through the setters. The class does not override equals, hashCode or toString, so
 * two instances with identical field values are still unequal under equals. They also print as the
 * default object form.
 */
public class ReqBean {
    /**
     * Each String field here starts null, so a getter called before its setter returns null, not
     * an empty string. The accessor names copy the field's spelling exactly, including
     * underscores, as in getREC_ID. Renaming a field therefore means renaming its getter and
     * setter too, or callers keep compiling against the old names.
     */
    private String REC_ID;

    private String DYFS;

    private String QDJG;

    /**
     * Date fields hold whatever Date reference the setter was given, and no setter or getter makes
     * a copy. A caller that changes that Date object afterwards also changes the value this bean
     * reports.
     */
    private Date ZWLXQXZ;

    private String ZJGCDYFW;

    private String GYQK;

    private String DLRLXDH;

    private String SQRQZ;

    private Date QZRQ;

    private String DLRQZ;

    /**
     * A field with a trailing 2 is separate storage from the unsuffixed field of the same stem.
     * Setting QLRZJZL2 leaves QLRZJZL unchanged, and the reverse holds as well.
     */
    private String QLRZJZL2;

    private String QLRZJBH2;

    private String QLRTXDZ2;

    private String QLRYZBM2;

    private String DLR2;

    private String DYQNR;

    private String MJ;

    private String BDCLX;

    private String YBDCQZH;

    /**
     * SYQXQ1 is a String, while SYQXQ is a Date. The class never converts between them, so setting
     * one leaves the other as it was, including null.
     */
    private String SYQXQ1;

    /**
     * SYQXZ2 is a String, while SYQXZ is a Date. The same rule applies: no conversion, and each
     * holds only what its own setter stored.
     */
    private String SYQXZ2;

    /**
     * DYWMJ and DYWMJ1 are two independent String fields; nothing here keeps them equal.
     */
    private String DYWMJ;

    private String DLRZJLX;

    private String DLRZJBH;

    private String DLRZJLX2;

    private String DLRZJBH2;

    private String YHLX;

    private String GZWLX;

    private String LZ;

    private String BDBZQSE;

    /**
     * ZWLXQXS and ZWLXQXZ are separate Date fields. This class checks no ordering or relation
     * between any of its dates, so either can be null or later than the other.
     */
    private Date ZWLXQXS;

    private String DJQL;

    private String XYDZL;

    private String XYDDYH;

    private String ZL;

    private String DLRLXDH2;

    private String SQRQZ2;

    private Date QZRQ2;

    private String DLRQZ2;

    private String BDCDYH;

    private String YT;

    private String DJLX;

    private String REQNO;

    private Date REQDATE;

    private String BLR;

    private String QLR2;

    /**
     * SYQXQ is stored as a Date, unlike the String field SYQXQ1. Callers pick the matching
     * accessor by type, and the compiler rejects passing a String here.
     */
    private Date SYQXQ;

    /**
     * SYQXZ is a Date, unlike the String field SYQXZ2. Either can be set without the other.
     */
    private Date SYQXZ;

    private String GZQK;

    private String GZYY;

    private String YYSX;

    private String ZJGCZL;

    private String FDDBR2;

    private String FRLXDH2;

    private String UNIT;

    private String QLR;

    private String QLRZJZL;

    private String QLRZJBH;

    private String QLRDWXZ;

    private String QLRTXDZ;

    private String QLRYZBM;

    private String TDQLR;

    private String FDDBR;

    private String FRLXDH;

    private String DLR;

    private String DLRZYZGZSH;

    private String DLRJGMC;

    private String QLRDWXZ2;

    private String DLRZYZGZSH2;

    private String DLRJGMC2;

    private String QLLX;

    private String BZ;

    private String ZXYYYY;

    private String BZQK;

    private String BZYY;

    private String DJYY;

    private String QSLYZM;

    private String SQDJNR;

    /**
     * SQZSBS is the only field with an initializer, so a new instance reports "0" from getSQZSBS
     * until the setter is called. Calling the setter with null replaces the default, and the
     * getter then returns null.
     */
    private String SQZSBS="0";

    private String SQFBCZ;

    private String QTDJQL;

    private String QTDJLX;

    private String YGZMH;

    private String DYYGZMH;

    private Date JYRQ;

    private String FCJZ;

    private String PGJZ;

    private String CZR;

    private String CQLY;

    private String DZSF;

    private String YWLX;

    private String FOUR_CODE;

    private String QLXZ;

    private String HOUSE_ID;

    private String QXDM;

    /**
     * MJ1, YT1 and QLXZ1 are separate from MJ, YT and QLXZ. Each getter returns only its own
     * field, with no fallback to the other member of the pair.
     */
    private String MJ1;

    private String YT1;

    private String QLXZ1;

    private String GLQY;

    private String SHQK;

    private String MJXSSM;

    private String GBHZMLX;

    private Date LDCBQXQ;

    private Date LDCBQXZ;

    private String SYJZE;

    private String SYJBZYJ;

    private String SYJJNQK;

    private String JGYSBABBH;

    private Date JGYSBASJ;

    private String GHYSZMBH;

    private Date GHYSRQ;

    private String SFBCG;

    private String GZNR;

    private String DYWMJ1;

    /**
     * Fields with a trailing 3 are a third independent copy of their stem: QLR, QLR2 and QLR3 are
     * three separate values, each set and read on its own.
     */
    private String QLR3;

    private String QLRZJZL3;

    private String QLRZJBH3;

    private String QLRTXDZ3;

    private String QLRYZBM3;

    private String DLR3;

    private String DLRZJLX3;

    private String DLRZJBH3;

    private String DLRLXDH3;

    private String FDDBR3;

    private String FRLXDH3;

    private String DLRJGMC3;

    private String JSJE;

    private String ZXYY;

    private String CSLB;

    /**
     * BZ, BZ1 and BZ2 are three separate String fields. Writing one never changes the other two.
     */
    private String BZ1;

    private String SQRQZ3;

    private String DLRQZ3;

    private Date QZRQ3;

    private String DJYY1;

    private String BDBZQSE2;

    private String BZ2;

    private String DYYGZMH2;

    private String TDYTMC;

    private String QX;

    private String FWCB;

    private Date YGYDQXQ;

    private Date YGYDQXZ;

    private String JY_ZTXM;

    private String JY_ZJHM;

    private String JY_HTBH;

    private String YTDSYQZH;

    private String TAX_APPLYGOAL;

    private String TAX_HOUSENUM;

    private String TAX_ISAPPLYREDUCE;

    private String TAX_DUTIESTAX;

    private String TAX_REDUCETAX;

    private String TAX_REALPAYTAX;

    private Date JGRQ;

    private String SFKJE;

    private Date JY_BARQ;

    private Date JY_JYRQ;

    private String BHZZSJE;

    /**
     * RQ is a String, while QZRQ, JYRQ, JGRQ, GHYSRQ, JY_BARQ and JY_JYRQ are Dates. A value
     * stored in RQ is not parsed and is returned as the same text.
     */
    private String RQ;

    /**
     * Getters return the field as stored, with no trimming, defaulting or null check. Null comes
     * back as null, and an empty string comes back as an empty string.
     */
    public String getREC_ID() {
        return REC_ID;
    }

    /**
     * Setters assign the argument directly without validation. Null, empty or any other text is
     * accepted and replaces the earlier value, and a second call simply overwrites the first.
     */
    public void setREC_ID(String rEC_ID) {
        this.REC_ID = rEC_ID;
    }

    public String getDYFS() {
        return DYFS;
    }

    public void setDYFS(String dYFS) {
        this.DYFS = dYFS;
    }

    public String getQDJG() {
        return QDJG;
    }

    public void setQDJG(String qDJG) {
        this.QDJG = qDJG;
    }

    /**
     * Returns the stored Date object itself, not a copy. Calling setTime on the result changes
     * ZWLXQXZ inside this bean.
     */
    public Date getZWLXQXZ() {
        return ZWLXQXZ;
    }

    /**
     * Keeps the caller's Date reference, so a later change to that object by the caller shows up
     * through getZWLXQXZ.
     */
    public void setZWLXQXZ(Date zWLXQXZ) {
        this.ZWLXQXZ = zWLXQXZ;
    }

    public String getZJGCDYFW() {
        return ZJGCDYFW;
    }

    public void setZJGCDYFW(String zJGCDYFW) {
        this.ZJGCDYFW = zJGCDYFW;
    }

    public String getGYQK() {
        return GYQK;
    }

    public void setGYQK(String gYQK) {
        this.GYQK = gYQK;
    }

    public String getDLRLXDH() {
        return DLRLXDH;
    }

    public void setDLRLXDH(String dLRLXDH) {
        this.DLRLXDH = dLRLXDH;
    }

    public String getSQRQZ() {
        return SQRQZ;
    }

    public void setSQRQZ(String sQRQZ) {
        this.SQRQZ = sQRQZ;
    }

    /**
     * Like every Date getter here, it hands back the stored reference, and null if the setter was
     * never called or was given null.
     */
    public Date getQZRQ() {
        return QZRQ;
    }

    public void setQZRQ(Date qZRQ) {
        this.QZRQ = qZRQ;
    }

    public String getDLRQZ() {
        return DLRQZ;
    }

    public void setDLRQZ(String dLRQZ) {
        this.DLRQZ = dLRQZ;
    }

    public String getQLRZJZL2() {
        return QLRZJZL2;
    }

    public void setQLRZJZL2(String qLRZJZL2) {
        this.QLRZJZL2 = qLRZJZL2;
    }

    public String getQLRZJBH2() {
        return QLRZJBH2;
    }

    public void setQLRZJBH2(String qLRZJBH2) {
        this.QLRZJBH2 = qLRZJBH2;
    }

    public String getQLRTXDZ2() {
        return QLRTXDZ2;
    }

    public void setQLRTXDZ2(String qLRTXDZ2) {
        this.QLRTXDZ2 = qLRTXDZ2;
    }

    public String getQLRYZBM2() {
        return QLRYZBM2;
    }

    public void setQLRYZBM2(String qLRYZBM2) {
        this.QLRYZBM2 = qLRYZBM2;
    }

    public String getDLR2() {
        return DLR2;
    }

    public void setDLR2(String dLR2) {
        this.DLR2 = dLR2;
    }

    public String getDYQNR() {
        return DYQNR;
    }

    public void setDYQNR(String dYQNR) {
        this.DYQNR = dYQNR;
    }

    public String getMJ() {
        return MJ;
    }

    public void setMJ(String mJ) {
        this.MJ = mJ;
    }

    public String getBDCLX() {
        return BDCLX;
    }

    public void setBDCLX(String bDCLX) {
        this.BDCLX = bDCLX;
    }

    public String getYBDCQZH() {
        return YBDCQZH;
    }

    public void setYBDCQZH(String yBDCQZH) {
        this.YBDCQZH = yBDCQZH;
    }

    public String getSYQXQ1() {
        return SYQXQ1;
    }

    public void setSYQXQ1(String sYQXQ1) {
        this.SYQXQ1 = sYQXQ1;
    }

    public String getSYQXZ2() {
        return SYQXZ2;
    }

    public void setSYQXZ2(String sYQXZ2) {
        this.SYQXZ2 = sYQXZ2;
    }

    public String getDYWMJ() {
        return DYWMJ;
    }

    public void setDYWMJ(String dYWMJ) {
        this.DYWMJ = dYWMJ;
    }

    public String getDLRZJLX() {
        return DLRZJLX;
    }

    public void setDLRZJLX(String dLRZJLX) {
        this.DLRZJLX = dLRZJLX;
    }

    public String getDLRZJBH() {
        return DLRZJBH;
    }

    public void setDLRZJBH(String dLRZJBH) {
        this.DLRZJBH = dLRZJBH;
    }

    public String getDLRZJLX2() {
        return DLRZJLX2;
    }

    public void setDLRZJLX2(String dLRZJLX2) {
        this.DLRZJLX2 = dLRZJLX2;
    }

    public String getDLRZJBH2() {
        return DLRZJBH2;
    }

    public void setDLRZJBH2(String dLRZJBH2) {
        this.DLRZJBH2 = dLRZJBH2;
    }

    public String getYHLX() {
        return YHLX;
    }

    public void setYHLX(String yHLX) {
        this.YHLX = yHLX;
    }

    public String getGZWLX() {
        return GZWLX;
    }

    public void setGZWLX(String gZWLX) {
        this.GZWLX = gZWLX;
    }

    public String getLZ() {
        return LZ;
    }

    public void setLZ(String lZ) {
        this.LZ = lZ;
    }

    public String getBDBZQSE() {
        return BDBZQSE;
    }

    public void setBDBZQSE(String bDBZQSE) {
        this.BDBZQSE = bDBZQSE;
    }

    public Date getZWLXQXS() {
        return ZWLXQXS;
    }

    public void setZWLXQXS(Date zWLXQXS) {
        this.ZWLXQXS = zWLXQXS;
    }

    public String getDJQL() {
        return DJQL;
    }

    public void setDJQL(String dJQL) {
        this.DJQL = dJQL;
    }

    public String getXYDZL() {
        return XYDZL;
    }

    public void setXYDZL(String xYDZL) {
        this.XYDZL = xYDZL;
    }

    public String getXYDDYH() {
        return XYDDYH;
    }

    public void setXYDDYH(String xYDDYH) {
        this.XYDDYH = xYDDYH;
    }

    public String getZL() {
        return ZL;
    }

    public void setZL(String zL) {
        this.ZL = zL;
    }

    public String getDLRLXDH2() {
        return DLRLXDH2;
    }

    public void setDLRLXDH2(String dLRLXDH2) {
        this.DLRLXDH2 = dLRLXDH2;
    }

    public String getSQRQZ2() {
        return SQRQZ2;
    }

    public void setSQRQZ2(String sQRQZ2) {
        this.SQRQZ2 = sQRQZ2;
    }

    public Date getQZRQ2() {
        return QZRQ2;
    }

    public void setQZRQ2(Date qZRQ2) {
        this.QZRQ2 = qZRQ2;
    }

    public String getDLRQZ2() {
        return DLRQZ2;
    }

    public void setDLRQZ2(String dLRQZ2) {
        this.DLRQZ2 = dLRQZ2;
    }

    public String getBDCDYH() {
        return BDCDYH;
    }

    public void setBDCDYH(String bDCDYH) {
        this.BDCDYH = bDCDYH;
    }

    public String getYT() {
        return YT;
    }

    public void setYT(String yT) {
        this.YT = yT;
    }

    public String getDJLX() {
        return DJLX;
    }

    public void setDJLX(String dJLX) {
        this.DJLX = dJLX;
    }

    public String getREQNO() {
        return REQNO;
    }

    public void setREQNO(String rEQNO) {
        this.REQNO = rEQNO;
    }

    public Date getREQDATE() {
        return REQDATE;
    }

    public void setREQDATE(Date rEQDATE) {
        this.REQDATE = rEQDATE;
    }

    public String getBLR() {
        return BLR;
    }

    public void setBLR(String bLR) {
        this.BLR = bLR;
    }

    public String getQLR2() {
        return QLR2;
    }

    public void setQLR2(String qLR2) {
        this.QLR2 = qLR2;
    }

    /**
     * SYQXQ is returned as a Date; the String field SYQXQ1 is never consulted, even when SYQXQ is
     * null.
     */
    public Date getSYQXQ() {
        return SYQXQ;
    }

    /**
     * Stores only the Date field. SYQXQ1 keeps its own value, so the two can disagree.
     */
    public void setSYQXQ(Date sYQXQ) {
        this.SYQXQ = sYQXQ;
    }

    public Date getSYQXZ() {
        return SYQXZ;
    }

    public void setSYQXZ(Date sYQXZ) {
        this.SYQXZ = sYQXZ;
    }

    public String getGZQK() {
        return GZQK;
    }

    public void setGZQK(String gZQK) {
        this.GZQK = gZQK;
    }

    public String getGZYY() {
        return GZYY;
    }

    public void setGZYY(String gZYY) {
        this.GZYY = gZYY;
    }

    public String getYYSX() {
        return YYSX;
    }

    public void setYYSX(String yYSX) {
        this.YYSX = yYSX;
    }

    public String getZJGCZL() {
        return ZJGCZL;
    }

    public void setZJGCZL(String zJGCZL) {
        this.ZJGCZL = zJGCZL;
    }

    public String getFDDBR2() {
        return FDDBR2;
    }

    public void setFDDBR2(String fDDBR2) {
        this.FDDBR2 = fDDBR2;
    }

    public String getFRLXDH2() {
        return FRLXDH2;
    }

    public void setFRLXDH2(String fRLXDH2) {
        this.FRLXDH2 = fRLXDH2;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String uNIT) {
        this.UNIT = uNIT;
    }

    public String getQLR() {
        return QLR;
    }

    public void setQLR(String qLR) {
        this.QLR = qLR;
    }

    public String getQLRZJZL() {
        return QLRZJZL;
    }

    public void setQLRZJZL(String qLRZJZL) {
        this.QLRZJZL = qLRZJZL;
    }

    public String getQLRZJBH() {
        return QLRZJBH;
    }

    public void setQLRZJBH(String qLRZJBH) {
        this.QLRZJBH = qLRZJBH;
    }

    public String getQLRDWXZ() {
        return QLRDWXZ;
    }

    public void setQLRDWXZ(String qLRDWXZ) {
        this.QLRDWXZ = qLRDWXZ;
    }

    public String getQLRTXDZ() {
        return QLRTXDZ;
    }

    public void setQLRTXDZ(String qLRTXDZ) {
        this.QLRTXDZ = qLRTXDZ;
    }

    public String getQLRYZBM() {
        return QLRYZBM;
    }

    public void setQLRYZBM(String qLRYZBM) {
        this.QLRYZBM = qLRYZBM;
    }

    public String getTDQLR() {
        return TDQLR;
    }

    public void setTDQLR(String tDQLR) {
        this.TDQLR = tDQLR;
    }

    public String getFDDBR() {
        return FDDBR;
    }

    public void setFDDBR(String fDDBR) {
        this.FDDBR = fDDBR;
    }

    public String getFRLXDH() {
        return FRLXDH;
    }

    public void setFRLXDH(String fRLXDH) {
        this.FRLXDH = fRLXDH;
    }

    public String getDLR() {
        return DLR;
    }

    public void setDLR(String dLR) {
        this.DLR = dLR;
    }

    public String getDLRZYZGZSH() {
        return DLRZYZGZSH;
    }

    public void setDLRZYZGZSH(String dLRZYZGZSH) {
        this.DLRZYZGZSH = dLRZYZGZSH;
    }

    public String getDLRJGMC() {
        return DLRJGMC;
    }

    public void setDLRJGMC(String dLRJGMC) {
        this.DLRJGMC = dLRJGMC;
    }

    public String getQLRDWXZ2() {
        return QLRDWXZ2;
    }

    public void setQLRDWXZ2(String qLRDWXZ2) {
        this.QLRDWXZ2 = qLRDWXZ2;
    }

    public String getDLRZYZGZSH2() {
        return DLRZYZGZSH2;
    }

    public void setDLRZYZGZSH2(String dLRZYZGZSH2) {
        this.DLRZYZGZSH2 = dLRZYZGZSH2;
    }

    public String getDLRJGMC2() {
        return DLRJGMC2;
    }

    public void setDLRJGMC2(String dLRJGMC2) {
        this.DLRJGMC2 = dLRJGMC2;
    }

    public String getQLLX() {
        return QLLX;
    }

    public void setQLLX(String qLLX) {
        this.QLLX = qLLX;
    }

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String bZ) {
        this.BZ = bZ;
    }

    public String getZXYYYY() {
        return ZXYYYY;
    }

    public void setZXYYYY(String zXYYYY) {
        this.ZXYYYY = zXYYYY;
    }

    public String getBZQK() {
        return BZQK;
    }

    public void setBZQK(String bZQK) {
        this.BZQK = bZQK;
    }

    public String getBZYY() {
        return BZYY;
    }

    public void setBZYY(String bZYY) {
        this.BZYY = bZYY;
    }

    public String getDJYY() {
        return DJYY;
    }

    public void setDJYY(String dJYY) {
        this.DJYY = dJYY;
    }

    public String getQSLYZM() {
        return QSLYZM;
    }

    public void setQSLYZM(String qSLYZM) {
        this.QSLYZM = qSLYZM;
    }

    public String getSQDJNR() {
        return SQDJNR;
    }

    public void setSQDJNR(String sQDJNR) {
        this.SQDJNR = sQDJNR;
    }

    /**
     * Returns "0" on a fresh instance because of the field initializer, and otherwise the last
     * value set, including null.
     */
    public String getSQZSBS() {
        return SQZSBS;
    }

    /**
     * No check is made here, so null or an empty string replaces the default "0" for the rest of
     * the instance's life.
     */
    public void setSQZSBS(String sQZSBS) {
        this.SQZSBS = sQZSBS;
    }

    public String getSQFBCZ() {
        return SQFBCZ;
    }

    public void setSQFBCZ(String sQFBCZ) {
        this.SQFBCZ = sQFBCZ;
    }

    public String getQTDJQL() {
        return QTDJQL;
    }

    public void setQTDJQL(String qTDJQL) {
        this.QTDJQL = qTDJQL;
    }

    public String getQTDJLX() {
        return QTDJLX;
    }

    public void setQTDJLX(String qTDJLX) {
        this.QTDJLX = qTDJLX;
    }

    public String getYGZMH() {
        return YGZMH;
    }

    public void setYGZMH(String yGZMH) {
        this.YGZMH = yGZMH;
    }

    public String getDYYGZMH() {
        return DYYGZMH;
    }

    public void setDYYGZMH(String dYYGZMH) {
        this.DYYGZMH = dYYGZMH;
    }

    public Date getJYRQ() {
        return JYRQ;
    }

    public void setJYRQ(Date jYRQ) {
        this.JYRQ = jYRQ;
    }

    public String getFCJZ() {
        return FCJZ;
    }

    public void setFCJZ(String fCJZ) {
        this.FCJZ = fCJZ;
    }

    public String getPGJZ() {
        return PGJZ;
    }

    public void setPGJZ(String pGJZ) {
        this.PGJZ = pGJZ;
    }

    public String getCZR() {
        return CZR;
    }

    public void setCZR(String cZR) {
        this.CZR = cZR;
    }

    public String getCQLY() {
        return CQLY;
    }

    public void setCQLY(String cQLY) {
        this.CQLY = cQLY;
    }

    public String getDZSF() {
        return DZSF;
    }

    public void setDZSF(String dZSF) {
        this.DZSF = dZSF;
    }

    public String getYWLX() {
        return YWLX;
    }

    public void setYWLX(String yWLX) {
        this.YWLX = yWLX;
    }

    public String getFOUR_CODE() {
        return FOUR_CODE;
    }

    public void setFOUR_CODE(String fOUR_CODE) {
        this.FOUR_CODE = fOUR_CODE;
    }

    public String getQLXZ() {
        return QLXZ;
    }

    public void setQLXZ(String qLXZ) {
        this.QLXZ = qLXZ;
    }

    public String getHOUSE_ID() {
        return HOUSE_ID;
    }

    public void setHOUSE_ID(String hOUSE_ID) {
        this.HOUSE_ID = hOUSE_ID;
    }

    public String getQXDM() {
        return QXDM;
    }

    public void setQXDM(String qXDM) {
        this.QXDM = qXDM;
    }

    /**
     * Reads only MJ1. A null here says nothing about MJ, which is held and set separately.
     */
    public String getMJ1() {
        return MJ1;
    }

    public void setMJ1(String mJ1) {
        this.MJ1 = mJ1;
    }

    public String getYT1() {
        return YT1;
    }

    public void setYT1(String yT1) {
        this.YT1 = yT1;
    }

    public String getQLXZ1() {
        return QLXZ1;
    }

    public void setQLXZ1(String qLXZ1) {
        this.QLXZ1 = qLXZ1;
    }

    public String getGLQY() {
        return GLQY;
    }

    public void setGLQY(String gLQY) {
        this.GLQY = gLQY;
    }

    public String getSHQK() {
        return SHQK;
    }

    public void setSHQK(String sHQK) {
        this.SHQK = sHQK;
    }

    public String getMJXSSM() {
        return MJXSSM;
    }

    public void setMJXSSM(String mJXSSM) {
        this.MJXSSM = mJXSSM;
    }

    public String getGBHZMLX() {
        return GBHZMLX;
    }

    public void setGBHZMLX(String gBHZMLX) {
        this.GBHZMLX = gBHZMLX;
    }

    public Date getLDCBQXQ() {
        return LDCBQXQ;
    }

    public void setLDCBQXQ(Date lDCBQXQ) {
        this.LDCBQXQ = lDCBQXQ;
    }

    public Date getLDCBQXZ() {
        return LDCBQXZ;
    }

    public void setLDCBQXZ(Date lDCBQXZ) {
        this.LDCBQXZ = lDCBQXZ;
    }

    public String getSYJZE() {
        return SYJZE;
    }

    public void setSYJZE(String sYJZE) {
        this.SYJZE = sYJZE;
    }

    public String getSYJBZYJ() {
        return SYJBZYJ;
    }

    public void setSYJBZYJ(String sYJBZYJ) {
        this.SYJBZYJ = sYJBZYJ;
    }

    public String getSYJJNQK() {
        return SYJJNQK;
    }

    public void setSYJJNQK(String sYJJNQK) {
        this.SYJJNQK = sYJJNQK;
    }

    public String getJGYSBABBH() {
        return JGYSBABBH;
    }

    public void setJGYSBABBH(String jGYSBABBH) {
        this.JGYSBABBH = jGYSBABBH;
    }

    public Date getJGYSBASJ() {
        return JGYSBASJ;
    }

    public void setJGYSBASJ(Date jGYSBASJ) {
        this.JGYSBASJ = jGYSBASJ;
    }

    public String getGHYSZMBH() {
        return GHYSZMBH;
    }

    public void setGHYSZMBH(String gHYSZMBH) {
        this.GHYSZMBH = gHYSZMBH;
    }

    public Date getGHYSRQ() {
        return GHYSRQ;
    }

    public void setGHYSRQ(Date gHYSRQ) {
        this.GHYSRQ = gHYSRQ;
    }

    public String getSFBCG() {
        return SFBCG;
    }

    public void setSFBCG(String sFBCG) {
        this.SFBCG = sFBCG;
    }

    public String getGZNR() {
        return GZNR;
    }

    public void setGZNR(String gZNR) {
        this.GZNR = gZNR;
    }

    /**
     * Reads only DYWMJ1. Its value is independent of DYWMJ, and neither is derived from the other.
     */
    public String getDYWMJ1() {
        return DYWMJ1;
    }

    public void setDYWMJ1(String dYWMJ1) {
        this.DYWMJ1 = dYWMJ1;
    }

    /**
     * Returns the third QLR field. Calls to setQLR or setQLR2 never change what this getter
     * returns.
     */
    public String getQLR3() {
        return QLR3;
    }

    public void setQLR3(String qLR3) {
        this.QLR3 = qLR3;
    }

    public String getQLRZJZL3() {
        return QLRZJZL3;
    }

    public void setQLRZJZL3(String qLRZJZL3) {
        this.QLRZJZL3 = qLRZJZL3;
    }

    public String getQLRZJBH3() {
        return QLRZJBH3;
    }

    public void setQLRZJBH3(String qLRZJBH3) {
        this.QLRZJBH3 = qLRZJBH3;
    }

    public String getQLRTXDZ3() {
        return QLRTXDZ3;
    }

    public void setQLRTXDZ3(String qLRTXDZ3) {
        this.QLRTXDZ3 = qLRTXDZ3;
    }

    public String getQLRYZBM3() {
        return QLRYZBM3;
    }

    public void setQLRYZBM3(String qLRYZBM3) {
        this.QLRYZBM3 = qLRYZBM3;
    }

    public String getDLR3() {
        return DLR3;
    }

    public void setDLR3(String dLR3) {
        this.DLR3 = dLR3;
    }

    public String getDLRZJLX3() {
        return DLRZJLX3;
    }

    public void setDLRZJLX3(String dLRZJLX3) {
        this.DLRZJLX3 = dLRZJLX3;
    }

    public String getDLRZJBH3() {
        return DLRZJBH3;
    }

    public void setDLRZJBH3(String dLRZJBH3) {
        this.DLRZJBH3 = dLRZJBH3;
    }

    public String getDLRLXDH3() {
        return DLRLXDH3;
    }

    public void setDLRLXDH3(String dLRLXDH3) {
        this.DLRLXDH3 = dLRLXDH3;
    }

    public String getFDDBR3() {
        return FDDBR3;
    }

    public void setFDDBR3(String fDDBR3) {
        this.FDDBR3 = fDDBR3;
    }

    public String getFRLXDH3() {
        return FRLXDH3;
    }

    public void setFRLXDH3(String fRLXDH3) {
        this.FRLXDH3 = fRLXDH3;
    }

    public String getDLRJGMC3() {
        return DLRJGMC3;
    }

    public void setDLRJGMC3(String dLRJGMC3) {
        this.DLRJGMC3 = dLRJGMC3;
    }

    public String getJSJE() {
        return JSJE;
    }

    public void setJSJE(String jSJE) {
        this.JSJE = jSJE;
    }

    public String getZXYY() {
        return ZXYY;
    }

    public void setZXYY(String zXYY) {
        this.ZXYY = zXYY;
    }

    public String getCSLB() {
        return CSLB;
    }

    public void setCSLB(String cSLB) {
        this.CSLB = cSLB;
    }

    public String getBZ1() {
        return BZ1;
    }

    public void setBZ1(String bZ1) {
        this.BZ1 = bZ1;
    }

    public String getSQRQZ3() {
        return SQRQZ3;
    }

    public void setSQRQZ3(String sQRQZ3) {
        this.SQRQZ3 = sQRQZ3;
    }

    public String getDLRQZ3() {
        return DLRQZ3;
    }

    public void setDLRQZ3(String dLRQZ3) {
        this.DLRQZ3 = dLRQZ3;
    }

    /**
     * QZRQ3 is the third of three independent Date fields, alongside QZRQ and QZRQ2. Each returns
     * its own stored reference without copying.
     */
    public Date getQZRQ3() {
        return QZRQ3;
    }

    public void setQZRQ3(Date qZRQ3) {
        this.QZRQ3 = qZRQ3;
    }

    public String getDJYY1() {
        return DJYY1;
    }

    public void setDJYY1(String dJYY1) {
        this.DJYY1 = dJYY1;
    }

    public String getBDBZQSE2() {
        return BDBZQSE2;
    }

    public void setBDBZQSE2(String bDBZQSE2) {
        this.BDBZQSE2 = bDBZQSE2;
    }

    public String getBZ2() {
        return BZ2;
    }

    public void setBZ2(String bZ2) {
        this.BZ2 = bZ2;
    }

    public String getDYYGZMH2() {
        return DYYGZMH2;
    }

    public void setDYYGZMH2(String dYYGZMH2) {
        this.DYYGZMH2 = dYYGZMH2;
    }

    public String getTDYTMC() {
        return TDYTMC;
    }

    public void setTDYTMC(String tDYTMC) {
        this.TDYTMC = tDYTMC;
    }

    public String getQX() {
        return QX;
    }

    public void setQX(String qX) {
        this.QX = qX;
    }

    public String getFWCB() {
        return FWCB;
    }

    public void setFWCB(String fWCB) {
        this.FWCB = fWCB;
    }

    public Date getYGYDQXQ() {
        return YGYDQXQ;
    }

    public void setYGYDQXQ(Date yGYDQXQ) {
        this.YGYDQXQ = yGYDQXQ;
    }

    public Date getYGYDQXZ() {
        return YGYDQXZ;
    }

    public void setYGYDQXZ(Date yGYDQXZ) {
        this.YGYDQXZ = yGYDQXZ;
    }

    public String getJY_ZTXM() {
        return JY_ZTXM;
    }

    public void setJY_ZTXM(String jY_ZTXM) {
        this.JY_ZTXM = jY_ZTXM;
    }

    public String getJY_ZJHM() {
        return JY_ZJHM;
    }

    public void setJY_ZJHM(String jY_ZJHM) {
        this.JY_ZJHM = jY_ZJHM;
    }

    public String getJY_HTBH() {
        return JY_HTBH;
    }

    public void setJY_HTBH(String jY_HTBH) {
        this.JY_HTBH = jY_HTBH;
    }

    public String getYTDSYQZH() {
        return YTDSYQZH;
    }

    public void setYTDSYQZH(String yTDSYQZH) {
        this.YTDSYQZH = yTDSYQZH;
    }

    public String getTAX_APPLYGOAL() {
        return TAX_APPLYGOAL;
    }

    public void setTAX_APPLYGOAL(String tAX_APPLYGOAL) {
        this.TAX_APPLYGOAL = tAX_APPLYGOAL;
    }

    public String getTAX_HOUSENUM() {
        return TAX_HOUSENUM;
    }

    public void setTAX_HOUSENUM(String tAX_HOUSENUM) {
        this.TAX_HOUSENUM = tAX_HOUSENUM;
    }

    public String getTAX_ISAPPLYREDUCE() {
        return TAX_ISAPPLYREDUCE;
    }

    public void setTAX_ISAPPLYREDUCE(String tAX_ISAPPLYREDUCE) {
        this.TAX_ISAPPLYREDUCE = tAX_ISAPPLYREDUCE;
    }

    public String getTAX_DUTIESTAX() {
        return TAX_DUTIESTAX;
    }

    public void setTAX_DUTIESTAX(String tAX_DUTIESTAX) {
        this.TAX_DUTIESTAX = tAX_DUTIESTAX;
    }

    public String getTAX_REDUCETAX() {
        return TAX_REDUCETAX;
    }

    public void setTAX_REDUCETAX(String tAX_REDUCETAX) {
        this.TAX_REDUCETAX = tAX_REDUCETAX;
    }

    public String getTAX_REALPAYTAX() {
        return TAX_REALPAYTAX;
    }

    public void setTAX_REALPAYTAX(String tAX_REALPAYTAX) {
        this.TAX_REALPAYTAX = tAX_REALPAYTAX;
    }

    /**
     * Returns the stored Date reference for JGRQ, and null until the setter is called.
     */
    public Date getJGRQ() {
        return JGRQ;
    }

    public void setJGRQ(Date jGRQ) {
        this.JGRQ = jGRQ;
    }

    public String getSFKJE() {
        return SFKJE;
    }

    public void setSFKJE(String sFKJE) {
        this.SFKJE = sFKJE;
    }

    public Date getJY_BARQ() {
        return JY_BARQ;
    }

    public void setJY_BARQ(Date jY_BARQ) {
        this.JY_BARQ = jY_BARQ;
    }

    public Date getJY_JYRQ() {
        return JY_JYRQ;
    }

    public void setJY_JYRQ(Date jY_JYRQ) {
        this.JY_JYRQ = jY_JYRQ;
    }

    public String getBHZZSJE() {
        return BHZZSJE;
    }

    public void setBHZZSJE(String bHZZSJE) {
        this.BHZZSJE = bHZZSJE;
    }

    /**
     * Returns RQ as the same String that was set, not a Date. Any date parsing is left to the
     * caller.
     */
    public String getRQ() {
        return RQ;
    }

    /**
     * Accepts any String, including one that is not a date and null, and stores it unchanged.
     */
    public void setRQ(String rQ) {
        this.RQ = rQ;
    }
}
