/*
 * Plain data holder for the existing-home sale contract form. It pairs seller fields (QLR,
 * QLRZJBH) with buyer fields suffixed 2, plus property, price and signing details. Every field is
 * a String, so area, price and date arrive already formatted, and nothing here parses or checks
 * them. Getter and setter names keep the uppercase field names unchanged, and each accessor only
 * reads or writes its field.
 */
package com.tallera.bigplatform.easyopen.api.param;

/**
 * 存量房买卖合同电子表单（wst.getstockHouseContractform.get，预告登记约定）
 */
public class ElectronicFormBean {
    /** rec_id */
    private String SLID;
    /** 合同编号 */
    private String HTBH;
    /** 坐落 */
    private String ZL;
    /** 不动产单元号 */
    private String BDCDYH;
    /** 原不动产权证号 */
    private String YBDCQZH;
    /** 建筑面积 */
    private String SCJZMJ;
    /** 房屋用途 */
    private String FWYT;
    /** 出卖人 */
    private String QLR;
    /** 出卖人证件号码 */
    private String QLRZJBH;
    /** 买受人 */
    private String QLR2;
    /** 买受人证件号码 */
    private String QLRZJBH2;
    /** 成交价格 */
    private String QDJG;
    /** 签订日期 */
    private String JYRQ;
    /** 签订地点 */
    private String QDDD;

    public String getSLID() {
        return SLID;
    }

    public void setSLID(String SLID) {
        this.SLID = SLID;
    }

    public String getHTBH() {
        return HTBH;
    }

    public void setHTBH(String HTBH) {
        this.HTBH = HTBH;
    }

    public String getZL() {
        return ZL;
    }

    public void setZL(String ZL) {
        this.ZL = ZL;
    }

    public String getBDCDYH() {
        return BDCDYH;
    }

    public void setBDCDYH(String BDCDYH) {
        this.BDCDYH = BDCDYH;
    }

    public String getYBDCQZH() {
        return YBDCQZH;
    }

    public void setYBDCQZH(String YBDCQZH) {
        this.YBDCQZH = YBDCQZH;
    }

    /**
     * The area is plain text with no unit attached; whoever fills the form decides its format.
     */
    public String getSCJZMJ() {
        return SCJZMJ;
    }

    public void setSCJZMJ(String SCJZMJ) {
        this.SCJZMJ = SCJZMJ;
    }

    public String getFWYT() {
        return FWYT;
    }

    public void setFWYT(String FWYT) {
        this.FWYT = FWYT;
    }

    public String getQLR() {
        return QLR;
    }

    public void setQLR(String QLR) {
        this.QLR = QLR;
    }

    public String getQLRZJBH() {
        return QLRZJBH;
    }

    public void setQLRZJBH(String QLRZJBH) {
        this.QLRZJBH = QLRZJBH;
    }

    public String getQLR2() {
        return QLR2;
    }

    public void setQLR2(String QLR2) {
        this.QLR2 = QLR2;
    }

    public String getQLRZJBH2() {
        return QLRZJBH2;
    }

    public void setQLRZJBH2(String QLRZJBH2) {
        this.QLRZJBH2 = QLRZJBH2;
    }

    /**
     * The price is kept as text, so no rounding or currency handling happens here.
     */
    public String getQDJG() {
        return QDJG;
    }

    public void setQDJG(String QDJG) {
        this.QDJG = QDJG;
    }

    /**
     * The signing date is stored as text in whatever format the source supplies.
     */
    public String getJYRQ() {
        return JYRQ;
    }

    public void setJYRQ(String JYRQ) {
        this.JYRQ = JYRQ;
    }

    /**
     * The signing place is free text and may be null when the source leaves it out.
     */
    public String getQDDD() {
        return QDDD;
    }

    public void setQDDD(String QDDD) {
        this.QDDD = QDDD;
    }
}
