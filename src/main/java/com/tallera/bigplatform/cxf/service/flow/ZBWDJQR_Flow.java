/*
 * Subclass of ZYDJ_Flow that overrides the house check, information, push, attachment and count
 * operations, and keeps the inherited param map. getHouseCheckList reads local house rows. Unless
 * isOtherSystem claims the area, it asks the area's wwmhservice about the same units by DYID, then
 * merges the returned status fields into the local rows by BDCDYH through excuteFwDjxx. The
 * attachment methods pass the true flag to AffixFlow and turn failures into code 0 responses
 * rather than throwing. sendInfoToBdc always uses the appServiceImpl bean, and
 * saveInfoToLocationByFlow returns null.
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

public class ZBWDJQR_Flow extends ZYDJ_Flow {

	public ZBWDJQR_Flow(Object param) {
        super(param);
    }

	/*************实现大数据通用接口***********************/


	//接口标识号
	@SuppressWarnings("unused")
	public static String classCode = "ZBWDJQRZYDJ";

	public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckList() {
		IRoutingCoreDao coreDao = (IRoutingCoreDao) SpringBeanFactory.getBean("coreDao");
		ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse();
		try {
			Map<String, Object> params = (Map<String, Object>) param;
			// The area code defaults to "" when xzqdm is absent. It selects the web service client
			// and also decides the isOtherSystem branch.
			String areaCode = Convert.toStr(params.get("xzqdm"), "");
			// The client is obtained before the branch, so it is fetched even on the isOtherSystem
			// path, which does not use it.
			wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
			// bz=0 is written into the shared map before the query, which reads it as a parameter.
			params.put("bz", "0");
			List<ParameterAndResult.HouseCheckResult> lst = coreDao.selectList("com.tallera.qd.appinterface.getAppHDJ", params);
			// For areas handled by another system, the local rows are returned as they are, with
			// no external lookup.
			if (isOtherSystem(areaCode)) {
				result.setData(lst.toArray(new ParameterAndResult.HouseCheckResult[lst.size()]));
				result.setMsg("数据获取成功！");
				return result;
			} else if (!lst.isEmpty()) {
				ParameterAndResult.HouseCheckParameter parameter = new ParameterAndResult.HouseCheckParameter();//查房信息
				for (ParameterAndResult.HouseCheckResult houseCheckResult : lst) {
					// Each id is appended as ,'id', and substring(1) then drops the leading comma.
					// With an empty starting fwid and ids A and B, this gives 'A','B'.
					parameter.setFwid(parameter.getFwid() + "," + "'" + houseCheckResult.getDYID() + "'");
				}
				parameter.setFwid(parameter.getFwid().substring(1));
				List<ParameterAndResult.HouseCheckResult> houseCheckResults = mhservice.getCheckHouseInfoByFwid(parameter);
                // The merge runs only when the external call returned rows; otherwise the local
                // rows go back unchanged.
                if(houseCheckResults != null && !houseCheckResults.isEmpty()){
					excuteFwDjxx(lst, houseCheckResults);
				}
				result.setData(lst.toArray(new ParameterAndResult.HouseCheckResult[lst.size()]));
				result.setMsg("数据获取成功！");
			} else {
				result.setMsg("数据获取成功！无房屋信息");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg(e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * For each local row, the first external row with an equal BDCDYH wins because of the break.
	 * BDCCQ is then set to "1" and seven status fields are copied from it. Local rows with no
	 * match keep their values.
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
					break;
				}
			}
		}
	}

	public ParameterAndResult.ServiceResponse getInfoByFlow() {
		IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			Map<String, Object> info = new HashMap();
			// All four reads use the same param. The lists go under BDCXX and QLRXX, and the
			// single records under REQXX and RECXX.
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
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg(e.getLocalizedMessage());
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse sendInfoToBdc() throws Exception {
		Map<String, Object> params = (Map<String, Object>) param;
		params.put("SLID", Convert.toStr(params.get("slid")));
		params.put("CODE", Convert.toStr(params.get("djlx")));
		params.put("NAME", Convert.toStr(params.get("lcmc")));
		params.put("BDCLX", Convert.toStr(params.get("bdclx")));

		APP_Service app_service = (APP_Service) SpringBeanFactory.getBean("appServiceImpl");//根据业务类型,将相关的信息推送到zz,dy...等子系统
		return app_service.sendInfotoBdc(params);
	}

	public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow() throws Exception {
		return null;
	}

	/**
	 * Failures return a code 0 response instead of throwing, unlike the YGSPFYGDJ_Flow version.
	 */
	public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow() {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			Map<String, Object> params = (Map<String, Object>) param;
			int usertype = Convert.toInt(params.get("USERTYPE"));
			AffixFlow affixFlow = new AffixFlow(usertype, param);
			return affixFlow.getOrsaveAffixDirByFlow(true);
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
			return result;
		}
	}

	/**
	 * Same catch-and-return pattern as getOrsaveAffixDirByFlow, so an upload failure never reaches
	 * the caller as an exception.
	 */
	public ParameterAndResult.ServiceResponse uploadAffixByFlow() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			Map<String, Object> params = (Map<String, Object>) param;
			int usertype = Convert.toInt(params.get("USERTYPE"));
			AffixFlow affixFlow = new AffixFlow(usertype, param);
			return affixFlow.uploadAffixByFlow();
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
			return result;
		}
	}

	public ParameterAndResult.ServiceResponse getYzztByFlow() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		Map<String,Object> cxxx = (Map<String,Object>)param;
		IBaseRoutingService baseService = (IBaseRoutingService) SpringBeanFactory.getBean("baseService");
		// yzzt=1 is written into the shared map, and the count falls back to 0 when YZNUM is
		// absent.
		cxxx.put("yzzt", 1);
		Map<String, Object> countTotalMap = (Map<String, Object>) baseService.selectOneDirect("com.tallera.qd.appinterface.getYzztBySlid", cxxx);
		int count = Integer.parseInt(Convert.toStr(countTotalMap.get("YZNUM"), "0"));//入库数量
		result.setData(count);
		return result;
	}
}
