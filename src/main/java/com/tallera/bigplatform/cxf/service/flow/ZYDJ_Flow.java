/*
 * Implements the ZYDJ registration flow and, through getInstance, hands out related flow types
 * that are declared as ZYDJ_Flow. Every method reads its input from the single param object, cast
 * to a String-keyed map, and several methods write extra keys back into that same map. The methods
 * fetch house candidates, build the registration detail from two web-service queries plus a
 * database lookup, validate the application parts and store them locally under one SLID, handle
 * attachments through AffixFlow, and forward the result to the area's APP_Service bean. Areas that
 * isOtherSystem accepts are handed to the hghmApp_ServiceImpl bean instead of the area web
 * service.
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
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseInfoResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ParameterCheck;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.flow.extend.FqZjmBgdjZydj;
import com.tallera.bigplatform.cxf.service.flow.extend.GyJsydSyqJFwsyqZydj;
import com.tallera.bigplatform.cxf.service.flow.extend.TdjyZydj;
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

public class ZYDJ_Flow extends Flow implements FlowInterface {

	private static final Logger LOG = LoggerFactory.getLogger(ZBWDJ_Flow.class);


	/**
	 * Second half of the "process" lookup key in getInfoByFlow, joined after the registration type
	 * with a comma.
	 */
	private static String CQLY = "42" ;

	/**
	 * Shared request data for every method; each method casts it to Map<String,Object>, so a
	 * non-map argument fails with ClassCastException on first use.
	 */
	public final Object param;


	public ZYDJ_Flow(Object param) {
		this.param = param;
	}

	/**
	 * Picks the flow class by lclx: "ZYDJ" is matched ignoring case, the other codes must match
	 * their classCode exactly, and an unknown or null code throws ClassNotFoundException.
	 */
	public static ZYDJ_Flow getInstance(String lclx ,Object param)throws Exception{
		if("ZYDJ".equalsIgnoreCase(lclx)){
			return new ZYDJ_Flow(param);
		}else if (GyJsydSyqJFwsyqZydj.classCode.equals(lclx)){
			return new GyJsydSyqJFwsyqZydj(param);
		}else if (TdjyZydj.classCode.equals(lclx)){
			return new TdjyZydj(param);
		}else if (FqZjmBgdjZydj.classCode.equals(lclx)){
			return new FqZjmBgdjZydj(param);
		}else if (XJSPFZYDJ_Flow.classCode.equals(lclx)){
			return new XJSPFZYDJ_Flow(param);
		}else if (XJSPFZYDJQR_Flow.classCode.equals(lclx)){
			return new XJSPFZYDJQR_Flow(param);
		}else if (ZBWDJQR_Flow.classCode.equals(lclx)){
			return new ZBWDJQR_Flow(param);
		}else {
			throw new ClassNotFoundException("未发现此流程类型");
		}



	}

	/**
	 * 调用政务网房屋校验接口,并返回数据
	 */
	@Override
	public ServiceResponse<HouseCheckResult[]> getHouseCheckList() throws Exception {
		ServiceResponse<HouseCheckResult[]> result = new ServiceResponse();

		Map<String,Object> params = (Map<String,Object>)param;

		String lclx = Convert.toStr(params.get("lclx"));
		String yhmc = Convert.toStr(params.get("yhmc"));
		String zjhm = Convert.toStr(params.get("zjhm"));
		String areaCode = Convert.toStr(params.get("xzqdm"),"");

		// Other-system areas skip the web service entirely and return the delegate's response
		// unchanged.
		if(isOtherSystem(areaCode)){
			HghmApp_ServiceImpl hghmApp_ServiceImpl = SpringBeanFactory.getBean("hghmApp_ServiceImpl");
			return hghmApp_ServiceImpl.getHouseCheckListByFlow((Map<String,Object>)param);
		}
		wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
		//查询参数封装
		FwWhere fwWhere = new FwWhere(yhmc,zjhm);
		// The where map carries the user name and ID number from FwWhere plus the flow type lclx.
		Map<String,Object> where = fwWhere.put("lclx",
				lclx
		).build().createObject(Map.class);

		List<HouseCheckResult> houseCheckResults =  mhservice.getCheckHouseListByFLow(
				where
		);

		// A null or empty list leaves data unset but still reports success, with a message saying
		// no house was found.
		if(houseCheckResults!=null && !houseCheckResults.isEmpty()){
			result.setData(houseCheckResults.toArray(new HouseCheckResult[houseCheckResults.size()]));
			result.setMsg("数据获取成功！");
		}else{
			result.setMsg("数据获取成功！无房屋信息");
		}
		return result;

	}

	@Override
	public ServiceResponse getInfoByFlow() throws Exception {
		Map<String, Object> params = (Map<String, Object>) param;
		ServiceResponse<HouseInfoResult> result = new ServiceResponse();
		HouseInfoResult houseInfo = new HouseInfoResult();
		String areaCode = Convert.toStr(params.get("xzqdm"),"");

		if(isOtherSystem(areaCode)){
			HghmApp_ServiceImpl hghmApp_ServiceImpl = SpringBeanFactory.getBean("hghmApp_ServiceImpl");
			return hghmApp_ServiceImpl.getInfoByFlow((Map<String,Object>)param);
		}

		wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
		IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");

		String fwids = Convert.toStr(params.get("fwids"));

		//1.不动产登记操作

		//根据房屋id获取房屋不动产登记产权信息
		Map<String, String> searchMap = new HashMap<>();
		searchMap.put("reldjlx", Convert.toStr(params.get("djlx")));
		searchMap.put("fwids", fwids );
		searchMap.put("bdcqzmh", null );
		String searchParam = JSONUtil.stringify(searchMap);
		// The response is JSON with a "code" field and a "data" object whose "rows" holds the
		// house records.
		String fwinfo = mhservice.getFwInfo(searchParam);
		Map<String, Object> fwinfoMap = JSONUtil.parseMap(fwinfo);


		// Only code "200" continues; any other or missing code returns code 0 without calling the
		// second service.
		if ("200".equals(Convert.toStr(fwinfoMap.get("code"), ""))) {
			String djlx = Convert.toStr(params.get("djlx"));

			Map<String, Object> fwinfoMapdata = JSONUtil.parseMap(Convert.toStr(fwinfoMap.get("data"), null));
			List<Map<String, Object>> fwinfoList = JSONUtil.parseList(Convert.toStr(fwinfoMapdata.get("rows")));

			if (fwinfoList == null || fwinfoList.isEmpty()) {
				result.setCode(0);
				result.setMsg("不动产数据库获取不到" + fwids + "的房屋信息");
				return result;
			}
			// Only the first row is used when several houses match.
			Map<String, Object> fwInfoMap = JSONUtil.parseMap(Convert.toStr(fwinfoList.get(0), null));

			// h_dj is converted here, before reqDataHanlde adds derived keys to this same map, so
			// those keys never reach h_dj.
			houseInfo.setQysb_h_dj(JSON.parseObject(JSONUtil.stringify(fwInfoMap), GetDataListQysbHdj.class));

			//请求表
			Map<String, Object> reqInfoMap = reqDataHanlde(fwids, fwInfoMap, mhservice);
			try {
				String DJQL = "";
				String DJLX = "";
				Map<String, Object> djqlMap = MapUtil.newHashMap();
				//登记类型与产权来源
				djqlMap.put("process", djlx + "," + CQLY);
				djqlMap.put("busItemCode", "02_sqspb");
				Map<String, Object> qllxMap = baseService.selectOneDirect("com.tallera.qysb.regtype.regType.getConfigSqdjsy", djqlMap);
				DJQL = Convert.toStr(qllxMap.get("DJQL"));
				DJLX = Convert.toStr(qllxMap.get("DJLX"));

				reqInfoMap.put("djql", DJQL);
				reqInfoMap.put("djlx", DJLX);

			} catch (Exception e) {
				result.setMsg("查询登记事由失败1");
				// The exception is rethrown, so the caller sees the exception rather than this
				// response.
				throw e;
			}

			houseInfo.setQysb_req(JSON.parseObject(JSONUtil.stringify(reqInfoMap), GetDataListQysbReqList.class));

			//2. 查询权利信息与权利人
			String lclx = Convert.toStr(params.get("lclx"));
			// Second query, for the rights data and the right holders of the same houses.
			String strtdmj = mhservice.getQlrReqDataByFlow(fwids, lclx, djlx);
			Map<String, Object> inforMap = JSONUtil.parseMap(strtdmj);
			// The data field is parsed only after the code is checked.
			if ("200".equals(Convert.toStr(inforMap.get("code"), ""))) {
				Map<String, Object> lastData = JSONUtil.parseMap(inforMap.get("data").toString());
				Map<String, Object> lastDatareqmap = MapUtil.newHashMap();
				if (lastData.containsKey("reqmap")) {
					lastDatareqmap = JSONUtil.parseMap(lastData.get("reqmap").toString());//基本信息
					// Values under reqmap overwrite same-named keys taken from the house row, and
					// the req part is rebuilt from the merged map.
					reqInfoMap.putAll(lastDatareqmap);
					houseInfo.setQysb_req(JSON.parseObject(JSONUtil.stringify(reqInfoMap), GetDataListQysbReqList.class));
				}
				// With code 200, "qlrmaplist" must be present, since toString on a missing key
				// throws NullPointerException.
				houseInfo.setQysb_qlr(JSON.parseArray(lastData.get("qlrmaplist").toString(), GetDataListQysbQlrList.class));//权利人信息
			} else {
				result.setCode(0);
				result.setMsg("数据上手数据获取失败！");
			}
			//组装数据

			result.setData(houseInfo);
			result.setMsg("数据获取成功！");

		} else {
			result.setCode(0);
			result.setMsg("数据户信息获取失败！");
		}

		return result;
	}

	/**
	 * Works in place: reqInfoMap is the same map object as fwInfoMap, so every put also changes
	 * the caller's house map, and the result is that map.
	 */
	private Map<String, Object> reqDataHanlde(String fwids, Map<String, Object> fwInfoMap, wwmhservice mhservice) {
		Map<String, Object> reqInfoMap = fwInfoMap;
		reqInfoMap.put("YT1", Convert.toStr(fwInfoMap.get("TDYT")));

		reqInfoMap.put("YT", Convert.toStr(fwInfoMap.get("FWYT1")));

		reqInfoMap.put("YBDCQZH", Convert.toStr(fwInfoMap.get("YBDCQZH")));
		// QLXZ is copied into QLXZ1 before the next line overwrites QLXZ with FWXZ; swapping the
		// two lines would lose the original QLXZ.
		reqInfoMap.put("QLXZ1", Convert.toStr(fwInfoMap.get("QLXZ")));
		reqInfoMap.put("QLXZ", Convert.toStr(fwInfoMap.get("FWXZ")));
		//坐落
		reqInfoMap.put("ZL", Convert.toStr(fwInfoMap.get("HZL")));
		//权利类型
		reqInfoMap.put("QLLX", "4");
		//权利期限起止日期
		String kssj = Convert.toStr(fwInfoMap.get("KSSYNX"), "");
		String jssj = Convert.toStr(fwInfoMap.get("JSSYNX"), "");
		String trim = " ";
		// Both dates are needed, and each must contain a space, because only the text before the
		// first space is kept; "D1 T1" and "D2 T2" give "D1 起 D2 止 ".
		if (!(kssj.isEmpty() || jssj.isEmpty())) {
			String qx = kssj.substring(0, kssj.indexOf(trim)) +
					" 起 " +
					jssj.substring(0, jssj.indexOf(trim)) +
					" 止 ";
			reqInfoMap.put("QX", qx);
		}

		reqInfoMap.put("MJ", Convert.toStr(fwInfoMap.get("SCJZMJ")));
		//从房屋接口获取土地面积
		String gytdmj = mhservice.getTDMJfromHdj(fwids);
		Map<String, Object> gytdmjMap = JSONUtil.parseMap(gytdmj);
		Map<String, Object> gytdmjMapdata = JSONUtil.parseMap(gytdmjMap.get("data").toString());
		List<Map<String, Object>> lst = JSONUtil.parseList(gytdmjMapdata.get("rows").toString());
		// Only the first row is used; an empty rows list leaves MJ1 unset.
		if (lst != null && !lst.isEmpty()) {
			reqInfoMap.put("MJ1", Convert.toStr(lst.get(0).get("MJ1")));
		}

		reqInfoMap.put("MJXSSM", 1);

		//权利期限 填充
		reqInfoMap.put("QX", Convert.toStr(reqInfoMap.get("QLLXMC"), "") + " " + reqInfoMap.get("QX"));

		return reqInfoMap;
	}

	@Override
	public ServiceResponse sendInfoToBdc() throws Exception {
		// Upper-case copies are written into the caller's map and then sent with all the original
		// keys.
		Map<String,Object> params = (Map<String, Object>) param;

		params.put("SLID",Convert.toStr(params.get("slid")));
		params.put("CODE",Convert.toStr(params.get("djlx")));
		params.put("NAME",Convert.toStr(params.get("lcmc")));
		params.put("BDCLX",Convert.toStr(params.get("bdclx")));

		// The target bean is chosen from AREA by findServiceImpl.
		APP_Service app_service = SpringBeanFactory.getBean(findServiceImpl((Map<String,Object>)param));
		return app_service.sendInfotoBdc(params);
	}

	@Override
	public ServiceResponse saveInfoToLocationByFlow() throws Exception {

		ServiceResponse result = new ServiceResponse();

		IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");

		//整理整合信息表入参
		Map<String, Object> infoMap = (Map<String, Object>) param;

		//hdj
		Map<String, Object> qysb_h_dj = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbHdj"), null));
		// Each part arrives as a JSON string under its own key. The req part is read from
		// "getDataListQysbReqList" with a lower-case first letter, and map keys are
		// case-sensitive.
		qysb_h_dj.put("OID", "1");
		//列表
		List<Map<String, Object>> qysb_qlrlb = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrlbList"), null));

		//qlr
		List<Map<String, Object>> qysb_qlr = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrList"), null));

		//rec
		Map<String, Object> qysb_rec = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbRecList"), null));

		//req
		Map<String, Object> qysb_req = JSONUtil.parseMap(Convert.toStr(infoMap.get("getDataListQysbReqList"), null));

		// CNR joins the two holder names with "、"; with QLR2 "B" and QLR "A" it becomes "B、A".
		qysb_rec.put("CNR", qysb_req.get("QLR2") + "、" + qysb_req.get("QLR"));


		//单元表信息
		Map<String, Object> qysb_house_table = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbHouseTableList"), null));

		HashMap<String, Object> qysb_process = new HashMap<>();
		// SLID taken from the rec part keys every row saved here, including the process row and
		// the delete that runs before inserting.
		qysb_process.put("SLID", qysb_rec.get("SLID"));
		qysb_process.put("ZL", Convert.toStr(qysb_house_table.get("ZL"), ""));
		//预受理状态
		qysb_process.put("PROSTATE", 2);
		//登记类型 + 产权来源
		String djlx = Convert.toStr(qysb_req.get("DJLX"), "");
		String cqly = Convert.toStr(qysb_req.get("CQLY"), "");
		// REGTYPE is djlx alone when CQLY is empty, otherwise "djlx,cqly", as in "A,B".
		if (cqly.isEmpty()) {
			qysb_process.put("REGTYPE", djlx);
		} else {
			qysb_process.put("REGTYPE", djlx + "," + cqly);
		}

		qysb_process.put("LCMC", Convert.toStr(qysb_rec.get("LCMC"), ""));
		qysb_process.put("QLR", Convert.toStr(qysb_req.get("QLR"), ""));
		qysb_process.put("QLR2", Convert.toStr(qysb_req.get("QLR2"), ""));
		qysb_process.put("QXDM", Convert.toStr(qysb_req.get("QXDM"), ""));

		//xxlb
		Map<String, Object> qysb_xxlb = JSONUtil.parseMap(Convert.toStr(infoMap.get("userInfo"), null));

		//必填项校验
		ParameterCheck qysb_h_dj_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_h_dj), GetDataListQysbHdj.class)
				, "FWID", "BDCDYH", "HZL", "YSLH", "YBDCQZH");

		ParameterCheck qysb_qlrlb_check = null;
		// The loop variable shadows the param field inside the loop. Checking stops at the first
		// failing row, so only that row's message is kept.
		for (Map<String, Object> param : qysb_qlrlb) {
			qysb_qlrlb_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrlbList.class), "QLRMC", "ZJHM", "ZJZL", "QLRID", "BZ");
			if (!qysb_qlrlb_check.isAccess()) {
				break;
			}
		}

		ParameterCheck qysb_qlr_check = null;
		for (Map<String, Object> param : qysb_qlr) {
			qysb_qlr_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrList.class)
					, "QLRMC", "QLRLX", "ZJHM", "ZJZL", "DH", "GYFS", "QLRLX");
			if (!qysb_qlr_check.isAccess()) {
				break;
			}
		}

		ParameterCheck qysb_rec_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_rec), GetDataListQysbRecList.class)
				, "DJLX", "SYZDZHDM", "YWTZBS", "YSLH", "AUTO_BZ");

		ParameterCheck qysb_req_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_req), GetDataListQysbReqList.class)
				, "QXDM", "YBDCQZH", "QDJG", "SQFBCZ", "DJYY", "CQLY", "MJXSSM");

		// Failures are reported in a fixed order: h_dj, qlrlb, qlr, rec, req; only the first
		// failure is returned.
		if (!qysb_h_dj_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_h_dj : " + qysb_h_dj_check.getMsg());
			return result;
		}

		// If the qlrlb list is empty the loop never runs, the check stays null and the list is
		// reported as empty; the same holds for qysb_qlr below.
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
		try {
			//保存之前删除已有字段 防止主键冲突
			baseService.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", qysb_rec.get("SLID")));
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_h_dj", qysb_h_dj);
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_qlrlb"
					, MapUtil.of("qysb_qlrlb", qysb_qlrlb));
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_qlr"
					, MapUtil.of("qysb_qlr", qysb_qlr));
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_rec", qysb_rec);
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_req", qysb_req);
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_house_table", qysb_house_table);
			ins += (Integer) baseService.insert("com.tallera.qd.hsapp.insertQysb_xxlb_table", qysb_xxlb);

			ins += (Integer) baseService.insert("com.tallera.qd.appinterface.insertQysb_process", qysb_process);


			// The threshold compares the total of the eight returned counts: one row per statement
			// gives exactly 8, and list inserts can add more.
			if (ins >= 8) {
				result.setData(qysb_rec.get("SLID"));
				result.setMsg("新增成功【" + ins + "】条.");
			} else {
				// A short total removes everything saved under the SLID again, so no partial
				// application remains.
				baseService.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", qysb_rec.get("SLID")));
				result.setCode(0);
				result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
			// Exceptions from the delete or the inserts are rethrown after the message is set; no
			// cleanup delete runs on this path.
			throw e;
		}


		return result;
	}

	@Override
	public ServiceResponse getOrsaveAffixDirByFlow() throws Exception {

		ServiceResponse result = new ServiceResponse();

		try {
			Map<String, Object> params = (Map<String, Object>) param;

			// USERTYPE must be present and numeric; otherwise the conversion or its unboxing
			// throws, which the catch reports and rethrows.
			int usertype = Convert.toInt(params.get("USERTYPE"));
			
			AffixFlow affixFlow = new AffixFlow(usertype , param);

			return affixFlow.getOrsaveAffixDirByFlow(true);

		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
			throw e;
		}
	}

	@Override
	public ServiceResponse uploadAffixByFlow() throws Exception {
		Map<String,Object> params = (Map<String, Object>) param;
		int usertype = Convert.toInt(params.get("USERTYPE"));

		AffixFlow affixFlow = new AffixFlow(usertype,param);

		return affixFlow.uploadAffixByFlow();
	}

	@Override
	public ServiceResponse getYzztByFlow() throws Exception {
		ServiceResponse result = new ServiceResponse();
		Map<String, Object> cxxx = (Map<String, Object>) param;
		IBaseRoutingService baseService = SpringBeanFactory.getBean("baseService");

		// yzzt=1 is written into the shared param map and stays there for later calls.
		cxxx.put("yzzt",1);
		Map<String,Object> countTotalMap = (Map<String,Object>) baseService.selectOneDirect(
				"com.tallera.qd.appinterface.getYzztBySlid"
				,cxxx
		);
		// A missing YZNUM counts as 0.
		int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"),"0"));

		result.setData(count);

		return result;
	}

	/**
	 * Copies only the fields declared on the object's own runtime class, not inherited ones, keyed
	 * by field name; null input gives an empty map, and a reflection failure is logged and
	 * rethrown.
	 */
	public static Map<String, Object> object2Map(Object obj) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		if (obj == null) {
			return map;
		}
		Class clazz = obj.getClass();
		Field[] fields = clazz.getDeclaredFields();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				map.put(field.getName(), field.get(obj));
			}
			return map;
		} catch (Exception e) {
			LOG.error("object转化map错误：", e);
			throw e;

		}

	}

	@Override
	public String findServiceImpl(Map<String, Object> param) {
		// AREA "xx" selects bean "xxApp_ServiceImpl"; a null map or an empty or missing AREA keeps
		// "appServiceImpl".
		String beanServiceName =  "appServiceImpl";
		if (param != null) {
			String area = Convert.toStr(param.get("AREA"), "");
			if (!"".equals(area)) {
				beanServiceName = area + "App_ServiceImpl";
			}
		}
		return beanServiceName;
	}


}
