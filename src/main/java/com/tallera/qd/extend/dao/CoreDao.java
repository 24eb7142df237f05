/*
 * Implements statement-id data access by forwarding each call to one injected MyBatis SqlSession.
 * selectOne, selectOneDirect and selectOneByDBLink all run the same sqlSession.selectOne, so the
 * direct and database-link variants differ only by name here. Writes return MyBatis affected-row
 * counts.
 */
package com.tallera.qd.extend.dao;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 基于MyBatis的数据访问，bean名coreDao；只有一个数据源，经数据库链接的查询也在此数据源上执行
 */
public class CoreDao implements IRoutingCoreDao {

    private final SqlSession sqlSession;

    public CoreDao(SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    /**
     * Exposes the injected session to callers that need MyBatis directly.
     */
    public SqlSession getSqlSession() {
        return sqlSession;
    }

    @Override
    public List selectList(String statement, Object parameter) {
        return sqlSession.selectList(statement, parameter);
    }

    @Override
    public <T> T selectOne(String statement, Object parameter) {
        return sqlSession.selectOne(statement, parameter);
    }

    @Override
    public <T> T selectOneDirect(String statement, Object parameter) {
        // No separate conversion path exists here; this behaves exactly as selectOne.
        return sqlSession.selectOne(statement, parameter);
    }

    @Override
    public <T> T selectOneByDBLink(String statement, Object parameter) {
        return sqlSession.selectOne(statement, parameter);
    }

    @Override
    public int insert(String statement, Object parameter) {
        return sqlSession.insert(statement, parameter);
    }

    @Override
    public int update(String statement, Object parameter) {
        // Returns the row count MyBatis reports, so 0 means no row matched.
        return sqlSession.update(statement, parameter);
    }

    @Override
    public int delete(String statement, Object parameter) {
        return sqlSession.delete(statement, parameter);
    }
}
