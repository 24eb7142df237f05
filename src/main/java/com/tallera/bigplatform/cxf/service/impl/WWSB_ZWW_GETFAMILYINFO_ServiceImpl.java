/*
 * Spring service that runs mapped database statements for family member and holder records. It
 * also forwards a holder list to a remote service chosen by district code. Each method builds a
 * fresh ServiceResponse and catches exceptions from the database and remote calls, logging them,
 * so the caller still gets a response object. Only saveFamilyInfo and getZwwFwtcInfo set code 0 on
 * failure; the list and delete methods leave the response's defaults in place when an exception
 * occurs.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.convert.Convert;

import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("wwsbZwwGetfamilyInfoServiceImpl")
public class WWSB_ZWW_GETFAMILYINFO_ServiceImpl{

	 private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_GETFAMILYINFO_ServiceImpl.class);

	 @Autowired
	 private IRoutingCoreDao coreDao;
	 
	public ParameterAndResult.ServiceResponse getFamilyInfoList(Map<String,Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		try {
			List<Map<String,Object>> getFamilyInfoList = coreDao.selectList("com.tallera.qd.zwwGetInfo.getFamilyInfoList",param);
			result.setData(getFamilyInfoList);
		} catch (Exception e) {
			LOG.error("getFamilyInfoList:",e);
		}
		return result;
	}

	
	
	public ParameterAndResult.ServiceResponse saveFamilyInfo(Map<String,Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		try {
			// Success is judged by the affected row count: any positive count is reported as
			// saved, and 0 gives a failure message without an error code.
			int i = coreDao.insert("com.tallera.qd.zwwGetInfo.saveFamilyInfo",param);
			if(i>0) {
				result.setMsg("保存成功！");
			}else {
				result.setMsg("保存失败！");
			}
		} catch (Exception e) {
			LOG.error("saveFamilyInfo:",e);
			result.setCode(0);
			result.setMsg("保存失败！");
		}
		return result;
	}



	public ParameterAndResult.ServiceResponse getQlrList(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		try {
			// Same query pattern as getFamilyInfoList, but it uses a separate statement.
			List<Map<String,Object>> getFamilyInfoList = coreDao.selectList("com.tallera.qd.zwwGetInfo.getQlrList",param);
			result.setData(getFamilyInfoList);
		} catch (Exception e) {
			LOG.error("getFamilyInfoList:",e);
		}
		return result;
	}



	public ParameterAndResult.ServiceResponse removeJtcy(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		try {
			// removeJtcy and removeQlrk report success by deleted row count; unlike
			// saveFamilyInfo, an exception here leaves the message unset.
			int i = coreDao.delete("com.tallera.qd.zwwGetInfo.removeJtcy",param);
			if(i>0) {
				result.setMsg("删除成功！");
			}else {
				result.setMsg("删除失败！");
			}
		} catch (Exception e) {
			LOG.error("removeJtcy:",e);
		}
		return result;
	}



	public ParameterAndResult.ServiceResponse removeQlrk(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		try {
			int i = coreDao.delete("com.tallera.qd.zwwGetInfo.removeQlrk",param);
			if(i>0) {
				result.setMsg("删除成功！");
			}else {
				result.setMsg("删除失败！");
			}
		} catch (Exception e) {
			LOG.error("removeQlrk:",e);
		}
		return result;
	}



	public ParameterAndResult.ServiceResponse getZwwFwtcInfo(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result=new ParameterAndResult.ServiceResponse();
		// The district code picks which remote service endpoint is used.
		String qxdm = Convert.toStr(param.get("QXDM"));
		try {
			List<Map<String, Object>> qlrlist = coreDao.selectList("com.tallera.qd.zwwGetInfo.qlrJtcyList",param);
			wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
			// Sends the queried list as a JSON string and expects a JSON reply whose "code" is
			// "200" on success, with "data" holding a JSON list.
			String str = whservice.getZwwFwtcInfo(JSONUtil.stringify(qlrlist));
			Map<String, Object> rtnMap = JSONUtil.parseMap(str);
			// A missing code becomes an empty string, so it falls into the failure branch.
			if("200".equals(Convert.toStr(rtnMap.get("code"),""))){
				List<Map<String, Object>> rtnData = JSONUtil.parseList(Convert.toStr(rtnMap.get("data")));
				result.setData(rtnData);
				result.setMsg("获取数据成功！");
			}else{
				result.setCode(0);
				result.setMsg("获取数据失败！");
			}
		} catch (Exception e) {
			LOG.error("getZwwFwtcInfo错误：",e);
			result.setCode(0);
			result.setMsg("获取数据失败！");
		}

		return result;
	}
}
