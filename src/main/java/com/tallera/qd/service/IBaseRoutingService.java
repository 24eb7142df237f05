package com.tallera.qd.service;

/**
 * 可路由数据源的通用业务服务
 */
public interface IBaseRoutingService extends IBaseService {
}
