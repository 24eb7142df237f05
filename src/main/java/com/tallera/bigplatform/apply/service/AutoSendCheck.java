/*
 * Checks an application and, when it is ready, forwards it to the registration system through
 * APP_ServiceImpl.sendInfotoBdcByFlow. The application row and the count of unconfirmed applicants
 * are both read first. A missing row is reported before unconfirmed applicants, and the flow
 * payload is built and sent only when both checks pass. The answer is a map with BL and Msg, plus
 * data after a send.
 */
package com.tallera.bigplatform.apply.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.impl.APP_ServiceImpl;
import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自动流转：申请人都已确认（YZZT为1）的申请，按流程类型lclx推送到登记系统。BL为是否推送成功，Msg为说明
 */
@Service("autoSendCheck")
public class AutoSendCheck {

    @Autowired
    private IRoutingCoreDao coreDao;

    @Resource(name = "appServiceImpl")
    private APP_ServiceImpl appService;

    public Map<String, Object> autoSend(String slid, String lclx, String user) throws Exception {
        Map<String, Object> reply = new HashMap<>();
        Map<String, Object> rec = coreDao.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", slid));
        Integer unconfirmed = coreDao.selectOneDirect("com.tallera.qd.apply.countUnconfirmed", MapUtil.of("SLID", slid));
        if (rec == null) {
            reply.put("BL", false);
            reply.put("Msg", "没有此申请：" + slid);
        } else if (unconfirmed > 0) {
            reply.put("BL", false);
            reply.put("Msg", "尚有" + unconfirmed + "名申请人未确认");
        } else {
            Map<String, Object> send = MapUtil.of("slid", slid);
            send.put("lclx", lclx);
            send.put("djlx", rec.get("DJLX"));
            send.put("lcmc", rec.get("LCMC"));
            // bdclx is fixed to fw, and the district code is taken from the row's QXDM.
            send.put("bdclx", "fw");
            send.put("xzqdm", rec.get("QXDM"));
            send.put("user", user);
            ServiceResponse sent = appService.sendInfotoBdcByFlow(send);
            // BL is true only when the remote reply's code is 200; the reply's message and data
            // are passed on either way.
            reply.put("BL", sent.getCode() == 200);
            reply.put("Msg", sent.getMsg());
            reply.put("data", sent.getData());
        }
        return reply;
    }
}
