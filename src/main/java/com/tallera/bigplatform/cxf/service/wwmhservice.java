package com.tallera.bigplatform.cxf.service;

import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.entity.CxfFile;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;

import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * @description: 外网专用服务接口
 */

@WebService(name = "wwmhservice",targetNamespace = "http://webservice.bdcdj.tallera.com")
public interface wwmhservice {
    /**
     * @description: 证书持有人与证明持有人是否同一
     * @ description:
     * return true 为同一，false反之
     */
    @WebMethod
    String queryZSCYANDZMCY(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm, @WebParam(name = "bdcqzh") String bdcqzh, @WebParam(name = "qxdm") String qxdm);

    /**
     * 产证宗地宗海信息查询
     */
    @WebMethod
    String queryYSBJDCX(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm, @WebParam(name = "slid") String slid, @WebParam(name = "qxdm") String qxdm);
    /**
     * 农村宅基地 产证宗地宗海信息查询
     */
    @WebMethod
    String queryYSBJDCXByBz(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm, @WebParam(name = "slid") String slid, @WebParam(name = "qxdm") String qxdm, @WebParam(name = "bz") String bz);

    /**
     * 预审办结状态核检
     */
    @WebMethod
    String queryYSB_ZTHJ(@WebParam(name = "slids") String slids);

    /**
     * @description: 根据房屋ID查询附件文件
     * @param fwid 房屋ID
     */
    @WebMethod
    List<CxfFile> queryZdct(@WebParam(name = "fwid") String fwid);
    /**
     * @description: 根据房屋ID查询附件文件
     * @param fwid 房屋ID
     */
    @WebMethod
    List<CxfFile> queryFcfht(@WebParam(name = "fwid") String fwid);

    /**
     * @description: 根据申报人证件号码获取办理信息
     * @param zjhm 申报人证件号码
     * @return json串
     * 返回状态 status:'0'表示获取成功 ,'1'表示未获取到信息 ,'2' 异常信息返回为error
     */
    @WebMethod
    String batchQueryBljd(@WebParam(name = "zjhm") String zjhm);

    /**
     * @description: 不动产业务网上缴费明细查询接口
     * @param
     * @return json串
     * 返回状态 status:'0'表示获取成功 ,'1'表示未获取到信息 ,'2' 异常信息返回为error
     */
    @WebMethod
    String wxjfmx(@WebParam(name = "slid") String slid, @WebParam(name = "zjhm") String zjhm);

    /**
     * @description: 根据预抵押编号和不动产单元号查询预抵押状态接口
     * @param param 查询参数
     */
    @WebMethod
    String queryYSBJDCXList(@WebParam(name = "param") String param);

    /**
     * 更新缴费状态
     * @param slid
     * @param sszje
     * @param jfbs
     * @param slrq
     * @param dxje
     * @param bs
     * @param jylsh
     * @return
     */
    @WebMethod
    String updateJfzt(@WebParam(name = "slid") String slid, @WebParam(name = "sszje") String sszje, @WebParam(name = "jfbs") String jfbs, @WebParam(name = "slrq") String slrq, @WebParam(name = "dxje") String dxje,  @WebParam(name = "bs") String bs, @WebParam(name = "jylsh") String jylsh);

    /**
     * 获取项目名称（项目层级、选项、物业专用）
     * @param searchParam 查询参数
     * @return
     */
    @WebMethod
    String getXMMCLB(@WebParam(name = "searchParam") String searchParam);

    @WebMethod
    String getZRZLB(@WebParam(name = "xmid") String xmid);
    /**
     * 获取楼ID
     * @param zrzid 幢ID
     * @return
     */
    @WebMethod
    String getLJZLB(@WebParam(name = "zrzid") String zrzid);
    /**
     * 根据自然幢和项目获取楼盘表ID（项目层级、选项、物业专用）
     * @param ljzid, xmid
     * @return
     */
    @WebMethod
    String getLPT(@WebParam(name = "ljzid") String ljzid, @WebParam(name = "xmid") String xmid);
    /**
     * 根据楼ID获取门牌号（项目层级、选项、物业专用）
     * @param ljzid 楼ID
     * @return
     */
    @WebMethod
    String getMPHListByLJZID(@WebParam(name = "ljzid") String ljzid);

