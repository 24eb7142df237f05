/*
 * Runs three public queries and builds a ServiceResponse for each. The certificate check and the
 * progress query pick the county's remote registration service by qxdm through WebServiceFactory.
 * They read its JSON reply, where code must be "200" and data is itself JSON, and unwrap it into
 * the response. The QR code method writes a PNG under the attachment root's wwsb folder and
 * returns the relative path and the image as Base64. In all three, exceptions are caught, logged
 * and turned into code 0 with a fixed message.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FilenameUtil;

import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.handler.ResTimeDistribution;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.util.JSONUtil;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 我要查：证书证明查验、进度查询（问区县qxdm的不动产登记系统），预约二维码
 */
@Service("wwsbZwwMyqueryServiceImpl")
public class WWSB_ZWW_MYQUERY_ServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_MYQUERY_ServiceImpl.class);

	/**
	 * 证书证明查验：证号bdcqzh的证书（证明）是否真实、且属于权利人qlrmc与证件号码zjhm；data中result为true时带回坐落等信息
	 */
	public ParameterAndResult.ServiceResponse queryZSCYANDZMCY(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String qxdm = Convert.toStr(param.get("qxdm"));
		try {
			wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
			String rtnStr = whservice.queryZSCYANDZMCY(Convert.toStr(param.get("qlrmc")), Convert.toStr(param.get("zjhm")),
					Convert.toStr(param.get("bdcqzh")), qxdm);
			Map<String, Object> rtnMap = JSONUtil.parseMap(rtnStr);
			// Only the text "200" counts as success; a missing code becomes "" and fails, and the
			// remote data text is appended to the message.
			if (!"200".equals(Convert.toStr(rtnMap.get("code"), ""))) {
				result.setCode(0);
				result.setMsg("查验失败：" + Convert.toStr(rtnMap.get("data"), ""));
				return result;
			}
			// data holds a JSON string, so it is parsed a second time into a map.
			Map<String, Object> dataMap = JSONUtil.parseMap(Convert.toStr(rtnMap.get("data")));
			result.setData(dataMap);
			// Only the exact string "true" in data.result gives the genuine message; anything
			// else, including a missing result, gives the mismatch message, and the data map is
			// returned either way.
			result.setMsg("true".equals(Convert.toStr(dataMap.get("result"))) ? "证书信息真实有效" : "证书信息与权利人不符或证书不存在");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("查询不动产错误，请联系相关开发人员！");
			LOG.error("queryZSCYANDZMCY:", e);
		}
		return result;
	}

	/**
	 * 进度查询：业务号slid的办理环节；权利人qlrmc、证件号码zjhm给出时须与业务相符
	 */
	public ParameterAndResult.ServiceResponse queryJDCX(Map<String, String> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String qxdm = Convert.toStr(param.get("qxdm"));
		try {
			wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
			String rtnStr = whservice.queryYSBJDCX(Convert.toStr(param.get("qlrmc")), Convert.toStr(param.get("zjhm")),
					Convert.toStr(param.get("slid")), qxdm);
			Map<String, Object> rtnMap = JSONUtil.parseMap(rtnStr);
			if (!"200".equals(Convert.toStr(rtnMap.get("code"), ""))) {
				result.setCode(0);
				result.setMsg("查询失败：" + Convert.toStr(rtnMap.get("data"), ""));
				return result;
			}
			// Here data is a JSON array string; an empty array is still a success, just with the
			// no-data message.
			List<Object> rows = JSONUtil.parseList(Convert.toStr(rtnMap.get("data")));
			result.setData(rows);
			result.setMsg(rows.isEmpty() ? "无查询数据" : "查询成功");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("查询不动产错误，请联系相关开发人员！");
			LOG.error("queryJDCX:", e);
		}
		return result;
	}

	/**
	 * 生成预约二维码：内容为预约号YYH，图片存于附件根目录下wwsb/YYH/ID.png（我的预约按此路径显示），data中imagePath与图片Base64
	 */
	public ParameterAndResult.ServiceResponse creatEwm(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String yyh = Convert.toStr(param.get("YYH"), "");
		String id = Convert.toStr(param.get("ID"), "");
		try {
			// Needs a servlet request bound to the current thread; without one
			// getRequestAttributes returns null, and the resulting exception lands in the catch
			// below.
			HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
			String path = ResTimeDistribution.getAffixPath(request);
			// Example: YYH "A1" and ID "7" give wwsb/A1/7.png, which is then joined to the
			// attachment root.
			String imagePath = "wwsb/" + yyh + "/" + id + ".png";
			String destPath = FilenameUtil.concat(path, imagePath);
			// Values such as ".." that would resolve outside root/wwsb are rejected before
			// anything is written, as are blank values. For example, YYH "..", ID "x" resolves to
			// root/x.png and fails the check.
			if ("".equals(yyh) || "".equals(id) || !isInsideFolder(FilenameUtil.concat(path, "wwsb"), destPath)) {
				result.setCode(0);
				result.setMsg("预约号或预约ID无效");
				return result;
			}
			// Writes the image to destPath. The Base64 below is read back from that same file, so
			// this must finish first.
			ResTimeDistribution.encode(yyh, null, destPath, false);
			Map<String, Object> m = new HashMap<String, Object>();
			// The path stays relative, so callers can join it to their own attachment root.
			m.put("imagePath", imagePath);
			m.put("base64", ResTimeDistribution.ImageToBase64(destPath));
			result.setData(m);
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("生成二维码失败");
			LOG.error("creatEwm:", e);
		}
		return result;
	}

	/** the normalized path stays under the folder; false on null */
	private static boolean isInsideFolder(String folder, String path) {
		// Both sides are made absolute and normalized before Path.startsWith. That method compares
		// whole name elements, so root/wwsbX is not treated as inside root/wwsb.
		return path != null && Paths.get(path).toAbsolutePath().normalize()
				.startsWith(Paths.get(folder).toAbsolutePath().normalize());
	}
}
