/*
 * Finds a payment item's code in ehb_interface.xml by taking the name's position in one
 * comma-separated list and returning the entry at the same position in the other.
 */
package com.tallera.bigplatform.cxf.service.where;

import cn.hutool.core.util.StrUtil;

import com.tallera.util.Dom4jHelper;

import org.dom4j.Element;

/**
 * 缴费类型：ehb_interface.xml 的 jflx 节点中 code 为缴费项目名称、value 为对应的项目编码（按位置对应，逗号分隔）
 */
public final class Jflx {

    private Jflx() {
    }

    /**
     * 缴费项目名称对应的项目编码，未配置时抛出 IllegalArgumentException
     */
    public static String codeOfValue(String jfxmmc) {
        Element root = Dom4jHelper.xmlInit("ehb_interface.xml");
        String[] names = StrUtil.nullToEmpty(Dom4jHelper.getElement(root, "jflx", "code")).split(",");
        String[] codes = StrUtil.nullToEmpty(Dom4jHelper.getElement(root, "jflx", "value")).split(",");
        // The loop stops at the shorter list, and the first matching name wins. For example, names
        // "A,B" with codes "01,02" return "02" for "B".
        for (int i = 0; i < names.length && i < codes.length; i++) {
            if (names[i].equals(jfxmmc)) {
                return codes[i];
            }
        }
        throw new IllegalArgumentException("未找到缴费类型" + jfxmmc);
    }
}