    /**
     * 获取房屋列表（项目层级、选项、物业专用）
     * @param searchParam 查询参数
     * @return
     */
    @WebMethod
    String getFWXXList(@WebParam(name = "searchParam") String searchParam);
    /**
     * 获取项目名称（项目层级、选项、权籍专用）
     * @param searchParam 查询参数
     * @return
     */
    String getProjectLB(@WebParam(name = "searchParam") String searchParam);

    /**
     * 获取项目信息
     * @param djlx 登记类型
     * @param xmids 项目层序IDs
     * @return clob类型
     */
    String getProjectInfo(@WebParam(name = "djlx") String djlx, @WebParam(name = "xmids") String xmids);

    /**
     * 获取预测宗地信息
     * @param xmids 项目层序IDs
     * @return
     */
    String getProjectLandInfo(@WebParam(name = "xmids") String xmids);

    /**
     * 获取房屋面积附属物（项目层级、选项、物业专用）
     * @param fwid 房屋ID
     * @return
     */
    @WebMethod
    String getFWMJ(@WebParam(name = "fwid") String fwid);

    /**
     * 根据房屋id集合获取相应附属物信息
     * @param searchParam 查询参数
     * @return
     */
    @WebMethod
    String getFwInfo(@WebParam(name = "searchParam") String searchParam);

    /**
     * 获取土地面积、起始时间、终止时间根据hdj（项目层级、选项、权籍专用）
     * @param fwids 房屋Id数组
     * @return
     */
    @WebMethod
    String getTDMJfromHdj(@WebParam(name = "fwids")String fwids);

    /**
     * The result comes back as a string, not as a typed object, so callers must parse it
     * themselves. Changing the return type would change the published contract of this operation.
     */
    @WebMethod
    String queryZSXX(@WebParam(name = "cerid")String cerid);

    /**
     * This takes the same cerid element as queryZSXX but returns a list of CxfFile, the file type
     * also used by queryZdct and queryFcfht. Changing CxfFile changes the response schema of all
     * of these operations.
     */
    @WebMethod
    List<CxfFile> queryFt(@WebParam(name = "cerid")String cerid);


    /**
     * 抵押权人信息获取
     * @param fwid
     * @return
     */
    @WebMethod
    String getDyqygxx(@WebParam(name = "fwid") String fwid);

    /**
     * 获取本地受理数据接口（按顺序）
     * @param
     * @return
     */
    @WebMethod
    String getLastDataByBDC(@WebParam(name = "fwid") String fwid,@WebParam(name = "cqly") String cqly,@WebParam(name = "djlxmc") String djlxmc,@WebParam(name = "djxl") String djxl,@WebParam(name = "bdclx") String bdclx,@WebParam(name = "htbh") String htbh,@WebParam(name = "bs") String bs,@WebParam(name = "bdcqzmh") String bdcqzmh);

    /**
     * 房屋查看权利人
     * @param fwid,lclx,djlx
     * @return
     */
    @WebMethod
    String getQlrReqDataByFlow(@WebParam(name = "fwid") String fwid,@WebParam(name = "lclx") String lclx,@WebParam(name = "djlx") String djlx);

    /**
     * 土地获取注销登记查看证书状态老接口
     * @param
     * @return
     */
    @WebMethod
    String getYwjyIsTg(@WebParam(name = "djlx") String djlx,@WebParam(name = "ids") String ids,@WebParam(name = "bdclx") String bdclx);

    /**
     * 定时任务推送权籍数据
     */
    JSONObject autoSendFlow(JSONObject slxxArrays);


    //********************项目层级分割*************************
    //项目层级
    String getBuildingList(@WebParam(name = "searchParam") String searchParam);

