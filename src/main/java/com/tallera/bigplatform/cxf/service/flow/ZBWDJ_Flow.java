/*
 * Carries one flow's operations over a single parameter map captured at construction: listing
 * houses for an applicant, assembling house, application and right-holder data for a chosen house,
 * forwarding the map onward, validating and storing a submitted form, delegating attachment work
 * to AffixFlow, and counting a status. House and right-holder data come from a regional web
 * service picked by the xzqdm area code. Configuration, storage and counting go through the shared
 * baseService bean. getInfoByFlow feeds the fetched house row into reqDataHanlde, which rewrites
 * that same map. saveInfoToLocationByFlow replaces everything stored under one SLID by deleting
 * first, then running eight inserts, and deleting again if too few rows are counted.
 */
package com.tallera.bigplatform.cxf.service.flow;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrlbList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbRecList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbReqList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseInfoResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ParameterCheck;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.where.FwWhere;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.service.IBaseRoutingService;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZBWDJ_Flow implements FlowInterface {

    private static final Logger LOG = LoggerFactory.getLogger(ZBWDJ_Flow.class);

    /**
     * Appended after the registration type to build the process key read in getInfoByFlow; for
     * example djlx "01" gives "01,41".
     */
    private static String CQLY = "41";
    /**
     * Every method casts this to Map<String, Object> without a check, so any other type fails with
     * ClassCastException. sendInfoToBdc and getYzztByFlow write keys into it, which changes the
     * caller's map.
     */
    final Object param; //参数

    public ZBWDJ_Flow(Object param) {
        this.param = param;
    }

    @Override
    public ServiceResponse<HouseCheckResult[]> getHouseCheckList() {
        ServiceResponse<HouseCheckResult[]> result = new ServiceResponse<>();
        Map<String, Object> params = (Map<String, Object>) param;
        String lclx = Convert.toStr(params.get("lclx"));
        String yhmc = Convert.toStr(params.get("yhmc"));
        String zjhm = Convert.toStr(params.get("zjhm"));
        // A missing area code becomes "" rather than null before WebServiceFactory chooses the
        // service for it.
        String areaCode = Convert.toStr(params.get("xzqdm"), "");
        wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
        FwWhere fwWhere = new FwWhere(yhmc, zjhm);
        // The query conditions are the applicant name and ID number given to FwWhere, plus the
        // flow type under "lclx", built into a plain map.
        Map<String, Object> where = fwWhere.put("lclx", lclx).build().createObject(Map.class);
        List<HouseCheckResult> houseCheckResults = mhservice.getCheckHouseListByFLow(where);
        // A null or empty list still counts as success; only the message differs, and data stays
        // unset.
        if (houseCheckResults == null || houseCheckResults.isEmpty()) {
            result.setMsg("数据获取成功！无房屋信息");
        } else {
            result.setData(houseCheckResults.toArray(new HouseCheckResult[houseCheckResults.size()]));
            result.setMsg("数据获取成功！");
        }
        return result;
    }

    @Override
    public ServiceResponse getInfoByFlow() {
        Map<String, Object> params = (Map<String, Object>) param;
        ServiceResponse<HouseInfoResult> result = new ServiceResponse<>();

        HouseInfoResult houseInfo = new HouseInfoResult();
        String areaCode = Convert.toStr(params.get("xzqdm"), "");
        wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);

        // baseService is looked up from the Spring context on each call rather than held in a
        // field.
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        String fwids = Convert.toStr(params.get("fwids"));
        //获取房屋信息
        Map<String, String> searchMap = new HashMap<>();
        searchMap.put("reldjlx", Convert.toStr(params.get("djlx")));
        searchMap.put("fwids", fwids);
        searchMap.put("bdcqzmh", null);
        String searchParam = JSONUtil.stringify(searchMap);
        String fwinfo = mhservice.getFwInfo(searchParam);
        Map<String, Object> fwinfoMap = JSONUtil.parseMap(fwinfo);

        // Only a response whose code is the string "200" is read further; anything else ends with
        // code 0 and the household message.
        if ("200".equals(Convert.toStr(fwinfoMap.get("code"), ""))) {
            String djlx = Convert.toStr(params.get("djlx"));//登记类型
            // The "data" entry is itself JSON text that is parsed again, and its "rows" entry is
            // parsed a third time into a list of row maps.
            Map<String, Object> fwinfoMapdata = JSONUtil.parseMap(Convert.toStr(fwinfoMap.get("data"), null));//fwData
            List<Map<String, Object>> fwinfoList = JSONUtil.parseList(Convert.toStr(fwinfoMapdata.get("rows")));//fwList

            if (fwinfoList == null || fwinfoList.isEmpty()) {
                result.setCode(0);
                result.setMsg("不动产数据库获取不到" + fwids + "的房屋信息");
                return result;
            }

            // Only the first row is used, even when fwids lists several houses.
            Map<String, Object> fwInfoMap = JSONUtil.parseMap(Convert.toStr(fwinfoList.get(0), null));//fwMap
            //QSYSBHdj
            houseInfo.setQysb_h_dj(JSON.parseObject(JSONUtil.stringify(fwInfoMap), GetDataListQysbHdj.class));
            // The returned map is fwInfoMap itself, with application fields added and some
            // overwritten.
            Map<String, Object> reqInfoMap = reqDataHanlde(fwids, fwInfoMap, mhservice);
            try {
                String DJQL = "";
                String DJLX = "";
                Map<String, Object> djqlMap = MapUtil.newHashMap();//登记权利配置map
                // The process key is the registration type plus the fixed CQLY code, and
                // busItemCode picks the configuration entry used for the application form.
                djqlMap.put("process", djlx + "," + CQLY);
                djqlMap.put("busItemCode", "02_sqspb");//业务类型编码

                // Any exception from this lookup or from reading DJQL and DJLX out of its result
                // ends the method with code 0 and nothing returned in data.
                Map<String, Object> qllxMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qysb.regtype.regType.getConfigSqdjsy", djqlMap);
                DJQL = Convert.toStr(qllxMap.get("DJQL"));
                DJLX = Convert.toStr(qllxMap.get("DJLX"));
                // Lower-case djql and djlx are added next to the upper-case keys that came from
                // the house row; the upper-case ones are left unchanged.
                reqInfoMap.put("djql", DJQL);
                reqInfoMap.put("djlx", DJLX);
            } catch (Exception e) {
                LOG.error("查询登记事由失败：", e);
                result.setCode(0);
                result.setMsg("查询登记事由失败1");
                return result;
            }

            //QSYSB_REQ
            houseInfo.setQysb_req(JSON.parseObject(JSONUtil.stringify(reqInfoMap), GetDataListQysbReqList.class));

            String lclx = Convert.toStr(params.get("lclx"));
            // One call returns both the application overrides ("reqmap") and the right-holder list
            // ("qlrmaplist") for the same houses and flow.
            String strtdmj = mhservice.getQlrReqDataByFlow(fwids, lclx, djlx);//reqmap(QSYSB_REQ) qlrmaplist(QSYSB_QLR)
            Map<String, Object> infoMap = JSONUtil.parseMap(strtdmj);
            if ("200".equals(Convert.toStr(infoMap.get("code"), ""))) {
                Map<String, Object> lastData = JSONUtil.parseMap(infoMap.get("data").toString());
                Map<String, Object> lastDatareqmap = MapUtil.newHashMap();
                // Entries from reqmap overwrite same-named entries in reqInfoMap, and qysb_req is
                // rebuilt from the merged map; without reqmap, the version built above stays.
                if (lastData.containsKey("reqmap")) {
                    lastDatareqmap = JSONUtil.parseMap(lastData.get("reqmap").toString());
                    reqInfoMap.putAll(lastDatareqmap);
                    houseInfo.setQysb_req(JSON.parseObject(JSONUtil.stringify(reqInfoMap), GetDataListQysbReqList.class));
                }
                //QSYSB_QLR
                houseInfo.setQysb_qlr(JSON.parseArray(lastData.get("qlrmaplist").toString(), GetDataListQysbQlrList.class));
            } else {
                result.setCode(0);
                result.setMsg("数据上手数据获取失败！");
            }

            // Data is whatever houseInfo holds at this point, which may lack the right-holder
            // list.
            result.setData(houseInfo);
            result.setMsg("数据获取成功！");
        } else {
            result.setCode(0);
            result.setMsg("数据户信息获取失败！");
        }
        return result;
    }

    /**
     * 由房屋信息组装申请信息 reqInfoMap
     */
    private Map<String, Object> reqDataHanlde(String fwids, Map<String, Object> fwInfoMap, wwmhservice mhservice) {

        // An alias, not a copy, so every put below also changes the caller's fwInfoMap.
        Map<String, Object> reqInfoMap = fwInfoMap;

        // Several fields are moved to the names the application form uses; for example, land use
        // TDYT is stored as YT1 and house use FWYT1 as YT.
        reqInfoMap.put("YT1", Convert.toStr(fwInfoMap.get("TDYT")));
        reqInfoMap.put("YT", Convert.toStr(fwInfoMap.get("FWYT1")));
        reqInfoMap.put("YBDCQZH", Convert.toStr(fwInfoMap.get("YBDCQZH")));
        // Must run before the next line, which overwrites QLXZ with FWXZ; the original QLXZ
        // survives only as QLXZ1.
        reqInfoMap.put("QLXZ1", Convert.toStr(fwInfoMap.get("QLXZ")));
        reqInfoMap.put("QLXZ", Convert.toStr(fwInfoMap.get("FWXZ")));
        reqInfoMap.put("ZL", Convert.toStr(fwInfoMap.get("HZL")));
        reqInfoMap.put("QLLX", "4");

        String kssj = Convert.toStr(fwInfoMap.get("KSSYNX"), "");  //时间起时间止
        String jssj = Convert.toStr(fwInfoMap.get("JSSYNX"), "");
        String trim = " ";
        String qx = "";
        // QX is set only when both ends are non-empty, and each must contain a space or
        // substring(0, -1) throws. Example: "2000-01-01 00:00:00" and "2070-01-01 00:00:00" give
        // "2000-01-01 起 2070-01-01 止 ".
        if (!kssj.isEmpty() && !jssj.isEmpty()) {
            qx = kssj.substring(0, kssj.indexOf(trim)) + " 起 " + jssj.substring(0, jssj.indexOf(trim)) + " 止 ";
            reqInfoMap.put("QX", qx);
        }

        reqInfoMap.put("MJ", Convert.toStr(fwInfoMap.get("SCJZMJ")));
        // Land area comes from a separate call keyed by the same house ids; its "data" must be
        // present or toString() throws, and only MJ1 of the first row is kept.
        String gytdmj = mhservice.getTDMJfromHdj(fwids);
        Map<String, Object> gytdmjMap = JSONUtil.parseMap(gytdmj);
        Map<String, Object> gytdmjMapdata = JSONUtil.parseMap(gytdmjMap.get("data").toString());
        List<Map<String, Object>> lst = JSONUtil.parseList(gytdmjMapdata.get("rows").toString());
        if (lst != null && !lst.isEmpty()) {
            reqInfoMap.put("MJ1", Convert.toStr(lst.get(0).get("MJ1")));
        }
        reqInfoMap.put("MJXSSM", 1);//1实测面积 0预测面积
        // QX gets the right-type name and a space in front. For example, QLLXMC "A" and the date
        // text above give "A 2000-01-01 起 2070-01-01 止 ". If the dates were missing, QX is
        // whatever the row already held, and a missing value joins in as the text "null".
        qx = Convert.toStr(reqInfoMap.get("QLLXMC"), "") + " " + reqInfoMap.get("QX");
        reqInfoMap.put("QX", qx);
        return reqInfoMap;
    }

    @Override
    public ServiceResponse sendInfoToBdc() throws Exception {
        Map<String, Object> params = (Map<String, Object>) param;
        // The lower-case request keys are copied to the upper-case names that sendInfotoBdc reads,
        // in the caller's own map; a missing key stores null.
        params.put("SLID", Convert.toStr(params.get("slid")));
        params.put("CODE", Convert.toStr(params.get("djlx")));
        params.put("NAME", Convert.toStr(params.get("lcmc")));
        params.put("BDCLX", Convert.toStr(params.get("bdclx")));
        APP_Service app_service = (APP_Service) SpringBeanFactory.getBean("appServiceImpl");
        return app_service.sendInfotoBdc(params);
    }

    @Override
    public ServiceResponse saveInfoToLocationByFlow() throws Exception {
        ServiceResponse result = new ServiceResponse<>();
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");

        Map<String, Object> infoMap = (Map<String, Object>) param;

        // Each section arrives as JSON text under its class name. The request section is read
        // under a key that begins with a lower-case g, unlike the others.
        Map<String, Object> qysb_h_dj = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbHdj"), null));
        qysb_h_dj.put("OID", "1");
        List<Map<String, Object>> qysb_qlrlb = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrlbList"), null));
        List<Map<String, Object>> qysb_qlr = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrList"), null));
        Map<String, Object> qysb_rec = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbRecList"), null));
        Map<String, Object> qysb_req = JSONUtil.parseMap(Convert.toStr(infoMap.get("getDataListQysbReqList"), null));
        // CNR joins QLR2 and QLR with "、"; for example QLR2 "A" and QLR "B" give "A、B".
        qysb_rec.put("CNR", qysb_req.get("QLR2") + "、" + qysb_req.get("QLR"));

        Map<String, Object> qysb_house_table = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbHouseTableList"), null));
        HashMap<String, Object> qysb_process = new HashMap<>();//QSYSB_PROCESS
        // The SLID from the record section ties the process row to the other tables and is also
        // the key for the deletes below.
        qysb_process.put("SLID", qysb_rec.get("SLID"));

        qysb_process.put("ZL", Convert.toStr(qysb_house_table.get("ZL"), ""));
        qysb_process.put("PROSTATE", 2);
        String djlx = Convert.toStr(qysb_req.get("DJLX"), "");
        String cqly = Convert.toStr(qysb_req.get("CQLY"), "");
        // REGTYPE is DJLX alone when CQLY is empty, otherwise "DJLX,CQLY", for example "01,41",
        // which matches the process key format used in getInfoByFlow.
        if (cqly.isEmpty()) {
            qysb_process.put("REGTYPE", djlx);
        } else {
            qysb_process.put("REGTYPE", djlx + "," + cqly);
        }
        qysb_process.put("LCMC", Convert.toStr(qysb_rec.get("LCMC"), ""));//QSYSB_REC LCMC
        qysb_process.put("QLR", Convert.toStr(qysb_req.get("QLR"), ""));//QSYSB_REQ
        qysb_process.put("QLR2", Convert.toStr(qysb_req.get("QLR2"), ""));
        qysb_process.put("QXDM", Convert.toStr(qysb_req.get("QXDM"), ""));
        Map<String, Object> qysb_xxlb = JSONUtil.parseMap(Convert.toStr(infoMap.get("userInfo"), null));//USERINFO

        //参数校验，isAccess() 为 false 表示未通过
        ParameterCheck qysb_h_dj_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_h_dj), GetDataListQysbHdj.class), "FWID", "BDCDYH", "HZL", "YSLH", "YBDCQZH");
        // Each list item is checked in turn, and the loop stops at the first failure so the
        // variable keeps that failure; otherwise it keeps the last item's result. An empty list
        // leaves it null, which is reported as "不能为空".
        ParameterCheck qysb_qlrlb_check = null;
        for (Map<String, Object> param : qysb_qlrlb) {
            qysb_qlrlb_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrlbList.class), "QLRMC", "ZJHM", "ZJZL", "QLRID", "BZ");
            if (!qysb_qlrlb_check.isAccess()) {
                break;
            }
        }
        ParameterCheck qysb_qlr_check = null;
        for (Map<String, Object> param : qysb_qlr) {
            qysb_qlr_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrList.class), "QLRMC", "QLRLX", "ZJHM", "ZJZL", "DH", "GYFS", "QLRLX");
            if (!qysb_qlr_check.isAccess()) {
                break;
            }
        }
        ParameterCheck qysb_rec_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_rec), GetDataListQysbRecList.class), "DJLX", "SYZDZHDM", "YWTZBS", "YSLH", "AUTO_BZ");
        ParameterCheck qysb_req_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_req), GetDataListQysbReqList.class), "QXDM", "YBDCQZH", "QDJG", "SQFBCZ", "DJYY", "CQLY", "MJXSSM");
        // Results are reported in a fixed order; the first failure returns code 0 with a message
        // prefixed by the section name, before anything touches the database.
        if (!qysb_h_dj_check.isAccess()) {
            result.setCode(0);
            result.setMsg("qysb_h_dj : " + qysb_h_dj_check.getMsg());
            return result;
        }
        if (qysb_qlrlb_check == null || !qysb_qlrlb_check.isAccess()) {
            result.setCode(0);
            result.setMsg("qysb_qlrlb : " + (qysb_qlrlb_check == null ? "不能为空" : qysb_qlrlb_check.getMsg()));
            return result;
        }
        if (qysb_qlr_check == null || !qysb_qlr_check.isAccess()) {
            result.setCode(0);
            result.setMsg("qysb_qlr : " + (qysb_qlr_check == null ? "不能为空" : qysb_qlr_check.getMsg()));
            return result;
        }
        if (!qysb_rec_check.isAccess()) {
            result.setCode(0);
            result.setMsg("qysb_rec : " + qysb_rec_check.getMsg());
            return result;
        }
        if (!qysb_req_check.isAccess()) {
            result.setCode(0);
            result.setMsg("qysb_req : " + qysb_req_check.getMsg());
            return result;
        }

        // ins adds up the counts returned by each insert, so the list inserts can add more than
        // one each.
        Integer ins = 0;
        try {
            //先删除原有的数据
            baseService.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", qysb_rec.get("SLID")));
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_h_dj", qysb_h_dj);
            // The list sections are wrapped in a one-entry map under their own name for their
            // insert statements.
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_qlrlb", MapUtil.of("qysb_qlrlb", qysb_qlrlb));
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_qlr", MapUtil.of("qysb_qlr", qysb_qlr));
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_rec", qysb_rec);
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_req", qysb_req);
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_house_table", qysb_house_table);
            ins = ins + (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_xxlb_table", qysb_xxlb);
            ins = ins + (Integer) baseService.insert("com.tallera.qd.appinterface.insertQysb_process", qysb_process);

            // The threshold equals the number of insert statements above. Because ins is a total,
            // two right-holder rows with one other statement writing nothing still reach 8.
            if (ins >= 8) {
                result.setData(qysb_rec.get("SLID"));
                result.setMsg("新增成功【" + ins + "】条.");
            } else {
                // Below the threshold, the same delete removes whatever rows this save managed to
                // write before returning code 0.
                baseService.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", qysb_rec.get("SLID")));
                result.setCode(0);
                result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
            }

        } catch (Exception e) {
            // An exception from the delete or any insert is turned into code 0 with its message
            // rather than thrown.
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
        }
        return result;
    }

    @Override
    public ServiceResponse getOrsaveAffixDirByFlow() {
        ServiceResponse result = new ServiceResponse<>();
        try {
            Map<String, Object> params = (Map<String, Object>) param;
            // Convert.toInt yields null for a missing or non-numeric USERTYPE, and unboxing that
            // into int throws, which the catch below turns into code 0.
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            return affixFlow.getOrsaveAffixDirByFlow(true);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
        }
        return result;
    }

    @Override
    public ServiceResponse uploadAffixByFlow() throws Exception {
        ServiceResponse result = new ServiceResponse<>();
        try {
            Map<String, Object> params = (Map<String, Object>) param;
            int usertype = Convert.toInt(params.get("USERTYPE"));
            // Same delegation as getOrsaveAffixDirByFlow, with the USERTYPE value and the whole
            // parameter passed to a new AffixFlow.
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            return affixFlow.uploadAffixByFlow();
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
        }
        return result;
    }

    @Override
    public ServiceResponse getYzztByFlow() throws Exception {
        ServiceResponse result = new ServiceResponse<>();
        Map<String, Object> cxxx = (Map<String, Object>) param;
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        // yzzt is written into the caller's map so the query receives it together with the
        // caller's own keys.
        cxxx.put("yzzt", 1);
        Map<String, Object> countTotalMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);
        // A missing YZNUM counts as 0; a non-numeric value throws NumberFormatException out of the
        // method.
        int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"), "0"));
        result.setData(count);
        return result;
    }

    //对象字段转换为map
    public static Map<String, Object> object2Map(Object obj) {
        // A null argument gives an empty map rather than null.
        Map<String, Object> map = new HashMap<>();
        if (obj == null) {
            return map;
        }
        Class clazz = obj.getClass();
        // Only the fields declared on the runtime class are read, including static and private
        // ones; inherited fields are not included.
        Field[] fields = clazz.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                map.put(field.getName(), field.get(obj));
            }
        } catch (Exception e) {
            LOG.error("object转化map错误：", e);
        }
        return map;
    }
}
