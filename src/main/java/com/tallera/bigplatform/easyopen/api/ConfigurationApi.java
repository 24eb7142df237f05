/*
 * Publishes a set of wwsb.zww easyopen endpoints that each delegate through InnerInvoker.invoke to
 * one of three beans named by the constants below and cast the answer to
 * ParameterAndResult.ServiceResponse. Most calls go to the main bean with the request map
 * unchanged, and getXzqxdm, getQxdm and hblogin pass no map at all. getLcpz and getSqbpz choose
 * between the personal and enterprise beans by USERTYPE, while getQysbMj and getBzsx always use
 * the enterprise bean. No method keeps state, and every response, null included, reaches the
 * caller as returned.
 */
package com.tallera.bigplatform.easyopen.api;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;

import java.util.Map;

import org.springframework.context.annotation.Conditional;

@ApiService
@ApiDoc(value="配置参数模块 ", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class ConfigurationApi {
	/**
	 * Bean name for the default target, used by every endpoint that does not route on user type.
	 */
	private static final String MAINSERVICE = "wwsbZwwServiceImpl";
	/**
	 * Target chosen when USERTYPE is the string "0" in getLcpz and getSqbpz.
	 */
	private static final String GRSBSERVICE = "wwsbZwwGrsbServiceImpl";
	/**
	 * Target chosen when USERTYPE is the string "1" in getLcpz and getSqbpz, and the only target
	 * of getQysbMj and getBzsx.
	 */
	private static final String QYSBSERVICE = "wwsbZwwQysbServiceImpl";

	@Api(name = "wwsb.zww.getDjlx")
	@ApiDocMethod(description = "获取登记类型列表", order = 1, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称")
	})
	public ParameterAndResult.ServiceResponse getDjlx(Map<String, Object> param) throws Exception {
		// The map goes on as received, with no check or default added here for QXDM, USERTYPE or
		// the optional QLRMC; a null result passes the cast and is returned as null, while any
		// other type throws ClassCastException.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getDjlx", param);
		return result;
	}

	@Api(name = "wwsb.zww.getXzqxdm")
	@ApiDocMethod(description = "获取区县代码配置", order = 2)
	public ParameterAndResult.ServiceResponse getXzqxdm() throws Exception {
		// Uses the two-argument form of invoke, because this endpoint takes no request map.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getXzqxdm");
		return result;
	}

	@Api(name = "wwsb.zww.getComtree")
	@ApiDocMethod(description = "获取区县代码配置", order = 2)
	public ParameterAndResult.ServiceResponse getComtree(Map<String, Object> param) throws Exception {
		// Forwards the whole request map; no fields are documented for this endpoint, so whatever
		// keys the caller sends reach the target.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getComtree", param);
		return result;
	}

	@Api(name = "wwsb.zww.getQxdm")
	@ApiDocMethod(description = "获取区县代码配置", order = 2)
	public ParameterAndResult.ServiceResponse getQxdm() throws Exception {
		// Same map-less delegation as getXzqxdm, aimed at the target method getQxdm.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getQxdm");
		return result;
	}

	@Api(name = "wwsb.zww.getLcpz")
	@ApiDocMethod(description = "获取流程配置", order = 3, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true)
	})
	public ParameterAndResult.ServiceResponse getLcpz(Map<String, Object> param) throws Exception {
		// Starts as null so that a USERTYPE other than the strings "0" and "1" returns null
		// without calling any bean.
		ParameterAndResult.ServiceResponse result = null;
		// String.equals compares against the raw map value, so an Integer 0 or " 0" does not match
		// and ends in the null result; putting the literal first keeps a missing USERTYPE from
		// throwing.
		if ("0".equals(param.get("USERTYPE"))) {
			// Example: USERTYPE "0" sends the same map to the personal bean's getLcpz, USERTYPE
			// "1" to the enterprise bean's getLcpz.
			result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "getLcpz", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getLcpz", param);
		}
		return result;
	}

	@Api(name = "wwsb.zww.getSqbpz")
	@ApiDocMethod(description = "获取申请表配置", order = 4, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true)
	})
	public ParameterAndResult.ServiceResponse getSqbpz(Map<String, Object> param) throws Exception {
		// Same routing as getLcpz: "0" picks the personal bean, "1" the enterprise bean, and
		// anything else yields null.
		ParameterAndResult.ServiceResponse result = null;
		if ("0".equals(param.get("USERTYPE"))) {
			result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "getSqbpz", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getSqbpz", param);
		}
		return result;
	}

	@Api(name = "wwsb.zww.getYhxz")
	@ApiDocMethod(description = "获取用户须知配置", order = 5)
	public ParameterAndResult.ServiceResponse getYhxz(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getYhxz", param);
		return result;
	}

	@Api(name = "wwsb.zww.getCache")
	@ApiDocMethod(description = "获取外网字典表", order = 6, params = {
			@ApiDocField(name = "sjzdlbbm", dataType = DataType.STRING, description = "数据字典类别编码", required = true)
	})
	public ParameterAndResult.ServiceResponse getCache(Map<String, Object> param) throws Exception {
		// sjzdlbbm is the one lower-case documented key here; the map is forwarded as sent, with
		// no key normalisation.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getCache", param);
		return result;
	}

	@Api(name = "wwsb.zww.getQysbMj")
	@ApiDocMethod(description = "获取企业申报面积配置", order = 7, params = {
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true)
	})
	public ParameterAndResult.ServiceResponse getQysbMj(Map<String, Object> param) throws Exception {
		// Always routed to the enterprise bean, whatever USERTYPE the caller sends.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getQysbMj", param);
		return result;
	}

	@Api(name = "wwsb.zww.getBzsx")
	@ApiDocMethod(description = "获取企业申报备注配置", order = 8, params = {
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true),
			@ApiDocField(name = "SX", dataType = DataType.STRING, description = "刷新(1,2)", required = true),
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号", required = true)
	})
	public ParameterAndResult.ServiceResponse getBzsx(Map<String, Object> param) throws Exception {
		// Also enterprise-only; SX is passed on without checking that it is one of the documented
		// values 1 or 2.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getBzsx", param);
		return result;
	}

	@Api(name = "wwsb.zww.getZwwSlid")
	@ApiDocMethod(description = "获取政务网受理号", order = 9, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true),
			@ApiDocField(name = "SXBM", dataType = DataType.STRING, description = "事项编码", required = true)
	})
	public ParameterAndResult.ServiceResponse getZwwSlid(Map<String, Object> param) throws Exception {
		// Goes to the main bean rather than being split by USERTYPE, even though USERTYPE is a
		// documented input here.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getZwwSlid", param);
		return result;
	}

	@Api(name = "wwsb.zww.uploadZww")
	@ApiDocMethod(description = "业务数据上报政务网", order = 10, params = {
			@ApiDocField(name = "ZWWZDY", dataType = DataType.STRING, description = "湖北政务网自定义数据", required = true),
			@ApiDocField(name = "ZWWSLID", dataType = DataType.STRING, description = "政务网slid", required = true),
			@ApiDocField(name = "SXBM", dataType = DataType.STRING, description = "事项编码", required = true),
			@ApiDocField(name = "NAME", dataType = DataType.STRING, description = "项目名称", required = true)
	})
	public ParameterAndResult.ServiceResponse uploadZww(Map<String, Object> param) throws Exception {
		// ZWWZDY, ZWWSLID, SXBM and NAME are handed over as they arrive; this layer builds no
		// upload body of its own.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "uploadZww", param);
		return result;
	}

	@Api(name = "wwsb.zww.aqZww")
	@ApiDocMethod(description = "安庆demo测试", order = 99, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型", required = true),
			@ApiDocField(name = "SXBM", dataType = DataType.STRING, description = "事项编码", required = true)
	})
	public ParameterAndResult.ServiceResponse aqZww(Map<String, Object> param) throws Exception {
		// Takes the same four documented fields as getZwwSlid and forwards them to the main bean's
		// aqZww.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "aqZww", param);
		return result;
	}

	@Api(name = "wwsb.zww.hblogin")
	@ApiDocMethod(description = "单点登录", order = 11)
	public ParameterAndResult.ServiceResponse hblogin() throws Exception {
		// No request map reaches the target, so nothing from the request parameters is passed on
		// by this method.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "hblogin");
		return result;
	}

	@Api(name = "wwsb.zww.getHBZwwDzzzList")
	@ApiDocMethod(description = "政务网接口获取电子证照检索", order = 12, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码", required = true)
	})
	public ParameterAndResult.ServiceResponse getHBZwwDzzzList(Map<String, Object> param) throws Exception {
		// ZJHM is forwarded as received, with no masking or format check before the call.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getHBZwwDzzzList", param);
		return result;
	}

	@Api(name = "wwsb.zww.getHBZwwDzzzBase64")
	@ApiDocMethod(description = "政务网接口获取电子证照图片Base64", order = 13, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "CertificateID", dataType = DataType.STRING, description = "证照标识", required = true)
	})
	public ParameterAndResult.ServiceResponse getHBZwwDzzzBase64(Map<String, Object> param) throws Exception {
		// CertificateID keeps its mixed-case key; the map is forwarded as sent, so the caller's
		// spelling is what the target receives.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getHBZwwDzzzBase64", param);
		return result;
	}

	@Api(name = "wwsb.zww.getHBZwwHtxxByHtbh")
	@ApiDocMethod(description = "政务网接口 恩施独用 通过合同编号获取权利人义务人", order = 14, params = {
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码", required = true),
			@ApiDocField(name = "USERTYPE", dataType = DataType.STRING, description = "用户类型", required = true),
			@ApiDocField(name = "HTBH", dataType = DataType.STRING, description = "合同编号", required = true)
	})
	public ParameterAndResult.ServiceResponse getHBZwwHtxxByHtbh(Map<String, Object> param) throws Exception {
		// HTBH, QXDM and USERTYPE reach the main bean unchanged; this method adds no region check
		// of its own.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getHBZwwHtxxByHtbh", param);
		return result;
	}
}
