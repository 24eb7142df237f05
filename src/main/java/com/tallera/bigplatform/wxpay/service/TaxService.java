/*
 * Forwards a kiosk declaration's tax calls to HSAPP_ServiceImpl and unwraps each reply through
 * data(), which turns any code other than 200 into an IllegalArgumentException carrying the
 * reply's message. getTaxJmssbd, declareByIntegrated and getTaxDetailList first resolve the
 * declaration record from the request ID via GrsbService.rec and send its ID as SLID. putTaxJmssbd
 * passes the request through unchanged. declareByIntegrated collects, submits with the returned
 * jyuuid, then records the declaration time, and cancelTax needs a stored JYUUID. Every public
 * method runs inside GrsbService.answer.
 */
package com.tallera.bigplatform.wxpay.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.tallera.ResponseBean;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.impl.HSAPP_ServiceImpl;
import com.tallera.qd.extend.dao.ICoreDao;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 自助终端的税务（WstApi经InnerInvoker调用）：减免税申报信息与税务系统房产交易接口，同黄山APP申报
 * （hsAppServiceImpl的getJMSSBXX、putJMSSBXX、getCLFXXCJ、getSBXXBC、getSKXX、getFCJYZF），申报以rec_id（ID）为键
 */
@Service("taxService")
public class TaxService {

    /**
     * Mapper namespace prefix: NS + "updateSwsj" gives com.tallera.grsb.updateSwsj.
     */
    private static final String NS = "com.tallera.grsb.";

    @Resource(name = "coreDao")
    private ICoreDao coreDao;

    @Resource(name = "hsAppServiceImpl")
    private HSAPP_ServiceImpl hsApp;

    @Resource(name = "grsbService")
    private GrsbService grsbService;

    /** 黄山APP申报的应答：code 200成功，否则拒绝 */
    private static Object data(ServiceResponse answer) {
        // Throwing here lets answer report the tax system's own message instead of returning its
        // data.
        if (answer.getCode() != 200) {
            throw new IllegalArgumentException(answer.getMsg());
        }
        return answer.getData();
    }

    /**
     * SLID is the ID column of the record that rec returns for the request ID, not the raw request
     * value.
     */
    private Map<String, Object> slid(Map<String, Object> param) throws Exception {
        return MapUtil.of("SLID", grsbService.rec(param.get("ID")).get("ID"));
    }

    /** 申报人及其子女的减免税申报信息 */
    public ResponseBean<Object> getTaxJmssbd(Map<String, Object> param) {
        return GrsbService.answer(() -> data(hsApp.getJMSSBXX(slid(param))));
    }

    /** 减免税申报信息：sbxx申报人列表（SLID即rec_id），sbxx_child其子女列表，按申报整体替换 */
    public ResponseBean<Object> putTaxJmssbd(Map<String, Object> param) {
        return GrsbService.answer(() -> data(hsApp.putJMSSBXX(param)));
    }

    /** 申报的存量房交易报税务系统（信息采集、申报），记下申报时间 */
    public ResponseBean<Object> declareByIntegrated(Map<String, Object> param) {
        return GrsbService.answer(() -> {
            Map<String, Object> p = slid(param);
            Map<String, Object> collected = (Map<String, Object>) data(hsApp.getCLFXXCJ(p));
            // Order matters: submission needs the jyuuid produced by collection, and because
            // data() throws on any non-200 reply, the declaration time is recorded only after both
            // calls succeed.
            Object declared = data(hsApp.getSBXXBC(MapUtil.of("jyuuid", collected.get("jyuuid"))));
            // updateSwsj receives the same single-entry SLID map that was sent to collection.
            coreDao.update(NS + "updateSwsj", p);
            return declared;
        });
    }

    /** 税务系统核定的各项税款 */
    public ResponseBean<Object> getTaxDetailList(Map<String, Object> param) {
        return GrsbService.answer(() -> data(hsApp.getSKXX(slid(param))));
    }

    /** 作废申报的税务交易 */
    public ResponseBean<Object> cancelTax(Map<String, Object> param) {
        return GrsbService.answer(() -> {
            String jyuuid = Convert.toStr(grsbService.rec(param.get("ID")).get("JYUUID"));
            // An empty or missing JYUUID means collection never ran for this declaration, so there
            // is no transaction to cancel.
            if (StrUtil.isEmpty(jyuuid)) {
                throw new IllegalArgumentException("此申报尚未报税务系统");
            }
            return data(hsApp.getFCJYZF(MapUtil.of("jyuuid", jyuuid)));
        });
    }
}
