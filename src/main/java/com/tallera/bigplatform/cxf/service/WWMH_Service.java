package com.tallera.bigplatform.cxf.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 平台接口
 */
@WebService(
        targetNamespace = "http://service.cxf.tallera.com",
        name = "WWMH_Service")
public interface WWMH_Service {
    /**
     * 证书查验及证明查验
     * @param qlrmc
     * @param zjhm
     * @param bdcqzh
     * @return
     */
    @WebMethod
    public String queryZSCYANDZMCY(@WebParam(name = "qlrmc") String qlrmc,
                      @WebParam(name = "zjhm") String zjhm,
                      @WebParam(name = "bdcqzh") String bdcqzh);

    /**
     * 查询逸声保进度查询
     * 
     * @param qlrmc
     * @param zjhm
     * @param slid
     * @return
     */
    @WebMethod
    public String queryYSBJDCX(@WebParam(name = "qlrmc") String qlrmc,
                               @WebParam(name = "zjhm") String zjhm,
                               @WebParam(name = "slid") String slid);

    /**
     * 查询逸声保自助申请办结或退回
     * 
     * @param slids
     * @return
     */
    @WebMethod
    public String queryYSB_ZTHJ(@WebParam(name = "slids") String slids);
    
    /**
     * 微信公众号不动产交易业务、不动产权、不动产档案纸质件交易领取的办理进度查询方法
     * @param zjhm
     * @param slid
     * @param dqhj
     * @return
     */
    @WebMethod
    public String wxQueryProgress(@WebParam(name = "zjhm") String zjhm,
    							 @WebParam(name = "slid") String slid,
    							 @WebParam(name = "dqhj") String dqhj);
    
        
    /**
     * 不动产平台调用短信平台接口
     * @param phone 手机号码
     * @param msg   发送内容
     * @return
     */
    @WebMethod
    public String WXDXJK(@WebParam(name = "phone") String phone,
    								  @WebParam(name = "msg") String msg);

    /**
     * 轮询结果反馈函件
     * 
     * @param cxrxxLst
     * @return
     */
    @WebMethod
    public String jdcxPolling(@WebParam(name = "cxrxxLst") String cxrxxLst);
    

    /**
     * 邮政邮寄
     * 
     * @param sjrxx
     * @return
     */
    public boolean emsMailing(@WebParam(name = "sjrxx") String sjrxx);


    /**
     * 微信缴费明细
     * @param slid
     * @return
     */
	@WebMethod
	public String wxjfmx(@WebParam(name = "slid") String slid);


    /**
     * 查询办理进度
     * 
     * @param slid 受理编号
     * @param sfzh 身份证号
     * @param sjhm 手机号码
     * @return
     */
	@WebMethod
	public String queryBljd(@WebParam(name = "slid") String slid, @WebParam(name = "sfzh") String sfzh,
			@WebParam(name = "sjhm") String sjhm);


    /**
     * 批量查询办理进度
     * 
     * @param zjhm 证件号码
     * @return
     */
	@WebMethod
	public String batchQueryBljd(@WebParam(name = "zjhm") String zjhm);
	
    
}
