/*
 * Service endpoint interface for the proxy built by getWwsbService; CXF maps each method to a SOAP
 * operation in the declared namespace.
 */
package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import net.sf.json.JSONObject;

@WebService(name = "WwsbService", targetNamespace = "http://webservice.bdcdj.tallera.com")
public interface WwsbService {


    @WebMethod
    public String BDC_ReceiveYcslsj(
            @WebParam(name = "slsj") String slsj
    );

    /**
     * The Java parameter oper is sent as the message part named djlx.
     */
    public String BDC_YJY(
            @WebParam(name = "djlx") String oper,
            @WebParam(name = "ids") String ids,
            @WebParam(name = "bdclx") String bdclx
    );

    public JSONObject selectDzzzlb(@WebParam(name = "param") JSONObject param);

}
