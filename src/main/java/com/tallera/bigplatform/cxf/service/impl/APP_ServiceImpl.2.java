package com.tallera.bigplatform.cxf.service.impl;
import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrlbList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbRecList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbReqList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.flow.FlowExcuter;
import com.tallera.bigplatform.cxf.service.flow.FlowInterface;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.DateUtil;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.XtcsUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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

/**
 * App-service methods for the online-application (QYSB) flow: fetching images, saving and
 * checking records, querying the handling state, and running the flow interfaces.
 */
@Service(value = "appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service{


	public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

	@Autowired
	public IRoutingCoreDao coreDao;

	public static String getImageStr(String imgFile) {
		// This needs a live request bound to the current thread; called outside a request,
		// getRequestAttributes returns null and the cast result fails on getRequest.
		ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = ra.getRequest();
		//初始化信息
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);

		//初始化配置
		ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
		// 待处理的图片
		String imgBasePath = "";
		String affixBaseDir = "";
		LOG.info("【外网系统自助申报件】imgFile：{}",imgFile);
		if("classpath".equals(config.getAffixPathType())) {//项目内部
			// With the "classpath" path type the attachment base path is taken relative to the web
			// application's real root, for example "/webapp/" + "affix/"; any other type uses the
			// configured base path as it is.
			affixBaseDir = request.getSession().getServletContext().getRealPath("/")+ config.getAffixBasePath();
		}else {
			affixBaseDir = config.getAffixBasePath();
		}
		imgBasePath = affixBaseDir+imgFile;
		LOG.info("【外网系统自助申报件】imgBasePath：{}",imgBasePath);
		// Every forward slash becomes a backslash, so the path handed to File uses Windows
		// separators whatever the configured base path used.
		imgBasePath = imgBasePath.replaceAll("/","\\\\");
		LOG.info("【外网系统自助申报件】imgBasePath：{}",imgBasePath);
		InputStream inputStream = null;
		byte[] data = null;
		try {
			File baseDir = new File(affixBaseDir.replaceAll("/","\\\\")).getCanonicalFile();
			File imgTarget = new File(imgBasePath).getCanonicalFile();
			// Both paths are canonical, so ".." segments and links are resolved before the prefix
			// test; an imgFile that climbs out of the attachment directory is refused here and
			// never opened.
			if (!imgTarget.toPath().startsWith(baseDir.toPath())) {
				throw new IOException("文件路径不在附件目录内: " + imgFile);
			}
			inputStream = new FileInputStream(imgTarget);
			// available() is taken as the whole file length and one read call fills the buffer; a
			// short read would leave the tail of the array as zeros.
			data = new byte[inputStream.available()];
			inputStream.read(data);
			inputStream.close();
		} catch (IOException e) {
			LOG.error("企业申报错误===getImageStr:", e);
		}
		// Line breaks are stripped so the Base64 text is one unbroken string.
		return Base64Encoder.encode(data).replaceAll("\r\n", "");
	}


	public ParameterAndResult.ServiceResponse updateAppBlzt(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String xzqdm = Convert.toStr(param.get("xzqdm"));
		try {
			wwmhservice mhservice = WebServiceFactory.getWwmhService(xzqdm);
			// A false return from the intranet service becomes code 0; the default code is kept
			// only when it returns true.
			boolean blflag = mhservice.updateAppBlzt(Convert.toStr(param.get("FWID"),null), Convert.toStr(param.get("BLZT"),null));
			if(blflag)
				result.setMsg("修改成功");
			else {
				result.setCode(0);
				result.setMsg("内网办理状态修改有误");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
		}
		return result;
	}
	
	public ParameterAndResult.ServiceResponse getAppFWBlzt(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			String xzqdm = Convert.toStr(param.get("xzqdm"));
			wwmhservice mhservice = WebServiceFactory.getWwmhService(xzqdm);
			String fwinfo = mhservice.getAppFWBlzt(Convert.toStr(param.get("FWID"),null));
			Map<String,Object> fwinfoMap = JSONUtil.parseMap(fwinfo);
			// Only a response whose code is "200" has its data field parsed; any other code
			// reports a query error.
			if("200".equals(Convert.toStr(fwinfoMap.get("code"),""))) {
				Map<String,Object> fwMap = JSONUtil.parseMap(Convert.toStr(fwinfoMap.get("data"),null));
				result.setData(fwMap);
				result.setMsg("查询内网办理状态成功");
			}
			else {
				result.setCode(0);
				result.setMsg("查询内网办理状态有误");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
		}
		return result;
	}	

	/**
	 * FWIDs for the SLID are joined with commas and bdclx is set to "fw". Only when none are found
	 * are the XMNDZ rows tried, which sets bdclx to "xmndz". If both are empty the returned map is
	 * empty.
	 */
	public Map<String, Object> getFwids(String slid) throws Exception {
		Map<String, Object> rlt = MapUtil.newHashMap();
		String fwids = "";
		List<Map<String, Object>> lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getFwids", MapUtil.of("SLID", slid));
		if (!lst.isEmpty()) {
			for (Map<String, Object> param : lst) {
				String fwid = Convert.toStr(param.get("fwid"), "");
				if (!"".equals(fwid)) {
					fwids += fwid + ",";
				}
			}
		}
		if (!"".equals(fwids)) {
			// This drops the trailing comma, for example "a,b," becomes "a,b".
			fwids = fwids.substring(0, fwids.length() - 1);
			rlt.put("fwids", fwids);
			rlt.put("bdclx", "fw");
		} else {
			lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getXMNDZFwids", MapUtil.of("SLID", slid));
			if (!lst.isEmpty()) {
				for (Map<String, Object> param : lst) {
					String fwid = Convert.toStr(param.get("fwid"), "");
					if (!"".equals(fwid)) {
						fwids += fwid + ",";
					}
				}
			}
			if (!"".equals(fwids)) {
				fwids = fwids.substring(0, fwids.length() - 1);
				rlt.put("fwids", fwids);
				rlt.put("bdclx", "xmndz");
			}
		}
		return rlt;
	}

	/**
	 * Same joining as above, but over rows the caller passes in; there is no fallback, and an
	 * empty or FWID-less list gives an empty map.
	 */
	public Map<String, Object> getFwids(List<Map<String, Object>> hdjList) throws Exception {
		Map<String, Object> rlt = MapUtil.newHashMap();
		String fwids = "";
		if (!hdjList.isEmpty()) {
			for (Map<String, Object> hdj : hdjList) {
				String fwid = Convert.toStr(hdj.get("fwid"), "");
				if (!"".equals(fwid)) {
					fwids += fwid + ",";
				}
			}
		}
		if (!"".equals(fwids)) {
			fwids = fwids.substring(0, fwids.length() - 1);
			rlt.put("fwids", fwids);
			rlt.put("bdclx", "fw");
		}
		return rlt;
	}

	@Override
	public void deleteInfo(String slid) throws Exception {
		coreDao.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", slid));
	}

	@Override
	public ParameterAndResult.ServiceResponse saveInfoToLocation(String ywinfo, String newSlid, String oldSlid,String djlx,String lcmc) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		Map<String, Object> infoMap = JSONUtil.parseMap(ywinfo);

		List<Map<String, Object>> qysb_h_dj = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbHdj"), null));
		List<Map<String, Object>> qysb_qlrlb = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrlbList"), null));


		List<Map<String, Object>> qysb_qlr = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrList"), null));
		Map<String, Object> qysb_rec = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbRecList"), null));
		// This key starts with a lower-case "g", unlike the other three keys read from the same
		// map.
		Map<String, Object> qysb_req = JSONUtil.parseMap(Convert.toStr(infoMap.get("getDataListQysbReqList"), null));
		// CNR joins QLR2 and QLR with the Chinese enumeration comma; a missing name shows up as
		// "null" in the text.
		qysb_rec.put("CNR", qysb_req.get("QLR2") + "、" + qysb_req.get("QLR"));
		HashMap<String, Object> qysb_process = new HashMap<>();
		qysb_process.put("SLID", newSlid);
		qysb_process.put("PRO_STATE", 2);
		qysb_process.put("LCMC", lcmc);
		qysb_process.put("QLR", qysb_req.get("QLR"));
		qysb_process.put("QLR2", qysb_req.get("QLR2"));
		for (Map<String, Object> param : qysb_h_dj) {
			// indexOf finds the first equal map, so two rows with identical content both get the
			// OID of the first one; SXH below has the same behaviour. Numbering starts at 1.
			param.put("OID", qysb_h_dj.indexOf(param) + 1);
			param.put("SLID", newSlid);
			param.put("YSLH", oldSlid);
		}
		qysb_rec.put("YSLH", oldSlid);
		qysb_rec.put("SLID", newSlid);
		qysb_rec.put("LCMC", lcmc);
		qysb_rec.put("DJLX", djlx);
		qysb_req.put("YSLH", oldSlid);
		qysb_req.put("SLID", newSlid);

		for (Map<String, Object> param : qysb_qlrlb) {
			param.put("SXH", qysb_qlrlb.indexOf(param) + 1);
			param.put("SLID", newSlid);
			param.put("YSLH", oldSlid);
		}
		// Each check loop stops at the first failing row, so the check variable holds either that
		// failure or the result for the last row.
		ParameterAndResult.ParameterCheck qysb_h_dj_check = null;
		for (Map<String, Object> param : qysb_h_dj) {
			qysb_h_dj_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbHdj.class), "FWID", "BDCDYH", "HZL", "YSLH", "YBDCQZH");
			if (!qysb_h_dj_check.isAccess()) {
				break;
			}
		}

		ParameterAndResult.ParameterCheck qysb_qlrlb_check = null;
		for (Map<String, Object> param : qysb_qlrlb) {
			qysb_qlrlb_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrlbList.class), "QLRMC", "ZJHM", "QLRID", "BZ");
			if (!qysb_qlrlb_check.isAccess()) {
				break;
			}
		}

		ParameterAndResult.ParameterCheck qysb_qlr_check = null;
		for (Map<String, Object> param : qysb_qlr) {
			qysb_qlr_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrList.class), "QLRMC", "QLRLX", "ZJHM", "DH", "QLRLX");

			if (!qysb_qlr_check.isAccess()) {
				break;
			}
		}

		ParameterAndResult.ParameterCheck qysb_rec_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_rec), GetDataListQysbRecList.class), "DJLX", "SYZDZHDM", "YSLH", "QXDM");

		ParameterAndResult.ParameterCheck qysb_req_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_req), GetDataListQysbReqList.class), "QXDM", "YBDCQZH", "SQFBCZ", "MJXSSM");

		// If a list was empty its loop never ran and its check is still null, so this dereference
		// throws; the checks are run in this order and only the first failure is reported.
		if (!qysb_h_dj_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_h_dj : " + qysb_h_dj_check.getMsg());
			return result;
		}
		if (!qysb_qlrlb_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_qlrlb : " + qysb_qlrlb_check.getMsg());
			return result;
		}
		if (!qysb_qlr_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_qlr : " + qysb_qlr_check.getMsg());
			return result;
		}
		if (!qysb_rec_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_rec : " + qysb_rec_check.getMsg());
			return result;
		}
		if (!qysb_req_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_req : " + qysb_req_check.getMsg());
			return result;
		}

		// The insert counts are summed but the sum is never read; the result keeps its default
		// code on success.
		Integer ins = 0;
		try {
			try {
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_h_dj_all", MapUtil.of("qysb_h_dj", qysb_h_dj));
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_qlrlb", MapUtil.of("qysb_qlrlb", qysb_qlrlb));
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_qlr", MapUtil.of("qysb_qlr", qysb_qlr));
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_rec", qysb_rec);
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_req", qysb_req);
				ins += coreDao.insert("com.tallera.qd.appinterface.insertQysb_process", qysb_process);
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
				deleteInfo(newSlid);
				result.setCode(0);
				result.setMsg("保存本地失败");
			}

		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());

		}
		return result;
	}

	@Override
	public ParameterAndResult.ServiceResponse sendInfotoBdcByFlow(Map<String, Object> param) throws Exception {

		Map<String, Object> _params_map = new HashMap<String, Object>();
		Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
		_params_map.put("CSMC", "qysbtstype");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		// The system parameter qysbtstype decides the route: "1" only updates the process record,
		// anything else hands the request to the flow interface for lclx. A missing CSGZ throws
		// here.
		String qysbtstype = _RT_XTCS.get("CSGZ").toString().trim();
		if("1".equals(qysbtstype)) {
			return this.updateQysbProcessInfoBySlid(param);
		}

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.sendInfoToBdc();
	}

	@Override
	public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlow(Map<String, Object> param) throws Exception {
		String lclx = Convert.toStr(param.get("lclx"));
		// STATE is forced to "TRUE" in the caller's map before the flow interface is built.
		param.put("STATE","TRUE");
		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);

		return flowInterface.getHouseCheckList();
	}

	@Override
	public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlowSpf(Map<String, Object> param) throws Exception {
		return null;
	}

	@Override
	public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.saveInfoToLocationByFlow();
	}

	@Override
	public ParameterAndResult.ServiceResponse getYzztByFlow(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);

		return flowInterface.getYzztByFlow();
	}

	@Override
	public ParameterAndResult.ServiceResponse updateXxlbBySlid(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		List<Map<String, Object>> zjhmList = coreDao.selectList("com.tallera.qd.appinterface.getZjhmIntoList", param);
		// Nothing is inserted when no identity numbers match; the result comes back empty either
		// way.
		if (!zjhmList.isEmpty()) {
			param.put("zjhmList", zjhmList);
			coreDao.insert("com.tallera.qd.appinterface.insertXxlblist", param);
		}
		return result;
	}

	@Override
	public ParameterAndResult.ServiceResponse getNewCdzmh() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String res = "SJCX";
		try {
			String slid = DateUtil.getYearMDByTime();
			List<Map<String, Object>> lstList = coreDao.selectList("com.tallera.qd.appinterface.getNewCdzmhByTagOne", null);
			String xh = lstList.get(0).get("CT_VALUE").toString();
			int count = 0;
			// Tag one holds the date of the last number issued and tag two the running count. On a
			// new day the count restarts at 1; on the same day the stored count is reused. Both
			// tags are then updated to count + 1.
			if (!slid.equals(xh)) {
				count = 1;
			}else {
				List<Map<String, Object>> listList = coreDao.selectList("com.tallera.qd.appinterface.getNewCdzmhByTagTwo", null);
				String xh1 = listList.get(0).get("CT_VALUE").toString();
				count = Integer.parseInt(xh1);
			}
			Map<String, Object> param = new HashMap(16);
			param.put("date", slid);
			param.put("count", String.valueOf((count + 1)));
			// The read and the two updates run as separate statements, so two concurrent callers
			// can read the same count and get the same number.
			coreDao.update("com.tallera.qd.appinterface.updateCdzmhByTagOne", param);
			coreDao.update("com.tallera.qd.appinterface.updateCdzmhByTagTwo", param);
			// The count is zero-padded to four digits, for example slid 20240101 with count 7
			// gives "SJCX202401010007"; from 10000 on, the count simply grows longer.
			if (count < 10) {
				res += slid + ("000" + count);
			}else if(count < 100) {
				res += slid + ("00" + count);
			}else if(count < 1000) {
				res += slid + ("0" + count);
			}else {
				res += slid + count;
			}
			result.setData(res);
			result.setMsg("获取成功");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
		}
		return result;
	}

	@Override
	public ParameterAndResult.ServiceResponse getMyCxList(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		int page = Integer.parseInt(Convert.toStr(param.get("PAGE")));
		int rows = Integer.parseInt(Convert.toStr(param.get("ROWS")));
		// Paging is 1-based and gives an exclusive end, for example page 2 with 10 rows gives
		// START 10 and END 20. A missing or non-numeric PAGE or ROWS throws before any query runs.
		int start = (page - 1) * rows;
		int end = page * rows;
		param.put("START",start);
		param.put("END",end);
		List<Map<String, Object>> xxList = coreDao.selectList("com.tallera.qd.appinterface.getMyCxList",param);
		result.setData(xxList);
		return result;
	}

	@Override
	public ParameterAndResult.ServiceResponse queryInboxMessage(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			int page = Integer.parseInt(Convert.toStr(param.get("page")));
			int rows = Integer.parseInt(Convert.toStr(param.get("rows")));
			int start = (page - 1) * rows;
			int end = page * rows;
			param.put("start",start);
			param.put("end",end);
			List<Map<String,Object>> list = coreDao.selectList("com.tallera.qd.appinterface.queryInboxMessage",param);
			result.setData(list);
		} catch (Exception e) {
			LOG.error("查询收件箱信息失败",e);
			throw e;
		}
		return result;
	}

	@Override
	public ParameterAndResult.ServiceResponse checkFwxxAndRelateSpf(Map<String, Object> param){
		return null;
	}

	@Override
	public int insertCxLog(Map<String, Object> param) throws Exception {
		return coreDao.insert("com.tallera.qd.appinterface.insertIntoCxLog",param);
	}

	@Override
	public ParameterAndResult.ServiceResponse getInfoByFlow(Map<String, Object> param) throws Exception {
		String slid = Convert.toStr(param.get("slid"));
		// The lower-case slid is copied under the upper-case key SLID that the flow reads.
		param.put("SLID",slid);
		String lclx = Convert.toStr(param.get("lclx"));
		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.getInfoByFlow();
	}

	public ParameterAndResult.ServiceResponse getApplyFormData(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.getInfoByFlow();
	}

	public ParameterAndResult.ServiceResponse saveApplyFormData(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.saveInfoToLocationByFlow();
	}

	public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.getOrsaveAffixDirByFlow();
	}

}
