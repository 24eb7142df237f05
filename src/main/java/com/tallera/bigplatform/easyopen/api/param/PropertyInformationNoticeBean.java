/*
 * Plain String holder for one property notice: certificate, unit, location, area, use, owner and
 * mortgage status. Its field names match the keys GrsbService.bdcVerifyAndRelation stores for a
 * house: BDCQZH, BDCDYH, ZL, MJ, FWYT and DYZT.
 */
package com.tallera.bigplatform.easyopen.api.param;

/**
 * 产权信息告知单（wst.getPropertyInformationNotice.get）：申请房屋的产权、权利人与抵押情况
 */
public class PropertyInformationNoticeBean {
    /** rec_id */
    private String SLID;
    /** 不动产权证号 */
    private String BDCQZH;
    /** 不动产单元号 */
    private String BDCDYH;
    /** 坐落 */
    private String ZL;
    /** 建筑面积 */
    private String MJ;
    /** 房屋用途 */
    private String FWYT;
    /** 权利人 */
    private String QLR;
    /** 权利人证件号码 */
    private String ZJHM;
    /** 抵押状态（1有抵押） */
    private String DYZT;

    public String getSLID() {
        return SLID;
    }

    public void setSLID(String SLID) {
        this.SLID = SLID;
    }

    public String getBDCQZH() {
        return BDCQZH;
    }

    public void setBDCQZH(String BDCQZH) {
        this.BDCQZH = BDCQZH;
    }

    public String getBDCDYH() {
        return BDCDYH;
    }

    public void setBDCDYH(String BDCDYH) {
        this.BDCDYH = BDCDYH;
    }

    public String getZL() {
        return ZL;
    }

    public void setZL(String ZL) {
        this.ZL = ZL;
    }

    /**
     * The area is text with no unit; ElectronicFormBean carries the same figure as SCJZMJ.
     */
    public String getMJ() {
        return MJ;
    }

    public void setMJ(String MJ) {
        this.MJ = MJ;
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

    public String getZJHM() {
        return ZJHM;
    }

    public void setZJHM(String ZJHM) {
        this.ZJHM = ZJHM;
    }

    /**
     * The status is held as text, so a mortgaged house has the string "1". Compare it as a string,
     * not as a number.
     */
    public String getDYZT() {
        return DYZT;
    }

    public void setDYZT(String DYZT) {
        this.DYZT = DYZT;
    }
}
