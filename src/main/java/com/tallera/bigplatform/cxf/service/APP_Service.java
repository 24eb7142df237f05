package com.tallera.bigplatform.cxf.service;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import java.util.Map;

import javax.jws.WebService;

/**
 * JAX-WS endpoint interface. The targetNamespace must match the WSDL for clients to bind. Most
 * operations take a Map whose keys are listed in each method's comment. Every operation except
 * insertCxLog, doGetZwwSlidFromzww and deleteInfo wraps its result in
 * ParameterAndResult.ServiceResponse; those three return an int, a String and nothing. The ByFlow
 * and Spf variants repeat older operations with different parameters, so the two are not
 * interchangeable. HSAPP_Service declares the same deleteInfo(String slid).
 */
@WebService(name = "APP_Service", targetNamespace = "http://impl.service.cxf.bigplatform.tallera.com/")
public interface APP_Service {

	/**
	 * 根据slid获取登记类型别名
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse getDjlxAliasByDjlx(
			Map<String, Object> param) throws Exception;

	/**
	 * 根据证件号码获取抽档证明号
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse getCdzmByZjhm(
			Map<String, Object> param);

	/**
	 * 根据证件号码获取抽档证明号图片
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse getCdzmPngByZjhm(
			Map<String, Object> param);

	/**
	 * 获取区域树
	 * 
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse getAreaTree();

	/**
	 * 根据证件号码获取房屋信息
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse getFwInfoByZjhm(
			Map<String, Object> param);

	/**
	 * 发送信息到不动产系统
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse sendInfotoBdc(
			Map<String, Object> param) throws Exception;


	/**
	 * 删除现场申请信息
	 * 
	 * @param slid
	 * @throws Exception
	 */
	void deleteInfo(String slid) throws Exception;

	/**
	 * 保存审批信息到本地
	 * 
	 * @param slid
	 * @param djlx
	 * @param sjsj
	 * @param dqhj
	 * @param bdcqzh
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 */
	ParameterAndResult.ServiceResponse saveInfoToLocation(String slid, String djlx,
			String sjsj, String dqhj, String bdcqzh);

	/**
	 * 根据步骤序号获取审批信息集合
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse<
	 * com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult[]>
	 * @throws Exception
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlow(
			Map<String, Object> param) throws Exception;

	/**
	 * 获取审批信息集合中间业务系统
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse<
	 * com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult[]>
	 * @throws Exception
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlowSpf(
			Map<String, Object> param) throws Exception;

	/**
	 * 发送信息到不动产系统
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 * @throws Exception
	 */
	ParameterAndResult.ServiceResponse sendInfotoBdcByFlow(
			Map<String, Object> param) throws Exception;


	/**
	 * 保存审批信息到本地
	 * 
	 * @param param
	 * @return com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse
	 * @throws Exception
	 */
	ParameterAndResult.ServiceResponse saveInfoToLocationByFlow(
			Map<String, Object> param) throws Exception;

	/**
	 * @description 调用不动产接口判断摇证状态是否完成
	 * @param param
	 * <br>slid  string类型，必传，受理编号
	 * 	   	   例 ： 15010602790223
	 * <br>  	
	 * @return
	 */
	ParameterAndResult.ServiceResponse getYzztByFlow(Map<String, Object> param)
			throws Exception;

	/**
	 * @description 根据步骤更新现场申请信息状态
	 * @param param
	 * <br>slid  string类型，必传，受理编号
	 * 	   	   例 ： 15010602790223
	 * <br>currentstep string类型，必传，当前步骤
	 * 	   	       例 ：申请已提交、身份已识别......(详见表APPDJLC)
	 * @return
	 */
	ParameterAndResult.ServiceResponse updateXxlbBySlid(Map<String, Object> param)
			throws Exception;

	/**
	 * @description 获取10位随机证号。
	 * @return
	 */
	ParameterAndResult.ServiceResponse getNewCdzmh() throws Exception;

	/**
	 * @description 根据cxid获取证明号图片
	 * @param param
	 * <br> cxid string类型，必传，查询编号
	 * 	   	   例 ：26DF1ED8-D6AF-0B44-CE6F-4C89EA1F680F
	 * @return
	 */
	ParameterAndResult.ServiceResponse getCdzmPngByCxid(Map<String, Object> param)
			throws Exception;

	/**
	 * @description 插入log日志 mobiscanlog
	 * @param param
	 * <br> zjlx string类型，必传，证件类型
	 * 	   	   例 ：01
	 * <br> zjhm string类型，必传，证件号码
	 * <br> qlrmc string类型，必传，权利人名称
	 * <br> code string类型，必传，手机端编号
	 * 	   	   例 ：S0000099
	 * <br> ip string类型，必传，ip
	 * <br> clientid string类型，必传，手机端编号
	 * 	   	   例 ：S0000099
	 * <br> scantime string类型，非必传，扫描时间
	 * 	   	  例 ：2015-01-30
	 * <br> sqrmc string类型，非必传，申请人名称
	 * 	   	  例 ：张三
	 * <br> qx string类型，非必传，权限
	 * 	   	  例 ：11
	 * @return
	 */
	int insertCxLog(Map<String, Object> param) throws Exception;

	/**
	 * @description 根据步骤序号获取查询信息集合中间业务系统
	 * @param param
	 * <br>PAGENO string类型，非必传，页码
	 * 	   	   例 ：2
	 * <br>PAGESIZE string类型，非必传，分页数
	 * 	   	  例 ：10
	 * <br>qlrmc string类型，必传，权利人名称
	 * <br>zjhm string类型，必传，证件号码
	 * <br>fjm string类型，非必传，符记码
	 * 	   	   例 ：VPZR223C
	 * <br>bdcdah string类型，非必传，不动产档案号
	 * 	   	    例 ：201406050852360280001
	 * @return
	 */
	ParameterAndResult.ServiceResponse<ParameterAndResult.YwInfo> getInfoByFlow(Map<String, Object> param)
			throws Exception;

	/**
	 * @description 房屋一致性检查
	 * @param param
	 * <br>YWH string类型
	 * <br>QLRMC string类型
	 * <br>QLRZJHM string类型
	 * @return
	 */
	ParameterAndResult.ServiceResponse checkFwxxAndRelate(Map<String, Object> param)
			throws Exception;
	/**
	 * @description 根据申请人信息向政务网取号
	 * @param param
	 * <br>SQRZJLX string类型，不可为空，申请人证件类型
	 * 	   	   例 ：1
	 * <br>SQRZJHM string类型，不可为空，申请人证件号码
	 * <br>SQRMC string类型，不可为空，申请人名称
	 * 	   	  例 ：张三
	 * @return
	 */
	String doGetZwwSlidFromzww(Map<String, Object> param)
			throws Exception;
	/**
	 * @description 根据证件号码获取查询信息
	 * @param parameterMap
	 * @return
	 */
	ParameterAndResult.ServiceResponse getMyCxList(Map<String, Object> parameterMap) throws Exception;


	/**
	 * @description 根据父注销申请ID获取子注销申请,注:现仅限查封注销
	 * @param parameterMap
	 * @return
	 */
	ParameterAndResult.ServiceResponse getJdcx(Map<String, Object> parameterMap);

	/**
	 * @return
	 * @Description (查询收件箱消息)
	 */
	ParameterAndResult.ServiceResponse queryInboxMessage(Map<String, Object> parameterMap) throws Exception;

	/**
	 * @Description (房屋一致性检查)
	 * @return
	 */
	ParameterAndResult.ServiceResponse checkFwxxAndRelateSpf(Map<String, Object> parameterMap);
}
