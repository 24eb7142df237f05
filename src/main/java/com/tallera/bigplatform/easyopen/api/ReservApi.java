/*
 * Exposes the registration-application endpoints of an easyopen API service: each public method is
 * bound to an API name by its @Api annotation and described for the generated docs by the @ApiDoc
 * annotations. Almost every method is a thin adapter that forwards the request map, or a JSON
 * string or typed object built from it, to InnerInvoker (with a bean name and method name), to
 * MbUtil (with a service id) or to ServiceInvoker, and then reshapes the answer. List queries wrap
 * their result under a "rows" key. Map-returning calls mostly fall back to an immutable empty map
 * on null, and several ServiceResponse queries replace missing data with an empty array or object.
 * All fields are static constants, so the class holds no per-request state; autoSend is the one
 * method whose later calls depend on an earlier result. The @Conditional annotation makes Spring
 * consider the class only when EasyOpenEnableCondition matches.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.gitee.easyopen.ApiResult;
import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrlbList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.AppDjlxResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.AppQlrIdResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseInfoResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.UploadParam2;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.YwInfo;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.bigplatform.easyopen.api.param.UploadParam;
import com.tallera.util.JSONUtil;
import com.tallera.util.ServiceInvoker;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Conditional;

/**
 * <p>
 * 登记申请接口
 * </p>
 */
