package com.tallera.bigplatform.cxf.service.flow;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import java.util.Map;

/**
 * 政务网取号，实例由 ZwwExcuter 按地区创建
 */
public interface ZwwInterface {

    /**
     * 取政务网受理号：成功时code为200、data为受理号，data为"300"表示取号失败
     */
    ParameterAndResult.ServiceResponse getZwwSlid(Map<String, Object> param) throws Exception;
}
