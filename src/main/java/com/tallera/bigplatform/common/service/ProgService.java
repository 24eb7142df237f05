/*
 * Asks the registration system of district QXDM for the progress of business YWH through the wwmh
 * web service, counts the use, and reshapes the JSON answer into a map with rows and msg.
 */
package com.tallera.bigplatform.common.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.common.FeaturesType;
import com.tallera.bigplatform.common.FeaturesUsageAtatistics;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.util.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 业务办理进度查询：问区县QXDM的不动产登记系统
 */
@Service("progService")
public class ProgService {

    /** 业务号YWH的办理环节（rows）；权利人QLRMC、证件号码ZJHM给出时须与业务相符 */
    public Map<String, Object> searchProgressInfo(Map<String, Object> param) throws Exception {
        String qxdm = MapUtil.getStr(param, "QXDM");
        Map<String, Object> answer = JSONUtil.parseMap(WebServiceFactory.getWwmhService(qxdm).queryYSBJDCX(
                MapUtil.getStr(param, "QLRMC"), MapUtil.getStr(param, "ZJHM"), MapUtil.getStr(param, "YWH"), qxdm));
        // The statistic is recorded before the answer is checked, so failed lookups are counted
        // too.
        FeaturesUsageAtatistics.Recording(MapUtil.getStr(param, "ZTID"), FeaturesType.PROG_INQUIRY);
        Map<String, Object> result = new HashMap<>();
        // Any code other than "200" gives empty rows and shows the answer's data text as msg.
        if (!"200".equals(MapUtil.getStr(answer, "code"))) {
            result.put("rows", List.of());
            result.put("msg", MapUtil.getStr(answer, "data"));
            return result;
        }
        List<Object> rows = JSONUtil.parseList(MapUtil.getStr(answer, "data"));
        result.put("rows", rows);
        // An empty successful list is told apart from a found one only by msg.
        result.put("msg", rows.isEmpty() ? "无查询数据" : "查询成功");
        return result;
    }
}
