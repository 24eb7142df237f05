/*
 * Converts between flat XML messages and maps by delegating to hutool's XmlUtil, which is named in
 * full because this class has the same simple name.
 */
package com.tallera.util;

import java.util.Map;

/**
 * xml报文与Map互转（交给hutool的XmlUtil）
 */
public final class XmlUtil {

    private XmlUtil() {
    }

    /**
     * 以root为根元素、map各项为子元素的xml
     */
    public static String mapToXml(Map<String, ?> map, String root) {
        return cn.hutool.core.util.XmlUtil.mapToXmlStr(map, root);
    }

    /**
     * 根元素下各子元素的名与值
     */
    public static Map<String, Object> xmlToMap(String xml) {
        return cn.hutool.core.util.XmlUtil.xmlToMap(xml);
    }
}
