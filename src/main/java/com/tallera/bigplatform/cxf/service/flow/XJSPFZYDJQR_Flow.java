/*
 * Registers flow code XJSPFZYDJQR, reusing ZBWDJQR_Flow's behaviour without change.
 */
package com.tallera.bigplatform.cxf.service.flow;

/**
 * 新建商品房转移登记确认：与 ZBWDJQR_Flow 相同，读取本地已保存的申报信息，保存不做处理
 */
public class XJSPFZYDJQR_Flow extends ZBWDJQR_Flow {

    //接口标识号
    public static String classCode = "XJSPFZYDJQR";

    public XJSPFZYDJQR_Flow(Object param) {
        super(param);
    }
}
