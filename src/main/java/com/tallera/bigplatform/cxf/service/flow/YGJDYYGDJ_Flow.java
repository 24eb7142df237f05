/*
 * Handles the requests of one registration flow, all driven by a single request map stored at
 * construction, and returns each outcome as a ServiceResponse. The house check query reads local
 * rows through coreDao, then, unless isOtherSystem holds for the area code, asks the wwmhservice
 * for that xzqdm and folds its flags into the rows with excuteFwDjxx. The info query bundles four
 * statement results under fixed keys, the affix calls hand the request to AffixFlow, and
 * submission and counting add keys before passing the map on. Because keys such as bz, SLID and
 * yzzt are written into the shared map, one call can affect what a later call on the same instance
 * sends.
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

public class YGJDYYGDJ_Flow extends Flow implements FlowInterface {

    /**
     * Holds the request for every call; methods that cast it to Map<String, Object> fail on any
     * other type, reported as code 0 inside the try-wrapped methods and thrown from sendInfoToBdc
     * and getYzztByFlow.
     */
    final Object param;

    public YGJDYYGDJ_Flow(Object param) {
        this.param = param;
    }


    /**
     * 获取查封，异议，预告等信息
     *
     * @return 查封，异议，预告等信息
     */
    @Override
    public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckList() {
        IRoutingCoreDao coreDao = SpringBeanFactory.getBean("coreDao");
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse<>();
        try {
            Map<String, Object> params = (Map<String, Object>) this.param;
            String areaCode = Convert.toStr(params.get("xzqdm"), "");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            // Setting bz in the shared map means the getAppHDJ query filters with "0", and the
            // value remains for later calls on this instance.
            params.put("bz", "0");
            List<ParameterAndResult.HouseCheckResult> lst = coreDao.selectList("com.tallera.qd.appinterface.getAppHDJ", params);
            // For areas where isOtherSystem holds, the rows are returned straight from the query
            // and the remote service is not called.
            if (isOtherSystem(areaCode)) {
                result.setData(lst.toArray(new ParameterAndResult.HouseCheckResult[lst.size()]));
                result.setMsg("数据获取成功！");
                return result;
            }
            if (!lst.isEmpty()) {
                ParameterAndResult.HouseCheckParameter parameter = new ParameterAndResult.HouseCheckParameter();
                for (ParameterAndResult.HouseCheckResult houseCheckResult : lst) {
                    // getFwid() starts empty, so the first pass makes ",'a'" and then
                    // ",'a','b'" for two rows, with one quoted DYID per row.
                    parameter.setFwid(parameter.getFwid() + ",'" + houseCheckResult.getDYID() + "'");
                }
                // substring(1) removes the leading comma, for example
                // ",'a'" becomes "'a'".
                parameter.setFwid(parameter.getFwid().substring(1));
                // One remote request carries every DYID; if it returns null or nothing, the rows
                // are sent back unchanged with a success message.
                List<ParameterAndResult.HouseCheckResult> houseCheckResults = mhservice.getCheckHouseInfoByFwid(parameter);
                if (houseCheckResults != null && !houseCheckResults.isEmpty()) {
                    excuteFwDjxx(lst, houseCheckResults);
                }
                result.setData(lst.toArray(new ParameterAndResult.HouseCheckResult[lst.size()]));
                result.setMsg("数据获取成功！");
            } else {
                // No rows means no data and only this message.
                result.setMsg("数据获取成功！无房屋信息");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg(e.getLocalizedMessage());
        }
        return result;
    }


    /**
     * Merges in place by BDCDYH: a local row that finds an equal BDCDYH in the reply takes CF, YG,
     * DY, DONGJ, YD, YY and BLZT from it and is marked BDCCQ "1", and a row with no match is left
     * as queried. With local rows A and B and a reply for A only, just A changes. Every local row
     * is compared with every reply row until it matches.
     */
    private void excuteFwDjxx(List<ParameterAndResult.HouseCheckResult> resoure, List<ParameterAndResult.HouseCheckResult> result) {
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
                    // Only the first matching reply row is used; any later row with the same
                    // BDCDYH has no effect.
                    break;
                }
            }
        }
    }

    /**
     * 获取不动产信息
     *
     * @return 不动产信息
     */
    @Override
    public ParameterAndResult.ServiceResponse getInfoByFlow() {
        IBaseRoutingService baseService = SpringBeanFactory.getBean("baseService");
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            Map<String, Object> info = new HashMap<>();
            // The raw param object is the argument to all four statements; the list results are
            // stored under BDCXX and QLRXX and the single rows under REQXX and RECXX.
            List<Map<String, Object>> qysb_h_dj = baseService.selectList("com.tallera.qd.appinterface.getAppHdj_Flow", this.param);
            List<Map<String, Object>> qysb_qlr = baseService.selectList("com.tallera.qd.appinterface.getAppQlrLb_Flow", this.param);
            Map<String, Object> qysb_req = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getAppReq_Flow", this.param);
            Map<String, Object> qysb_rec = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", this.param);
            info.put("BDCXX", qysb_h_dj);
            info.put("QLRXX", qysb_qlr);
            info.put("REQXX", qysb_req);
            info.put("RECXX", qysb_rec);
            result.setData(info);
            result.setMsg("数据获取成功！");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg(e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * 上报信息
     *
     * @return 上报信息
     */
    @Override
    public ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception {
        Map<String, Object> params = (Map<String, Object>) this.param;
        // Upper-case copies of slid, djlx, lcmc and bdclx are what sendInfotoBdc reads; an absent
        // key becomes null, and the lower-case keys are kept.
        params.put("SLID", Convert.toStr(params.get("slid")));
        params.put("CODE", Convert.toStr(params.get("djlx")));
        params.put("NAME", Convert.toStr(params.get("lcmc")));
        params.put("BDCLX", Convert.toStr(params.get("bdclx")));
        APP_Service app_service = SpringBeanFactory.getBean("appServiceImpl");
        // Nothing is caught, so lookup or submission errors propagate to the caller.
        return app_service.sendInfotoBdc(params);
    }

    /**
     * 保存信息（未实现，返回 null）
     */
    @Override
    public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception {
        return null;

    }

    /**
     * 获取和创建材料目录
     */
    @Override
    public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            Map<String, Object> params = (Map<String, Object>) this.param;
            // A missing or non-numeric USERTYPE makes Convert.toInt return null, and the unboxing
            // into int then throws, reported as 操作失败 by the catch.
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            // On success the AffixFlow response goes back directly; the local result is used only
            // on failure.
            return affixFlow.getOrsaveAffixDirByFlow(true);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            return result;
        }
    }

    /**
     * 上传材料
     */
    @Override
    public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            Map<String, Object> params = (Map<String, Object>) this.param;
            // USERTYPE is converted the same way as in getOrsaveAffixDirByFlow, so an absent value
            // ends in the catch.
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            return affixFlow.uploadAffixByFlow();
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            return result;
        }
    }


    /**
     * 统计 yzzt 为 1 的记录数
     */
    @Override
    public ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        Map<String, Object> cxxx = (Map<String, Object>) this.param;
        IBaseRoutingService baseService = SpringBeanFactory.getBean("baseService");
        // yzzt is set to 1 in the shared map before the count, overriding whatever the caller put
        // there.
        cxxx.put("yzzt", 1);
        Map<String, Object> countTotalMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);
        // Going through a string lets an integer of any numeric type be parsed, with an absent
        // YZNUM counted as 0, so a row {YZNUM=2} yields 2. A null row throws, and since nothing is
        // caught the caller receives the exception.
        int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"), "0"));
        result.setData(count);
        return result;
    }
}
