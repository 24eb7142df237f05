/*
 * Spring registry post-processor that hands the bean definition registry to ShiroInitializer to
 * register the Shiro authorization advisor definition. It is PriorityOrdered with order
 * Integer.MIN_VALUE, so it runs ahead of other registry post-processors. Its bean-factory callback
 * does nothing.
 */
package com.tallera;

import com.tallera.extend.shiro.ShiroInitializer;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.core.PriorityOrdered;

/**
 * 以最高优先级注册额外的bean定义
 */
public class MvcBeanDefinitionRegistryPostProcessor
        implements BeanDefinitionRegistryPostProcessor, PriorityOrdered {

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // ignore
    }

    /**
     * 注册shiro授权相关的bean
     */
    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry bdRegistry) throws BeansException {
        ShiroInitializer.registerShiroAuthorizationAttributeSourceAdvisor(bdRegistry);

    }

    @Override
    public int getOrder() {
        // The smallest int is the highest precedence in Spring ordering.
        return Integer.MIN_VALUE;
    }

}
