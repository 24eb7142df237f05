/*
 * Adds nothing to ZYDJ_Flow; its code lacks the BHZDJ suffix, so FlowExcuter hands it to
 * ZYDJ_Flow.getInstance.
 */
package com.tallera.bigplatform.cxf.service.flow.extend;

import com.tallera.bigplatform.cxf.service.flow.ZYDJ_Flow;

/**
 * 转移登记（流程类型 TDJYZYDJ），按转移登记流程办理
 */
public class TdjyZydj extends ZYDJ_Flow {

    //接口标识号
    public static String classCode = "TDJYZYDJ";

    public TdjyZydj(Object param) {
        super(param);
    }
}
