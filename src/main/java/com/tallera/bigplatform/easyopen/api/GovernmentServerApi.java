/*
 * Serves one easyopen endpoint, gov.userinfo.post, that reads the accountVo object from a JSON
 * body and renames its fields into an upper-case map for MbUtil.invokAe. The credential type code
 * is translated through the CARTYPE table on the way, and the call is made under the key
 * QYSB_ADD_USER with result as its last argument. The map that call returns goes back to the
 * client unchanged.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSONObject;
import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Conditional;

/**
 * 
 * @ClassName: GovernmentServerApi
 * @Description: 政务服务相关接口
 * 
 */
@ApiService
@ApiDoc("政务服务模块")
@Conditional(EasyOpenEnableCondition.class)
public class GovernmentServerApi {
	private static final Logger LOG = LoggerFactory.getLogger(GovernmentServerApi.class);
	private static final String QYSB_ADD_USER = "QYSB_USER_INSERT_USER";
	/**
	 * Maps credentType codes to ZJLX codes: "0" to "1", "1" to "3", and both "2" and "3" to "2";
	 * any other code, or none, yields null. The double-brace initializer creates an anonymous
	 * HashMap subclass, which is why it declares serialVersionUID.
	 */
	private static final Map<String, String> CARTYPE = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put("0", "1");
			put("1", "3");
			put("2", "2");
			put("3", "2");
		}
	};

	@Api(name = "gov.userinfo.post")
	@ApiDocMethod(description = " 保存政务网登录用户信息", params = {
	@ApiDocField(name = "accountVo", dataType = DataType.OBJECT, description = "账号信息"),
	@ApiDocField(name = "legalUserList", dataType = DataType.OBJECT, description = "法人用户信息列表"),
	@ApiDocField(name = "legalUserVo", dataType = DataType.OBJECT, description = "法人用户信息"),
	@ApiDocField(name = "perUserVo", dataType = DataType.OBJECT, description = "个人用户信息")
	})
	public Map<String, Object> queryProgressInfo(JSONObject json) throws Exception {
		// accountVo is converted to a string and parsed again, so the value is read back as a map
		// through JSON text.
		Map<String, Object> accountVo = JSONUtil.parseMap(Convert.toStr(json.get("accountVo")));
		JSONUtil.parseMap(Convert.toStr(json.get("perUserVo")));
		String cartype = MapUtil.getStr(accountVo, "credentType");
		// Example: credentType "3" gives ZJLX "2"; userName, account, credentNo and phone become
		// US_NAME, US_CODE, ZJHM and US_PHONE, each null when absent from accountVo.
		Map<String, Object> buildMap = MapUtil.<String, Object>builder().put("US_NAME", MapUtil.getStr(accountVo, "userName"))
				.put("US_CODE", MapUtil.getStr(accountVo, "account")).put("ZJLX", CARTYPE.get(cartype))
				.put("ZJHM", MapUtil.getStr(accountVo, "credentNo"))
				.put("US_PHONE", MapUtil.getStr(accountVo, "phone")).build();
		Map<String, Object> restMap = MbUtil.invokAe(QYSB_ADD_USER, buildMap, "result");
		return restMap;
	}

}
