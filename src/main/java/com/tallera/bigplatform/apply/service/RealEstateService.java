/*
 * Links applications to the registration system. It pulls the current owners of houses and stores
 * them as obligors, starts the automatic send, and counts accepted cases. The flow type for a
 * registration type comes from lclx and is passed to both the owner query and AutoSendCheck.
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
 * 申请的权利人（登记系统中房屋的现权利人，在申请中为义务人）与自动流转
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("realEstateService")
public class RealEstateService {

    @Autowired
    private IRoutingCoreDao coreDao;

    @Autowired
    private DeclareService declareService;

    @Autowired
    private AutoSendCheck autoSendCheck;

    private String lclx(Object djlx) throws Exception {
        String lclx = coreDao.selectOneDirect("com.tallera.qd.apply.getLclx", MapUtil.of("DJLX", djlx));
        // A registration type with no configured flow falls back to ZYDJ.
        return lclx == null ? "ZYDJ" : lclx;
    }

    /** 房屋fwids在登记系统中的权利人，存为申请slid的义务人（BZ 1） */
    public Map<String, Object> saveRightHolderInfo(Map<String, Object> param) throws Exception {
        String answer = WebServiceFactory.getWwmhService(Convert.toStr(param.get("xzqdm"), "")).getQlrReqDataByFlow(
                Convert.toStr(param.get("fwids")), lclx(param.get("djlx")), Convert.toStr(param.get("djlx")));
        JSONObject reply = JSON.parseObject(answer);
        // Any code other than the string 200 is refused before data is read.
        if (!"200".equals(reply.getString("code"))) {
            return Replies.refuse("登记系统中没有房屋的权利人：" + param.get("fwids"));
        }
        List<Map<String, Object>> owners = (List) reply.getJSONObject("data").getJSONArray("qlrmaplist");
        // Every owner is marked BZ 1, so saveApplicants replaces only the application's obligors
        // and keeps its holders.
        owners.forEach(o -> o.put("BZ", "1"));
        declareService.saveApplicants(Convert.toStr(param.get("slid")), owners);
        return Replies.ok(owners);
    }

    /** 申请slid按其登记类型djlx的流程推送到登记系统 */
    public Map<String, Object> autoSend(Map<String, Object> param) throws Exception {
        // The caller's userid is passed as the user of the send.
        return autoSendCheck.autoSend(Convert.toStr(param.get("slid")), lclx(param.get("djlx")), Convert.toStr(param.get("userid")));
    }

    /** 登记系统中已受理的申请slid的件数（slid为Object：InnerInvoker的反射调用也接受null） */
    public int getFtask(Object slid) throws Exception {
        String answer = WebServiceFactory.getWwmhService("").queryYSBJDCXByBz(null, null, Convert.toStr(slid), null, "0");
        JSONObject reply = JSON.parseObject(answer);
        // The count is the length of the JSON array in data when the code is 200, otherwise 0;
        // data holding two objects gives 2.
        return "200".equals(reply.getString("code")) ? JSON.parseArray(reply.getString("data")).size() : 0;
    }
}
