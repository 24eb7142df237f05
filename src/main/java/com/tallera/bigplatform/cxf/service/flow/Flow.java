/*
 * Base class for APP_ServiceImpl and the flows. It decides whether a district is served by another
 * registration system and maps an AREA code to a service bean name. It also gives the four
 * tax-related calls a default "not provided" reply, which region services override.
 */
package com.tallera.bigplatform.cxf.service.flow;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.util.XtcsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 流程基类：APP_ServiceImpl 与各 *_Flow 共用的登记系统判断和地区服务查找
 */
public class Flow {

    /**
     * 行政区在区划表中没有登记系统接口地址（WURL为空）时，由其它登记系统办理
     */
    public boolean isOtherSystem(String areaCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("AreaCode", areaCode);
        Map<String, Object> area = XtcsUtil.getAreaInfo(params);
        // A district missing from the area table returns false; only a found row with a blank WURL
        // returns true.
        return area != null && StrUtil.isBlank(Convert.toStr(area.get("WURL")));
    }

    /**
     * 按地区AREA找服务Bean，如 hs 为 hsApp_ServiceImpl，未传时为 appServiceImpl
     */
    public String findServiceImpl(Map<String, Object> param) {
        String area = param == null ? "" : Convert.toStr(param.get("AREA"), "");
        // For example, AREA "hs" gives "hsApp_ServiceImpl", while a null map, a missing AREA or ""
        // gives "appServiceImpl".
        return "".equals(area) ? "appServiceImpl" : area + "App_ServiceImpl";
    }

    /**
     * 获取家庭成员信息，由提供税务对接的地区服务实现
     */
    public ParameterAndResult.ServiceResponse getJtcyDataBySlid(Map<String, Object> param) throws Exception {
        return notProvided();
    }

    /**
     * 推送数据到税务，由提供税务对接的地区服务实现
     */
    public ParameterAndResult.ServiceResponse sendDataToSW(Map<String, Object> param) throws Exception {
        return notProvided();
    }

    /**
     * 获取税务缴费标识，由提供税务对接的地区服务实现
     */
    public ParameterAndResult.ServiceResponse getSwJfbsBySlid(Map<String, Object> param) throws Exception {
        return notProvided();
    }

    /**
     * 获取税务审批附件，由提供税务对接的地区服务实现
     */
    public ParameterAndResult.ServiceResponse getSwSpfjBySlid(Map<String, Object> param) throws Exception {
        return notProvided();
    }

    /**
     * Code 0 is the failure code these services use, so callers see an unsupported call as failed.
     */
    private static ParameterAndResult.ServiceResponse notProvided() {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        result.setCode(0);
        result.setMsg("当前流程未提供此服务");
        return result;
    }
}
