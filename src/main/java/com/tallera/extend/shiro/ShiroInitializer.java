/*
 * Static helper that registers Shiro's AuthorizationAttributeSourceAdvisor in a bean registry
 * under its class name, so Spring can apply authorization annotations such as @RequiresRoles to
 * annotated methods.
 */
package com.tallera.extend.shiro;

import org.apache.shiro.spring.security.interceptor.AuthorizationAttributeSourceAdvisor;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;

/**
 * 注册shiro相关的bean定义
 */
public final class ShiroInitializer {

    private ShiroInitializer() {
    }

    /**
     * 注册shiro授权注解（@RequiresRoles等）的advisor
     */
    public static void registerShiroAuthorizationAttributeSourceAdvisor(BeanDefinitionRegistry registry) {
        // Because the class name is the bean name, a second call on the same registry registers
        // that name again; whether that overrides or fails depends on the registry's settings.
        registry.registerBeanDefinition(AuthorizationAttributeSourceAdvisor.class.getName(),
                new RootBeanDefinition(AuthorizationAttributeSourceAdvisor.class));
    }
}
