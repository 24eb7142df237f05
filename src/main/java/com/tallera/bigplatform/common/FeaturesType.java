/*
 * The business features whose use can be recorded. Each constant carries a Chinese display label
 * returned by desc(), while name() serves as the code.
 */
package com.tallera.bigplatform.common;

/**
 * 功能类型
 */
public enum FeaturesType {
    /**
     * 预约申请
     */
    RESERV("预约申请"),
    
    /**
     * 登记申请
     */
    APPLICATION("登记申请"),
    
    /**
     * 档案查询
     */
    ARCHIVES("档案查询"),
    
    /**
     * 进度查询
     */
    PROG_INQUIRY("进度查询"),
    
    /**
     * 证书查验
     */
    CERT_INSPECTION("证书查验"),
    
    /**
     * 缴费
     */
    PAYMENT("缴费");
    
    private String description;
    
    private FeaturesType(String description) {
        this.description = description;
    }
    
    /**
     * FeaturesUsageAtatistics sends name() as GNBM and this label as GNMC.
     */
    public String desc() {
        return this.description;
    }
    
}