    /**
     *查封查询接口
     *@param qlrmc, zjhm
     * return json串
     * */
    String queryFCCX(@WebParam(name = "qlrmc") String qlrmc,@WebParam(name = "zjhm")String zjhm);

    /**
     * 项目层级
     * 根据 WW_DM 获取发票列表
     * @param searchParam 查询参数
     * @return
     */
    String getPaymentListByWWSlid(@WebParam(name = "searchParam") String searchParam);

    /**
     * 传递发票列表
     * @param searchParam 查询参数
     * @return
     */
    String transferPaymentList(@WebParam(name = "searchParam") String searchParam);

    /**
     * 根据 WW_DM 获取收费信息
     * @param searchParam 查询参数
     * @return
     */
    String getPaymentInfoByWWSlid(@WebParam(name = "searchParam") String searchParam);

    /**
     * 获取流程内的办不动产交易信息
     * @param searchParam 查询参数
     * @return
     */
    String getProcessHouseTradeInfo(@WebParam(name = "searchParam") String searchParam);

    /**
     * 根据 WW_DM 获取档案信息
     * @param searchParam 查询参数
     * @return
     */
    String getArchivesInfoByWWSlid(@WebParam(name = "searchParam") String searchParam);

    /**
     * 档案调取
     * @param searchParam 查询参数
     * @return
     */
    String archivesTransfer(@WebParam(name = "searchParam") String searchParam);


    /**
     * 项目层级
     * 根据 WW_DM 获取受理信息
     * @param searchParam 查询参数
     * @return
     */
    String getAcceptInfoListByWWSlid(@WebParam(name = "searchParam") String searchParam);

    /**
     * 接受对象附件
     * @param affixDataList 附件数据
     */
    boolean zzjReceiveAffix(@WebParam(name = "affixDataList") String affixDataList,@WebParam(name="qysb")String qysb,@WebParam(name="slid") String slid,@WebParam(name="djlx") String djlx);

    /**
     * 证书与证明持有人是否存在
     */
    List<CxfFile> queryZSCYANDZMCYZJTX(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm, @WebParam(name = "bdcqzh") String bdcqzh, @WebParam(name = "qxdm") String qxdm);
    /**
     * 证书与证明持有人是否存在
     */
    List<CxfFile> queryZSCYANDZMCYRXCJTX(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm, @WebParam(name = "bdcqzh") String bdcqzh, @WebParam(name = "qxdm") String qxdm);

    boolean updateBlzt(@WebParam(name = "slid") String slid);
    /**
     * Both values are strings on the wire, so any blzt value is passed through as text without a
     * type check at this layer. The return is only a boolean, so a caller cannot tell apart the
     * reasons for a false result.
     */
    boolean updateAppBlzt(@WebParam(name = "fwid")String fwid, @WebParam(name = "blzt")String blzt);
    /**
     * This reads back by fwid, the same key that updateAppBlzt writes with. The two operations
     * must keep using the same fwid element name for callers to pair them.
     */
    String getAppFWBlzt(@WebParam(name = "fwid")String fwid);

    /**
     * 外网通过申请信息接口获取查封查冻信息
     * @param searchParam 申请信息
     * @return
     */
    String getCfdyListByCondition(@WebParam(name = "searchParam") String searchParam);

    /**
     * fwids is a single string element rather than a list. Any splitting of several ids happens
     * inside the implementation, and callers must follow its format.
     */
    boolean checkSfzzbl(@WebParam(name = "fwids") String fwids);


    /**
     * 获取该证件号码下的房屋信息
     */
    List<ParameterAndResult.HouseCheckResult> getCheckHouseList(@WebParam(name = "parameter") ParameterAndResult.HouseCheckParameter parameter);

    /**
     * 根据流程id获取该证件号码下的房屋信息
     */
    List<ParameterAndResult.HouseCheckResult> getCheckHouseListByFLow(@WebParam(name = "parameter") Map<String, Object> parameter);


