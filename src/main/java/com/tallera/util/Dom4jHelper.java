/*
 * Parses a classpath XML file with dom4j and reads trimmed text from two-level section/child paths
 * under its root.
 */
package com.tallera.util;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.io.InputStream;

import org.apache.ibatis.io.Resources;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 读取classpath上的xml配置文件
 */
public final class Dom4jHelper {

    private Dom4jHelper() {
    }

    /**
     * 读取classpath上的xml文件，返回根元素
     */
    public static Element xmlInit(String classpathFile) {
        // The stream closes after parsing, and the returned tree is already fully in memory. A
        // missing file or malformed XML comes out as a runtime exception.
        try (InputStream is = Resources.getResourceAsStream(classpathFile)) {
            return new SAXReader().read(is).getRootElement();
        } catch (Exception e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }

    /**
     * 根元素下section节的child的文本；节或子元素不存在时为null
     */
    public static String getElement(Element root, String section, String child) {
        Element sectionElement = root.element(section);
        if (sectionElement == null || sectionElement.element(child) == null) {
            return null;
        }
        // getTextTrim strips leading and trailing whitespace, so "  abc " reads as "abc".
        return sectionElement.element(child).getTextTrim();
    }
}
