/*
 * Serves one request map, held in param, for a registration flow: it reads declaration data, saves
 * an edited declaration, submits to the registration service, handles attachments and counts rows
 * by yzzt. Every method casts param to a Map. Several methods write keys into that map before
 * using it, so later calls on the same instance see those keys. Queries and updates go through the
 * Spring bean named baseService by statement id. House checks and submission go to an APP_Service
 * bean that findServiceImpl picks from the map, and attachment work is handed to AffixFlow using
 * the USERTYPE entry.
 */
package com.tallera.bigplatform.cxf.service.flow;

import cn.hutool.core.convert.Convert;

import com.google.common.collect.Maps;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.extend.GyJsydSyqJFwsyqZydj;
import com.tallera.qd.service.IBaseRoutingService;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DYDJ_Flow extends Flow implements FlowInterface{
    private static final Logger LOG = LoggerFactory.getLogger(GyJsydSyqJFwsyqZydj.class);
    /**
     * Request data for the life of the object; it must be a Map, since every method casts it to
     * one and some write into it.
     */
    final Object param;

    public DYDJ_Flow(Object param) {
        super();
        this.param = param;
    }

    static public String classCode = "GYJSYDSYQJFWSYQDYQSCDJ";

    @Override
    public ParameterAndResult.ServiceResponse getHouseCheckList() {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // The bean name comes from the request map, so the implementation can differ per request;
        // this lookup sits outside the try, so a failure here propagates instead of producing a
        // code 0 response.
        APP_Service app_service = (APP_Service)SpringBeanFactory.getBean(findServiceImpl((Map)param));
        try {
            return app_service.checkFwxxAndRelate((Map)param);
        }
        catch (Exception e) {
            LOG.error("checkFwxxAndRelate执行报错", e);
            // Failures inside checkFwxxAndRelate are logged and turned into an empty response with
            // code 0 instead of an exception.
            result.setCode(0);
            return result;
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse getInfoByFlow()
    {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        Map<String, Object> rMap = Maps.newHashMap();
        // All four queries below take this same map, so they all select by whatever identifier it
        // carries; only the party list is read as multiple rows.
        Map<String,Object> rParam = (Map)param;
        try {
            Map<String,Object> recData = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getoneDeclareInfoByID", rParam);
            rMap.put("recData",recData);
            Map<String, Object> reqData = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getoneDeclareREQInfoByID", rParam);
            rMap.put("reqData",reqData);
            List<Map<String,Object>> qlrxx = baseService.selectList("com.tallera.qd.appinterface.getoneDeclarePeronListInfoByID", rParam);
            rMap.put("qlrxx",qlrxx);
            Map<String, Object> xwblxx = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getoneDeclareXwblByID", rParam);
            rMap.put("xwblxx",xwblxx);
            result.setData(rMap);
        }
        catch (Exception e)
        {
            LOG.error("获取信息失败",e);
            result.setCode(0);
            result.setMsg("获取信息失败");
        }
        return result;
    }

    @Override
    public ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception {
        Map<String,Object> params =(Map<String, Object>) param;
        // Copies lower-case request keys to the upper-case keys used for submission; Convert.toStr
        // gives null for a missing key, so an absent value becomes a null entry rather than an
        // error.
        params.put("SLID",Convert.toStr(params.get("slid")));
        params.put("CODE",Convert.toStr(params.get("djlx")));
        params.put("NAME",Convert.toStr(params.get("lcmc")));
        params.put("BDCLX",Convert.toStr(params.get("bdclx")));
        APP_Service app_service = (APP_Service)SpringBeanFactory.getBean(findServiceImpl((Map)param));
        return app_service.sendInfotoBdc(params);
    }

    @Override
    public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        try
        {
            Map<String, Object> rParam = (Map<String, Object>) param;
            Boolean BL =true ;
            Map<String,Object> recObj = (Map<String, Object>) rParam.get("recObj");
            Map<String,Object> reqObj = (Map<String, Object>) rParam.get("reqObj");
            // qlrList must be present as JSON text; it is parsed here, and a null or empty parse
            // result is rejected just below.
            List<Map<String,Object>> qlrList = JSONUtil.parseList(rParam.get("qlrList").toString());
            // String.valueOf turns a missing usercode into the text "null", which is then written
            // back and stored as ZTID.
            String ZTID = String.valueOf(rParam.get("usercode"));
            String sjly = "2";
            if(null == qlrList || qlrList.isEmpty()) {
                result.setCode(0);
                result.setMsg("信息不全，预约申请失败！请与后台管理员联系");
                return result;
            }
            String ID = String.valueOf(recObj.get("code"));
            rParam.put("code", ID);
            rParam.put("usercode", ZTID);
            // Finds any existing declaration for this code: its first row's djh is reused for
            // every update below, and whether the list is empty later decides if old party rows
            // are deleted first.
            List<Map<String, Object>> RT_LIST = baseService.selectList("com.tallera.qd.appinterface.getoneDeclareInfoByID", rParam);
            String olddjh = "";
            if (null != RT_LIST  && !RT_LIST.isEmpty()) {
                olddjh = Convert.toStr(RT_LIST.get(0).get("djh"));
            }
            recObj.put("DJH",olddjh);
            recObj.put("ZTID",ZTID);
            recObj.put("SQZT",0);//默认状态给0
            recObj.put("SJLY",sjly);//数据来源默认给2
            // Decodes twice, so text encoded twice such as %2541 becomes %41 and then A; unlike
            // xzq below, a missing sndname is not defaulted and makes decode throw.
            recObj.put("sndname", URLDecoder.decode(URLDecoder.decode(Convert.toStr(recObj.get("sndname")),"UTF-8"),"UTF-8"));
            recObj.put("xzq", Convert.toStr(recObj.get("xzq")) == null ? ""
                    : URLDecoder.decode(URLDecoder.decode(Convert.toStr(recObj.get("xzq")), "UTF-8"), "UTF-8"));
            Object insertRows = baseService.update("com.tallera.qd.appinterface.updateDeclareRECInfo", recObj);
            // Exactly one row must change; zero or several rows mark the save as failed, and every
            // later step is skipped.
            if (1 != Convert.toInt(insertRows).intValue()) {
                BL = false;
            }
            if (BL) {
                reqObj.put("code", ID);
                reqObj.put("DJH", olddjh);
                reqObj.put("cqly",recObj.get("cqly"));
                insertRows = baseService.update("com.tallera.qd.appinterface.updateDeclareREQInfo", reqObj);
                if(1 != Convert.toInt(insertRows))
                    BL = false;
            }

            // Old party rows are removed only when a declaration already existed; the parsed list
            // then replaces the JSON text under qlrList for the batch insert, and the insert's row
            // count is not checked.
            if (BL) {
                if (null != RT_LIST && !RT_LIST.isEmpty()) {
                    baseService.delete("com.tallera.qd.appinterface.delDeclareInfoByID_qlr",rParam);
                }
                rParam.put("qlrList",qlrList);
                LOG.info("权利人义务人信息："+rParam);
                insertRows = baseService.insert("com.tallera.qd.appinterface.addDeclareQLRListInfo", rParam);
            }

            if(BL)
            {
                Map<String,Object> mParam = Maps.newHashMap();
                // The same existing number goes in as both djh and olddjh, together with the
                // record's djlx.
                mParam.put("djh", olddjh);
                mParam.put("olddjh", olddjh);
                mParam.put("djlx", recObj.get("djlx"));
                insertRows = baseService.update("com.tallera.qd.appinterface.editMailRelateDJH", mParam);
            }

            // Row-count failures come back as code 0 with a message, while exceptions are logged
            // at info level and rethrown.
            if (!BL) {
                result.setCode(0);
                result.setMsg("信息保存失败，预约申请失败！请与后台管理员联系");
            }
        }
        catch (Exception e)
        {
            LOG.info(e.getMessage());
            throw e;
        }
        return result;
    }

    @Override
    public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            Map<String, Object> params = (Map<String, Object>) param;
            // Convert.toInt returns null for a missing or non-numeric USERTYPE, and unboxing that
            // into int throws NullPointerException.
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, param);
            // This flow passes false to AffixFlow, while DYQSCDJ_Flow passes true.
            return  affixFlow.getOrsaveAffixDirByFlow(false);
        }catch (Exception e){
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            throw e;
        }
    }

    @Override
    public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception {
        Map<String, Object> params = (Map<String, Object>) param;
        int usertype = Convert.toInt(params.get("USERTYPE"));
        AffixFlow affixFlow =  new AffixFlow(usertype,param);
        return affixFlow.uploadAffixByFlow();
    }

    @Override
    public ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        Map<String, Object> cxxx = (Map<String, Object>) param;
        IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
        // yzzt=1 is written into the shared map as the filter for the count query and stays there
        // afterwards.
        cxxx.put("yzzt", 1);
        Map<String, Object> countTotalMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);

        // A missing YZNUM falls back to "0", so a row without it counts as 0; a null result map
        // would throw here.
        int count =Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"),"0"));
        result.setData(count);
        return result;
    }
}
