/*
 * Declares a SOAP service contract with one operation, QuerySPFBA, which takes a hth string and
 * returns a string.
 */
package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 信息发布接口
 */
//targetNamespace 与wsdl报文中targetNamespace一致
@WebService(
		targetNamespace="http://service.tallera.com/",
		name = "HTXX_Service")
public interface HTXX_Service {

	@WebMethod
	public String QuerySPFBA(@WebParam(name = "hth") String hth);

}
