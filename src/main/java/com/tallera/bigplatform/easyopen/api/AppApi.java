/*
 * Exposes the mobile-app endpoints of the easyopen gateway as thin methods, each bound to an API
 * name by @Api and documented by @ApiDocMethod. Most of them forward their parameter map to the
 * private excute helper. excute picks a service bean from the map's AREA entry, either that code
 * followed by App_ServiceImpl or the shared appServiceImpl when AREA is absent or empty, and hands
 * the bean name, a backend method name and the map to InnerInvoker. Only a few endpoints do work
 * of their own before delegating: getHouseCheckListByFlow turns an empty result into an empty
 * array, getInfoByFlow and sendInfoToBdc turn a JSON list of house ids into a quoted,
 * comma-separated fwidStr entry, sendInfoToBdc also branches on the area's configured WURL and on
 * autoSend, and uploadAffix flattens a bean into a map. The class keeps no mutable state of its
 * own; the pre-processing endpoints add keys to the caller's own map before passing it on.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.google.common.collect.Maps;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.UploadParamByFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.YwInfo;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.util.JSONUtil;
import com.tallera.util.XtcsUtil;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Conditional;

@ApiService
@ApiDoc(value = "App接口模块", order = 1)
@Conditional({EasyOpenEnableCondition.class})
public class AppApi {
    // Used only by sendInfoToBdc, to log that an area code has no WURL configured and the request
    // is going to the fallback registration service.
    private static final Logger LOG = LoggerFactory.getLogger(AppApi.class);

    // 通用app服务
    private static final String COMMON_APP_WS = "appServiceImpl";
    // 地区描述
    private static final String AREA_DESCRIPTION = "地区（黄山:hs,安庆:aq,十堰sy,恩施:es,黄冈:hg,随州:sz,仙桃:xt,黄梅:hghm,英山:hgys,蕲春:hgqc）";

    /**
     * 根据证件号码获取查档证明_APP
     */
    @Api(name = "app.interface.getCdzmByZjhm")
    @ApiDocMethod(description = "根据证件号码获取查档证明_APP", params = {
            @ApiDocField(name = "dzjhm", dataType = DataType.STRING, description = "证件号码"),
            @ApiDocField(name = "djkid", dataType = DataType.STRING, description = "登记卡ID"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getCdzmByZjhm(Map<String, Object> param) throws Exception {
        // Forwarded unchanged, with AREA choosing the bean. For example, AREA 'aq' resolves to
        // aqApp_ServiceImpl.getCdzmByZjhm, while a missing AREA uses appServiceImpl. The other
        // documented keys (dzjhm, djkid, xzqdm) are not read here; they travel inside the map.
        return this.excute("getCdzmByZjhm", param);
    }

    /**根据证件号码获取查档证明图片_APP */
    @Api(name = "app.interface.getCdzmPngByZjhm")
    @ApiDocMethod(description = "根据证件号码获取查档证明图片_APP", params = {
            @ApiDocField(name = "dzjhm", dataType = DataType.STRING, description = "证件号码"),
            @ApiDocField(name = "cxr", dataType = DataType.STRING, description = "查询人"),
            @ApiDocField(name = "cdzmbh", dataType = DataType.STRING, description = "查档证明编号"),
            @ApiDocField(name = "djkid", dataType = DataType.STRING, description = "登记卡ID"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getCdzmPngByZjhm(Map<String, Object> param) throws Exception {
        // Same dispatch as getCdzmByZjhm under the backend name getCdzmPngByZjhm. cxr and cdzmbh
        // are not inspected here, so a missing key only shows up in what the backend returns.
        return this.excute("getCdzmPngByZjhm", param);
    }

    /**根据查询ID获取查档证明图片_APP */
    @Api(name = "app.interface.getCdzmPngByCxid")
    @ApiDocMethod(description = "根据查询ID获取查档证明图片_APP", params = {
            @ApiDocField(name = "cxid", dataType = DataType.STRING, description = "查询ID"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getCdzmPngByCxid(Map<String, Object> param) throws Exception {
        // Looks up the proof image by cxid alone. With AREA empty, the call goes to
        // appServiceImpl.getCdzmPngByCxid.
        return this.excute("getCdzmPngByCxid", param);
    }

    /**根据配置行政区树_APP */
    @Api(name = "app.interface.getAreaTree")
    @ApiDocMethod(description = "根据配置行政区树_APP")
    public ServiceResponse getAreaTree() throws Exception {
        // Passing null instead of a map sends excute down its no-argument branch, so this call
        // always reaches appServiceImpl.getAreaTree with no parameters and cannot be routed by
        // area.
        return this.excute("getAreaTree",null);
    }

    /**根据证件号码获取房屋信息_APP */
    @Api(name = "app.interface.getFwInfoByZjhm")
    @ApiDocMethod(description = "根据证件号码获取房屋信息_APP", params = {
            @ApiDocField(name = "zjhmAndqlr", dataType = DataType.STRING, description = "证件号码和权利人集合json字符串，例如[{'qlr':'张三','zjhm':'xxx'},{'qlr':'王五',zjhm:'xxx'}]"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getFwInfoByZjhm(Map<String,Object> param) throws Exception{
        // zjhmAndqlr is passed on as the raw JSON text from the client; this method neither parses
        // nor validates it.
        return this.excute("getFwInfoByZjhm",param);
    }

    /**
     * 房屋核验
     */
    @Api(name = "apply.hsapp.getHouseCheckListByFlow")
    @ApiDocMethod(description = "房屋核验_APP", params = {
            @ApiDocField(name = "yhmc", dataType = DataType.STRING, description = "用户名称", required = true),
            @ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "lcmc", dataType = DataType.STRING, description = "流程名称", required = true),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse<HouseCheckResult[]> getHouseCheckListByFlow(Map<String,Object> param) {
        // excute is generic and returns whatever InnerInvoker produced, cast unchecked to the
        // declared type. If the backend handed back something other than a ServiceResponse, the
        // ClassCastException would surface on this assignment. The result must also be non-null,
        // because the next line calls getData on it.
        ServiceResponse<HouseCheckResult[]> result = this.excute("getHouseCheckListByFlow", param);
        // Both a null payload and a payload equal to the empty string count as no houses found.
        // The string comparison covers a backend that leaves "" in the data slot instead of an
        // array.
        if (result.getData() == null || "".equals(result.getData())) {
            // After this, callers of this endpoint always get an array. For example, a lookup with
            // no matches yields a zero-length HouseCheckResult[] rather than null or "".
            result.setData(new HouseCheckResult[0]);
        }
        return result;
    }

    /**房屋信息核查*/
    @Api(name = "app.interface.houseCheck")
    @ApiDocMethod(description = "房屋信息核查并关联房屋到本地_APP", params = {
            @ApiDocField(name = "qlr", dataType = DataType.STRING, description = "权利人", required = true),
            @ApiDocField(name = "bdcqzh", dataType = DataType.STRING, description = "不动产权证号", required = true),
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型代码", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "uscode", dataType = DataType.STRING, description = "uscode"),
            @ApiDocField(name = "cqly", dataType = DataType.STRING, description = "产权来源"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse houseCheck(Map<String,Object> param) {
        // Dispatches to the same backend method, getHouseCheckListByFlow, as the endpoint above
        // but with its own documented keys (qlr, bdcqzh, djlx). It skips the empty-payload
        // replacement, so a null or empty payload is returned as the backend left it.
        return this.excute("getHouseCheckListByFlow", param);
    }
    
    /**商品房转移登记房屋核验*/
    @Api(name = "app.interface.houseCheckSpf")
    @ApiDocMethod(description = "商品房转移登记房屋核验_APP", params = {
            @ApiDocField(name = "htbh", dataType = DataType.STRING, description = "合同编号", required = true),
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型", required = true),
            @ApiDocField(name = "djlxmc", dataType = DataType.STRING, description = "登记类型名称", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "uscode", dataType = DataType.STRING, description = "uscode"),
            @ApiDocField(name = "cqly", dataType = DataType.STRING, description = "产权来源"),
            @ApiDocField(name = "qxdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "zzwdjdl", dataType = DataType.STRING, description = "政务网登记大类"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse houseCheckSpf(Map<String,Object> param) {
        // The backend method name getHouseCheckListByFlowSpf differs from the endpoint name.
        // Renaming either side means keeping this string matched to the method that the area
        // service beans expose.
        return this.excute("getHouseCheckListByFlowSpf", param);
    }
    
    /**获取合同备案信息*/
    @Api(name = "app.interface.getHtbaData")
    @ApiDocMethod(description = "获取合同备案信息_APP", params = {
            @ApiDocField(name = "htbh", dataType = DataType.STRING, description = "合同编号", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getHtbaData(Map<String,Object> param) {
        // Contract filing lookup keyed by htbh, forwarded unchanged. With AREA 'es' the call goes
        // to esApp_ServiceImpl.getHtbaData.
        return this.excute("getHtbaData", param);
    }

    /**
     *
     * 发送信息去不动产,并启动流程/
     */
    @Api(name = "apply.hsapp.sendInfoToBdc")
    @ApiDocMethod(description = "发送信息去不动产,并启动流程_APP", params = {
            @ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理ID", required = true),
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "lcmc", dataType = DataType.STRING, description = "流程名称", required = true),
            @ApiDocField(name = "bdclx", dataType = DataType.STRING, description = "不动产类型", required = true),
            @ApiDocField(name = "autoSend", dataType = DataType.STRING, description = "是否自动审核", required = true),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "cqlymc", dataType = DataType.STRING, description = "产权来源名称，安庆app用来区分流程", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse sendInfoToBdc(Map<String, Object> param) {
        // Reads the area code from lower-case xzqdm only. Convert.toStr turns a missing or null
        // key into "", which is still passed to the area lookup below.
        String xzqdm = Convert.toStr(param.get("xzqdm"), "");
        Map<String, Object> _params_map = Maps.newHashMap();
        _params_map.put("AreaCode", xzqdm);
        Map<String, Object> _RT_XTCS = Maps.newHashMap();
        // The area configuration is fetched with a single-entry map keyed AreaCode. Its WURL entry
        // decides which registration system handles this submission.
        _RT_XTCS = XtcsUtil.getAreaInfo(_params_map);
        // Trimmed, so a WURL made only of spaces counts as not configured. For example, '  '
        // becomes '' and takes the fallback branch.
        String wb_url= Convert.toStr(_RT_XTCS.get("WURL"),"").trim();
        if (wb_url.isEmpty()) {
            LOG.info("当前区县:{},为其它登记系统",xzqdm);
            // With no WURL, everything below is skipped, including the autoSend branch and the
            // fwids conversion. The untouched map goes to hghmApp_ServiceImpl.sendInfotoBdcByFlow
            // whatever AREA says, so this check has to stay ahead of the other branches.
            return InnerInvoker.invoke("hghmApp_ServiceImpl", "sendInfotoBdcByFlow", param);
        }
        String autoSend = Convert.toStr(param.get("autoSend"), "");
        // Only the exact string "1" takes the automatic path. That path hands the request to the
        // autoSendCheck bean and never calls excute, so AREA plays no part in it. Any other value,
        // including a missing key converted to "", falls through to normal submission.
        if ("1".equals(autoSend)) {
            String slid = Convert.toStr(param.get("slid"), "");
            String lclx = Convert.toStr(param.get("lclx"), "");
            String user = Convert.toStr(param.get("user"), "");
            // slid, lclx and user are passed as three positional strings rather than as the map,
            // and each defaults to "" when the client omitted it. user is taken from the map as
            // well, although the documented parameter list does not name it.
            Map<String, Object> ivk = InnerInvoker.invoke("autoSendCheck", "autoSend", slid, lclx, user);
            ServiceResponse result = new ServiceResponse();
            // Success is decided by the BL entry of the returned map. Convert.toBool with default
            // false means a missing or unconvertible BL counts as not passed. On success only the
            // message is set, leaving the code at whatever a new ServiceResponse starts with.
            if (Convert.toBool(ivk.get("BL"), false)) {
                result.setMsg("success");
            }else {
                // The not-passed case is reported with code 0 and the Msg text from autoSendCheck,
                // or an empty message when it gave none.
                result.setCode(0);
                result.setMsg(Convert.toStr(ivk.get("Msg"),""));
            }
            return result;
        }
        // fwids is expected as a JSON array string. An absent or empty value skips the conversion
        // and leaves the map without a new fwidStr.
        String fwids = Convert.toStr(param.get("fwids"), "");
        if (!"".equals(fwids)) {
            String fwidStr = "";
            // Each id is appended with a leading comma and wrapped in single quotes, with any
            // quote inside it doubled. For example, ["F1","O'B"] produces ",'F1','O''B'" after the
            // loop.
            for (Object r : JSONUtil.parseList(fwids)) {
                // 单引号转义，防止拼接后的查询条件被篡改
                fwidStr = fwidStr + ",'" + String.valueOf(r).replace("'", "''") + "'";
            }
            if (!fwidStr.isEmpty()) {
                // Dropping the first character removes the leading comma, giving 'F1','O''B'. For
                // an empty array [] the isEmpty guard puts nothing, so any fwidStr the client sent
                // itself stays in the map.
                fwidStr = fwidStr.substring(1);
                param.put("fwidStr", fwidStr);
            }
        }
        // The normal path reaches the bean chosen by AREA, using backend method
        // sendInfotoBdcByFlow (note the lower-case 'to'), with the map that may now carry fwidStr.
        return this.excute("sendInfotoBdcByFlow", param);
    }

    /**
     *
     * 根据房屋ID查询并保存到本地/
     */
    @Api(name = "apply.hsapp.saveInfoToLocationByFlow")
    @ApiDocMethod(description = "根据房屋ID获取不动产信息保存到本地_APP", params = {
            @ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理ID", required = true),
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "lcmc", dataType = DataType.STRING, description = "流程名称", required = true),
            @ApiDocField(name = "fwids", dataType = DataType.STRING, description = "房屋ID(JSON字符串化的数组)"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse saveInfoToLocationByFlow(Map<String,Object> param) {
        // Forwarded unchanged, so fwids stays a JSON string here. getInfoByFlow and sendInfoToBdc,
        // by contrast, also derive fwidStr before delegating.
        return this.excute("saveInfoToLocationByFlow", param);
    }

    /**
     *
     * 前台传递信息保存到本地/
     */
    @Api(name = "apply.hsapp.saveInfoToLocationByInfo")
    @ApiDocMethod(description = "前台传递信息保存到本地_APP", params = {
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "GetDataListQysbHdj", dataType = DataType.STRING, description = "户登记信息Map"),
            @ApiDocField(name = "GetDataListQysbHouseTableList", dataType = DataType.STRING, description = "房屋信息信息Map"),
            @ApiDocField(name = "GetDataListQysbQlrlbList", dataType = DataType.STRING, description = "权利人列表信息List"),
            @ApiDocField(name = "GetDataListQysbQlrList", dataType = DataType.STRING, description = "权利人信息List"),
            @ApiDocField(name = "GetDataListQysbRecList", dataType = DataType.STRING, description = "REC信息Map"),
            @ApiDocField(name = "getDataListQysbReqList", dataType = DataType.STRING, description = "REQ信息Map"),
            @ApiDocField(name = "userInfo", dataType = DataType.STRING, description = "用户信息Map"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse saveInfoToLocationByInfo(Map<String,Object> param) {
        // Shares the backend method saveInfoToLocationByFlow with the endpoint above. Only the
        // documented keys differ, so any distinction between the two requests rests on which keys
        // the map contains.
        return this.excute("saveInfoToLocationByFlow", param);
    }

    /**修改办理状态*/
    @Api(name = "app.interface.updateAppBlzt")
    @ApiDocMethod(description = "修改办理状态", params = {
            @ApiDocField(name = "FWID", dataType = DataType.STRING, description = "房屋id"),
            @ApiDocField(name = "BLZT", dataType = DataType.STRING, description = "办理状态"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序")
    })
    public ServiceResponse updateAppBlzt(Map<String,Object> param) {
        // The documented parameters include no AREA, so unless a client adds one, the update
        // reaches appServiceImpl.updateAppBlzt. FWID and BLZT are expected in upper case.
        return this.excute("updateAppBlzt", param);
    }

    /**查询户表办理状态*/
    @Api(name = "app.interface.getAppFWBlzt")
    @ApiDocMethod(description = "APP查询户表办理状态", params = {
            @ApiDocField(name = "FWID", dataType = DataType.STRING, description = "房屋id"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序")
    })
    public ServiceResponse getAppFWBlzt(Map<String,Object> param) {
        // Like updateAppBlzt, documented without AREA, so by default it is answered by
        // appServiceImpl.getAppFWBlzt.
        return this.excute("getAppFWBlzt",param);
    }

    /** 获取新的查档证明号*/
    @Api(name = "apply.hsapp.getNewCdzmh")
    @ApiDocMethod(description = "获取新的查档证明号_APP")
    public ServiceResponse getNewCdzmh() {
        // A null map again selects the argument-less branch of excute, so new numbers always come
        // from appServiceImpl.getNewCdzmh.
        return this.excute("getNewCdzmh", null);
    }

    /** 根据流程类型获取验证状态数量*/
    @Api(name = "apply.hsapp.getYzztByFlow")
    @ApiDocMethod(description = "根据流程类型获取验证状态数量_APP", params = {
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理ID", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getYzztByFlow(Map<String,Object> param) {
        // Forwarded unchanged; the backend method has the same name as the endpoint,
        // getYzztByFlow.
        return this.excute("getYzztByFlow", param);
    }

    /**
     * 根据流程类型查询或者添加附件目录_APP
     * */
    @Api(name = "apply.hsapp.getOrsaveAffixDirByFlow")
    @ApiDocMethod(description = "根据流程类型查询或者添加附件目录_APP", params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "用户类型为0则查询grsb表，此时slid应为recid，为1则查询qysb表", required = true),
            @ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true),
            @ApiDocField(name = "USERTYPE", dataType = DataType.INT, description = "用户类型（0个人申报，1企业申报）", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getOrsaveAffixDirByFlow(Map<String, Object> param) throws Exception {
        // USERTYPE is documented as an int but is not converted here. It reaches the backend in
        // whatever form the gateway placed it in the map, together with the SLID that the USERTYPE
        // value gives meaning to.
        return this.excute("getOrsaveAffixDirByFlow",param);
    }

    /**根据流程类型返回流程详细信息1*/
    @Api(name = "apply.hsapp.getInfoByFlow")
    @ApiDocMethod(description = "根据流程类型返回流程详细信息1_APP", params = {
            @ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true),
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型", required = true),
            @ApiDocField(name = "fwids", dataType = DataType.STRING, description = "房屋ID(JSON字符串化的数组)"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse<YwInfo> getInfoByFlow(Map<String, Object> param) {
        // Same conversion as in sendInfoToBdc: a JSON array string in fwids becomes a
        // comma-separated list of quoted ids, stored under fwidStr before delegation.
        String fwids = Convert.toStr(param.get("fwids"), "");
        if (!"".equals(fwids)) {
            String fwidStr = "";
            // Each element is turned into text with String.valueOf, so a JSON null element would
            // appear as the quoted word null in the list.
            for (Object r : JSONUtil.parseList(fwids)) {
                // 单引号转义，防止拼接后的查询条件被篡改
                fwidStr = fwidStr + ",'" + String.valueOf(r).replace("'", "''") + "'";
            }
            if (!fwidStr.isEmpty()) {
                // For example, ["A","B"] first builds ",'A','B'", and substring(1) leaves
                // "'A','B'". An empty array leaves the string empty, and nothing is stored.
                fwidStr = fwidStr.substring(1);
                param.put("fwidStr", fwidStr);
            }
        }
        // The map passed on is the caller's own, now carrying fwidStr next to the original fwids.
        return this.excute("getInfoByFlow", param);
    }

    /**根据流程类型返回流程详细信息2*/
    @Api(name = "apply.hsapp.getHouseInfoByFlow")
    @ApiDocMethod(description = "根据流程类型返回流程详细信2_APP", params = {
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型", required = true),
            @ApiDocField(name = "fwids", dataType = DataType.STRING, description = "房屋ID"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getHouseInfoByFlow(Map<String, Object> param) {
        // Uses the same backend method, getInfoByFlow, as the endpoint above but without building
        // fwidStr, so fwids reaches the backend only in its raw form.
        return this.excute("getInfoByFlow", param);
    }

    /**根据recid获取表单信息_APP*/
    @Api(name = "app.interface.getApplyFormData")
    @ApiDocMethod(description = "根据recid获取表单信息_APP",params = {
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "code", dataType = DataType.STRING, description = "recid", required = true),
            @ApiDocField(name = "usercode", dataType = DataType.STRING, description = "usercode"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getApplyFormData(Map<String, Object> param) {
        // The recid travels under the key code, as documented; no key is renamed before
        // delegating.
        return this.excute("getApplyFormData",param);
    }

    /**保存表单信息*/
    @Api(name = "app.interface.saveApplyFormData")
    @ApiDocMethod(description = "保存表单信息_APP", params = {
            @ApiDocField(name = "lclx", dataType = DataType.STRING, description = "流程类型", required = true),
            @ApiDocField(name = "recObj", dataType = DataType.STRING, description = "recObj", required = true),
            @ApiDocField(name = "reqObj", dataType = DataType.STRING, description = "reqObj", required = true),
            @ApiDocField(name = "qlrList", dataType = DataType.STRING, description = "qlrList", required = true),
            @ApiDocField(name = "usercode", dataType = DataType.STRING, description = "usercode", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse saveApplyFormData(Map<String, Object> param) {
        // recObj, reqObj and qlrList are forwarded exactly as received, without being parsed or
        // checked for presence, although the documentation marks them required.
        return this.excute("saveApplyFormData",param);
    }

    /**根据流程类型上传附件材料_APP*/
    @Api(name = "apply.hsapp.uploadAffixByFlow")
    @ApiDocMethod(description = "根据流程类型上传附件材料_APP")
    public ServiceResponse uploadAffix(UploadParamByFlow param) throws IllegalStateException, IOException {
        // The upload arrives as a typed bean, but excute needs a map, so its properties are copied
        // into a fresh one.
        Map<String, Object> retMap = MapUtil.newHashMap();
        // The two false flags keep property names as written instead of converting them to
        // underscore style, and keep properties whose value is null. Every bean property therefore
        // appears as a key. Area routing applies only if the bean has a property that maps to the
        // key AREA; otherwise the call goes to appServiceImpl.
        BeanUtil.beanToMap(param, retMap, false, false);
        // The backend method is uploadAffixByFlow, matching the API name rather than this Java
        // method's name, uploadAffix.
        return this.excute("uploadAffixByFlow", retMap);
    }

    /**创建默认的申请材料_APP*/
    @Api(name = "app.interface.createDefaultAffix")
    @ApiDocMethod(description = "创建默认的申请材料_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号", required = true),
            @ApiDocField(name = "REC_ID", dataType = DataType.STRING, description = "RECID", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse createDefaultAffix(Map<String, Object> param) {
        // Forwarded unchanged, with SLID and REC_ID in upper case as documented.
        return this.excute("createDefaultAffix",param);
    }

    /**根据材料目录ID获取材料集合_APP*/
    @Api(name = "app.interface.getAffixListByOnwer")
    @ApiDocMethod(description = "根据材料目录ID获取材料集合_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "用户类型为0则查询grsb表，此时slid应为recid，为1则查询qysb表", required = true),
            @ApiDocField(name = "AX_OWNER", dataType = DataType.STRING, description = "材料目录ID", required = true),
            @ApiDocField(name = "USERTYPE", dataType = DataType.INT, description = "用户类型（0个人申报，1企业申报）", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getAffixListByOnwer(Map<String, Object> param) {
        // Endpoint and backend share the name getAffixListByOnwer; AX_OWNER and USERTYPE are
        // passed through as received.
        return this.excute("getAffixListByOnwer",param);
    }

    /**根据登记类型编码获取别名_APP*/
    @Api(name = "app.interface.getDjlxAliasByDjlx")
    @ApiDocMethod(description = "根据登记类型编码获取别名_APP",params = {
            @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型字符串，多个用逗号拼接", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getDjlxAliasByDjlx(Map<String, Object> param) {
        // djlx may hold several codes joined by commas; the string is forwarded whole and not
        // split here.
        return this.excute("getDjlxAliasByDjlx",param);
    }

    /**进度查询_APP*/
    @Api(name = "app.interface.getJdcx")
    @ApiDocMethod(description = "进度查询_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getJdcx(Map<String, Object> param) {
        // SLID and ZJHM are both optional in the documentation, and neither is checked here, so a
        // request carrying neither still reaches the backend.
        return this.excute("getJdcx",param);
    }

    /**获取人脸认证状态_APP*/
    @Api(name = "app.interface.getRlrzStatus")
    @ApiDocMethod(description = "获取人脸认证状态_APP",params = {
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "recid"),
            @ApiDocField(name = "verifier", dataType = DataType.STRING, description = "1验证权利人2验证义务人3都验证"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getRlrzStatus(Map<String, Object> param) {
        // verifier is forwarded as the raw string from the client, with the documented values 1, 2
        // or 3 left to the backend to interpret.
        return this.excute("getRlrzStatus",param);
    }

    /**集成推送图片,税务采集_APP*/
    @Api(name = "app.interface.getJsMx")
    @ApiDocMethod(description = "集成推送图片,税务采集_APP",params = {
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "recid"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "cqly", dataType = DataType.STRING, description = "41商品房，42存量房"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getJsMx(Map<String, Object> param) {
        // This endpoint documents upper-case XZQDM, while sendInfoToBdc reads lower-case xzqdm.
        // This method reads neither key; only AREA affects routing.
        return this.excute("getJsMx",param);
    }

    /**验证是否核税完成_APP*/
    @Api(name = "app.interface.getSWCX")
    @ApiDocMethod(description = "验证是否核税完成_APP",params = {
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "recid"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)

    })
    public ServiceResponse getSWCX(Map<String, Object> param) {
        // Forwarded unchanged; ID carries the recid.
        return this.excute("getSWCX",param);
    }

    /**缴费明细查询接口_APP*/
    @Api(name = "app.interface.getPayMentData")
    @ApiDocMethod(description = "缴费明细查询接口_APP",params = {
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "recid或slid",required = true),
            @ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型字符串"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getPayMentData(Map<String, Object> param) {
        // ID may hold either a recid or an slid. The two are not told apart here, only passed
        // along.
        return this.excute("getPayMentData",param);
    }

    /**获取缴费二维码_APP*/
    @Api(name = "app.interface.getJfEwm")
    @ApiDocMethod(description = "获取缴费二维码_APP",params = {
            @ApiDocField(name = "slid", dataType = DataType.STRING, description = "业务号"),
            @ApiDocField(name = "jffs", dataType = DataType.STRING, description = "缴费方式 0 默认是买方统一缴费  1 双方分开缴费"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getJfEwm(Map<String, Object> param) {
        // jffs is forwarded as text, so the backend receives '0' or '1' as strings.
        return this.excute("getJfEwm",param);
    }

    /**银联支付后回调函数_APP*/
    @Api(name = "app.interface.ewmPayCallback")
    @ApiDocMethod(description = "银联支付后回调函数_APP",params = {
            @ApiDocField(name = "from", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "charset", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "timestamp", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "biz_content", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "sign_type", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "sign", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "api", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "app_id", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "format", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "encrypt_type", dataType = DataType.STRING, description = ""),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse ewmPayCallback(Map<String, Object> param) {
        // The payment platform's callback fields arrive as one map and are forwarded as they are.
        // Because AREA is read from the same map, the callback reaches an area bean only if AREA
        // is among its parameters; otherwise appServiceImpl.ewmPayCallback handles it.
        return this.excute("ewmPayCallback",param);
    }

    /**查询当前流程支付状态_APP*/
    @Api(name = "app.interface.queryCurrFlowStatus")
    @ApiDocMethod(description = "查询当前流程支付状态_APP",params = {
            @ApiDocField(name = "id", dataType = DataType.STRING, description = "recid"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse queryCurrFlowStatus(Map<String, Object> param) {
        // Looks up the payment status by the id key; forwarded unchanged.
        return this.excute("queryCurrFlowStatus",param);
    }

    /**查询二维码支付状态_APP*/
    @Api(name = "app.interface.queryEwmPayStatus")
    @ApiDocMethod(description = "查询二维码支付状态_APP",params = {
            @ApiDocField(name = "TRADE_NO", dataType = DataType.STRING, description = "银联订单编号,GRSB_SFJBN_REC"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse queryEwmPayStatus(Map<String, Object> param) {
        // TRADE_NO is forwarded under its documented upper-case key.
        return this.excute("queryEwmPayStatus",param);
    }

    /**将有关人信息维护到信息列表表中_APP*/
    @Api(name = "app.interface.updateXxlbBySlid")
    @ApiDocMethod(description = "将有关人信息维护到信息列表表中_APP",params = {
            @ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理ID",required = true)
    })
    public ServiceResponse updateXxlbBySlid(Map<String, Object> param) {
        // The documentation lists only slid, so without an added AREA the update goes to
        // appServiceImpl.updateXxlbBySlid.
        return this.excute("updateXxlbBySlid",param);
    }

    /**获取我的查询_APP*/
    @Api(name = "apply.hsapp.getMyCxList")
    @ApiDocMethod(description = "获取我的查询_APP",params = {
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
            @ApiDocField(name = "CXR", dataType = DataType.STRING, description = "查询人"),
            @ApiDocField(name = "PAGE", dataType = DataType.STRING, description = "第几页"),
            @ApiDocField(name = "ROWS", dataType = DataType.STRING, description = "行数"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getMyCxList(Map<String, Object> param) {
        // PAGE and ROWS are documented as strings and are not converted to numbers before
        // forwarding.
        return this.excute("getMyCxList",param);
    }

    /**查询收件箱信息_APP*/
    @Api(name = "app.interface.queryInboxMessage")
    @ApiDocMethod(description = "查询收件箱信息",params = {
            @ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码"),
            @ApiDocField(name = "page", dataType = DataType.STRING, description = "页码"),
            @ApiDocField(name = "rows", dataType = DataType.STRING, description = "行数"),
            @ApiDocField(name = "boxType", dataType = DataType.STRING, description = "查询类型，（0，收件箱，1经办箱）"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse<Object> queryInboxMessage(Map<String, Object> param) {
        // The declared ServiceResponse<Object> just fixes the generic type that excute infers.
        // boxType is passed through as text.
        return this.excute("queryInboxMessage",param);
    }

    /**作废件_APP*/
    @Api(name = "app.interface.flowCancel")
    @ApiDocMethod(description = "作废件",params = {
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "唯一ID"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse<Object> flowCancel(Map<String, Object> param) {
        // Forwarded unchanged; the ID key identifies the case to void.
        return this.excute("flowCancel",param);
    }

    /**根据完税证明号获取完税状态_APP*/
    @Api(name = "apply.interface.getWszT")
    @ApiDocMethod(description = "根据完税证明号获取完税状态_APP",params = {
            @ApiDocField(name = "wszmh", dataType = DataType.STRING, description = "完税证明号"),
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "recID"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getWszT(Map<String, Object> param) {
        // wszmh and ID are passed together; the backend name is getWszT, the same as the endpoint.
        return this.excute("getWszT",param);
    }

    /**创建支付订单_APP*/
    @Api(name = "app.interface.createPayOrder")
    @ApiDocMethod(description = "创建支付订单_APP",params = {
            @ApiDocField(name = "DJH", dataType = DataType.STRING, description = "受理号"),
            @ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型"),
            @ApiDocField(name = "CUST_INFO", dataType = DataType.OBJECT, description = "鄂汇办客户信息，包含用户ID、姓名、证件类型、证件号码、手机号"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用于获取政务网办理号"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse createPayOrder(Map<String, Object> param) {
        // CUST_INFO is documented as an object and is forwarded as whatever value the gateway
        // placed in the map.
        return this.excute("createPayOrder",param);
    }

    /**查询缴费结果_APP*/
    @Api(name = "app.interface.getPayResult")
    @ApiDocMethod(description = "查询缴费结果_APP",params = {
            @ApiDocField(name = "DJH", dataType = DataType.STRING, description = "受理号"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用于获取政务网办理号"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getPayResult(Map<String, Object> param) {
        // Forwarded unchanged to getPayResult on the bean chosen by AREA.
        return this.excute("getPayResult",param);
    }

    /**
     * Bean方式调用service，AREA不为空时调用对应地区的服务
     */
    private <T> T excute(String methodName, Map<String, Object> param) {
        // Starts from the shared service and switches only when a non-empty AREA is present.
        String beanServiceName = COMMON_APP_WS;
        // A null map is how the parameterless endpoints ask for an argument-less call. In that
        // case AREA cannot be read, so those calls always go to appServiceImpl.
        if (param != null) {
            // Convert.toStr maps a missing or null AREA to "". The value is neither trimmed nor
            // lower-cased, so it is used exactly as sent.
            String area = Convert.toStr(param.get("AREA"), "");
            if (!"".equals(area)) {
                // Builds the bean name by appending a suffix. For example, AREA 'hs' gives
                // hsApp_ServiceImpl and 'hgqc' gives hgqcApp_ServiceImpl. This method does not
                // fall back to appServiceImpl for a code with no matching bean.
                beanServiceName = area + "App_ServiceImpl";
            }
            // The whole map, AREA included, is passed as the single argument of the backend call.
            return InnerInvoker.invoke(beanServiceName, methodName, param);
        } else {
            // Only the bean and method names go to InnerInvoker on this branch.
            return InnerInvoker.invoke(beanServiceName, methodName);
        }
    }

    /**获取婚姻状态*/
    @Api(name = "app.interface.getHyzt")
    @ApiDocMethod(description = "获取婚姻状态",params = {
            @ApiDocField(name = "RecId", dataType = DataType.STRING, description = "受理号"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getHyzt(Map<String, Object> param) {
        // The key RecId is mixed-case as documented; forwarded unchanged.
        return this.excute("getHyzt",param);
    }

    /**获取电子证照*/
    @Api(name = "app.interface.getDzzz")
    @ApiDocMethod(description = "获取电子证照_APP",params = {
            @ApiDocField(name = "qlrName", dataType = DataType.STRING, description = "权利人"),
            @ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getDzzz(Map<String, Object> param) {
        // qlrName, zjhm and xzqdm are forwarded together; only AREA is read here.
        return this.excute("getDzzz",param);
    }

    /**修改电子证照是否领取状态*/
    @Api(name = "app.interface.updateDzzzFszt")
    @ApiDocMethod(description = "修改电子证照是否领取状态_APP",params = {
            @ApiDocField(name = "no1", dataType = DataType.STRING, description = "区分个人的多个电子证照"),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse updateDzzzFszt(Map<String, Object> param) {
        // no1 is forwarded as the client sent it; AREA picks the bean.
        return this.excute("updateDzzzFszt",param);
    }

    /**电子证照转png*/
    @Api(name = "app.interface.dzzzToPng")
    @ApiDocMethod(description = "电子证照转png_APP",params = {
            @ApiDocField(name = "URL", dataType = DataType.STRING, description = "地址"),
            @ApiDocField(name = "format", dataType = DataType.STRING, description = "格式"),
            @ApiDocField(name = "id", dataType = DataType.STRING, description = "唯一id"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse dzzzToPng(Map<String, Object> param) {
        // URL, format and id are passed through untouched. The conversion itself is done by the
        // bean's dzzzToPng.
        return this.excute("dzzzToPng",param);
    }

    /**根据受理号删除附件材料_APP*/
    @Api(name = "apply.interface.delAffixBySlid")
    @ApiDocMethod(description = "根据受理号删除附件材料_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
            @ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse delAffixBySlid(Map<String, Object> param) throws IllegalStateException, IOException {
        // The backend method is deleteAffixBySlid, not the endpoint's delAffixBySlid name, so
        // renaming on either side must keep this string matched.
        return this.excute("deleteAffixBySlid", param);
    }

    /**根据附件id删除附件材料_APP*/
    @Api(name = "apply.interface.delAffixByAxIdent")
    @ApiDocMethod(description = "根据附件id删除附件材料_APP",params = {
            @ApiDocField(name = "AXIDENTS", dataType = DataType.ARRAY, description = "附件id"),
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
            @ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse delAffixByAxIdent(Map<String, Object> param) throws IllegalStateException, IOException {
        // Backend name deleteAffixByAxIdent. AXIDENTS is documented as an array and is forwarded
        // in whatever form the gateway put it in the map.
        return this.excute("deleteAffixByAxIdent", param);
    }


    /**根据权属信息生成图片*/
    @Api(name = "sy.getQsxx.getPng")
    @ApiDocMethod(description = "权属信息查询_图片",params = {
            @ApiDocField(name = "cxrList", dataType = DataType.ARRAY, description = "查询人信息（姓名、身份证号）", required = true),
            @ApiDocField(name = "cdbh", dataType = DataType.STRING, description = "查档编号", required = true),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse queryQsDataPng(Map<String, Object> param) throws Exception {
        // cxrList and cdbh are forwarded as received; the image is produced by queryQsDataPng on
        // the chosen bean.
        return this.excute("queryQsDataPng", param);
    }

    /**根据有无房信息生成图片*/
    @Api(name = "sy.getYwfxx.getPng")
    @ApiDocMethod(description = "有无房信息查询_图片",params = {
            @ApiDocField(name = "cxrList", dataType = DataType.ARRAY, description = "查询人信息（姓名、身份证号）", required = true),
            @ApiDocField(name = "cdbh", dataType = DataType.STRING, description = "查档编号", required = true),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse queryYwfDataPng(Map<String, Object> param) throws Exception {
        // Same shape as queryQsDataPng, dispatched to queryYwfDataPng.
        return this.excute("queryYwfDataPng", param);
    }

    /**作废件_APP_HB*/
    @Api(name = "app.interface.flowCancelHB")
    @ApiDocMethod(description = "收件箱作废件_app湖北",params = {
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "唯一ID"),
            @ApiDocField(name = "USER", dataType = DataType.STRING, description = "操作人"),
            @ApiDocField(name = "ZFYY", dataType = DataType.STRING, description = "作废原因"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse<Object> flowCancelHB(Map<String, Object> param) {
        // USER and ZFYY are forwarded with the ID to flowCancelHB, a separate backend method from
        // the plain flowCancel.
        return this.excute("flowCancelHB", param);
    }

    /**获取房屋外网办理状态*/
    @Api(name = "app.interface.getFwBlztInApp")
    @ApiDocMethod(description = "获取房屋外网办理状态",params = {
            @ApiDocField(name = "FWID", dataType = DataType.STRING, description = "房屋id"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getFwBlztInApp(Map<String, Object> param) {
        // Forwarded unchanged; FWID selects the house.
        return this.excute("getFwBlztInApp",param);
    }

    /**获取办事网点信息*/
    @Api(name = "app.interface.getBswdInfo")
    @ApiDocMethod(description = "获取办事网点信息")
    public ServiceResponse getBswdInfo() {
        // Calls InnerInvoker directly instead of excute, so there is no area routing: the answer
        // always comes from appServiceImpl.getBswdInfo.
        return InnerInvoker.invoke(COMMON_APP_WS,"getBswdInfo");
    }

    /**获取办事指南附件信息*/
    @Api(name = "app.interface.getBsznInfo")
    @ApiDocMethod(description = "获取办事指南附件信息",params = {
            @ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true)
    })
    public ServiceResponse getBsznInfo(Map<String, Object> param) {
        // Bypasses excute as well. The map is passed, but an AREA inside it is ignored, and
        // appServiceImpl always answers.
        return InnerInvoker.invoke(COMMON_APP_WS,"getBsznInfo",param);
    }

    /**获取系统参数信息*/
    @Api(name = "app.interface.getMhNrInfoByCsmc")
    @ApiDocMethod(description = "获取系统参数信息",params = {
            @ApiDocField(name = "CSMC", dataType = DataType.STRING, description = "参数说明", required = true),
            @ApiDocField(name = "ZLMC", dataType = DataType.STRING, description = "子级类型名称")
    })
    public ServiceResponse getNrInfoByCsmc(Map<String, Object> param) {
        // Also fixed to appServiceImpl, and the backend method is getMhNrInfoByCsmc, not the Java
        // method name getNrInfoByCsmc.
        return InnerInvoker.invoke(COMMON_APP_WS,"getMhNrInfoByCsmc",param);
    }

    /**获取人脸认证状态_APP(鄂汇办)*/
    @Api(name = "app.interface.getRlrzStatusBySlid")
    @ApiDocMethod(description = "获取人脸认证状态（鄂汇办）_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "QLRMC"),
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "ZJHM"),
            @ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getRlrzStatusBySlid(Map<String, Object> param) {
        // Forwarded unchanged; SLID, QLRMC, ZJHM and USERTYPE travel in the map.
        return this.excute("getRlrzStatusBySlid",param);
    }

    /**更新人脸认证状态_APP*/
    @Api(name = "app.interface.updateRlrzStatus")
    @ApiDocMethod(description = "更新人脸认证状态_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "RXRZZT", dataType = DataType.STRING, description = "人脸认证状态"),
            @ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "QLRMC"),
            @ApiDocField(name = "zjhmArr", dataType = DataType.ARRAY, description = "证件号码"),
            @ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse updateRlrzStatus(Map<String, Object> param) {
        // zjhmArr is documented as an array and is passed as received, alongside the status value
        // RXRZZT.
        return this.excute("updateRlrzStatus",param);
    }

    /**获取房屋套次信息_APP*/
    @Api(name = "app.interface.getFwtcDataBySlid")
    @ApiDocMethod(description = "获取房屋套次信息_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getFwtcDataBySlid(Map<String, Object> param) {
        // Forwarded unchanged; XZQDM is not read here.
        return this.excute("getFwtcDataBySlid", param);
    }

    /**获取婚姻信息_APP*/
    @Api(name = "app.interface.getMarriageData")
    @ApiDocMethod(description = "获取婚姻信息_APP", params = {
            @ApiDocField(name = "SFZHM", dataType = DataType.STRING, description = "身份证号码"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getMarriageData(Map<String, Object> param) {
        // SFZHM is forwarded as received; routing depends only on AREA.
        return this.excute("getMarriageData", param);
    }

    /**获取新的slid(鄂汇办)*/
    @Api(name = "apply.interface.getNewSlid")
    @ApiDocMethod(description = "获取新的slid(鄂汇办)",params = {
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getNewSlid(Map<String, Object> param) {
        // AREA is marked required in the documentation, but excute does not enforce it: a request
        // without AREA still goes to appServiceImpl.getNewSlid.
        return this.excute("getNewSlid", param);
    }

    /**保存家庭成员信息_APP*/
    @Api(name = "apply.interface.saveFamilyInfo")
    @ApiDocMethod(description = "保存家庭成员信息_APP", params = {
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = AREA_DESCRIPTION)
    })
    public ServiceResponse saveFamilyInfo(Map<String, Object> param) {
        // Same pattern as getNewSlid; the family data itself travels inside the map under keys not
        // listed in the documentation.
        return this.excute("saveFamilyInfo",param);
    }

    /**保存家庭房屋套次信息_APP*/
    @Api(name = "apply.interface.saveFwtcInfo")
    @ApiDocMethod(description = "保存家庭房屋套次信息_APP", params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, required = true, description = "SLID"),
            @ApiDocField(name = "NAME", dataType = DataType.STRING, required = true, description = "权利人姓名"),
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "权利人ZJHM，用于对应是哪个权利人的家庭"),
            @ApiDocField(name = "JTFWTC", dataType = DataType.STRING, required = true, description = "家庭房屋总套数"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse saveFwtcInfo(Map<String, Object> param) {
        // SLID, NAME and JTFWTC are documented as required but are not checked here, only
        // forwarded.
        return this.excute("saveFwtcInfo",param);
    }

    /**推送缴税相关信息至税务中间库_APP*/
    @Api(name = "apply.interface.sendDataToSW")
    @ApiDocMethod(description = "推送缴税相关信息至税务中间库_APP", params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, required = true, description = "SLID"),
            @ApiDocField(name = "XZQDM", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse sendDataToSW(Map<String,Object> param) {
        // Forwarded unchanged; SLID identifies the case whose tax data is sent.
        return this.excute("sendDataToSW", param);
    }

    /**获取家庭成员(鄂汇办)_APP*/
    @Api(name = "app.interface.getJtcyDataBySlid")
    @ApiDocMethod(description = "获取家庭成员（鄂汇办）_APP",params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "QLRID", dataType = DataType.STRING, description = "QLRID"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getJtcyDataBySlid(Map<String, Object> param) {
        // SLID and QLRID are forwarded together; AREA picks the bean.
        return this.excute("getJtcyDataBySlid",param);
    }

    /**获取税务缴费标识_APP*/
    @Api(name = "app.interface.getSwJfbsBySlid")
    @ApiDocMethod(description = "获取税务缴费标识_APP", params = {
            @ApiDocField(name = "SLID", required = true, dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getSwJfbsBySlid(Map<String, Object> param) {
        // Forwarded unchanged to getSwJfbsBySlid.
        return this.excute("getSwJfbsBySlid",param);
    }

    /**生成电子申请书_APP*/
    @Api(name = "app.interface.getSqs")
    @ApiDocMethod(description = "生成电子申请书_APP", params = {
            @ApiDocField(name = "sqsData", required = true, dataType = DataType.STRING, description = "申请书全部信息"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getSqs(Map<String,Object> param) {
        // sqsData is forwarded as a single string holding the whole application form.
        return this.excute("getSqs", param);
    }

    /**获取税务税票附件_APP*/
    @Api(name = "app.interface.getSwSpfjBySlid")
    @ApiDocMethod(description = "获取税务税票附件_APP", params = {
            @ApiDocField(name = "SLID", required = true, dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "XZQH", required = true, dataType = DataType.STRING, description = "税务行政区划"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse getSwSpfjBySlid(Map<String, Object> param) {
        // XZQH, the tax district, is passed alongside SLID; this method reads neither.
        return this.excute("getSwSpfjBySlid",param);
    }

    /**银行自动清分_APP*/
    @Api(name = "app.interface.sendInfoToBank")
    @ApiDocMethod(description = "银行自动清分_APP", params = {
            @ApiDocField(name = "SLID", required = true, dataType = DataType.STRING, description = "SLID"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse sendInfoToBank(Map<String, Object> param) {
        // Forwarded unchanged to sendInfoToBank on the bean chosen by AREA.
        return this.excute("sendInfoToBank", param);
    }

    /**获取抵押查封信息_APP*/
    @Api(name = "app.interface.getQsData")
    @ApiDocMethod(description = "获取抵押查封信息_APP", params = {
            @ApiDocField(name = "cxrList", dataType = DataType.ARRAY, description = "查询人信息（姓名、身份证号）", required = true),
            @ApiDocField(name = "cdbh", dataType = DataType.STRING, description = "查档编号", required = true),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, description = AREA_DESCRIPTION)
    })
    public ServiceResponse queryQsData(Map<String, Object> param) {
        // The backend method is queryQsData, matching the Java name rather than the API name
        // app.interface.getQsData.
        return this.excute("queryQsData",param);
    }

    /**生成抵押查封查档证明_APP*/
    @Api(name = "app.interface.createQsDataPng")
    @ApiDocMethod(description = "生成抵押查封查档证明_APP", params = {
            @ApiDocField(name = "cqlist", description = "产权及查封抵押信息", required = true),
            @ApiDocField(name = "cdbh", dataType = DataType.STRING, description = "查档编号", required = true),
            @ApiDocField(name = "sqrmc", dataType = DataType.STRING, description = "申请人姓名", required = true),
            @ApiDocField(name = "xzqdm", dataType = DataType.STRING, description = "行政区代码，用来判断使用哪一个webridge程序"),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = AREA_DESCRIPTION)
    })
    public ServiceResponse createQsDataPng(Map<String, Object> param) {
        // cqlist has no declared data type in the documentation and is forwarded in whatever form
        // it arrived.
        return this.excute("createQsDataPng",param);
    }

    /**验证不动产权证书或证明信息(黄梅、英山、蕲春)*/
    @Api(name = "app.interface.cert.inspect")
    @ApiDocMethod(description = "验证不动产权证书或证明信息(黄梅、英山、蕲春)", params = {
            @ApiDocField(name = "BDCQZH", dataType = DataType.STRING, description = "不动产权证号", required = true),
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码", required = true),
            @ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称", required = true),
            @ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = "黄梅:hghm,英山:hgys,蕲春:hgqc")
    })
    public ServiceResponse queryProgressInfo(Map<String, Object> param) {
        // API name app.interface.cert.inspect maps to backend method queryProgressInfo. Its
        // documented AREA values are hghm, hgys and hgqc, which resolve to hghmApp_ServiceImpl,
        // hgysApp_ServiceImpl and hgqcApp_ServiceImpl.
        return this.excute("queryProgressInfo", param);
    }

    /**不动产进度查询(黄梅、英山、蕲春)*/
    @Api(name = "app.interface.prog.information")
    @ApiDocMethod(description = "不动产进度查询(黄梅、英山、蕲春)", params = {
            @ApiDocField(name = "YWH", dataType = DataType.STRING, description = "业务号", required = true),
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码", required = true),
            @ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称", required = true),
            @ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = "黄梅:hghm,英山:hgys,蕲春:hgqc")
    })
    public ServiceResponse getInformation(Map<String, Object> param) {
        // API name app.interface.prog.information maps to backend method getInformation on the
        // same area beans.
        return this.excute("getInformation", param);
    }

    /**获取其它登记系统受理号(黄梅、英山)*/
    @Api(name = "app.interface.getOtherBdcSlid")
    @ApiDocMethod(description = "获取其它登记系统受理号(黄梅、英山)", params = {
            @ApiDocField(name = "usIdent", dataType = DataType.STRING, description = "系统收件人ID", required = true),
            @ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = "黄梅:hghm,英山:hgys,蕲春:hgqc")
    })
    public ServiceResponse getOtherBdcSlid(Map<String, Object> param) {
        // usIdent and QXDM are forwarded; with AREA 'hghm' the call reaches
        // hghmApp_ServiceImpl.getOtherBdcSlid.
        return this.excute("getOtherBdcSlid", param);
    }

    /**通过受理号上传附件压缩包至其它登记系统(黄梅、英山)*/
    @Api(name = "app.interface.uploadFjToBdcBySlid")
    @ApiDocMethod(description = "通过受理号上传附件压缩包至其它登记系统(黄梅、英山)", params = {
            @ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号SLID", required = true),
            @ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = "黄梅:hghm,英山:hgys,蕲春:hgqc")
    })
    public ServiceResponse uploadFjToBdcBySlid(Map<String, Object> param) {
        // Forwarded unchanged; the archive itself is built and sent by the area bean's
        // uploadFjToBdcBySlid.
        return this.excute("uploadFjToBdcBySlid", param);
    }

    /**获取宗地分户图(十堰)*/
    @Api(name = "app.interface.getZdFhtSy")
    @ApiDocMethod(description = "获取宗地分户图(十堰)", params = {
            @ApiDocField(name = "BDCQZH", dataType = DataType.STRING, description = "不动产权证号"),
            @ApiDocField(name = "BDCDYH", dataType = DataType.STRING, description = "不动产单元号"),
            @ApiDocField(name = "ZL", dataType = DataType.STRING, description = "坐落"),
            @ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
            @ApiDocField(name = "AREA", dataType = DataType.STRING, required = true, description = "十堰:sy")
    })
    public ServiceResponse getZdFhtSy(Map<String, Object> param) {
        // Documented only for AREA 'sy', which resolves to syApp_ServiceImpl.getZdFhtSy. Any of
        // BDCQZH, BDCDYH or ZL may accompany the required QXDM.
        return this.excute("getZdFhtSy", param);
    }

}
