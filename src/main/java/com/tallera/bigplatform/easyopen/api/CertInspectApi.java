/*
 * Exposes one easyopen endpoint, cert.inspect.get, registered only when EasyOpenEnableCondition
 * matches. It forwards the caller's map, with fixed service and method names, to
 * InnerInvoker.invoke and returns the result cast to a map.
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

@ApiService
@ApiDoc(value = "证书查验模块", order = 1)
// easyopen功能开启条件
@Conditional(EasyOpenEnableCondition.class)
public class CertInspectApi {

	private static final String CERT_INSPECT = "certInspectionService";
    private static final String CERT_INSPECT_METHOD = "VerifyAuthenticity";


	@Api(name = "cert.inspect.get")
	@ApiDocMethod(description = "验证不动产权证书或证明信息", params = {
			@ApiDocField(name = "BDCQZH", dataType = DataType.STRING, description = "不动产权证号", required = true),
			@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码"),
			@ApiDocField(name = "QLRMC", dataType = DataType.STRING, description = "权利人名称"),
			@ApiDocField(name = "QXDM", dataType = DataType.STRING, description = "区县代码"),
			@ApiDocField(name = "ZTID", dataType = DataType.STRING, description = "主体Id"),
	} )
	public Map<String,Object> queryProgressInfo(Map<String,Object> param) throws Exception {
		// BDCQZH is marked required only in the doc annotation; the map is forwarded unchecked, so
		// missing or extra fields are left to the invoked method. A non-map result throws
		// ClassCastException at the cast below, while null passes through.
		Object ret =  InnerInvoker.invoke(CERT_INSPECT, CERT_INSPECT_METHOD, param);
    	Map<String,Object> respMap = (Map<String,Object>)ret;
        return respMap;
	}

}
