/*
 * Declares the kiosk operations for terminal users, houses, attachments and face-verification
 * status: five reply with HSAPP ServiceResponse objects, while getJmsbdFwtc and saveAffixByID
 * reply with ResponseBean.
 */
package com.tallera.bigplatform.wxpay.service;

import com.tallera.ResponseBean;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import java.util.List;
import java.util.Map;

/**
 * 自助终端（WstApi）：终端用户、房屋、附件、人像认证状态
 */
public interface WstService {

    ParameterAndResult.ServiceResponse queryUser(Map<String, String> params);

    ParameterAndResult.ServiceResponse queryFwid(Map<String, String> params);

    ParameterAndResult.ServiceResponse uploadAffix(Map<String, String> params);

    ParameterAndResult.ServiceResponse downLoad(Map<String, String> param);

    ResponseBean<List<Map<String, Object>>> getJmsbdFwtc(Map<String, String> param);

    ResponseBean<Boolean> saveAffixByID(Map<String, Object> param);

    /**
     * Records the face-verification status after the QR flow started by
     * HsYushenbaoService.rxrzEwm.
     */
    ParameterAndResult.ServiceResponse updateRxrzzt(Map<String, Object> rxxx);
}
