package com.tallera.bigplatform.cxf.service.impl;
import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StringUtil;
import com.google.common.collect.Maps;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.where.Jflx;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.ChineseUtil;
import com.tallera.util.DateUtil;
import com.tallera.util.JSONUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.ibatis.io.Resources;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service {
	public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

	@Autowired
	public IRoutingCoreDao coreDao;

	public ParameterAndResult.ServiceResponse createPayOrder(Map<String, Object> param) throws Exception {
		// 设置返回对象
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			String djh = Convert.toStr(param.get("DJH"));
			String xzqdm = Convert.toStr(param.get("XZQDM"));
			ParameterAndResult.ServiceResponse resultZf = new ParameterAndResult.ServiceResponse<>();

			// 查询是否已缴费
			resultZf = getPayResult(param);
			LOG.info("当前接口返回的数据是：" + resultZf);
			// Only a response code of "200" is treated as already paid. Every branch of
			// getPayResult that sets code 0 falls through to the checks below.
			if ("200".equals(Convert.toStr(resultZf.getCode(), ""))) {
				LOG.info("已支付！");
				result.setCode(0);
				result.setMsg("已支付！");
				return result;
			}
			// On the remote-query path, data holds the returned TRAN_STAT string. When the stored
			// status is "02", data is the record map instead, so this check for "1" does not
			// match.
			String TRAN_STAT = Convert.toStr(resultZf.getData(), "");
			// 若已初始化就直接返回已生成二维码的缴费地址
			if ("1".equals(TRAN_STAT)) {
				LOG.info("待支付！");
				String EWMPATH = "";
				Map<String, Object> sfParamMap = Maps.newHashMap();
				sfParamMap.put("slid", djh);
				sfParamMap.put("xzqdm", xzqdm);
				sfParamMap.put("djh", djh);
				// This reuses the QR payment address saved when the order was first created, so no
				// second order is sent.
				Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", sfParamMap);

				// If no record is found, a new order is built below even though the status was
				// "1".
				if (null != jfMap && !jfMap.isEmpty()) {
					EWMPATH = Convert.toStr(jfMap.get("ewmpath"), "");
					Map<String, Object> resultBody = Maps.newHashMap();
					resultBody.put("slid", djh);
					resultBody.put("PAY_URL", EWMPATH);
					result.setData(resultBody);
					return result;
				}
			}

			// 业务数据
			Map<String, Object> head = Maps.newHashMap();
			Map<String, Object> body = Maps.newHashMap();
			Map<String, Object> swMap = Maps.newHashMap();

			String djlx = Convert.toStr(param.get("DJLX"));
			String djlxmc = Convert.toStr(param.get("DJLXMC"), "");
			// 跳转地址
			String JUMP_URL = Convert.toStr(param.get("JUMP_URL"), "");

			// 查询本地库中的待支付缴费项目
			List<Map<String, Object>> jfxmList = getJfxmList(param, djh, djlx);
			if (jfxmList.isEmpty()) {
				result.setCode(0);
				result.setMsg("缴费项目为空");
				return result;
			}

			// 查询本地收费项目缴费总金额
			Map<String, Object> sfParamMap = Maps.newHashMap();
			sfParamMap.put("slid", djh);
			sfParamMap.put("bz", "0");
			sfParamMap.put("xzqdm", xzqdm);
			float total = getSfTotal(sfParamMap);

			String PROJ_ENTR = getElement("ehb_interface_parameters", "proj_entr");
			String ENTR_NO = getElement("ehb_interface_parameters", "entr_no");
			// The first 22 characters of the generated number serve as the request sequence and
			// later as the order number (ORD_NO). A shorter generated number makes substring
			// throw.
			String REQ_SEQ = generateBusNo().substring(0, 22);
			String BUSI_TYPE = "2";
			String TRAN_CODE = "PayOrder";
			String CHNL_NO = getElement("ehb_interface_parameters", "chnl_no");
			// 受理号
			String BUSI_NO = djh.trim();
			String SYS_CHNL = getElement("ehb_interface_parameters", "sys_chnl");
			head.put("REQ_SEQ", REQ_SEQ);
			head.put("BUSI_TYPE", BUSI_TYPE);
			head.put("TRAN_CODE", TRAN_CODE);
			head.put("CHNL_NO", CHNL_NO);
			head.put("BUSI_NO", BUSI_NO);
			head.put("SYS_CHNL", SYS_CHNL);
			head.put("ENTR_NO", ENTR_NO);
			swMap.put("HEAD", head);
			// 从中间库获取受理号
			doGetZwwSlidFromzww(sfParamMap);

			// 业务流水
			String EVENT_NO = generateBusNo().substring(0, 29);
			body.put("EVENT_NO", EVENT_NO);
			// 订单流水
			String ORD_NO = REQ_SEQ;
			body.put("ORD_NO", ORD_NO);
			// 缴费人信息
			Map<String, Object> cust_info = (Map<String, Object>) param.get("CUST_INFO");
			// 用户号
			body.put("CUST_NO", Convert.toStr(cust_info.get("CUST_NO")));
			// 姓名
			body.put("CUST_NAME", Convert.toStr(cust_info.get("CUST_NAME")));
			// 证件类型
			body.put("CERT_TP", "1");
			// 证件号
			body.put("CERT_NO", Convert.toStr(cust_info.get("CERT_NO")));
			// 手机号
			body.put("PHONE_NO", Convert.toStr(cust_info.get("PHONE_NO")));
			// 支付方式
			body.put("PAY_METH", "1");
			// 缴费项目数量
			body.put("TOT_NUM", jfxmList.size());
			// 总金额
			body.put("TOT_AMT", Convert.toStr(total));
			// 支付完成后的跳转地址
			body.put("JUMP_URL", JUMP_URL);
			// 货币
			body.put("CURR", "CNY");
			// 自定义字段1：登记类型名称
			body.put("DETAIL1", djlxmc);
			// 自定义字段2
			body.put("DETAIL2", djh.trim());
			// 费用明细
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> listObj = null;
			for (Map<String, Object> jfmx : jfxmList) {
				listObj = new HashMap<String, Object>();
				// 项目编号
				listObj.put("PROJ_CODE", Jflx.codeOfValue(Convert.toStr(jfmx.get("JFXMMC"))));
				listObj.put("PROJ_ENTR", PROJ_ENTR);
				// 项目金额
				listObj.put("PROJ_AMT", Convert.toStr(Convert.toFloat(jfmx.get("YSJE"), 0F)));
				list.add(listObj);
			}
			body.put("LIST", list);

			swMap.put("BODY", body);
			// 订单接口地址
			String interface_url = getElement("ehb_interface_parameters", "order_url");
			// 开始访问接口
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(interface_url);
			LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swMap));
			StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swMap), "utf-8");
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);

			// 获取返回的数据
			HttpResponse httpResponse = client.execute(httpPost);
			String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
			LOG.info("当前接口返回的数据是：" + resultStr);
			// HEAD and BODY come back as nested values, so each is turned back into text and
			// parsed again as its own map.
			Map<String, Object> resultHead = JSONUtil.parseMap(resultMap.get("HEAD").toString());
			// 缴费请求失败时，返回响应信息
			String rtn_code = Convert.toStr(resultHead.get("RET_CODE"), "");
			// "00000000" is the only return code treated as success. Any other code passes RET_MSG
			// back with code 0.
			if ("00000000".equals(rtn_code)) {
				Map<String, Object> resultBody = JSONUtil.parseMap(resultMap.get("BODY").toString());
				// The record is matched by slid. EVENT_NO is added so the record keeps the event
				// number sent in this request.
				resultBody.put("slid", BUSI_NO);
				resultBody.put("EVENT_NO", EVENT_NO);
				// 更新缴费记录
				coreDao.update("com.tallera.qd.appinterface.updateFwchRec", resultBody);
				result.setData(resultBody);
			} else {
				String rtn_msg = Convert.toStr(resultHead.get("RET_MSG"), "");
				LOG.info("请求失败返回数据：" + rtn_msg);
				result.setCode(0);
				result.setMsg(rtn_msg);
			}
			// The client is closed only when no exception is thrown above.
			client.close();
			return result;

		} catch (Exception e) {
			throw e;
		}
	}

	// 查单笔缴费状态
	// 功能定义：查询注册商户在平台中的缴费状态
	public ParameterAndResult.ServiceResponse getPayResult(Map<String, Object> param) throws Exception {
		// 设置返回对象
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();

		// The DJH from the request is used as slid and also as djh in the record lookup.
		String djh = Convert.toStr(param.get("DJH"));
		String xzqdm = Convert.toStr(param.get("XZQDM"));

		// 订单生成后才能查到订单信息
		Map<String, Object> sfParamMap = Maps.newHashMap();
		sfParamMap.put("slid", djh);
		sfParamMap.put("xzqdm", xzqdm);

		String EVENT_NO = "";
		String ORD_NO = "";
		String PAYMENTSTATUS = "";
		sfParamMap.put("djh", djh);
		Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", sfParamMap);
		if (null != jfMap && !jfMap.isEmpty()) {
			EVENT_NO = Convert.toStr(jfMap.get("billno"), "");
			ORD_NO = Convert.toStr(jfMap.get("pincode"), "");
			PAYMENTSTATUS = Convert.toStr(jfMap.get("paymentstatus"), "");
			// An empty pincode means no order exists yet. Code 0 lets createPayOrder go on and
			// create one.
			if ("".equals(ORD_NO)) {
				LOG.info("当前受理号：" + djh+"未生成订单,准备生成......");
				result.setCode(0);
				result.setMsg("当前受理号：" + djh+"未生成订单,准备生成......");
				return result;
			}
			// Status "02" is answered from the local record without calling the remote service.
			if ("02".equals(PAYMENTSTATUS)) {
				result.setData(jfMap);
				return result;
			}
		} else {
			String rtn_msg = "未查询到当前业务的订单号";
			LOG.info("未查询到当前业务的订单号，受理号：" + djh);
			result.setCode(0);
			result.setMsg(rtn_msg);
			return result;
		}
		result = getFlowPayStatus(djh, EVENT_NO, ORD_NO);
		return result;
	}

	public ParameterAndResult.ServiceResponse getFlowPayStatus(String djh, String EVENT_NO, String ORD_NO) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		// 业务数据
		Map<String, Object> head = Maps.newHashMap();
		Map<String, Object> body = Maps.newHashMap();
		Map<String, Object> swMap = Maps.newHashMap();

		String ENTR_NO = getElement("ehb_interface_parameters", "entr_no");
		String REQ_SEQ = generateBusNo().substring(0, 22);
		String BUSI_TYPE = "2";
		String TRAN_CODE = "PayReslutQry";
		String CHNL_NO = getElement("ehb_interface_parameters", "chnl_no");
		// 受理号
		String BUSI_NO = djh.trim();
		String SYS_CHNL = getElement("ehb_interface_parameters", "sys_chnl");
		head.put("REQ_SEQ", REQ_SEQ);
		head.put("BUSI_TYPE", BUSI_TYPE);
		head.put("TRAN_CODE", TRAN_CODE);
		head.put("CHNL_NO", CHNL_NO);
		head.put("BUSI_NO", BUSI_NO);
		head.put("SYS_CHNL", SYS_CHNL);
		head.put("ENTR_NO", ENTR_NO);

		swMap.put("HEAD", head);
		// Only the first 12 characters of the current date string are sent as the query start
		// time.
		body.put("STR_TIME", getStringDate().substring(0, 12));
		// 业务流水
		body.put("EVENT_NO", EVENT_NO);
		// 订单流水
		body.put("ORD_NO", ORD_NO);
		swMap.put("BODY", body);

		// 支付结果查询接口地址
		String interface_url = getElement("ehb_interface_parameters", "payResult_url");
		// 开始访问接口
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(interface_url);
		LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swMap));
		StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swMap), "utf-8");
		stringEntity.setContentType("application/json");
		httpPost.setEntity(stringEntity);
		// 获取返回的数据
		HttpResponse httpResponse = client.execute(httpPost);
		String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
		LOG.info("当前接口返回的数据是：" + resultStr);
		Map<String, Object> resultHead = JSONUtil.parseMap(resultMap.get("HEAD").toString());
		// 缴费请求失败时，返回响应信息
		String rtn_code = Convert.toStr(resultHead.get("RET_CODE"), "");
		if ("00000000".equals(rtn_code)) {
			Map<String, Object> resultBody = JSONUtil.parseMap(resultMap.get("BODY").toString());
			String TRAN_STAT = Convert.toStr(resultBody.get("TRAN_STAT"), "");
			// 若交易成功，更新缴费本地表
			if ("2".equals(TRAN_STAT)) {
				int ins = 0;
				Map<String, Object> sfjnMap = Maps.newHashMap();
				sfjnMap.put("slid", djh);
				sfjnMap.put("timestamp", DateUtil.nowDateForStrYMDHMS());
				ins += coreDao.update("com.tallera.qd.appinterface.doupdateQysb_fwch_rec", sfjnMap);
				ins += coreDao.update("com.tallera.qd.appinterface.doupdateQysb_fwch_sfmx", sfjnMap);
				if (ins > 0) {
					LOG.info("更新了缴费相关表支付状态.......支付完成....");
				}
			} else {
				// 未支付完成
				result.setCode(0);
			}
			// TRAN_STAT is returned in every success case so the caller can tell "1" (initialised)
			// from the other states.
			result.setData(TRAN_STAT);
		} else {
			String rtn_msg = Convert.toStr(resultHead.get("RET_MSG"), "");
			LOG.info("请求失败返回数据：" + rtn_msg);
			result.setCode(0);
			result.setMsg(rtn_msg);
		}
		client.close();
		return result;
	}

	protected static String fileToBase64(String path) throws Exception {
		String base64 = null;
		InputStream in = null;
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			// The file is read with one read call into a buffer the size of the file. The length
			// is cast to int, so the file must stay below 2 GB.
			byte[] bytes = new byte[(int) file.length()];
			in.read(bytes);
			// 去掉base64字符串中的所有回车换行符
			base64 = Base64Encoder.encode(bytes).trim();
			// Line breaks are removed so the result is one continuous Base64 string.
			base64 = base64.replaceAll("\n", "").replaceAll("\r", "");

			in.close();
		} catch (Exception e) {
			LOG.error("转换base64编码失败");
			throw e;
		}
		return base64;
	}

	// 获取应收总金额
	public int getYszje(List<Map<String, Object>> rList) {
		int zje = 0;
		for (Map<String, Object> map : rList) {
			// Each YSJE must be whole-number text, for example "80". Text with decimals, such as
			// "80.5", makes parseInt throw. A missing value counts as 0.
			zje += Integer.parseInt(Convert.toStr(map.get("YSJE"), "0"));
		}
		return zje;
	}

	/**
	 * @功能描述 	获取节点的值 keyid节点名 attributeid节点下对应子节点标识
	 */
	public String getElement(String keyid, String attributeid) throws Exception {
		// The XML file is loaded and parsed again on every lookup.
		Element root = xmlInit();
	
		Element keyElement = root.element(keyid);
		if (keyElement == null){
			return "";
		}
		Element element = keyElement.element(attributeid);
		if (element == null){
			return "";
		}
		String value = element.getText();
		// A missing section, missing child or empty text all give "".
		if (StringUtil.isNullOrEmpty(value)) {
			return "";
		}
		
		return value;
	}
	
	/**
	 * @功能描述 	获取节点的值 keyid节点名 attributeid节点下对应子节点标识 根据xzqdm读取不同的节点名称
	 */
	public String getElement(String keyid, String attributeid, String xzqdm) throws Exception {
		Element root = xmlInit();
	
		Element keyElement = null;
		// An empty xzqdm reads the plain section. Otherwise the section name is keyid_xzqdm. A
		// null xzqdm throws.
		if (xzqdm.isEmpty()) {
			keyElement = root.element(keyid);
		}else {
			keyElement = root.element(keyid + "_" + xzqdm);
		}
		// Unlike the two-argument version, a missing node returns null here, while empty text
		// still returns "".
		if (keyElement == null){
			return null;
		}
		Element element = keyElement.element(attributeid);
		if (element == null){
			return null;
		}
		String value = element.getText();
		if (StringUtil.isNullOrEmpty(value)) {
			return "";
		}
		
		return value;
	}
	
	protected Element xmlInit() throws Exception {
		Element root = null;
		try {
			InputStream is = Resources.getResourceAsStream("ehb_interface.xml");
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			org.dom4j.Document document = reader.read(is);
			root = document.getRootElement();
		} catch (Exception e) {
			throw new Exception(e);
		}
		return root;
	}
	
	
	public float getSfTotal(Map<String, Object> param) throws Exception {
		float djf = 0.00F;// 缴费记录中的实收总金额
		float sfje = 0.00F;
		float total = 0.00F;// 计算实收各项总金额
		float payse = 0.00F;
		float sailse = 0.00F;
		try {
			// For example, with SSZJE 80 and detail rows of SE 100 (MMFBZ 1) and SE 200 (MMFBZ 0):
			// bz 0 gives 380, bz 1 gives 180 and bz 2 gives 200. Any other bz gives 0.
			String bz = Convert.toStr(param.get("bz"), "");// 计算标志：0为全部，1为登记费加MMFBZ为1的税费，2为MMFBZ为0的税费
			Map<String, Object> jfrecMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQysb_fwch_recData",
					param);
			// With no payment record, the record amount counts as 0.
			if (jfrecMap != null) {
				djf = Convert.toFloat(jfrecMap.get("SSZJE"), 0F);
			}

			List<Map<String, Object>> sfList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_swhsmxData", param);
			if (!sfList.isEmpty()) {
				for (Map<String, Object> map : sfList) {
					// 判断明细表中的标志
					String mmfbz = Convert.toStr(map.get("MMFBZ"), "");
					if ("1".equals(mmfbz)) {
						payse += Convert.toFloat(map.get("SE"), 0F);
					} else if ("0".equals(mmfbz)) {
						sailse += Convert.toFloat(map.get("SE"), 0F);
					}
					// The full detail sum includes rows whose MMFBZ is neither "1" nor "0".
					sfje += Convert.toFloat(map.get("SE"), 0F);// 明细表中的总金额
				}
			}
			if ("0".equals(bz)) {
				total = djf + sfje;
			} else if ("1".equals(bz)) {
				total = djf + payse;
			} else if ("2".equals(bz)) {
				total = sailse;
			}
			return total;
		} catch (Exception e) {
			LOG.error("获取缴费总金额失败" + param.toString(), e);
			throw e;
		}
	}
	
	/**
	 * @功能描述 	精简版获取缴交费及缴费项目
	 */
	public ParameterAndResult.ServiceResponse getPayMentData(Map<String, Object> param)
			throws Exception {
		// 设置返回对象
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();

		String djh = null;
		String djlx = null;
		Map<String, Object> sMap = Maps.newHashMap();
		try {
			// This entry point reads the business number from ID instead of DJH.
			djh = Convert.toStr(param.get("ID"));
			djlx = Convert.toStr(param.get("DJLX"));
			
			sMap.put("DJH", djh);
			sMap.put("DJLX", djlx);
			
			// 查询本地库中的待支付缴费项目
			List<Map<String, Object>> jfmxList = getJfxmList(sMap, djh, djlx);
			
			// 查询本地收费项目缴费总金额
			Map<String, Object> sfParamMap = Maps.newHashMap();
			sfParamMap.put("slid", djh);
			sfParamMap.put("bz", "0");
			float total = getSfTotal(sfParamMap);
			// 转换大写
			String total_big = ChineseUtil.number2CNMontrayUnit(total);
			
			sMap.put("jfmx", jfmxList);
			sMap.put("sftotal", total);
			sMap.put("sftotal_big", total_big);
			
		} catch (Exception e) {
			LOG.error("获取支付相关信息失败", e);
			throw e;
		}
		result.setData(sMap);
		return result;
	}
	
	/**
	 * @功能描述 	获取缴交费项目
	 */
	public List<Map<String, Object>> getJfxmList(Map<String, Object> sMap, String slid, String djlx) throws Exception {
		List<Map<String, Object>> rList = new ArrayList<>();
		Map<String, Object> recMap = Maps.newHashMap();
		recMap.put("djlx", djlx);
		recMap.put("slid", slid);
		
		List<Map<String, Object>> jfmxList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_fwch_sfmx", recMap);
		// Existing item rows are returned as they are. Only the first call for a slid computes the
		// items and inserts the record and item rows.
		if (!jfmxList.isEmpty()) {
			return jfmxList;
		}
		
		Map<String, Object> jfcsMap = getPaymentConfigByslid(recMap);
		String fwyt = Convert.toStr(jfcsMap.get("FWYT"));
		int qlrCount = Convert.toInt(jfcsMap.get("QLRCOUNT"), 0);
		
		int je = 0;
		String JFXMMC = null;
		// 按房屋用途确定计费规则和默认金额
		if ("31".equals(fwyt) || "27".equals(fwyt) || "60".equals(fwyt) || "32".equals(fwyt)
				|| "100".equals(fwyt) || "21".equals(fwyt)|| "22".equals(fwyt)|| "42".equals(fwyt)|| "41".equals(fwyt)) {
			recMap.put("jfgz", "3");
			je = 550;
			JFXMMC = "23";
		}else {
			recMap.put("jfgz", "1");
			je = 80;
			JFXMMC = "22";
		}
		
		List<Map<String, Object>> dicList = coreDao.selectList("com.tallera.qd.appinterface.getPaymentMxConfig", recMap);
		// With no configured items for the rule, a single default item carrying that amount is
		// used.
		if(dicList.isEmpty()) {
			Map<String, Object> tMap = new HashMap<>();
			tMap.put("OID","1");
			tMap.put("JFXMMC", JFXMMC);
			tMap.put("SFLX", "1");
			tMap.put("JFJS", je);
			tMap.put("YSJE", je);
			tMap.put("SSJE", je);
			tMap.put("SHUL", "1");
			tMap.put("SSDXJE", ChineseUtil.number2CNMontrayUnit(je));
			rList.add(tMap);
		}else {
			rList.addAll(dicList);
		}
		// The qlrCount from the payment configuration is passed with the item list to setGbf
		// before the total is summed.
		setGbf(rList, qlrCount);
		
		// The summed total is stored as SSZJE on the inserted record. getSfTotal reads SSZJE back
		// as the record amount.
		int zje = getYszje(rList);
		sMap.put("SSZJE", zje);
		sMap.put("JFLIST", rList);
		
		// Only the first entry of a comma-separated registration type is stored. A null djlx
		// throws here.
		String new_djlx = djlx.split(",")[0];
		sMap.put("DJLX", new_djlx);
		// The record is inserted before its items, and both inserts use the same map.
		coreDao.insert("com.tallera.qd.appinterface.insertQysb_fwch_rec", sMap);
		coreDao.insert("com.tallera.qd.appinterface.insertQysb_fwch_sfmx", sMap);
		
		return rList;
		
	}
	
}
