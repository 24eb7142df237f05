/*
 * Adds nothing to ZYDJ_Flow; its code lacks the BHZDJ suffix, so FlowExcuter routes it through
 * ZYDJ_Flow.getInstance.
 */
package com.tallera.bigplatform.cxf.service.flow.extend;

import com.tallera.bigplatform.cxf.service.flow.ZYDJ_Flow;

/**
 * 夫妻加名变更登记，按转移登记流程办理
 */
public class FqZjmBgdjZydj extends ZYDJ_Flow {

    //接口标识号
    public static String classCode = "FQZJMBGDJZYDJ";

    public FqZjmBgdjZydj(Object param) {
        super(param);
    }
}
