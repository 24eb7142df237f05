package com.tallera.util;

import java.util.Map;

/**
 * XML与Map的转换
 */
public final class XmlUtil {

    private XmlUtil() {
    }

    /**
     * 根元素下各子元素的名称与内容
     */
    public static Map<String, Object> xmlToMap(String xml) {
        return cn.hutool.core.util.XmlUtil.xmlToMap(xml);
    }
}
