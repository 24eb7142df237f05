/*
 * Supplies WS-Security credentials on the client side. When WSS4J asks for a password, the user
 * name and password are read through XtcsUtil under the keys wb_user and wb_pass, then set on the
 * callback.
 */
package com.tallera.bigplatform.cxf.service;

import com.tallera.util.XtcsUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.wss4j.common.ext.WSPasswordCallback;

/**
 * 使用cxf整合cxf开发webService时候,
客户端需要设置一个CallbackHandler回调接口实现类,因为在服务器端添加了XWSSecurity认证,需要一个安全的身份认证

 */
public class ClientPasswordHandler implements CallbackHandler {

	@Override
	public void handle(Callback[] callbacks) throws IOException,
			UnsupportedCallbackException {
		// Only the first callback is handled, and it is cast without a check. An empty array
		// throws ArrayIndexOutOfBoundsException, and any other callback type throws
		// ClassCastException.
		Callback callback = callbacks[0];
		WSPasswordCallback pwCallback = (WSPasswordCallback) callback;
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		Map<String,Object> xtcsResult = new HashMap<String, Object>();
		paramsMap.put("CSMC", "wb_user");
		// The same map is reused with CSMC overwritten, so each lookup carries one key. A missing
		// CSGZ value makes toString throw NullPointerException, and trim strips surrounding
		// whitespace.
		xtcsResult = XtcsUtil.getResult(paramsMap);
		String wb_user = xtcsResult.get("CSGZ").toString().trim();
		paramsMap.put("CSMC", "wb_pass");
		xtcsResult = XtcsUtil.getResult(paramsMap);
		String wb_pass = xtcsResult.get("CSGZ").toString().trim();
		pwCallback.setIdentifier(wb_user);//身份信息
		pwCallback.setPassword(wb_pass);//密码
	}

}
