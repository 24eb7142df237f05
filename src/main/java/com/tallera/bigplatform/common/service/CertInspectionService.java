/*
 * Asks the district's registration system whether a certificate number belongs to the given holder
 * and ID number. The reply becomes a boolean result with a message, and on success the
 * certificate's details are merged into the answer.
 */
package com.tallera.bigplatform.common.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.common.FeaturesType;
import com.tallera.bigplatform.common.FeaturesUsageAtatistics;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 不动产权证书（证明）查验：问区县QXDM的不动产登记系统
 */
@Service("certInspectionService")
public class CertInspectionService {

    /**
     * 证号BDCQZH的证书是否真实、且属于所给的权利人QLRMC与证件号码ZJHM：result为true时带回证书的坐落等信息
     */
    public Map<String, Object> VerifyAuthenticity(Map<String, Object> param) throws Exception {
        String qxdm = MapUtil.getStr(param, "QXDM");
        Map<String, Object> answer = JSONUtil.parseMap(WebServiceFactory.getWwmhService(qxdm).queryZSCYANDZMCY(
                MapUtil.getStr(param, "QLRMC"), MapUtil.getStr(param, "ZJHM"), MapUtil.getStr(param, "BDCQZH"), qxdm));
        // Usage is recorded before the reply is checked, so failed checks are counted too.
        FeaturesUsageAtatistics.Recording(MapUtil.getStr(param, "ZTID"), FeaturesType.CERT_INSPECTION);
        Map<String, Object> result = new HashMap<>();
        if (!"200".equals(MapUtil.getStr(answer, "code"))) {
            result.put("result", false);
            // On a non-200 code, the data text is passed on as the message.
            result.put("msg", MapUtil.getStr(answer, "data"));
            return result;
        }
        result.putAll(JSONUtil.parseMap(MapUtil.getStr(answer, "data")));
        // The data's result is compared as text, so a boolean true or the string true both count
        // as valid, and anything else is false.
        boolean valid = "true".equals(MapUtil.getStr(result, "result"));
        result.put("result", valid);
        result.put("msg", valid ? "证书信息真实有效" : "证书信息与权利人不符或证书不存在");
        return result;
    }
}
