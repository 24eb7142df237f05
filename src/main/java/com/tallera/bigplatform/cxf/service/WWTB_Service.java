package com.tallera.bigplatform.cxf.service;

import com.tallera.ResponseBean;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService(name = "WWTB_Service", targetNamespace = "http://service.cxf.bigplatform.tallera.com/")
public interface WWTB_Service {

	/**
	 * 根据slid获取采集的图片信息集合
	 *
	 * @param slid
	 * @return java.lang.String
	 */
	@WebMethod
	public String ZipFile(@WebParam(name = "slid") String slid);
	/**
	 * 根据slid获取退件的图片信息集合
	 *
	 * @param slid
	 * @return java.lang.String
	 */
	@WebMethod
	public String ZipRxFile(@WebParam(name = "slid") String slid);

	/**
	 * 根据slid获取采集的产调申请图片信息集合
	 *
	 * @param slid
	 * @return java.lang.String
	 */
	@WebMethod
	public String ZipFileCDSQ(@WebParam(name = "slid") String slid);

	/**
	 * 根据图片地址获取图片数据流
	 *
	 * @param path
	 * @return byte[]
	 */
	@WebMethod
	public byte[] download(@WebParam(name = "path") String path);

	/**
	 * 根据特定的slid从ftp上获取所有图片
	 *
	 * @param slid
	 * @return
	 */
	@WebMethod
	public String previewUploadPicList(@WebParam(name = "slid") String slid);

	/**
	 * 根据特定的affixid从ftp上获取此附件ID代表的图片
	 *
	 * @param affixID
	 * @return
	 */
	@WebMethod
	public String previewUploadPic(@WebParam(name = "affixID") String affixID);

	/**
	 * 调接口通知操作结果
	 *
	 * @param slid
	 * @param yy
	 * @param pro_state
	 * @return java.lang.String
	 */
	@WebMethod
	public String QYSB_LCTH(@WebParam(name = "slid") String slid,
							@WebParam(name = "yy") String yy,
							@WebParam(name = "pro_state") String proState);

	/**
	 * 查询单条信息
	 * 调用方法 com.tallera.bizserver.cxf.service.impl.WwtbMyBatisDaoService.selectOneDirect(param)
	 *
	 * @param param
	 * @return java.lang.String
	 */
	@WebMethod
	public String selectOneDirect(@WebParam(name = "sqlid") String sqlid, @WebParam(name = "param") String param);

	/**
	 * 查询数据列表
	 * 调用方法 com.tallera.bizserver.cxf.service.impl.WwtbMyBatisDaoService.selectList(param)
	 *
	 * @param param
	 * @return java.lang.String
	 */
	@WebMethod
	public String selectList(@WebParam(name = "sqlid") String sqlid, @WebParam(name = "param") String param);

	/**
	 * 插入数据
	 * 调用方法 com.tallera.bizserver.cxf.service.impl.WwtbMyBatisDaoService.insert(param)
	 *
	 * @param param
	 * @return java.lang.String
	 */
	@WebMethod
	public String insert(@WebParam(name = "sqlid") String sqlid, @WebParam(name = "param") String param);

	/**
	 * 修改数据
	 * 调用方法 com.tallera.bizserver.cxf.service.impl.WwtbMyBatisDaoService.update(param)
	 *
	 * @param param
	 * @return java.lang.String
	 */
	@WebMethod
	public String update(@WebParam(name = "sqlid") String sqlid, @WebParam(name = "param") String param);

	/**
	 * 删除数据
	 * 调用方法 com.tallera.bizserver.cxf.service.impl.WwtbMyBatisDaoService.delete(param)
	 *
	 * @param param
	 * @return java.lang.String
	 */
	@WebMethod
	public String delete(@WebParam(name = "sqlid") String sqlid, @WebParam(name = "param") String param);

	/**
	 * @description 不动产网厅获取电子证照
	 */
	public ResponseBean<String> BDC_sendDzzzToHlwp(@WebParam(name = "parameter") ParameterAndResult.BDC_sendDzzzToHlwpParameter parameter);
}
