/*
 * Declares a SOAP service contract in its own namespace with two string-returning operations:
 * ZipFile keyed by ywid and WwsbSpfData keyed by fwid.
 */
package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 交易信息接口
 */
//targetNamespace 与wsdl报文中targetNamespace一致
@WebService(
		targetNamespace="http://service.cxf.tallera.com",
		name = "JYXX_Service")
public interface JYXX_Service {

	@WebMethod
	public String ZipFile(@WebParam(name = "ywid") String ywid);

	@WebMethod
	public String WwsbSpfData(@WebParam(name = "fwid") String fwid);
}
