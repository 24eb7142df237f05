package com.tallera.extend.cxf;

import com.tallera.qd.builder.xml.XMLSConfigBuilder;

import java.util.Properties;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.core.annotation.Order;
import org.springframework.web.WebApplicationInitializer;

@Order(value = 102)
public class CxfInitializer implements WebApplicationInitializer {
    private static final String SPRING_CONFIG_FILE_NAME = "spring-cxf-service.xml";
    private static final String WEBSERVICE_URL_MAPPING = "/webservice/*";

    public void onStartup(ServletContext servletContext) throws ServletException {
        Properties settings = XMLSConfigBuilder.getSettings("service-default.xml");
        // Only an explicit "false", in any letter case, disables CXF; a missing property or any
        // other value lets startup continue.
        if ("false".equalsIgnoreCase(settings.getProperty("startCxfImmediately"))) {
            return;
        }

        startCxfImmediately(servletContext, settings);
    }

    private void startCxfImmediately(ServletContext servletContext, Properties settings) {
        injectCxfContextParam(servletContext);
        registerCxfServlet(servletContext);
    }

    private void injectCxfContextParam(ServletContext servletContext) {
        String contextConfigLocationInitParameter = "";

        // setInitParameter ignores names that already exist, so the existing entry is removed from the
        // container's internal parameter map before it is set again
        ConcurrentMap<String, String> parameters = (ConcurrentMap<String, String>) SystemMetaObject
                .forObject(servletContext).getValue("context.parameters");
        // If the parameter exists, the CXF file is appended only when it is not already listed.
        // For example, "classpath:a.xml;" becomes
        // "classpath:a.xml;classpath:spring-cxf-service.xml;".
        if (parameters.containsKey("contextConfigLocation")) {
            contextConfigLocationInitParameter = servletContext.getInitParameter("contextConfigLocation");
            if (!contextConfigLocationInitParameter.contains(SPRING_CONFIG_FILE_NAME)) {
                contextConfigLocationInitParameter += String.format("classpath:%s;", SPRING_CONFIG_FILE_NAME);
            }

            parameters.remove("contextConfigLocation");
        } else {
            // With no existing parameter the value is just "classpath:spring-cxf-service.xml;".
            contextConfigLocationInitParameter += String.format("classpath:%s;", SPRING_CONFIG_FILE_NAME);
        }

        servletContext.setInitParameter("contextConfigLocation", contextConfigLocationInitParameter);
    }

    private void registerCxfServlet(ServletContext servletContext) {
        ServletRegistration.Dynamic registration =
                servletContext.addServlet("CXFServlet", "org.apache.cxf.transport.servlet.CXFServlet");
        // A positive load-on-startup makes the container create the servlet at deployment rather
        // than on the first web service request.
        registration.setLoadOnStartup(1);
        registration.addMapping(WEBSERVICE_URL_MAPPING);
    }
}
