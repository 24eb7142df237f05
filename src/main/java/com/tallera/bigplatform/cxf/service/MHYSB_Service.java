package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 入驻登记系统接口
 */
@WebService(
        targetNamespace = "http://impl.service.cxf.bigplatform.tallera.com/",
        name = "MHYSB_Service")
public interface MHYSB_Service {

    /**
     * 根据slid获取采集的图片信息集合
     *
     * @param slid
     * @return java.lang.String
     */
    @WebMethod
    public String ZipFile(@WebParam(name = "slid") String slid);

    /**
     * 通知操作结果
     *
     * @param slid
     * @param yy
     * @param sqzt 
     * @return java.lang.String
     */
    @WebMethod
    public String GRSB_LCTH(@WebParam(name = "slid") String slid,
               @WebParam(name = "yy") String yy,
               @WebParam(name = "sqzt") String sqzt );
}
