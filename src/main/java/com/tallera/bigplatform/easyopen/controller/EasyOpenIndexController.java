/*
 * Reads the easyopen settings from properties and applies them to the framework's ApiConfig when
 * the ApiController base class asks for configuration. The settings cover the call timeout, an
 * optional password-protected doc page, and either turning signature validation off or registering
 * one app key/secret pair. It then installs an invoker chosen by the login flag. The controller is
 * registered only when EasyOpenEnableCondition matches.
 */
package com.tallera.bigplatform.easyopen.controller;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StringUtil;

import com.gitee.easyopen.ApiConfig;
import com.gitee.easyopen.ApiInvoker;
import com.gitee.easyopen.ApiParam;
import com.gitee.easyopen.Invoker;
import com.gitee.easyopen.bean.ApiDefinition;
import com.gitee.easyopen.message.ErrorMeta;
import com.gitee.easyopen.support.ApiController;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "api")
@Conditional(EasyOpenEnableCondition.class)
@CrossOrigin(origins = "*")
public class EasyOpenIndexController extends ApiController {

	@Override
	protected void initApiConfig(ApiConfig apiConfig) {
		// Missing properties fall back to these defaults: validation and login off, no key, secret
		// or doc page, and a timeout of 0.
		boolean ignoreValidate = Convert.toBool(PropertiesUtil.getPropertyDirect("common.easyopen.ignorevalidate"), false);
		boolean isLogin = Convert.toBool(PropertiesUtil.getPropertyDirect("common.easyopen.islogin"), false);
		String appKey = Convert.toStr(PropertiesUtil.getPropertyDirect("common.easyopen.appkey"), null);
		String secret = Convert.toStr(PropertiesUtil.getPropertyDirect("common.easyopen.secret"), null);
		String showdoc = Convert.toStr(PropertiesUtil.getPropertyDirect("common.easyopen.showdoc"), null);
		int timeout = Convert.toInt(PropertiesUtil.getPropertyDirect("common.easyopen.timeout"), 0);
		apiConfig.setTimeoutSeconds(timeout);
		// The showdoc value both switches the doc page on and serves as its password, so an absent
		// property leaves the docs off.
		if(showdoc!=null) {
			apiConfig.setShowDoc(true);
			apiConfig.setDocPassword(showdoc);
		}
		// When validation is ignored, the key and secret are never registered; otherwise both must
		// be present, or no pair is added.
		if(ignoreValidate) {
			apiConfig.setIgnoreValidate(ignoreValidate);
		}else {
			if(appKey!=null&&secret!=null) {
				Map<String, String> appSecretStore = new HashMap<String, String>();
				appSecretStore.put(appKey, secret);
				apiConfig.addAppSecret(appSecretStore );
			}
		}
		//过滤掉 返回值为ServiceResponse格式的情况
		apiConfig.setInvoker(getInvoker(isLogin));
		// The JWT lifetime of 7200 and the signing secret are fixed here and are not taken from
		// the properties read above.
		apiConfig.setJwtExpireIn(7200);
		apiConfig.setJwtSecret("<jwt-secret>");
	}

	/**
	 * Both invokers return a ServiceResponse unchanged instead of wrapping it in the framework's
	 * result format; only the login variant also checks the Authorization header.
	 */
	private Invoker getInvoker(boolean isLogin) {
		if(isLogin) {
			return new ApiInvoker() {
				
				@Override
				protected Object wrapResult(ApiDefinition apiDefinition, Object invokeResult) {
					if(invokeResult instanceof ParameterAndResult.ServiceResponse) {
						return invokeResult;
					}
					return super.wrapResult(apiDefinition, invokeResult);
				}
				@Override
				protected void initJwtInfo(HttpServletRequest request, ApiParam param) {
					// Without a token, only the API named system.login may proceed, and every
					// other call fails with a 401 error; a present token goes to the framework's
					// normal JWT handling.
					String jwt = getHeader(request, "Authorization");
					if(StringUtil.isEmpty(jwt)) {
						if(!param.getString("name").equals("system.login")) {
							throw new ErrorMeta("open.error_", "401", "请先登录!").getException();
						}else {
							super.initJwtInfo(request, param);
						}
					}else {
						super.initJwtInfo(request, param);
					}
				}
			};
		}else {
			return new ApiInvoker() {
				
				@Override
				protected Object wrapResult(ApiDefinition apiDefinition, Object invokeResult) {
					if(invokeResult instanceof ParameterAndResult.ServiceResponse) {
						return invokeResult;
					}
					return super.wrapResult(apiDefinition, invokeResult);
				}
			};
		}
	}

}
