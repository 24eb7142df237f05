/*
 * Reads system parameters and administrative areas through the coreDao bean, prefixing each
 * statement id with NAMESPACE, so getResult runs com.tallera.qd.xtcs.getResult. Any DAO exception
 * is rethrown as a runtime exception.
 */
package com.tallera.util;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.tallera.qd.extend.dao.ICoreDao;

import java.util.List;
import java.util.Map;

/**
 * 系统参数（表XTCS，CSMC参数名、CSGZ参数值）与行政区划（表XZQH，含WURL接口地址）
 */
public final class XtcsUtil {

    private static final String NAMESPACE = "com.tallera.qd.xtcs.";

    private XtcsUtil() {
    }

    /**
     * The result type is inferred from the caller and not checked.
     */
    private static <T> T selectOne(String id, Object param) {
        try {
            // The bean is looked up on every call, so this works only after SpringBeanFactory
            // holds its context.
            ICoreDao coreDao = SpringBeanFactory.getBean("coreDao");
            return coreDao.selectOneDirect(NAMESPACE + id, param);
        } catch (Exception e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }

    /**
     * 按参数名CSMC取系统参数，值在CSGZ；参数不存在时为null
     */
    public static Map<String, Object> getResult(Map<String, Object> param) {
        return selectOne("getResult", param);
    }

    /**
     * 按区划代码AreaCode取区划，接口地址在WURL
     */
    public static Map<String, Object> getAreaInfo(Map<String, Object> param) {
        return selectOne("getAreaInfo", param);
    }

    /**
     * 顶级区划（无上级）的接口地址WURL
     */
    public static Map<String, Object> getWurl() {
        // Takes no filter, so null is passed as the statement parameter.
        return selectOne("getWurl", null);
    }

    /**
     * 全部区划，BH编号、PBH上级编号、MC名称
     */
    public static List<Map<String, Object>> getAreaTree() {
        try {
            ICoreDao coreDao = SpringBeanFactory.getBean("coreDao");
            return coreDao.selectList(NAMESPACE + "getAreaTree", null);
        } catch (Exception e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }
}
