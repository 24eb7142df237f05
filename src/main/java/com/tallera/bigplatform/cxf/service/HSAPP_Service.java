package com.tallera.bigplatform.cxf.service;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import java.util.Map;

import javax.jws.WebService;

/**
 * JAX-WS endpoint interface in the same namespace as APP_Service. Both declare deleteInfo(String
 * slid). Results come wrapped in ParameterAndResult.ServiceResponse, except deleteInfo, which
 * returns nothing. saveYwInfoentity takes a typed YwInfo, while saveYwInfo takes a JSON string
 * instead. The postmail methods look records up by postal acceptance number or electronic
 * acceptance number.
 */
@WebService(name = "HSAPP_Service", targetNamespace = "http://impl.service.cxf.bigplatform.tallera.com/")
public interface HSAPP_Service {


	/**
	 * 获取在线登记类型
	 * 
	 * @return
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.AppDjlxResult[]> getAppDjlx();

	/**
	 * 根据slid获取审批信息集合
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckList(Map<String, Object> param);

	/**
	 * 根据slid获取房屋信息
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse getHouseInfo(Map<String, Object> param);

	/**
	 * 保存业务信息
	 * 
	 * @param ywxx
	 * @return
	 */
	ParameterAndResult.ServiceResponse saveYwInfoentity(ParameterAndResult.YwInfo ywxx);
	/**
	 * 保存业务信息（Json）
	 * 
	 * @param ywxxJson
	 * @return
	 */
	ParameterAndResult.ServiceResponse saveYwInfo(String ywxxJson);

	/**
	 * 删除现场申请信息
	 * 
	 * @param slid
	 * @throws Exception
	 */
	void deleteInfo(String slid) throws Exception;

	/**
	 * 获取最大权利人id
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.AppQlrIdResult[]> getNewQlrId(Map<String, Object> param);

	/**
	 * 获取业务信息
	 * 
	 * @param slid
	 * @return
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.YwInfo> getInfo(String slid);

	/**
	 * 保存线下步骤信息
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse saveXwblInfo(Map<String, Object> param);

	/**
	 * 保存CnrandCrsj信息
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse saveCnrandCrsj(Map<String, Object> param);

	/**
	 * 获取我的申请信息
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse getMyshenqing(Map<String, Object> param);

	/**
	 * 设置支付状态
	 * 
	 * @param zfzt
	 * @return
	 */
	ParameterAndResult.ServiceResponse setZfzt(String zfzt);

	/**
	 * 预支付
	 * 
	 * @param params
	 * @return
	 */
	ParameterAndResult.ServiceResponse prePayment(Map<String, Object> params);

	/**
	 * 邮递获取支付状态
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse getPayStatus(Map<String, Object> param);

	/**
	 * 获取电子证照信息
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse<String> getDzzz(Map<String, Object> param);

	/**
	 * 更新邮递状态
	 * 
	 * @param param
	 * @return
	 */
	ParameterAndResult.ServiceResponse<Boolean> updatePostZt(Map<String, Object> param);

	/**
	 * 保存邮递到本地表具体信息
	 * 
	 * @param params
	 * @return
	 */
	ParameterAndResult.ServiceResponse savePostmailDetail(Map<String, Object> params);

	/**
	 * 根据邮递业务受理编号或电子受理单编号获取申请信息
	 * 
	 * @param params
	 * @return
	 */
	ParameterAndResult.ServiceResponse getPostmailBh(Map<String, Object> params);

	/**
	 * 根据电子受理单编号获取邮递到本地表具体信息
	 * 
	 * @param params
	 * @return
	 */
	ParameterAndResult.ServiceResponse getPostmailDetail(Map<String, Object> params);
}
