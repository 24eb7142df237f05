/*
 * Exposes the easyopen API "system.login", which checks a username and password against values
 * read from configuration. On a match it signs a JWT whose only claim is a random id, records that
 * token in a new UserData through the injected cache service, and returns it. Results are returned
 * as a map with "code" and "data" keys.
 */
package com.tallera.bigplatform.easyopen.controller;

import cn.hutool.core.util.IdUtil;

import com.gitee.easyopen.ApiContext;
import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Conditional;
import org.springframework.web.bind.annotation.CrossOrigin;

@ApiService
@ApiDoc(value = "登录模块", order = 0)
@Conditional(EasyOpenEnableCondition.class)
@CrossOrigin(origins = "*")
public class JWTLoginController {

	/**
	 * Cache service that receives every token issued here.
	 */
	@Autowired
	SpringCacheService tokenService;
	
	@Api(name = "system.login")
    @ApiDocMethod(description = "登录", params = {
            @ApiDocField(name = "username", dataType = DataType.STRING, description = "用户"),
            @ApiDocField(name = "password", dataType = DataType.STRING, description = "密码")
    })
	public Map<String, String> listMatCatalog(Map<String, String> param) throws Exception {
        String username = param.get("username");
        String password = param.get("password");
		
		Map<String, String> result = new HashMap<>();
		// Both values must equal the configured ones; if either differs, the call returns code
		// "400" in the result map rather than throwing.
		if(!PropertiesUtil.getPropertyDirect("common.easyopen.login.username").equals(username)
				||!PropertiesUtil.getPropertyDirect("common.easyopen.login.password").equals(password)) {
			result.put("code", "400");
			result.put("data", "错误的用户名或密码!");
			return result;
		}
		Map<String, String> jwtMap = new HashMap<String, String>();
		// simpleUUID is a dash-free random UUID, so each login yields a distinct token.
		jwtMap.put("id", IdUtil.simpleUUID());
        String jwt = ApiContext.createJwt(jwtMap);
        UserData user = new UserData();
        // The user id is a second UUID, unrelated to the id inside the token.
        user.setId(IdUtil.simpleUUID());
        user.setToken(jwt);
		// The token is stored before it is returned to the caller.
		tokenService.put(user );
		result.put("code", "200");
		result.put("data", jwt);
		return result;
    }

}
