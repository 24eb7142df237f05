package com.tallera.qd.extend.dao;

/**
 * 可路由数据源的数据访问
 */
public interface IRoutingCoreDao extends ICoreDao {

    /**
     * 经数据库链接查询单行
     */
    <T> T selectOneByDBLink(String statement, Object parameter) throws Exception;
}
