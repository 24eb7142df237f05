/*
 * Exposes four POST endpoints for identity checks through the Tencent Cloud FaceId SDK. Each
 * method that calls the service builds its own FaceidClient for region ap-guangzhou, using
 * credentials, endpoint and protocol from TencentCloud, and writes its request as a hand-built
 * JSON string. isVerification reads a stored verification flag from the database. detectAuth
 * starts a check from an ID number, a name and a redirect URL and returns the service response as
 * a map. getDetectInfo and getYzResult both fetch a result by BizToken; only getDetectInfo stores
 * images and updates records when the check passed.
 */
package com.tallera.bigplatform.identityVerification.controller;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.map.MapUtil;

import com.tallera.ResponseBean;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.bigplatform.identityVerification.TencentCloud;
import com.tencentcloudapi.faceid.v20180301.FaceidClient;
import com.tencentcloudapi.faceid.v20180301.models.DetectAuthRequest;
import com.tencentcloudapi.faceid.v20180301.models.DetectAuthResponse;
import com.tencentcloudapi.faceid.v20180301.models.GetDetectInfoRequest;
import com.tencentcloudapi.faceid.v20180301.models.GetDetectInfoResponse;
import com.tallera.qd.service.IBaseService;
import com.tallera.util.Base64Utils;
import com.tallera.util.HtmlUtil;
import com.tallera.util.JSONUtil;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ibatis.reflection.SystemMetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("common_wxview_authentication111")
@RequestMapping(value="${path.common}/identityVerification/wxview/authentication")
public class AuthenticationController {
    private static final Logger LOG = LoggerFactory.getLogger(AuthenticationController.class);

	/**
	 * Used only through reflection, to read its nested configFile for the attachment base path in
	 * getDetectInfo.
	 */
	@Resource(name = "affixManager")
    private NativeAffixOperater affixManager;
	
	/**
	 * Runs mapped statements by id for the person lookups and the verification updates.
	 */
	@Resource(name = "baseService")
	private IBaseService baseService;
	
