/*
 * Runs an application flow over house and land records. It fetches building and prior-business
 * data from a remote registration system, copies that data into local application tables keyed by
 * SLID, and lets the applicants, related persons and attachments be edited. It then pushes the
 * whole set back to the remote side. Each remote call goes one of two ways, chosen by getPath: an
 * empty path uses a client from WebServiceFactory, and a non-empty one uses direct HTTP POSTs to
 * URLs built by replacing the replaceMethod placeholder. Local reads and writes go through named
 * coreDao statements, and most methods work on rows that getLastYwInfo creates under a SLID.
 * Shared state is limited to the static switches read from properties and the CURRENT_LOGIN_USER
 * session attribute.
 */
package com.tallera.bigplatform.cxf.service.impl;

import static com.tallera.util.JSONUtil.parseList;
import static com.tallera.util.JSONUtil.parseMap;
import static com.tallera.util.JSONUtil.stringify;

import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.WwsbService;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.wwsb.AffixCxf;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.SlidUtil;
import com.tallera.bigplatform.cxf.util.zipUtil;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.qd.extend.springmvc.bind.LoginUser;
import com.tallera.qd.service.IBaseRoutingService;
import com.tallera.sms.SMSOperateContext;
import com.tallera.util.JSONUtil;
import com.tallera.util.PropertiesUtil;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.XtcsUtil;
import cn.hutool.http.HttpUtil;

import freemarker.template.Template;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Service(value = "wwsbZwwQysbServiceImpl")
public class WWSB_ZWW_QYSB_ServiceImpl {

