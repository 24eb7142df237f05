/*
 * Gives flow code XJSPFZYDJ ZYDJ_Flow's transfer behaviour without change.
 */
package com.tallera.bigplatform.cxf.service.flow;

/**
 * 新建商品房转移登记
 */
public class XJSPFZYDJ_Flow extends ZYDJ_Flow {

    //接口标识号
    public static String classCode = "XJSPFZYDJ";

    public XJSPFZYDJ_Flow(Object param) {
        super(param);
    }
}