@ApiService
@ApiDoc(value = "登记申请模块", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class ReservApi {
	private static final Logger LOG = LoggerFactory.getLogger(ReservApi.class);
	
	/**
	 * Service ids. This one and the next go to ServiceInvoker.callSerivce, and the rest of this
	 * group go to MbUtil. The string values are the lookup keys themselves, so editing one changes
	 * which service a request reaches.
	 */
	private static final String DECLARE_SETTINGS_SERVICE_ID = "YUSHENBAO_DECLARE_GETONE_SETTINGS";
	private static final String DECLARE_HAHBEEN_COMPLETE = "YUSHENBAO_DECLAREVIEW_CHECK_BEING_EDITED_APPLY";
	private static final String DECLARE_AREA = "COMMON_DJLXVIEW_GET_BIND_REGTYPE_AREA_LIST";
	private static final String DECLARE_TYPE = "COMMON_DJLXVIEW_GET_CANAPPLY_REGTYPE_LIST";
	private static final String DECLARE_FORM_CONFIG = "YUSHENBAO_MATERIAL_GET_APPLICATION_CONFIG";
	private static final String DECLARE_MATERIAL_DIR = "YUSHENBAO_MATERIAL_GET_YWLB_AFFIX";
	private static final String DECLARE_SAVE_AFFIX_DIRECTORY = "YUSHENBAO_DECLAREVIEW_SAVE_CUSTOM_AFFIX_DIRECTORY";
	/**
	 * The edit id pairs with the save id above it: createMaterialDir and EdMaterialDir differ only
	 * in which of the two they pass to MbUtil.invokAe.
	 */
	private static final String DECLARE_EDIT_AFFIX_DIRECTORY = "YUSHENBAO_DECLAREVIEW_UPDATE_CUSTOM_AFFIX_DIRECTORY";
	private static final String EDIT_GENERAL_MAIL_ADDRESS = "COMMON_USERVIEW_EDIT_GENERAL_MAIL_ADDRESS";
	/**
	 * Used only by getMyApply. It goes through MbUtil like the other ids in this group, not
	 * through InnerInvoker.
	 */
	private static final String DECLARE_MYAPPLY_LIST = "SELECT_MYAPPLY_API";
	
	/**
	 * Bean name and method names for the material endpoints, all handed to InnerInvoker.invoke.
	 * The strings are passed verbatim, so their exact spelling, including saveMaterail, is part of
	 * each call.
	 */
	private static final String DECLARE_MATERIAL_BEAN_NAME = "materialService";
	private static final String DECLARE_MATERIAL_DIR_SAVE = "saveAffixInfo";
	private static final String DECLARE_MATERIAL_SAVE = "saveMaterail";
	private static final String DECLARE_MATDIR_METHOD = "getMaterialCatalog";
	private static final String DECLARE_MATINFO_METHOD = "getMaterialPicInfo";
	
	/**
	 * DECLARE pairs with the four method-name constants below it and serves the map-returning
	 * declaration endpoints. DECLARE_WS is the target of every apply.hsapp endpoint, which pass
	 * their method names as string literals rather than constants.
	 */
	private static final String DECLARE = "declareService";
	private static final String DECLARE_WS = "hsAppServiceImpl";
	private static final String DECLARE_CIRCULATION_STATUS_METHOD = "getCirculationState";
	private static final String DECLARE_SAVE_FORMDATA_METHOD = "saveFormData";
	/**
	 * The method name is spelled complateApply and is passed to the invoker exactly as written.
	 */
	private static final String DECLARE_COMPLETED_METHOD = "complateApply";
	private static final String DECLARE_MAILLING_SAVE_METHOD = "saveMailling";
	
	/**
	 * One bean with a read method and a save method for the contract filing form, used by
	 * houseTradeContractInfo and saveHouseTradeContractInfo respectively.
	 */
	private static final String HOUSE_TRADE_SERVICE = "houseTradeService";
	private static final String HOUSE_TRADE_FORM_INFO_METHOD = "getHouseTradeContractInfo";
	private static final String HOUSE_TRADE_FORM_SAVE_METHOD = "saveHouseTradeContractInfo";
	
	/**
	 * The bean name is spelled hourseService and is passed verbatim, together with the association
	 * save method, by saveHouseAssociationInfo.
	 */
	private static final String HOUSE_REGESTER = "hourseService";
	private static final String HOUSE_REGESTER_ASSOCIATION_SAVE_METHOD = "saveHourseRegisterInfo";
	
	/**
	 * Bean for the right-holder save and for autoSend. autoSend also calls getFtask on this same
	 * bean, using a literal method name instead of a constant.
	 */
	private static final String REALESTATE_SERVICE = "realEstateService";
	private static final String REALESTATE_SAVE_RIGHTHOLDER_INFO_METHOD = "saveRightHolderInfo";
	private static final String REALESTATE_AUTOSEND_METHOD = "autoSend";
	private static final String REALESTATE_DOCHECKWSBYADMIN_METHOD = "doCheckWsByAdmin";
	
	/**
	 * Target bean and method for registerInfo, the platform user registration endpoint at the end
	 * of the class.
	 */
	private static final String REGISTER_INFO_POST = "loginService";
	private static final String REGISTER_INFO_POST_EASYOPENREGISTER = "easyOpenRegister";
	
	@Api(name = "apply.matdir.get")
	@ApiDocMethod(description = "查询附件目录", params = { @ApiDocField(name = "code", dataType = DataType.STRING, description = "受理号") })
	public Map<String, Object> listMatCatalog(Map<String, Object> param) throws Exception {
		// The untyped invoker result is stored under "rows" without any inspection, so whatever
		// the material service returns, null included, reaches the caller in that entry.
		Object result = InnerInvoker.invoke(DECLARE_MATERIAL_BEAN_NAME, DECLARE_MATDIR_METHOD, param);
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", result).build();
		return respMap;
	}

	@Api(name = "apply.matinfo.get")
	@ApiDocMethod(description = "查询附件材料信息", params = { @ApiDocField(name = "code", dataType = DataType.STRING, description = "受理号") })
	public Map<String, Object> listMatInfo(Map<String, Object> param) throws Exception {
		// Same shape as listMatCatalog. Only the method name differs, so both endpoints return a
		// one-entry map keyed "rows" around the service result.
		Object result = InnerInvoker.invoke(DECLARE_MATERIAL_BEAN_NAME, DECLARE_MATINFO_METHOD, param);
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", result).build();
		return respMap;
	}
	
	/**
	 * 获取登记申请设置信息
	 * 
	 * @return
	 */
	@Api(name = "apply.setting.get")
	@ApiDocMethod(description = "获取登记申请设置信息")
	public Map<String, Object> advanceDeclarationSetInfo() throws Exception {
		// The result and any caught exception are held in locals, so a single check below decides
		// between returning data and throwing.
		Map serivceResult = null;
		Exception ex = null;
		try {
			// Passes null as the parameter map because the settings lookup takes no request input.
			serivceResult = ServiceInvoker.callSerivce(DECLARE_SETTINGS_SERVICE_ID, null);
		} catch (Exception e) {
			// Only the message is logged. The exception object is kept in ex and becomes the cause
			// of the IllegalArgumentException thrown in the else branch.
			LOG.error(e.getMessage());
			ex = e;
		}
		// Both conditions matter. A call that returns null without throwing also lands in the else
		// branch, and in that case ex is null and the thrown exception carries no cause.
		if (null == ex && null != serivceResult) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> xtcsResult = (List<Map<String, Object>>) serivceResult.get("rows");
			Map<String, Object> xtcsResultMap = xtcsResult.get(0);
			// INFOS must hold a java.sql.Clob or this cast throws ClassCastException. The Clob's
			// long length is cast to int to size the buffer: a 2000-character value gives a
			// 2000-element char array, which is passed to a single read call.
			Clob clob = (Clob) xtcsResultMap.get("INFOS");
			Reader inStreamDoc = clob.getCharacterStream();
			char[] tempDoc = new char[(int)clob.length()];
			inStreamDoc.read(tempDoc);
			// The reader is closed before the map is modified. If read throws, that IOException
			// leaves the method directly, because it is outside the try block above.
			inStreamDoc.close();
			// 将CLOB内容替换为字符串
			xtcsResultMap.put("INFOS", new String(tempDoc));
			// Returns the same row map from the service result, with only INFOS replaced, so every
			// other column passes through unchanged.
			return xtcsResultMap;
		} else {
			// Every failure path, whether a service exception or a null result, surfaces to the
			// caller as this one exception type.
			throw new IllegalArgumentException("execute fail!!", ex);
		}
	}
	
	/**
	 * 登记申请完成
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.completed.get")
	@ApiDocMethod(description = "查找用户已经完成的登记申请", params = {
			@ApiDocField(name = "code", dataType = DataType.STRING, description = "登记申请编码", required = true)
	})
	public Map<String, Object> declareHasBeenCompleted(Map<String, Object> param) throws Exception {
		// Same success and failure handling as advanceDeclarationSetInfo. Here, though, the whole
		// rows list is returned, rewrapped in a new map under "rows", and an absent rows key
		// simply yields a null entry.
		Map serivceResult = null;
		Exception ex = null;
		try {
			// The request map goes through unchanged, so the required code field is passed to the
			// service exactly as the client sent it.
			serivceResult = ServiceInvoker.callSerivce(DECLARE_HAHBEEN_COMPLETE, param);
		} catch (Exception e) {
			LOG.error(e.getMessage());
			ex = e;
		}
		if (null == ex && null != serivceResult) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> xtcsResult = (List<Map<String, Object>>) serivceResult.get("rows");
			Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", xtcsResult).build();
			return respMap;
		} else {
			throw new IllegalArgumentException("execute fail!!", ex);
		}
	}

	/**
	 * 获取可登记申请区域
	 * 
	 * @return
	 */
	@Api(name = "apply.area.get")
	@ApiDocMethod(description = "获取可登记申请区域")
	public Map<String, Object> getDeclareArea() throws Exception {
		// With null parameters, MbUtil returns the area list as a List, which is placed under
		// "rows" like the other list queries.
		List<Map<String, Object>> xtcsResult = MbUtil.invok(DECLARE_AREA, null);
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", xtcsResult).build();
		return respMap;
	}
	
	/**
	 * 获取可登记申请不动产类型
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.type.get")
	@ApiDocMethod(description = "可办理登记申请不动产类型", params = { @ApiDocField(name = "areacode", dataType = DataType.STRING, description = "区域编码", required = true) })
	public Map<String, Object> getRegistrationType(Map<String, Object> param) throws Exception {
		// Two MbUtil calls with the same service id and parameters but a different third argument,
		// so the service is consulted twice per request. Each list lands in the response under the
		// key given as that argument.
		List<Map<String, Object>> bdclxList = MbUtil.invok(DECLARE_TYPE, param, "bdclxList");
		List<Map<String, Object>> bdcdjlxList = MbUtil.invok(DECLARE_TYPE, param, "bdcdjlxList");
		// 构建返回实体
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("bdclxList", bdclxList).put("bdcdjlxList", bdcdjlxList)
				.build();
		return respMap;
	}
	
	/**
	 * 获取登记申请流转状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.cirstatus.get")
	@ApiDocMethod(description = "获取登记申请流转状态", params = {
			@ApiDocField(name = "djlxcode", dataType = DataType.STRING, description = "登记申请编码", required = true),
			@ApiDocField(name = "cqly", dataType = DataType.STRING, description = "产权来源", required = true), })
	public Map<String, Object> getCirculationStatus(Map<String, Object> param) throws Exception {
		// A null result becomes Collections.emptyMap(), which is immutable. Any other result is
		// cast without a check, so a non-Map value fails here with ClassCastException.
		Object result = InnerInvoker.invoke(DECLARE, DECLARE_CIRCULATION_STATUS_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
	
	/**
	 * 获取登记申请表单配置
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.formconfig.get")
	@ApiDocMethod(description = "获取登记申请表单配置", params = {
			@ApiDocField(name = "ywlb", dataType = DataType.STRING, description = "业务类别", required = true) })
	public Map<String, Object> getFormConfig(Map<String, Object> param) throws Exception {
		// Raw List from MbUtil, wrapped under "rows" exactly as getDeclareArea does.
		List xtcsResult = MbUtil.invok(DECLARE_FORM_CONFIG, param);
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", xtcsResult).build();
		return respMap;
	}
	
	/**
	 * 保存登记申请表单数据
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.data.post")
	@ApiDocMethod(description = "保存登记申请表单数据", params = { 
			@ApiDocField(name = "reqObj", dataType = DataType.OBJECT, description = "申请人信息"),
			@ApiDocField(name = "recObj", dataType = DataType.OBJECT, description = "业务信息"),
			@ApiDocField(name = "qlrList", dataType = DataType.OBJECT, description = "权利人信息列表"),
			@ApiDocField(name = "sjly", dataType = DataType.OBJECT, description = "收件来源"),
		 })
	public Map<String, Object> saveFormData(Map<String, Object> param) throws Exception {
		// The whole request map, including the nested reqObj, recObj and qlrList values, goes to
		// saveFormData unchanged. A null reply turns into an immutable empty map.
		Object result = InnerInvoker.invoke(DECLARE, DECLARE_SAVE_FORMDATA_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}

	/**
	 * 获取附材料目录
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.affixdir.get")
	@ApiDocMethod(description = "获取附材料目录", params = {
			@ApiDocField(name = "YWLB", dataType = DataType.STRING, description = "业务类别", required = true) })
	public Map<String, Object> getMaterialDir(Map<String, Object> param) throws Exception {
		// The doc field uses the uppercase key YWLB, while getFormConfig documents lowercase ywlb.
		// Both maps are forwarded as received, so key case is whatever the client sends.
		List<Map<String, Object>> xtcsResult = MbUtil.invok(DECLARE_MATERIAL_DIR, param);
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", xtcsResult).build();
		return respMap;
	}

	/**
	 * 创建附材料目录
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.affixdir.post")
	@ApiDocMethod(description = "创建附材料目录", params = { 
			@ApiDocField(name = "ac_id", dataType = DataType.STRING, description = "材料目录Id", required = true),
			@ApiDocField(name = "code", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "clmc", dataType = DataType.STRING, description = "材料名称"),
			@ApiDocField(name = "cllx", dataType = DataType.STRING, description = "附件材料类型")
	})
	public ApiResult createMaterialDir(Map<String, Object> param) throws Exception {
		// invokAe is given the key "rows" and returns a map, which is wrapped in an ApiResult.
		// This endpoint therefore returns an ApiResult rather than a plain map.
		Map<String, Object> restMap = MbUtil.invokAe(DECLARE_SAVE_AFFIX_DIRECTORY, param, "rows");
		return new ApiResult(restMap);
	}

	
	/**
	 * 修改附件材料目录
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.affixdir.put", wrapResult = false)
	@ApiDocMethod(description = "修改附件材料目录", params = { 
			@ApiDocField(name = "ac_id", dataType = DataType.STRING, description = "材料目录Id", required = true),
			@ApiDocField(name = "code", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "clmc", dataType = DataType.STRING, description = "材料名称"),
			@ApiDocField(name = "cllx", dataType = DataType.STRING, description = "附件材料类型")
	})
	public ApiResult EdMaterialDir(Map<String, Object> param) throws Exception {
		// wrapResult = false on the annotation turns off easyopen's own result wrapping, so the
		// ApiResult built here is the response body itself. createMaterialDir, which differs only
		// in its service id, leaves wrapping on.
		Map<String, Object> restMap = MbUtil.invokAe(DECLARE_EDIT_AFFIX_DIRECTORY, param, "rows");
		return new ApiResult(restMap);
	}
	
	/**
	 * 保存附件材料目录及附件材料信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.affix.post")
	@ApiDocMethod(description = "保存附件材料目录及附件材料信息", params = { 
			@ApiDocField(name = "affixDirList", dataType = DataType.OBJECT, description = "附件材料目录"),
			@ApiDocField(name = "affixFileList", dataType = DataType.OBJECT, description = "附件材料"),
			@ApiDocField(name = "ztxx", dataType = DataType.OBJECT, description = "主体信息")
		    })
	public ApiResult saveAffixData(Map<String, Object> param) throws Exception {
		// The untyped result of saveAffixInfo goes straight into an ApiResult. The three
		// documented lists travel inside the request map and are not checked here.
		Object result = InnerInvoker.invoke(DECLARE_MATERIAL_BEAN_NAME, DECLARE_MATERIAL_DIR_SAVE, param);
		return new ApiResult(result);
	}

	/**
	 * 上传附件材料
	 */
	@Api(name = "material.upload.post")
	@ApiDocMethod(description = "上传附件材料")
	public ApiResult upload(UploadParam param) throws IllegalStateException, IOException {
		// A fresh mutable map receives the bean's properties. With false, false, hutool's
		// beanToMap keeps property names as they are (no underscore conversion) and keeps
		// null-valued properties, so every readable property of UploadParam becomes a key.
		Map<String, Object> retMap = MapUtil.newHashMap();
		// 转换
		BeanUtil.beanToMap(param, retMap, false, false);
		// saveMaterail receives the converted map, not the UploadParam object itself.
		Object result = InnerInvoker.invoke(DECLARE_MATERIAL_BEAN_NAME, DECLARE_MATERIAL_SAVE, retMap);
		return new ApiResult(result);
	}
	
	/**
	 * 完成登记申请
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.complete.put")
	@ApiDocMethod(description = "登记申请完成", params = { 
			@ApiDocField(name = "USER_ID", dataType = DataType.STRING, description = "主体id"),
			@ApiDocField(name = "code", dataType = DataType.STRING, description = "登记申请号", required = true)
	})
	public Map<String, Object> completeApply(Map<String, Object> param) throws Exception {
        // The documented USER_ID and code entries travel inside the map unchanged. A null reply
        // becomes an empty map, as in the other DECLARE calls.
        Object result = InnerInvoker.invoke(DECLARE, DECLARE_COMPLETED_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
	
	/**
	 * 保存邮寄信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.mailling.post")
	@ApiDocMethod(description = "保存邮寄信息", params = { 
			@ApiDocField(name = "sjqh", dataType = DataType.STRING, description = "收件区号"),
			@ApiDocField(name = "sjdz", dataType = DataType.STRING, description = "详细地址", required = true),
			@ApiDocField(name = "yzbm", dataType = DataType.STRING, description = "邮政编码"),
			@ApiDocField(name = "sjr", dataType = DataType.STRING, description = "收件人", required = true),
			@ApiDocField(name = "lxdh", dataType = DataType.STRING, description = "联系电话", required = true),
			@ApiDocField(name = "dhqh", dataType = DataType.STRING, description = "电话区号"),
			@ApiDocField(name = "dhhm", dataType = DataType.STRING, description = "电话号码"),
			@ApiDocField(name = "fjh", dataType = DataType.STRING, description = "分机号"),
			@ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型"),
			@ApiDocField(name = "djh", dataType = DataType.STRING, description = "登记号")
	})
	public Map<String, Object> saveMailling(Map<String, Object> param) throws IllegalStateException, IOException {
		// Unlike the neighbouring DECLARE calls, there is no null check here. A null from the
		// invoker is returned as null, and a non-Map value fails the cast.
		Object result = InnerInvoker.invoke(DECLARE, DECLARE_MAILLING_SAVE_METHOD, param);
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
	/**
	 * 编辑邮寄信息
	 * @param param
	 * @return
	 * @throws Exception
	 */
	@Api(name = "apply.mailling.put")
	@ApiDocMethod(description = "修改邮寄信息", params = {
			@ApiDocField(name = "SJQH", dataType = DataType.STRING, description = "收件区号"),
			@ApiDocField(name = "SJDZ", dataType = DataType.STRING, description = "详细地址", required = true),
			@ApiDocField(name = "YZBM", dataType = DataType.STRING, description = "邮政编码"),
			@ApiDocField(name = "SJR", dataType = DataType.STRING, description = "收件人", required = true),
			@ApiDocField(name = "LXDH", dataType = DataType.STRING, description = "联系电话", required = true),
			@ApiDocField(name = "DHQH", dataType = DataType.STRING, description = "电话区号"),
			@ApiDocField(name = "DHHM", dataType = DataType.STRING, description = "电话号码"),
			@ApiDocField(name = "FJH", dataType = DataType.STRING, description = "分机号"),
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型"),
			@ApiDocField(name = "DJH", dataType = DataType.STRING, description = "登记号")
	})
	public Map<String, Object> editGeneralMailAddress(Map<String, Object> param) throws Exception {
		// invokAe is given the key "result" here, not "rows" as in the affix directory calls, and
		// its map is returned directly. The doc lists uppercase keys while saveMailling lists
		// lowercase ones; both maps are forwarded as received.
		Map<String, Object> respMap = MbUtil.invokAe(EDIT_GENERAL_MAIL_ADDRESS, param, "result");
		return respMap;
	}
	
	
	/**
	 * 获取房屋交易备案信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "housetrade.filing.get")
	@ApiDocMethod(description = "获取房屋交易备案信息", params = {
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true) 
	})
	public Map<String, Object> houseTradeContractInfo(Map<String, Object> param) throws Exception {
		// The read side of the contract filing form: the slid entry is passed inside the map, and
		// a null reply becomes an empty map.
		Object result = InnerInvoker.invoke(HOUSE_TRADE_SERVICE, HOUSE_TRADE_FORM_INFO_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
	
	/**
	 * 保存房屋交易合同备案信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "housetrade.filing.post")
	@ApiDocMethod(description = "保存房屋交易合同备案信息", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "HTBH", dataType = DataType.STRING, description = "合同编号"),
			@ApiDocField(name = "QLR", dataType = DataType.STRING, description = "权利人"),
			@ApiDocField(name = "QLRZJZL", dataType = DataType.INT, description = "权利人证件种类"),
			@ApiDocField(name = "QLRZJBH", dataType = DataType.STRING, description = "权利人证件编号"),
			@ApiDocField(name = "QLR2", dataType = DataType.STRING, description = "权利人2"),
			@ApiDocField(name = "QLRZJZL2 ", dataType = DataType.INT, description = "权利人证件种类2"),
			@ApiDocField(name = "QLRZJBH2", dataType = DataType.STRING, description = "权利人证件编号2"),
			@ApiDocField(name = "YBDCQZH", dataType = DataType.STRING, description = "原不动产权证号（/原不动产权证明号）"),
			@ApiDocField(name = "QDJG", dataType = DataType.FLOAT, description = "取得价格"),
			@ApiDocField(name = "GYQK", dataType = DataType.STRING, description = "共有情况"),
			@ApiDocField(name = "BDCDYH", dataType = DataType.STRING, description = "不动产单元号"),
			@ApiDocField(name = "FWYT", dataType = DataType.STRING, description = "房屋用途"),
			@ApiDocField(name = "FWXZ", dataType = DataType.STRING, description = "房屋性质"),
			@ApiDocField(name = "ZL", dataType = DataType.STRING, description = "座落"),
			@ApiDocField(name = "ZCS", dataType = DataType.INT, description = "总层数"),
			@ApiDocField(name = "DSCS", dataType = DataType.INT, description = "地上层数"),
			@ApiDocField(name = "DXCS", dataType = DataType.INT, description = "地下层数"),
			@ApiDocField(name = "SZC", dataType = DataType.STRING, description = "所在层"),
			@ApiDocField(name = "ZDMJ", dataType = DataType.FLOAT, description = "宗地面积"),
			@ApiDocField(name = "TDYT", dataType = DataType.STRING, description = "土地用途"),
			@ApiDocField(name = "TDSYQXQ", dataType = DataType.STRING, description = "土地使用期限起"),
			@ApiDocField(name = "TDSYQXZ", dataType = DataType.STRING, description = "土地使用期限止"),
			@ApiDocField(name = "SCJZMJ", dataType = DataType.FLOAT, description = "实测建筑面积"),
			@ApiDocField(name = "SCTNJZMJ", dataType = DataType.FLOAT, description = "实测套内建筑面积"), 
			@ApiDocField(name = "SCFTJZMJ", dataType = DataType.FLOAT, description = "实测分摊建筑面积"),
			@ApiDocField(name = "YGHTMJ", dataType = DataType.FLOAT, description = "预购合同面积"), 
			@ApiDocField(name = "YCJZMJ", dataType = DataType.FLOAT, description = "预测建筑面积"),
			@ApiDocField(name = "YCTNJZMJ", dataType = DataType.FLOAT, description = "预测套内建筑面积"),
			@ApiDocField(name = "YCFTJZMJ", dataType = DataType.FLOAT, description = "预测分摊建筑面积"), 
			@ApiDocField(name = "QTYDTK", dataType = DataType.STRING, description = "其他约定条款"),
			@ApiDocField(name = "SQRQZ", dataType = DataType.STRING, description = "申请人签字"),
			@ApiDocField(name = "SQRQZ2", dataType = DataType.STRING, description = "申请人签字2"),
			@ApiDocField(name = "LRRQZ2", dataType = DataType.STRING, description = "录入人签字"),
			@ApiDocField(name = "SJSJ", dataType = DataType.STRING, description = "收件时间"),
			@ApiDocField(name = "JYRQ", dataType = DataType.STRING, description = "交易日期")
	})
	public Map<String, Object> saveHouseTradeContractInfo(Map<String, Object> param) throws Exception {
		// The long field list in the annotation is documentation. The method body checks none of
		// those keys, including the required SLID, before forwarding the map to the save method.
		Object result = InnerInvoker.invoke(HOUSE_TRADE_SERVICE, HOUSE_TRADE_FORM_SAVE_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
	
	/**
	 * 保存关联房屋登记信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "hourse.association.post")
	@ApiDocMethod(description = "保存关联房屋登记信息", params = {
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型"),
			@ApiDocField(name = "fwids", dataType = DataType.STRING, description = "房屋Id")
	})
	public Map<String, Object> saveHouseAssociationInfo(Map<String, Object> param) throws Exception {
		// Sends slid, djlx and fwids inside the map to the association save on the hourseService
		// bean. A null reply maps to an empty map.
		Object result = InnerInvoker.invoke(HOUSE_REGESTER, HOUSE_REGESTER_ASSOCIATION_SAVE_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
	
	/**
	 * 保存权利人及义务人信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "hourse.rtholder.post")
	@ApiDocMethod(description = "保存权利人义务人信息", params = {
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型"),
			@ApiDocField(name = "fwids", dataType = DataType.STRING, description = "房屋Id")
	})
	public Map<String, Object> saveHouseRightHolderInfo(Map<String, Object> param) throws Exception {
		// The cast to Map happens before the null check. Casting null always succeeds in Java, so
		// a null reply still reaches the check and becomes an empty map.
		Map result = (Map)InnerInvoker.invoke(REALESTATE_SERVICE, REALESTATE_SAVE_RIGHTHOLDER_INFO_METHOD, param);
		if (null == result)
			return Collections.emptyMap();
		return result;
	}
	
	/**
	 * 自动流转
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "hourse.autosend.post")
	@ApiDocMethod(description = "自动流转", params = {
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型"),
			@ApiDocField(name = "userid", dataType = DataType.STRING, description = "用户Id")
	})
	public ServiceResponse<String> autoSend(Map<String, Object> param) throws Exception {
		// Step one: the real-estate autoSend receives the request map. Its result is cast to a
		// map, logged as JSON, and later copied as a JSON string into the response data on every
		// branch.
		Map<String, Object> post = (Map<String, Object>)InnerInvoker.invoke(REALESTATE_SERVICE, REALESTATE_AUTOSEND_METHOD, param);
		LOG.info("【外网系统自助申报件】调用服务接口返回的数据post：{}", JSONUtil.stringify(post));
        // The response is created before the outcome is known. Only the failure branch sets a
        // code, so the success branches keep whatever code a new ServiceResponse starts with.
        ServiceResponse<String> result = new ServiceResponse<String>();
        // Step two: getFtask is asked about this slid, which Convert.toStr turns into a string
        // (null when slid is absent). The (int) cast unboxes the returned Object, so a null reply
        // throws NullPointerException and a non-Integer throws ClassCastException.
        int getFtask = (int) InnerInvoker.invoke(REALESTATE_SERVICE, "getFtask", Convert.toStr(param.get("slid")));
        LOG.info("【外网系统自助申报件】调用服务接口返回的数据getFtask：{}", getFtask);
        // A value above zero counts as a successful push, and zero or a negative value takes the
        // failure branch with code 0. Example: getFtask returns 1 and updatePostZt answers code
        // 200, so the message reports success.
        if(getFtask>0) {
        	// Step three, reached only after a positive count: the same request map goes to
        	// updatePostZt on the DECLARE_WS bean. Its code picks one of the two success messages,
        	// and a null updateResult would throw at getCode.
        	ServiceResponse<Boolean> updateResult = (ServiceResponse<Boolean>)InnerInvoker.invoke(DECLARE_WS, "updatePostZt", param);
        	if(updateResult.getCode()==200) {
        		result.setData(JSONUtil.stringify(post));
            	result.setMsg("推送到不动产成功");
        	}else {
        		result.setData(JSONUtil.stringify(post));
            	result.setMsg("推送到不动产成功,但APP本地存储失败");
        	}
        }else {
        	result.setCode(0);
        	result.setData(JSONUtil.stringify(post));
        	result.setMsg("推送到不动产失败");
        }
        LOG.info("【外网系统自助申报件】调用服务接口返回的数据result：{}", result);
		return result;
	}
	
	/**
	 * 修改申请提交到不动产状态
	 * 
	 * @param param
	 * @return
	 * @throws Exception 
	 */
	@Api(name = "hourse.hsapp.updatePostZt")
	@ApiDocMethod(description = "修改申请提交到不动产状态", params = {
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "APPLR_ZT", dataType = DataType.STRING, description = "数据状态"),
	})
	public ServiceResponse<Boolean> updatePostZt(Map<String, Object> param) throws Exception {
			// Plain pass-through to the same updatePostZt call that autoSend makes after a
			// positive count. Exposing it separately lets a client set the stored status on its
			// own.
			ServiceResponse<Boolean> updateResult = (ServiceResponse<Boolean>)InnerInvoker.invoke(DECLARE_WS, "updatePostZt", param);
		return updateResult;
	}
	
	/**
	 * 根据受理号查不动产流程条数
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "hourse.hsapp.getFtask")
	@ApiDocMethod(description = "根据受理号查不动产流程条数", params = {
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号")
	})
	public ServiceResponse<String> getFtask(Map<String, Object> param) throws Exception {
		// A missing slid becomes an empty string instead of null, so the single emptiness check
		// below covers both an absent key and an empty value.
		String slid = Convert.toStr(param.get("slid"),"");
        ServiceResponse<String> result = new ServiceResponse<String>();
        // druid's StringUtils.isEmpty tests only for null or zero length. A slid of spaces
        // therefore passes and is trimmed to an empty string before the call. Example: " 42 " is
        // trimmed to "42", the service returns 3, and data becomes "3".
        if(!StringUtils.isEmpty(slid)) {
        	int lst = (int) InnerInvoker.invoke(REALESTATE_SERVICE, "getFtask",slid.trim());
        	// The int is concatenated into a String because the response is typed
        	// ServiceResponse<String>.
        	result.setData(lst+"");
        }else {
        	// For an empty slid the response has code 0 and data "0", and the real-estate service
        	// is never called.
        	result.setCode(0);
        	result.setData("0");
        }
        return result;
	}
	
	/**
	 * 获取登记类型列表
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getAppDjlx")
	@ApiDocMethod(description = "获取登记类型列表")
	public ServiceResponse<AppDjlxResult[]> getAppDjlx(Map<String, Object> param) {
		// Only the bean and method names are passed; the request map is not forwarded. The cast
		// checks only ServiceResponse, because the array type argument is erased, so a wrongly
		// typed data value would surface later.
		ServiceResponse<AppDjlxResult[]> result = (ServiceResponse<AppDjlxResult[]>)InnerInvoker.invoke(DECLARE_WS, "getAppDjlx");
		// Null data, or data equal to the empty string, is replaced by an empty array, so the
		// client receives a JSON array. A null result itself is not checked and would throw at
		// getData.
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new AppDjlxResult[0]);
		}
		return result;
	}

	/**
	 * 获取楼盘信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getHouseCheckList")
	@ApiDocMethod(description = "获取楼盘信息", params = { 
			@ApiDocField(name = "yhmc", dataType = DataType.STRING, description = "用户名称"),
			@ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "bdcqzh", dataType = DataType.STRING, description = "不动产权证号"),
			@ApiDocField(name = "cxlx", dataType = DataType.STRING, description = "查询类型")
	})
	public ServiceResponse<HouseCheckResult[]> getHouseCheckList(Map<String, Object> param) {
		// Forwards the search map with yhmc, zjhm, bdcqzh and cxlx. Missing data becomes an empty
		// HouseCheckResult array, using the same rule as getAppDjlx.
		ServiceResponse<HouseCheckResult[]> result = (ServiceResponse<HouseCheckResult[]>)InnerInvoker.invoke(DECLARE_WS, "getHouseCheckList",param);
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new HouseCheckResult[0]);
		}
		return result;
	}
	
	/**
	 * 获取房屋详细信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getHouseInfo")
	@ApiDocMethod(description = "获取房屋详细信息", params = { 
			@ApiDocField(name = "djlx", dataType = DataType.STRING, description = "登记类型"),
			@ApiDocField(name = "fwids", dataType = DataType.STRING, description = "房屋id"),
			@ApiDocField(name = "cqly", dataType = DataType.STRING, description = "产权来源"),
			@ApiDocField(name = "djlxmc", dataType = DataType.STRING, description = "登记类型名称")
	})
	public ServiceResponse<HouseInfoResult> getHouseInfo(Map<String, Object> param) {
		// Here missing data is replaced by a new, default HouseInfoResult object rather than an
		// empty array, because this endpoint returns a single record.
		ServiceResponse<HouseInfoResult> result = (ServiceResponse<HouseInfoResult>)InnerInvoker.invoke(DECLARE_WS, "getHouseInfo",param);
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new HouseInfoResult());
		}
		return result;
	}
	
	/**
	 * 插入详细信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveYwInfoentity")
	@ApiDocMethod(description = "插入详细信息", params = { 
			@ApiDocField(name = "info", dataType = DataType.OBJECT, description = "详细信息集合")
	})
	public ServiceResponse saveYwInfoentity(Map<String, Object> param) {
		// The request map is serialized with JSONUtil and parsed back by fastjson into a YwInfo.
		// Only keys that match YwInfo properties survive, since fastjson ignores unknown fields by
		// default.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveYwInfoentity",JSON.parseObject(JSONUtil.stringify(param),YwInfo.class));
		return result;
	}
	
	/**
	 * 插入详细信息2
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveYwInfo")
	@ApiDocMethod(description = "插入详细信息2", params = { 
			@ApiDocField(name = "GetDataListQysbHdj", dataType = DataType.STRING, description = "户登记信息Map"),
			@ApiDocField(name = "GetDataListQysbHouseTableList", dataType = DataType.STRING, description = "房屋信息信息Map"),
			@ApiDocField(name = "GetDataListQysbQlrlbList", dataType = DataType.STRING, description = "权利人列表信息List"),
			@ApiDocField(name = "GetDataListQysbQlrList", dataType = DataType.STRING, description = "权利人信息List"),
			@ApiDocField(name = "GetDataListQysbRecList", dataType = DataType.STRING, description = "REC信息Map"),
			@ApiDocField(name = "getDataListQysbReqList", dataType = DataType.STRING, description = "REQ信息Map"),
			@ApiDocField(name = "userInfo", dataType = DataType.STRING, description = "用户信息Map")
	})
	public ServiceResponse saveYwInfo(Map<String, Object> param) {
		// Unlike saveYwInfoentity, the map is passed as a JSON string rather than a typed object.
		// The seven documented sections travel inside that string, and the reply is returned as
		// is.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveYwInfo",JSONUtil.stringify(param));
		return result;
	}
	
	/**
	 * 获取新权利人Id
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getNewQlrId")
	@ApiDocMethod(description = "获取新权利人id", params = { 
			@ApiDocField(name = "size", dataType = DataType.STRING, description = "请求个数")
	})
	public ServiceResponse<AppQlrIdResult[]> getNewQlrId(Map<String, Object> param) {
		// The requested count travels in the map as size. Missing data becomes an empty
		// AppQlrIdResult array, so a non-null reply always carries an array.
		ServiceResponse<AppQlrIdResult[]> result = (ServiceResponse<AppQlrIdResult[]>)InnerInvoker.invoke(DECLARE_WS, "getNewQlrId",param);
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new AppQlrIdResult[0]);
		}
		return result;
	}
	
	/**
	 * 返回详细信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getInfo")
	@ApiDocMethod(description = "返回详细信息", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号")
	})
	public ServiceResponse<YwInfo> getInfo(Map<String, Object> param) {
		// The map is passed as a JSON string, as in saveYwInfo. Missing data becomes a new YwInfo
		// object, matching this endpoint's single-record return type.
		ServiceResponse<YwInfo> result = (ServiceResponse<YwInfo>)InnerInvoker.invoke(DECLARE_WS, "getInfo",JSONUtil.stringify(param));
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new YwInfo());
		}
		return result;
	}
	
	/**
	 * 保存询问笔录信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveXwblInfo")
	@ApiDocMethod(description = "保存询问笔录", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "XWR", dataType = DataType.STRING, description = "询问人"),
			@ApiDocField(name = "BXWR", dataType = DataType.STRING, description = "被询问人"),
			@ApiDocField(name = "NF", dataType = DataType.STRING, description = "年份"),
			@ApiDocField(name = "YF", dataType = DataType.STRING, description = "月份"),
			@ApiDocField(name = "RQ", dataType = DataType.STRING, description = "日期"),
			@ApiDocField(name = "ZSYS", dataType = DataType.STRING, description = "申请登记事项是否为申请人的真实意思"),
			@ApiDocField(name = "QTSX", dataType = DataType.STRING, description = "其他需要询问的有关事项"),
			@ApiDocField(name = "XWDD", dataType = DataType.STRING, description = "询问地点"),
			@ApiDocField(name = "XWSJ", dataType = DataType.STRING, description = "询问时间"),
			@ApiDocField(name = "BXWSJ", dataType = DataType.STRING, description = "被询问时间"),
	})
	public ServiceResponse saveXwblInfo(Map<String, Object> param) {
		// The interview-record fields are forwarded as the raw map. The returned ServiceResponse
		// gets no empty-data default, so whatever data it carries reaches the client unchanged.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveXwblInfo",param);
		return result;
	}
	
	/**
	 * 保存合同信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveHeTongXx")
	@ApiDocMethod(description = "保存合同信息", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称"),
			@ApiDocField(name = "JYRQ", dataType = DataType.STRING, description = "签订日期"),
			@ApiDocField(name = "QDDD", dataType = DataType.STRING, description = "签订地点"),
			@ApiDocField(name = "BZ", dataType = DataType.STRING, description = "甲方乙方标识"),
	})
	public ServiceResponse saveHeTongXx(Map<String, Object> param) {
		// Contract fields go through as the raw map, with BZ carrying the party marker. The reply
		// is returned untouched.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveHeTongXx",param);
		return result;
	}
	
	/**
	 * 保存承诺人和承诺时间
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveCnrandCrsj")
	@ApiDocMethod(description = "保存承诺人和承诺时间", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "CNR", dataType = DataType.STRING, description = "承诺人名称"),
			@ApiDocField(name = "CNSJ", dataType = DataType.STRING, description = "承诺时间"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "BZ", dataType = DataType.STRING, description = "甲方乙方标识"),
	})
	public ServiceResponse saveCnrandCrsj(Map<String, Object> param) {
		// Same pass-through pattern as saveHeTongXx, carrying the promisor name, time and id
		// number in the map.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveCnrandCrsj",param);
		return result;
	}
	
	/**
	 * 查询权利人是甲方还是乙方
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getQlrBz")
	@ApiDocMethod(description = "查询是甲方还是乙方", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "身份证号")
	})
	public ServiceResponse getQlrBz(Map<String, Object> param) {
		// Missing data is replaced by an empty GetDataListQysbQlrlbList object, so a non-null
		// reply always carries an object in data.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getQlrBz",param);
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new GetDataListQysbQlrlbList());
		}
		return result;
	}
	
	/**
	 * 我的申请
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getMyshenqing")
	@ApiDocMethod(description = "我的申请", params = { 
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "身份证号")
	})
	public ServiceResponse getMyshenqing(Map<String, Object> param) {
		// Forwards the map holding ZJHM and returns the reply without defaults, unlike getMyApply,
		// which goes through MbUtil and wraps its list under "rows".
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getMyshenqing",param);
		return result;
	}
	
	/**
	 * 修改APP录入状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.updateLrzt")
	@ApiDocMethod(description = "修改APP录入状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "APPLR_ZT", dataType = DataType.STRING, description = "录入状态")
	})
	public ServiceResponse updateLrzt(Map<String, Object> param) {
		// Passes SLID and APPLR_ZT in the map to updateLrzt. This is a different method from
		// updatePostZt, which autoSend uses.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "updateLrzt",param);
		return result;
	}
	
	/**
	 * 是否作废
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.setZfzt")
	@ApiDocMethod(description = "是否作废", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号")
	})
	public ServiceResponse setZfzt(Map<String, Object> param) {
		// The map is serialized to a JSON string before the call, as in saveYwInfo and getInfo;
		// the other apply.hsapp calls pass the map itself.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "setZfzt",JSONUtil.stringify(param));
		return result;
	}
	
	/**
	 * 缴费接口
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.prePayment")
	@ApiDocMethod(description = "缴费接口", params = { 
			@ApiDocField(name = "sfInfo", dataType = DataType.STRING, description = "缴费信息集合")
	})
	public ServiceResponse prePayment(Map<String, Object> param) {
		// The payment information travels in the map under sfInfo, and the bean's reply is
		// returned as is.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "prePayment",param);
		return result;
	}
	
	/**
	 * 查看缴费状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getPayStatus")
	@ApiDocMethod(description = "查看缴费状态", params = { 
			@ApiDocField(name = "billNo", dataType = DataType.STRING, description = "缴费清单号"),
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号")
	})
	public ServiceResponse getPayStatus(Map<String, Object> param) {
		// Payment status is looked up with billNo and slid from the map. No defaulting is applied
		// to the reply.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getPayStatus",param);
		return result;
	}
	
	/**
	 * 获取电子证照
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getDzzz")
	@ApiDocMethod(description = "获取电子证照", params = { 
			@ApiDocField(name = "fwid", dataType = DataType.STRING, description = "房屋编号"),
			@ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "mark", dataType = DataType.STRING, description = "证明1证书2")
	})
	public ServiceResponse getDzzz(Map<String, Object> param) {
		// The map carries fwid, zjhm and mark. The bean's ServiceResponse is passed through
		// unchanged.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getDzzz",param);
		return result;
	}
	
	/**
	 * 查询完税状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.checkIsWs")
	@ApiDocMethod(description = "查询完税状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "AUTO_BZ", dataType = DataType.STRING, description = "房源编号"),
			@ApiDocField(name = "ZL", dataType = DataType.STRING, description = "坐落")
	})
	public ServiceResponse checkIsWs(Map<String, Object> param) {
		// Forwards SLID, AUTO_BZ and ZL in the map to checkIsWs, returning the reply without
		// inspection.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "checkIsWs",param);
		return result;
	}
	
	/**
	 * 保存本人的验证信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveJyhtxxQr")
	@ApiDocMethod(description = "保存本人的验证信息", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "BZ", dataType = DataType.STRING, description = "备注"),
			@ApiDocField(name = "YZZT", dataType = DataType.STRING, description = "验证状态")
	})
	public ServiceResponse saveJyhtxxQr(Map<String, Object> param) {
		// Writes the verification fields through the raw map. The returned ServiceResponse reaches
		// the client unchanged.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveJyhtxxQr",param);
		return result;
	}
	
	/**
	 * 获取该SLID全部验证过的权利人
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getListJyhtxxQr")
	@ApiDocMethod(description = "获取该SLID全部验证过的权利人", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号")
	})
	public ServiceResponse getListJyhtxxQr(Map<String, Object> param) {
		// Read counterpart of saveJyhtxxQr, keyed by SLID in the map. The reply is not defaulted.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getListJyhtxxQr",param);
		return result;
	}
	
	/**
	 * 获取该SLID全部权利人
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getQlrList")
	@ApiDocMethod(description = "获取该SLID全部权利人", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号")
	})
	public ServiceResponse getQlrList(Map<String, Object> param) {
		// Forwards the map with SLID and returns the list reply as the bean produced it.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getQlrList",param);
		return result;
	}
	
	/**
	 * 获取该用户全部消息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getXxlbList")
	@ApiDocMethod(description = "获取该用户全部消息", params = { 
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "PAGE", dataType = DataType.STRING, description = "第几页"),
			@ApiDocField(name = "ROWS", dataType = DataType.STRING, description = "行数")
	})
	public ServiceResponse getXxlbList(Map<String, Object> param) {
		// The paging values PAGE and ROWS are passed inside the map as strings. This method does
		// no paging arithmetic itself.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getXxlbList",param);
		return result;
	}
	
	/**
	 * 修改登记簿状态和界面信息显示状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.updateDjbztandJmxxxszt")
	@ApiDocMethod(description = "修改登记簿状态和界面信息显示状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "JMXXXSZT", dataType = DataType.STRING, description = "界面信息显示状态")
	})
	public ServiceResponse updateDjbztandJmxxxszt(Map<String, Object> param) {
		// A single call updates both statuses. The map carries SLID, ZJHM and JMXXXSZT, and the
		// reply is returned untouched.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "updateDjbztandJmxxxszt",param);
		return result;
	}
	
	/**
	 * 修改验证状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.updateXxyyzt")
	@ApiDocMethod(description = "修改验证状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "YZZT", dataType = DataType.STRING, description = "验证状态")
	})
	public ServiceResponse updateXxyyzt(Map<String, Object> param) {
		// Forwards SLID, ZJHM and YZZT in the map and returns the bean's response directly.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "updateXxyyzt",param);
		return result;
	}
	
	/**
	 * 修改消息读取状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveXxdqzt")
	@ApiDocMethod(description = "修改消息读取状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码")
	})
	public ServiceResponse saveXxdqzt(Map<String, Object> param) {
		// Marks messages read, using SLID and ZJHM from the map. No local handling of the reply.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveXxdqzt",param);
		return result;
	}
	
	/**
	 * 进度查询
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getJdcx")
	@ApiDocMethod(description = "进度查询", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码")
	})
	public ServiceResponse getJdcx(Map<String, Object> param) {
		// Progress lookup keyed by SLID and ZJHM. The bean's ServiceResponse is returned as is.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getJdcx",param);
		return result;
	}
	
	/**
	 * 修改证照领取状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.saveZzlqzt")
	@ApiDocMethod(description = "修改证照领取状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号"),
			@ApiDocField(name = "FSZT", dataType = DataType.STRING, description = "领取状态")
	})
	public ServiceResponse saveZzlqzt(Map<String, Object> param) {
		// The pickup status FSZT travels with SLID in the map. The reply passes through unchanged.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "saveZzlqzt",param);
		return result;
	}
	
	/**
	 * 修改办理状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.updateAppBlzt")
	@ApiDocMethod(description = "修改办理状态", params = { 
			@ApiDocField(name = "FWID", dataType = DataType.STRING, description = "房屋id"),
			@ApiDocField(name = "BLZT", dataType = DataType.STRING, description = "办理状态")
	})
	public ServiceResponse updateAppBlzt(Map<String, Object> param) {
		// Keyed by FWID rather than SLID. BLZT is forwarded in the map and the reply returned
		// untouched.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "updateAppBlzt",param);
		return result;
	}
	
	/**
	 * APP查询户表办理状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getAppFWBlzt")
	@ApiDocMethod(description = "APP查询户表办理状态", params = { 
			@ApiDocField(name = "FWID", dataType = DataType.STRING, description = "房屋id")
	})
	public ServiceResponse getAppFWBlzt(Map<String, Object> param) {
		// Read counterpart of updateAppBlzt, also keyed by FWID.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getAppFWBlzt",param);
		return result;
	}
	
	/**
	 * 获取新的slid APP
	 * 
	 * @return
	 */
	@Api(name = "apply.hsapp.getNewSlid")
	@ApiDocMethod(description = "获取新的slid(APP)", params = { 
	})
	public ServiceResponse getNewSlid() {
		// Takes no request parameters: the invoke call carries only the bean and method names, and
		// the reply is returned as is.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getNewSlid");
		return result;
	}
	
	/**
	 * 获取新的slid SBJ
	 * 
	 * @return
	 */
	@Api(name = "apply.hsapp.getSBJNewSlid")
	@ApiDocMethod(description = "获取新的slid(SBJ)", params = { 
			
	})
	public ServiceResponse getSBJNewSlid() {
		// Same parameterless call as getNewSlid, but it targets the getSBJNewSlid method.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getSBJNewSlid");
		return result;
	}
	
	/**
	 * 获取新权利人id SBJ
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getSBJNewQlrId")
	@ApiDocMethod(description = "获取新权利人id(SBJ)", params = { 
			@ApiDocField(name = "size", dataType = DataType.STRING, description = "请求个数")
	})
	public ServiceResponse<AppQlrIdResult[]> getSBJNewQlrId(Map<String, Object> param) {
		// Mirrors getNewQlrId, calling getSBJNewQlrId instead. Missing data again becomes an empty
		// AppQlrIdResult array.
		ServiceResponse<AppQlrIdResult[]> result = (ServiceResponse<AppQlrIdResult[]>)InnerInvoker.invoke(DECLARE_WS, "getSBJNewQlrId",param);
		if(result.getData()==null || "".equals(result.getData())) {
			result.setData(new AppQlrIdResult[0]);
		}
		return result;
	}
	
	/**
	 * 管理员核税
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.doCheckWsByAdmin")
	@ApiDocMethod(description = "管理员核税", params = { 
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "yhmc", dataType = DataType.STRING, description = "姓名", required = true),
			@ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "证件号码", required = true)
		    })
	public ServiceResponse doCheckWsByAdmin(Map<String, Object> param) throws Exception {
		// Goes to doCheckWsByAdmin on the DECLARE_WS bean with slid, yhmc and zjhm in the map. The
		// REALESTATE_DOCHECKWSBYADMIN_METHOD constant is not used here.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "doCheckWsByAdmin", param);
		return result;
	}
	
	/**
	 * 减免税申报信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.putJMSSBXX")
	@ApiDocMethod(description = "减免税申报信息", params = { 
			@ApiDocField(name = "sbxx", dataType = DataType.STRING, description = "申报信息", required = true),
			@ApiDocField(name = "sbxx_child", dataType = DataType.STRING, description = "申报信息_子女", required = true)
		    })
	public ServiceResponse putJMSSBXX(Map<String, Object> param) throws Exception {
		// Both declaration parts, sbxx and sbxx_child, travel inside the map. The reply is
		// returned unchanged.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "putJMSSBXX", param);
		return result;
	}
	
	/**
	 * 查询减免税申报信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getJMSSBXX")
	@ApiDocMethod(description = "查询减免税申报信息", params = { 
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true)
		    })
	public ServiceResponse getJMSSBXX(Map<String, Object> param) throws Exception {
		// Read counterpart of putJMSSBXX, keyed by slid.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getJMSSBXX", param);
		return result;
	}
	
	/**
	 * 生成应缴税款信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getCLFXXCJ")
	@ApiDocMethod(description = "生成应税税款信息", params = { 
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true)
		    })
	public ServiceResponse getCLFXXCJ(Map<String, Object> param) throws Exception {
		// Forwards slid to getCLFXXCJ and returns the reply without local checks.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getCLFXXCJ", param);
		return result;
	}
	
	/**
	 * 查询应缴税款信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getSKXX")
	@ApiDocMethod(description = "查询应税税款信息", params = { 
			@ApiDocField(name = "slid", dataType = DataType.STRING, description = "受理号", required = true)
		    })
	public ServiceResponse getSKXX(Map<String, Object> param) throws Exception {
		// Tax-amount lookup keyed by slid; the bean's response passes through.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getSKXX", param);
		return result;
	}
	
	/**
	 * 作废取消接口
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getFCJYZF")
	@ApiDocMethod(description = "作废取消接口", params = { 
			@ApiDocField(name = "jyuuid", dataType = DataType.STRING, description = "交易uuid", required = true)
		    })
	public ServiceResponse getFCJYZF(Map<String, Object> param) throws Exception {
		// Keyed by jyuuid rather than a case number, as are the next several tax calls.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getFCJYZF", param);
		return result;
	}
	
	/**
	 * 获取申报接口
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getSBXXBC")
	@ApiDocMethod(description = "获取申报接口", params = { 
			@ApiDocField(name = "jyuuid", dataType = DataType.STRING, description = "交易uuid", required = true)
		    })
	public ServiceResponse getSBXXBC(Map<String, Object> param) throws Exception {
		// Forwards jyuuid to getSBXXBC and returns the reply as is.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getSBXXBC", param);
		return result;
	}
	
	/**
	 * 完税校验接口
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getWSJY")
	@ApiDocMethod(description = "完税校验接口", params = { 
			@ApiDocField(name = "jyuuid", dataType = DataType.STRING, description = "交易uuid", required = true)
		    })
	public ServiceResponse getWSJY(Map<String, Object> param) throws Exception {
		// Tax-payment check keyed by jyuuid. The reply is not inspected.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getWSJY", param);
		return result;
	}
	
	/**
	 * 获取三要素
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getSYS")
	@ApiDocMethod(description = "获取三要素", params = { 
			@ApiDocField(name = "jyuuid", dataType = DataType.STRING, description = "交易uuid", required = true)
		    })
	public ServiceResponse getSYS(Map<String, Object> param) throws Exception {
		// Forwards jyuuid to getSYS. Compare getBdSYS below, which targets a separate method on
		// the same bean.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getSYS", param);
		return result;
	}
	
	/**
	 * 税务预评估
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getYPG")
	@ApiDocMethod(description = "税务预评估", params = { 
			@ApiDocField(name = "BDCQZH", dataType = DataType.STRING, description = "不动产权证号", required = true)
		    })
	public ServiceResponse getYPG(Map<String, Object> param) throws Exception {
		// The only tax call here keyed by BDCQZH. The map goes through unchanged.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getYPG", param);
		return result;
	}
	
	/**
	 * 获取本地三要素
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getBdSYS")
	@ApiDocMethod(description = "获取本地三要素", params = { 
			@ApiDocField(name = "jyuuid", dataType = DataType.STRING, description = "交易uuid", required = true)
		    })
	public ServiceResponse getBdSYS(Map<String, Object> param) throws Exception {
		// Same jyuuid key as getSYS but a different bean method, getBdSYS.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getBdSYS", param);
		return result;
	}
	
	/**
	 * 获取应纳税额
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getYNSE")
	@ApiDocMethod(description = "获取应纳税额", params = { 
			@ApiDocField(name = "jyuuid", dataType = DataType.STRING, description = "交易uuid", required = true)
		    })
	public ServiceResponse getYNSE(Map<String, Object> param) throws Exception {
		// Forwards jyuuid to getYNSE and returns the reply directly.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getYNSE", param);
		return result;
	}
	
	/**
	 * 获取TN
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getTN")
	@ApiDocMethod(description = "获取TN", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码", required = true),
			@ApiDocField(name = "TN", dataType = DataType.STRING, description = "TN", required = true)
		    })
	public ServiceResponse getTN(Map<String, Object> param) throws Exception {
		// SLID, ZJHM and TN travel in the map. The bean's reply is passed through.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "getTN", param);
		return result;
	}
	
	/**
	 * 修改完税状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.updateJmssbdFsws")
	@ApiDocMethod(description = "修改完税状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号", required = true),
			@ApiDocField(name = "BS", dataType = DataType.STRING, description = "买方卖方标识", required = true),
			@ApiDocField(name = "JMSSBDSFWS", dataType = DataType.STRING, description = "完税状态", required = true)
		    })
	public ServiceResponse updateJmssbdFsws(Map<String, Object> param) throws Exception {
		// BS marks buyer or seller. All three fields are forwarded as the raw map, and the reply
		// is returned untouched.
		ServiceResponse result = (ServiceResponse) InnerInvoker.invoke(DECLARE_WS, "updateJmssbdFsws", param);
		return result;
	}
	
	/**
	 * 查询app版本
	 * 
	 * @return
	 */
	@Api(name = "apply.hsapp.getAppVersion")
	@ApiDocMethod(description = "查询app版本", params = { 
	})
	public ServiceResponse getAppVersion() {
		// Parameterless like getNewSlid: only the bean and method names are passed.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getAppVersion");
		return result;
	}

	/**
	 * 查询或者添加附件目录
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getOrsaveAffixDir")
	@ApiDocMethod(description = "查询或者添加附件目录", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号",required=true),
			@ApiDocField(name = "DJLX", dataType = DataType.STRING, description = "登记类型",required=true)
	})
	public ServiceResponse getOrsaveAffixDir(Map<String, Object> param) throws Exception {
		// Both SLID and DJLX are forwarded in the map, and the bean's reply is returned as is.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getOrsaveAffixDir",param);
		return result;
	}

	/**
	 * 上传附件材料
	 */
	@Api(name = "apply.hsapp.uploadAffix")
	@ApiDocMethod(description = "上传附件材料")
	public ServiceResponse uploadAffix(UploadParam2 param) throws IllegalStateException, IOException {
		// Same bean-to-map conversion as upload, with names kept as they are and nulls kept, but
		// applied to UploadParam2.
		Map<String, Object> retMap = MapUtil.newHashMap();
		// 转换
		BeanUtil.beanToMap(param, retMap, false, false);
		// Targets the DECLARE_WS bean's uploadAffix rather than the material bean, and returns its
		// ServiceResponse directly instead of wrapping it in an ApiResult.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "uploadAffix",retMap);
		return result;
	}
	
	/**
	 * 获取外网字典表
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getCache")
	@ApiDocMethod(description = "获取外网字典表", params = { 
			@ApiDocField(name = "sjzdlbbm", dataType = DataType.STRING, description = "数据字典类别编码",required=true)
	})
	public ServiceResponse getCache(Map<String, Object> param) throws Exception {
		// Dictionary lookup by the sjzdlbbm category code in the map; the reply passes through.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getCache",param);
		return result;
	}
	
	/**
	 * 查询登记系统打印状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getDjxtPrintZt")
	@ApiDocMethod(description = "查询登记系统打印状态", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号",required=true),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码",required=true)
	})
	public ServiceResponse getDjxtPrintZt(Map<String, Object> param) {
		// Forwards SLID and ZJHM to getDjxtPrintZt and returns the reply unchanged.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getDjxtPrintZt",param);
		return result;
	}
	
	/**
	 * 黄山保存邮寄信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.savePostmailDetail")
	@ApiDocMethod(description = "黄山保存邮寄信息", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号",required=true),
			@ApiDocField(name = "SJR", dataType = DataType.STRING, description = "收件人"),
			@ApiDocField(name = "SFZHM", dataType = DataType.STRING, description = "身份证号码"),
			@ApiDocField(name = "LXDH", dataType = DataType.STRING, description = "联系电话"),
			@ApiDocField(name = "SJQH", dataType = DataType.STRING, description = "所在地区"),
			@ApiDocField(name = "SJDZ", dataType = DataType.STRING, description = "详细地址"),
			@ApiDocField(name = "SJRQ", dataType = DataType.STRING, description = "申请时间")
	})
	public ServiceResponse savePostmailDetail(Map<String, Object> param) {
		// A separate mailing-save path from saveMailling: it targets the DECLARE_WS bean with
		// uppercase keys and returns a ServiceResponse rather than a map.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "savePostmailDetail",param);
		return result;
	}
	
	/**
	 * 查询运单编号
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getPostmailBh")
	@ApiDocMethod(description = "查询运单编号", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号",required=true)
	})
	public ServiceResponse getPostmailBh(Map<String, Object> param) {
		// Keyed by SLID only. The bean's reply is returned without defaults.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getPostmailBh",param);
		return result;
	}
	
	/**
	 * 查询邮寄详细信息
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.getPostmailDetail")
	@ApiDocMethod(description = "查询邮寄详细信息", params = { 
			@ApiDocField(name = "SLID", dataType = DataType.STRING, description = "受理号",required=true)
	})
	public ServiceResponse getPostmailDetail(Map<String, Object> param) {
		// Read side of savePostmailDetail, keyed by SLID.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "getPostmailDetail",param);
		return result;
	}
	
	/**
	 * 修改人像认证状态
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.hsapp.updateRxrzzt")
	@ApiDocMethod(description = "修改人像认证状态", params = { 
			@ApiDocField(name = "ID", dataType = DataType.STRING, description = "个人申报主键"),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "BZ", dataType = DataType.STRING, description = "备注(权利人0 义务人1)"),
			@ApiDocField(name = "RXRZZT", dataType = DataType.STRING, description = "人像认证状态(未认证0 已认证1)")
	})
	public ServiceResponse updateRxrzzt(Map<String, Object> param) {
		// ID, ZJHM, BZ and RXRZZT travel in the map, with BZ 0 or 1 and RXRZZT 0 or 1 as the doc
		// describes. The reply passes through unchanged.
		ServiceResponse result = (ServiceResponse)InnerInvoker.invoke(DECLARE_WS, "updateRxrzzt",param);
		return result;
	}
	
	/**
	 * 我的申请获取
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.myApply.get")
	@ApiDocMethod(description = "我的申请-个人", params = {
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "身份证号", required = true)
	})
	public Map<String, Object> getMyApply(Map<String, Object> param) {
		// MbUtil query keyed by SELECT_MYAPPLY_API, with the ZJHM map passed through. The list is
		// wrapped under "rows" like the other MbUtil list endpoints.
		List<Map<String, Object>> xtcsResult = MbUtil.invok(DECLARE_MYAPPLY_LIST, param);
		Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", xtcsResult).build();
		return respMap;
	}
	
	/**
	 * 易开放平台用户信息注册
	 * 
	 * @param param
	 * @return
	 */
	@Api(name = "apply.register.post")
	@ApiDocMethod(description = "主体注册", params = { 
			@ApiDocField(name = "xm", dataType = DataType.STRING, description = "姓名", required = true),
			@ApiDocField(name = "zjhm", dataType = DataType.STRING, description = "身份证号", required = true),
			@ApiDocField(name = "sjh", dataType = DataType.STRING, description = "手机号", required = true),
			@ApiDocField(name = "password", dataType = DataType.STRING, description = "密码", required = true),
			@ApiDocField(name = "email", dataType = DataType.STRING, description = "电子邮件", required = false)
	})
	public Map<String, Object> registerInfo(Map<String, Object> param) {
		// The whole registration map, including the password field, goes to easyOpenRegister on
		// loginService. A null reply becomes an immutable empty map, and any other value is cast
		// to a map without a check.
		Object result = InnerInvoker.invoke(REGISTER_INFO_POST, REGISTER_INFO_POST_EASYOPENREGISTER, param);
		if (null == result)
			return Collections.emptyMap();
		Map<String, Object> respMap = (Map<String, Object>)result;
		return respMap;
	}
}
