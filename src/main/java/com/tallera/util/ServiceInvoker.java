/*
 * Fetches a service's XML statement list from the serviceFactory bean and runs each statement
 * through the baseService bean with the same params map, collecting the results by key.
 */
package com.tallera.util;

import com.tallera.qd.XMLServiceFactory;
import com.tallera.qd.service.IBaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * 执行服务配置文件中定义的命名服务：依次执行其语句，各语句结果放在其key下返回
 */
public final class ServiceInvoker {

    private ServiceInvoker() {
    }

    public static Map<String, Object> callSerivce(String serviceId, Map<String, Object> params) throws Exception {
        XMLServiceFactory serviceFactory = SpringBeanFactory.getBean("serviceFactory", XMLServiceFactory.class);
        List<Element> statements = serviceFactory.getService(serviceId);
        if (statements == null) {
            throw new IllegalArgumentException("服务不存在：" + serviceId);
        }
        IBaseService baseService = SpringBeanFactory.getBean("baseService", IBaseService.class);
        Map<String, Object> result = new HashMap<>();
        // Steps run in list order; an unsupported step throws after the earlier steps have already
        // run, and this method does not undo them.
        for (Element step : statements) {
            // The element name picks the call and this attribute names the statement, so
            // <selectOne statement="a.b" key="user"/> calls selectOne("a.b", params).
            String statement = step.attributeValue("statement");
            Object value;
            switch (step.getName()) {
                case "selectList":
                    value = baseService.selectList(statement, params);
                    break;
                case "selectOne":
                    value = baseService.selectOne(statement, params);
                    break;
                case "insert":
                    value = baseService.insert(statement, params);
                    break;
                case "update":
                    value = baseService.update(statement, params);
                    break;
                case "delete":
                    value = baseService.delete(statement, params);
                    break;
                default:
                    throw new IllegalArgumentException("服务" + serviceId + "的语句类型不支持：" + step.getName());
            }
            // Stored under the key attribute. A repeated key keeps the last step's value, and the
            // HashMap does not keep step order.
            result.put(step.attributeValue("key"), value);
        }
        return result;
    }
}
