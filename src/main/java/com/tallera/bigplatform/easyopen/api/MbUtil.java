/*
 * Runs named services through ServiceInvoker.callSerivce and pulls one entry out of the returned
 * map. Each call catches any exception and logs its message. That exception, or a null service
 * result, becomes IllegalArgumentException("execute fail!!") with the original as its cause. The
 * two-argument overloads fix the key: "rows" for list results and "result" for map and count
 * results.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.convert.Convert;

import com.tallera.util.ServiceInvoker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MbUtil {
	private static final Logger LOG = LoggerFactory.getLogger(MbUtil.class);

	/**
	 * Returns the entry under the result key cast to List; a missing key yields null rather than
	 * an exception.
	 */
	public static List invok(String sqlid, Map<String, Object> param, String result) {

		Map serivceResult = null;
		Exception ex = null;

		try {
			serivceResult = ServiceInvoker.callSerivce(sqlid, param);
		} catch (Exception e) {
			LOG.error(e.getMessage());
			ex = e;
		}

		if (null == ex && null != serivceResult) {
			List xtcsResult = (List) serivceResult.get(result);
			return xtcsResult;
		} else {
			// When the service returned null without throwing, ex is still null, so the thrown
			// exception has no cause.
			throw new IllegalArgumentException("execute fail!!", ex);
		}
	}

	public static Map invokRet(String sqlid, Map<String, Object> param, String result) {
		Map serivceResult = null;
		Exception ex = null;

		try {
			serivceResult = ServiceInvoker.callSerivce(sqlid, param);
		} catch (Exception e) {
			LOG.error(e.getMessage());
			ex = e;
		}

		if (null == ex && null != serivceResult) {
			Map xtcsResult = (Map) serivceResult.get(result);
			return xtcsResult;
		} else {
			throw new IllegalArgumentException("execute fail!!", ex);
		}
	}

	public static Map invokRet(String sqlid, Map<String, Object> param) {
		return invokRet(sqlid, param, "result");
	}

	public static List invok(String sqlid, Map<String, Object> param) {
		return invok(sqlid, param, "rows");
	}

	public static Map invokAe(String sqlid, Map<String, Object> param, String result) {
		Map serivceResult = null;
		Exception ex = null;

		try {
			serivceResult = ServiceInvoker.callSerivce(sqlid, param);
		} catch (Exception e) {
			LOG.error(e.getMessage());
			ex = e;
		}

		if (null == ex && null != serivceResult) {

			// Converts the entry with hutool Convert, so a value of "3" or 3L both give {"cnt":
			// 3}; the returned map's key is always "cnt" whatever key was read.
			int cunt = Convert.toInt(serivceResult.get(result));

			return Collections.singletonMap("cnt", cunt);
		} else {
			throw new IllegalArgumentException("execute fail!!", ex);
		}
	}

	public static Map invokAe(String sqlid, Map<String, Object> param) {
		return invokAe(sqlid, param, "result");
	}
}
