/*
 * Maps a flow type code lclx to a FlowInterface built with the request parameters.
 */
package com.tallera.bigplatform.cxf.service.flow;

import cn.hutool.core.util.StrUtil;

import java.util.Map;

public final class FlowExcuter {

    /**
     * Static factory only; not meant to be instantiated.
     */
    private FlowExcuter() {

    }

    /**
     * 按流程类型实例化流程；变更登记（…BHZDJ）与转移登记（其余类型）再由各自的 getInstance 细分，
     * 未知类型抛出 ClassNotFoundException
     */
    public static FlowInterface newInterface(String lclx, Map<String, Object> param) throws Exception {
        // Exact codes are tried first, then the BHZDJ suffix, and everything else falls to
        // ZYDJ_Flow.getInstance. For example, "TDJFWQSZSBHZDJ" reaches BHZDJ_Flow.getInstance and
        // "XJSPFZYDJ" reaches ZYDJ_Flow.getInstance.
        if (DYDJ_Flow.classCode.equals(lclx)) {
            return new DYDJ_Flow(param);
        } else if (YGSPFYGDJ_Flow.classCode.equals(lclx)) {
            return new YGSPFYGDJ_Flow(param);
        } else if ("DYQSCDJ".equals(lclx)) {
            return new DYQSCDJ_Flow(param);
        } else if ("YGDJ".equals(lclx)) {
            return new YGDJ_Flow(param);
        } else if ("YGJDYYGDJ".equals(lclx)) {
            return new YGJDYYGDJ_Flow(param);
        } else if ("ZBWDJ".equals(lclx)) {
            return new ZBWDJ_Flow(param);
        } else if (StrUtil.endWith(lclx, "BHZDJ")) {
            return BHZDJ_Flow.getInstance(lclx, param);
        }
        return ZYDJ_Flow.getInstance(lclx, param);
    }
}