    /**
     * 获取该证件号码下的房屋信息
     */
    List<ParameterAndResult.HouseCheckResult> getCheckHouseInfoByFwid(@WebParam(name = "parameter") ParameterAndResult.HouseCheckParameter parameter);


    /**
     * The parameter is an untyped Map<String, Object>. Which keys are read and what value types
     * they hold are set only by the implementation, not by this signature.
     */
    String getInfoByFlow(@WebParam(name = "parameter") Map<String, Object> parameter);

    /**
     * This uses the same single Map parameter named "parameter" as the other slid lookups below
     * it. Keep the element name aligned across them so shared client code keeps working.
     */
    String selectHdjInfoBySlid(@WebParam(name = "parameter") Map<String, Object> parameter);

    /**
     * Like selectHdjInfoBySlid, this takes a Map and returns a string. The keys it needs are not
     * part of the published signature.
     */
    String selectQlrlbInfoBySlid(@WebParam(name = "parameter") Map<String, Object> parameter);

    /**
     * This has the same Map-in, string-out shape as the neighbouring slid lookups. Adding a
     * required key is a contract change even though the signature stays the same.
     */
    String selectQlrInfoBySlid(@WebParam(name = "parameter") Map<String, Object> parameter);

    /**
     * This is another slid lookup that takes an untyped Map and returns a string.
     */
    String selectRecInfoBySlid(@WebParam(name = "parameter") Map<String, Object> parameter);

    /**
     * This is another slid lookup that takes an untyped Map and returns a string. Callers get no
     * schema help for the map contents.
     */
    String selectReqInfoBySlid(@WebParam(name = "parameter") Map<String, Object> parameter);
    //同步我的申请
    String getMyshenqing(@WebParam(name = "shenqingList")String shenqingList);
    //传递转发状态
    String setZfzt(@WebParam(name = "slid")String slid);

    /**
     * This takes two strings, slid and fszt, and returns a string. The element names slid and fszt
     * are part of the wire contract.
     */
    String saveZzlqzt(@WebParam(name = "slid")String slid,@WebParam(name = "fszt")String fszt);

    /**
     * 领取后根据slid获取房产接口房屋交易结果
     */
    String getHouseTradeInfoFromFc(@WebParam(name = "htbh")String htbh,@WebParam(name = "slid")String slid);

    /**
     * This is keyed by slid alone and returns only a boolean, so failure detail is not passed back
     * to the caller.
     */
    boolean cancerRelate(@WebParam(name = "slid")String slid);

    /**
     * 根据权属状态获取房屋信息
     */
    String checkFwxxAndRelateHs(@WebParam(name = "parameter") Map<String, Object> parameter);

    /**
     * 根据不动产证编号、权利人、证件号码获取房屋信息
     */
    String checkFwxxAndRelate(@WebParam(name = "bdcqzh")String bdcqzh, @WebParam(name = "qlr")String qlr, @WebParam(name = "uscode")String uscode, @WebParam(name = "djlx")String djlx, @WebParam(name = "qsrq")String qsrq);

    /**
     * 现售房核检接口，预购商品房预告登记，未办结的预告登记不能现售
     */
    String checkFwxxAndRelateSpf(@WebParam(name = "fwid") String fwid, @WebParam(name = "uscode") String uscode, @WebParam(name = "djlx") String djlx, @WebParam(name = "qsrq") String qsrq);

    /**
     * This takes fwid and djlx as separate string elements. Their order in the Java signature does
     * not matter to callers, but the element names do.
     */
    String spfYgdjCheckFwxx(@WebParam(name = "fwid") String fwid, @WebParam(name = "djlx")String djlx);

    /**
     * This is keyed by bdcqzh and qlr rather than fwid, unlike spfYgdjCheckFwxx above. Do not
     * merge the two operations without changing the contract.
     */
    String dyYgdjCheckFwxx(@WebParam(name = "bdcqzh") String bdcqzh, @WebParam(name = "qlr") String qlr,@WebParam(name = "djlx")String djlx);

