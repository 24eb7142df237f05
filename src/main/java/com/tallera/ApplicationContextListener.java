/*
 * After each Spring context refresh, switches fastjson's TypeUtils to JavaBean-compatible mode,
 * then asks the refreshed context for every bean implementing KanqLifecycle and calls its init
 * method by reflection. A failing init is logged and the loop moves on to the next bean.
 */
package com.tallera;

import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Method;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * 系统环境初始化
 */
public class ApplicationContextListener implements ApplicationListener<ContextRefreshedEvent> {

    private static final Logger LOG = LoggerFactory.getLogger(ApplicationContextListener.class);

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {

        // 配置转成bean属性
        TypeUtils.compatibleWithJavaBean = true;
        LOG.debug(">>>>> spring初始化完毕 <<<<<");

        // Keys are bean names; only the values are used, and the map's iteration order sets the
        // order in which init runs.
        Map<String, KanqLifecycle> baseInterfaceBeans = contextRefreshedEvent.getApplicationContext()
                .getBeansOfType(KanqLifecycle.class);

        for (Object service : baseInterfaceBeans.values()) {
            LOG.debug(">>>>> invoke [ {}.init() ]", service.getClass().getName());
            try {
                // Because init is a public interface method, getMethod on the bean's runtime class
                // finds it.
                Method init = service.getClass().getMethod("init");
                init.invoke(service);
            } catch (Exception e) {
                LOG.error("初始化KanqLifecycle的init方法异常", e);
            }
        }

    }

}
