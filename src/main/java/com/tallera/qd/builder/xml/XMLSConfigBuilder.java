/*
 * Two static readers parse the same file independently through Dom4jHelper. getSettings copies
 * each settings/setting name and value into Properties. getServices maps each services/service id
 * to all of its child elements, in file order. A missing settings or services element yields an
 * empty result.
 */
package com.tallera.qd.builder.xml;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.tallera.util.Dom4jHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Element;

/**
 * 解析服务配置文件（如service-default.xml）：settings下的setting为全局设置，services下的service为命名服务，
 * service的每个子元素是一条语句，元素名为执行方式（selectList、selectOne、insert、update、delete），
 * statement为mapper语句id，key为结果的键
 */
public final class XMLSConfigBuilder {

    private XMLSConfigBuilder() {
    }

    public static Properties getSettings(String configFile) {
        Properties settings = new Properties();
        Element root = Dom4jHelper.xmlInit(configFile);
        Element settingsElement = root.element("settings");
        if (settingsElement != null) {
            for (Element setting : settingsElement.elements("setting")) {
                // A later setting with the same name overwrites an earlier one; a setting missing
                // its name or value throws NullPointerException from Properties.
                settings.setProperty(setting.attributeValue("name"), setting.attributeValue("value"));
            }
        }
        return settings;
    }

    /**
     * 服务id到其语句元素的映射
     */
    public static Map<String, List<Element>> getServices(String configFile) {
        // LinkedHashMap keeps the services in file order.
        Map<String, List<Element>> services = new LinkedHashMap<>();
        Element servicesElement = Dom4jHelper.xmlInit(configFile).element("services");
        if (servicesElement != null) {
            for (Element service : servicesElement.elements("service")) {
                // put returns the previous list for that id, so a duplicate id aborts loading
                // instead of silently replacing the first service. A service without an id is
                // stored under a null key, and a second one also counts as a duplicate.
                if (services.put(service.attributeValue("id"), service.elements()) != null) {
                    throw ExceptionUtil.wrapRuntime("服务id重复：" + service.attributeValue("id"));
                }
            }
        }
        return services;
    }
}