    //************电子证照*********************
    /**
     * 安庆电子证照数据请求
     */
    String aq_Dzzz(@WebParam(name = "qlrName") String qlrName,@WebParam(name = "zjhm") String zjhm);
    /**
     * 更新办件发送状态
     * @param no1
     */
    String updateDzzzFszt(@WebParam(name = "no1") String no1);
    /**
     * 根据核心库业务编码，查询办件当前所在环节
     * @param zxygywh
     * @return
     */
    String queryDjbzt(@WebParam(name = "zxygywh") String zxygywh);

    //获取电子证照清单
    String selectDzzzlb(@WebParam(name = "str_map") String str_map);


    //********************外网物业端************************
    /**
     * 查询草底基本信息
     * @param searchParam
     * @return
     */
    @WebMethod
    String queryCdInfo (@WebParam(name = "searchParam") String searchParam);
    /**
     * 查询房屋基本信息
     * @param searchParam
     * @return
     */
    @WebMethod
    String queryFwInfo (@WebParam(name = "searchParam") String searchParam);
    /**
     * 查询房屋抵押信息
     * @param searchParam
     * @return
     */
    @WebMethod
    String queryDymxInfo (@WebParam(name = "searchParam") String searchParam);
    /**
     * 查询草地使用权证明
     * @param searchParam
     * @return
     */
    @WebMethod
    String queryCdzmInfo (@WebParam(name = "searchParam") String searchParam);
    /**
     * 通过权利人信息获取房屋基本信息
     * @param qlrList
     * @return
     */
    @WebMethod
    String getFwtc(@WebParam(name = "qlrList")String qlrList);
    /**
     * 通过证件号+姓名获取无证无房信息
     * @param qlrlist
     * @return
     */
    @WebMethod
    String getZwwFwtcInfo(@WebParam(name = "qlrlist")String qlrlist);
    /**
     * 通过锁定慧编码的多次抵押信息
     * @param ltdcdbh
     * @return
     */
    @WebMethod
    String getDhdyInfo(@WebParam(name = "djkid")String ltdcdbh);
    /**
     * 证书下载信息接收
     * @param slsj
     * @return
     */
    @WebMethod
    String BDC_ReceiveYcslsj(@WebParam(name = "slsj") String slsj);

