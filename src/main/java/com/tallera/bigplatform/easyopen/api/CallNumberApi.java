/*
 * Exposes one easyopen endpoint, call.number.get, registered only when EasyOpenEnableCondition
 * matches. It passes a fixed service name and method name to InnerInvoker.invoke and returns the
 * result cast to a map.
 */
package com.tallera.bigplatform.easyopen.api;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;

import java.util.Map;

import org.springframework.context.annotation.Conditional;

@ApiService
@ApiDoc("叫号查询")
@Conditional(EasyOpenEnableCondition.class)
public class CallNumberApi {

	private static final String CALL_NUMBER = "callNumberService";
    private static final String CALL_NUMBER_INFO_SEARCH_METHOD = "callNumberInfor";


	@Api(name = "call.number.get")
	@ApiDocMethod(description = "查询叫号信息")
	public Map<String,Object> searchCallNumberInfo(Map<String,Object> param) throws Exception {
		// The request map is accepted but not passed on, so caller parameters have no effect on
		// the result.
		Object ret =  InnerInvoker.invoke(CALL_NUMBER, CALL_NUMBER_INFO_SEARCH_METHOD);
    	Map<String,Object> respMap = (Map<String,Object>)ret;
        return respMap;
	}

}
