/*
 * Adds nothing to ZYDJ_Flow; its code matches no exact code and lacks the BHZDJ suffix, so
 * FlowExcuter routes it through ZYDJ_Flow.getInstance.
 */
package com.tallera.bigplatform.cxf.service.flow.extend;

import com.tallera.bigplatform.cxf.service.flow.ZYDJ_Flow;

/**
 * 国有建设用地使用权及房屋所有权转移登记
 */
public class GyJsydSyqJFwsyqZydj extends ZYDJ_Flow {

    //接口标识号
    public static String classCode = "GYJSYDSYQJFWSYQZYDJ";

    public GyJsydSyqJFwsyqZydj(Object param) {
        super(param);
    }
}
