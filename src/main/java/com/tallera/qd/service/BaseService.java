/*
 * Business-facing data service that forwards every plain statement to the injected ICoreDao and
 * adds paging. selectListByPage opens its own SqlSession from the factory and renders the mapped
 * statement's SQL for the parameter. PagerExecutor then runs that SQL wrapped in an Oracle ROWNUM
 * window, in a session separate from the DAO's.
 */
package com.tallera.qd.service;

import com.tallera.qd.extend.dao.ICoreDao;
import com.tallera.qd.extend.page.PageParameter;
import com.tallera.qd.extend.page.PagerExecutor;

import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

/**
 * 通用业务服务，bean名baseService，语句交给coreDao执行
 */
public class BaseService implements IBaseRoutingService {

    private final ICoreDao coreDao;

    private final SqlSessionFactory sqlSessionFactory;

    /**
     * 按Oracle的ROWNUM截取一页
     */
    private final PagerExecutor pagerExecutor = new PagerExecutor() {
        @Override
        public String warpSql(String sql, PageParameter pageParameter) {
            // With start 10 and end 20, the inner query keeps ROWNUM 1..20 and the outer filter
            // keeps PAGE_RN 11..20, giving ten rows. The limit sits in the inner query because
            // Oracle assigns ROWNUM before the outer WHERE runs.
            return "SELECT * FROM (SELECT PAGE_T.*, ROWNUM PAGE_RN FROM (" + sql + ") PAGE_T WHERE ROWNUM <= "
                    + pageParameter.getEndIndex() + ") WHERE PAGE_RN > " + pageParameter.getStartIndex();
        }
    };

    public BaseService(ICoreDao coreDao, SqlSessionFactory sqlSessionFactory) {
        this.coreDao = coreDao;
        this.sqlSessionFactory = sqlSessionFactory;
    }

    @Override
    public List selectList(String statement, Object parameter) throws Exception {
        return coreDao.selectList(statement, parameter);
    }

    @Override
    public <T> T selectOne(String statement, Object parameter) throws Exception {
        return coreDao.selectOne(statement, parameter);
    }

    @Override
    public <T> T selectOneDirect(String statement, Object parameter) throws Exception {
        return coreDao.selectOneDirect(statement, parameter);
    }

    @Override
    public int insert(String statement, Object parameter) throws Exception {
        return coreDao.insert(statement, parameter);
    }

    @Override
    public int update(String statement, Object parameter) throws Exception {
        return coreDao.update(statement, parameter);
    }

    @Override
    public int delete(String statement, Object parameter) throws Exception {
        return coreDao.delete(statement, parameter);
    }

    /**
     * 分页语句由PagerExecutor直接执行，语句本身不能带参数
     */
    @Override
    public List selectListByPage(String statement, Object parameter, PageParameter pageParameter) {
        // try-with-resources closes the session even when paging throws.
        try (SqlSession session = sqlSessionFactory.openSession()) {
            // getBoundSql resolves dynamic tags against the parameter, but only the SQL text is
            // passed on, so values bound to placeholders are not supplied; an unknown statement id
            // throws from getMappedStatement.
            String sql = session.getConfiguration().getMappedStatement(statement).getBoundSql(parameter).getSql();
            return pagerExecutor.limit(sql, session, pageParameter);
        }
    }
}
