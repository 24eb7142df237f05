/*
 * Loads one classpath properties file, read as UTF-8, into a Properties object once at
 * construction, and hands that same object to callers. A missing or unreadable file makes the
 * constructor throw a runtime exception instead of leaving the settings empty.
 */
package com.tallera.sms.configfile;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 短信配置：各短信厂商的接口地址、账号等变量，读自classpath上的配置文件（UTF-8）
 */
public class ConfigFile {

    private final Properties variables = new Properties();

    public ConfigFile(String location) {
        try {
            PropertiesLoaderUtils.fillProperties(variables, new EncodedResource(new ClassPathResource(location), "UTF-8"));
        } catch (IOException e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }

    public Properties getVariables() {
        // Returns the live object, so a change made by one caller is seen by everyone holding this
        // ConfigFile.
        return variables;
    }
}
