/*
 * Spring service behind a user's application and appointment pages. It lists applications,
 * business types and orders, queries progress from a remote service, changes an application's
 * state and cancels orders. Database work goes through mapped statements of the routing DAO.
 * Remote work goes through a service chosen by district code and through a WWSB_ZWW_ServiceImpl
 * created with new. Most failures are logged, and the caller still receives a ServiceResponse,
 * often with only a message set.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.convert.Convert;

import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("wwsbZwwMyapplicationServiceImpl")
public class WWSB_ZWW_MYAPPLICATION_ServiceImpl{

	 private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_MYAPPLICATION_ServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDao;

	public ParameterAndResult.ServiceResponse getApplicationList(Map<String,Object> paramMap) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			List<Map<String,Object>> applicationList = coreDao.selectList("com.tallera.qd.zwwMyapplication.getApplicationList",paramMap);
			result.setData(applicationList);
		} catch (Exception e) {
			LOG.error("getApplicationList:",e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse checkProgress(Map<String,String> param){
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		// The district code comes from the "CODE" entry; the service lookup runs before the try,
		// so a failure there reaches the caller.
		String qxdm = Convert.toStr(param.get("CODE"));
		wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
		try {
			String rtnStr = whservice.checkProgress(JSONUtil.stringify(param));
			Map<String,Object> rtnMap = JSONUtil.parseMap(rtnStr);
			// Any reply code other than "200" returns the response empty, with no message.
			if(!"200".equals(Convert.toStr(rtnMap.get("code"),""))){
				return result;
			}
			Map<String,Object> dataMap = JSONUtil.parseMap(Convert.toStr(rtnMap.get("data")));
			result.setData(dataMap);
		} catch (Exception e) {
			result.setMsg("查询不动产错误，请联系相关开发人员！");
			LOG.error("checkProgress:",e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse updatePorstate(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		Map<String,Object> resMap = Maps.newHashMap();
		// param must hold a JSON list under "data" with at least one element; this parsing is
		// outside the try, so a missing or empty list throws to the caller.
		List<Map<String,Object>> data = JSONUtil.parseList(param.get("data").toString());
		Map<String,Object> paramMap = data.get(0);
		String isopenform=Convert.toStr(param.get("isopenform"));
		String pro_state="7";
		String msg="作废";

		// The default action is void, with state "7" and status 3; a type of "ch" switches to
		// withdrawal, with state "1" and status 1.
		resMap.put("status",3);
		Map m = new HashMap();
		if("ch".equals(Convert.toStr(param.get("type")))){
			pro_state="1";
			msg="撤回";
			resMap.put("status",1);
		}
		m.put("pro_state",	pro_state);
		// param is copied in after pro_state, so a "pro_state" key in param replaces the chosen
		// value.
		m.putAll(param);
		try {
			int i = coreDao.update("com.tallera.qd.zwwMyapplication.updatePorstate",m);
			if(i > 0) {
				result.setMsg(msg+"成功！");
			}else {
				result.setMsg(msg+"失败！");
			}
			// The upload fields come from the first element of the "data" list.
			resMap.put("SXBM",Convert.toStr(paramMap.get("ZWWSXBM")));
			resMap.put("NAME",Convert.toStr(paramMap.get("LCMC")));
			resMap.put("ZWWZDY",Convert.toStr(paramMap.get("ZWWZDY")));

			// The upload runs only when isopenform is "1", whatever the row count of the update
			// above.
			if("1".equals(isopenform)){
				// The instance is built with new, so it is not the Spring-managed bean.
				ParameterAndResult.ServiceResponse zwwresult = new WWSB_ZWW_ServiceImpl().uploadZww(resMap);
				if("200".equals(Convert.toStr(zwwresult.getCode()))){
					Map mm = JSONUtil.parseMap(Convert.toStr(zwwresult.getData()));
					// On a "200" reply the data is a JSON map whose "lsnum" entry holds a JSON
					// list; its first item is stored back as ZWWSLID and saved with param.
					List lm = JSONUtil.parseList(Convert.toStr(mm.get("lsnum")));
					String zwwslid= lm.get(0).toString();
					param.put("ZWWSLID",zwwslid);
					coreDao.update("com.tallera.qd.zwwQysbYw.updateZwwslid",param);
				}
			}
		} catch (Exception e) {
			LOG.error("updatePorstate:",e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse getYwlxList() {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			// This query runs with no parameters.
			List<Map<String,Object>> resList = coreDao.selectList("com.tallera.qd.zwwMyapplication.getYwlxList",null);
			result.setData(resList);
		} catch (Exception e) {
			LOG.error("getYwlxList:",e);
		}
		return result;
	}


	public ParameterAndResult.ServiceResponse getOrderList(Map<String,Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		Map m = new HashMap();
		try {
			// Needs a request bound to the current thread; otherwise getRequestAttributes returns
			// null and the resulting exception is only logged.
			ServletRequestAttributes ra =(ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
			HttpServletRequest request = ra.getRequest();
			NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
			AffixOperaterUtil.getConfig(affixManager);
			// Base URL for image links: scheme, host, port and context path, followed by
			// "/AFFIX/".
			String path = request.getScheme() +"://"+ request.getServerName() +":"+ request.getServerPort() + request.getContextPath() + "/AFFIX/";
			WWSB_ZWW_ServiceImpl wwsb_zww_service = new WWSB_ZWW_ServiceImpl();
			String sfkqewm = wwsb_zww_service.getUrl("sfkqewm");
			List<Map<String,Object>> myOderList = coreDao.selectList("com.tallera.qd.zwwMyapplication.getOrderList",param);
			// Image links are added only when the "sfkqewm" setting is "1"; each link is the base
			// URL plus wwsb/<YYH>/<ID>.png, with missing values as empty text.
			if(!myOderList.isEmpty() && ("1").equals(sfkqewm)){
				for(Map<String,Object> map:myOderList){
					String imagePath = "wwsb/"+Convert.toStr(map.get("YYH"),"")+"/"+Convert.toStr(map.get("ID"),"")+".png";
					imagePath = path + imagePath;
					map.put("imagePath",imagePath);
				}
			}
			// The setting is returned with the list so the caller knows whether image links were
			// added.
			m.put("sfkqewm",sfkqewm);
			m.put("myOderList",myOderList);
			result.setData(m);
		} catch (Exception e) {
			LOG.error("getOrderList:",e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse cancelMyOrder(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		try {
			// A positive updated row count reports success; an exception leaves the message unset.
			int i = coreDao.update("com.tallera.qd.zwwMyapplication.cancelMyOrder",param);
			String msg="";
			if(i > 0) {
				msg=("预约取消成功！");
			}else {
				msg=("预约取消失败！");
			}
			result.setMsg(msg);
		} catch (Exception e) {
			LOG.error("cancelMyOrder:",e);
		}
		return result;
	}
	
	
}
