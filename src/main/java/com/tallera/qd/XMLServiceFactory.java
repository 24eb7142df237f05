/*
 * Loads a service configuration file through XMLSConfigBuilder at construction and keeps its
 * global settings and named service statement lists for lookup. The file is parsed twice, once for
 * each part; after that both are only read.
 */
package com.tallera.qd;

import com.tallera.qd.builder.xml.XMLSConfigBuilder;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Element;

/**
 * 服务工厂，bean名serviceFactory：持有服务配置文件中的全局设置与命名服务
 */
public class XMLServiceFactory {

    private final Properties settings;

    private final Map<String, List<Element>> services;

    public XMLServiceFactory(String configFile) {
        this.settings = XMLSConfigBuilder.getSettings(configFile);
        this.services = XMLSConfigBuilder.getServices(configFile);
    }

    public String getDefaultProperty(String name) {
        // Returns null for a setting not present in the file.
        return settings.getProperty(name);
    }

    /**
     * 服务的语句元素；服务不存在时为null
     */
    public List<Element> getService(String serviceId) {
        return services.get(serviceId);
    }
}