    /**
     * 自动绑定楼盘表的接口方法
     * @param param
     * @return
     */
    @WebMethod
    String getLpxx(@WebParam(name = "param") String param);
    /**
     * 合肥耦合接口方法，根据slid和备份库查询出备份库中相关业务信息，推送到不动产
     * @param param
     * @return
     */
    @WebMethod String getLastYwInfo(@WebParam(name = "param")String param);
    /**
     * 通过业务编号，判断核心库和备份库的证件号码是否一致
     * @param param
     * @return
     */
    @WebMethod String checkIsdifferent(@WebParam(name = "param")String param);
    /**
     * @description: 根据受理号和证件号码查询对应的登记系统打印出证状态
     * @param slid 申请号
     * @param sfzh 调取card_number的值，可能为String和List<String>类型
     */
    @WebMethod
    String getDjxtPrintZt(@WebParam(name = "slid") String slid, @WebParam(name = "sfzh") String sfzh);
    /**
     * @description: 根据权籍系统传递来的参数查询用户当前的产权证书信息
     * @param parametData [servername=业务名称,params={"cert"=[1,0],"cer_type"=证件类型,cer_number=证件号码,registration_number=业权证编号,isGzjz=工作居住情况}],cert存在说明其一,则要么为0未获取到对应产权证书,要么为1已获取到对应的产权证书,cer_type是证件类型的代码(1为身份证,6为统一社会信用代码,2为护照),cer_number是证件号码(年轻人的导致),registration_number是证书编号(老龄人的导致),isGzjz是是否在合肥工作或居住(同胞台湾香港等)的
     * @ description: 6,9,10,11,12,13,14,15,16的身份证号均可以获取用户的产证(电子证),其中15,16的需要在cer_number中传其ids证件编号系统的id值(在查询身份证类型时候加)
     */
    @WebMethod
    String getUserCqxx(@WebParam(name = "parametData")String parametData);
    /**
     * @description: 根据权籍系统传递来的参数查询用户当前的产权证书信息
     * @param params {"cert"=[1,0],"cer_type"=证件类型,cer_number=证件号码,registration_number=业权证编号,isGzjz=工作居住情况}],cert存在说明其一,则要么为0未获取到对应产权证书,要么为1已获取到对应的产权证书,cer_type是证件类型的代码(1为身份证,6为统一社会信用代码,2为护照),cer_number是证件号码(年轻人的导致),registration_number是证书编号(老龄人的导致),isGzjz是是否在合肥工作或居住(同胞台湾香港等)的
     * @ description: 6,9,10,11,12,13,14,15,16的身份证号均可以获取用户的产证(电子证),其中15,16的需要在cer_number中传其ids证件编号系统的id值(在查询身份证类型时候加)
     */
    @WebMethod String getWfUserCqxx(@WebParam(name = "params")String params);
    /**
     * @description: 根据权籍系统传递来的参数查询请示函套打
     * @description: 查询请示函第一规则:先根据缴费和收证两个条件查定时任务表获取数据
     * @param parametData  {"cert"=[1,0],upload_name=收证申请人,"cer_type"=证件类型,cer_number=证件号码,{usc=统一社会信用代码}}],cert存在说明其一,则要么为0未获取到对应产权证书,要么为1已获取到对应的产权证书,cer_type是证件类型的代码(1为身份证,6为统一社会信用代码,2为护照),upload_name=领取证书人为公司的那么就可以传这个,正常领取证人可以传,cer_number是证件号码,sel_fs="(0为3d文本文件,1为省厅公文交换系统的pdf缮印文件,2为合肥市住建局),usc是统一信用代码
     */
    @WebMethod String getQsxx(@WebParam(name = "parametData")String parametData);
    /**
     * @description: 查询所有合肥市市直属房屋的缮印回检接口
     * @ description:
     * @ return 返回的是bh(权属信息国秘号)和sysx_name(市民信息),其中后者可能重复
     */
    @WebMethod String getBohuijian();
    /**
     * @description: 根据权籍系统传递来的参数查询黄山权利人存在无锡去凭证共享方法
     * @description:  形参传[{输入参数数组},{xzqh=精确到6位的地址代码}]
     */
    @WebMethod String getFwct_haungshan(@WebParam(name = "qlrlist")String qlrlist);
    /**
     * 通过权利人信息获取房屋基本信息
     * @param qlrlist
     * @return
     */
    @WebMethod
    String getFwctList(@WebParam(name = "qlrlist") String qlrlist);

    /**
     * 获取合并办不动产电子证照数据列表
     * @param zwwMap 查询条件
     * @return
     */
    @WebMethod
    String getHBZwwDzzzList( @WebParam(name = "zwwMap")String zwwMap);

    /**
     * 获取合并办不动产电子证照数据Base64数据
     * @param zwwMap 查询条件
     * @return
     */
    @WebMethod
    String getHBZwwDzzzBase64( @WebParam(name = "zwwMap")String zwwMap);
    /**
     * 根据合同编号查询合并办不动产入驻系统中网签返回的合同数据，提供给窗口看
     * @param zwwMap 查询条件
     * @return
     */
    @WebMethod
    String getHBZwwHtxxByHtbh( @WebParam(name = "zwwMap")String zwwMap);

    /**
     * This takes a single string element named "parameter". Its internal format is decided only by
     * the implementation.
     */
    @WebMethod String querySyQsData(@WebParam(name = "parameter")String parameter);
    /**
     * This has the same single-string "parameter" shape as querySyQsData. Both return strings, so
     * callers parse the result themselves.
     */
    @WebMethod String querySyYwfData(@WebParam(name = "parameter")String parameter);
    /**
     * The element is named parametData, spelled as it stands. Correcting the spelling would rename
     * the wire element and break callers.
     */
    @WebMethod String getDzzzlist(@WebParam(name = "parametData")String parametData);

