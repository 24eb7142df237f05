/*
 * Calls a Spring bean method by bean name and method name through reflection, logging the
 * arguments and the result as truncated JSON. The bean is checked and fetched first, and the
 * arguments are serialized for the log before the call. The result is serialized once for the log
 * and again to build the copy returned to the caller.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSONObject;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 内部方法调用器
 *
 */
class InnerInvoker {

    private static final Logger LOG = LoggerFactory.getLogger(InnerInvoker.class);

    /**
     * params become the method's argument list, so one Map argument matches a one-parameter
     * method; T is unchecked and fixed by the caller's cast.
     */
    static <T> T invoke(String beanName, String methodName, Object... params) {
        if (!SpringBeanFactory.containsBean(beanName)) {
            throw new UtilException("不存在名为 [ " + beanName + " ]的Bean");
        }
        
        Object bean = SpringBeanFactory.getBean(beanName);

        String paramsJson = JSONUtil.stringify(params);
        // Caps log text at 500 characters: a 620-character JSON string is logged as its first 500.
        if(paramsJson.length() >= 500) {
        	paramsJson = paramsJson.substring(0, 500);
        }
        
        String resultJson="";
        
        try {
            T result = (T) ReflectUtil.invoke(bean, methodName, params);
            
            resultJson = JSONUtil.stringify(result);
            
            if(resultJson.length() >= 500) {
            	resultJson = resultJson.substring(0, 500);
            }
            
			try {
				LOG.info("####方法执行成功：\n\n类名：【" + beanName + "】\n\n方法名：【" + methodName + "】\n\n传参：【"
						+ paramsJson + "】\n\n返回：【" + resultJson + "】");
			} catch (Exception e) {
				LOG.info("####方法执行成功[e]：\n\n类名：【" + beanName + "】\n\n方法名：【" + methodName + "】\n\n传参：【" + paramsJson
						+ "】\n\n返回：【" + resultJson + "】");
			}
            
            // The result is serialized and parsed back into its own class, so the caller gets a
            // separate copy; a null result is returned as null.
            if (result == null) {
                return null;
            }
            return (T) JSONObject.parseObject(JSONUtil.stringify(result), result.getClass());
        } catch (UtilException e) {
			try {
				LOG.error("####方法执行失败：\n\n类名：【" + beanName + "】\n\n方法名：【" + methodName + "】\n\n传参：【" + paramsJson
						+ "】", e);
			} catch (Exception ex) {
				LOG.error("####方法执行失败[e]：\n\n类名：【" + beanName + "】\n\n方法名：【" + methodName + "】\n\n传参：【" + paramsJson
						+ "】", e);
			}
            
            throw e;
        }
    }
}
