/*
 * Serves one family of registration flows: looking up a user's houses, loading a house's details
 * into request forms, checking and saving the submitted forms, forwarding them on, handling
 * attachments and counting verification results. Each instance wraps one request object, which
 * every method casts to a String-keyed map and reads its own keys from. getInstance picks the
 * concrete subclass from the flow-type code. Area codes that isOtherSystem accepts are sent to the
 * hghmApp_ServiceImpl bean. Other areas use the wwmhservice chosen by area code, and the
 * baseService bean runs mapped SQL statements.
 */
package com.tallera.bigplatform.cxf.service.flow;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.area.HghmApp_ServiceImpl;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrlbList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbRecList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbReqList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.extend.TdJFwQszmBhzdj;
import com.tallera.bigplatform.cxf.service.flow.extend.TdJFwQszsBhzdj;
import com.tallera.bigplatform.cxf.service.where.FwWhere;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.service.IBaseRoutingService;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BHZDJ_Flow extends Flow implements FlowInterface {

    /**
     * Raw request payload shared by all methods; sendInfoToBdc and getYzztByFlow add keys to this
     * same map, so later calls on the same instance see those keys.
     */
    public final Object param;

    public BHZDJ_Flow(Object param) {
        this.param = param;
    }

    /**
     * Maps a flow-type code to the subclass whose classCode matches it, checking TdJFwQszsBhzdj
     * first and then TdJFwQszmBhzdj; any other code, including null, ends in
     * ClassNotFoundException.
     */
    public static BHZDJ_Flow getInstance(String lclx, Object param) throws Exception {
        if (TdJFwQszsBhzdj.classCode.equals(lclx)) {
            return new TdJFwQszsBhzdj(param);
        } else if (TdJFwQszmBhzdj.classCode.equals(lclx)) {
            return new TdJFwQszmBhzdj(param);
        } else {
            throw new ClassNotFoundException("未发现此流程类型");
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckList() throws Exception {
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse<>();

        Map<String, Object> params = (Map<String, Object>) this.param;

        // 主表信息
        String lclx = Convert.toStr(params.get("lclx"));
        String yhmc = Convert.toStr(params.get("yhmc"));
        String zjhm = Convert.toStr(params.get("zjhm"));
        String areaCode = Convert.toStr(params.get("xzqdm"), "");
        // The area service is resolved before the other-system check, so it is built even when the
        // request is then delegated.
        wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
        if (isOtherSystem(areaCode)) {
            HghmApp_ServiceImpl hghmApp_ServiceImpl  = (HghmApp_ServiceImpl) SpringBeanFactory.getBean("hghmApp_ServiceImpl");
            return hghmApp_ServiceImpl.getHouseCheckListByFlow((Map<String, Object>) this.param);
        }
        FwWhere fwWhere = new FwWhere(yhmc, zjhm);
        // The filter holds the name and ID number from the constructor plus the flow type, and is
        // turned into a plain map for the area service.
        Map<String, Object> where = fwWhere.put("lclx", lclx).build().createObject(Map.class);
        List<ParameterAndResult.HouseCheckResult> houseCheckResults = mhservice.getCheckHouseListByFLow(where);
        if(houseCheckResults != null && !houseCheckResults.isEmpty()) {
            result.setData(houseCheckResults.toArray(new ParameterAndResult.HouseCheckResult[houseCheckResults.size()]));
            result.setMsg("数据获取成功！");
        } else {
            result.setMsg("数据获取成功！无房屋信息");
        }
        return result;
    }

    @Override
    public ParameterAndResult.ServiceResponse getInfoByFlow() throws Exception {
        Map<String, Object> params = (Map<String, Object>) this.param;
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseInfoResult> result = new ParameterAndResult.ServiceResponse<>();
        ParameterAndResult.HouseInfoResult houseInfo = new ParameterAndResult.HouseInfoResult();

        // 主表信息
        String areaCode = Convert.toStr(params.get("xzqdm"), "");
        if (isOtherSystem(areaCode)) {
            HghmApp_ServiceImpl hghmApp_ServiceImpl  = (HghmApp_ServiceImpl) SpringBeanFactory.getBean("hghmApp_ServiceImpl");
            return hghmApp_ServiceImpl.getInfoByFlow((Map<String, Object>) this.param);
        }

        wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);

        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");

        String fwids = Convert.toStr(params.get("fwids"));

        Map<String, String> searchMap = new HashMap<>();
        searchMap.put("reldjlx", Convert.toStr(params.get("djlx")));
        searchMap.put("fwids", fwids);
        // The certificate-number key is sent with an explicit null, so it appears in the JSON as a
        // key with no value.
        searchMap.put("bdcqzmh",null);
        String searchParam = JSONUtil.stringify(searchMap);

        String fwinfo = mhservice.getFwInfo(searchParam);
        Map<String, Object> fwinfoMap = JSONUtil.parseMap(fwinfo);
        if("200".equals(Convert.toStr(fwinfoMap.get("code"), ""))) {
            String djlx = Convert.toStr(params.get("djlx"));
            Map<String, Object>  fwinfoMapdata = JSONUtil.parseMap(Convert.toStr(fwinfoMap.get("data"),null));
            List<Map<String,Object>> fwinfoList = JSONUtil.parseList(Convert.toStr(fwinfoMapdata.get("rows")));
            if(fwinfoList == null || fwinfoList.isEmpty()) {
                result.setCode(0);
                result.setMsg("不动产数据库获取不到" + fwids + "的房屋信息");
                return  result;
            }
            // Only the first returned row is used, even when fwids matches several houses.
            Map<String ,Object> fwInfoMap = JSONUtil.parseMap(Convert.toStr(fwinfoList.get(0),null));
            // The house-table form is copied from the row before reqDataHanlde changes that same
            // map, so it keeps the row's raw keys and values.
            houseInfo.setQysb_h_dj(JSON.parseObject(JSONUtil.stringify(fwInfoMap), GetDataListQysbHdj.class));
            // 启用申报界面 带入数据
            Map<String, Object> reqInfoMap = reqDataHanlde(fwids, fwInfoMap,mhservice);

            //权利类型转换转换
            try {
                String DJQL = "";
                String DJLX= "";
                Map<String,Object> djqlMap= MapUtil.newHashMap();
                djqlMap.put("process",djlx);
                djqlMap.put("busItemCode","02_sqspb");
                // Looks up the registration right and type configured for this process code under
                // the "02_sqspb" item; both default to "" when the row lacks them. They are stored
                // under lower-case keys, next to the upper-case DJLX and other fields taken from
                // the house row.
                Map<String,Object> qllxMap=(Map<String, Object>)baseService.selectOneDirect("com.tallera.qysb.regtype.regType.getConfigSqdjsy", djqlMap);
                DJQL=Convert.toStr(qllxMap.get("DJQL"),"");
                DJLX=Convert.toStr(qllxMap.get("DJLX"),"");
                reqInfoMap.put("djql", DJQL);//登记权利
                reqInfoMap.put("djlx", DJLX);//登记类型
            }catch(Exception e){
                result.setMsg("查询登记事由失败1");
                throw e;
            }

            houseInfo.setQysb_req(JSON.parseObject(JSONUtil.stringify(reqInfoMap), GetDataListQysbReqList.class));

            String lclx = Convert.toStr(params.get("lclx"));
            String strtdmj = mhservice.getQlrReqDataByFlow(fwids,lclx,djlx);

            Map<String, Object> inforMap = JSONUtil.parseMap(strtdmj);

            // The data field is read before the code check, so the holder response must carry data
            // even when it reports failure.
            Map<String, Object> lastData = JSONUtil.parseMap(inforMap.get("data").toString());

            if("200".equals(Convert.toStr(inforMap.get("code"), ""))) {
                Map<String, Object> lastDatareqmap = MapUtil.newHashMap();
                // reqmap values overwrite matching keys in reqInfoMap, and qysb_req is built
                // again from that map so these values reach the result.
                if (lastData.containsKey("reqmap")) {
                    lastDatareqmap =  JSONUtil.parseMap(lastData.get("reqmap").toString());
                    reqInfoMap.putAll(lastDatareqmap);
                    houseInfo.setQysb_req(JSON.parseObject(JSONUtil.stringify(reqInfoMap), GetDataListQysbReqList.class));
                }
                // qlrmaplist becomes the holder list and is read only on the "200" branch; the
                // house data is attached to the result in both branches.
                houseInfo.setQysb_qlr(JSON.parseArray(lastData.get("qlrmaplist").toString(), GetDataListQysbQlrList.class));
                result.setMsg("数据获取成功！");
            }else{
                result.setCode(0);
                result.setMsg("数据上手数据获取失败！");
            }
            result.setData(houseInfo);
        } else {
            result.setCode(0);
            result.setMsg("数据户信息获取失败！");
        }
        return result;
    }


    /**
     * 数据转换处理
     */
    private Map<String, Object> reqDataHanlde(String fwids, Map<String, Object> fwInfoMap, wwmhservice mhservice ){
        // Works on the caller's map directly, so the returned map is the same object as fwInfoMap,
        // with renamed fields added next to the original keys.
        Map<String, Object>  reqInfoMap = fwInfoMap;
        reqInfoMap.put("YT1", Convert.toStr(fwInfoMap.get("TDYT"))); // 土地用途
        reqInfoMap.put("YT", Convert.toStr(fwInfoMap.get("FWYT1")));// 房屋用途 对应YT
        reqInfoMap.put("YBDCQZH", Convert.toStr(fwInfoMap.get("YBDCQZH")));//不动产权证号 对应YBDCQZH
        reqInfoMap.put("QLXZ1",Convert.toStr(fwInfoMap.get("QLXZ")));//土地权利性质
        reqInfoMap.put("QLXZ",Convert.toStr(fwInfoMap.get("FWXZ")));//房屋权利性质
        reqInfoMap.put("ZL", Convert.toStr(fwInfoMap.get("HZL"))); // 坐落 转换一下
        // The right-type code is fixed at "4" for every house handled here.
        reqInfoMap.put("QLLX", "4");
        // 获取 起始截止时间
        String kssj =  Convert.toStr(fwInfoMap.get("KSSYNX"),"");
        String jssj =  Convert.toStr(fwInfoMap.get("JSSYNX"),"");
        String trim = " ";
        // The term text is built only when both start and end are present: each keeps the text
        // before its first space, so "2001-05-01 00:00:00" and "2071-04-30 00:00:00" become
        // "2001-05-01 起 2071-04-30 止 ".
        if(!(kssj.isEmpty() || jssj.isEmpty())) {
            String qx = kssj.substring(0, kssj.indexOf(trim)) +
                    " 起 " + jssj.substring(0, jssj.indexOf(trim)) + " 止 ";
            reqInfoMap.put("QX", qx);
        }
        reqInfoMap.put("MJ", Convert.toStr(fwInfoMap.get("SCJZMJ")));//面积  建筑面积
        // 使用土地面积
        String gytdmj = mhservice.getTDMJfromHdj(fwids);
        Map<String, Object> gytdmjMap = JSONUtil.parseMap(gytdmj);
        Map<String, Object>  gytdmjMapdata = JSONUtil.parseMap(gytdmjMap.get("data").toString());
        List<Map<String,Object>> lst = JSONUtil.parseList(gytdmjMapdata.get("rows").toString());
        reqInfoMap.put("MJ1", Convert.toStr(lst.get(0).get("MJ1")));//土地面积
        reqInfoMap.put("MJXSSM", 1);//面积性质说明
        // Runs whether or not the term was built above: prefixes the right-type name (or "") and a
        // space to whatever QX now holds, e.g. "X" and "2001-05-01 起 … 止 " give "X 2001-05-01 起 …
        // 止 ".
        reqInfoMap.put("QX",Convert.toStr(reqInfoMap.get("QLLXMC"),"") +" "+ reqInfoMap.get("QX")  );
        return reqInfoMap;
    }

    @Override
    public ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception {
        Map<String, Object> params = (Map<String, Object>) this.param;

        params.put("SLID", Convert.toStr(params.get("slid")));
        params.put("CODE", Convert.toStr(params.get("djlx")));
        params.put("NAME", Convert.toStr(params.get("lcmc")));
        params.put("BDCLX", Convert.toStr(params.get("bdclx")));

        APP_Service app_service = (APP_Service) SpringBeanFactory.getBean("appServiceImpl");
        return app_service.sendInfotoBdc(params);

    }

    @Override
    public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();

        // 基Service
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");

        Map<String, Object> infoMap = (Map<String, Object>) this.param;
        Map<String, Object> qysb_h_dj = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbHdj"), null));
        // The house row is always saved with OID "1".
        qysb_h_dj.put("OID", "1");

        List<Map<String, Object>> qysb_qlrlb = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrlbList"), null));

        List<Map<String, Object>> qysb_qlr = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrList"), null));

        Map<String, Object> qysb_rec = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbRecList"), null));
        Map<String, Object> qysb_req = JSONUtil.parseMap(Convert.toStr(infoMap.get("getDataListQysbReqList"), null));
        // The receipt's CNR joins the second holder and the holder with "、", e.g. QLR2 "A" and QLR
        // "B" give "A、B".
        qysb_rec.put("CNR",qysb_req.get("QLR2")+"、" + qysb_req.get("QLR"));
        Map<String, Object> qysb_house_table = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbHouseTableList"), null));

        HashMap<String, Object> qysb_process = new HashMap<>();

        qysb_process.put("SLID", qysb_rec.get("SLID"));
        qysb_process.put("ZL", Convert.toStr(qysb_house_table.get("ZL"),""));
        // New process rows always start with state 2.
        qysb_process.put("PROSTATE", 2);//流程状态
        String djlx= Convert.toStr(qysb_req.get("DJLX"), "");
        String cqly= Convert.toStr(qysb_req.get("CQLY"), "");
        // REGTYPE is DJLX alone, or DJLX and CQLY joined by a comma when CQLY is present, e.g.
        // "200" and "3" give "200,3".
        if(cqly.isEmpty()){
            qysb_process.put("REGTYPE",djlx);//登记类型
        }else{
            qysb_process.put("REGTYPE",djlx+","+cqly);//登记类型
        }
        qysb_process.put("LCMC", Convert.toStr(qysb_rec.get("LCMC"),""));
        qysb_process.put("QLR", Convert.toStr(qysb_req.get("QLR"),""));
        qysb_process.put("QLR2", Convert.toStr(qysb_req.get("QLR2"),""));
        // The user-info map is inserted below but not put through any field check.
        Map<String, Object> qysb_xxlb = JSONUtil.parseMap(Convert.toStr(infoMap.get("userInfo"), null));

        // 验证数据

        // 主表 h_dj

        ParameterAndResult.ParameterCheck qysb_h_dj_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_h_dj), GetDataListQysbHdj.class),
                "FWID", "BDCDYH", "HZL", "YSLH", "YBDCQZH");
        // 权利人类别表

        ParameterAndResult.ParameterCheck qysb_qlrlb_check = null;
        // Stops at the first entry that fails, so the check left over is that failure; if every
        // entry passes, it is the last entry's check.
        for (Map<String, Object> param : qysb_qlrlb) {
            qysb_qlrlb_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrlbList.class),
                    "QLRMC", "ZJHM", "ZJZL", "QLRID", "BZ");
            // The list may not be empty, since an unset check counts as a failure below.
            if (!qysb_qlrlb_check.isAccess()) break ;
        }

        //权利人表
        ParameterAndResult.ParameterCheck qysb_qlr_check = null;
        for (Map<String, Object> param : qysb_qlr) {
            qysb_qlr_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrList.class),
                    "QLRMC", "QLRLX", "ZJHM", "ZJZL", "DH" , "GYFS", "QLRLX");
            if (!qysb_qlr_check.isAccess()) break ;
        }

        //接件表
        ParameterAndResult.ParameterCheck qysb_rec_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_rec), GetDataListQysbRecList.class),
                "DJLX", "SYZDZHDM", "YWTZBS", "YSLH", "AUTO_BZ");

        //各表单必填项检查
        ParameterAndResult.ParameterCheck qysb_req_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_req), GetDataListQysbReqList.class),
                "QXDM", "YBDCQZH", "QDJG", "SQFBCZ", "DJYY", "MJXSSM");

        if (!qysb_h_dj_check.isAccess()) {
            result.setCode(0);
            result.setMsg("qysb_h_dj : " + qysb_h_dj_check.getMsg());
            return result;
        }

        // These checks are null when the matching list is empty, because the loops never ran. An
        // empty qlrlb or qlr list is then reported as empty.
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

        Integer ins = 0;
        // 执行操作
        try {
            // 清空数据
            baseService.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", qysb_rec.get("SLID")));
            //qysb_h_dj
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_h_dj", qysb_h_dj);
            //qysb_qlrlb
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_qlrlb", MapUtil.of("qysb_qlrlb",qysb_qlrlb));
            //qysb_qlr
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_qlr", MapUtil.of("qysb_qlr",qysb_qlr));
            //qysb_rec
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_rec", qysb_rec);
            //qysb_req
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_req", qysb_req);
            //qysb_house_table
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_house_table", qysb_house_table);
            //userInfo
            ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_xxlb_table", qysb_xxlb);
            // qysb_process
            ins += (Integer) baseService.insert("com.tallera.qd.appinterface.insertQysb_process", qysb_process);


            // The sum is checked against 8, the number of insert calls, not per table; because the
            // two batch inserts can add more than one each, a shortfall in one table can be hidden
            // by extra rows from a list.
            if (ins >= 8) {
                result.setData(qysb_rec.get("SLID"));
                result.setMsg("新增成功【" + ins + "】条.");
            } else {
                // When the sum is short, the rows just written for this SLID are deleted again and
                // code 0 reports the count.
                baseService.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID",qysb_rec.get("SLID")));
                result.setCode(0);
                result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
            }

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            // Database errors are rethrown after the message is set, so the caller gets the
            // exception rather than this result.
            throw e;
        }
        return result;
    }

    @Override
    public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            Map<String, Object> params = (Map<String, Object>) this.param;
            int usertype = Convert.toInt(params.get("USERTYPE")) ;
            AffixFlow affixFlow = new AffixFlow(usertype, this.param);
            return affixFlow.getOrsaveAffixDirByFlow(true);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            throw e;
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception {
        Map<String, Object> params = (Map<String, Object>) this.param;
        int usertype = Convert.toInt(params.get("USERTYPE")) ;
        AffixFlow affixFlow = new AffixFlow(usertype, this.param);
        return affixFlow.uploadAffixByFlow();
    }

    @Override
    public ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        Map<String, Object> cxxx = (Map<String, Object>) this.param;
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        cxxx.put("yzzt",1);
        Map<String, Object> countTotalMap =    (Map<String, Object>)baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);
        int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"),"0"));
        result.setData(count);
        return result;
    }
}
