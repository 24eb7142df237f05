/*
 * Handles one kind of pre-registration request, and every method reads the same parameter map held
 * in param. Each call looks up its Spring beans at run time: an APP_Service whose name comes from
 * findServiceImpl, a fixed "baseService" that runs named mapped statements, or an AffixFlow for
 * attachments. The read methods gather stored declaration data into a ServiceResponse.
 * saveInfoToLocationByFlow first updates the REC record, then the REQ record, then replaces the
 * person list, then relinks mail records, and it stops at the first update that does not touch
 * exactly one row. Several methods write keys into param, so a later call on the same instance
 * sees them.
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

@SuppressWarnings({ "unchecked", "rawtypes" })
public class YGSPFYGDJ_Flow extends Flow implements FlowInterface {
	private final static Logger LOG = LoggerFactory.getLogger(GyJsydSyqJFwsyqZydj.class); 
	// Request map cast to Map by every method and changed in place by saveInfoToLocationByFlow,
	// getYzztByFlow and sendInfoToBdc.
	final Object param;
	 
	/*************实现大数据通用接口***********************/
	public YGSPFYGDJ_Flow(Object param) {
		this.param = param;
	}
	
	//接口标识号
	@SuppressWarnings("unused")
	public static String classCode = "YGSPFYGDJ";
	/**
	 * 查询房屋调查信息及共有情况
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getHouseCheckList() {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		// The bean lookup sits outside the try, so a failed lookup reaches the caller; only an
		// exception from checkFwxxAndRelateSpf is caught here.
		APP_Service app_service = (APP_Service) SpringBeanFactory.getBean(findServiceImpl((Map) param));
		try {
			return app_service.checkFwxxAndRelateSpf((Map) param);
		}catch (Exception e) {
			LOG.error("checkFwxxAndRelate执行报错",e);
			// Code 0 marks failure, and no message or data is set in this case.
			result.setCode(0);
		}
		return result;
	}

	/**
	 * 获取网上预登记单/已上传的行为保全材料/流程id以及电子件信息
	 * 
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getInfoByFlow() {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
		Map<String, Object> rMap = Maps.newHashMap();
		Map<String, Object> rParam = (Map<String, Object>) param;
		try {
			// All four statements take the same parameter map. Each result is put under its own
			// key even when it is null, so a missing record shows up as a null entry rather than
			// as an absent key.
			Map<String, Object> recData= (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getoneDeclareInfoByID", rParam);
			rMap.put("recData", recData);
			Map<String, Object> reqData= (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getoneDeclareREQInfoByID", rParam);
			rMap.put("reqData", reqData);
			List<Map<String, Object>> qlrxx= baseService.selectList("com.tallera.qd.appinterface.getoneDeclarePeronListInfoByID", rParam);
			rMap.put("qlrxx", qlrxx);
			Map<String,Object> xwblxx = (Map<String,Object>)baseService.selectOneDirect("com.tallera.qd.appinterface.getoneDeclareXwblByID", rParam);
			rMap.put("xwblxx", xwblxx);
			// Data is set only once all four queries succeed, so a failure partway through leaves
			// no partial data in the response.
			result.setData(rMap);
		} catch (Exception e) {
			LOG.error("获取信息失败",e);
			result.setCode(0);
			result.setMsg("获取信息失败");
		}
		return result;
	}
	
	/**
	 * 验证房地调查信息及权利人信息,是否完整,如果不完整,则返回0,验证通过,保存房地调查及权利人信息
	 * @return
	 * @throws Exception 
	 * @throws UnsupportedEncodingException 
	 */
	@SuppressWarnings("null")
	public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		IBaseRoutingService baseService =(IBaseRoutingService)SpringBeanFactory.getBean("baseService");
		try {
		// rParam must carry recObj, reqObj, qlrList (as JSON text) and usercode.
		Map<String,Object> rParam = (Map<String, Object>)param;
		Boolean BL = true;
		Map<String,Object> recObj = (Map<String,Object>)rParam.get("recObj");
		Map<String,Object> reqObj = (Map<String,Object>)rParam.get("reqObj");
		List<Map<String,Object>> qlrList = JSONUtil.parseList(rParam.get("qlrList").toString());
		// String.valueOf turns a missing usercode into the text "null" rather than a null
		// reference.
		String ZTID = String.valueOf(rParam.get("usercode"));
		String sjly = "2";
		// An empty or unparsable person list rejects the request before any database write.
		if(null == qlrList ||  qlrList.isEmpty()) {
			result.setCode(0);
			result.setMsg("信息不全，预约申请失败！请与后台管理员联系");
			return result;
		}
		String ID = String.valueOf(recObj.get("code"));
		// The code and usercode are written back into rParam because the select, the delete and
		// the insert all use rParam as their parameter.
		rParam.put("code",ID);
		rParam.put("usercode", ZTID);
		// The existing rows are used twice: the first row's djh is carried into REC, REQ and the
		// mail link, and a non-empty result decides whether old person rows are deleted.
		List<Map<String,Object>> RT_LIST = baseService.selectList("com.tallera.qd.appinterface.getoneDeclareInfoByID", rParam);
		String olddjh = "";
		if(null != RT_LIST && !RT_LIST.isEmpty()) {
			olddjh = Convert.toStr(RT_LIST.get(0).get("djh"));
		}
		recObj.put("DJH",olddjh);
		recObj.put("ZTID", ZTID);
		recObj.put("SQZT", 0);
		recObj.put("SJLY", sjly);
		// Decoded twice because the value arrives URL-encoded twice. For example, "%2541" decodes
		// to "%41" and then to "A".
		recObj.put("sndname", URLDecoder.decode(URLDecoder.decode(Convert.toStr(recObj.get("sndname")),"UTF-8"),"UTF-8"));
		// A null xzq is stored as an empty string; any other value is decoded twice, like sndname.
		recObj.put("xzq", Convert.toStr(recObj.get("xzq"))== null?"":URLDecoder.decode(URLDecoder.decode(Convert.toStr(recObj.get("xzq")),"UTF-8"),"UTF-8"));
		
		Object insertRows = baseService.update("com.tallera.qd.appinterface.updateDeclareRECInfo", recObj);
		// Exactly one row must be updated. Zero or several rows set BL to false, and every later
		// step is skipped, and the response carries code 0.
		if(1 != Convert.toInt(insertRows)){
			BL=false;
		}
		if(BL){
			// REQ is keyed by the same code and DJH as REC so that the two records stay paired.
			reqObj.put("code",ID);
			reqObj.put("DJH", olddjh);
			reqObj.put("cqly", recObj.get("cqly"));
			insertRows = baseService.update("com.tallera.qd.appinterface.updateDeclareREQInfo", reqObj);
			if(1 != Convert.toInt(insertRows)){
				BL=false;
			}
		}
		if(BL){
			// Old person rows are removed only after both updates succeeded, so the insert below
			// replaces them rather than adding duplicates.
			if(null != RT_LIST && !RT_LIST.isEmpty()) {
				baseService.delete("com.tallera.qd.appinterface.delDeclareInfoByID_qlr",rParam);
			}
			// The parsed list replaces the JSON text in rParam, so the insert statement receives a
			// list of maps.
			rParam.put("qlrList",qlrList);
			LOG.info("权利人义务人信息："+rParam);
			baseService.insert("com.tallera.qd.appinterface.addDeclareQLRListInfo", rParam);
		}
		if(BL){
			// Both djh and olddjh are set to the same olddjh value.
			Map<String,Object> mParam = Maps.newHashMap();
			mParam.put("djh", olddjh);
			mParam.put("olddjh", olddjh);
			mParam.put("djlx", recObj.get("djlx"));
			baseService.update("com.tallera.qd.appinterface.editMailRelateDJH", mParam);
		}
		// On success the response is returned with no code set by this method.
		if(!BL){
			result.setCode(0);
			result.setMsg("信息保存失败，预约申请失败！请与后台管理员联系");
		}
		return result;
		}catch(Exception e) {
			LOG.info(e.getMessage());
			throw e;
		}
	}

	/**
	 * 获取或者保存附件文件夹信息
	 *
	 * @return
	 * @throws Exception 
	 */
	public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			Map<String, Object> params = (Map<String, Object>) param;
			// USERTYPE is converted to int and passed to AffixFlow together with the whole map.
			// The false flag differs from the true passed in ZBWDJQR_Flow.
			int usertype = Convert.toInt(params.get("USERTYPE"));
			AffixFlow affixFlow = new AffixFlow(usertype, param);
			return affixFlow.getOrsaveAffixDirByFlow(false);
		}catch (Exception e){
			result.setCode(0);
			result.setMsg("操作失败:"+e.getLocalizedMessage());
			throw e;
		}
	}

	/**
		 * 上传流程产生的电子件附件信息
		 * @return
		 * @throws Exception 
		 */
	public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception {
		// There is no local catch here, so any failure in the conversion or the upload reaches the
		// caller.
		Map<String, Object> params = (Map<String, Object>) param;
		int usertype = Convert.toInt(params.get("USERTYPE"));
		AffixFlow affixFlow = new AffixFlow(usertype, param);
		return affixFlow.uploadAffixByFlow();
	}
	
	
	public ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		Map<String,Object> cxxx = (Map<String,Object>)param;
		IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
		// yzzt=1 is written into the shared map before the count query, which reads it as a
		// parameter.
		cxxx.put("yzzt", 1);
		Map<String, Object> countTotalMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);
        // A missing YZNUM becomes "0" through the default, so the result is 0.
        int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"), "0"));//入库数量
		result.setData(count);
		return result;
	}

	public ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception {
		Map<String,Object> params = (Map<String,Object>)param;
		// The lower-case keys are copied to upper-case keys in the same map; Convert.toStr gives
		// null for a missing key.
		params.put("SLID", Convert.toStr(params.get("slid")));
		params.put("CODE", Convert.toStr(params.get("djlx")));
		params.put("NAME", Convert.toStr(params.get("lcmc")));
		params.put("BDCLX", Convert.toStr(params.get("bdclx")));

		// The service is chosen per request by findServiceImpl, unlike the fixed "appServiceImpl"
		// bean in ZBWDJQR_Flow.
		APP_Service app_service = (APP_Service) SpringBeanFactory.getBean(findServiceImpl((Map) param));//根据业务类型,将相关的信息推送到zz,dy...等子系统
		return app_service.sendInfotoBdc(params);
	}
	
}
