/*
 * Service endpoint interface for the getJYXTService proxy; @WebService names its port type
 * WWMH_Service rather than after the interface. Every operation takes and returns plain strings,
 * and the part names come from @WebParam.
 */
package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

@WebService(name = "WWMH_Service", targetNamespace = "http://service.cxf.tallera.com")
public interface dptservice {


	 @WebMethod
	 public String GET_SPF_YWID(@WebParam(name="ztxm") String ztxm,
							   @WebParam(name="zjhm") String zjhm,
							   @WebParam(name="htbh") String htbh);


	@WebMethod
	public String GET_SPF_FWID(@WebParam(name="ywid") String ywid);

	@WebMethod
	public String BDC_GET_SPF_FW(@WebParam(name="ywid") String ywid);



	 @WebMethod
	 public String GET_SPF_QLR(@WebParam(name="ywid") String ywid);


	 @WebMethod
	 public String GET_SPF_YWR(@WebParam(name="ywid") String ywid);

}
