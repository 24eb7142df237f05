package com.tallera.bigplatform.cxf.service.impl;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StringUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.flow.FlowExcuter;
import com.tallera.bigplatform.cxf.service.flow.FlowInterface;
import com.tallera.bigplatform.cxf.service.flow.ZwwExcuter;
import com.tallera.bigplatform.cxf.service.flow.ZwwInterface;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service(value = "appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service {

	public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

	@Autowired
	public IRoutingCoreDao coreDao;

	@Override
	public ParameterAndResult.ServiceResponse getJdcx(Map<String, Object> jdcx) {
		ParameterAndResult.ServiceResponse result= new ParameterAndResult.ServiceResponse();
		try {
			String areaCode =Convert.toStr(jdcx.get("xzqdm"),"");			
			//创建接口对象
			wwmhservice mhservice=WebServiceFactory.getWwmhService(areaCode);
			String resultStr = mhservice.queryYSBJDCXByBz(null, Convert.toStr(jdcx.get("ZJHM"), null), Convert.toStr(jdcx.get("SLID"), null), null, "0");
			Map<String, Object> rtMap = JSONUtil.parseMap(resultStr);
			// Only code 200 is treated as success; a missing code would make this comparison
			// throw, and the catch below reports it as a failure.
			if(Convert.toInt(rtMap.get("code"))==200) {
				String jdcxjson=MapUtil.getStr(rtMap,"data");
				if(StringUtil.isNotEmpty(jdcxjson)&&!"[]".equals(jdcxjson)) {
					List<Map<String, Object>> jsonTemp = JSONUtil.parseList(jdcxjson);
					// Raw stage names are folded into four display stages: 受理, 审核, 登记 and 结束, with
					// anything unrecognised shown as 结束.
					for(Map<String, Object> jdMap: jsonTemp) {
						String dqblhj=Convert.toStr(jdMap.get("dqblhj"));
						if("受理".equals(dqblhj)) {
							jdMap.put("dqblhj", "受理");
						}else if("缴费".equals(dqblhj)||"初审".equals(dqblhj)||"交易初审".equals(dqblhj)||"复审".equals(dqblhj)||"核定".equals(dqblhj)) {
							jdMap.put("dqblhj", "审核");
						}else if("登簿".equals(dqblhj)) {
							jdMap.put("dqblhj", "登记");
						}else {
							jdMap.put("dqblhj", "结束");
						}
					}
					result.setData(jsonTemp);
				}else {
					result.setCode(0);
					result.setMsg("无查询数据");
				}
			}else {
				result.setCode(0);
				result.setMsg("接口处理失败");
			}		
		}catch(Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:"+e.getLocalizedMessage());
		}
		return result;
	}
	
	public ParameterAndResult.ServiceResponse getRlrzStatus(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			// Exceptions are not handled here and pass straight to the caller.
			List<Map<String, Object>> xxList = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getRlrzStatus", param);
			// Returns true when the query finds no rows, false when any row exists.
			if (xxList.isEmpty()) {
				result.setData(true);
			}else {
				result.setData(false);
			}
			return result;
		}catch(Exception e) {
			throw e;
		}
	}

	public ParameterAndResult.ServiceResponse getAffixListByOnwer(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();		
		try {				
			int usertype=Convert.toInt(param.get("USERTYPE")).intValue();
			AffixFlow affixFlow= new AffixFlow(usertype,param);
			List<Map<String,Object>> affixList= affixFlow.getAffixListByAxOwner();
			LOG.info("材料数据为"+affixList);
			if(!affixList.isEmpty()) {
				for(Map<String,Object> map: affixList) {
					// The request is looked up from the current thread, so this only works inside
					// a servlet request thread.
					HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
					String affixPath=getAffixPath(request);	 
					// The base path and the stored relative path are joined with a backslash.
					affixPath = affixPath+"\\"+map.get("AX_PATH"); //基础路径加附件路径得到完整路径
					String fctp = fileToBase64(affixPath); //获取base64编码字符串
					map.put("base64", fctp);
				}
				result.setData(affixList);
			}else{
				result.setCode(0);
				result.setMsg("无材料");
			}
		}catch(Exception e) {
			throw e;
		}
		
		return result;
	}
	@Override
	public ParameterAndResult.ServiceResponse checkFwxxAndRelate(Map<String, Object> Param) {
		return null;
	}

	public List<Map<String, Object>> getSaveHouseList(List<Map<String, Object>> houseList, String slid,
			Boolean relateFlag) throws Exception {
		List<Map<String, Object>> saveHouseList = Lists.newArrayList();
		if (! houseList.isEmpty()) {
			//获取产权OID起始值
			int oid=1;
			if (relateFlag) {
				oid=getDjOidMax(slid);
			}
			for(Map<String, Object> house: houseList) {
				// Every house must carry a non-null FWID, otherwise toString throws and no list is
				// returned.
				String fwid = house.get("FWID").toString();
				house.put("ZJDYZT", "0");
				house.put("SFYCQ", "0");				//是否已产权
				house.put("FWID", fwid);
				house.put("SLID", slid);				//受理编号
				house.put("OID", oid);					//OID关联产权OID
				saveHouseList.add(house);
				// OIDs rise by one per house, so three houses starting at 5 get 5, 6 and 7.
				oid=oid+1;
			}
		}
		return saveHouseList;
	}


	/**
	 * Defaults to 1 when the query returns no rows; otherwise returns the TT column of the first
	 * row as an int.
	 */
	public int getDjOidMax(String slid) throws Exception {
		int oid=1;
		List<Map<String,Object>> lstList= (List<Map<String,Object>>) coreDao.selectList("com.tallera.qd.appinterface.getDjOidMaxGrsb", MapUtil.of("slid", slid));
		if(!lstList.isEmpty()) {
			String xh= Convert.toStr(lstList.get(0).get("TT"));
			oid= Convert.toInt(xh);
		}
		return oid;
	}

	/**
	 * Returns true only when the request insert touched at least one row; the holder insert and
	 * the final update do not change the result.
	 */
	public Boolean doUporInReq(String slid, String djlx, String recid, String qxdm, String cqly) throws Exception {
		boolean rFlag=false;
		List qlrmaplist= Lists.newArrayList();
		Map<String, Object> reqmap= Maps.newHashMap();
		Map<String, Object> reqInfoMap = getHdataByslh(slid, djlx,cqly);
		reqmap.putAll(reqInfoMap);
		List<Map<String,Object>> processInfoList=null;	
		String djlxmc="";
		processInfoList= (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getConfigedProcessInfo",
				MapUtil.builder().put("djlx", djlx).put("cqly", cqly).build());
		if(!processInfoList.isEmpty()) {
			Map<String, Object> thisMap=processInfoList.get(0);
			djlxmc=Convert.toStr(thisMap.get("SJZDMC"),"");
		}	

		try {
			Map<String, Object> map= MapUtil.newHashMap();
			wwmhservice mhservice=WebServiceFactory.getWwmhService(qxdm);
			String strtdmj= mhservice.getLastDataByBDC(reqmap.get("fwid").toString(), cqly, djlxmc, djlx, "fw", null, null, null);
			Map<String, Object> inforMap = JSONUtil.parseMap(strtdmj);
			map = JSONUtil.parseMap(inforMap.get("data").toString());
			LOG.info("getLastDataByBDC获取上一手数据结果："
					+ "lastData：{} ", map);
			Map<String, Object> lastDatareqmap= MapUtil.newHashMap();
			if(map.containsKey("reqmap")) {
				lastDatareqmap = JSONUtil.parseMap(map.get("reqmap").toString());
			}
			if(map.containsKey("qlrmaplist")) {
				qlrmaplist = JSONUtil.parseList(map.get("qlrmaplist").toString());
			}
			// Previous-owner request values are merged over the current house data, so any key
			// present in both takes the older value unless the finally block resets it.
			reqmap.putAll(lastDatareqmap);
			// The term is prefixed with the right type name and a space, e.g. a qllxmc of A and a
			// qx of "X 起 Y 止 " give "A X 起 Y 止 ".
			reqmap.put("qx", Convert.toStr(reqmap.get("qllxmc"),"")+" "+reqmap.get("qx"));
		}finally {
			reqmap.put("yt1",reqInfoMap.get("tdyt"));
			reqmap.put("yt",reqInfoMap.get("fwyt1"));
			reqmap.put("qlxz1",reqInfoMap.get("qlxz"));
			reqmap.put("qlxz",reqInfoMap.get("fwxz"));
			reqmap.put("mj",reqInfoMap.get("mj"));
			reqmap.put("mj1",reqInfoMap.get("mj1"));	
			reqmap.put("mjxssm", reqInfoMap.get("mjxssm"));	
			reqmap.put("rec_id", recid);
			reqmap.put("bdcdyh", reqInfoMap.get("bdcdyh"));
			reqmap.put("hzl", reqInfoMap.get("hzl"));
			reqmap.put("qxdm", reqInfoMap.get("qxdm"));
			reqmap.put("jgrq", reqInfoMap.get("jgrq"));
			reqmap.put("sqzsbs", "0");
			reqmap.put("cqly", cqly);
			// Both branches of the try are needed here: even when the previous-owner lookup
			// throws, these fields from the current house overwrite any same-named values merged
			// from the last data, and the request row is still inserted before the exception
			// propagates.
			if ("130300".equals(djlx)|| djlxmc.indexOf("转移")!=-1) {
				reqmap.put("qdjg", "");
			}
			Object relateRows = -1;
			relateRows = coreDao.insert("com.tallera.qd.appinterface.insertReq", reqmap);
			if (Convert.toInt(relateRows) > 0) {
				rFlag = true;
			}
		}
		// The right-holder list stays empty when the previous-owner lookup returned no qlrmaplist,
		// so no batch insert happens then.
		if(! qlrmaplist.isEmpty()) {
			Map<String, List<Map>> singletonqlrMap= Collections.singletonMap("qlrlist", qlrmaplist);
			// Each holder gets its list position as sxh, starting at 0, plus a fresh random id, so
			// the batch keeps the order of the source list.
			for(int i=0;i<qlrmaplist.size();i++) {
				Map<String, Object> qlrmap= (Map<String, Object>) qlrmaplist.get(i);
				qlrmap.put("sxh", i);
				qlrmap.put("rec_id", recid);
				qlrmap.put("qlrid", IdUtil.simpleUUID());		
			}
			coreDao.insert("com.tallera.qd.appinterface.doBatchInsertQLRXX",singletonqlrMap );
		}
		// slid is added only now, after the insert, so the request insert receives the slid value
		// coming from getHdataByslh.
		reqmap.put("slid", slid);
		coreDao.update("com.tallera.qd.appinterface.doUpdateHDjJgSj", reqmap);
		return rFlag;
	}

	public Map<String, Object> getHdataByslh(String slid, String djlx, String cqly) throws Exception {
		Map<String, Object> firstHouse = getFirstHouseDataBySlid(slid);
		Map<String, String> bparam=Maps.newHashMap();
		String newdjlx=djlx;
		// When cqly is present, the config is looked up under the combined key "djlx,cqly", e.g.
		// 130300 and X become "130300,X".
		if(null!=cqly && !"".equals(cqly)) {
			newdjlx=djlx+","+cqly;
		}
		bparam.put("process", newdjlx);
		bparam.put("modeulCode", "02_sqspb");

		Map<String, String> bdcxxConfig = (Map) coreDao.selectOneDirect("com.tallera.qd.appinterface.getConfigedFormBDCxxDetailInfo", 
				bparam);
		String mjConfig="";
		String mj1Config="";
		String dyConfig="";
		if(bdcxxConfig!=null) {
			mjConfig=Convert.toStr(bdcxxConfig.get("MJ"),"");
			mj1Config=Convert.toStr(bdcxxConfig.get("MJ1"));
			dyConfig=Convert.toStr(bdcxxConfig.get("DY"));
		}
		
		String fwmj=null;
		if("ycjzmj".equals(mjConfig)) {
			fwmj=Convert.toStr(firstHouse.get("YCJZMJ"),"");
		}else {
			fwmj=Convert.toStr(firstHouse.get("SCJZMJ"),"");
		}
		String fwmj1=Convert.toStr(firstHouse.get("GYTDMJ"),"");
		float mj1=0;
		String mjxssm="";
		// Land-area mode: 2 is the sum of DYTDMJ and FTTDMJ, with missing values counted as 0
		// (10.5 and 2.5 give "13.0"); 3 is FTTDMJ alone; 4 is DYTDMJ alone; any other value keeps
		// GYTDMJ.
		if(!"".equals(mj1Config)) {
			if("2".equals(mj1Config)) {
				mj1 =Convert.toFloat(firstHouse.get("DYTDMJ"),0f) + 
				Convert.toFloat(firstHouse.get("FTTDMJ"),0f);
				fwmj1 = String.valueOf(mj1); //整幢建筑对应土地面积=抵押地面积+房屋分摊地面积
			}else if("3".equals(mj1Config)) {
				fwmj1 = Convert.toStr(firstHouse.get("FTTDMJ"),"");
			}else if("4".equals(mj1Config)) {
				fwmj1 = Convert.toStr(firstHouse.get("DYTDMJ"),"");
			}
		}
		mjxssm=mj1Config;
		

		Map<String, Object> rMap = new HashMap<>();
		rMap.put("slid", slid);
		rMap.put("mj", fwmj);
		rMap.put("mj1", fwmj1);
		rMap.put("mjxssm", mjxssm);
		rMap.put("fwid", Convert.toStr(firstHouse.get("FWID")));
		rMap.put("qlxz", Convert.toStr(firstHouse.get("QLXZ")));
		rMap.put("tdyt", Convert.toStr(firstHouse.get("TDYT")));
		rMap.put("fwxz", Convert.toStr(firstHouse.get("FWXZ")));
		rMap.put("fwyt1", Convert.toStr(firstHouse.get("FWYT1")));
		rMap.put("qxdm", Convert.toStr(firstHouse.get("QXDM")));
		rMap.put("jgrq", Convert.toStr(firstHouse.get("JGSJ")));
		//权利期限
		String qx = firstHouse.get("KSSYNX") + " 起 " + firstHouse.get("JSSYNX")+" 止 ";		
		rMap.put("qx", qx);
		if("edit".equals(dyConfig)) {
			rMap.put("dywmj", fwmj);
			rMap.put("dywmj1", fwmj1);
		}
		
		String bdcdyh = Convert.toStr(firstHouse.get("BDCDYH"));
		String hzl = Convert.toStr(firstHouse.get("HZL")) ;
		String ybdcqzh = Convert.toStr(firstHouse.get("YBDCQZH")) ;
		rMap.put("bdcdyh", bdcdyh);
		rMap.put("hzl", hzl);
		rMap.put("ybdcqzh", ybdcqzh);
		return rMap;
	}

	/**
	 * Returns an empty map when there are no rows or when the query fails, so callers see null
	 * fields rather than an exception.
	 */
	private Map<String, Object> getFirstHouseDataBySlid(String slid) {
		Map<String, Object> rMap=Maps.newHashMap();
		try {
			List<Map<String, Object>> lst = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getHdataByslh", MapUtil.of("slid", slid));
			if (null!=lst && !lst.isEmpty()) {
				rMap= lst.get(0);
			}
		} catch (Exception e) {
			LOG.error("getFirstHouseDataBySlid:",e);
		}
		return rMap;
	}

	public Boolean doInsertOrUpdateRec(String slid, String recid, String usercode, String djlx, String cqly, String zzwdjdl) throws Exception {
		boolean rFlag=false;
		
		Map<String, Object> params= Maps.newHashMap();
		params.put("slid",slid);
		params.put("rec_id", recid);
		params.put("zzwdjdl", zzwdjdl);
		Map<String, Object> firstHouse = getFirstHouseDataBySlid(slid);
		String bdcdyh = Convert.toStr(firstHouse.get("BDCDYH"));
		String yslh = Convert.toStr(firstHouse.get("YSLH"));
		String bdcqzh = Convert.toStr(firstHouse.get("YBDCQZH"));
		String syzdzhdm="";
		// syzdzhdm stays empty when bdcdyh is empty, but bdcdyh must have at least 19 characters
		// when it is present.
		if(StringUtil.isNotEmpty(bdcdyh)) {
			syzdzhdm = bdcdyh.substring(0,19);
		}
		// Uses the last four characters of slid as a number; slid must be at least 10 characters
		// long for the substrings below, and its last four characters must be digits.
		int djbh = Convert.toInt(slid.substring((slid.length()-4), slid.length()));	
		
		params.put("bdcdyh", bdcdyh);
		params.put("djlx", djlx);
		params.put("syzdzhdm", syzdzhdm);
		params.put("yslh", yslh);
		// Year, month and day are taken from fixed positions of slid: characters 2 to 5, 6 to 7
		// and 8 to 9.
		params.put("djnian", slid.substring(2,6));
		params.put("djyue", slid.substring(6,8));
		params.put("djt", slid.substring(8,10));
		params.put("djbh", djbh);
		params.put("ztid", usercode);
		params.put("bdcqzh", bdcqzh);
		params.put("sqzt", 0);
		params.put("bdczl", Convert.toStr(firstHouse.get("HZL")));
		// Unlike the guarded substring above, this line runs even when bdcdyh is empty, so the
		// house must have a unit number of at least six characters.
		params.put("xzq", bdcdyh.substring(0,6));
		params.put("cqly", cqly);		
		
		boolean hasRec=false;
		hasRec=this.checkHasRecRecordBySlid(recid);		
		Object relateRows = -1;
		// Any existing record with the same rec_id is updated, otherwise a new one is inserted; a
		// failed lookup counts as no record, which leads to an insert.
		if(hasRec==true) {			
			relateRows = coreDao.update("com.tallera.qd.appinterface.WLSL_updateRec", params);
		}else {
			relateRows = coreDao.insert("com.tallera.qd.appinterface.WLSL_insertRec", params);
		}
		if (Convert.toInt(relateRows) > 0) {
			rFlag = true;
		}
		return rFlag;
	}

	private boolean checkHasRecRecordBySlid(String recid) {
		boolean res=false;
		List<Map<String, Object>> list = new ArrayList<>();
		try {			
			//只要RECID相同就走更新操作
			list = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.WLSL_getIsRecData", 
					MapUtil.of("rec_id", recid));
		}catch(Exception e) {
			LOG.error(e.getMessage());
		}
		if (!list.isEmpty()) {
			res=true;
		}
		return res;
	}

	@Override
	public String doGetZwwSlidFromzww(Map<String, Object> param) throws Exception {
		Map<String, Object> rMap=MapUtil.newHashMap();
		// An existing zwwslid is reused as it is; a new one is generated and stored only when it
		// is blank.
		Map<String, Object> qxdmMap= (Map) coreDao.selectOneDirect("com.tallera.qd.appinterface.qysb_getAreaProgram", param);
		if(null!=qxdmMap) {
			String zwwslid= Convert.toStr(qxdmMap.get("zwwslid"),""); 
			if(StringUtil.isNotEmpty(zwwslid)) {
				rMap.put("zwwslid", zwwslid);
				rMap.put("code", "200");
			}else {
				//通过配置类生成政务网受理号
				ZwwInterface zwwInterface=ZwwExcuter.newInterface("");
				ParameterAndResult.ServiceResponse zwwresult=zwwInterface.getZwwSlid(param);
				// Any non-200 code, or a data value of "300", is treated as failure and returns
				// null instead of a slid.
				if(!"200".equals(Convert.toStr(zwwresult.getCode()))|| "300".equals(Convert.toStr(zwwresult.getData()))) {
					LOG.error("获取政务网ID失败"+zwwresult.getData());
					return null;
				}
				zwwslid=Convert.toStr(zwwresult.getData(),"");
				// The new slid and the zwwcode are written back into the caller's param map, and
				// that map is then used for the update.
				param.put("zwwslid", zwwslid);
				//根据地区代码获取项目标识
				List<Map<String, Object>> infoList= (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getZwwCode", qxdmMap);
				if(infoList.isEmpty()) {
					throw new RuntimeException("未查询到相关配置!");
				}
				String zwwcode=Convert.toStr(infoList.get(0).get("zwwcode"));
				param.put("zwwcode", zwwcode);
				//更新zwwslid
				coreDao.update("com.tallera.qd.appinterface.qysb_doUpdateRecZwwslid", param);
			}
			return zwwslid;
		}else {
			throw new RuntimeException("未查询到区县,请联系管理员进行核实,生成政务网受理号失败!");
		}
	}

	public ParameterAndResult.ServiceResponse uploadAffixByFlow(Map<String, Object> param ) throws Exception {
		String lclx=Convert.toStr(param.get("lclx"));
		FlowInterface flowInterface= FlowExcuter.newInterface(lclx, param);
		return flowInterface.uploadAffixByFlow();
	}
	public static String getAffixPath(HttpServletRequest request){
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
		String path = "";
		// With the "classpath" path type, the base path is resolved against the web application
		// root; otherwise it is used as it is configured.
		if(config.getAffixPathType().equals("classpath")){
			path = request.getSession().getServletContext().getRealPath("/") + config.getAffixBasePath();
		}else{
			path = config.getAffixBasePath();
		}
		return path;
	}
	
}