    private final static Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_QYSB_ServiceImpl.class);
    /**
     * Runs every named statement in this class, including the insert, update, delete, select,
     * selectOneDirect and selectOneByDBLink calls; the statement ids carry all SQL, so the
     * parameter maps built below must hold the keys those statements expect.
     */
    @Autowired
    private IRoutingCoreDao coreDao;
    @Resource(name = "baseService")
    private IBaseRoutingService baseService;
    /**
     * Static, so one value is shared by every instance and thread; it starts as "1" and getbs
     * overwrites it with the CSGZ value of the dqlpbs setting when that setting exists.
     */
    private static String bs = "1";
    private int num = 0;
    private int i = 0;
    /**
     * Becomes "BDC" only when getbs finds bs equal to "2"; nothing here sets it back, so once set
     * it keeps that value for the rest of the run.
     */
    private static String SQLQZ = "";
    /**
     * Read once when the class loads, so a changed property needs a restart. "sy" and "sz" make
     * outgoing requests carry bs "3" or "5", and "es" makes getLastYwInfo ask getZwwSlidNs for the
     * remote SLID.
     */
    public static String Zww_BS = Convert.toStr(PropertiesUtil.getProperty("Zww_BS"), "");
    public static String bdcCode = "";
    /**
     * Looks up the dqlpbs setting through XtcsUtil. A null result leaves bs untouched, so the old
     * value, or the default "1", still decides whether SQLQZ is set.
     */
    private void getbs() {
        Map<String, Object> param = Maps.newHashMap();
        Map<String, Object> lpbs = Maps.newHashMap();
        param.put("CSMC", "dqlpbs");
        lpbs = XtcsUtil.getResult(param);
        String bstp = "";
        if (null != lpbs) {
            bstp = Convert.toStr(lpbs.get("CSGZ"));
            bs = bstp;
        }
        if ("2".equals(bs)) {
            SQLQZ = "BDC";
        }
    }
     /**
     * 获取楼盘信息
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse getLpxx(Map<String, Object> param) {
        // Flow: read the logged-in user from the session, check project binding unless BDCLX is
        // "1", add bs and ZJHM to param, call the remote getLpxx and return its parsed data.
        // Failures set code 0; success paths only set the message.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        String qxdm = Convert.toStr(param.get("QXDM"), "");
        String bdclx = Convert.toStr(param.get("BDCLX"), "");
        // An empty path means QXDM is not listed in the bdcCode property, so the web-service route
        // is used below; otherwise the path still holds the replaceMethod placeholder that each
        // call swaps for its own endpoint.
        String bdcUrl = getPath(qxdm);
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // Must run on a thread with a bound servlet request; without one, ra is null and the call
        // throws here, before the try, so no error response is built.
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        try {


            // 获取登录用户
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            List<Map<String, Object>> xmidList = new ArrayList<>();
            // For BDCLX "1" the binding check is skipped and xmidList is not added to param, so
            // the remote query runs without a project filter.
            if (!"1".equals(bdclx)) {
                // 是否开启了楼盘绑定
                String sfkqbindlp = new WWSB_ZWW_ServiceImpl().getUrl("sfkqbindlp");
                // A missing user counts as category "2" and user id "2", so anonymous calls go
                // through the same binding rule as category-2 users.
                String frlb = user == null ? "2" : user.getFrlb();
                Map<String, Object> xmidMap = MapUtil.newHashMap();
                xmidMap.put("XMLX", "xm");
                xmidMap.put("USERID", user == null ? "2" : user.getUserId());
                xmidList = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getXmid", xmidMap);
                // Only blocks when the sfkqbindlp switch is "1", the user category is "2" and no
                // bound project was found; it returns the empty list under lpxxList with a message
                // and does not set code 0.
                if ("1".equals(sfkqbindlp) && "2".equals(frlb) && (null == xmidList || xmidList.isEmpty())) {
                    xmidMap.put("lpxxList", xmidList);
                    result.setData(xmidMap);
                    result.setMsg("该用户未绑定楼盘！");
                    return result;
                }
                param.put("xmidList", xmidList);
            }
            // 网络协议
            if ("sy".equals(Zww_BS)) {
                param.put("bs", "3");
            } else if ("sz".equals(Zww_BS)) {
                param.put("bs", "5");
            }
            // 证件号码
            param.put("ZJHM", user == null ? "1111" : user.getZjhm());
            String lpxxJosn = "";
            // 如果此时不是嵌入式请求接口
            if("".equals(bdcUrl)) {
                wwmhservice whservice=WebServiceFactory.getWwmhService(qxdm);
                lpxxJosn = whservice.getLpxx(stringify(param));
            }else{
                //嵌入式pc端接口
                param.put("FWIDS", Convert.toStr(param.get("FWID"), ""));
                String bdcqzh=Convert.toStr(param.get("BDCQZH"), "");
                String bdcdjzmh=Convert.toStr(param.get("BDCDJZMH"), "");
                // District 421126 posts raw JSON straight to /getLpxx. Every other embedded
                // district goes through the shared post helper, which gets the target URL inside
                // param as bdcUrl. The placeholder swap uses replaceAll, so replacement text must
                // not hold $ or a backslash.
                if("421126".equals(qxdm)){
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/getLpxx"));
                    LOG.info("请求参数："+stringify(param));
                    lpxxJosn=HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/getLpxx"), stringify(param));
                }else{
                    // Full-width brackets are turned into ASCII ones before sending, for example
                    // "（123）" becomes "(123)", so certificate numbers typed with either form match
                    // on the remote side.
                    bdcqzh=bdcqzh.replace("（","(");
                    bdcqzh=bdcqzh.replace("）",")");
                    bdcdjzmh=bdcdjzmh.replace("（","(");
                    bdcdjzmh=bdcdjzmh.replace("）",")");
                    param.put("BDCQZH",bdcqzh);
                    param.put("BDCDJZMH",bdcdjzmh);
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/share/getLpxx"));
                    param.put("bdcUrl",bdcUrl.replaceAll("replaceMethod", "/share/getLpxx"));
                    lpxxJosn=new WWSB_ZWW_ServiceImpl().post(param);
                }
                LOG.info("getLpxx返回结果："+lpxxJosn);
            }
            // The reply must be JSON with code "200" and a data field that parses as a JSON
            // object; the whole data object, including lpxxList, is handed back unchanged.
            Map<String, Object> lpxxMap = parseMap(lpxxJosn);
            if ("200".equals(Convert.toStr(lpxxMap.get("code"), ""))) {
                Map<String, Object> lpxxdata = parseMap(Convert.toStr(lpxxMap.get("data"), null));
                List<Map<String, Object>> lpxxList = (List<Map<String, Object>>) lpxxdata.get("lpxxList");
                result.setData(lpxxdata);
                result.setMsg("查询楼盘信息成功");
            } else {
                result.setCode(0);
                result.setMsg("查询楼盘信息失败:请查看webbridge错误");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===getLpxx:", e);
        }
        return result;
    }
    /**
     * 预审判断
     */
    public  Map<String,Object>   getYwjy(Map<String, Object> param){
        // Returns the parsed pre-check data rather than a response. Errors are only logged, so the
        // caller sees an empty map, which getLastYwInfo treats as a failed check.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        String qxdm=Convert.toStr(param.get("QXDM"),"");
        String bdcUrl=getPath(qxdm);
        Map<String, Object> ywjydata = new HashMap<>();
        String ywjyJosn="";
        try{
            // The web-service route passes CODE, FWIDS and the lower-case bdclx, all set by
            // getLastYwInfo before this call; the embedded route sends the whole param map.
            if("".equals(bdcUrl)) {
                wwmhservice whservice=WebServiceFactory.getWwmhService(qxdm);
                ywjyJosn = whservice.getYwjyIsTg(Convert.toStr(param.get("CODE")),
                        Convert.toStr(param.get("FWIDS")),Convert.toStr(param.get("bdclx")));
            }else{
                //嵌入式pc端接口
                if("421126".equals(qxdm)) {
                    LOG.info("嵌入式pc端请求接口地址：" + bdcUrl.replaceAll("replaceMethod", "/getYwjyIsTg"));
                    LOG.info("请求参数："+stringify(param));
                    ywjyJosn=HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/getYwjyIsTg"), stringify(param));
                }else{
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/share/getYwjyIsTg"));
                    param.put("bdcUrl",bdcUrl.replaceAll("replaceMethod", "/share/getYwjyIsTg"));
                    ywjyJosn=new WWSB_ZWW_ServiceImpl().post(param);
                }
                LOG.info("getYwjyIsTg返回结果："+ywjyJosn);
            }
            Map<String, Object> ywjyMap = parseMap(ywjyJosn);
            // Data is parsed only when the code is "200" and data is present; any other reply
            // leaves the empty map.
            if("200".equals(Convert.toStr(ywjyMap.get("code"),""))&&null!=Convert.toStr(ywjyMap.get("data"),null)) {
                ywjydata = parseMap(Convert.toStr(ywjyMap.get("data"), null));
            }
        }catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===getYwjy:", e);
        }
        return ywjydata;
    }
    /**
     * 判断权利人是否存在变更
     */
    public ParameterAndResult.ServiceResponse getLastYwInfo(Map<String, Object> param) {
        // Flow: an optional pre-check, an optional same-building check, then a fetch of prior
        // business data. After that come an optional owner check, allocation of a local SLID and a
        // remote ZWWSLID, and an upsert of the record. Next, new house rows are inserted, the
        // request row is upserted, the owner rows are rebuilt and related persons and a process
        // row are added. The finally block deletes the stored rows again whenever the final code
        // is not "200".
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        // 获取登录用户
        LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
        String slid = Convert.toStr(param.get("SLID"), "");
        String zwwslid = Convert.toStr(param.get("ZWWSLID"), "");
        String zwwzdy = Convert.toStr(param.get("ZWWZDY"), "");
        // 是否开启[易事] [预审判断规则]
        String ywjy = new WWSB_ZWW_ServiceImpl().getUrl("ywjy");
        String qxdm = Convert.toStr(param.get("QXDM"), "");
        String BDCLX = Convert.toStr(param.get("BDCLX"), "");
        // Only "1" maps to "td"; every other BDCLX, including an empty one, is sent as "fw".
        String bdclx ="1".equals(BDCLX)?"td":"fw";
        String bdcUrl=getPath(qxdm);
        // 是否校验申报的人和当前登录的用户一致
        Boolean isconsistent=Convert.toBool(param.get("isconsistent"), false);
        // glList must be present as a JSON array string; it is read outside the try, so a missing
        // key throws before any response or rollback is built.
        List<Map<String,Object>> glList= JSONUtil.parseList(param.get("glList").toString());
        if("1".equals(ywjy)){
            String FWIDS="";
            for(Map<String,Object> map:glList){
                // Each linked row contributes its ZDID when it has one, otherwise its FWID; for
                // rows {FWID:a} and {ZDID:b} the result is "a,b".
                String fwid=map.containsKey("ZDID")?"ZDID":"FWID";
                FWIDS=FWIDS+("".equals(FWIDS)?map.get(fwid).toString(): ","+ map.get(fwid).toString());
            }
            param.put("FWIDS",FWIDS);
            param.put("bdclx",bdclx);
            Map<String,Object> ywjyResult= getYwjy(param);
            // This return comes before the try, so the finally rollback does not run; nothing has
            // been written yet at this point.
            if(ywjyResult.isEmpty()){
                result.setCode(0);
                result.setMsg("预审判断失败");
                return result;
            }
            String flag=Convert.toStr(ywjyResult.get("flag"));
            // A flag of "true" passes outright. Otherwise each item is checked: an item with flag
            // "false" blocks the request unless its message contains 提示, and such items are only
            // warnings. For items [{false, "提示…"}, {true}] the check passes; one false item
            // without 提示 stops it.
            if("true".equals(flag)){

            }else{
                List<Map<String,Object>> data=JSONUtil.parseList(Convert.toStr(ywjyResult.get("data")));
                boolean bl=true;
                for(Map<String ,Object> map:data){
                    String flag1=Convert.toStr(map.get("flag"));
                    String msg=Convert.toStr(map.get("message"));
                    if("false".equals(flag1) && !msg.contains("提示")){
                        bl=false;
                        break;
                    }
                }
                // The blocking result is returned as data without setting code 0, so callers must
                // read the item flags in data to see the refusal.
                if(!bl){
                    result.setData(ywjyResult);
                    return result;
                }
                ywjyResult.put("flag",bl);
            }
        }

        try {

            // When sfglbtlp is "1", the houses already linked to this SLID plus the newly chosen
            // ones are sent to the remote side to check they belong together.
            String sfglbtlp = new WWSB_ZWW_ServiceImpl().getUrl("sfglbtlp");
            if ("1".equals(sfglbtlp)) {
                //查看一下当前登记信息在后台数据库中是否有关联信息，如果有关联信息，那么需要校验之前关联信息的坐落与健全
                glList= JSONUtil.parseList(param.get("glList").toString());
                // The list read from the DAO is extended in place with one {FWID} entry per glList
                // row, so the remote side sees old and new houses in one fwList.
                List<Map<String, Object>> relateFwids=coreDao.selectList("com.tallera.qd.zwwQysbYw.getFwids", param);
                for(Map<String,Object> map:glList){
                    Map newMap=new HashMap();
                    newMap.put("FWID",Convert.toStr(map.get("FWID")));
                    relateFwids.add(newMap);
                }
                param.put("fwList", relateFwids);
                String differentData = "";
                // Only the web-service route runs this check. A data flag of false, where an
                // absent flag counts as true, returns the remote reply with flag and msg added.
                // The finally block then deletes rows, unless the response code happens to be
                // "200".
                if("".equals(bdcUrl)) {
                    wwmhservice whservice=WebServiceFactory.getWwmhService(qxdm);
                    differentData = whservice.checkIsdifferent(stringify(param));
                    Map<String,Object> differentMap = parseMap(differentData);
                    if("200".equals(Convert.toStr(differentMap.get("code"),""))){
                        Map<String,Object> data=parseMap(Convert.toStr(differentMap.get("data"),null));
                        boolean flag=Convert.toBool(data.get("flag"), true);
                        if(!flag){
                            differentMap.put("flag",flag);
                            differentMap.put("msg",Convert.toStr(differentMap.get("msg"),""));
                            result.setData(differentMap);
                            return result;
                        }

                    }

                }
            }

            // 网络协议
            if ("sy".equals(Zww_BS)) {
                param.put("bs", "3");
            } else if ("sz".equals(Zww_BS)) {
                param.put("bs", "5");
            }
            String lastywinfoJosn = "";
            // 如果此时不是嵌入式请求接口
            if("".equals(bdcUrl)) {
                LOG.info("getLastYwInfo："+stringify(param));
                wwmhservice whservice=WebServiceFactory.getWwmhService(qxdm);
                lastywinfoJosn = whservice.getLastYwInfo(stringify(param));
            }else{
                //嵌入式pc端接口
                param.put("glList", glList);
                LOG.info("getLastYwInfo请求参数："+stringify(param));
                if("421126".equals(qxdm)){
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/getLastYwInfo"));
                    lastywinfoJosn=HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/getLastYwInfo"), stringify(param));
                }else{
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/share/getLastYwInfo"));
                    lastywinfoJosn=HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/share/getLastYwInfo"), stringify(param));
                }
                LOG.info("getLastYwInfo返回结果："+lastywinfoJosn);
            }
            Map<String, Object> lastywinfMap = parseMap(lastywinfoJosn);
            // On code "200" the data holds JSON string fields hxx, sqbxx, qllxList, qlrlbList,
            // qlrList and gxlList; each is parsed into a list of row maps for the steps below.
            if ("200".equals(Convert.toStr(lastywinfMap.get("code"), ""))) {
                Map<String, Object> lastywinfdata = parseMap(Convert.toStr(lastywinfMap.get("data"), null));
                List<Map<String, Object>> hxxList = parseList(Convert.toStr(lastywinfdata.get("hxx"), null));
                List<Map<String, Object>> sqbxxList = parseList(Convert.toStr(lastywinfdata.get("sqbxx"), null));
                List<Map<String, Object>> qllxList = parseList(Convert.toStr(lastywinfdata.get("qllxList"), null));
                List<Map<String, Object>> qlrlbList = parseList(Convert.toStr(lastywinfdata.get("qlrlbList"), null));
                List<Map<String, Object>> qlrList = parseList(Convert.toStr(lastywinfdata.get("qlrList"), null));
                List<Map<String, Object>> gxrList = parseList(Convert.toStr(lastywinfdata.get("gxlList"), null));
                Boolean flag=true;
                // With isconsistent true, the request fails if no owner rows came back, or if any
                // row with BZ "0" differs from the session user in QLRMC or ZJHM. A session user
                // is needed here because its name and ID number are read directly.
                if(isconsistent){
                    if (qlrlbList.isEmpty()) {
                        flag=false;
                    }else {
                        for (Map<String, Object> map : qlrlbList) {
                            if ("0".equals(Convert.toStr(map.get("BZ")))) {
                                if (!(user.getRealname().equals(Convert.toStr(map.get("QLRMC"))) && user.getZjhm().equals(Convert.toStr(map.get("ZJHM"))))) {
                                    flag = false;
                                    break;
                                }
                            }
                        }
                    }
                    if(!flag){
                        result.setCode(0);
                        result.setMsg("当前业务非本人不能申请！");
                        return result;
                    }
                }

                // A new SLID is only made when none was passed. An existing ZWWSLID reuses the
                // SLID already tied to it, found through the database link; if no row is found,
                // SLID stays empty. The remote SLID step below runs only inside this branch.
                if ("".equals(slid)) {
                    if ("".equals(zwwslid)) {
                        slid = getNewSlid();
                    } else {
                        //如果对方传递的ZWWSLID不为空，那么可能在系统里有多个SLID，那么这个时候就应该取第一个创建的
                        //如果这个时候有操作更改了在Qysb_rec中ZWWSLID，也可能会出现
                        Map slidMap = coreDao.selectOneByDBLink("com.tallera.qd.zwwQysbYw.getSlidByzwwslid", param);
                        if (null != slidMap) {
                            slid = Convert.toStr(slidMap.get("SLID"), "");
                        }
                    }
                    param.put("SLID", slid);
                    String bs="";
                    // This local bs shadows the static field of the same name and only holds
                    // Zww_BS for the branch below.
                    bs=Zww_BS;
                    //是否开启提交至政务网  0:关闭  1:开启  开启后可通过slid查询到zwwslid
                    String isopenInterface = PropertiesUtil.getProperty("isopenInterface").toString();
                    ParameterAndResult.ServiceResponse zwwresult=null;
                    Map<String,String> p = new HashMap<>();
                    String isopenform = Convert.toStr(param.get("isopenform"));
                    p.put("QXDM",qxdm);
                    // Three ways to get the remote id. Zww_BS "es" uses getZwwSlidNs. Form mode,
                    // meaning isopenform "1" with no ZWWSLID yet, first creates a remote record
                    // through uploadZww with status 1. Every other case uses getZwwSlid with the
                    // district code.
                    if("1".equals(isopenInterface)) {
                        if ("es".equals(bs)) {
                            zwwresult = new WWSB_ZWW_ServiceImpl().getZwwSlidNs(p);
                        } else
                            //表单模式
                            if ("1".equals(isopenform) && "".equals(Convert.toStr(param.get("ZWWSLID"), ""))) {
                                //表单模式首先新增一条申办记录
                                Map uploadMap = new HashMap<>();
                                uploadMap.put("status", 1);
                                uploadMap.put("NAME", Convert.toStr(param.get("NAME")));
                                uploadMap.put("ZWWSLID", "");
                                uploadMap.put("SXBM", Convert.toStr(param.get("SXBM")));
                                uploadMap.put("ZWWZDY", Convert.toStr(param.get("ZWWZDY")));
                                zwwresult = new WWSB_ZWW_ServiceImpl().uploadZww(uploadMap);
                            } else {
                                zwwresult = new WWSB_ZWW_ServiceImpl().getZwwSlid(p);
                            }
                        // Success needs code "200" and data other than "300". In form mode the
                        // data is JSON and the first entry of its lsnum array becomes ZWWSLID;
                        // otherwise the data itself is the id. A failure returns code 0, so the
                        // finally deletes the rows.
                        if ("200".equals(Convert.toStr(zwwresult.getCode())) && !"300".equals(Convert.toStr(zwwresult.getData()))) {
                            LOG.info("saveInfo政务网数据上报成功：" + zwwresult.getData());
                            if ("1".equals(isopenform) && "".equals(Convert.toStr(param.get("ZWWSLID"), ""))) {
                                Map m = parseMap(Convert.toStr(zwwresult.getData()));
                                List isnumList = parseList(Convert.toStr(m.get("lsnum")));
                                zwwslid = isnumList.get(0).toString();
                            } else {
                                zwwslid = Convert.toStr(zwwresult.getData());
                            }
                        } else {
                            result.setCode(0);
                            result.setMsg("获取政务网slid失败");
                            return result;
                        }
                    }
                }
                Map<String, Object> recMap = MapUtil.newHashMap();
                // Only the first house and first request row are used as templates for the record;
                // empty lists give empty maps, so the fields below become null or empty.
                Map<String, Object> hxxMap = !hxxList.isEmpty() ? hxxList.get(0) : MapUtil.newHashMap();
                Map<String, Object> sqbxxMap = !sqbxxList.isEmpty() ? sqbxxList.get(0) : MapUtil.newHashMap();
                recMap.put("SLID", slid);
                // With several houses the first value is followed by a count: three rows whose
                // first BDCDYH is X give "X等3户". One row gives the plain value. YBDCQZH and ZL
                // follow the same rule, and ZL falls back to HZL when the row has no ZL key.
                recMap.put("BDCDYH", hxxList.size() > 1 ? Convert.toStr(hxxMap.get("BDCDYH")) + "等" + hxxList.size() + "户" : Convert.toStr(hxxMap.get("BDCDYH")));
                recMap.put("YBDCQZH", hxxList.size() > 1 ? Convert.toStr(hxxMap.get("YBDCQZH")) + "等" + hxxList.size() + "户" : Convert.toStr(hxxMap.get("YBDCQZH")));
                // SYZDZHDM keeps the first 19 characters of BDCDYH; a shorter or missing BDCDYH
                // gives an empty string rather than an exception.
                recMap.put("SYZDZHDM", Convert.toStr(hxxMap.get("BDCDYH"), "").length() >= 19 ? Convert.toStr(hxxMap.get("BDCDYH")).substring(0, 19) : "");
                recMap.put("ZL", hxxList.size() > 1 ? (hxxMap.containsKey("ZL") ? Convert.toStr(hxxMap.get("ZL")) + "等" + hxxList.size() + "户" : Convert.toStr(hxxMap.get("HZL")) + "等" + hxxList.size() + "户") : (hxxMap.containsKey("ZL") ? Convert.toStr(hxxMap.get("ZL")) : Convert.toStr(hxxMap.get("HZL"))));
                recMap.put("YSLH", Convert.toStr(sqbxxMap.get("YSLH"), ""));
                recMap.put("LCMC", Convert.toStr(param.get("NAME")));
                recMap.put("DJLX", Convert.toStr(param.get("CODE")));
                recMap.put("ZWWSLID", zwwslid);
                recMap.put("ZWWSXBM", Convert.toStr(param.get("SXBM")));
                recMap.put("ZWWZDY", zwwzdy);
                // Upsert: the record is updated when a row for these keys already exists,
                // otherwise inserted, so calling this method again for the same SLID does not
                // duplicate it.
                List<Map<String, Object>> recList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_rec", recMap);
                Integer ins = 0;
                if (recList.size() > 0) {
                    coreDao.update("com.tallera.qd.zwwQysbYw.updateQysb_rec", recMap);
                } else {
                    coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_rec", recMap);
                }
                // 房屋信息单独查询用于更新房屋类型
                hxxMap.put("SLID", slid);
                sqbxxMap.put("SLID", slid);
                sqbxxMap.put("CQLY",param.get("CQLY"));
                // The area settings name the column to sum as MJ, a code 1 to 4 as MJ1 for the
                // second column, and a mode DY. Codes 1 and 2 both select GYTDMJ, 3 selects
                // FTTDMJ, 4 selects DYTDMJ, and any other code leaves the column name empty so its
                // sum stays 0.
                ParameterAndResult.ServiceResponse mjResults = getQysbMj(param);
                Map<String, Object> mjData = (Map<String, Object>) mjResults.getData();
                if (null != mjData) {
                    Map<String, Object> mjMap = JSONUtil.parseMap(JSONUtil.stringify(mjData.get("mjMap")));
                    String mj = Convert.toStr(mjMap.get("MJ"));
                    String mjcs1 = Convert.toStr(mjMap.get("MJ1"));
                    String dy = Convert.toStr(mjMap.get("DY"));
                    String mj1 = "";
                    if ("1".equals(mjcs1)) {
                        mj1 = "GYTDMJ";
                    } else if ("2".equals(mjcs1)) {
                        mj1 = "GYTDMJ";
                    } else if ("3".equals(mjcs1)) {
                        mj1 = "FTTDMJ";
                    } else if ("4".equals(mjcs1)) {
                        mj1 = "DYTDMJ";
                    }
                    Float MJ = 0f, MJ1 = 0f, DYWMJ=0f, DYWMJ1 = 0f;
                    // Runs only when BDCLX is not "1" and DY is readonly or edit. Each area field
                    // is summed over all request rows, and blanks count as 0: rows with MJ "50.5"
                    // and "" give 50.5. Text that is not a number throws and so rolls back through
                    // the finally block.
                    if (!"1".equals(BDCLX)) {
                        if ("readonly".equals(dy) || "edit".equals(dy)) {
                            for (Map<String, Object> map : sqbxxList) {
                                MJ = MJ + ((map.containsKey(mj.toUpperCase()) && !"".equals(map.get(mj.toUpperCase()).toString())) ? Float.parseFloat(map.get(mj.toUpperCase()).toString()) : 0f);
                                MJ1 = MJ1 + ((map.containsKey(mj1.toUpperCase()) && !"".equals(map.get(mj1.toUpperCase()).toString())) ? Float.parseFloat(map.get(mj1.toUpperCase()).toString()) : 0f);
                                DYWMJ=DYWMJ+(map.containsKey("DYWMJ") && !"".equals(Convert.toStr(map.get("DYWMJ")))?Float.parseFloat(Convert.toStr(map.get("DYWMJ"))):0f);
                                DYWMJ1=DYWMJ1+(map.containsKey("DYWMJ1") && !"".equals(Convert.toStr(map.get("DYWMJ1")))?Float.parseFloat(Convert.toStr(map.get("DYWMJ1"))):0f);
                            }
                            sqbxxMap.put("MJ", MJ);
                            sqbxxMap.put("MJ1", MJ1);
                            // In edit mode the mortgage areas are set to the summed main areas; in
                            // readonly mode they are the sums of the rows' own DYWMJ and DYWMJ1
                            // values.
                            if("edit".equals(dy)){
                                sqbxxMap.put("DYWMJ", MJ);
                                sqbxxMap.put("DYWMJ1", MJ1);
                            }else{
                                sqbxxMap.put("DYWMJ", DYWMJ);
                                sqbxxMap.put("DYWMJ1", DYWMJ1);
                            }
                        }
                        // The house template gets MJ and MJ1 even when DY is some other mode; they
                        // are then 0, because the loop above did not run.
                        hxxMap.put("MJ", MJ);
                        hxxMap.put("MJ1", MJ1);
                    }
                }
                hxxMap.put("BDCLX", BDCLX);
                // The existing house rows and the current highest OID, read as tt, are fetched
                // before inserting, so new rows can be numbered after the old ones and
                // already-linked houses are not added twice.
                List<Map<String, Object>> hdjList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_hdj", hxxMap);
                Map<String,Object> oidMap = coreDao.selectOne("com.tallera.qd.zwwQysbYw.getDjOidMax",hxxMap);
                int i = Convert.toInt(oidMap.get("tt"));
                // A house is inserted when its id (ZDID, else FWID) is empty or matches no
                // existing row. New rows take OIDs after the highest one: with tt 4 and two new
                // houses they get 5 and 6. Land rows (BDCLX "1") go to a different table than
                // house rows.
                for (Map<String, Object> map : hxxList) {
                    boolean f = true;
                    String fwid = map.containsKey("ZDID") ? Convert.toStr(map.get("ZDID")) : Convert.toStr(map.get("FWID"));
                    for (Map<String, Object> map1 : hdjList) {
                        String fwid1 = map1.containsKey("ZDID")?Convert.toStr(map1.get("ZDID")):Convert.toStr(map1.get("FWID"));
                        f=("".equals(fwid) || !(fwid.equals(fwid1))) ? true : false;
                        if(!f){
                            break;
                        }
                    }
                    if(f){
                        i++;
                        map.put("OID", i);
                        map.put("SLID", slid);
                        if ("1".equals(BDCLX)) {
                            coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_zd_hdj", map);
                        } else {
                            coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_hdj", map);
                        }
                    }
                }
                // The second read of the house rows also gets the request list as a parameter; the
                // rows it returns are what the caller receives as hxxList.
                hxxMap.put("sqbxxList", sqbxxList);
                hdjList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_hdj", hxxMap);
                // With at least one right type row, getDjsy fills DJQL, DJLX, QLLX and maybe
                // QLLXMC on the request template from the first row and the CODE in param.
                if (!qllxList.isEmpty()) {
                    sqbxxMap = getDjsy(param, qllxList.get(0), sqbxxMap);
                }
                List<Map<String, Object>> reqList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_req", sqbxxMap);
                // The existence check above runs before the merge. putAll then overwrites any
                // shared keys, such as SLID and ZL, with the record's values before the upsert.
                sqbxxMap.putAll(recMap);
                if (reqList.size() > 0) {
                    coreDao.update("com.tallera.qd.zwwQysbYw.updateQysb_req", sqbxxMap);
                } else {
                    coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_req", sqbxxMap);
                }
                // m starts at -1, so owner rows get SXH 0, 1, 2 in list order. Each owner row
                // draws a fresh QLRID through getNewQlrId, and every person row with the same old
                // QLRID is moved to the new id, the SLID, the same SXH and TYPE equal to the
                // owner's BZ.
                int m = -1;
                if(null!=qlrlbList){
                    //获取所有权利人
                    for (Map<String, Object> qlrlbmap : qlrlbList) {
                       //获取全新的QlrId
                        String qlrid=getNewQlrId();
                        m++;
                        qlrlbmap.put("SXH", m);
                        if(null!=qlrList){
                            for (Map<String, Object> qlrmap : qlrList) {
                                // The comparison uses the owner row's current QLRID. Once a match
                                // has replaced it with the new id, later person rows that still
                                // hold the old id no longer match. Owner rows with no match keep
                                // their old QLRID and get no SLID.
                                if (Convert.toStr(qlrlbmap.get("QLRID"), "").equals(Convert.toStr(qlrmap.get("QLRID"), ""))) {
                                    qlrlbmap.put("SLID", slid);
                                    qlrlbmap.put("QLRID",qlrid);
                                    qlrlbmap.put("SXH",m);
                                    qlrmap.put("SLID", slid);
                                    qlrmap.put("QLRID",qlrid);
                                    qlrmap.put("SXH",m);
                                    qlrmap.put("TYPE", qlrlbmap.get("BZ"));
                                }
                            }
                        }



                    }
                }
                // Owner rows are deleted and inserted again only when both lists are non-empty;
                // person rows are inserted whenever their list is non-empty.
                if (null != qlrlbList && !qlrlbList.isEmpty() && null != qlrList && !qlrList.isEmpty()) {
                    coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQlrInfo", MapUtil.of("qlrlbList", qlrlbList));
                    coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_qlrlb", MapUtil.of("qlrlbList", qlrlbList));
                }
                if (null != qlrList && !qlrList.isEmpty()) {
                    coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_qlr", MapUtil.of("qlrList", qlrList));
                }
                // Related persons are only inserted here, never deleted first, so calling this
                // method again for the same SLID adds them again.
                if (gxrList!=null&&gxrList.size()>0) {
                    for(Map<String,Object> gxrmap:gxrList){
                        gxrmap.put("SLID",slid);
                    }
                    coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_gxr", MapUtil.of("gxrList", gxrList));
                }
                // The process row takes its users from param USERID and US_NAME and its location
                // from the record's ZL, so it matches the summarised value built above.
                Map<String, Object> processMap = new HashMap<>();
                processMap.put("SLID", slid);
                //此处userId可能为拼接
                processMap.put("LR_USER", Convert.toStr(param.get("USERID")));
                processMap.put("SB_USER", Convert.toStr(param.get("US_NAME")));
                processMap.put("ZL", Convert.toStr(recMap.get("ZL")));
                //传递登记类型
                processMap.put("REGTYPE",Convert.toStr(param.get("DJLX")));
                processMap.put("LCMC",Convert.toStr(param.get("NAME")));
                //传递区县代码
                processMap.put("QXDM",Convert.toStr(param.get("QXDM")));
                coreDao.insert("com.tallera.qd.zwwQysbYw.saveQysb_process", processMap);
                // Returns the SLID, the remote ZWWSLID and the house rows as stored, including
                // OIDs, so the caller can keep using them in later calls.
                Map<String, Object> infoMap = MapUtil.newHashMap();
                infoMap.put("SLID", slid);
                infoMap.put("ZWWSLID", zwwslid);
                infoMap.put("hxxList", hdjList);
                result.setData(infoMap);
                result.setMsg("查询上手业务信息成功");
            } else {
                result.setCode(0);
                result.setMsg("查询上手业务信息失败:请查看webbridge错误");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===获取数据getLastYwInfo:", e);
        }finally {
            // Also runs after the early returns inside the try, and deletes whenever the final
            // code is not "200". param by then holds the SLID set above, so deleteInfo can find
            // the rows. A failed delete replaces the message with the rollback error.
            if(!"200".equals(Convert.toStr(result.getCode()))){
                try {
                    coreDao.delete("com.tallera.qd.zwwQysbYw.deleteInfo", param);
                } catch (Exception e) {
                    result.setCode(0);
                    result.setMsg("数据回滚失败：" +e.toString());
                    LOG.error("企业申报接口错误===数据回滚etLastYwInfo:", e);
                }
            }
        }
        return result;
    }
     /**
     * 取消关联
     */
    public ParameterAndResult.ServiceResponse deleteGl(Map<String, Object> param) {
        // Flow: split the comma list in FWID, delete those links from the land or house table
        // chosen by BDCLX, then clean up according to what links remain. FWID must be present,
        // because split is called outside the try.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        List fwidList = new ArrayList();
        String BDCLX = Convert.toStr(param.get("BDCLX"));
        // paramMap is the same map as param, so fwidList is visible to every statement below that
        // receives param; "a,b" becomes [a, b].
        Map paramMap = param;
        String FWID = Convert.toStr(paramMap.get("FWID"));
        String[] fwidArray = FWID.split(",");
        for (int i = 0; i < fwidArray.length; i++) {
            fwidList.add(fwidArray[i]);
        }
        paramMap.put("fwidList", fwidList);
        try {
            if ("1".equals(BDCLX)) {
                coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQYSB_H_ZD_DJ", param);
            } else {
                coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQYSB_H_DJ", param);
            }
            // The rows left after the delete decide the cleanup, and they are returned as data so
            // the caller can redraw the remaining list.
            List djList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_hdj", param);
            if(djList.isEmpty()){
                coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQysb_qlrandqlrlb", param);
                coreDao.delete("com.tallera.qd.zwwGetInfo.removeJtcy", param);
                coreDao.update("com.tallera.qd.zwwQysbYw.updateQysb_clear_req", param);
                coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQysb_process", param);
            }else{
                coreDao.update("com.tallera.qd.zwwQysbYw.updateQysbMj", param);
            }
            //没有剩余关联时同时清空权利人、申请信息和流程环节，否则只更新面积
            result.setMsg("取消关联成功");
            result.setData(djList);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("取消关联失败:" + e.toString());
            LOG.error("企业申报接口错误===deleteGl:", e);
        }
        return result;
    }
    /**
     * 查询所有业务信息
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse getInfo(Map<String, Object> param) {
        // Collects everything stored for one application: house rows, owners with their persons,
        // related persons, the record, and the request row with recalculated areas. An optional
        // DYINFO count is added when DYINFO is true.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        List<Map<String, Object>> djList2 = new ArrayList<>();
        String slid = Convert.toStr(param.get("SLID"));
        String zwwslid = Convert.toStr(param.get("ZWWSLID"));
        String bdclx=Convert.toStr(param.get("BDCLX"));
        boolean b=Convert.toBool(param.get("DYINFO"),false);
        try {
            // With only a ZWWSLID, the local SLID is looked up through the database link and
            // written back into param, so every query below uses it; an unknown ZWWSLID leaves
            // SLID empty.
            if ("".equals(slid) && !"".equals(zwwslid)) {
                Map slidMap = coreDao.selectOneByDBLink("com.tallera.qd.zwwQysbYw.getSlidByzwwslid", param);
                if (null != slidMap) {
                    slid = Convert.toStr(slidMap.get("SLID"), "");
                }
                param.put("SLID", slid);
            }
            List<Map<String, Object>> qysb_h_dj = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_hdj", param);
            List<Map<String, Object>> qysb_qlrlbandqlr = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_qlrlbandqlr", param);
            List<Map<String, Object>> qysb_gxr = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_gxr", param);

            // When isgetcurrentuser is "1", the current user's row is added to the owners unless
            // an owner already has the same BZ. The loop copies each visited row's BDCQZH onto it,
            // so it keeps the last one seen.
            String isgetcurrentuser = new WWSB_ZWW_ServiceImpl().getUrl("isgetcurrentuser");
            if ("1".equals(isgetcurrentuser)) {
                Map<String, Object> currentUser = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zww.getQYCurrentUserByid", param);
                if (null != currentUser && !currentUser.isEmpty()) {
                    Boolean flag = true;
                    for (Map<String, Object> map : qysb_qlrlbandqlr) {
                        currentUser.put("BDCQZH",
                                Convert.toStr(map.get("BDCQZH")));
                        String bz = Convert.toStr(map.get("BZ"), "");
                        String zjhm = Convert.toStr(map.get("ZJHM"), "");
                        String qlrmc = Convert.toStr(map.get("QLRMC"), "");
                        if (bz.equals(Convert.toStr(currentUser.get("BZ"), ""))) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        qysb_qlrlbandqlr.add(currentUser);
                    }
                }
            }
            Map<String, Object> qysb_rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_rec", param);
            Map<String, Object> hxxMap = qysb_h_dj.isEmpty() ? MapUtil.newHashMap() : qysb_h_dj.get(0);
            String HZL = "",fwid="";
            Float MJ=0f,MJ1=0f,DYWMJ=0f,DYWMJ1=0f;
            // The area settings are read without a null check, so a failed getQysbMj here ends in
            // the catch with code 0.
            ParameterAndResult.ServiceResponse mjResults = getQysbMj(param);
            Map<String, Object> mjData = (Map<String, Object>) mjResults.getData();
            Map<String, Object> mjMap = JSONUtil.parseMap(JSONUtil.stringify(mjData.get("mjMap")));
            String mj = Convert.toStr(mjMap.get("MJ"));
            String mjcs1 = Convert.toStr(mjMap.get("MJ1"));
            String dy = Convert.toStr(mjMap.get("DY"));
            String mj1 = "";
            if ("1".equals(mjcs1)) {
                mj1 = "GYTDMJ";
            } else if ("2".equals(mjcs1)) {
                mj1 = "GYTDMJ";
            } else if ("3".equals(mjcs1)) {
                mj1 = "FTTDMJ";
            } else if ("4".equals(mjcs1)) {
                mj1 = "DYTDMJ";
            }
            // In readonly or edit mode the house areas are summed as in getLastYwInfo. An empty
            // mode only builds the id list, and any other mode skips both steps, so FWID stays
            // empty and no area is set.
            if ("readonly".equals(dy)||"edit".equals(dy)||"".equals(dy)) {
                for (Map<String, Object> map : qysb_h_dj) {
                    if ("readonly".equals(dy)||"edit".equals(dy)) {
                     MJ=MJ+(map.containsKey(mj.toUpperCase())&& !"".equals(map.get(mj.toUpperCase()).toString())? Float.parseFloat(map.get(mj.toUpperCase()).toString()) : 0f);
                     MJ1=MJ1+(map.containsKey(mj1.toUpperCase()) && !"".equals(map.get(mj1.toUpperCase()).toString()) ? Float.parseFloat(map.get(mj1.toUpperCase()).toString()) : 0f);
                    }
                    // The ids are quoted and joined with no separator: rows a and b give "'a''b'".
                    // BDCLX "2" takes FWID, and every other value takes ZDID.
                    fwid=fwid+"'"+("2".equals(bdclx)?Convert.toStr(map.get("FWID")):Convert.toStr(map.get("ZDID")))+"'";

                }
                hxxMap.put("MJ", MJ);
                hxxMap.put("MJ1", MJ1);
                if("edit".equals(dy)){
                    hxxMap.put("DYWMJ", MJ);
                    hxxMap.put("DYWMJ1", MJ1);
                }
            }
            hxxMap.put("BDCLX",Convert.toStr(param.get("BDCLX")));
            param.put("FWID", fwid);
            // The request row is found by the first house row, which now holds the summed areas
            // and BDCLX, so a missing house row means an empty parameter map.
            Map<String, Object> qysb_req = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_req_by_hxx", hxxMap);
            // The count is fetched only on the web-service route. DYCOUNT from a "200" reply is
            // stored, any other reply stores 0, and the request row must exist because put is
            // called on it.
            if(b){
                String bdcUrl = getPath(Convert.toStr(param.get("QXDM")));
                if("".equals(bdcUrl)) {
                wwmhservice whservice=WebServiceFactory.getWwmhService(Convert.toStr(param.get("QXDM")));
                String dycountMap = whservice.getDycount(stringify(param));
                Map<String, Object> lastywinfMap = parseMap(dycountMap);
                int DYINFO=0;
                if ("200".equals(Convert.toStr(lastywinfMap.get("code"), ""))) {
                    Map<String, Object> lastywinfdata = parseMap(Convert.toStr(lastywinfMap.get("data"), null));
                    if(lastywinfdata!=null){
                        DYINFO=Convert.toInt(lastywinfdata.get("DYCOUNT"));
                    }
                }
                qysb_req.put("DYINFO",DYINFO);
                }
            }
            Map<String, Object> infoMap = MapUtil.newHashMap();
            // Uses the SLID in param, which may have been filled from the ZWWSLID lookup above.
            infoMap.put("SLID", param.get("SLID"));
            infoMap.put("qysb_h_dj", qysb_h_dj);
            infoMap.put("qysb_qlrlbandqlr", qysb_qlrlbandqlr);
            infoMap.put("qysb_gxr", qysb_gxr);
            infoMap.put("qysb_rec", qysb_rec);
            infoMap.put("qysb_req", qysb_req);
            result.setData(infoMap);
            result.setMsg("查询所有业务信息成功！");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("查询所有业务信息失败:" + e.toString());
            LOG.error("企业申报接口错误===getInfo:", e);
        }
        return result;
    }
    /**
     * 查询流程状态
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse getProState(Map<String, Object> param) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // An empty SLID is resolved from ZWWSLID through the database link and written back into
        // param. Any exception is dropped, so the caller gets a response with no data and no error
        // text.
        String slid = Convert.toStr(param.get("SLID"));
        try{
            if ("".equals(slid)) {
                Map slidMap = coreDao.selectOneByDBLink("com.tallera.qd.zwwQysbYw.getSlidByzwwslid", param);
                if (null != slidMap) {
                    slid = Convert.toStr(slidMap.get("SLID"), "");
                }
                param.put("SLID", slid);
            }
            Map<String, Object> qysb_rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_rec", param);
            result.setData(qysb_rec);
        }catch (Exception e){
        }
        return result;
    }
    /**
     * 数据保存
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse saveInfo(Map<String, Object> param){
        // Flow: rebuild the three owner lists with ids and order, write joined names into the
        // request, insert all owners at once, replace the related persons, update the request and
        // process rows, and return the stored owners.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();

        try {
            // 获取登录用户
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            // reqObj and qlrObj arrive as JSON strings. qlrObj holds the three lists qlrList_0,
            // ywrList_1 and dyrList_2, the SLID, and flat QLRMCn, LXDHn, ZJZLn and ZJHMn fields
            // for the related persons.
            Map<String, Object> reqMap = JSONUtil.parseMap(Convert.toStr(param.get("reqObj")));
            Map<String, Object> qlrMap = JSONUtil.parseMap(Convert.toStr(param.get("qlrObj")));
            List<Map<String, Object>> qlrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("qlrList_0")));
            List<Map<String, Object>> ywrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("ywrList_1")));
            List<Map<String, Object>> dyrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("dyrList_2")));
            // Pass 0 handles qlrList, pass 1 ywrList and pass 2 dyrList; the pass number becomes
            // each row's BZ and the suffix of the request fields QLRn, QLRZJZLn, QLRZJBHn,
            // QLRTXDZn and QLRYZBMn.
            for(int i=0;i<3;i++){
                List<Map<String, Object>> list =(i==0)?qlrList:(i==1)?ywrList:dyrList;
                int j=0;
                String qlr = "";
                String qlrzjzl = "";
                String qlrzjbh = "";
                String qlrtxdz = "";
                String qlryzbm = "";
                if(null!=list){
                    for(Map<String, Object> map :list){
                        /*BZ为0的是权利人
                        BZ为1的是义务人
                        BZ为2的是抵押权人*/
                        map.put("BZ",i);
                        // Every row is stamped with the SLID from qlrObj and the session user id,
                        // or 2 without a user. A blank QLRID gets a new one from getNewQlrId, so
                        // rows already saved keep their id.
                        map.put("SLID",qlrMap.get("SLID"));
                        map.put("USERID",user == null ? 2 : user.getUserId());
                        String QLRID=Convert.toStr(map.get("QLRID"),"");
                        QLRID=("".equals(QLRID))?getNewQlrId():Convert.toStr(map.get("QLRID"));
                        map.put("QLRID",QLRID);
                        map.put("XH",j+1);
                        // Names and ID numbers are joined with 、, so rows A and B give "A、B". The
                        // ID type, address and postcode keep only the last row's values.
                        qlr=qlr+("".equals(qlr)?Convert.toStr(map.get("QLRMC")):"、"+Convert.toStr(map.get("QLRMC")));
                        qlrzjbh=qlrzjbh+("".equals(qlrzjbh)?Convert.toStr(map.get("ZJHM")):"、"+Convert.toStr(map.get("ZJHM")));
                        qlrzjzl=Convert.toStr(map.get("ZJZL"));
                        qlrtxdz=Convert.toStr(map.get("QLRTXDZ"));
                        qlryzbm=Convert.toStr(map.get("QLRYZBM"));
                    }
                    // Rows from the later passes are appended to qlrList, so after the loop that
                    // one list holds all three groups, told apart by BZ.
                    if(i>0){
                        qlrList.addAll(list);
                    }
                    reqMap.put("QLR"+i,qlr);
                    reqMap.put("QLRZJZL"+i,qlrzjzl);
                    reqMap.put("QLRZJBH"+i,qlrzjbh);
                    reqMap.put("QLRTXDZ"+i,qlrtxdz);
                    reqMap.put("QLRYZBM"+i,qlryzbm);
                }

            }
            Map<String, Object> processMap = new HashMap<>();
            // oldslid tells saveQysb_process which process row to update; the owner and obligor
            // name strings built above are copied in as QLR and QLR2.
            processMap.put("oldslid", qlrMap.get("SLID"));
            processMap.put("LR_USER", user == null ? 2 : user.getUserId());
            processMap.put("ZL", Convert.toStr(reqMap.get("ZL")));
            processMap.put("QLR", Convert.toStr(reqMap.get("QLR0"),""));
            processMap.put("QLR2", Convert.toStr(reqMap.get("QLR1"),""));
            processMap.put("REGTYPE",Convert.toStr(param.get("DJLX")));
            processMap.put("LCMC",Convert.toStr(reqMap.get("LCMC")));
            //传递区县代码
            processMap.put("QXDM",Convert.toStr(param.get("QXDM")));
            // The same combined list is passed under both keys, so one statement can fill the
            // owner-list table and the person table from the same rows.
            Map qlrlbMap = new HashMap<>();
            qlrlbMap.put("qlrlbList", qlrList);
            qlrlbMap.put("qlrList", qlrList);
            qlrlbMap.put("USERID", user == null ? 2 : user.getUserId());
            coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_qlrlbAndqlr", qlrlbMap);



            // Up to five related persons are taken from the flat fields, each only when its name
            // field is not exactly empty; an absent key also counts as filled. OIDs run 1, 2 and
            // so on in the order below. Filled QLRMC0 and QLRMC1 give OIDs 1 and 2 with QLR "0"
            // and "1".
            List<Map<String, Object>> gxrList= Lists.newArrayList();
            Integer oid=0;
            //经办人信息
            if(!"".equals(qlrMap.get("QLRMC0"))){
                // The first person's name and phone also become FDDBR and FRLXDH on the request.
                Map<String,Object> gxrMap=Maps.newHashMap();
                oid=oid+1;
                gxrMap.put("OID",oid);
                gxrMap.put("SLID",qlrMap.get("SLID"));
                gxrMap.put("QLRMC",qlrMap.get("QLRMC0"));
                gxrMap.put("LXDH",qlrMap.get("LXDH0"));
                gxrMap.put("QLR","0");
                gxrList.add(gxrMap);
                reqMap.put("FDDBR", qlrMap.get("QLRMC0"));
                reqMap.put("FRLXDH", qlrMap.get("LXDH0"));
            }
            //代理人信息
            if(!"".equals(qlrMap.get("DLR"))) {
                // This block is gated by the DLR field but copies the QLRMC5, LXDH5, ZJZL5 and
                // ZJHM5 fields, tagged QLR "5", into the request's DLR fields.
                Map<String,Object> gxrMap=Maps.newHashMap();
                oid=oid+1;
                gxrMap.put("OID",oid);
                gxrMap.put("SLID",qlrMap.get("SLID"));
                gxrMap.put("QLRMC",qlrMap.get("QLRMC5"));
                gxrMap.put("LXDH",qlrMap.get("LXDH5"));
                gxrMap.put("ZJZL",qlrMap.get("ZJZL5"));
                gxrMap.put("ZJHM",qlrMap.get("ZJHM5"));
                gxrMap.put("QLR","5");
                gxrList.add(gxrMap);
                reqMap.put("DLR", qlrMap.get("QLRMC5"));
                reqMap.put("DLRLXDH", qlrMap.get("LXDH5"));
                reqMap.put("DLRZJLX", qlrMap.get("ZJZL5"));
                reqMap.put("DLRZJBH", qlrMap.get("ZJHM5"));
            }
            // The fields ending in 1, 6, 7 and 8 fill the second and third sets of request fields
            // in the same way: names and phones for 1 and 7, full agent details for 6 and 8.
            if(!"".equals(qlrMap.get("QLRMC1"))){
                Map<String,Object> gxrMap=Maps.newHashMap();
                oid=oid+1;
                gxrMap.put("OID",oid);
                gxrMap.put("SLID",qlrMap.get("SLID"));
                gxrMap.put("QLRMC",qlrMap.get("QLRMC1"));
                gxrMap.put("LXDH",qlrMap.get("LXDH1"));
                gxrMap.put("QLR","1");
                gxrList.add(gxrMap);
                reqMap.put("FDDBR2", qlrMap.get("QLRMC1"));
                reqMap.put("FRLXDH2", qlrMap.get("LXDH1"));
            }
            if(!"".equals(qlrMap.get("QLRMC6"))){
                Map<String,Object> gxrMap=Maps.newHashMap();
                oid=oid+1;
                gxrMap.put("OID",oid);
                gxrMap.put("SLID",qlrMap.get("SLID"));
                gxrMap.put("QLRMC",qlrMap.get("QLRMC6"));
                gxrMap.put("LXDH",qlrMap.get("LXDH6"));
                gxrMap.put("ZJZL",qlrMap.get("ZJZL6"));
                gxrMap.put("ZJHM",qlrMap.get("ZJHM6"));
                gxrMap.put("QLR","6");
                gxrList.add(gxrMap);
                reqMap.put("DLR2", qlrMap.get("QLRMC6"));
                reqMap.put("DLRLXDH2", qlrMap.get("LXDH6"));
                reqMap.put("DLRZJLX2", qlrMap.get("ZJZL6"));
                reqMap.put("DLRZJBH2", qlrMap.get("ZJHM6"));
            }
            if(!"".equals(qlrMap.get("QLRMC7"))){
                Map<String,Object> gxrMap=Maps.newHashMap();
                oid=oid+1;
                gxrMap.put("OID",oid);
                gxrMap.put("SLID",qlrMap.get("SLID"));
                gxrMap.put("QLRMC",qlrMap.get("QLRMC7"));
                gxrMap.put("LXDH",qlrMap.get("LXDH7"));
                gxrMap.put("QLR","7");
                gxrList.add(gxrMap);
                reqMap.put("FDDBR3", qlrMap.get("QLRMC7"));
                reqMap.put("FRLXDH3", qlrMap.get("LXDH7"));
            }
            if(!"".equals(qlrMap.get("QLRMC8"))){
                Map<String,Object> gxrMap=Maps.newHashMap();
                oid=oid+1;
                gxrMap.put("OID",oid);
                gxrMap.put("SLID",qlrMap.get("SLID"));
                gxrMap.put("QLRMC",qlrMap.get("QLRMC8"));
                gxrMap.put("LXDH",qlrMap.get("LXDH8"));
                gxrMap.put("ZJZL",qlrMap.get("ZJZL8"));
                gxrMap.put("ZJHM",qlrMap.get("ZJHM8"));
                gxrMap.put("QLR","8");
                gxrList.add(gxrMap);
                reqMap.put("DLR3", qlrMap.get("QLRMC8"));
                reqMap.put("DLRLXDH3", qlrMap.get("LXDH8"));
                reqMap.put("DLRZJLX3", qlrMap.get("ZJZL8"));
                reqMap.put("DLRZJBH3", qlrMap.get("ZJHM8"));
            }
            // The delete runs even when no person was filled in, so an empty form clears the
            // stored related persons for this SLID.
            coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQysb_gxr",MapUtil.of("SLID", qlrMap.get("SLID")));
            if(gxrList!=null&&gxrList.size()>0){
                coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_gxr", MapUtil.of("gxrList", gxrList));
            }
            // The request and process updates run after the person rows are written, and the read
            // below returns the stored owners as the response data.
            coreDao.update("com.tallera.qd.zwwQysbYw.updateQysb_save_req", reqMap);
            // 保存流程信息
            coreDao.update("com.tallera.qd.zwwQysbYw.saveQysb_process", processMap);

            List<Map<String, Object>> qysb_qlrlbandqlr = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_qlrlbandqlr", MapUtil.of("SLID", qlrMap.get("SLID")));
            //查询权利人,义务人........
            result.setData(qysb_qlrlbandqlr);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("查询所有业务信息失败:" + e.toString());
            LOG.error("企业申报接口错误===saveInfo:", e);
        }
        return result;
    }
    /**
     * 查询收件资料面积输入类型
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse getQysbMj(Map<String, Object> param) {
        // Wraps the single area-settings row under mjMap; a missing row gives a null mjMap, which
        // callers read for MJ, MJ1 and DY.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            Map<String, Object> mjMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zww.getQysbMj", param);
            Map<String, Object> map = MapUtil.newHashMap();
            map.put("mjMap", mjMap);
            result.setData(map);
            result.setMsg("查询面积配置成功！");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===getQysbMj:", e);
        }
        return result;
    }
    /**
     * 流程配置：按用户类型USERTYPE取，同个人申报
     */
    public ParameterAndResult.ServiceResponse getLcpz(Map<String, Object> param) {
        // The other service is fetched from the Spring context on each call, and its result comes
        // back unchanged.
        return SpringBeanFactory.getBean(WWSB_ZWW_GRSB_ServiceImpl.class).getLcpz(param);
    }
    /**
     * 申请表配置：按用户类型USERTYPE取，同个人申报
     */
    public ParameterAndResult.ServiceResponse getSqbpz(Map<String, Object> param) {
        return SpringBeanFactory.getBean(WWSB_ZWW_GRSB_ServiceImpl.class).getSqbpz(param);
    }
    /**
     * 当前关联数据(glList)跟已关联楼盘(relateHouseList)是否属于同一楼盘，data中flag
     */
    public ParameterAndResult.ServiceResponse checkIsdifferent(Map<String, Object> param) {
        // Sends param to the remote same-building check and returns its data with the remote
        // message; failures set code 0.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        String qxdm = Convert.toStr(param.get("QXDM"), "");
        String bdcUrl = getPath(qxdm);
        try {
            String differentData;
            if ("".equals(bdcUrl)) {
                wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
                differentData = whservice.checkIsdifferent(stringify(param));
            } else {
                // Every embedded district, including 421126, goes through the shared post helper
                // here, with the URL passed inside param.
                param.put("bdcUrl", bdcUrl.replaceAll("replaceMethod", "/share/checkIsdifferent"));
                differentData = new WWSB_ZWW_ServiceImpl().post(param);
            }
            Map<String, Object> differentMap = parseMap(differentData);
            if ("200".equals(Convert.toStr(differentMap.get("code"), ""))) {
                result.setData(parseMap(Convert.toStr(differentMap.get("data"), null)));
                result.setMsg(Convert.toStr(differentMap.get("msg"), ""));
            } else {
                result.setCode(0);
                result.setMsg("校验楼盘失败:请查看webbridge错误");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===checkIsdifferent:", e);
        }
        return result;
    }
    /**
     * 获取备注
     */
    public ParameterAndResult.ServiceResponse getBzsx(Map<String, Object> param) {
        // Flow: read the remark rules for the registration type, read the variables they test,
        // turn the rules into one FreeMarker template, and use its output as the key for the
        // remark row to return.
        ParameterAndResult.ServiceResponse lymResult = new ParameterAndResult.ServiceResponse<>();
        Template template=null;
        try{
            //获取所有的之前配置根据登记类型筛选
            List<Map<String, Object>> bzList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getBzpzxxBydjlx", param);

            // The {} placeholder is not filled, because the list is joined onto the message text
            // instead of passed as an argument.
            LOG.info("根据登记类型获取配置的条件和结果是：{}"+bzList);
            // With no rules, only a message is set and no data is returned.
            if(bzList.size()>0){

                //获取所有的条件集合（cs0,cs1,cs2...）
                Map<String, Object> tjMap=(Map<String, Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getBztjxx", param);
                // tjMap is the data model for the template; the rule conditions refer to its keys
                // by name.
                LOG.info("所有条件集合是：{}"+tjMap);
                //解析结果
                if(tjMap != null && !"".equals(tjMap)) {
                    // The template starts with a branch that is always false, so every rule can be
                    // an elseif. For rules ("cs0==1,cs1==2", "R1") the text becomes <#if 1=2
                    // >filter<#elseif (cs0==1&&cs1==2)>R1<#else>false</#if>. The first true rule
                    // wins, so the list order sets priority.
                    String template_role = "<#if 1=2 >filter";
                    for (Map<String, Object> map : bzList) {
                        //拼接成：<#elseif (A&&B) >haha<#elseif (A&&C) >hahaha
                        template_role += "<#elseif ("+
                                Convert.toStr(map.get("bzsxtj")).replace(",","&&") + ")>" + map.get("bzsxjg");
                    }
                    template_role+="<#else>false</#if>";

                    //按照模版解析角色条件
                    template = new Template(null, template_role, null);
                    // Rendering with tjMap prints the chosen rule's result, or "false" when none
                    // holds; an unknown variable or bad condition throws and ends in the catch.
                    StringWriter writer = new StringWriter();
                    template.process(tjMap, writer);
                    String bzsxjg = Convert.toStr(writer);
                    param.put("bzsxjg",bzsxjg);
                    // The printed text is used as bzsxjg to fetch the remark row returned as data.
                    Map<String, Object> bzMap=(Map<String, Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getBzjgxx", param);
                    lymResult.setData(bzMap);
                    lymResult.setMsg("查询备注配置成功！");
                }else{
                    lymResult.setMsg("没有关联房屋，请关联房屋再刷新！");
                }
            }else{
                lymResult.setMsg("查询bzList为空！");
            }
        }catch (Exception e) {
            lymResult.setCode(0);
            lymResult.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===getBzsx:", e);
        }
        return lymResult;
    }
    /**
     * 获取附件字典
     */
    public ParameterAndResult.ServiceResponse getAffixDic(Map<String, Object> param) {
        // Returns the attachment folder rows for an application, and creates them from the
        // dictionary the first time. A session user is required.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        Map<String, Object> affixDirMap = MapUtil.newHashMap();
        try{
            if(session == null){
                result.setCode(300);
                result.setMsg("session超时，请重新登录！");
                return result;
            }
            // 获取登录用户
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if(user == null){
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            // Folder rows already present are returned as they are, so later calls never copy the
            // dictionary again.
            List<Map<String, Object>> affixdirlist = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_affixdir", param);
            if(affixdirlist != null && affixdirlist.size() > 0){
                affixDirMap.put("affixDirList", affixdirlist);
                result.setData(affixDirMap);
                result.setMsg("查询附件目录成功！");
            }else{
                Integer ins = 0;
                // The dictionary rows are inserted as folder rows in one batch. The call counts as
                // successful only when the insert count equals the number of dictionary rows, for
                // example 5 of 5; otherwise code 0 and the count are returned.
                List<Map<String, Object>> affixDicList = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_affixdic", param);
                // 放入List
                param.put("affixDicList", affixDicList);
                ins = coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_affixdir",param);
                if(ins == affixDicList.size()){
                    affixdirlist = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_affixdir", param);
                    affixDirMap.put("affixDirList", affixdirlist);
                    result.setData(affixDirMap);
                    result.setMsg("新增成功【" + ins + "】条.");
                }else{
                    result.setCode(0);
                    result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
                }
            }

        }catch (Exception e){
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===getAffixDic:", e);
        }
        return result;
    }
    /**
     * 上传附件
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse uploadAffix(Map<String, Object> param) {
        // Flow: for each uploaded file, optionally drop the attachment it replaces, give it a new
        // random name under the SLID folder, store it through the affix manager, and collect its
        // row. All rows are then inserted in one batch and the full list is returned.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        try{
            // files must hold a list of MultipartFile; the page numbering starts from the MAX
            // column of the current attachment rows.
            List<MultipartFile> multipartFiles = (List<MultipartFile>)param.get("files");
            List<Map<String,Object>> affixList = Lists.newArrayList();
            Map<String,Object> maxMap = (Map<String,Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_affixMax", param);
            // Page names use i before it is increased in the finally block, so with MAX 3 two
            // files become 第3页 and 第4页. A file that fails still uses up a number.
            Integer i = Convert.toInt(maxMap.get("MAX"));
            for(MultipartFile multipartFile : multipartFiles){
                Map<String, Object> affixMap = MapUtil.newHashMap();
                String uploadFileName = multipartFile.getOriginalFilename();
                // 上传附件的AX_IDENT
                String ax_ident = Convert.toStr(param.get("AX_IDENT"), "");
                // AX_IDENT and AX_PATH name the attachment being replaced; they are read again for
                // every file, so in a batch each file repeats the same replacement.
                String oldPath = Convert.toStr(param.get("AX_PATH"), "");
                // 文件扩展名
                String ax_expd = FilenameUtil.getExtension(uploadFileName);
                // 重命名上传后的文件名
                String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(uploadFileName)).replaceAll("-","");
                // 上传文件的名称
                String save_path = FilenameUtils.concat(Convert.toStr(param.get("SLID")).trim(), affixName);
                // 实际路径
                String path = new WWSB_ZWW_ServiceImpl().getAffixPath();
                //附件名称,从第几页开始
                String ax_name = "第"+i+"页";
                // The stored name is a UUID plus the original extension with all hyphens removed,
                // so photo.jpg gives 32 hex characters, a dot and jpg. The new AX_IDENT is the
                // part before that dot.
                InputStream inputStream = null;
                try {
                    NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
                    inputStream = multipartFile.getInputStream();
                    byte[] bytes = multipartFile.getBytes();
                    Base64Encoder.encode(bytes);
                    // With an AX_IDENT, the old row is removed through an update statement, and
                    // the old file is deleted only when its full path lies strictly inside the
                    // affix root; any other path is only logged.
                    if(!"".equals(ax_ident)){
                        oldPath = FilenameUtil.concat(path, oldPath);
                        // 将表中对应信息删除
                        affixMap.put("AX_IDENT", ax_ident);
                        // 删除数据库对应附件信息
                        coreDao.update("com.tallera.qd.zwwQysbYw.deleteQysb_affix", affixMap);
                        // 将相应路径中的文件删除
                        if (isInsideFolder(path, oldPath)) {
                            affixManager.delete(oldPath);
                        } else {
                            LOG.error("附件路径不在附件目录下：{}", oldPath);
                        }
                    }
                    // The new ident is taken after the old one was used for deletion, so the new
                    // row never reuses the replaced ident.
                    ax_ident = affixName.substring(0, affixName.indexOf('.'));
                    affixMap.put("AX_PATH", save_path);
                    affixMap.put("AX_NAME", ax_name);
                    affixMap.put("AX_TYPE", 10);
                    affixMap.put("AX_ORDER", i);
                    affixMap.put("AX_EXPD", ax_expd);
                    affixMap.put("AX_OWNER", Convert.toStr(param.get("AX_OWNER")));
                    affixMap.put("SLID", Convert.toStr(param.get("SLID")));
                    affixMap.put("YHMC", Convert.toStr(param.get("YHMC")));
                    affixMap.put("AX_IDENT", ax_ident);
                    affixMap.put("AX_DATA", multipartFile.getBytes());
                    // 真实文件存储路径
                    save_path = FilenameUtil.concat(path, save_path);
                    // The row keeps the path relative to the affix root, while the file is written
                    // to the root joined with that path.
                    affixManager.upload(inputStream, save_path);
                    // 放入List
                    affixList.add(affixMap);
                } catch (IOException e) {
                    // An IO failure skips only this file: it is not added to the batch, and the
                    // loop goes on with the next one.
                    LOG.error("文件上传异常", e);
                } finally{
                    inputStream.close();
                    i++;
                }
            }

            // One batch insert for all collected rows; a count above zero counts as success and
            // returns every attachment row for the parameters.
            Integer ins = coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_affix", MapUtil.of("affixList", affixList));
            if(ins > 0){
                List<Map<String, Object>> list = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_affix", param);
                result.setData(list);
                result.setMsg("新增成功【" + ins + "】条.");
            }else{
                result.setCode(0);
                result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===uploadAffix:", e);
        }
        return result;
    }
    /**
     * 添加附件
     */
    public ParameterAndResult.ServiceResponse addAffix(Map<String, Object> param) {
        // Fetches images as Base64 strings through getHBZwwDzzzBase64, stores each as a jpg page
        // of the application, inserts their rows in one batch, and returns the full attachment
        // list. A session user is required.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        List<Map<String,Object>> affixList = Lists.newArrayList();
        try{
            NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
            // 获取登录用户
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if(user == null){
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            //查询最大的页数
            Map<String,Object> maxMap = (Map<String,Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_affixMax", param);
            // Here i is increased before it is used, so with MAX 3 two images become 第4页 and 第5页.
            Integer i = Convert.toInt(maxMap.get("MAX"));
            // 调服务网接口
            param.put("SFXZ","1");
            // result is replaced by the fetch response, so its code and message carry through
            // unless the steps below overwrite them; its data must hold baseList.
            result = new WWSB_ZWW_ServiceImpl().getHBZwwDzzzBase64(param);
            Map<String, Object> basedata = (Map<String, Object>) result.getData();
            List<String> baseList = (List<String>) basedata.get("baseList");
            for(String base : baseList){
                i++;
                Map<String, Object> affixMap = MapUtil.newHashMap();
                // FileUtil.extName of an empty name is empty, so each name is a hyphenated UUID, a
                // dot and jpg, and AX_IDENT is the UUID part.
                String ax_expd = "jpg";
                // 重命名上传后的文件名
                String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName("")) + ax_expd;
                // 上传文件的名称
                String save_path = FilenameUtils.concat(Convert.toStr(param.get("SLID")).trim(), affixName);
                String ax_name = "第"+i+"页";
                String ax_ident = affixName.substring(0, affixName.indexOf('.'));
                affixMap.put("AX_IDENT", ax_ident);
                affixMap.put("AX_TYPE", 10);
                affixMap.put("AX_PATH", save_path);
                affixMap.put("AX_NAME", ax_name);
                affixMap.put("AX_ORDER", i);
                affixMap.put("AX_EXPD", ax_expd);
                affixMap.put("AX_OWNER", Convert.toStr(param.get("AX_OWNER")));
                affixMap.put("SLID", Convert.toStr(param.get("SLID")));
                affixMap.put("YHMC", Convert.toStr(param.get("YHMC")));
                // Each string is decoded to bytes and written through the affix manager; the same
                // relative path is stored in AX_PATH.
                byte[] fileByte = Base64Decoder.decode(base);
                InputStream sbs = new ByteArrayInputStream(fileByte);
                affixManager.upload(sbs, save_path);
                affixList.add(affixMap);
            }
            // The insert count decides success, as in uploadAffix.
            Integer ins = coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_affix", MapUtil.of("affixList", affixList));
            if(ins > 0){
                List<Map<String, Object>> list = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_affix", param);
                result.setData(list);
                result.setMsg("新增成功【" + ins + "】条.");
            }else{
                result.setCode(0);
                result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===addAffix:", e);
        }
        return result;
    }
    /**
     * 获取附件
     */
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse getAffix(Map<String, Object> param) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            // Returns every attachment row the getQysb_affix statement finds for param under
            // affixList.
            List<Map<String, Object>> affixList = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_affix", param);
            Map<String, Object> map = Maps.newHashMap();
            map.put("affixList", affixList);
            result.setData(map);
            result.setMsg("查询附件材料成功！");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===getAffix:", e);
        }
        return result;
    }
     /**
     * 删除附件
     */
    public ParameterAndResult.ServiceResponse deleteAffix(Map<String, Object> param) {
        // Looks up the attachment's stored path, deletes its rows, and deletes the file only when
        // rows were removed and the path lies inside the affix root.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
        String path = new WWSB_ZWW_ServiceImpl().getAffixPath();
        String oldPath = "";
        try {
            // 查询并获取需要删除的路径
            Map<String, Object> m = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_affix", param);
            // With no row found, the path stays empty, so joining it to the root gives the root
            // itself, which isInsideFolder rejects; no file is touched.
            if (null != m) {
                oldPath = Convert.toStr(m.get("AX_PATH"));
            }
            // 删除数据库对应附件信息
            Integer ins = coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQysb_affix", param);
            if (ins > 0) {
                oldPath = FilenameUtil.concat(path, oldPath);
                // Paths that resolve outside the root, for example through "..", are logged and
                // left on disk.
                if (isInsideFolder(path, oldPath)) {
                    affixManager.delete(oldPath);
                } else {
                    LOG.error("附件路径不在附件目录下：{}", oldPath);
                }
                result.setMsg("删除附件AX_IDENT:" + param.get("AX_IDENT") + "成功！删除成功【" + ins + "】条.");
            } else {
                result.setMsg("删除附件AX_IDENT:" + param.get("AX_IDENT") + "失败！删除成功【" + ins + "】条.");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===deleteAffix:", e);
        }
        return result;
    }
    /**
     * 预接收
     */
    public ParameterAndResult.ServiceResponse sendinfotoBdc(Map<String, Object> param) {
        // Three modes. confirm "1" marks the application as submitted and may send SMS. Otherwise
        // the qysbtstype switch "1" only marks it as received. With neither, every stored part is
        // pushed to the remote system and the process row moves on with the reply. A session user
        // is required in all modes.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        // isopenform defaults to "0", so form-mode uploads happen only when it is sent as "1".
        String isopenform = Convert.toStr(param.get("isopenform"),"0");
        String qxdm = Convert.toStr(param.get("QXDM"),"");
        // With sendCadastre "1", the district used for routing and SMS comes from the first 12
        // characters of the first request row's bdcdyh, mapped through selectAreaByCadastre; with
        // no match, QXDM from param stays.
        String sendCadastre = Convert.toStr(PropertiesUtil.getProperty("sendCadastre"),"0");
        try {
            // 获取登录用户
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (user == null) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            String confirm= Convert.toStr(param.get("confirm"));
            String slid=Convert.toStr(param.get("SLID"));
            // The first rows of the record and request lists are read without size checks, so an
            // SLID with no stored record or request ends in the catch.
            List<Map<String, Object>> recList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_rec", param);
            List<Map<String, Object>> reqList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_req", param);
            List<Map<String, String>> qlrList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_qlr", param);
            if("1".equals(sendCadastre)){
                String bdcdyh=Convert.toStr(reqList.get(0).get("bdcdyh"),"");
                String cadastre=bdcdyh.substring(0,12);
                param.put("SJZDBM",cadastre);
                Map<String, String> cadastreMap = (Map<String, String>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.selectAreaByCadastre", param);
                if(null!=cadastreMap){
                    qxdm=Convert.toStr(cadastreMap.get("QXDM"));
                    LOG.info("地籍子区对应的区县是：cadastre="+qxdm);
                }
            }
            String zl=Convert.toStr(reqList.get(0).get("zl"),"");
            param.put("ZWWZDY",Convert.toStr(recList.get(0).get("zwwzdy"),""));
            Map<String, Object> uploadMap = Maps.newHashMap();
            uploadMap.put("ZWWSLID", Convert.toStr(param.get("ZWWSLID")));
            uploadMap.put("SXBM", Convert.toStr(param.get("SXBM")));
            uploadMap.put("NAME", Convert.toStr(param.get("NAME")));
            uploadMap.put("ZWWZDY",Convert.toStr(param.get("ZWWZDY")));
            // The submit mode sets code 200 itself before the optional steps, so a failed remote
            // upload or SMS does not change the outcome.
            if("1".equals(confirm)){
                //保存流程信息
                Map<String, Object> processMap=new HashMap<>();
                processMap.put("oldslid", slid);
                processMap.put("pro_state", "2");
                processMap.put("pro_dqhj", "1");
                // The process users field wraps the id in pipes, for example |15|, and the other
                // modes use the same form.
                processMap.put("pro_users", "|" + user.getUserId() + "|");
                coreDao.update("com.tallera.qd.zwwQysbYw.saveQysb_process", processMap);

                result.setCode(200);
                result.setMsg("申报成功！");

                // In form mode the remote record is updated with status 0. On code "200" the first
                // entry of bsnum in the reply becomes the new ZWWSLID, which is stored through
                // updateZwwslid.
                if("1".equals(isopenform)){
                    uploadMap.put("status", 0);
                    ParameterAndResult.ServiceResponse zwwresult = new WWSB_ZWW_ServiceImpl().uploadZww(uploadMap);
                    if("200".equals(Convert.toStr(zwwresult.getCode()))) {
                        LOG.info("saveInfo政务网数据上报成功：" + zwwresult.getData());
                        Map m=parseMap(Convert.toStr(zwwresult.getData()));
                        List isnumList=parseList(Convert.toStr(m.get("bsnum")));
                        String zwwslid =isnumList.get(0).toString();
                        recList.get(0).put("ZWWSLID", zwwslid);
                        param.put("ZWWSLID",zwwslid);
                        coreDao.update("com.tallera.qd.zwwQysbYw.updateZwwslid",param);
                    }
                }
                //获取短信提示的接收人类型
                String bz=getBz(Convert.toStr(param.get("CODE"),""),qxdm);
                // getBz gives "0", "1" or "2" to pick which owner type gets a message, or empty
                // when SMS is off for this district or registration type.
                LOG.info("是否短信提示"+bz);
                // The message text is the first field of the SMS template found through the
                // database link, or 申请成功！ when none exists. Every owner row with a matching bz
                // gets one message to its dh number.
                if(!"".equals(bz)){
                    Map<String,Object> dxmb=(Map<String, Object>)coreDao.selectOneByDBLink("com.tallera.qd.zwwQysbYw.getDxmb",param);
                    String context="申请成功！";
                    if(null!=dxmb){
                        context=Convert.toStr(dxmb.get("first"), context);
                        LOG.info("短信模板dxmb:"+dxmb);
                    }
                    for (Map<String, String> map : qlrList) {
                        if(bz.equals(Convert.toStr(map.get("bz"),""))){
                            SMSOperateContext smsOperateContext = SMSOperateContext.of(context,Convert.toStr(map.get("dh")));
                            smsOperateContext.put("qlr",Convert.toStr(map.get("qlrmc")));
                            // The template can use the owner name as qlr and any field of the
                            // first request row.
                            smsOperateContext.putAll(reqList.get(0));
                            new WWSB_ZWW_MYHANDLE_ServiceImpl().sendResMessage(smsOperateContext, null);
                        }
                    }
                }
            }else{
                //是否更换预受理推送方式
                String qysbtstype = new WWSB_ZWW_ServiceImpl().getUrl("qysbtstype");
                // Receive-only mode moves the process row to state 3 and step 2 without pushing
                // data, then does the same form-mode upload as the submit mode.
                if("1".equals(qysbtstype)){
                    Map proMap = new HashMap();
                    proMap.put("oldslid", slid);
                    proMap.put("pro_state", "3");
                    proMap.put("pro_dqhj", "2");
                    proMap.put("pro_users", "|" + user.getUserId() + "|");
                    coreDao.update("com.tallera.qd.zwwQysbYw.saveQysb_process", proMap);
                    result.setCode(200);
                    result.setMsg("接收成功！");
                    if("1".equals(isopenform)) {
                        uploadMap.put("status", 0);
                        ParameterAndResult.ServiceResponse zwwresult = new WWSB_ZWW_ServiceImpl().uploadZww(uploadMap);
                        if ("200".equals(Convert.toStr(zwwresult.getCode()))) {
                            LOG.info("saveInfo政务网数据上报成功：" + zwwresult.getData());
                            Map m = parseMap(Convert.toStr(zwwresult.getData()));
                            List isnumList = parseList(Convert.toStr(m.get("bsnum")));
                            String zwwslid = isnumList.get(0).toString();
                            recList.get(0).put("ZWWSLID", zwwslid);
                            param.put("ZWWSLID", zwwslid);
                            coreDao.update("com.tallera.qd.zwwQysbYw.updateZwwslid", param);
                        }
                    }
                }else{
                    // The id list prefers house ids; land ids are used only when no house id
                    // exists. A present land list also forces bdclx to its value, td.
                    Map<String,Object> fwids=getFwids(slid);
                    Map<String,Object> zdids=getZdids(slid);
                    String ids= Convert.toStr(fwids.get("fwids"),"");
                    if("".equals(ids)){
                        ids= Convert.toStr(zdids.get("zdids"),"");
                    }
                    String djlx= Convert.toStr(param.get("CODE"));
                    String lcmc= Convert.toStr(param.get("NAME"));
                    String bdclx= Convert.toStr(param.get("BDCLX"));
                    if(!"".equals(Convert.toStr(zdids.get("bdclx"),""))){
                        bdclx= Convert.toStr(zdids.get("bdclx"),"");
                    }
                    List<Map<String, Object>> h_djList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hdj", param);
                    List<Map<String, Object>> h_zdList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hzd", param);
                    List<Map<String, Object>> xmndzdjList= Lists.newArrayList();
                    List<Map<String, Object>> xmndzdjmxList= Lists.newArrayList();
                    // The extra multi-building lists are read only when NAME contains 项目内多幢;
                    // otherwise empty lists are sent.
                    if(lcmc != null && lcmc.contains("项目内多幢")){
                        xmndzdjList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_xmndzdj",param);
                        xmndzdjmxList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_xmndzmxdj",param);
                    }
                    // Both flags are set to 0 on the first record and request rows before they are
                    // sent.
                    recList.get(0).put("ywtzbs",0);
                    reqList.get(0).put("sqzsbs",0);
                    List<Map<String, Object>> qlrlbList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_qlrlb", param);

                    List<Map<String, Object>> htbaList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_housetrade", param);
                    List<Map<String, Object>> fwchrecList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_fwchrec", param);
                    List<Map<String, Object>> fwchjfmxList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_fwchsfmx", param);
                    List<Map<String, Object>> affixdirDataList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_affixdir", param);
                    List<Map<String, Object>> affixDataList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_affix", param);
                    List<Map<String, Object>> gxrList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_sqspbzb", param);

                    //森林提示书，土地提示书
                    List<Map<String, Object>> sltzsList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_sltzs", param);
                    List<Map<String, Object>> sltzsclList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_sltzscl", param);

                    Map<String, Object> qysbMap=new HashMap<>();
                    Map<String,Object> resMap=Maps.newHashMap();
                    // Form mode uploads to the remote record before the push, so the ZWWSLID sent
                    // below is the one returned now.
                    if ("1".equals(isopenform)) {
                        //表单模式新增一条申办记录
                        resMap.put("ZWWSLID", Convert.toStr(param.get("ZWWSLID")));
                        resMap.put("SXBM", Convert.toStr(param.get("SXBM")));
                        resMap.put("NAME", Convert.toStr(param.get("NAME")));
                        resMap.put("ZWWZDY", Convert.toStr(param.get("ZWWZDY")));
                        resMap.put("status", 0);
                        ParameterAndResult.ServiceResponse zwwresult = new WWSB_ZWW_ServiceImpl().uploadZww(resMap);
                        if ("200".equals(Convert.toStr(zwwresult.getCode()))) {
                            LOG.info("saveInfo政务网数据上报成功：" + zwwresult.getData());
                            Map m = parseMap(Convert.toStr(zwwresult.getData()));
                            List isnumList = parseList(Convert.toStr(m.get("bsnum")));
                            String zwwslid = isnumList.get(0).toString();
                            recList.get(0).put("ZWWSLID", zwwslid);
                            param.put("ZWWSLID", zwwslid);
                            coreDao.update("com.tallera.qd.zwwQysbYw.updateZwwslid", param);
                        }
                    }

                    String bdc_ReceiveYcslsj = "";
                    String url = "";

                    // 如果此时不是嵌入式请求接口
                    String bdcUrl = getPath(qxdm);
                    // Web-service route: every list goes into one map with tszt qysb and the
                    // chosen ids. The attachment files are read as bytes by path and the map is
                    // sent as {slsj: [map]}.
                    if ("".equals(bdcUrl)) {
                        qysbMap.put("tszt", "qysb");
                        qysbMap.put("tstype", qysbtstype);
                        qysbMap.put("fwids", ids);
                        qysbMap.put("slid", slid);
                        qysbMap.put("djlx", djlx);
                        qysbMap.put("bdclx", bdclx);
                        qysbMap.put("hdjData", h_djList);
                        qysbMap.put("hzdData", h_zdList);
                        qysbMap.put("xmndzdjData", xmndzdjList);
                        qysbMap.put("xmndzmxData", xmndzdjmxList);
                        qysbMap.put("recData", recList);
                        qysbMap.put("reqData", reqList);
                        qysbMap.put("qlrData", qlrList);
                        qysbMap.put("qlrlbData", qlrlbList);
                        qysbMap.put("htbaData", htbaList);
                        qysbMap.put("fwchData", fwchrecList);
                        qysbMap.put("fwchmxData", fwchjfmxList);
                        qysbMap.put("affixDirData", affixdirDataList);
                        qysbMap.put("gxrData", gxrList);
                        qysbMap.put("sltzsData", sltzsList);
                        qysbMap.put("sltzsclData", sltzsclList);
                        List<AffixCxf> affixByteList = new ArrayList<>();
                        if (affixDataList != null && affixDataList.size() > 0) {
                            for (int i = 0; i < affixDataList.size(); i++) {
                                AffixCxf affixCxf = new AffixCxf();
                                // Each attachment row must have an ax_path; a missing one throws
                                // and stops the whole push.
                                String path = affixDataList.get(i).get("ax_path").toString();
                                byte[] affix = WWSB_ZWW_ServiceImpl.getImageByte(path);
                                affixCxf.setImgByte(affix);
                                affixCxf.setFilePath(path);
                                affixByteList.add(affixCxf);
                            }
                        }
                        qysbMap.put("affixData", affixDataList);
                        qysbMap.put("affixByteList", affixByteList);
                        LOG.info("当前" + lcmc + "流程编号" + slid + "准备推送的数据{}", qysbMap);
                        // The remote call takes a list, so the single application is wrapped in a
                        // one-element list.
                        List<Map<String, Object>> list = Lists.newArrayList();
                        list.add(qysbMap);
                        Map<String, Object> resultMap = Maps.newHashMap();
                        resultMap.put("slsj", list);
                        WwsbService wwsbService = WebServiceFactory.getWwsbService(qxdm);
                        bdc_ReceiveYcslsj = wwsbService.BDC_ReceiveYcslsj(stringify(resultMap));
                    }else {
                        //嵌入式pc端接口
                        List<Map<String, Object>> applicantList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_qlr1",param);
                        // Embedded route: the applicants, one request row, the attachment groups,
                        // the right certificates and the family members are sent as one JSON body.
                        Map<String, Object> acceptanceList = (Map<String, Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_ts_req1",param);

                        // Each folder row becomes one group holding every attachment whose
                        // ax_owner matches after trimming: owner "A" with two attachments owned by
                        // "A " gives sjsl 2 and two fjxx entries.
                        List<Map<String,Object>> receiveList = new ArrayList<>();
                        for(Map<String,Object> map : affixdirDataList){
                            Map<String,Object> receiveMap = new HashMap<>();
                            List fjList = new ArrayList<>();
                            receiveMap.put("clmc",Convert.toStr(map.get("clmc")));
                            int sjsl = 0;
                            for(Map<String,Object> map1 : affixDataList){
                                if(Convert.toStr(map.get("ax_owner"),"").trim()
                                        .equals(Convert.toStr(map1.get("ax_owner"),"").trim())){
                                    sjsl++;
                                    Map fjMap = new HashMap();
                                    fjMap.put("ax_path",Convert.toStr(map1.get("ax_path"),""));
                                    fjMap.put("fjmc",Convert.toStr(map1.get("ax_expd"),""));
                                    fjMap.put("ax_name", Convert.toStr(map1.get("ax_name"),""));
                                    fjList.add(fjMap);
                                }
                            }
                            receiveMap.put("sjsl",sjsl);
                            receiveMap.put("fjxx",fjList);
                            receiveList.add(receiveMap);
                        }
                        // House rows are used when present, land rows otherwise, and an empty list
                        // when neither exists.
                        List<Map<String,Object>> hxxList = h_djList.size()>0?h_djList:
                                h_zdList.size()>0?h_zdList:
                                new ArrayList<>();
                        List<Map<String,Object>> houseRightList = new ArrayList<>();
                        for (Map<String,Object> map: hxxList){
                            Map houseRightMap = new HashMap();
                            // A blank bdcqzh falls back to ybdcqzh, so every entry carries some
                            // certificate number.
                            houseRightMap.put("bdcqzh",Convert.toStr(map.get("bdcqzh"), "").length()>0?Convert.toStr(map.get("bdcqzh"))
                                    :Convert.toStr(map.get("ybdcqzh")));
                            houseRightMap.put("bdcdyh",Convert.toStr(map.get("bdcdyh")));
                            houseRightList.add(houseRightMap);
                        }
                        // Family members are added only for applicants with a non-blank qlrid,
                        // read by SLID and qlrid.
                        for(Map<String,Object> applicantMap : applicantList){
                            String qlrid = Convert.toStr(applicantMap.get("qlrid"),"");
                            Map qlrMap = new HashMap();
                            if(!"".equals(qlrid)){
                                qlrMap.put("qlrid",qlrid);
                                qlrMap.put("slid",slid);
                                List jtcyxx = coreDao.selectList("com.tallera.qd.zwwQysbYw.qysb_ts_jtcy", qlrMap);
                                applicantMap.put("jtcyxx",jtcyxx);
                            }
                        }
                        Map<String,Object> sendMap = new HashMap<>();
                        sendMap.put("acceptanceList",acceptanceList);
                        sendMap.put("receiveList",receiveList);
                        sendMap.put("applicantList",applicantList);
                        sendMap.put("houseRightList",houseRightList);
                        sendMap.put("djlx",Convert.toStr(param.get("DJLX")));
                        sendMap.put("slid",slid);
                        sendMap.put("usIdent","");
                        sendMap.put("qxdm",Convert.toStr(param.get("QXDM"),""));
                        LOG.info("请求参数："+stringify(sendMap));
                        // District 421126 uses the short endpoints; other districts use the /flow
                        // and /share prefixes. The attachment upload URL is chosen here but used
                        // after the push succeeds.
                        if("421126".equals(qxdm)) {
                            LOG.info("嵌入式pc端请求接口地址：" + bdcUrl.replaceAll("replaceMethod", "/saveApplicationInfo"));
                            url = bdcUrl.replaceAll("replaceMethod", "/saveAffix");
                            bdc_ReceiveYcslsj = HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/saveApplicationInfo"), stringify(sendMap));
                        }else {
                            LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/flow/saveApplicationInfo"));
                            url = bdcUrl.replaceAll("replaceMethod", "/share/saveAffix");
                            bdc_ReceiveYcslsj = HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/flow/saveApplicationInfo"), stringify(sendMap));
                        }
                        LOG.info("saveApplicationInfo返回结果："+bdc_ReceiveYcslsj);
                    }
                    // The reply must carry code "200"; otherwise code 0 is returned, and the
                    // process row stays as it was.
                    Map<String,Object> parseMap = parseMap(bdc_ReceiveYcslsj);
                    if(!"200".equals(Convert.toStr(parseMap.get("code")))){
                        result.setCode(0);
                        result.setMsg("数据推送到不动产失败:请查看webbridge错误");
                        return result;
                    }
                    // Embedded route only: the SLID folder under the affix root is zipped as
                    // SLID.zip and posted with the SLID. A failed zip or upload sets code 0 but
                    // does not return, so the process update below still runs.
                    if(!"".equals(bdcUrl)) {
                        String path = new WWSB_ZWW_ServiceImpl().getAffixPath();
                        boolean flag = zipUtil.zip(path, path, slid.trim());
                        if (!flag) {
                            result.setCode(0);
                            result.setMsg("打包zip失败！");
                        } else {
                            Map upMap = new HashMap();
                            upMap.put("SLID", slid);
                            LOG.info("嵌入式pc端请求接口地址："+url);
                            String saveAffix = zipUtil.doPostMultipart(url, upMap, path, slid.trim()+".zip");
                            Map<String, Object> rtnMap = parseMap(saveAffix);
                            if (!"200".equals(Convert.toStr(rtnMap.get("code")))) {
                                result.setCode(0);
                                result.setMsg("saveAffix推送附件材料失败！");
                            }
                        }
                    }
                    // The reply's data must be a JSON object; it becomes the process update map,
                    // with state 4 and step 3 added.
                    resMap=(Map<String,Object>)parseMap.get("data");
                    resMap.put("oldslid", slid);
                    resMap.put("pro_state", "4");
                    resMap.put("pro_dqhj", "3");
                    resMap.put("pro_users", "|" + user.getUserId() + "|");
                    coreDao.update("com.tallera.qd.zwwQysbYw.saveQysb_process", resMap);
                }
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("企业申报接口错误===sendinfotoBdc:", e);
        }
        return result;
    }
    /**
     * 删除权利人
     */
    public ParameterAndResult.ServiceResponse removeQlr(Map param) {
        // Deletes the owner and person rows and the family members matched by param. Errors are
        // only logged, so the response looks the same whether or not the delete worked.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            coreDao.delete("com.tallera.qd.zwwQysbYw.deleteQysb_qlrandqlrlb", param);
            coreDao.delete("com.tallera.qd.zwwGetInfo.removeJtcy", param);
        } catch (Exception e) {
            LOG.error("getLastYwInfoCS:", e);
        }
        return result;
    }
    /**
     * 获取新的受理号
     */
    public String getNewSlid() {
        Map<String, Object> map = MapUtil.newHashMap();
        String res = "YS";
        try {
            // If SlidUtil throws, the fixed value YS is returned, so a caller still gets a
            // non-empty SLID.
            res = SlidUtil.getQysbSlid();
        } catch (Exception e) {
            LOG.error("企业申报错误===getNewSlid::", e);
        }
        return res;
    }
    /**
     * 获取新的权利人ID
     */
    @SuppressWarnings("unchecked")
    public String getNewQlrId() {
        String qlrid = "";
        try {
            // Returns the QLR column of the id query; on any failure the empty string comes back,
            // which callers store as the id.
            Map<String, Object> map = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zww.getNewQlrId", null);
            qlrid = Convert.toStr(map.get("QLR"));
        } catch (Exception e) {
            LOG.error("企业申报错误===getNewQlrId：", e);
        }
        return qlrid;
    }
    /**
     * 获取受理号关联的房屋ID，没有时取项目内多幢的房屋ID
     */
    public Map<String, Object> getFwids(String slid) throws Exception {
        // House ids are joined with commas, blanks skipped, and the final comma dropped: rows a,
        // "" and b give "a,b" with bdclx fw. Only when none exist are the multi-building ids
        // tried, marked xmndz. With neither, the map is empty.
        Map<String, Object> rlt = MapUtil.newHashMap();
        String fwids = "";
        List<Map<String, Object>> lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getFwids", MapUtil.of("SLID", slid));
        if (lst.size() > 0) {
            for (int i = 0; i < lst.size(); i++) {
                String fwid = Convert.toStr(lst.get(i).get("fwid"), "");
                if (!"".equals(fwid)) {
                    fwids = fwids + fwid + ",";
                }
            }
        }
        if (!"".equals(fwids)) {
            fwids = fwids.substring(0, fwids.length() - 1);
            rlt.put("fwids", fwids);
            rlt.put("bdclx", "fw");
        } else {
            lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getXMNDZFwids", MapUtil.of("SLID", slid));
            if (lst.size() > 0) {
                for (int i = 0; i < lst.size(); i++) {
                    String fwid = Convert.toStr(lst.get(i).get("fwid"), "");
                    if (!"".equals(fwid)) {
                        fwids = fwids + fwid + ",";
                    }
                }
            }
            if (!"".equals(fwids)) {
                fwids = fwids.substring(0, fwids.length() - 1);
                rlt.put("fwids", fwids);
                rlt.put("bdclx", "xmndz");
            }
        }
        return rlt;
    }
    /**
     * 获取受理号关联的宗地ID
     */
    public Map<String, Object> getZdids(String slid) throws Exception {
        // Land ids are joined with commas without skipping blanks after the first id: rows a, ""
        // and b give "a,,b", while leading blank rows add nothing. Any id makes bdclx td.
        Map<String, Object> rlt = MapUtil.newHashMap();
        String zdids = "";
        List<Map<String, Object>> lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getZdids", MapUtil.of("SLID", slid));
        if (lst.size() > 0) {
            for (int i = 0; i < lst.size(); i++) {
                String zdid = Convert.toStr(lst.get(i).get("zdid"), "");
                zdids = zdids + (!"".equals(zdids) ? "," + zdid : zdid);
            }
        }
        if (!"".equals(zdids)) {
            rlt.put("zdids", zdids);
            rlt.put("bdclx", "td");
        }
        return rlt;
    }
    /**
     * 根据登记类型和权利类型设置登记权利、登记类型和权利类型
     */
    public Map<String, Object> getDjsy(Map<String, Object> param, Map<String, Object> qllxMap,
            Map<String, Object> sqspbMap) {
        // Derives the request's DJQL, DJLX and QLLX from CODE and the first right-type row. A CODE
        // outside the listed ones gives empty DJQL and DJLX and keeps QLLX unchanged.
        String djql = "";
        String djlx = "";
        String qllxTmp = Convert.toStr(qllxMap.get("QLLX"));
        String code = Convert.toStr(param.get("CODE"));
        String qllx = qllxTmp;
        // For 131900 or 130300, right types are grouped into fixed DJQL strings and type pairs are
        // merged to the even code: QLLX "3" gives DJQL 010000001000000, DJLX 010000000, QLLX "4"
        // and QLLXMC 国有建设用地使用权.
        if ("131900".equals(code) || "130300".equals(code)) {
            if ("99".equals(qllxTmp)) {
                djql = "000000000000001";
                djlx = "010000000";
            } else if ("2".equals(qllxTmp) || "3".equals(qllxTmp) || "4".equals(qllxTmp)) {
                djql = "010000001000000";
                djlx = "010000000";
            } else if ("5".equals(qllxTmp) || "6".equals(qllxTmp)) {
                djql = "001000001000000";
                djlx = "010000000";
            } else if ("1".equals(qllxTmp) || "7".equals(qllxTmp) || "8".equals(qllxTmp)) {
                djql = "000100001000000";
                djlx = "010000000";
            }
            if ("3".equals(qllxTmp) || "4".equals(qllxTmp)) {
                qllx = "4";
            }
            if ("5".equals(qllxTmp) || "6".equals(qllxTmp)) {
                qllx = "6";
            }
            if ("7".equals(qllxTmp) || "8".equals(qllxTmp)) {
                qllx = "8";
            }
            String qllxMc = Convert.toStr(qllxMap.get("QLLXMC"));
            if ("11".equals(qllx) || "12".equals(qllx)) {
                qllxMc = "林地使用权";
            } else if ("9".equals(qllx) || "10".equals(qllx)) {
                qllxMc = "土地承包经营权";
            } else if ("7".equals(qllx) || "8".equals(qllx)) {
                qllxMc = "集体建设用地使用权";
            } else if ("5".equals(qllx) || "6".equals(qllx)) {
                qllxMc = "宅基地使用权";
            } else if ("3".equals(qllx) || "4".equals(qllx)) {
                qllxMc = "国有建设用地使用权";
            }
            // When the merged type's name is 集体建设用地使用权, QLLXMC is not written, so the request
            // keeps whatever name it already had.
            if (qllx != null && !"集体建设用地使用权".equals(qllxMc)) {
                sqspbMap.put("QLLXMC", qllxMc);
            }
        } else if ("131200".equals(code)) {
            // The 131200 table also covers an empty QLLX, and here type 1 is merged with 7 and 8
            // into "8"; QLLXMC is never changed in this branch.
            if ("99".equals(qllxTmp)) {
                djql = "000000000000101";
                djlx = "010000000";
            } else if ("2".equals(qllxTmp) || "3".equals(qllxTmp) || "4".equals(qllxTmp)) {
                djql = "010000001000100";
                djlx = "010000000";
            } else if ("5".equals(qllxTmp) || "6".equals(qllxTmp)) {
                djql = "001000001000100";
                djlx = "010000000";
            } else if ("1".equals(qllxTmp)) {
                djql = "100000001000100";
                djlx = "010000000";
            } else if ("7".equals(qllxTmp) || "8".equals(qllxTmp)) {
                djql = "000100001000100";
                djlx = "010000000";
            } else if ("".equals(qllxTmp)) {
                djql = "000000001000100";
                djlx = "010000000";
            }
            if ("3".equals(qllxTmp) || "4".equals(qllxTmp)) {
                qllx = "4";
            }
            if ("5".equals(qllxTmp) || "6".equals(qllxTmp)) {
                qllx = "6";
            }
            if ("1".equals(qllxTmp) || "7".equals(qllxTmp) || "8".equals(qllxTmp)) {
                qllx = "8";
            }
        }
        // The same request map is updated in place and returned, so the caller's reference and the
        // return value are the same object.
        sqspbMap.put("DJQL", djql);
        sqspbMap.put("DJLX", djlx);
        sqspbMap.put("QLLX", qllx);
        return sqspbMap;
    }
    /**
     * 校验关联的户信息，返回已存在的不动产单元号
     */
    public ParameterAndResult.ServiceResponse checkHInfo(Map param) {
        // Checks each linked row whose BLZT is not "1" against the stored rows for the SLID, and
        // returns the matching BDCDYH values joined by commas. An empty string means none matched.
        // glList is read before the try, so it must be present.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        List<Map<String, Object>> glList = JSONUtil.parseList(param.get("glList").toString());
        String slid = Convert.toStr(param.get("SLID"));
        Map<String, Object> rMap = new HashMap<>();
        String s = "";
        try {
            for (Map<String, Object> map : glList) {
                String blzt = Convert.toStr(map.get("BLZT"));
                if (!"1".equals(blzt)) {
                    map.put("SLID", slid);
                    List<Map<String, Object>> rList = coreDao.selectList("com.tallera.qd.zwwQysbYw.checkHInfo", map);
                    if (!rList.isEmpty()) {
                        s = s + (!"".equals(s) ? "," + Convert.toStr(map.get("BDCDYH")) : Convert.toStr(map.get("BDCDYH")));
                    }
                }
            }
            result.setData(s);
        } catch (Exception e) {
            LOG.error("checkHInfo:", e);
        }
        return result;
    }
    /**
     * Reads one stored attachment as Base64 text. The base folder comes from the affix manager's
     * settings, and a classpath setting puts the web application's real path in front. A bound
     * servlet request is needed.
     */
    public static String getImageStr(String imgFile) {
        // 获取HttpServletRequest
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        NativeAffixOperater managerPc = SpringBeanFactory.getBean(NativeAffixOperater.class);
        ConfigFile configPc = AffixOperaterUtil.getConfig(managerPc);
        String imgBasePath = "";
        LOG.info("【外网系统自助申报件】imgFile：{}",imgFile);
        if ("classpath".equals(configPc.getAffixPathType())) {
            imgBasePath = request.getSession().getServletContext().getRealPath("/")+configPc.getAffixBasePath()+imgFile;
        } else {
            imgBasePath = configPc.getAffixBasePath() + imgFile;
        }
        LOG.info("【外网系统自助申报件】imgBasePath：{}",imgBasePath);
        // Every forward slash becomes one backslash, so a/b.jpg is read as a\b.jpg.
        imgBasePath =imgBasePath.replaceAll("/","\\\\");
        LOG.info("【外网系统自助申报件】imgBasePath：{}",imgBasePath);
        InputStream inputStream = null;
        byte[] data = null;
        try {
            // The whole file is read in one call sized by available().
            inputStream = new FileInputStream(imgBasePath);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            LOG.error("企业申报错误===getImageStr:", e);
        }
        // Line breaks are removed so the Base64 text is one line.
        return Base64Encoder.encode(data).replaceAll("\r\n", "");
    }

    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse getUploadImageBase64(Map<String, Object> param) {
        // Reads one attachment, found by the getQysb_affix row for param, from the affix root, and
        // returns its Base64 text as a one-element list. A missing file returns only a message and
        // no data.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        String slid = Convert.toStr(param.get("SLID"), "");
        List<String> baseList = new ArrayList<>();
        byte[] bytes = null;
        try{
            // selectOneDirect expects one row, so param must narrow the query to a single
            // attachment.
            Map<String, Object> rtnMap = (Map<String, Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_affix", param);
            // 实际路径
            String path = new WWSB_ZWW_ServiceImpl().getAffixPath();
            String ax_path = Convert.toStr(rtnMap.get("AX_PATH"));
            ax_path = FilenameUtil.concat(path, ax_path);
            File file = new File(ax_path);
            if(!file.exists()){
                result.setMsg("图片不存在！");
                return result;
            }
            InputStream in = new FileInputStream(file);
            bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
        }catch (Exception e){
            LOG.error("getUploadImageBase64错误：", e);
        }
        // The encode step runs outside the try, after any read error has been logged.
        String resultData = Base64Encoder.encode(bytes);
        baseList.add(resultData);
        result.setData(baseList);
        return result;
    }

    /**
     * 获取配置信息
     */
    public ParameterAndResult.ServiceResponse getConfigsettings(Map param){
        // Returns the settings rows for param; errors are only logged and leave the data unset.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try{
            List<Map<String, Object>> rtnList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getConfigsettings", param);
            result.setData(rtnList);
        }catch (Exception e){
            LOG.error("getConfigsettings:" ,e);
        }
        return result;
    }
    /**
     * 查询上手业务信息
     */
    public ParameterAndResult.ServiceResponse getLastYwInfoCS(Map param) {
        // Fetches the prior business data like getLastYwInfo but stores nothing and runs no
        // checks; the data is set only on a "200" reply.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        String lastywinfoJosn="";
        String qxdm=Convert.toStr(param.get("QXDM"),"");
        String bdcUrl=getPath(qxdm);
        // A missing glList becomes an empty string before parsing, and the parsed list is sent
        // only on the embedded route.
        List<Map<String,Object>> glList= parseList(Convert.toStr(param.get("glList"),""));

        try {
            if("".equals(bdcUrl)) {
                wwmhservice whservice=WebServiceFactory.getWwmhService(qxdm);
                lastywinfoJosn = whservice.getLastYwInfo(stringify(param));
            }else {
                //嵌入式pc端接口
                param.put("glList", glList);
                LOG.info("getLastYwInfo请求参数："+stringify(param));
                if("421126".equals(qxdm)){
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/getLastYwInfo"));
                    lastywinfoJosn=HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/getLastYwInfo"), stringify(param));
                }else{
                    LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/share/getLastYwInfo"));
                    lastywinfoJosn=HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/share/getLastYwInfo"), stringify(param));
                }
                LOG.info("getLastYwInfo返回结果："+lastywinfoJosn);
            }
            Map<String, Object> lastywinfMap = parseMap(lastywinfoJosn);
            if ("200".equals(Convert.toStr(lastywinfMap.get("code"), ""))) {
                Map<String, Object> lastywinfdata = parseMap(Convert.toStr(lastywinfMap.get("data"), null));
                result.setData(lastywinfdata);
            }
        }catch (Exception e){
            LOG.error("getLastYwInfoCS:" ,e);
        }
        return result;
    }

    /**
     * Returns the owner type to send SMS to, as "0", "1" or "2", or the empty string.
     */
    public static String getBz(String code,String qxdm){
        String bz="";
        //是否开启短信提示，开启时按区县、登记类型确定提示哪类用户
        String ismessage= Convert.toStr(PropertiesUtil.getProperty("ismessage"),"");
        boolean f=false;
        // ismessage lists the districts with SMS on, comma separated; a district not in the list,
        // or an empty property, gives the empty string.
        if(!"".equals(ismessage)){
            String[] qx=ismessage.split(",");
            for (int i=0;i<qx.length;i++){
                if(qx[i].equals(qxdm)){
                    f=true;
                    break;
                }
            }
            if(!f){
                return bz;
            }
            // The properties qlr, ywr and dyqr are checked in that order, and each lists
            // registration codes. The first one containing the code gives its suffix: with qlr
            // empty and ywr "C1,C2", code C2 gives "1". Each property must exist, because toString
            // is called on it.
            String str="qlr_0,ywr_1,dyqr_2";
            String[] reciever= str.split(",");
            String qlr="";
            for(int i=0;i<reciever.length;i++) {
                String[] t = reciever[i].split("_");
                if(!"".equals(bz)){
                    break;
                }
                qlr = PropertiesUtil.getProperty(t[0]).toString();
                if (!"".equals(qlr)){
                    String[] s=qlr.split(",");
                    for (int j=0;j<s.length;j++){
                        if(s[j].equals(code)){
                            bz=t[1];
                            break;
                        }
                    }
                }
            }
            return bz;
        }else{
            return bz;
        }
    }
    /**
     * True only for a path strictly below the base folder. Both paths are made canonical first, so
     * ".." parts and links are resolved before comparing. startsWith on Path compares whole name
     * parts, so a sibling folder named affix2 is not inside affix, and the base itself is
     * rejected.
     */
    private static boolean isInsideFolder(String baseFolder, String target) throws IOException {
        if (baseFolder == null || target == null) {
            return false;
        }
        File base = new File(baseFolder).getCanonicalFile();
        File file = new File(target).getCanonicalFile();
        return file.toPath().startsWith(base.toPath()) && !file.equals(base);
    }
    /**
     * 查询嵌入式路径
     */
    public static String getPath(String qxdm){
        // bdcCode and bdcUrl are parallel comma lists, and the first code equal to the district,
        // after trimming, picks the URL at the same index, so bdcUrl needs at least as many
        // entries.
        String[] code=Convert.toStr(PropertiesUtil.getProperty("bdcCode"),"").split(",");
        String[] url=Convert.toStr(PropertiesUtil.getProperty("bdcUrl"),"").split(",");
        String[] isaddSuffix=Convert.toStr(PropertiesUtil.getProperty("isaddSuffix"),"").split(",");
        String path="";
        for (int i=0;i<code.length;i++){
            if(code[i].trim().equals(qxdm.trim())){
                path=url[i]+"replaceMethod";
                break;
            }
        }
        // Districts listed in isaddSuffix get .do appended: with bdcCode "A,B", bdcUrl "U1,U2",
        // isaddSuffix "B" and district B the path is U2replaceMethod.do. A caller's
        // "/share/getLpxx" then gives U2/share/getLpxx.do.
        for (int i=0;i<isaddSuffix.length;i++){
            if(isaddSuffix[i].trim().equals(qxdm.trim())){
                path=path+".do";
                break;
            }
        }
        return path;
    }
    @SuppressWarnings("unchecked")
    public ParameterAndResult.ServiceResponse fileToZip(Map param){
        // Pushes one application on the embedded route in the opposite order from sendinfotoBdc:
        // the zipped attachments go first, and the application data is posted only after they are
        // accepted. Any failure returns code 0 with the remote reply as data.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // The SLID is trimmed once here, so the zip name and every request use the same value.
        String slid=Convert.toStr(param.get("SLID")).trim();
        String bdcUrl=getPath(Convert.toStr(param.get("QXDM"),""));
        String url="";
        try {
            List<Map<String, Object>> applicantList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_qlr1", param);
            Map<String,Object> acceptanceList = (Map<String, Object>)coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_ts_req1",param);
            List<Map<String, Object>> h_djList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hdj", param);
            List<Map<String, Object>> h_zdList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hzd", param);
            List<Map<String, Object>> affixdirDataList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_affixdir", param);
            List<Map<String, Object>> affixDataList=coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_affix", param);

            // The groups match sendinfotoBdc, but each file entry carries its extension under
            // ax_expd and its page name under fjmc.
            List<Map<String,Object>> receiveList = new ArrayList<>();
            for(Map<String,Object> map : affixdirDataList){
                Map<String,Object> receiveMap = new HashMap<>();
                List fjList = new ArrayList<>();
                receiveMap.put("clmc",Convert.toStr(map.get("clmc")));
                int sjsl = 0;
                for(Map<String,Object> map1 : affixDataList){
                    if(Convert.toStr(map.get("ax_owner"),"").trim()
                            .equals(Convert.toStr(map1.get("ax_owner"),"").trim())){
                        sjsl++;
                        Map fjMap = new HashMap();
                        fjMap.put("ax_path",Convert.toStr(map1.get("ax_path"),""));
                        fjMap.put("ax_expd",Convert.toStr(map1.get("ax_expd"),""));
                        fjMap.put("fjmc",Convert.toStr(map1.get("ax_name"),""));
                        fjList.add(fjMap);
                    }
                }
                receiveMap.put("sjsl",sjsl);
                receiveMap.put("fjxx",fjList);
                receiveList.add(receiveMap);
            }
            List<Map<String,Object>> hxxList = h_djList.size()>0?h_djList:
                    h_zdList.size()>0?h_zdList:
                            new ArrayList<>();
            List<Map<String,Object>> houseRightList = new ArrayList<>();
            for (Map<String,Object> map: hxxList){
                Map houseRightMap = new HashMap();
                houseRightMap.put("bdcqzh",Convert.toStr(map.get("bdcqzh"), "").length()>0?Convert.toStr(map.get("bdcqzh"))
                        :Convert.toStr(map.get("ybdcqzh")));
                houseRightMap.put("bdcdyh",Convert.toStr(map.get("bdcdyh")));
                houseRightList.add(houseRightMap);
            }
            for(Map<String,Object> applicantMap : applicantList){
                String qlrid = Convert.toStr(applicantMap.get("qlrid"),"");
                Map qlrMap = new HashMap();
                if(!"".equals(qlrid)){
                    qlrMap.put("qlrid",qlrid);
                    qlrMap.put("slid",slid);
                    List jtcyxx = coreDao.selectList("com.tallera.qd.zwwQysbYw.qysb_ts_jtcy", qlrMap);
                    applicantMap.put("jtcyxx",jtcyxx);
                }
            }
            Map<String,Object> sendMap = new HashMap<>();
            sendMap.put("acceptanceList",acceptanceList);
            sendMap.put("receiveList",receiveList);
            sendMap.put("applicantList",applicantList);
            sendMap.put("houseRightList",houseRightList);
            sendMap.put("djlx",Convert.toStr(param.get("DJLX")));
            sendMap.put("slid",slid);
            sendMap.put("usIdent","");
            sendMap.put("qxdm",Convert.toStr(param.get("QXDM"),""));
            LOG.info("请求参数："+stringify(sendMap));
            String bdc_ReceiveYcslsj = "";
            // District 421126 uses the short endpoints and the others the /share and /flow
            // prefixes, the same choice as sendinfotoBdc.
            if("421126".equals(Convert.toStr(param.get("QXDM"),""))) {
                LOG.info("嵌入式pc端请求接口地址：" + bdcUrl.replaceAll("replaceMethod", "/saveApplicationInfo"));
                url = bdcUrl.replaceAll("replaceMethod", "/saveAffix");
            }else {
                LOG.info("嵌入式pc端请求接口地址："+bdcUrl.replaceAll("replaceMethod", "/flow/saveApplicationInfo"));
                url = bdcUrl.replaceAll("replaceMethod", "/share/saveAffix");
            }

            //生成zip包
            Map<String,Object> upMap = new HashMap<>();
            String path = new WWSB_ZWW_ServiceImpl().getAffixPath();
            LOG.info("受理号：{},附件开始压缩！",slid);
            // The SLID folder under the affix root is zipped into the same root as SLID.zip; a
            // failed zip returns before anything is sent.
            boolean flag = zipUtil.zip(path, path, slid);
            LOG.info("受理号：{},附件压缩完毕，准备上传！",slid);
            if(!flag){
                result.setCode(0);
                result.setMsg("附件文件压缩失败");
                return result;
            }
            upMap.put("slid", slid);
            String resultData = zipUtil.doPostMultipart(url, upMap,
                    path, slid + ".zip");
            Map<String,Object> fjMap= parseMap(resultData);
            LOG.info("附件上传返回结果："+resultData);
            // The code is compared as a number; a reply with no code fails to unbox and ends in
            // the catch with the message 请求失败.
            if(Convert.toInt(fjMap.get("code"))== 200){
                //附件上传成功后再推送申请信息
                if("421126".equals(Convert.toStr(param.get("QXDM"),""))) {
                    bdc_ReceiveYcslsj = HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/saveApplicationInfo"), stringify(sendMap));
                }else {
                    bdc_ReceiveYcslsj = HttpUtil.post(bdcUrl.replaceAll("replaceMethod", "/flow/saveApplicationInfo"), stringify(sendMap));
                }
                LOG.info("saveApplicationInfo返回结果："+bdc_ReceiveYcslsj);
                Map<String,Object> rtnMap = parseMap(bdc_ReceiveYcslsj);
                // A "200" reply returns the response with no data set; any other reply returns
                // code 0 with the parsed reply as data.
                if(Convert.toInt(rtnMap.get("code"))== 200){
                    return result;
                }
                result.setCode(0);
                result.setData(rtnMap);
                return result;
            }
            result.setCode(0);
            result.setData(fjMap);
            return result;

        } catch (Exception e) {
            LOG.error("fileToZip:", e);
            result.setCode(0);
            result.setMsg("请求失败");
            return result;
        }
    }

}
