package com.tallera.qd.service;

import com.tallera.qd.extend.dao.ICoreDao;
import com.tallera.qd.extend.page.PageParameter;

import java.util.List;

/**
 * 通用业务服务：以mapper语句id访问数据库
 */
public interface IBaseService extends ICoreDao {

    /**
     * 分页查询，页由pageParameter给出
     */
    List selectListByPage(String statement, Object parameter, PageParameter pageParameter) throws Exception;
}
