/*
 * Spring condition that registers the easyopen API classes only when common.easyopen.enable in
 * common-global.properties reads as true. A missing property defaults to "false".
 */
package com.tallera.bigplatform.easyopen;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.exceptions.ExceptionUtil;

import java.io.IOException;
import java.util.Properties;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * @desp easyopen开启配置, 根据common-global.properties文件中的 common.easyopen.enable 属性配置开启easyopen功能
 */
public class EasyOpenEnableCondition implements Condition {

	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		try {
			Properties properties = PropertiesLoaderUtils.loadAllProperties("common-global.properties");
			// Convert.toBool falls back to false for a value it cannot read as a boolean, so an
			// unreadable setting leaves the feature off.
			boolean easyOpenEnable = Convert.toBool(properties.getProperty("common.easyopen.enable", "false"),false);
			return easyOpenEnable;
		} catch (IOException e) {
			// A failure loading the file is rethrown unchecked, which stops condition evaluation
			// instead of quietly returning false.
			throw ExceptionUtil.wrapRuntime(e);
		}
	}

}
