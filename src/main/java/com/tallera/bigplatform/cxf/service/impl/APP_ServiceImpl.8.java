package com.tallera.bigplatform.cxf.service.impl;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.ZdzmUtil;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SuppressWarnings("rawtypes")
@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service {

	public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

	@Autowired
	public IRoutingCoreDao coreDao;

	public ParameterAndResult.ServiceResponse getSwSpfjBySlidByBridge(Map<String, Object> param) throws Exception{
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String filetype = getElement("swzjk", "filetype");
		String slid = Convert.toStr(param.get("SLID")).trim();
		String xzqh = Convert.toStr(param.get("XZQH")).trim();
		try {
			String sp_tran_id = getElement("swzjk", "sp_tran_id");
			Map<String, Object> head  = getSwQqHead(sp_tran_id);
			Map<String, Object> body = Maps.newHashMap();
			body.put("slid", slid);
			body.put("xzqh", xzqh);
			body.put("filetype", filetype);
			Map<String, Object> swMap = Maps.newHashMap();
			swMap.put("head", head);
			swMap.put("body", body);
			LOG.info("税务请求数据："+JSONUtil.stringify(swMap));
			String getSpBase64_url = getElement("swzjk", "getSpBase64_url");
			String sp_webbridge_url = getElement("swzjk", "sp_webbridge_url");
			Map<String, Object> paraMap = Maps.newHashMap();
			paraMap.put("swMap", swMap);
			paraMap.put("url", getSpBase64_url);
			// A fresh JAX-WS proxy is built on every call, pointed at the configured bridge
			// address instead of the area service.
			JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
			factory.getInInterceptors().add(new LoggingInInterceptor());
			factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
			factory.setServiceClass(wwmhservice.class);
			factory.setAddress(sp_webbridge_url);
			wwmhservice mhservice = (wwmhservice) factory.create();
			LOG.info("当前接口传递的数据是："+JSONUtil.stringify(paraMap));
			String serviceResponse = mhservice.getSwSpData(JSONUtil.stringify(paraMap));
			LOG.info("当前接口返回的数据是："+serviceResponse);
			Map<String, Object> map = JSONUtil.parseMap(serviceResponse);
			// The bridge wraps its answer as code, data and msg, where data is itself a JSON
			// string that is parsed a second time.
			if("200".equals(Convert.toStr(map.get("code"), ""))){
				Map<String, Object> swspData = JSONUtil.parseMap(Convert.toStr(map.get("data")));
				result.setData(swspData);
				result.setMsg("获取税票数据成功");
			}else{
				result.setMsg("获取税票数据失败！"+Convert.toStr(map.get("msg"), ""));
			}
		} catch (Exception e) {
			// Only an exception sets code 0; a non-200 answer from the bridge leaves the default
			// code and reports the failure through the message alone.
			result.setCode(0);
			result.setMsg("获取税票数据请求异常："+e.getMessage());
			LOG.error("获取缴税标识异常===>getSwSpfjBySlid:",e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse queryQsData(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try{
			String areaCode = Convert.toStr(param.get("xzqdm"), "");
			wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
			List<Map<String, Object>> cxrList = (List<Map<String, Object>>) param.get("cxrList");
			Map<String, Object> parameter = MapUtil.newHashMap();
			parameter.put("cxrList", cxrList);
			String resultData = mhservice.querySyQsData(JSONUtil.stringify(parameter));
			Map<String, Object> map = JSONUtil.parseMap(resultData);
			if("200".equals(Convert.toStr(map.get("code"), ""))){
				Map<String, Object> parmMap = JSONUtil.parseMap(Convert.toStr(map.get("data")));
				List<Map<String,Object>> cqlist = (List<Map<String,Object>>)parmMap.get("cqlist");
				// An empty property list is reported before the cdbh check, so a missing cdbh
				// shows up only when data was found.
				if(null == cqlist || cqlist.isEmpty()){
					result.setCode(0);
					result.setMsg("查无数据");
					return result;
				}
				String cdbh = Convert.toStr(param.get("cdbh"),"");
				if(cdbh.isEmpty()){
					result.setCode(0);
					result.setMsg("查档编号为空");
					return result;
				}
				// The lookup number is returned as "bh", the same key createQsDataPng puts into
				// the template parameters.
				parmMap.put("bh",cdbh);
				result.setData(parmMap);
				result.setMsg("查询权属信息成功");
			}else{
				result.setCode(0);
				result.setMsg("权属信息查询失败");
			}
		}catch (Exception e){
			LOG.error("权属信息查询错误：",e);
			result.setCode(0);
			result.setMsg("权属信息查询错误："+e.getMessage());
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse createQsDataPng(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		// cqlist arrives as a JSON string and is replaced in param by the parsed list so the
		// template sees a list; a missing or empty value stops here, before the try block.
		List<Map<String,Object>> cqlist = JSONUtil.parseList(Convert.toStr(param.get("cqlist"),null));
		if(null == cqlist || cqlist.isEmpty()){
			result.setCode(0);
			result.setMsg("产权数据为空");
			return result;
		}
		param.put("cqlist",cqlist);
		try{

			String cdbh = Convert.toStr(param.get("cdbh"),"");
			if(cdbh.isEmpty()){
				result.setCode(0);
				result.setMsg("查档编号为空");
				return result;
			}
			param.put("bh",cdbh);
			Date date = new Date();
			// The timestamp uses the Chinese date layout for the certificate, for example
			// 2024年03月05日 14:07:09.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH:mm:ss");
			String dqsj = sdf.format(date);
			param.put("sqrmc",Convert.toStr(param.get("sqrmc"),""));
			param.put("dqsj", dqsj);
			String tempPath = "";
			// This needs a live servlet request bound to the current thread; outside a request the
			// attributes are null and the call fails into the catch below.
			ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
			HttpServletRequest request = ra.getRequest();
			NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
			ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
			// With the "classpath" path type the affix base path is resolved under the web
			// application root; otherwise it is used as an absolute or working-directory path.
			if("classpath".equals(config.getAffixPathType())){
				tempPath= request.getSession().getServletContext().getRealPath("/")+config.getAffixBasePath();
			}else{
				tempPath = config.getAffixBasePath();
			}
			String ewmPath = tempPath + "/cdzmTemp/ewm" + cdbh + ".jpg";
			String docPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".html";
			String pdfPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".pdf";
			String picPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".png";
			String markPath = tempPath + "/cdzmTemp/cdzm" + cdbh + "_mark_addPage.pdf";
			String cdzmDir = tempPath + "/cdzmTemp";
			// All five output paths are built from cdbh, so each one is checked before any file is
			// written; one failing path rejects the whole request.
			if(!isInsideFolder(cdzmDir, ewmPath) || !isInsideFolder(cdzmDir, docPath)
					|| !isInsideFolder(cdzmDir, pdfPath) || !isInsideFolder(cdzmDir, picPath)
					|| !isInsideFolder(cdzmDir, markPath)){
				result.setCode(0);
				result.setMsg("查档编号无效");
				return result;
			}
			param.put("photo", ewmPath);
			ZdzmUtil.createEwm(cdbh, ewmPath);
			// The template is chosen per area, for example AREA "4203" gives
			// bdcqsxxcx_tmpl_4203.ftl; a missing AREA gives the name ending in "_null.ftl".
			String tempFile = "bdcqsxxcx_tmpl_"+param.get("AREA")+".ftl";
			if(getClass().getResourceAsStream("/META-INF/ftl/"+tempFile)==null){
				result.setCode(0);
				result.setMsg("未找到查档证明模版！");
				return result;
			}
			InputStream waterImagePath =  getClass().getResourceAsStream("/META-INF/ftl/shuiyinPhoto.png");
			String base64 = getBase64StrData(param, docPath, pdfPath, picPath, tempFile, waterImagePath);
			String url = Convert.toStr(coreDao.selectOneDirect("com.tallera.qd.appinterface.getBsznXzUrl", param),"");
			if(url.isEmpty()){
				result.setCode(0);
				result.setMsg("请先配置app文件下载地址");
				return result;
			}
			// The file name and path in the link must match markPath above,
			// cdzm<cdbh>_mark_addPage.pdf under cdzmTemp; renaming either side breaks the
			// download.
			String DOWNLOAD_URL =url+"/affixManager/downFile.do?fName="+new String(("cdzm" + cdbh + "_mark").getBytes("UTF-8"), "UTF-8")+"&suffix=pdf&fPath=cdzmTemp/cdzm"+cdbh+"_mark_addPage.pdf";
			Map<String,Object> resultMap = MapUtil.newHashMap();
			resultMap.put("FILE_BASE64", base64);
			resultMap.put("DOWNLOAD_URL", DOWNLOAD_URL);
			result.setData(resultMap);
			result.setMsg("获取成功");
		}catch (Exception e){
			LOG.error("生成权属查档证明图片失败：",e);
			result.setCode(0);
			result.setMsg("生成权属查档证明图片失败");
		}
		return result;
	}

	/**
	 * Returns true only when the canonical form of path lies strictly below base, so a cdbh
	 * holding "../" or a separator cannot place generated files outside the cdzmTemp folder; base
	 * itself does not count as inside.
	 */
	private static boolean isInsideFolder(String base, String path) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		String filePath = new File(path).getCanonicalPath();
		// Appending the separator keeps a sibling folder whose name starts with the same text,
		// such as cdzmTemp2, from passing the prefix check.
		return filePath.startsWith(basePath + File.separator);
	}

	/**
	 * 获取宗地图分户图
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ParameterAndResult.ServiceResponse getZdFhtSy(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String parmStr = JSONUtil.stringify(param);
		LOG.info("获取宗地图分户图(十堰)，请求数据：{}",parmStr);
		try {
			String url = getElement("sy_zdfht", "url");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			StringEntity stringEntity = new StringEntity(parmStr,"utf-8");
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = client.execute(httpPost);
			String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			LOG.info("获取宗地图分户图(十堰)接口返回的数据："+resultStr);
			// The client is closed only on the success path; an exception from execute or toString
			// skips this line.
			client.close();
			Map<String, Object> map = JSONUtil.parseMap(resultStr);
			// This service signals success with the string "0001" in CODE, unlike the "200" used
			// by the other calls in this class.
			if("0001".equals(Convert.toStr(map.get("CODE")))){
				List<Map<String,Object>> dataList = (List<Map<String, Object>>) map.get("DATA");
				result.setData(dataList);
				result.setMsg("获取宗地图分户图成功");
			}else{
				result.setCode(0);
				result.setMsg("获取宗地图分户图失败：" + Convert.toStr(map.get("CODE")));
			}
		}catch(Exception e){
			result.setCode(0);
			result.setMsg("获取宗地图分户图请求异常："+e.getMessage());
			LOG.error("获取宗地图分户图异常===>getZdFhtSy:",e);
		}
		return result;
	}

	/**
	 * 根据缴费项目名称获取缴费类型编码
	 * @param jfxmmc
	 * @return
	 * @throws Exception
	 */
	public String getJflx(String jfxmmc) throws Exception{
		String jflxCode = "";
		// code and value are parallel comma-separated lists matched by position; when a name
		// appears more than once, the last match wins.
		String[] code = getElement("jflx", "code").split(",");
		String[] value = getElement("jflx", "value").split(",");
		for(int i=0;i<value.length;i++){
			if(code[i].equals(jfxmmc))jflxCode=value[i];
		}
		// An empty result means the name was not configured, which callers get as an exception
		// rather than an empty code.
		if(jflxCode.isEmpty())throw new IllegalArgumentException("未找到缴费类型");
		return jflxCode;
	}

}
