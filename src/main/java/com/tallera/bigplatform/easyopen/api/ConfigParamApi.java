/*
 * Exposes two easyopen endpoints, config.param.get and parameter.dic.get, each of which hands its
 * input through InnerInvoker.invoke to a Spring bean method named by the constant pairs below and
 * returns the result as a map. The system-parameter call forwards the request map as is, while the
 * dictionary call first turns the JSON string in param into a list. Both replace a null result
 * with an empty map.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.map.MapUtil;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.google.common.collect.Maps;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.util.JSONUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Conditional;

/**
 * 
* @ClassName: ConfigParamApi 
* @Description: 系统参数相关
*
 */
@ApiService
@ApiDoc(value="系统参数模块", order = 2)
@Conditional(EasyOpenEnableCondition.class)
public class ConfigParamApi {
	
	// 系统参数
	private static final String underBeanName = "sysParamService";
	/**
	 * The target bean and method are referenced only by these strings, so a rename of either is
	 * not checked by the compiler.
	 */
	private static final String method_getSystemParam = "getSystemParam";
	
	// 字典
	private static final String parameterCacheServiceName = "parameterCacheService";
	private static final String method_getSjzdListByCode = "getSjzdListByCode";
	
	/**
	 * CSMC	是	string	系统参数编码
	 */
	@Api(name = "config.param.get")
	@ApiDocMethod(description = "获取配置参数", params = {
			@ApiDocField(name = "CSMC", dataType = DataType.STRING, description = "参数编码", required = true)
	})
	@SuppressWarnings("unchecked")
	public Map<String, Object> getSystemParam(Map<String, Object> param) throws Exception {
		Object result = InnerInvoker.invoke(underBeanName, method_getSystemParam, param);
		if (null == result) {
			// Collections.EMPTY_MAP is immutable, so a caller that tries to put into the returned
			// map gets UnsupportedOperationException.
			return Collections.EMPTY_MAP;
		}
		Map<String, Object> respMap = (Map<String, Object>) result;
		return respMap;
	}
	
	/**
	 * param	是	string	字典类型 ["字典类型A","字典类型b"]
	 * @throws Exception 
	 */
	@Api(name = "parameter.dic.get")
	@ApiDocMethod(description = "获取字典值", params = {
			@ApiDocField(name = "param", dataType = DataType.STRING, description = "字典类型", required = true)
	})
	@SuppressWarnings("unchecked")
	public Map<String, Object> getDictionaryValue(Map<String, Object> param) throws Exception {
		// param为json字符串，先转成列表
		String pstr = MapUtil.getStr(param, "param");
		// Example: param = ["A","B"] becomes the list [A, B], which the dictionary method receives
		// wrapped as {list: [A, B]}.
		List<String> paramList = JSONUtil.parseList(pstr);
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("list", paramList);
		Object result = InnerInvoker.invoke(parameterCacheServiceName, method_getSjzdListByCode, paramMap);
		if (null == result) {
			return Collections.EMPTY_MAP;
		}
		// A non-null result that is not a Map fails this cast with ClassCastException instead of
		// falling back to the empty map.
		Map<String, Object> rstMap = (Map<String, Object>) result;
		return rstMap;
	}
}
