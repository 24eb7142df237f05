package com.tallera.bigplatform.cxf.service.flow;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

/**
 * 按流程类型（lclx）区分的申报流程，实例由 FlowExcuter 创建，参数在构造时传入
 */
public interface FlowInterface {

    /**
     * 房屋核验，获取申请人名下可办理的房屋
     */
    ParameterAndResult.ServiceResponse getHouseCheckList() throws Exception;

    /**
     * 获取申报信息
     */
    ParameterAndResult.ServiceResponse getInfoByFlow() throws Exception;

    /**
     * 发送申报信息到不动产登记系统
     */
    ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception;

    /**
     * 保存申报信息到本地
     */
    ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception;

    /**
     * 获取或创建材料目录
     */
    ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() throws Exception;

    /**
     * 上传材料
     */
    ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception;

    /**
     * 摇证状态
     */
    ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception;
}
