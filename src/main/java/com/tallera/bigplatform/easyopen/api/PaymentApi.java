/*
 * Exposes two payment endpoints through easyopen that forward the request map to methods of the
 * "paymentService" Spring bean via InnerInvoker. Each handler passes the map as the single
 * reflective argument and returns the bean's result, cast to a map, as the response body.
 * Exceptions from InnerInvoker, such as the one for a missing bean, propagate unchanged.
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
 * 缴费访问接口
 *
 */
@ApiService
@ApiDoc(value = "缴费模块", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class PaymentApi {
	
	/**
	 * Resolved by string at call time, so these must match the bean's registered name and its
	 * public method names exactly.
	 */
	private static final String PAY_BEANNAME = "paymentService";
	
	private static final String METHOD_GETPAYMENTINFOR = "getPaymentInfor";
	
	private static final String METHOD_TOPAY = "toPay";
	
	
	@Api(name = "payment.information.get")
	@ApiDocMethod(description = "获取缴费信息", params = {
	@ApiDocField(name = "YWH", dataType = DataType.STRING, description = "业务号", required = true)
	})
	public Map<String, Object> getPaymentInfor(Map<String, Object> param) throws Exception {
		Object ret = InnerInvoker.invoke(PAY_BEANNAME, METHOD_GETPAYMENTINFOR, param);
		Map<String, Object> respMap = (Map<String, Object>) ret;
		return respMap;
	}

	/**
	 * txnAmt is documented as a string amount in yuan; no conversion or check happens in this
	 * class.
	 */
	@Api(name = "payment.page.get")
	@ApiDocMethod(description = "获取缴费页面", params = {
		@ApiDocField(name = "txnAmt", dataType = DataType.STRING, description = "缴费金额(单位/元)", required = true),
		@ApiDocField(name = "slid", dataType = DataType.STRING, description = "业务号", required = true),
		@ApiDocField(name = "userName", dataType = DataType.STRING, description = "缴费人姓名")
	})
	public Map<String, Object> toPay(Map<String, Object> param) throws Exception {
		Object ret = InnerInvoker.invoke(PAY_BEANNAME, METHOD_TOPAY, param);
		Map<String, Object> respMap = (Map<String, Object>) ret;
		return respMap;
	}
}
