package com.tallera;

/**
 * 子类必须实现，业务系统启动时会自动触发init方法的调用
 *
 */
public interface KanqLifecycle {
    /**
     * 生命周期第一个方法
     * 由{@link ApplicationContextListener#onApplicationEvent(org.springframework.context.event.ContextRefreshedEvent)}触发
     */
    void init();
}
