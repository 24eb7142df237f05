/*
 * Exposes the online-application endpoints of the app through EasyOpen, each registered under a
 * "wst.*" API name, and forwards each request's parameters to a named backend service through
 * InnerInvoker.invoke, ServiceInvoker.callSerivce or MbUtil.invok. Backends answer either with a
 * ServiceResponse, which is returned as is, or with a ResponseBean, which is usually turned into a
 * ServiceResponse by a fastjson round trip. Several endpoints chain calls: they first resolve a
 * user or a fwid through wstService, stop with that response when its code is not 200, and then
 * add the resolved value to the same parameter map for the second call. The class keeps no state
 * besides its logger. Many methods write extra keys into the caller's parameter map before
 * forwarding it.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.ResponseBean;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.bigplatform.easyopen.api.param.ElectronicFormBean;
import com.tallera.bigplatform.easyopen.api.param.PropertyInformationNoticeBean;
import com.tallera.bigplatform.easyopen.api.param.ReqBean;
import com.tallera.bigplatform.easyopen.api.param.UploadFile;
import com.tallera.util.JSONUtil;
import com.tallera.util.ServiceInvoker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Conditional;

/**
 * 黄山库api
 *
 */
@ApiService
@ApiDoc(value = "黄山app在线申请模块", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class WstApi {

    /**
     * Used only by getHsgrsbQlrxx, getMySqList and getMyMailt. Each logs just the exception
     * message and then reports the failure to the client as code 400 with that same message.
     */
    private static final Logger LOG = LoggerFactory.getLogger(WstApi.class);

    /**
     * Passes the name, phone and zjhm map unchanged to wstService.queryUser and returns its
     * ServiceResponse as received. bdcVerifyAndRelation makes the same lookup to find the app user
     * before verifying a property.
     */
    @Api(name = "wst.getUser.get")
    @ApiDocMethod(
            description = "app获取当前用户信息",
            order = 1,
            params = {
                    @ApiDocField(name = "name", dataType = DataType.STRING, description = "姓名", required = true),
                    @ApiDocField(name = "phone", dataType = DataType.STRING, description = "手机号", required = true),
                    @ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码", required = true)
            }
    )
    public ServiceResponse queryClfHtAffix(Map<String, String> param) throws Exception {
        ServiceResponse result = (ServiceResponse) InnerInvoker.invoke("wstService", "queryUser", param);
        return result;
    }
    
    /**
     * Forwards ID and index to grsbService.setProcessByID. The ResponseBean it gets back is
     * adapted into the ServiceResponse type that this API returns.
     */
    @Api(name = "wst.setProcessByID.get")
    @ApiDocMethod(
            description = "设置业务进度",
            order = 2,
            params = {
                    @ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true),
                    @ApiDocField(name = "index", dataType = DataType.STRING, description = "当前环节是第几步", required = true)
            }
    )
    public ServiceResponse setProcessByID(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "setProcessByID", param);
        // fastjson serializes the ResponseBean and parses the text back as a ServiceResponse, so
        // code, msg and data carry over wherever the two classes use the same JSON names. Most
        // pass-through endpoints below use this same conversion.
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Reads the stored progress step for one ID from grsbService.getProcessByID, using the same
     * JSON conversion as setProcessByID.
     */
    @Api(name = "wst.getProcessByID.get")
    @ApiDocMethod(
            description = "获取业务进度",
            order = 3,
            params = {
                    @ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getProcessByID(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getProcessByID", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Runs two steps in a fixed order. It resolves the app user from the request's identity fields
     * via wstService.queryUser, then adds that user's ID to the map and sends the whole map to
     * grsbService.bdcVerifyAndRelation. Reversing the steps would send the verification without
     * appUserid.
     */
    @Api(name = "wst.bdcVerifyAndRelation.get")
    @ApiDocMethod(
            description = "校验房屋信息",
            order = 4,
            params = {
                    @ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码", required = true),
                    @ApiDocField(name = "qxdm", dataType = DataType.STRING, description = "区县代码", required = true),
                    @ApiDocField(name = "lcmc", dataType = DataType.STRING, description = "流程名称", required = true),
                    @ApiDocField(name = "bdclx", dataType = DataType.STRING, description = "不动产类型", required = true),
                    @ApiDocField(name = "zzwdjdl", dataType = DataType.STRING, description = "政务网登记大类", required = true),
                    @ApiDocField(name = "bdcqzh", dataType = DataType.STRING, description = "不动产权证号", required = true),
                    @ApiDocField(name = "bdcdyh", dataType = DataType.STRING, description = "不动产单元号", required = true),
                    @ApiDocField(name = "bdcdjzmh", dataType = DataType.STRING, description = "不动产登记证明号", required = true),
                    @ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型", required = true),
                    @ApiDocField(name = "cqly", dataType = DataType.STRING, description = "产权来源", required = true),
                    @ApiDocField(name = "fwyt", dataType = DataType.STRING, description = "房屋用途", required = true),
                    @ApiDocField(name = "qlr", dataType = DataType.STRING, description = "权利人", required = true)
            }
    )
    public ServiceResponse bdcVerifyAndRelation(Map<String, String> param) throws Exception {
        ServiceResponse res = (ServiceResponse) InnerInvoker.invoke("wstService", "queryUser", param);
        // Any non-200 code from the user lookup is returned unchanged, so the property check runs
        // only for a user that was found.
        if (res.getCode() != 200){
            return res;
        }
        // The user lookup's data is read as a map, and its ID entry becomes appUserid.
        Map<String, Object> map = (Map<String, Object>) res.getData();
        // Convert.toStr gives null when the map has no ID. The new key stays in the caller's map
        // after this method returns.
        param.put("appUserid", Convert.toStr(map.get("ID")));
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "bdcVerifyAndRelation", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to grsbService.clearDataByID, which pairs with bdcVerifyAndRelation in the flow,
     * and converts the ResponseBean as in setProcessByID.
     */
    @Api(name = "wst.clearDataByID.get")
    @ApiDocMethod(
            description = "返回房屋校验清理数据",
            order = 5,
            params = {
                    @ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse clearDataByID(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "clearDataByID", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Gathers the property data and the owner list for one ID into a single response. It calls
     * grsbService.getBDCDataByID and then getUserDataListByID with the same map.
     */
    @Api(name = "wst.getBdcCollection.get")
    @ApiDocMethod(
            description = "信息采集",
            order = 6,
            params = {
                    @ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getBdcCollection(Map<String, String> param) throws Exception {
        ServiceResponse result =new ServiceResponse<>();
        Map<String,Object> rMap =  new HashMap<>();
        // Both lookups run before either code is checked. A failure in the first call therefore
        // does not stop the second call from being made.
        ResponseBean<Map<String, Object>> bdcxx = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getBDCDataByID", param);
        ResponseBean<Map<String, Object>> qlrxx = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getUserDataListByID", param);
        // Codes are compared as strings against "400". If both calls report 400, the property
        // call's response is the one returned.
        if("400".equals(Convert.toStr(bdcxx.getCode()))){
        	result =JSONObject.parseObject(JSONObject.toJSONString(bdcxx),ServiceResponse.class);
        }else if("400".equals(Convert.toStr(qlrxx.getCode()))){
        	result =JSONObject.parseObject(JSONObject.toJSONString(qlrxx),ServiceResponse.class);
        }else{
        	// On the merge path the property data goes under reqData and the owner data under
        	// qlrData. No code is set here, so the code stays at ServiceResponse's initial value.
        	rMap.put("reqData",bdcxx.getData());
        	rMap.put("qlrData", qlrxx.getData());
        	result.setData(rMap);
        	result.setMsg("信息采集成功!");
        }
        return result;
    }
    
    /**
     * Saves the collected property and owner data: ID, bdcinfo, qlrList and qlrDelList go to
     * grsbService.bdcCollection.
     */
    @Api(name = "wst.saveBdcCollection.get")
    @ApiDocMethod(
            description = "保存采集信息",
            order = 7,
            params = {
                    @ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true),
                    @ApiDocField(name = "bdcinfo", dataType = DataType.STRING, description = "bdcinfo", required = true),
                    @ApiDocField(name = "qlrList", dataType = DataType.STRING, description = "qlrList", required = true),
                    @ApiDocField(name = "qlrDelList", dataType = DataType.STRING, description = "qlrDelList", required = true)
            }
    )
    public ServiceResponse saveBdcCollection(Map<String, String> param) throws Exception {
    	// The data-source marker sjly is set to "1" on every save from this endpoint. It
    	// overwrites any sjly the client sent, and the caller's map keeps the value.
    	param.put("sjly", "1");
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "bdcCollection", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Builds the electronic-form view of an existing-house contract from the
     * YUSHENBAO_HS_DECLARE_GETCLFHT result. It takes the first bdcInfo record, adds share fields
     * derived from qlrInfo, and returns bdcInfo, qlrInfo and ywrInfo together in one map.
     */
    @Api(name = "wst.getHsgrsbQlrxx.get")
    @ApiDocMethod(
            description = "获取存量房合同信息(电子表单)",
            order = 8,
            params = {
            		@ApiDocField(name = "rec_id", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getHsgrsbQlrxx(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	Map<String, Object> serivceResult=new HashMap<String, Object>();
        // Everything from the service call through building the map sits in this try. Any
        // exception becomes code 400 carrying the exception message, instead of propagating to the
        // framework.
        try {
        	serivceResult = ServiceInvoker.callSerivce("YUSHENBAO_HS_DECLARE_GETCLFHT", param);
        	// A null or empty result map gives code 400 before bdcInfo or qlrInfo is read.
        	if (CollectionUtil.isEmpty(serivceResult)) {
				result.setCode(400);
				result.setMsg("无法获取到存量房合同信息！");
        	} else {
        		Map<String, Object> bdcxx = null;
        		String zybl = "";
	            List<Map<String, Object>> bdcInfo=(List<Map<String, Object>>) serivceResult.get("bdcInfo");
	            // Only the first property record is used. With an empty bdcInfo list, bdcxx stays
	            // null.
	            if(!bdcInfo.isEmpty()) {
	            	bdcxx = bdcInfo.get(0);
	            }
	            List<Map<String, Object>> qlrInfo=(List<Map<String, Object>>) serivceResult.get("qlrInfo");
	            Map<String, Object> map = new HashMap<String, Object>();
	            if(!qlrInfo.isEmpty()) {
	            	// Appends one share phrase per owner: the msr value, 占, the qlbl value, a %
	            	// sign and a 、 separator. Owners A at 50 and B at 50 give A占50%、B占50%、.
	            	for(Map m : qlrInfo) {
	            		zybl += Convert.toStr(m.get("msr"))+"占"+Convert.toStr(m.get("qlbl"))+"%、";
	            	}
		            // gyfs and gyqk are copied from the first owner entry only. They are written
		            // into the bdcxx map taken from the service result, so that map is changed in
		            // place.
		            bdcxx.put("gyfs", Convert.toStr(qlrInfo.get(0).get("gyfs")));
		            bdcxx.put("gyqk", Convert.toStr(qlrInfo.get(0).get("gyqk")));
		            // Drops the last separator, so A占50%、B占50%、 becomes A占50%、B占50%. The list is
		            // non-empty here, so zybl always has at least one character to cut.
		            bdcxx.put("zybl", zybl.substring(0, zybl.length()-1));
	            }
	            map.put("bdcInfo", bdcxx);
	            map.put("qlrInfo", qlrInfo);
	            map.put("ywrInfo", serivceResult.get("ywrInfo"));
				result.setMsg("获取存量房合同信息成功！");
				result.setData(map);
			}
        } catch (Exception e) {
            LOG.error(e.getMessage());
			result.setCode(400);
			result.setMsg(e.getMessage());
        }
        return result;
    }
    
    /**
     * Reads the commitment-letter list from YUSHENBAO_HS_DECLARE_GETCNS under the cnsInfo key via
     * MbUtil.invok. Only the first entry is returned as data.
     */
    @Api(name = "wst.getCnsxx.get")
    @ApiDocMethod(
            description = "获取承诺书信息(电子表单)",
            order = 9,
            params = {
            		@ApiDocField(name = "rec_id", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getCnsxx(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	List<Map<String, Object>> ivk = (List<Map<String, Object>>) MbUtil.invok("YUSHENBAO_HS_DECLARE_GETCNS",param,"cnsInfo");
    	// CollectionUtil.isEmpty covers both a null list and an empty one. Either case gives code
    	// 400.
    	if (CollectionUtil.isEmpty(ivk)) {
			result.setCode(400);
			result.setMsg("无法获取到承诺书信息！");
		} else {
			result.setMsg("获取承诺书信息成功！");
    		result.setData(ivk.get(0));
    	}
        return result;
    }
    
    /**
     * Same shape as getCnsxx, for YUSHENBAO_HS_DECLARE_GETXWBL under the xwblInfo key. It returns
     * the first inquiry-record entry.
     */
    @Api(name = "wst.getXwbxx.get")
    @ApiDocMethod(
            description = "获取询问表信息(电子表单)",
            order = 10,
            params = {
            		@ApiDocField(name = "rec_id", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getXwbxx(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	List<Map<String, Object>> ivk = (List<Map<String, Object>>) MbUtil.invok("YUSHENBAO_HS_DECLARE_GETXWBL",param,"xwblInfo");
    	// Emptiness is checked here with List.isEmpty rather than CollectionUtil.isEmpty, so the
    	// list has to be non-null for this check.
    	if (ivk.isEmpty()) {
			result.setCode(400);
			result.setMsg("无法获取到询问笔录信息！");
		} else {
			result.setMsg("获取询问笔录信息成功！");
    		result.setData(ivk.get(0));
    	}
        return result;
    }
    
    /**
     * Returns the floor-plan attachments for the record given as code. It first resolves fwid via
     * wstService.queryFwid and then asks grsbService.getFhtAffixFileList with fwid and ID added to
     * the map.
     */
    @Api(name = "wst.queryFhtAffix.get")
    @ApiDocMethod(
            description = "获取房产分户图",
            order = 11,
            params = {
            		@ApiDocField(name = "code", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse queryFhtAffix(Map<String, Object> param) throws Exception {
        ServiceResponse res = (ServiceResponse) InnerInvoker.invoke("wstService", "queryFwid", param);
        // A failed fwid lookup, meaning any code other than 200, is returned as is, and the
        // attachment list is not requested.
        if (res.getCode() != 200){
            return res;
        }
        Map<String, Object> map = (Map<String, Object>) res.getData();
        param.put("fwid", Convert.toStr(map.get("fwid")));
        // The record key arrives under code but is passed on under ID, the key the other rec_id
        // endpoints in this class take. Both keys remain in the map.
        param.put("ID", Convert.toStr(param.get("code")));
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getFhtAffixFileList",param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
       return result;
    }
    
    /**
     * Same two-step flow as queryFhtAffix: resolve fwid, copy code into ID, then request the list.
     * It ends at grsbService.getZdtAffixFileList for the parcel map instead.
     */
    @Api(name = "wst.queryZdtAffix.get")
    @ApiDocMethod(
            description = "获取宗地图",
            order = 12,
            params = {
            		@ApiDocField(name = "code", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse queryZdtAffix(Map<String, Object> param) throws Exception {
        ServiceResponse res = (ServiceResponse) InnerInvoker.invoke("wstService", "queryFwid", param);
        if (res.getCode() != 200){
            return res;
        }
        Map<String, Object> map = (Map<String, Object>) res.getData();
        param.put("fwid", Convert.toStr(map.get("fwid")));
        param.put("ID", Convert.toStr(param.get("code")));
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getZdtAffixFileList",param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
       return result;
    }
    
    /**
     * Saves an inquiry record. It parses the recdata JSON, uses the rec_id inside it to fetch the
     * commitment letter, stores the signers in the record as cnr, and sends the record wrapped
     * under recdata to hsYushenbaoService.saveXwbInfo. Only the Boolean result of the save decides
     * between code 400 and the success message.
     */
    @Api(name = "wst.saveXwbxx.get")
    @ApiDocMethod(
            description = "保存询问表信息",
            order = 13,
            params = {
            		@ApiDocField(name = "recdata", dataType = DataType.STRING, description = "询问笔录", required = true)
            }
    )
    public ServiceResponse saveXwbxx(Map<String, Object> param) throws Exception {
    	String recdata = Convert.toStr(param.get("recdata"));
        Map<String, Object> recMap  = JSONUtil.parseMap(recdata);
        // rec_id is copied from the parsed JSON into param because the GETCNS lookup below is
        // given param, not recMap. An empty JSON map leaves param without it.
        if(!recMap.isEmpty()) {
        	param.put("rec_id", recMap.get("rec_id"));
        }
    	// This is the same commitment-letter source and key as getCnsxx. Only the first entry's
    	// cnr and cnr1 are used.
    	List<Map<String, Object>> ivk = (List<Map<String, Object>>) MbUtil.invok("YUSHENBAO_HS_DECLARE_GETCNS",param,"cnsInfo");
    	String cnrs = "";
    	// Joins the two signers with 、 when cnr1 is non-empty, so A and B give A、B. With only cnr
    	// the result is A. With no commitment record, cnrs stays the empty string.
    	if(!ivk.isEmpty()) {
    		String cnr = Convert.toStr(ivk.get(0).get("cnr"));
    		String cnr1 = Convert.toStr(ivk.get(0).get("cnr1"));
    		if(!StringUtil.isNullOrEmpty(cnr1)) {
    			cnrs = cnr+"、"+cnr1;
    		}else {
    			cnrs = cnr;
    		}
    	}
        // cnr is always written, even as an empty string, so the saved record replaces any cnr the
        // client supplied.
        recMap.put("cnr", cnrs);
        HashMap<String,Object> map=new HashMap<String, Object>();
        // The service receives the enriched record map under recdata, not the original JSON text
        // from the request.
        map.put("recdata", recMap);
        ServiceResponse result = new ServiceResponse<>();
        Boolean flag = (Boolean) InnerInvoker.invoke("hsYushenbaoService", "saveXwbInfo", map);
        if(!flag) {
        	result.setCode(400);
			result.setMsg("保存询问笔录信息失败，请检查！");
        }else {
        	result.setMsg("保存询问笔录信息成功！");
        }
        // Data is cleared on both paths, so the client gets only the code and the message.
        result.setData(null);
       return result;
    }
    
    /**
     * Maps grsbService.getPropertyInformationNotice into a ServiceResponse by hand. A code of 200
     * keeps a fixed success message, and any other code becomes 400 with the service's own
     * message. The PropertyInformationNoticeBean data is passed through in both cases.
     */
    @Api(name = "wst.getPropertyInformationNotice.get")
    @ApiDocMethod(
            description = "产权告知单",
            order = 14,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    //产权信息告知单
    public ServiceResponse getPropertyInformationNotice(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
		ResponseBean<PropertyInformationNoticeBean> ivk = (ResponseBean<PropertyInformationNoticeBean>) InnerInvoker.invoke("grsbService", "getPropertyInformationNotice",param);
		if(ivk.getCode()==200) {
			result.setCode(200);
			result.setMsg("获取产权告知单信息成功！");
		}else {
			result.setCode(400);
			result.setMsg(ivk.getMsg());
		}
		result.setData(ivk.getData());
        return result;
    }
    
    /**
     * Same hand mapping as getPropertyInformationNotice, for
     * grsbService.getWaiverOfNoticeRegistration, which carries a ReqBean as data.
     */
    @Api(name = "wst.getWaiverOfNoticeRegistration.get")
    @ApiDocMethod(
            description = "放弃产权声明",
            order = 15,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    //放弃产权声明单
    public ServiceResponse getWaiverOfNoticeRegistration(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	ResponseBean<ReqBean> ivk = (ResponseBean<ReqBean>) InnerInvoker.invoke("grsbService", "getWaiverOfNoticeRegistration",param);
		if(ivk.getCode()==200) {
			result.setCode(200);
			result.setMsg("获取信息成功！");
		}else {
			result.setCode(400);
			result.setMsg(ivk.getMsg());
		}
		result.setData(ivk.getData());
        return result;
    }
    
    /**
     * Same hand mapping again, for grsbService.getstockHouseContractform with ElectronicFormBean
     * data. The success message names the pre-registration agreement.
     */
    @Api(name = "wst.getstockHouseContractform.get")
    @ApiDocMethod(
            description = "预告登记约定",
            order = 16,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    //获取存量房合同表单
    public ServiceResponse getstockHouseContractform(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
		ResponseBean<ElectronicFormBean> ivk = (ResponseBean<ElectronicFormBean>) InnerInvoker.invoke("grsbService", "getstockHouseContractform",param);
		if(ivk.getCode()==200) {
			result.setCode(200);
			result.setMsg("获取预告登记约定信息成功！");
		}else {
			result.setCode(400);
			result.setMsg(ivk.getMsg());
		}
		result.setData(ivk.getData());
        return result;
    }

    /**
     * Forwards ID to taxService.getTaxJmssbd and converts the ResponseBean with the usual JSON
     * round trip.
     */
    @Api(name = "wst.getTaxJmssbd.get")
    @ApiDocMethod(
            description = "获取减免税申报信息",
            order = 17,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getTaxJmssbd(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("taxService", "getTaxJmssbd", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * This wstService call is cast to a ResponseBean and converted, unlike queryUser, queryFwid
     * and downLoad, whose results are cast directly to ServiceResponse.
     */
    @Api(name = "wst.getJmsbdFwtc.get")
    @ApiDocMethod(
            description = "减免税申报获取房屋套次",
            order = 18,
            params = {
            		@ApiDocField(name = "jmsbStr", dataType = DataType.STRING, description = "jmsbStr", required = true)
            }
    )
    public ServiceResponse getJmsbdFwtc(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("wstService", "getJmsbdFwtc", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Passes the sbxx and sbxx_child parameters through to taxService.putTaxJmssbd. This endpoint
     * does no checks or changes of its own.
     */
    @Api(name = "wst.putTaxJmssbd.get")
    @ApiDocMethod(
            description = "修改减免税申报信息",
            order = 19,
            params = {
            		@ApiDocField(name = "sbxx", dataType = DataType.STRING, description = "sbxx", required = true),
            		@ApiDocField(name = "sbxx_child", dataType = DataType.STRING, description = "sbxx_child", required = true)
            }
    )
    public ServiceResponse putTaxJmssbd(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("taxService", "putTaxJmssbd", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to grsbService.getAffixDirByID and converts the result as in setProcessByID.
     */
    @Api(name = "wst.getAffixDirByID.get")
    @ApiDocMethod(
            description = "获取附件材料及目录",
            order = 20,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getAffixDirByID(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getAffixDirByID", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * @description: 附件材料下载
     */
    @Api(name = "wst.download.get")
    @ApiDocMethod(
            description = "附件材料下载",
            order = 21,
            params = {
            		@ApiDocField(name = "path", dataType = DataType.STRING, description = "path", required = true)
            }
    )
    public ServiceResponse downLoad(Map<String, String> param) throws Exception {
    	// Returns wstService.downLoad's ServiceResponse for the given path unchanged.
    	ServiceResponse result = (ServiceResponse) InnerInvoker.invoke("wstService", "downLoad", param);
    	return result;
    }
    
    /**
     * @description: 保存附件
     */
    @Api(name = "wst.saveAffixByID.get")
    @ApiDocMethod(
            description = "附件材料保存及删除",
            order = 22
    )
    public ServiceResponse saveAffixByID(UploadFile param) throws Exception {
    	// Flattens the UploadFile bean into a map and sends it to wstService.saveAffixByID. Only
    	// the code and message come back: any non-200 code is reported as 400, and the Boolean
    	// data is not copied into the response.
    	ServiceResponse result = new ServiceResponse<>();
        Map<String, Object> retMap = MapUtil.newHashMap();
        // The false arguments keep field names as they are, with no underscore conversion, and
        // keep null-valued fields as keys in retMap.
        BeanUtil.beanToMap(param, retMap, false, false);
    	ResponseBean<Boolean> ivk = (ResponseBean<Boolean>) InnerInvoker.invoke("wstService", "saveAffixByID", retMap);
    	if(ivk.getCode()==200) {
    		result.setCode(200);
    	}else {
    		result.setCode(400);
    	}
    	result.setMsg(ivk.getMsg());
    	return result;
    }
    
    /**
     * Fetches the portrait-verification person list from grsbService.getRxrzDataListByID and nests
     * its data under a rows key.
     */
    @Api(name = "wst.getDeclarePersonList.get")
    @ApiDocMethod(
            description = "获取认证人员信息",
            order = 23,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getDeclarePersonList(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getRxrzDataListByID", param);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("rows", ivk.getData());
        // The ResponseBean itself is given the wrapped map before conversion, so the response data
        // has the shape {rows: original data}.
        ivk.setData(resultMap);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }

    /**
     * Forwards ID and the person's zjhm, userName and bz to hsYushenbaoService.rxrzEwm for the
     * verification QR code. The result is converted as usual.
     */
    @Api(name = "wst.rxrzEwm.get")
    @ApiDocMethod(
            description = "人像认证二维码",
            order = 24,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true),
            		@ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "qlr.zjhm", required = true),
            		@ApiDocField(name = "userName", dataType = DataType.STRING, description = "qlr.qlrmc", required = true),
            		@ApiDocField(name = "bz", dataType = DataType.STRING, description = "qlr.bz", required = true)
            }
    )
    public ServiceResponse rxrzEwm(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("hsYushenbaoService", "rxrzEwm", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to grsbService.getRxrzStatus and converts the result as in setProcessByID.
     */
    @Api(name = "wst.getRxrzStatus.get")
    @ApiDocMethod(
            description = "获取人像认证状态",
            order = 25,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getRxrzStatus(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getRxrzStatus", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Returns wstService.updateRxrzzt's ServiceResponse directly. Unlike the other endpoints, its
     * API name has no .get suffix and the method declares no checked exception.
     */
    @Api(name = "wst.updateRxrzzt")
    @ApiDocMethod(
            description = "修改人像认证状态",
            order = 26,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true),
            		@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
            		@ApiDocField(name = "BZ", dataType = DataType.STRING, description = "备注(权利人0 义务人1)"),
            		@ApiDocField(name = "RXRZZT", dataType = DataType.STRING, description = "人像认证状态(未认证0 已认证1)")
            }
    )
    public ServiceResponse updateRxrzzt(Map<String, Object> param) {
        ServiceResponse result = (ServiceResponse) InnerInvoker.invoke("wstService","updateRxrzzt",param);
        return result;
    }
    
    /**
     * Forwards ID to taxService.getTaxDetailList and converts the result as in setProcessByID.
     */
    @Api(name = "wst.getTaxDetailList.get")
    @ApiDocMethod(
            description = "获取税务信息",
            order = 27,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getTaxDetailList(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("taxService", "getTaxDetailList", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Registration-fee data comes from unionPayService.getPayMentData, not grsbService, and is
     * converted as usual.
     */
    @Api(name = "wst.getPayMentData.get")
    @ApiDocMethod(
            description = "获取登记费",
            order = 28,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getPayMentData(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("unionPayService", "getPayMentData", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to taxService.declareByIntegrated to submit the declaration, with the usual
     * conversion.
     */
    @Api(name = "wst.declareByIntegrated.get")
    @ApiDocMethod(
            description = "提交申报信息",
            order = 29,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse declareByIntegrated(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("taxService", "declareByIntegrated", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to taxService.cancelTax, with the usual conversion.
     */
    @Api(name = "wst.cancelTax.get")
    @ApiDocMethod(
            description = "税务作废",
            order = 30,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse cancelTax(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("taxService", "cancelTax", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID, union, amt and payId to unionPayService.unionPay without checking them here.
     * The service response is converted as usual.
     */
    @Api(name = "wst.unionPay.get")
    @ApiDocMethod(
            description = "支付",
            order = 31,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true),
            		@ApiDocField(name = "union", dataType = DataType.STRING, description = "0是合并支付 ,1是分开支付", required = true),
            		@ApiDocField(name = "amt", dataType = DataType.STRING, description = "支付金额", required = true),
            		@ApiDocField(name = "payId", dataType = DataType.STRING, description = "支付主键", required = true)
            }
    )
    public ServiceResponse unionPay(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("unionPayService", "unionPay", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to unionPayService.getUnionPayList, with the usual conversion.
     */
    @Api(name = "wst.getUnionPayList.get")
    @ApiDocMethod(
            description = "支付列表",
            order = 32,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getUnionPayList(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("unionPayService", "getUnionPayList", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Only the ID string is sent to grsbService.postNoProcess, not the parameter map. Its data and
     * message are copied back, and any non-200 code becomes 400.
     */
    @Api(name = "wst.sendSjinfoToBdc.get")
    @ApiDocMethod(
            description = "个人申报数据推送到不动产系统",
            order = 33,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse postDataToBdcdj(Map<String, String> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	ResponseBean<Boolean> ivk = (ResponseBean<Boolean>) InnerInvoker.invoke("grsbService", "postNoProcess", param.get("ID"));
    	if(ivk.getCode()==200) {
    		result.setCode(200);
    	}else {
    		result.setCode(400);
    	}
    	result.setData(ivk.getData());
    	result.setMsg(ivk.getMsg());
        return result;
    }
    
    /**
     * Pages the user's applications from selectMyYshListService with APPDJLX forced to "1". A
     * total of 0, or a page beyond the last page, gives code 400. Otherwise the whole service
     * result map is returned as data.
     */
    @Api(name = "wst.getMySqList.get")
    @ApiDocMethod(
            description = "我的申请列表",
            order = 34,
            params = {
            		@ApiDocField(name = "USER_ID", dataType = DataType.STRING, description = "ztid", required = true),
            		@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
            		@ApiDocField(name = "DJH", dataType = DataType.STRING, description = "登记号"),
            		@ApiDocField(name = "YWLX", dataType = DataType.STRING, description = "业务类型"),
            		@ApiDocField(name = "qlrOrYwr", dataType = DataType.STRING, description = "1为权利人,2为义务人"),
            		@ApiDocField(name = "qlrOrYwrText", dataType = DataType.STRING, description = "权利人"),
            		@ApiDocField(name = "SQZT", dataType = DataType.STRING, description = "申请状态"),
            		@ApiDocField(name = "JFZT", dataType = DataType.STRING, description = "缴费状态"),
            		@ApiDocField(name = "blsj_start", dataType = DataType.STRING, description = "申请日期起"),
            		@ApiDocField(name = "blsj_end", dataType = DataType.STRING, description = "申请日期止"),
            		@ApiDocField(name = "YSZT", dataType = DataType.STRING, description = "预审状态"),
            		@ApiDocField(name = "page", dataType = DataType.STRING, description = "第几页", required = true),
            		@ApiDocField(name = "rows", dataType = DataType.STRING, description = "每页显示条数", required = true),
            }
    )
    public ServiceResponse getMySqList(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	Map<String, Object> serivceResult=new HashMap<String, Object>();
        // A missing total, page or rows value, a non-numeric value, or rows of 0 all throw inside
        // this try. Each is logged and returned as code 400 with the exception message.
        try {
        	param.put("APPDJLX","1");
        	serivceResult = ServiceInvoker.callSerivce("selectMyYshListService", param);
        	//记录总数
            if("0".equals(serivceResult.get("total").toString())) {
            	result.setCode(400);
            	result.setMsg("当前申请列表信息为空!");
            	return result;
            }
            //计算总页数
            int totalCount = Integer.parseInt(serivceResult.get("total").toString());
            int pageSize = Integer.parseInt(param.get("rows").toString());
            int page = Integer.parseInt(param.get("page").toString());
            int totalPage = 0;
            // Ceiling division: total 23 with rows 10 gives 23 % 10 = 3, so totalPage is 23 / 10 +
            // 1 = 3. A total of 20 gives exactly 20 / 10 = 2.
            if(totalCount % pageSize == 0) {
               totalPage = totalCount / pageSize;
            }else {
               totalPage = totalCount / pageSize + 1;
            }
            // With 3 pages, page 3 returns the data and page 4 returns 400 with null data. The
            // service result is not inspected for how many rows it holds.
            if (page <= totalPage) {
				result.setMsg("获取申请列表信息成功！");
				result.setData(serivceResult);
				return result;
            }else {
				result.setCode(400);
				result.setMsg("获取申请列表信息为空!");
				result.setData(null);
				return result;
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
			result.setCode(400);
			result.setMsg(e.getMessage());
			return result;
        }
    }
    
    /**
     * Keyed by djh rather than ID. It forwards to grsbService.getSlpzxxList and converts the
     * result as usual.
     */
    @Api(name = "wst.getSlpzxxList.get")
    @ApiDocMethod(
            description = "获取受理凭证信息",
            order = 35,
            params = {
            		@ApiDocField(name = "djh", dataType = DataType.STRING, description = "djh", required = true)
            }
    )
    public ServiceResponse getSlpzxxList(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getSlpzxxList", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to unionPayService.getPayMentDataByOnlyBDC, with the usual conversion.
     */
    @Api(name = "wst.prePayment.get")
    @ApiDocMethod(
            description = "缴费",
            order = 36,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse prePayment(Map<String, Object> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("unionPayService", "getPayMentDataByOnlyBDC", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Adds faceCheck="true" to the map before calling grsbService.getUserDataListByID. The same
     * service call in getBdcCollection is made without this flag.
     */
    @Api(name = "wst.getUserDataListByID.get")
    @ApiDocMethod(
            description = "办理进度",
            order = 37,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getUserDataListByID(Map<String, String> param) throws Exception {
    	param.put("faceCheck", "true");
    	ServiceResponse result =new ServiceResponse<>();
    	ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getUserDataListByID", param);
        // Only a code equal to 400 returns the converted service response. Any other code returns
        // just the data with an empty message, and the code stays at ServiceResponse's initial
        // value.
        if("400".equals(Convert.toStr(ivk.getCode()))){
        	result =JSONObject.parseObject(JSONObject.toJSONString(ivk),ServiceResponse.class);
        }else{
        	result.setData(ivk.getData());
        	result.setMsg("");
        }
        return result;
    }
    
    /**
     * Forwards zwwcode and qxdm to grsbService.getDjlxSelectList for the registration-type
     * options, with the usual conversion.
     */
    @Api(name = "wst.getDjlxSelectList.get")
    @ApiDocMethod(
            description = "登记类型",
            order = 38,
            params = {
            		@ApiDocField(name = "zwwcode", dataType = DataType.STRING, description = "zwwcode", required = true),
            		@ApiDocField(name = "qxdm", dataType = DataType.STRING, description = "qxdm", required = true)
            }
    )
    public ServiceResponse getDjlxSelectList(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getDjlxSelectList", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to grsbService.getloanMortgageContract, with the usual conversion.
     */
    @Api(name = "wst.getloanMortgageContract.get")
    @ApiDocMethod(
            description = "借款抵押合同",
            order = 39,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse getloanMortgageContract(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "getloanMortgageContract", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Forwards ID to grsbService.updateDataByTaxFailed after a failed tax feedback, with the usual
     * conversion.
     */
    @Api(name = "wst.updateDataByTaxFailed.get")
    @ApiDocMethod(
            description = "税务反馈失败修改状态",
            order = 40,
            params = {
            		@ApiDocField(name = "ID", dataType = DataType.STRING, description = "rec_id", required = true)
            }
    )
    public ServiceResponse updateDataByTaxFailed(Map<String, String> param) throws Exception {
        ResponseBean<Map<String, Object>> ivk = (ResponseBean<Map<String, Object>>) InnerInvoker.invoke("grsbService", "updateDataByTaxFailed", param);
        ServiceResponse result = JSONObject.parseObject(JSONObject.toJSONString(ivk), ServiceResponse.class);
        return result;
    }
    
    /**
     * Same paging flow as getMySqList, against selectMyMailtListService, also forcing APPDJLX to
     * "1". A total of 0, a page beyond the last, and any exception each give code 400.
     */
    @Api(name = "wst.getMyMailt.get")
    @ApiDocMethod(
            description = "我的邮寄",
            order = 34,
            params = {
            		@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
            		@ApiDocField(name = "DJH", dataType = DataType.STRING, description = "受理编号"),
            		@ApiDocField(name = "page", dataType = DataType.STRING, description = "第几页", required = true),
            		@ApiDocField(name = "rows", dataType = DataType.STRING, description = "每页显示条数", required = true),
            }
    )
    public ServiceResponse getMyMailt(Map<String, Object> param) throws Exception {
    	ServiceResponse result = new ServiceResponse<>();
    	Map<String, Object> serivceResult=new HashMap<String, Object>();
        try {
        	param.put("APPDJLX","1");
        	serivceResult = ServiceInvoker.callSerivce("selectMyMailtListService", param);
        	//记录总数
            if("0".equals(serivceResult.get("total").toString())) {
            	result.setCode(400);
            	result.setMsg("当前邮寄列表信息为空!");
            	return result;
            }
            //计算总页数
            int totalCount = Integer.parseInt(serivceResult.get("total").toString());
            int pageSize = Integer.parseInt(param.get("rows").toString());
            int page = Integer.parseInt(param.get("page").toString());
            int totalPage = 0;
            // Ceiling division: total 7 with rows 5 gives 7 % 5 = 2, so totalPage is 7 / 5 + 1 =
            // 2. Page 2 succeeds and page 3 returns 400.
            if(totalCount % pageSize == 0) {
               totalPage = totalCount / pageSize;
            }else {
               totalPage = totalCount / pageSize + 1;
            }
            if (page <= totalPage) {
				result.setMsg("获取邮寄列表信息成功！");
				result.setData(serivceResult);
				return result;
            }else {
				result.setCode(400);
				result.setMsg("获取邮寄列表信息为空!");
				result.setData(null);
				return result;
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
			result.setCode(400);
			result.setMsg(e.getMessage());
			return result;
        }
    }
    
}
