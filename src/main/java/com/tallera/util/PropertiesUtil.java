/*
 * Looks up settings from common-global.properties, which is loaded lazily once into a shared cache
 * under the class lock, with JVM system properties taking priority per key. loadAllProperties
 * merges every classpath resource of that name.
 */
package com.tallera.util;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 读取classpath上的common-global.properties；同名的系统属性（-D）优先
 */
public final class PropertiesUtil {

    private static final String CONFIG_FILE = "common-global.properties";

    private static Properties properties;

    private PropertiesUtil() {
    }

    private static synchronized Properties properties() {
        if (properties == null) {
            try {
                properties = PropertiesLoaderUtils.loadAllProperties(CONFIG_FILE);
            } catch (IOException e) {
                throw ExceptionUtil.wrapRuntime(e);
            }
        }
        return properties;
    }

    public static Object getProperty(String key) {
        // The file value is only the fallback: -Dkey=x wins over the file, and a key found in
        // neither gives null.
        return System.getProperty(key, properties().getProperty(key));
    }

    /**
     * 每次直接读文件，不用已缓存的值；同名的系统属性优先
     */
    public static Object getPropertyDirect(String key) {
        try {
            return System.getProperty(key, PropertiesLoaderUtils.loadAllProperties(CONFIG_FILE).getProperty(key));
        } catch (IOException e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }

    /**
     * 所有以prefix开头的键值
     */
    public static Map<String, Object> matchKeys(String prefix) {
        // Matches only keys from the file and uses their file values, so system properties do not
        // override them here. Example: prefix "wx." matches wx.token.url.
        Map<String, Object> result = new HashMap<>();
        for (String key : properties().stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                result.put(key, properties().getProperty(key));
            }
        }
        return result;
    }
}
