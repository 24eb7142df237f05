/*
 * Serves one request map for a registration flow, chiefly building a checked house list.
 * getHouseCheckList loads local house rows and, unless the area code belongs to another
 * registration system, queries that area's web service by the rows' DYID values. excuteFwDjxx then
 * copies registration states from the reply into the matching local rows by unit number. The other
 * methods read the four declaration parts, submit through the fixed appServiceImpl bean, pass
 * attachments to AffixFlow and count rows with yzzt=1. Several of them write keys into the shared
 * map.
 */
package com.tallera.bigplatform.cxf.service.flow;

import cn.hutool.core.convert.Convert;

import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.qd.service.IBaseRoutingService;
import com.tallera.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抵押权首次登记
 */
public class DYQSCDJ_Flow extends Flow implements FlowInterface {
    private static final Logger LOG = LoggerFactory.getLogger(DYQSCDJ_Flow.class);
    /**
     * Request data for the life of the object; methods cast it to a Map, and getHouseCheckList and
     * getYzztByFlow add keys to it.
     */
    final Object param;

    public DYQSCDJ_Flow(Object param) {
        this.param = param;
    }


    @Override
    public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckList() throws Exception {
        IRoutingCoreDao coreDao = (IRoutingCoreDao) SpringBeanFactory.getBean("coreDao");
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse();
        try {
            Map<String, Object> params = (Map<String, Object>) param;
            // A missing xzqdm becomes an empty string, which selects both the web service client
            // and the other-system check.
            String areaCode = Convert.toStr(params.get("xzqdm"), "");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            // bz=1 is written into the shared map before the local query and stays set for later
            // calls.
            params.put("bz", "1");
            List<ParameterAndResult.HouseCheckResult> lst = coreDao.selectList("com.tallera.qd.appinterface.getAppHDJ", params);

            // Areas on another system get the local rows as loaded, with no web-service call or
            // merge, even when there are none.
            if (isOtherSystem(areaCode)) {
                LOG.info("当前区县:{},为其它登记系统", areaCode);
                result.setData(lst.toArray(new ParameterAndResult.HouseCheckResult[lst.size()]));
                result.setMsg("数据获取成功！");

            } else if (!lst.isEmpty()) {
                ParameterAndResult.HouseCheckParameter parameter = new ParameterAndResult.HouseCheckParameter();
                for (ParameterAndResult.HouseCheckResult houseCheckResult : lst) {
                    // Each DYID is appended as a comma plus a quoted id; with an initially empty
                    // fwid, ids A and B give ,'A','B', and substring(1) below leaves 'A','B'.
                    parameter.setFwid(parameter.getFwid() + ",'" + houseCheckResult.getDYID() + "'");
                }
                parameter.setFwid(parameter.getFwid().substring(1));
                List<ParameterAndResult.HouseCheckResult> houseCheckResults = mhservice.getCheckHouseInfoByFwid(parameter);
                // A null or empty reply leaves the local rows as loaded.
                if (houseCheckResults != null && !houseCheckResults.isEmpty()) {
                    excuteFwDjxx(lst, houseCheckResults);
                }
                // lst now carries any merged states, because excuteFwDjxx changes its elements in
                // place.
                result.setData(lst.toArray(new ParameterAndResult.HouseCheckResult[lst.size()]));
                result.setMsg("数据获取成功！");
            } else {
                // With no local rows the web service is never called and no data is set.
                result.setMsg("数据获取成功！无房屋信息");
            }
            return result;
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg(e.getLocalizedMessage());
            throw e;
        }

    }

    /**
     * 二次合并：按不动产单元号把登记状态合并到本地房屋列表
     */
    private void excuteFwDjxx(List<ParameterAndResult.HouseCheckResult> resoure, List<ParameterAndResult.HouseCheckResult> result) {
        // For each local row, scans the remote list for the first row with an equal BDCDYH, marks
        // the local row BDCCQ=1 and copies the state fields; rows with no match keep their values,
        // and a local row with a null BDCDYH throws.
        for (ParameterAndResult.HouseCheckResult reso : resoure) {
            for (ParameterAndResult.HouseCheckResult resu : result) {
                if (reso.getBDCDYH().equals(resu.getBDCDYH())) {
                    reso.setBDCCQ("1");
                    reso.setCF(resu.getCF());
                    reso.setYG(resu.getYG());
                    reso.setDY(resu.getDY());
                    reso.setDONGJ(resu.getDONGJ());
                    reso.setYD(resu.getYD());
                    reso.setYY(resu.getYY());
                    reso.setBLZT(resu.getBLZT());
                    // Stops at the first match, so a duplicate unit number in the remote list
                    // never overrides the earlier one.
                    break;
                }
            }
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse getInfoByFlow() throws Exception {
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            Map<String, Object> info = new HashMap<>();
            // The raw param object goes to all four queries, so each selects by the same request
            // keys.
            List<Map<String, Object>> qysb_h_dj = baseService.selectList("com.tallera.qd.appinterface.getAppHdj_Flow", param);
            List<Map<String, Object>> qysb_qlr = baseService.selectList("com.tallera.qd.appinterface.getAppQlrLb_Flow", param);
            Map<String, Object> qysb_req = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getAppReq_Flow", param);
            Map<String, Object> qysb_rec = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", param);
            info.put("BDCXX", qysb_h_dj);
            info.put("QLRXX", qysb_qlr);
            info.put("REQXX", qysb_req);
            info.put("RECXX", qysb_rec);

            result.setData(info);
            result.setMsg("数据获取成功！");
            return result;
        } catch (Exception e) {
            result.setCode(0);
            throw e;
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception {


        Map<String, Object> params = (Map<String, Object>) param;
        params.put("SLID", Convert.toStr(params.get("slid")));
        params.put("CODE", Convert.toStr(params.get("djlx")));
        params.put("NAME", Convert.toStr(params.get("lcmc")));
        params.put("BDCLX", Convert.toStr(params.get("bdclx")));
        // The bean name is fixed here, whereas DYDJ_Flow picks it from the request with
        // findServiceImpl.
        APP_Service app_service = (APP_Service) SpringBeanFactory.getBean("appServiceImpl");
        return app_service.sendInfotoBdc(params);
    }

    @Override
    public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception {
        // Callers get null rather than a response object from this flow.
        return null;
    }


    @Override
    public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            Map<String, Object> params = (Map<String, Object>) param;
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            // This flow passes true to AffixFlow, while DYDJ_Flow passes false.
            return affixFlow.getOrsaveAffixDirByFlow(true);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            throw e;
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            Map<String, Object> params = (Map<String, Object>) param;
            // A missing or non-numeric USERTYPE yields null from Convert.toInt, and unboxing it
            // throws NullPointerException, which is rethrown.
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            return affixFlow.uploadAffixByFlow();
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            throw e;
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception {

        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        Map<String, Object> cxxx = (Map<String, Object>) param;
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        // yzzt=1 is added to the shared map as the count filter and stays there after the call.
        cxxx.put("yzzt", 1);

        Map<String, Object> countTotalMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);

        // A missing YZNUM falls back to "0", so the count is 0; a null result map from the query
        // would throw here.
        int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"), "0"));
        result.setData(count);
        return result;

    }
}
