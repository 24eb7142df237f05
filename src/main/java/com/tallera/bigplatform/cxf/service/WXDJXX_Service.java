/*
 * Declares a SOAP service contract with four operations, each taking one string and returning a
 * string. Three of them read the mmyfsqxx parameter, and QuerySPFBA takes hth with the same
 * signature as in HTXX_Service.
 */
package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 通用后台网厅对接接口(不动产登记系统)
 */
//targetNamespace 与wsdl报文中targetNamespace一致
@WebService(
		targetNamespace="http://service.tallera.com/",
		name = "WXDJXX_Service")
public interface WXDJXX_Service {

	//查询企业信息
	@WebMethod
	public String queryEnterpriseInformation(@WebParam(name = "mmyfsqxx") String mmyfsqxx);


	//不动产不动产登记网上受理进度查询
	@WebMethod
	public String queryMYYFInfo(@WebParam(name = "mmyfsqxx") String mmyfsqxx);


	//查询初审信息
	@WebMethod
	public String queryFirstCheckInformation(@WebParam(name = "mmyfsqxx") String mmyfsqxx);

	@WebMethod
	public String QuerySPFBA(@WebParam(name = "hth") String hth);
}
