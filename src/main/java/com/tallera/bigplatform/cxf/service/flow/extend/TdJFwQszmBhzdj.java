/*
 * Adds nothing to BHZDJ_Flow; its code ends in BHZDJ, so FlowExcuter routes it through
 * BHZDJ_Flow.getInstance.
 */
package com.tallera.bigplatform.cxf.service.flow.extend;

import com.tallera.bigplatform.cxf.service.flow.BHZDJ_Flow;

/**
 * 土地及房屋权属证明变更登记
 */
public class TdJFwQszmBhzdj extends BHZDJ_Flow {

    //接口标识号
    public static String classCode = "TDJFWQSZMBHZDJ";

    public TdJFwQszmBhzdj(Object param) {
        super(param);
    }
}
