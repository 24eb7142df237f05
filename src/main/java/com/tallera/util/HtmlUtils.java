/*
 * Builds a map of session data for a request. Under INFO it puts the map from
 * LoginUtil.getLoginUser when that is non-empty, otherwise the session's login user converted by
 * toMap. Under USER_ROLE it puts the session's role list, or an empty list.
 */
package com.tallera.util;

import com.tallera.qd.extend.springmvc.bind.LoginUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.util.WebUtils;

public class HtmlUtils {

	@SuppressWarnings("unchecked")
	public static Map<String, Object> getSessionInfo(HttpServletRequest request) {
		// false means no session is created; without one, an empty map with neither key is
		// returned.
		HttpSession session = request.getSession(false);

		Map<String, Object> sessionInfo = new HashMap<String, Object>();
		if (null == session)
			return sessionInfo;

		Map<String, Object> currentUserMap = new HashMap<String, Object>();
		// The check and the value both read the session, so the user is
		// loaded only when it is set there.
		if (WebUtils.getSessionAttribute(request, ConstantsUtil.CURRENT_LOGIN_USER) != null) {
			LoginUser currUser = (LoginUser) WebUtils.getSessionAttribute(request, ConstantsUtil.CURRENT_LOGIN_USER);
			currentUserMap = currUser.toMap();
		}
		List<Map<String, Object>> currentUserRole = new ArrayList<Map<String, Object>>();
		if (WebUtils.getSessionAttribute(request, ConstantsUtil.CURRENT_USER_ROLE) != null) {
			// The cast is unchecked, so this attribute must hold a list of maps.
			currentUserRole = (List<Map<String, Object>>) WebUtils.getSessionAttribute(request, ConstantsUtil.CURRENT_USER_ROLE);
		}

		// The result must not be null because isEmpty is called on it. When it is non-empty, it
		// takes precedence and the session user map goes unused.
		Map<String,String> userInfo=LoginUtil.getLoginUser(request);
		if (!userInfo.isEmpty()) {
			sessionInfo.put("INFO", userInfo);
		} else {
			sessionInfo.put("INFO", currentUserMap);
		}
		sessionInfo.put("USER_ROLE", currentUserRole);

		return sessionInfo;
	}

}