	// 转义JSON字符串中的反斜杠和双引号
	private static String escapeJson(String value) {
		// A null value passes through, and the caller's concatenation then writes the word null
		// between quotes. Backslashes are doubled before quotes are escaped, so the escape
		// backslashes added for quotes are not doubled again; for example a"b\ becomes a\"b\\.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * Any exception, including no row for the parameters (a null resultMap) or a missing or
	 * non-numeric ISVERIFICATION, ends in the catch block and answers BZ false, the same as an
	 * unverified person.
	 */
	@ResponseBody
	@RequestMapping(value = "isVerification", method = RequestMethod.POST)
	public ResponseBean<Map<String, Object>> isVerification(HttpServletRequest request,HttpServletResponse response) {
		try {
			// 获取参数
            Map<String, String> param = HtmlUtil.getParameterMap(request);
            LOG.error("获取验证状态参数为"+param);
			Map<String, Object> resultMap = baseService.selectOne("com.tallera.yushenbao.view.getPersonInforByZJHM", param);
			// Only 0 maps to false; "0" gives BZ false, while "1" or any other integer gives true.
			int isVerification = Integer.parseInt(resultMap.get("ISVERIFICATION").toString());
			Map<String, Object> map = new HashMap<String,Object>();
			if(isVerification == 0) {
				map.put("BZ", false);
			}else {
				map.put("BZ", true);
			}
			return ResponseBean.of(map);
		} catch (Exception e) {
			LOG.error("更新鉴权失败");
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("BZ", false);
			return ResponseBean.of(map);
		}
	}
	
	/**
	 * Only TencentCloudSDKException is caught; it is logged and the method returns null. Other
	 * exceptions propagate. RuleId is fixed at "0" and every value is passed through escapeJson,
	 * so a quote in a name or URL cannot break the request JSON.
	 */
	@ResponseBody
	@RequestMapping(value = "detectAuth", method = RequestMethod.POST)
	public ResponseBean<Map<String, Object>> detectAuth(HttpServletRequest request,HttpServletResponse response) {
		try {
			String redirectUrl = (String)HtmlUtil.getParameterMap(request).get("URL");
			String idCard = (String)HtmlUtil.getParameterMap(request).get("ZJHM");
			String name = (String)HtmlUtil.getParameterMap(request).get("NAME");
			LOG.error("重定向url："+redirectUrl);
			Credential cred = new Credential(TencentCloud.SECRETID, TencentCloud.SECRETKEY);
			HttpProfile httpProfile = new HttpProfile();
			httpProfile.setEndpoint(TencentCloud.FACEID_ENDPOINT);
			httpProfile.setProtocol(TencentCloud.FACEID_PROTOCOL);
			ClientProfile clientProfile = new ClientProfile();
			clientProfile.setHttpProfile(httpProfile);
			FaceidClient client = new FaceidClient(cred, "ap-guangzhou", clientProfile);
			String params = "{\"IdCard\":\""+escapeJson(idCard)+"\",\"Name\":\""+escapeJson(name)+"\",\"RedirectUrl\":\""+escapeJson(redirectUrl)+"\",\"RuleId\":\"0\"}";
			LOG.error("参数字符串："+params);
			DetectAuthRequest req = DetectAuthRequest.fromJsonString(params, DetectAuthRequest.class);
			DetectAuthResponse resp = client.DetectAuth(req);
			LOG.error("实名核身结果："+DetectAuthRequest.toJsonString(resp));
			// The response is serialized and parsed back into a plain map so the whole service
			// reply, field for field, becomes the ResponseBean payload.
			Map<String, Object> rtMap = JSONUtil.parseMap(DetectAuthRequest.toJsonString(resp));
			return ResponseBean.of(rtMap);
		} catch (TencentCloudSDKException e) {
			LOG.error("参数字符串："+e);
		}
		return null;
	}
	
	@ResponseBody
	@RequestMapping(value = "getDetectInfo", method = RequestMethod.POST)
	public ResponseBean<Boolean> getDetectInfo(HttpServletRequest request,HttpServletResponse response) throws Exception {
		String bizToken = (String)HtmlUtil.getParameterMap(request).get("BizToken");
		Credential cred = new Credential(TencentCloud.SECRETID, TencentCloud.SECRETKEY);
		HttpProfile httpProfile = new HttpProfile();
		httpProfile.setEndpoint(TencentCloud.FACEID_ENDPOINT);
		httpProfile.setProtocol(TencentCloud.FACEID_PROTOCOL);
		ClientProfile clientProfile = new ClientProfile();
		clientProfile.setHttpProfile(httpProfile);
		FaceidClient client = new FaceidClient(cred, "ap-guangzhou", clientProfile);
		// Same request as getYzResult. If the SDK call fails, the error is only logged and the
		// parsing below runs on a null response.
		String params = "{\"BizToken\":\""+escapeJson(bizToken)+"\",\"InfoType\":\"0\",\"RuleId\":\"0\"}";
		GetDetectInfoRequest req = GetDetectInfoRequest.fromJsonString(params, GetDetectInfoRequest.class);
		GetDetectInfoResponse resp = null;
		try {
			resp = client.GetDetectInfo(req);
		} catch (TencentCloudSDKException e) {
			LOG.error("获取验证结果失败！");
		}
		Map<String, Object> rtMap = JSONUtil.parseMap(GetDetectInfoRequest.toJsonString(resp));
		// DetectInfo holds a JSON string, and its Text, IdCardData and BestFrame fields are JSON
		// strings in turn, so each level is parsed separately.
		Map<String, Object> detectInfoMap = JSONUtil.parseMap(MapUtil.getStr(rtMap, "DetectInfo"));
		Map<String, Object> idcartextinfo = JSONUtil.parseMap(MapUtil.getStr(detectInfoMap, "Text"));// 身份证信息对象
		Map<String, Object> idcarinfo = JSONUtil.parseMap(MapUtil.getStr(detectInfoMap, "IdCardData"));// 身份证照片信息对象
    	Map<String, Object> BestFrameMap = JSONUtil.parseMap(MapUtil.getStr(detectInfoMap, "BestFrame"));// 人像照片信息
		// A missing ErrCode also fails this test, because "0".equals(null) is false. Nothing is
		// stored or updated in that case.
		if (!"0".equals(MapUtil.getStr(idcartextinfo, "ErrCode"))) {
			return ResponseBean.of(false);// 核身未通过
		}
		String IdCard = MapUtil.getStr(idcartextinfo, "IdCard");// 获取身份证号码
		String Name = MapUtil.getStr(idcartextinfo, "Name");//获取姓名
		/*以下为获取身份证照片 base64*/
		String base64OcrFront = MapUtil.getStr(idcarinfo, "OcrFront");
		String base64OcrBack = MapUtil.getStr(idcarinfo, "OcrBack");
	    String base64OBestFrame = MapUtil.getStr(BestFrameMap, "BestFrame");
        Map<String, Object> getUserInfo = MapUtil.<String, Object>builder().put("ZJHM",IdCard).build();
		// The ID number reported by the service, not one sent by the client, selects the person
		// whose ZTID is read.
		Map<String, Object> userInformation = baseService.selectOne("com.tallera.common.userView.user.getPersonInforByZJHM",getUserInfo);//待返回的ztid
		String ztid = MapUtil.getStr(userInformation, "ZTID");//学生ztid
		/*更改学生库中学生的语审宝验证状态为已验证*/
		Map<String, Object> gxtj = MapUtil.<String, Object>builder().put("ZJHM",IdCard).put("ZTID", ztid).build();
		// This update runs before the path check below, so it has already taken effect even when
		// that check rejects the ID number.
		baseService.update("com.tallera.common.userView.user.UPDATE_ZTXX",gxtj);
		/*获取路径*/
		ConfigFile configFile = (ConfigFile) SystemMetaObject.forObject(affixManager).getValue("under.configFile");
		String path = configFile.getAffixBasePath();
		// On Windows the classpath URL path starts with a slash before the drive letter, which is
		// dropped. Removing WEB-INF/classes/ turns, for example, /opt/app/WEB-INF/classes/ into
		// /opt/app/.
		String classpPath = getClass().getClassLoader().getResource("").getPath();// 取得项目根路径
        String projectPath = classpPath.substring(FileUtil.isWindows() ? 1 : 0).replaceAll("WEB-INF/classes/", "");// 获取WebContent目录绝对路径,兼容windows路径写法
        // A value such as /data/affix/ or D:/affix/ counts as absolute and is used as it is. A
        // relative value such as upload/ becomes /opt/app/upload/ in the example above.
        boolean isAbsolutePath = path.startsWith("/") || path.indexOf(":") > 0;// 是否绝对路径,在配置文件中可能配置了绝对路径,则不能拼接classpath路径
        String prefix =  (isAbsolutePath) ? path : projectPath + path;
        // The base path is joined to idCard with no separator, so the configured value must end
        // with one.
        File idCardBase = new File(prefix + "idCard");
        File idCardDir = new File(idCardBase, String.valueOf(IdCard));
        // Canonical paths resolve .. and similar parts, so an ID number such as ../x, or an empty
        // one that resolves to idCardBase itself, is rejected before any file is written.
        if (!idCardDir.getCanonicalPath().startsWith(idCardBase.getCanonicalPath() + File.separator)) {
        	return ResponseBean.of(false);
        }
        // The trailing separator lets the file names below be appended directly.
        String saveurl = prefix+ "idCard" + File.separator + IdCard + File.separator;
        FileUtil.mkdir(saveurl);
		Base64Utils.Base64ToImage(base64OcrFront,saveurl+"zm.jpg");//base64转图片-身份证正面
		Base64Utils.Base64ToImage(base64OcrBack,saveurl+"fm.jpg");//base64转图片-身份证反面
		Base64Utils.Base64ToImage(base64OBestFrame,saveurl+"tx.png");//base64转图片-人像照
		// Full file paths are stored, not paths relative to the base.
		Map<String, Object> DetectInfo = MapUtil.<String, Object>builder()
				.put("ztid",ztid)
				.put("xm",Name)
				.put("cardno",IdCard)
				.put("crfront",saveurl+"zm.jpg")
				.put("crback",saveurl+"fm.jpg")
				.put("bestframe",saveurl+"tx.png").build();
		baseService.update("com.tallera.identity.verification.updateDetectInfo",DetectInfo);//修改照片地址和验证状态
		return ResponseBean.of(true);
	}
	
	@ResponseBody
	@RequestMapping(value = "getYzResult", method = RequestMethod.POST)
	public ResponseBean<Boolean> getYzResult(HttpServletRequest request,HttpServletResponse response) throws Exception {
		String bizToken = (String)HtmlUtil.getParameterMap(request).get("BizToken");
		Credential cred = new Credential(TencentCloud.SECRETID, TencentCloud.SECRETKEY);
		HttpProfile httpProfile = new HttpProfile();
		httpProfile.setEndpoint(TencentCloud.FACEID_ENDPOINT);
		httpProfile.setProtocol(TencentCloud.FACEID_PROTOCOL);
		ClientProfile clientProfile = new ClientProfile();
		clientProfile.setHttpProfile(httpProfile);
		FaceidClient client = new FaceidClient(cred, "ap-guangzhou", clientProfile);
		String params = "{\"BizToken\":\""+escapeJson(bizToken)+"\",\"InfoType\":\"0\",\"RuleId\":\"0\"}";
		GetDetectInfoRequest req = GetDetectInfoRequest.fromJsonString(params, GetDetectInfoRequest.class);
		GetDetectInfoResponse resp = null;
		try {
			resp = client.GetDetectInfo(req);
		} catch (TencentCloudSDKException e) {
			LOG.error("获取验证结果失败！");
		}
		Map<String, Object> rtMap = JSONUtil.parseMap(GetDetectInfoRequest.toJsonString(resp));
		Map<String, Object> detectInfoMap = JSONUtil.parseMap(MapUtil.getStr(rtMap, "DetectInfo"));
		Map<String, Object> idcartextinfo = JSONUtil.parseMap(MapUtil.getStr(detectInfoMap, "Text"));// 身份证信息对象
		String ret = MapUtil.getStr(idcartextinfo, "ErrCode");
		if("0".equals(ret)) {
			return ResponseBean.of(false); //验证成功
		}else {
			return ResponseBean.of(true);//验证失败
		}
	}
	

}
