package com.tallera.bigplatform.cxf.service.impl;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.CxfUtil;
import com.tallera.bigplatform.cxf.util.SlidUtil;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service{
	public static  final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

	@Autowired
	public IRoutingCoreDao coreDao;

	
	public ParameterAndResult.ServiceResponse getMhNrInfoByCsmc(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String, Object>> mhNrList = coreDao.selectList("com.tallera.qd.appinterface.getMhNrInfoByCsmc", param);
		// A null and an empty result both report success with no data set.
		if (mhNrList == null || mhNrList.isEmpty()) {
			result.setMsg("查询成功，但没有数据");
			return result;
		}
		result.setData(mhNrList);
		result.setMsg("获取信息成功");
		return result;
	}

	public ParameterAndResult.ServiceResponse getRlrzStatusBySlid(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String,Object>> rzList = coreDao.selectList("com.tallera.qd.appinterface.getRlrzStatusBySlid", param);
		// Rows are changed in place, so the returned data carries the agent details.
		for(Map<String,Object> qlr:rzList){
			String qlrlx = Convert.toStr(qlr.get("QLRLX"),"");
			String bz = Convert.toStr(qlr.get("BZ"),"");
			if(("2".equals(qlrlx) || "5".equals(qlrlx)) && "0".equals(bz)){
				Map<String,Object> dlrMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQyDlrDataBySlid",param);
				String dlr = Convert.toStr(dlrMap.get("dlr"),"");
				String dlrzjbh = Convert.toStr(dlrMap.get("dlrzjbh"),"");
				if(!dlrzjbh.isEmpty()){
					qlr.put("QLRMC",dlr);
					qlr.put("ZJHM",dlrzjbh);
					LOG.info("代理人：{},证件号码：{},为受理号：{}接受认证，待认证",dlr,dlrzjbh,param.get("SLID"));
				}
			}
		}
		if(rzList != null && !rzList.isEmpty()){
			result.setData(rzList);
			result.setMsg("获取信息成功");
		}else{
			result.setMsg("查询成功，但没有数据"); 
		}
		return result;
	}
	public ParameterAndResult.ServiceResponse updateRlrzStatus(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		/** 存在代理人时，将认证人中的代理人证件号码替换为权利人证件号码 **/
		Map<String, Object> dlrMap = (Map<String, Object>) coreDao.selectOneDirect(
				"com.tallera.qd.appinterface.getQyDlrDataBySlid", param);
		// When an agent exists, any entry in zjhmArr equal to the agent's ID is replaced by the
		// ZJHM of the first holder from getAppQlrList. For example, ["A1", "B2"] with agent ID
		// "A1" becomes [holder ID, "B2"]. The list is changed in place and put back under the same
		// key before the update runs.
		String dlrzjbh = Convert.toStr(dlrMap.get("dlrzjbh"), "");
		if (!dlrzjbh.isEmpty()) {
			List<String> zjhmArr = (List<String>) param.get("zjhmArr");
			LOG.info("当前认证人证件号码：{}", zjhmArr.toString());
			for (int i = 0; i < zjhmArr.size(); i++) {
				String zjhm = zjhmArr.get(i);
				if (dlrzjbh.equals(zjhm)) {
					List<Map<String, Object>> qlrlist = coreDao.selectList("com.tallera.qd.appinterface.getAppQlrList", param);
					String qlrzjhm = Convert.toStr(
							qlrlist.get(0).get("ZJHM"), "");
					zjhmArr.set(i, qlrzjhm);
					LOG.info("代理人证件号码：{},为权利人证件号码：{}认证", zjhm, qlrzjhm);
				}
			}
			param.put("zjhmArr", zjhmArr);
		}
		int i = coreDao.update("com.tallera.qd.appinterface.updateRlrzStatus",
				param);
		// A count of zero is not an error; only the message differs, and data stays unset.
		if (i > 0) {
			result.setData(true);
			result.setMsg("更新状态成功,更新成功【" + i + "】条.");
		} else {
			result.setMsg("语句执行成功,更新成功【" + i + "】条.");
		}
		return result;
	}
	public Map<String, Object> getSwQqHead(String tran_id) throws Exception {
		Map<String, Object> head = Maps.newHashMap();
		// Date and time are both formatted from this single Date, so tran_date and tran_time
		// always describe the same instant.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String dateStr = format.format(date);
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		String tran_time = sdf.format(date);// HHmmss
		UUID uuid = UUID.randomUUID();
		String uuidText = uuid.toString();
		// Removing the hyphens leaves a 32-character hex tran_seq that is unique per request.
		String uuidStr = uuidText.replace("-", "");
		/** 拼装请求报文头部 **/
		head.put("channel_id",getElement("swzjk", "channel_id"));
		head.put("tran_date", dateStr);
		head.put("tran_id", tran_id);
		head.put("tran_seq", uuidStr);
		head.put("tran_time", tran_time);
		// The expand entries are name/value pairs whose values come from the swzjk configuration.
		List<Map> expand = Lists.newArrayList();
		Map exp = Maps.newHashMap();
		Map exp2 = Maps.newHashMap();
		exp.put("name", "identityType");
		exp.put("value", getElement("swzjk", "identityType"));
		expand.add(exp);
		exp2.put("name", "lrry");
		exp2.put("value", getElement("swzjk", "lrry"));
		expand.add(exp2);
		head.put("expand", expand);
		return head;
	}

	public ParameterAndResult.ServiceResponse getFwtcDataBySlid(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String qxdm = Convert.toStr(param.get("XZQDM"));
		try {
			List<Map<String, Object>> qlrlist = coreDao.selectList("com.tallera.qd.appinterface.getAppQlrList", param);
			for(Map<String, Object> qlr : qlrlist){
				// QLRID is written into the shared param so the family-member query is scoped to
				// the current holder. It is overwritten on each pass.
				param.put("QLRID", qlr.get("QLRID"));
				List<Map<String, Object>> qlrJtlist = coreDao.selectList("com.tallera.qd.appinterface.qlrJtcyList", param);// 查询权利人家庭成员
				try {
					String cxrzjhm = Convert.toStr(qlr.get("ZJHM"),"");
					/** 根据是否开启自动查询婚姻状况接口 **/
					String isneedHyCx = getElement("hyzkjk", "isNeed");
					if ("1".equals(isneedHyCx)) {
						/** 查询登记婚姻情况 **/
						List<Map<String, Object>> hyList = getHyzkListData(cxrzjhm);
						for(Map<String, Object> hyMap : hyList){
							String NFXM = Convert.toStr(hyMap.get("NFXM"));//男方姓名
							String NFSFZHM = Convert.toStr(hyMap.get("NFSFZHM"));//男方身份证号码
							String NVFXM = Convert.toStr(hyMap.get("NVFXM"));//女方姓名
							String NVFSFZHM = Convert.toStr(hyMap.get("NVFSFZHM"));//女方身份证号码
							Map<String,Object> hyQlr = MapUtil.newHashMap();
							hyQlr.put("NSRMC", NFXM);
							hyQlr.put("SFZJHM", NFSFZHM);
							qlrJtlist.add(hyQlr);
							hyQlr = MapUtil.newHashMap();
							hyQlr.put("NSRMC", NVFXM);
							hyQlr.put("SFZJHM", NVFSFZHM);
							qlrJtlist.add(hyQlr);
						}
					}
					/** 查询房屋套次数据 **/
					wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
					String responseStr = whservice.getFwtcListData(JSONUtil.stringify(qlrJtlist));
					Map<String, Object> rtnMap = JSONUtil.parseMap(responseStr);
					if ("200".equals(Convert.toStr(rtnMap.get("code"),""))) {
						Map<String, Object> rtnData = JSONUtil.parseMap(Convert.toStr(rtnMap.get("data")));
						String FWTC = "0";
						List<Map<String,Object>> fwList = Lists.newArrayList();
						// An empty "data" object still counts as success: FWTC defaults to "0" and
						// FWLIST to an empty list.
						if(!rtnData.isEmpty()){
							FWTC = Convert.toStr(rtnData.get("fwtc"),"0");
							fwList = (List<Map<String, Object>>) rtnData.get("fwList");
						}
						qlr.put("FWTC", FWTC);
						qlr.put("FWLIST", fwList);
					} else {
						result.setCode(0);
						result.setMsg("获取房屋套次数据失败！");
						return result;
					}
				} catch (Exception e) {
					result.setCode(0);
					result.setMsg("获取婚姻数据失败！");
					return result;
				}
			}
			// Data is set even when there are no holders; that case is then marked code 0.
			result.setData(qlrlist);
			if(qlrlist.isEmpty()){
				result.setCode(0);
				result.setMsg("查无数据！");
			}else{
				result.setMsg("获取房屋套次数据成功！");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取房屋套次数据错误！");
			LOG.error("getFwtcDataBySlid错误：",e);
		}
		return result;
	}
	private List<Map<String, Object>> getHyzkListData(String cxrzjhm)throws Exception {
		String url = getElement("hyzkjk", "url");
		String serviceName = getElement("hyzkjk", "serviceName");
		String resultpam = HSCreateParamJson(cxrzjhm);
		List<Map<String, Object>> mlis = new ArrayList<Map<String, Object>>();
		Object resultObject = CxfUtil.getServiceResult(url, serviceName, resultpam);
		LOG.info("婚姻接口返回数据{}",resultObject.toString());
		Map<String, Object> parseMap = JSONUtil.parseMap(Convert.toStr(resultObject));
		// There are two status layers. The outer JSON "status" must be "0" before the XML in
		// "data" is read. Values "10", "11" and "12" throw, and any other outer value returns an
		// empty list.
		if ("0".equals(Convert.toStr(parseMap.get("status"),""))) {
			JSONObject jsonx = JSON.parseObject(resultObject.toString());
			Object data = jsonx.get("data");
			mlis = readStringXmlbodyList(data.toString());
			Map<String, Object> headmap = readStringXmlheadMap(data.toString());
			// Inner head codes: "0000" keeps the parsed rows and "0001" returns an empty list.
			// "2222" and "9999" throw, and any other code returns whatever rows were parsed.
			if ("0000".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				LOG.info("查询有记录");
			} else if ("0001".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				return Lists.newArrayList();
			} else if ("2222".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				throw new Exception("身份校验失败");
			} else if ("9999".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				throw new Exception("请求参数错误");
			}
		} else if ("10".equals(Convert.toStr(parseMap.get("status")))) {
			throw new Exception("接口系统出现异常");
		} else if ("11".equals(Convert.toStr(parseMap.get("status")))) {
			throw new Exception("参数格式有误");
		} else if ("12".equals(Convert.toStr(parseMap.get("status")))) {
			throw new Exception("不支持的服务类型");
		}
		return mlis;
	}
	public String HSCreateParamJson(String cxrzjhm) throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		Map<String, Object> headMap = new HashMap<String, Object>();
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		String qqbmlx = getElement("hycxpz", "qqbmlx");
		String qqbmbm = getElement("hycxpz", "qqbmbm");
		String qqbmmc = getElement("hycxpz", "qqbmmc");
		String qqbmks = getElement("hycxpz", "qqbmks");
		String qqrymc = getElement("hycxpz", "qqrymc");
		String bqqbmbm = getElement("hycxpz", "bqqbmbm");
		String bqqbmmc = getElement("hycxpz", "bqqbmmc");
		String bqqfwbm = getElement("hycxpz", "bqqfwbm");
		String mm = getElement("hycxpz", "mm");
		String idnumber = getElement("hycxpz", "idnumber");
		/** 拼装请求报文头部 **/
		headMap.put("qqbmlx", qqbmlx);
		headMap.put("qqbmbm", qqbmbm);
		headMap.put("qqbmmc", qqbmmc);
		headMap.put("qqbmks", qqbmks);
		headMap.put("qqrymc", qqrymc);
		headMap.put("bqqbmbm", bqqbmbm);
		headMap.put("bqqbmmc", bqqbmmc);
		headMap.put("bqqfwbm", bqqfwbm);
		headMap.put("mm", mm);
		JSONObject jsonhead = new JSONObject(headMap);
		resultMap.put("head", jsonhead);
		// The configured idnumber value is a prefix, and the queried ID number is appended
		// directly to it with no separator.
		idnumber = idnumber + cxrzjhm;
		bodyMap.put("idnumber", idnumber);// 证件号码
		JSONObject jsonbody = new JSONObject(bodyMap);
		resultMap.put("body", jsonbody);
		String resultpam = new JSONObject(resultMap).toJSONString();
		// 报文头含密码，只记录报文体
		LOG.info("婚姻查询接口参数：" + jsonbody.toJSONString());
		return resultpam;
	}
	public Map<String, Object> readStringXmlheadMap(String xml) {
		Map<String, Object> map = new HashMap<String, Object>();
		// 读取并解析XML文档
		// SAXReader就是一个管道，用一个流的方式，把xml文件读出来
		org.dom4j.Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			// DOCTYPE declarations are refused, so input that contains one fails to parse.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = reader.read(new StringReader(xml)); // 将字符串转为XML

			Element rootElt = doc.getRootElement(); // 获取根节点

			// 获取们结点head下的元素
			Iterator<?> iter = rootElt.elementIterator("head");

			while(iter.hasNext()) {
				Element recordEle = (Element)iter.next();
				String status_code = recordEle.elementTextTrim("status_code"); // 拿到head节点下的子节点status_code值
				map.put("status_code", status_code);
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
		}
		return map;
	}
	public List<Map<String, Object>> readStringXmlbodyList(String xml) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Map<String, Object>> lis = new ArrayList<Map<String,Object>>();
		// 读取并解析XML文档
		// SAXReader就是一个管道，用一个流的方式，把xml文件读出来
		org.dom4j.Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = reader.read(new StringReader(xml)); // 将字符串转为XML

			Element rootElt = doc.getRootElement(); // 获取根节点

			// 获取们结点head下的元素
			Iterator<?> iter = rootElt.elementIterator("head");

			while (iter.hasNext()) {
				Element recordEle = (Element)iter.next();
				String status_code = recordEle.elementTextTrim("status_code"); // 拿到head节点下的子节点status_code值
				map.put("status_code", status_code);
			}

			Iterator<?> iter2 = rootElt.elementIterator("result");// 获取们结点result下的元素
			Map<String, Object> remap = new HashMap<String, Object>();

			// Row indexes restart at 0 for each result element. Because add(i, ...) inserts at i,
			// rows from a later result element are placed ahead of those from earlier ones.
			while (iter2.hasNext()) {
				Element recordEle = (Element)iter2.next();
				Iterator<?> itersElIterator = recordEle.elementIterator("row");// 获取们ROW下的元素

				int i = 0;
				while (itersElIterator.hasNext()) {
					remap = new HashMap<String, Object>();
					Element itemEle = (Element)itersElIterator.next();
					remap.put("DJRI", itemEle.elementTextTrim("DJRI"));
					remap.put("DJJG", itemEle.elementTextTrim("DJJG"));
					remap.put("DJLB", itemEle.elementTextTrim("DJLB"));
					remap.put("JHZZH", itemEle.elementTextTrim("JHZZH"));
					remap.put("NFXM", itemEle.elementTextTrim("NFXM"));
					remap.put("NFSFZHM", itemEle.elementTextTrim("NFSFZHM"));
					remap.put("NFDZ", itemEle.elementTextTrim("NFDZ"));
					remap.put("NFDH", itemEle.elementTextTrim("NFDH"));
					remap.put("NVFXM", itemEle.elementTextTrim("NVFXM"));
					remap.put("NVFSFZHM", itemEle.elementTextTrim("NVFSFZHM"));
					remap.put("NVFDZ", itemEle.elementTextTrim("NVFDZ"));
					remap.put("NVFDH", itemEle.elementTextTrim("NVFDH"));
					lis.add(i, remap);
					++i;
				}
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
		}
		return lis;
	}
	public ParameterAndResult.ServiceResponse getMarriageData(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			String zjhm = Convert.toStr(param.get("SFZHM"),"");
			List<Map<String, Object>> hyList = getHyzkListData(zjhm);
			result.setData(hyList);
			result.setMsg("获取婚姻数据成功！");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取婚姻数据失败！");
			LOG.error("getMarriageData错误：",e);
		}
		return result;
	}
	public ParameterAndResult.ServiceResponse getNewSlid(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		// AREA is upper-cased and must be non-empty; the ID is then requested with "AP" appended,
		// for example "ab" gives "ABAP".
		String area = Convert.toStr(param.get("AREA"),"").toUpperCase();
		if(area.isEmpty()){
			result.setCode(0);
			result.setMsg("AREA参数为空,请检查！");
			return result;
		}
		try {
			String res = SlidUtil.getQysbSlid(area+"AP");
			result.setData(res);
			result.setMsg("获取成功");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:"+e.getLocalizedMessage());
		}
		return result;
	}
	public ParameterAndResult.ServiceResponse saveFamilyInfo(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String,String>> familyList = (List<Map<String, String>>) param.get("familyList");
		if(null == familyList || familyList.isEmpty()){
			result.setCode(0);
			result.setMsg("家庭成员信息familyList为空！");
			return result;
		}
		try {
			// The SLID is taken from the first family member only, and all members are assumed to
			// share it.
			String slid = familyList.get(0).get("SLID");
			param.put("SLID", slid);
			// Existing rows for this SLID are deleted before the insert, so saving replaces the
			// family list rather than appending to it.
			coreDao.delete("com.tallera.qd.appinterface.delFamilyInfoBySlid", param);
			int i = coreDao.insert("com.tallera.qd.appinterface.saveFamilyInfo",param);
			if(i > 0){
				result.setMsg("保存家庭成员信息成功！");
			}else{
				result.setCode(0);
				result.setMsg("保存家庭成员信息失败！");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("保存家庭成员信息失败！");
			LOG.error("saveFamilyInfo:",e);
		}
		return result;
	}
	public ParameterAndResult.ServiceResponse saveFwtcInfo(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		// A missing or non-numeric JTFWTC counts as 0.
		int jtfwtc = Convert.toInt(param.get("JTFWTC"),0);
		String ZFTSLX = "";
		// The checks run in order, so later ones override earlier ones: 0 gives "0", 1 gives "1",
		// and 2 or more gives "3". A negative count leaves ZFTSLX as "".
		if(jtfwtc == 0){
			ZFTSLX = "0";
		}
		if(jtfwtc > 0){
			ZFTSLX = "1";
		}
		if(jtfwtc > 1){
			ZFTSLX = "3";
		}
		param.put("ZFTSLX", ZFTSLX);
		try {
			int i = coreDao.insert("com.tallera.qd.appinterface.saveFwtcInfo",param);
			if(i > 0){
				result.setMsg("保存家庭房屋套次信息成功！");
			}else{
				result.setCode(0);
				result.setMsg("保存家庭房屋套次信息失败！");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("保存家庭房屋套次信息失败！");
			LOG.error("saveFwtcInfo:",e);
		}
		return result;
	}
}
