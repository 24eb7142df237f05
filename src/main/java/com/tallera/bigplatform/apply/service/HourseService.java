/*
 * Fetches house records for an application from the district's registration service and stores
 * them locally. The service is chosen by xzqdm, which is empty when absent, and is queried with a
 * JSON body holding fwids. The returned rows replace the application's earlier house rows.
 */
package com.tallera.bigplatform.apply.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请关联的房屋：按房屋fwids从登记系统取户信息，存为申请slid的QYSB_H_DJ
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("hourseService")
public class HourseService {

    @Autowired
    private IRoutingCoreDao coreDao;

    public Map<String, Object> saveHourseRegisterInfo(Map<String, Object> param) throws Exception {
        String slid = Convert.toStr(param.get("slid"));
        String answer = WebServiceFactory.getWwmhService(Convert.toStr(param.get("xzqdm"), ""))
                .getFwInfo(JSON.toJSONString(MapUtil.of("fwids", param.get("fwids"))));
        JSONObject reply = JSON.parseObject(answer);
        // Rows are used only when the reply code is the string 200; any other code, or an empty
        // list, gives a refusal naming the fwids.
        List<Map<String, Object>> houses = "200".equals(reply.getString("code"))
                ? (List) reply.getJSONObject("data").getJSONArray("rows") : null;
        if (houses == null || houses.isEmpty()) {
            return Replies.refuse("登记系统中没有房屋：" + param.get("fwids"));
        }
        for (int i = 0; i < houses.size(); i++) {
            houses.get(i).put("SLID", slid);
            // OID numbers the rows from 1 in reply order, so two houses get 1 and 2; SLID is
            // written into each row before the delete and batch insert.
            houses.get(i).put("OID", String.valueOf(i + 1));
        }
        coreDao.delete("com.tallera.qd.apply.deleteHdj", MapUtil.of("SLID", slid));
        coreDao.insert("com.tallera.qd.hsapp.insertQysb_h_dj_all", MapUtil.of("qysb_h_dj", houses));
        return Replies.ok(houses);
    }
}
