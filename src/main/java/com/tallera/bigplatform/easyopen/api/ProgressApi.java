/*
 * Exposes one progress-query endpoint that forwards the request map to the "progService" bean's
 * searchProgressInfo method through InnerInvoker and returns its result as the response map. Only
 * YWH is marked required in the docs, and the other fields are passed on as the client supplies
 * them, with no checking in this class.
 */
package com.tallera.bigplatform.easyopen.api;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;

import java.util.Map;

import org.springframework.context.annotation.Conditional;

/**
 * 进度查询开放接口
 *
 */
@ApiService
@ApiDoc(value = "进度查询模块", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class ProgressApi {

	private static final String PROG_QUERY = "progService";
	
	private static final String PROG_QUERY_INFO_METHOD = "searchProgressInfo";
	
	@Api(name = "prog.information.get")
	@ApiDocMethod(description = "获取业务办理进度信息", params = {
		@ApiDocField(name = "YWH", dataType = DataType.STRING, description = "业务号", required = true),
		@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
		@ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称"),
		@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码"),
		@ApiDocField(name = "ZTID", dataType = DataType.STRING, description = "主体Id")
	})
	public Map<String, Object> queryProgressInfo(Map<String, Object> param) throws Exception {
		// A null from searchProgressInfo comes back from InnerInvoker as null and is returned as a
		// null response map.
		Object ret = InnerInvoker.invoke(PROG_QUERY, PROG_QUERY_INFO_METHOD, param);
		Map<String, Object> respMap = (Map<String, Object>) ret;
		return respMap;
	}
}
