/*
 * Calls a web service operation by its WSDL address at run time. clientFactory builds a CXF
 * dynamic client factory whose generated classes also compile against the JVM class path.
 * getServiceResult creates one client per call, uses it and closes it.
 */
package com.tallera.bigplatform.cxf.util;

import java.io.File;
import java.util.List;

import org.apache.cxf.BusFactory;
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
        // The client is closed when the block ends, even if invoke throws.
        try (Client client = clientFactory().createClient(url)) {
            Object[] objects = client.invoke(serviceName, jsonParam);
            return objects[0];
        }
    }

    /**
     * 动态客户端工厂：在web容器中也能编译wsdl生成的类（见ClassPathClientFactory）
     */
    public static JaxWsDynamicClientFactory clientFactory() {
        return new ClassPathClientFactory();
    }

    /**
     * 编译wsdl生成的类时，除类加载器链上的地址外再带上java.class.path：在web容器中类加载器链只给出WEB-INF/classes
     */
    private static class ClassPathClientFactory extends JaxWsDynamicClientFactory {

        ClassPathClientFactory() {
            // Binds the factory to the bus set for the current thread.
            super(BusFactory.getThreadDefaultBus());
        }

        @Override
        protected boolean compileJavaSrc(String classPath, List<File> srcList, String dest) {
            // Appends the JVM class path after the given one, joined by the platform path
            // separator.
            return super.compileJavaSrc(classPath + File.pathSeparator + System.getProperty("java.class.path"), srcList, dest);
        }
    }
}