    /**
     * Unlike most operations here, this takes a Map<String, String>, so all values arrive as
     * strings.
     */
    @WebMethod String getSlpzxxList(@WebParam(name = "parameter")Map<String, String> parameter);

    /**
     * 银行查询抵押状态
     * @param searchParam
     * @return
     */
    String getDyDataByBank(@WebParam(name = "searchParam") String searchParam);

    /**
     * This takes a single string element named searchParam and returns a string. The content
     * format of searchParam is defined by the implementation.
     */
    @WebMethod
    String getZdxxList(@WebParam(name = "searchParam") String searchParam);

    /**
     * 测绘报告接收
     * @param relateParameter
     * @return
     */
    @WebMethod
    String relateZdjbxx(@WebParam(name = "relateParameter") Map<String,Object> relateParameter);

    /**
     * 接收后返回邮件相关信息
     * @param parameter
     * @return
     */
    Map<String, Object> getMail(@WebParam(name = "parameter") Map<String, Object> parameter);


    /**
     * 徽数兼容，存量数据支持自动绑定接口
     * @param parameter
     * @return
     */
    String getJyQlrxxByBDC(@WebParam(name = "parameter") Map<String, String> parameter);

    /**
     * 合肥市公安请求检查是否需交费
     * @param parameter
     * @return
     */
    @WebMethod
    String checkProgress(@WebParam(name = "param") String parameter);


    /**
     * 中介信息查询缴费状态
     * @param params
     * @return
     */
    @WebMethod
    String queryjfzt(@WebParam(name = "params") Map<String, String> params);

    /**
     * 公安 判断是否要缴费并且获取缴款码接口
     * @param jfxxList
     * @return
     */
    @WebMethod
    String checkJfztAndGetJkm(@WebParam(name = "jfxxList") String jfxxList,@WebParam(name = "usermap") Map<String, String> usermap);
    /**
     * 合肥市公安请求查询地址相关信息
     * @param parameter
     * @return
     */
    @WebMethod
    String getDycount(@WebParam(name = "param")String parameter);

    /**
     *  安庆电子证照数据请求
     * @param param 查询参数
     * @return
     */
    @WebMethod
    String getAnQingDzzzData(@WebParam(name = "param")String param);
    /**
     *  获取第一次推税务受理的日期
     * @param rzjhm 查询参数
     * @return
     */
    @WebMethod
    String getSwSpData(@WebParam(name = "param") String rzjhm);

    /**
     * This uses the same qlrlist element name as getFwctList and getFwtc-style lookups. It is
     * still a separate operation, so keep its name distinct from theirs.
     */
    @WebMethod String getFwtcListData(@WebParam(name = "qlrlist") String qlrlist);
    /**
     * 公安 判断是否要缴费并且获取缴款码接口
     * @param slid
     * @param xzqh
     * @return
     */
    @WebMethod
    String grcheckJfztAndgetJkm(@WebParam(name = "slid") String slid,@WebParam(name = "xzqh") String xzqh);

    /**
     * 查询登记簿信息
     * @param param
     * @return
     */
    @WebMethod
    String getCdDjbxx(@WebParam(name = "param") Map<String,String> param);
    /**
     * 按日查询办件量
     * @param param
     * @return
     */
    @WebMethod
    String getBjlByDay(@WebParam(name = "param")Map<String,String> param);
    /**
     * 根据参数查询相关信息
     * @param param
     * @return
     */
    @WebMethod
    String getZrzk(@WebParam(name = "param") Map<String, String> param);

    /**
     * 通过请求返回房屋表数据
     * @param searchParam
     * @return
     */
    @WebMethod
    String getFwxx(@WebParam(name = "searchParam") Map<String,String> searchParam);
}
