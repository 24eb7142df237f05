package com.tallera.bigplatform.cxf.util;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.jaxws.endpoint.dynamic.JaxWsDynamicClientFactory;

/**
 * 按wsdl地址动态调用webservice
 */
public final class CxfUtil {

    private CxfUtil() {
    }

    /**
     * 调用url（wsdl地址）上的serviceName操作，参数为json字符串，返回第一个返回值
     */
    public static Object getServiceResult(String url, String serviceName, String jsonParam) throws Exception {
        JaxWsDynamicClientFactory dcf = JaxWsDynamicClientFactory.newInstance();
        try (Client client = dcf.createClient(url)) {
            Object[] objects = client.invoke(serviceName, jsonParam);
            return objects[0];
        }
    }
}
