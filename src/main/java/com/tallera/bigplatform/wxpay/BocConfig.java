/*
 * Loads boc-sys.properties from the classpath once, when the class is first initialized, and
 * returns its entries by key as strings or ints; every field of BocConstant is read through here.
 */
package com.tallera.bigplatform.wxpay;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;

public class BocConfig {

	private static Logger log = LoggerFactory.getLogger(BocConfig.class);

	protected static String DEFAULT_CONF_FILE = "boc-sys.properties";

	protected static Properties prop = null;

	static {
		try {
			prop = PropertiesLoaderUtils.loadAllProperties(DEFAULT_CONF_FILE, null);
			log.info("Read config from " + DEFAULT_CONF_FILE);
		} catch (Exception e) {
			// On failure prop stays null, so every later getString or getInt call throws
			// NullPointerException.
			log.error("Read Properties Config File Error.", e);
		}
	}

	protected static String getConfigFile() {
		return DEFAULT_CONF_FILE;
	}

	public static String getString(String key) {
		return prop.getProperty(key);
	}

	public static int getInt(String key) {
		// A missing key yields null, which Integer.valueOf rejects with NumberFormatException.
		return Integer.valueOf(prop.getProperty(key));
	}

}
