/*
 * Exposes the portal's front-end operations as easyopen API methods, each of which hands its
 * request parameters to a backend service through InnerInvoker.invoke, naming the service by a
 * string constant and the method by a literal. Request data arrives as a parameter map, except in
 * uploadAffix, where an UploadParam bean is first turned into a map. The map is passed to the
 * service as is, and the result is cast to ServiceResponse. Several endpoints pick one of two
 * services from the USERTYPE entry: "0" goes to GRSBSERVICE, "1" goes to QYSBSERVICE, and any
 * other value makes the method return null. The class keeps no mutable state, so endpoints share
 * nothing but the constant service names and can be called in any order.
 */
package com.tallera.bigplatform.easyopen.api;

import static com.gitee.easyopen.doc.DataType.STRING;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.gitee.easyopen.ApiContext;
import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.entity.wwsb.Results.UploadParam;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;

import java.awt.List;
import java.io.IOException;
import java.util.Map;

import org.springframework.context.annotation.Conditional;

/**
 * @Description 首页模块
 */
@ApiService
@ApiDoc(value = "首页模块 ", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class MainApi {

	/**
	 * Target of getSessions, getUser and getZwwSlidNs; the first two forward no request data to it
	 * at all.
	 */
	private static final String MAINSERVICE = "wwsbZwwServiceImpl";
	/**
	 * Reached only through the USERTYPE "0" branch of the dispatching endpoints (saveInfo,
	 * getInfo, getAffixDic, uploadAffix, getAffix, deleteAffix, sendinfotoBdc, addAffix); no
	 * endpoint calls it unconditionally.
	 */
	private static final String GRSBSERVICE = "wwsbZwwGrsbServiceImpl";
	/**
	 * Receives the USERTYPE "1" branch of every dispatching endpoint, and is also the fixed target
	 * of many single-service endpoints such as getLpxx, deleteGl, getYwjy and removeQlr, whatever
	 * USERTYPE they carry.
	 */
	private static final String QYSBSERVICE = "wwsbZwwQysbServiceImpl";
	/** 我要查 */
	private static final String MYQUERYSERVICE = "wwsbZwwMyqueryServiceImpl";
	/** 我要看 */
	private static final String MYLOOKSERVICE = "wwsbZwwMylookServiceImpl";
	/** 我要办 */
	private static final String MYHANDLESERVICE = "wwsbZwwMyhandleServiceImpl";
	/** 我要问 */
	private static final String MYASKSERVICE = "wwsbZwwMyaskServiceImpl";
	/** 个人中心 */
	private static final String MYAPPLICATIONSERVICE = "wwsbZwwMyapplicationServiceImpl";

	/** 家庭成员等信息查询 */
	private static final String GETFAMILYINFOSERVICE = "wwsbZwwGetfamilyInfoServiceImpl";

	/** 缴费获取信息 */
	private static final String PAYMENTSERVICE = "wwsbZwwPaymentServiceImpl";

	/** 附件上传 */
	private static final String UPLOADSERVICE = "wwsbZwwUploadBygpyServiceImpl";

	/**
	 * The invoke call gets only the service and method names, so nothing from the incoming request
	 * is forwarded.
	 */
	@Api(name = "wwsb.zww.getSessions")
	@ApiDocMethod(description = "查询session是否超时", order = 1)
	public ServiceResponse getSessions() throws Exception {
		// The cast lets null and ServiceResponse instances through; any other return type from the
		// invoker fails here with ClassCastException before anything reaches the caller.
		ServiceResponse	result = (ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getSessions");
		return result;
	}

	/**
	 * Same shape as getSessions: no parameters, fixed target MAINSERVICE, cast result returned
	 * unchanged.
	 */
	@Api(name = "wwsb.zww.getUser")
	@ApiDocMethod(description = "获取用户信息", order = 2)
	public ServiceResponse getUser() throws Exception {
		ServiceResponse	result = (ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getUser");
		return result;
	}

	/**
	 * The ApiDocField entries describe parameters for the generated documentation only; this
	 * method checks none of the required flags and forwards the whole map, including keys that are
	 * not listed.
	 */
	@Api(name = "wwsb.zww.getLpxx")
	@ApiDocMethod(description = "获取楼盘信息列表", order = 3, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "CODE", description = "没有产权来源的登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "BDCLX", description = "区分土地和房屋的标识", required = false, dataType = STRING),
			@ApiDocField(name = "BDCQZH", description = "不动产权证号", required = false, dataType = STRING),
			@ApiDocField(name = "BDCDYH", description = "不动产单元号", required = false, dataType = STRING),
			@ApiDocField(name = "FWID", description = "房屋ID", required = false, dataType = STRING) }, results = {
					@ApiDocField(name = "list", description = "list集合", elementClass = List.class) })
	public ServiceResponse getLpxx(Map<String, Object> param) throws Exception {
		// USERTYPE is documented as required but plays no part in routing here; every call goes to
		// QYSBSERVICE.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getLpxx", param);
		return result;
	}


	/**
	 * Shares its documented purpose with getLastYwInfoCS further down; both call QYSBSERVICE, but
	 * under different method names and with different documented parameter sets.
	 */
	@Api(name = "wwsb.zww.getLastYwInfo")
	@ApiDocMethod(description = "获取fwid上手业务信息", order = 4, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "CODE", description = "没有产权来源的登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "NAME", description = "登记类型名称", required = true, dataType = STRING),
			@ApiDocField(name = "FWID", description = "房屋ID", required = true, dataType = STRING),
			@ApiDocField(name = "CQLY", description = "产权来源", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "外网申报受理号", required = true, dataType = STRING),
			@ApiDocField(name = "ZWWSLID", description = "政务网受理号", required = true, dataType = STRING),
			@ApiDocField(name = "SXBM", description = "事项编码", required = true, dataType = STRING),
			@ApiDocField(name = "BDCLX", description = "区分土地和房屋的标识", required = false, dataType = STRING)})
	public ServiceResponse getLastYwInfo(Map<String, Object> param) throws Exception {
		// Forwards the full map, so the caller's SLID, ZWWSLID, FWID and the rest reach the
		// service unchanged.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getLastYwInfo", param);
		return result;
	}


	/**
	 * Another fixed QYSBSERVICE call, even though USERTYPE is documented with both values.
	 */
	@Api(name = "wwsb.zww.deleteGl")
	@ApiDocMethod(description = "取消关联", order = 5, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "CODE", description = "没有产权来源的登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "FWID", description = "房屋ID", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "外网申报受理号", required = true, dataType = STRING)})
	public ServiceResponse deleteGl(Map<String, Object> param) throws Exception {
		// The result is cast exactly like the others; this method adds no confirmation or
		// validation of its own before the service call.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "deleteGl", param);
		return result;
	}

	/**
	 * First of the USERTYPE-dispatching endpoints; the steps below are the same pattern repeated
	 * by getInfo, getAffixDic, getAffix, sendinfotoBdc and addAffix.
	 */
	@Api(name = "wwsb.zww.saveInfo")
	@ApiDocMethod(description = "保存业务信息", order = 6, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "recObj", description = "REC信息Map", required = false, dataType = STRING),
			@ApiDocField(name = "reqObj", description = "REQ信息Map", required = false, dataType = STRING),
			@ApiDocField(name = "qlrObj", description = "QLR信息Map", required = false, dataType = STRING)})
	public ServiceResponse saveInfo(Map<String, Object> param) throws Exception {
		// Starting from null means a missing USERTYPE, or one that is neither "0" nor "1", returns
		// a null response without calling any service.
		ServiceResponse result = null;
		// The literal is on the left, so a missing key compares false instead of throwing
		// NullPointerException. String.equals matches only a String, so an Integer 0 also falls
		// through; for example {"USERTYPE": 0} as a number ends up returning null.
		if ("0".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "saveInfo", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			// Checked only after the "0" test fails; a value of "1" sends the same map to
			// QYSBSERVICE under the same method name.
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "saveInfo", param);
		}
		// May be null, as explained above, and easyopen gets that null as the method's return
		// value.
		return result;
	}

	/**
	 * Uses the same routing as saveInfo; both ID and SLID are documented, and the map is forwarded
	 * with whichever of them the caller supplies.
	 */
	@Api(name = "wwsb.zww.getInfo")
	@ApiDocMethod(description = "查询业务信息", order = 7, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "ID", description = "个人申报受理号", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "企业申报受理号", required = true, dataType = STRING)})
	public ServiceResponse getInfo(Map<String, Object> param) throws Exception {
		// As in saveInfo, anything other than "0" or "1" leaves this null.
		ServiceResponse result = null;
		if ("0".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "getInfo", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getInfo", param);
		}
		return result;
	}

	/**
	 * The routing repeats saveInfo; only the method name passed to the chosen service differs.
	 */
	@Api(name = "wwsb.zww.getAffixDic")
	@ApiDocMethod(description = "获取配置的附件目录", order = 8, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "受理号", required = true, dataType = STRING)})
	public ServiceResponse getAffixDic(Map<String, Object> param) throws Exception {
		ServiceResponse result = null;
		if ("0".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "getAffixDic", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getAffixDic", param);
		}
		return result;
	}

	/**
	 * Registered under an "apply." prefix instead of "wwsb.", so clients must use that exact name.
	 * It also binds an UploadParam bean instead of a map.
	 */
	@Api(name = "apply.zww.uploadAffix")
	@ApiDocMethod(description = "上传附件材料", order = 9)
	public ServiceResponse uploadAffix(UploadParam affixs) throws   IllegalStateException, IOException {
		// A fresh mutable map receives the bean's properties; nothing from the request is shared
		// with it.
		Map<String, Object> param = MapUtil.newHashMap();
		// With hutool's flags both false, property names are kept exactly as written (no
		// underscore conversion) and properties with null values still become entries. The
		// USERTYPE lookup below therefore finds a value only if the bean has a property with that
		// exact name.
		BeanUtil.beanToMap(affixs, param, false, false);
		ServiceResponse result = null;
		// From here on the logic matches saveInfo, with the same null result for other USERTYPE
		// values.
		if("0".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "uploadAffix", param);
		} else if("1".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "uploadAffix", param);
		}
		return result;
	}

	/**
	 * The routing is identical to saveInfo; AX_OWNER and SLID simply travel inside the forwarded
	 * map.
	 */
	@Api(name = "wwsb.zww.getAffix")
	@ApiDocMethod(description = "获取附件列表", order = 10, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "受理号", required = true, dataType = STRING),
			@ApiDocField(name = "AX_OWNER", description = "目录ID", required = true, dataType = STRING)})
	public ServiceResponse getAffix(Map<String, Object> param) throws Exception {
		ServiceResponse result = null;
		if ("0".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "getAffix", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getAffix", param);
		}
		return result;
	}

	/**
	 * The only dispatching endpoint that converts USERTYPE to a string before comparing it.
	 */
	@Api(name = "wwsb.zww.deleteAffix")
	@ApiDocMethod(description = "删除附件材料（软删除）", order = 11, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "受理号", required = true, dataType = STRING),
			@ApiDocField(name = "AX_IDENT", description = "附件ID", required = true, dataType = STRING)})
	public ServiceResponse deleteAffix(Map<String, Object> param) throws Exception {
		ServiceResponse result = null;
		// Convert.toStr turns any value into its string form, so an Integer 1 becomes "1" and
		// routes to QYSBSERVICE here, where the other dispatching endpoints would return null for
		// it.
		if ("0".equals(Convert.toStr(param.get("USERTYPE")))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "deleteAffix", param);
		} else if ("1".equals(Convert.toStr(param.get("USERTYPE")))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "deleteAffix", param);
		}
		return result;
	}

	/**
	 * Same dispatch as saveInfo; the map carrying DJH and SLID is handed over whole.
	 */
	@Api(name = "wwsb.zww.sendinfotoBdc")
	@ApiDocMethod(description = "把数据推送到不动产", order = 12, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型(0:个人用户 1:企业用户)", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "DJH", description = "登记号", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "受理号", required = true, dataType = STRING)})
	public ServiceResponse sendinfotoBdc(Map<String, Object> param) throws Exception {
		// Null stays the result for USERTYPE values other than "0" and "1".
		ServiceResponse result = null;
		if ("0".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "sendinfotoBdc", param);
		} else if ("1".equals(param.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "sendinfotoBdc", param);
		}
		return result;
	}

	/* ************** 我要查 ************ */
	/**
	 * @Description: 政务网证书证明查验
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.queryZSCYANDZMCY")
	@ApiDocMethod(description = "政务网证书证明查验", order = 13, params = {
			@ApiDocField(name = "qlrmc", description = "权利人名称", required = true, dataType = STRING),
			@ApiDocField(name = "zjhm", description = "证件号码", required = true, dataType = STRING),
			@ApiDocField(name = "bdcqzh", description = "不动产权证号", required = true, dataType = STRING),
			@ApiDocField(name = "qxdm", description = "区县代码", required = true, dataType = STRING)
	})
	public ServiceResponse queryZSCYANDZMCY(Map<String, Object> paramMap) throws Exception {
		// Its keys are documented in lower case, unlike the upper-case keys of the registration
		// endpoints above, and nothing here renames them before forwarding.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(MYQUERYSERVICE, "queryZSCYANDZMCY", paramMap);
		return result;
	}

	/**
	 * @Description: 进度查询
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.queryJDCX")
	@ApiDocMethod(description = "获取用户信息", order = 15, params = {
			@ApiDocField(name = "qlrmc", description = "权利人名称", required = true, dataType = STRING),
			@ApiDocField(name = "zjhm", description = "证件号码", required = true, dataType = STRING),
			@ApiDocField(name = "slid", description = "受理号", required = true, dataType = STRING),
			@ApiDocField(name = "qxdm", description = "区县代码", required = true, dataType = STRING)
	})
	public ServiceResponse queryJDCX(Map<String, String> paramMap) throws Exception {
		// Declared as Map<String, String>, but generics are erased, so the invoker receives the
		// same raw map object that the Map<String, Object> endpoints pass.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYQUERYSERVICE, "queryJDCX", paramMap);
		return result;
	}

	/* ************** 我要看 ************* */

	/**
	 * @Description: 获取公示公告信息
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getBoardListTopBYCond")
	@ApiDocMethod(description = "获取公示公告信息", order = 16)
	public ServiceResponse getBoardListTopBYCond(Map<String, String> paramMap) throws Exception {
		// Pass-through to MYLOOKSERVICE; it documents no parameters, so any filter keys are
		// whatever the caller sends.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(MYLOOKSERVICE, "getBoardListTopBYCond", paramMap);
		return result;
	}

	/**
	 * @Description: 获取子类内容
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getMHArtList")
	@ApiDocMethod(description = "获取子类内容", order = 17)
	public ServiceResponse getMHArtList(Map<String, String> paramMap) throws Exception {
		// Same MYLOOKSERVICE pass-through pattern, with a different method name.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(MYLOOKSERVICE, "getMHArtList", paramMap);
		return result;
	}

	/**
	 * @Description: 获取我要查我要看内容
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getIndexNavLinkByCode")
	@ApiDocMethod(description = "获取我要查我要看内容", order = 18)
	public ServiceResponse getIndexNavLinkByCode(Map<String, String> paramMap) throws Exception {
		// A single lookup to MYLOOKSERVICE under the listed method name, with no parameter
		// handling in this class.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(MYLOOKSERVICE, "getIndexNavLinkByCode", paramMap);
		return result;
	}

	/**
	 * @Description: 获取子类
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getArticalTypeByCode")
	@ApiDocMethod(description = "获取子类", order = 19)
	public ServiceResponse getArticalTypeByCode(Map<String, String> paramMap) throws Exception {
		// Forwards the caller's map to MYLOOKSERVICE without inspecting or adding keys.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(MYLOOKSERVICE, "getArticalTypeByCode", paramMap);
		return result;
	}

	/**
	 * @Description: 获取内容详情
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getArticleNR")
	@ApiDocMethod(description = "获取内容详情", order = 20)
	public ServiceResponse getArticleNR(Map<String, String> paramMap) throws Exception {
		// Like the other MYLOOKSERVICE calls, the response is cast and returned without
		// post-processing.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(MYLOOKSERVICE, "getArticleNR", paramMap);
		return result;
	}

	/* ************** 我要办 ************ */

	/**
	 * @Description: 生成二维码
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.creatEwm")
	@ApiDocMethod(description = "生成二维码", order = 21)
	public ServiceResponse creatEwm(Map<String, Object> paramMap) throws Exception {
		// Goes to MYQUERYSERVICE, not MYHANDLESERVICE as the other endpoints in this group do.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYQUERYSERVICE, "creatEwm", paramMap);
		return result;
	}

	/**
	 * @Description: 获取预约须知内容
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getYyxz")
	@ApiDocMethod(description = "获取预约须知内容", order = 22)
	public ServiceResponse getYyxz() throws Exception {
		// Takes no parameters; the invoke overload without a map is used, as in getSessions.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "getYyxz");
		return result;
	}

	/**
	 * @Description: 查看用户是否有预约过
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.selectUserYyCount")
	@ApiDocMethod(description = "查看用户是否有预约过", order = 23)
	public ServiceResponse selectUserYyCount(Map<String, Object> paramMap) throws Exception {
		// A plain pass-through to MYHANDLESERVICE; no count or boolean is computed in this class.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "selectUserYyCount", paramMap);
		return result;
	}

	/**
	 * @Description: 获取预约类型
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getCanReservBDCLX")
	@ApiDocMethod(description = "获取预约类型", order = 24)
	public ServiceResponse getCanReservBDCLX() throws Exception {
		// Another parameterless call to MYHANDLESERVICE.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "getCanReservBDCLX");
		return result;
	}

	/**
	 * @Description: 获取大厅及厅下面的窗口
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getResHallsAndWindows")
	@ApiDocMethod(description = "获取大厅及厅下面的窗口", order = 25)
	public ServiceResponse getResHallsAndWindows(Map<String, Object> paramMap) throws Exception {
		// The hall and window structure comes back exactly as the service builds it.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "getResHallsAndWindows", paramMap);

		return result;
	}

	/**
	 * @Description: 获取用户信息及其爽约次数
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.reservExceed")
	@ApiDocMethod(description = "获取用户信息及其爽约次数", order = 26)
	public ServiceResponse reservExceed(Map<String, Object> paramMap) throws Exception {
		// Forwards the map unchanged; no missed-appointment logic lives here.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "reservExceed", paramMap);
		return result;
	}

	/**
	 * @Description: 获取日期(判断节假日)
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.windowTimeDivide")
	@ApiDocMethod(description = "获取日期(判断节假日)", order = 27)
	public ServiceResponse windowTimeDivide(Map<String, Object> paramMap) throws Exception {
		// Any holiday handling sits behind this invoke; the method itself only forwards.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "windowTimeDivide", paramMap);
		return result;
	}

	/**
	 * @Description: 获取预约窗口信息
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getYYWindowInfo")
	@ApiDocMethod(description = "获取预约窗口信息", order = 28)
	public ServiceResponse getYYWindowInfo(Map<String, Object> paramMap) throws Exception {
		// Same MYHANDLESERVICE pass-through as the other booking endpoints.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "getYYWindowInfo", paramMap);
		return result;
	}

	/**
	 * @Description: 保存预约
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.saveReservation")
	@ApiDocMethod(description = "保存预约", order = 29)
	public ServiceResponse saveReservation(Map<String, Object> paramMap) throws Exception {
		// Saving the booking happens entirely inside the invoked method; this layer does no checks
		// beforehand.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYHANDLESERVICE, "saveReservation", paramMap);
		return result;
	}

	/* *************** 我要问 ************** */

	/**
	 * @Description: 获取意见列表
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getAdviceList")
	@ApiDocMethod(description = "保存预约", order = 30)
	public ServiceResponse getAdviceList(Map<String, Object> paramMap) throws Exception {
		// First of the MYASKSERVICE pass-throughs; each one sends its map under its own method
		// name.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYASKSERVICE, "getAdviceList", paramMap);
		return result;
	}

	/**
	 * @Description: 获取意见详情
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getAdviceById")
	@ApiDocMethod(description = "保存预约", order = 31)
	public ServiceResponse getAdviceById(Map<String, String> paramMap) throws Exception {
		// Typed Map<String, String>, but the same erased map object is forwarded.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYASKSERVICE, "getAdviceById", paramMap);
		return result;
	}

	/**
	 * @Description: 获取上下附
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getAticalUpDown")
	@ApiDocMethod(description = "保存预约", order = 32)
	public ServiceResponse getAticalUpDown(Map<String, Object> paramMap) throws Exception {
		// A pass-through to MYASKSERVICE; the map is sent unchanged.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYASKSERVICE, "getAticalUpDown", paramMap);
		return result;
	}

	/**
	 * @Description: 保存意见（我要问）
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.saveAdvice")
	@ApiDocMethod(description = "保存预约", order = 33)
	public ServiceResponse saveAdvice(Map<String, String> paramMap) throws Exception {
		// Sends the whole map to MYASKSERVICE without validation.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYASKSERVICE, "saveAdvice", paramMap);
		return result;
	}

	/**
	 * @Description: 删除意见
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.delAdviceListById")
	@ApiDocMethod(description = "保存预约", order = 34)
	public ServiceResponse delAdviceListById(Map<String, Object> paramMap) throws Exception {
		// Deletion is carried out by the service; this method only forwards the map.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYASKSERVICE, "delAdviceListById", paramMap);
		return result;
	}

	/**
	 * @Description: 上传我要问图片
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.uploadfile")
	@ApiDocMethod(description = "上传我要问图片", order = 35)
	public ServiceResponse uploadfile(Map<String, Object> paramMap) throws Exception {
		// Writes into the caller's map before forwarding: any client-sent "file" entry is replaced
		// by the upload part named "file", or by null when the request has no upload context.
		// getUploadContext is called twice, once for the null test and once to fetch the file.
		paramMap.put("file", ApiContext.getUploadContext() == null ? null : ApiContext.getUploadContext().getFile("file"));
		// The invoke happens only after the map has been given its "file" entry, so the service
		// sees the uploaded part.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYASKSERVICE, "uploadfile", paramMap);
		return result;
	}

	/* **************** 个人中心 **************** */
	/**
	 * @Description: 获取收件箱 经办箱数据
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getApplicationList")
	@ApiDocMethod(description = "获取收件箱 经办箱数据", order = 36)
	public ServiceResponse getApplicationList(Map<String, Object> paramMap) throws Exception {
		// Start of the MYAPPLICATIONSERVICE group; every endpoint in it is a single pass-through.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYAPPLICATIONSERVICE, "getApplicationList", paramMap);
		return result;
	}

	/**
	 * @Description:查看办理进度
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.checkProgress")
	@ApiDocMethod(description = "查看办理进度", order = 36, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "SLID", description = "外网申报受理号", required = true, dataType = STRING)
	})
	public ServiceResponse checkProgress(Map<String, String> paramMap) throws Exception {
		// Shares doc order 36 with getApplicationList; QXDM and SLID are documented as required
		// but not checked here.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYAPPLICATIONSERVICE, "checkProgress", paramMap);
		return result;
	}

	/**
	 * @Description:作废或退回
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.updatePorstate")
	@ApiDocMethod(description = "作废或退回", order = 37)
	public ServiceResponse updatePorstate(Map<String, Object> paramMap) throws Exception {
		// Whether the record is voided or returned is left to the service; this method only
		// forwards the map.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYAPPLICATIONSERVICE, "updatePorstate", paramMap);
		return result;
	}

	/**
	 * @Description:获取业务类型
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getYwlxList")
	@ApiDocMethod(description = "获取业务类型", order = 38)
	public ServiceResponse getYwlxList() throws Exception {
		// No parameters are forwarded; the list comes entirely from the service.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYAPPLICATIONSERVICE, "getYwlxList");
		return result;
	}

	/**
	 * @Description:获取网上预约数据
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getOrderList")
	@ApiDocMethod(description = "获取网上预约数据", order = 39)
	public ServiceResponse getOrderList(Map<String, Object> paramMap) throws Exception {
		// Hands the map to MYAPPLICATIONSERVICE as is.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYAPPLICATIONSERVICE, "getOrderList", paramMap);
		return result;
	}
	/**
	 * @Description:取消预约
	 * @param paramMap
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.cancelMyOrder")
	@ApiDocMethod(description = "取消预约", order = 40)
	public ServiceResponse cancelMyOrder(Map<String, Object> paramMap) throws Exception {
		// The cancellation is carried out by the service; no local state changes.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MYAPPLICATIONSERVICE, "cancelMyOrder", paramMap);
		return result;
	}

	/**
	 * Works like uploadAffix but receives the map directly, so there is no bean conversion and
	 * USERTYPE is compared as received.
	 */
	@Api(name = "wwsb.zww.addAffix")
	@ApiDocMethod(description = "上传附件材料", order = 41)
	public ServiceResponse addAffix(Map<String, Object> paramMap) throws  IllegalStateException, IOException {
		ServiceResponse result = null;
		// The strict "0".equals test applies, so a numeric USERTYPE returns null instead of
		// dispatching.
		if ("0".equals(paramMap.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(GRSBSERVICE, "addAffix", paramMap);
		} else if ("1".equals(paramMap.get("USERTYPE"))) {
			result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "addAffix", paramMap);
		}
		return result;
	}

	/**
	 * @Description:获取家庭成员信息
	 */
	@Api(name = "wwsb.zww.getFamilyInfoList")
	@ApiDocMethod(description = "获取家庭成员信息", order = 42)
	public ServiceResponse getFamilyInfoList(Map<String, Object> paramMap){
		// This method declares no throws clause and still compiles, which shows that
		// InnerInvoker.invoke declares no checked exceptions; the throws clauses on the other
		// endpoints come from their own signatures.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(GETFAMILYINFOSERVICE, "getFamilyInfoList", paramMap);
		return result;
	}

	/**
	 * @Description:保存家庭成员信息
	 */
	@Api(name = "wwsb.zww.saveFamilyInfo")
	@ApiDocMethod(description = "保存家庭成员信息", order = 42)
	public ServiceResponse saveFamilyInfo(Map<String, Object> paramMap){
		// Like its neighbours, it routes to GETFAMILYINFOSERVICE and shares doc order 42.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(GETFAMILYINFOSERVICE, "saveFamilyInfo", paramMap);
		return result;
	}
	/**
	 * @Description:获取权利人信息
	 */
	@Api(name = "wwsb.zww.getQlrList")
	@ApiDocMethod(description = "获取权利人信息", order = 42)
	public ServiceResponse getQlrList(Map<String, Object> paramMap){
		// Returns whatever list the service builds; nothing is filtered here.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(GETFAMILYINFOSERVICE, "getQlrList", paramMap);
		return result;
	}
	/**
	 * @Description:删除家庭成员信息
	 */
	@Api(name = "wwsb.zww.removeJtcy")
	@ApiDocMethod(description = "删除家庭成员信息", order = 42)
	public ServiceResponse removeJtcy(Map<String, Object> paramMap){
		// Deletion is done by the service, under the method name removeJtcy.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(GETFAMILYINFOSERVICE, "removeJtcy", paramMap);
		return result;
	}
	/**
	 * @Description:删除权利人信息
	 */
	@Api(name = "wwsb.zww.removeQlrk")
	@ApiDocMethod(description = "删除权利人信息", order = 42)
	public ServiceResponse removeQlrk(Map<String, Object> paramMap){
		// Routes to GETFAMILYINFOSERVICE, unlike removeQlr at the end of the class, which calls
		// QYSBSERVICE.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(GETFAMILYINFOSERVICE, "removeQlrk", paramMap);
		return result;
	}

	@Api(name = "wwsb.zww.getUploadImageBase64")
	@ApiDocMethod(description = "获取上传图片路径", order = 43)
	public ServiceResponse getUploadImageBase64(Map<String, Object> paramMap){
		// A fixed QYSBSERVICE call with no USERTYPE dispatch.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getUploadImageBase64", paramMap);
		return result;
	}

	/**
	 * @Description:获取缴费项目名称
	 */
	@Api(name = "wwsb.zww.getProcessPaymentList")
	@ApiDocMethod(description = "获取缴费项目名称", order = 44)
	public ServiceResponse getProcessPaymentList(Map<String, Object> paramMap){
		// Start of the PAYMENTSERVICE group; each endpoint forwards its map unchanged.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(PAYMENTSERVICE, "getProcessPaymentList", paramMap);
		return result;
	}

	/**
	 * @Description:获取缴费明细
	 */
	@Api(name = "wwsb.zww.getPaymentDetails")
	@ApiDocMethod(description = "获取缴费明细", order = 45)
	public ServiceResponse getPaymentDetails(Map<String, Object> paramMap){
		// A single PAYMENTSERVICE call; nothing is done locally.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(PAYMENTSERVICE, "getPaymentDetails", paramMap);
		return result;
	}

	/**
	 * @Description:保存缴费明细
	 */
	@Api(name = "wwsb.zww.savePaymentDetails")
	@ApiDocMethod(description = "保存缴费明细", order = 45)
	public ServiceResponse savePaymentDetails(Map<String, Object> paramMap){
		// Persisting the details is done by the service; this layer only passes the map on.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(PAYMENTSERVICE, "savePaymentDetails", paramMap);
		return result;
	}

	@Api(name = "wwsb.zww.removePaymentDetails")
	@ApiDocMethod(description = "删除缴费明细", order = 46)
	public ServiceResponse removePaymentDetails(Map<String, Object> paramMap){
		// Same pass-through pattern, using the method name removePaymentDetails.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(PAYMENTSERVICE, "removePaymentDetails", paramMap);
		return result;
	}

	@Api(name = "wwsb.zww.getZwwFwtcInfo")
	@ApiDocMethod(description = "获取房屋套次数据", order = 46)
	public ServiceResponse getZwwFwtcInfo(Map<String, Object> paramMap){
		// Handled by GETFAMILYINFOSERVICE rather than by any service in this class's payment
		// group.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(GETFAMILYINFOSERVICE, "getZwwFwtcInfo", paramMap);
		return result;
	}

	/**
	 * @Description: 恩施获取政务网受理号
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getZwwSlidNs")
	@ApiDocMethod(description = "恩施获取政务网受理号", order = 47, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "SXBM", description = "事项编码", required = true, dataType = STRING)
	})
	public ServiceResponse getZwwSlidNs(Map<String, Object> param) throws Exception {
		// Routes to MAINSERVICE, unlike the other registration endpoints, although its documented
		// parameters resemble theirs.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(MAINSERVICE, "getZwwSlidNs", param);
		return result;
	}

	/**
	 * @Description: 获取后台字段配置
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getConfigsettings")
	@ApiDocMethod(description = "获取后台配置字段", order = 48, params = {
			@ApiDocField(name = "TYPE", description = "配置类别", required = true, dataType = STRING),
			@ApiDocField(name = "ITEMCODE", description = "表单类别", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING)
	})
	public ServiceResponse getConfigsettings(Map<String, Object> param) throws Exception {
		// TYPE, ITEMCODE and DJLX travel unchanged in the map to QYSBSERVICE.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getConfigsettings", param);
		return result;
	}

	/**
	 * @Description: 业务校验
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getYwjy")
	@ApiDocMethod(description = "业务校验", order = 49, params = {
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "CODE", description = "表单类别", required = true, dataType = STRING),
			@ApiDocField(name = "FWIDS", description = "房屋id", required = true, dataType = STRING),
			@ApiDocField(name = "bdclx", description = "不动产类型", required = true, dataType = STRING)
	})
	public ServiceResponse getYwjy(Map<String, Object> param) throws Exception {
		// The only endpoint that builds its own response instead of casting: whatever invoke
		// returns becomes the data of a fresh ServiceResponse.
		ServiceResponse result = new ServiceResponse();
		// No cast is applied, so any return type is accepted, including null. A ServiceResponse
		// returned by the service would end up nested inside data, not merged into the outer
		// response.
		result.setData(InnerInvoker.invoke(QYSBSERVICE, "getYwjy", param));
		return result;
	}

	/**
	 * @Description: 当前关联数据跟已关联楼盘是否属于同一楼盘
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.checkIsdifferent")
	@ApiDocMethod(description = "当前关联数据跟已关联楼盘是否属于同一楼盘", order = 49, params = {
			@ApiDocField(name = "glList", description = "关联数据", required = true, dataType = STRING),
			@ApiDocField(name = "relateHouseList", description = "已关联数据", required = true, dataType = STRING)
	})
	public ServiceResponse checkIsdifferent(Map<String, Object> param) throws Exception {
		// Both lists are forwarded inside the map for the service to compare; no comparison
		// happens here.
		ServiceResponse result =  (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "checkIsdifferent", param);
		return result;
	}
	/**
	 * @Description: 获取fwid上手业务信息
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getLastYwInfoCS")
	@ApiDocMethod(description = "获取fwid上手业务信息", order = 50, params = {
			@ApiDocField(name = "glList", description = "关联数据", required = true, dataType = STRING),
			@ApiDocField(name = "HTBH", description = "合同编号", required = false, dataType = STRING),
			@ApiDocField(name = "CODE", description = "登记类型", required = true, dataType = STRING),
			@ApiDocField(name = "BDCLX", description = "区分土地和房屋的标识", required = false, dataType = STRING)})
	public ServiceResponse getLastYwInfoCS(Map<String, Object> param) throws Exception {
		// The variant of getLastYwInfo with glList and HTBH parameters, still sent to QYSBSERVICE.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getLastYwInfoCS", param);
		return result;
	}

	/**
	 * @Description: 获取配置的附件目录树结构
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getQysbAffixdirTree")
	@ApiDocMethod(description = "获取附件材料树结构", order = 51, params = {
			@ApiDocField(name = "SLID", description = "业务号", required = true, dataType = STRING)
	})
	public ServiceResponse getQysbAffixdirTree(Map<String, Object> param) throws Exception {
		// One of only two calls to UPLOADSERVICE; the other is uploadScan.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(UPLOADSERVICE, "getQysbAffixdirTree", param);
		return result;
	}

	/**
	 * @Description: 获取当前业务状态
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.getProState")
	@ApiDocMethod(description = "获取当前业务状态", order = 52, params = {
			@ApiDocField(name = "SLID", description = "业务号", required = true, dataType = STRING)
	})
	public ServiceResponse getProState(Map<String, Object> param) throws Exception {
		// Returns the state as the service reports it, with nothing cached here.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "getProState", param);
		return result;
	}

	/**
	 * @Description: 判断当前户信息是否已被关联
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.checkHInfo")
	@ApiDocMethod(description = "判断当前户信息是否已被关联", order = 52, params = {
			@ApiDocField(name = "SLID", description = "业务号", required = true, dataType = STRING),
			@ApiDocField(name = "BDCDYH", description = "不动产单元号", required = true, dataType = STRING)
	})
	public ServiceResponse checkHInfo(Map<String, Object> param) throws Exception {
		// The SLID and BDCDYH pair is forwarded unchanged; the association check belongs to the
		// service.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "checkHInfo", param);
		return result;
	}

	/**
	 * @Description: 扫描件上传
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.uploadScan")
	@ApiDocMethod(description = "扫描件上传", order = 53, params = {
			@ApiDocField(name = "SLID", description = "业务号", required = true, dataType = STRING),
			@ApiDocField(name = "AX_OWNER", description = "目录ID", required = true, dataType = STRING),
			@ApiDocField(name = "YHMC", description = "用户名称", required = true, dataType = STRING),
			@ApiDocField(name = "USERTYPE", description = "用户类型", required = true, dataType = STRING),
			@ApiDocField(name = "AX_IDENT", description = "文件id", required = true, dataType = STRING),
			@ApiDocField(name = "AX_PATH", description = "文件路径", required = true, dataType = STRING),
			@ApiDocField(name = "BASE", description = "base64", required = true, dataType = STRING)
	})
	public ServiceResponse uploadScan(Map<String, Object> param) throws Exception {
		// The file content travels as a base64 string inside the map, not through the upload
		// context that uploadfile uses.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(UPLOADSERVICE, "uploadScan", param);
		return result;
	}

	/**
	 * @Description: 文件压缩
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.fileToZip")
	@ApiDocMethod(description = "文件压缩", order = 53, params = {
			@ApiDocField(name = "SLID", description = "业务号", required = true, dataType = STRING),
			@ApiDocField(name = "QXDM", description = "区县代码", required = true, dataType = STRING),
			@ApiDocField(name = "DJLX", description = "登记类型", required = true, dataType = STRING)
	})
	public ServiceResponse fileToZip(Map<String, Object> param) throws Exception {
		// Any zip archive is produced by QYSBSERVICE; this method only forwards SLID, QXDM and
		// DJLX.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "fileToZip", param);
		return result;
	}

	/**
	 * @Description: 删除权利人信息
	 * @param param
	 * @throws Exception
	 */
	@Api(name = "wwsb.zww.removeQlr")
	public ServiceResponse removeQlr(Map<String, Object> param) throws Exception {
		// Carries no ApiDocMethod annotation, unlike every other endpoint here, and calls
		// QYSBSERVICE, unlike removeQlrk.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(QYSBSERVICE, "removeQlr", param);
		return result;
	}
}
