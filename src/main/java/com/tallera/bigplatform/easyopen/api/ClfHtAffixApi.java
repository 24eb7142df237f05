/*
 * Exposes one easyopen endpoint, clfht.affix.get, registered only when EasyOpenEnableCondition
 * matches. It forwards the caller's map to InnerInvoker.invoke under fixed service and method
 * names. Unlike the map-returning endpoints, it returns the result as a
 * ParameterAndResult.ServiceResponse.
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

/**
 * 黄山市在线申请
 */
@ApiService
@ApiDoc(value = "黄山市在线申请模块", order = 1)
// easyopen功能开启条件
@Conditional(EasyOpenEnableCondition.class)
public class ClfHtAffixApi {

	private static final String CLFHT_QUERY = "clfhtService";
    private static final String CLFHT_QUERY_INFO_AFFIX = "queryClfHtAffix";


	@Api(name = "clfht.affix.get")
	@ApiDocMethod(description = "获取存量房合同附件信息_李明",
			params = {@ApiDocField(name = "YWLB", dataType = DataType.STRING, description = "业务类别", required = true) } )
	public ParameterAndResult.ServiceResponse queryClfHtAffix(Map<String,Object> param) throws Exception {
		// The cast throws ClassCastException if the invoked method returns another type, and
		// passes null through; YWLB is required only in the doc annotation and is not checked
		// here.
		ParameterAndResult.ServiceResponse result = (ParameterAndResult.ServiceResponse) InnerInvoker.invoke(CLFHT_QUERY, CLFHT_QUERY_INFO_AFFIX, param);
		return result;
	}

}
