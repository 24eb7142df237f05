/*
 * Declares statement-id based database access: a list query, two single-row queries, and insert,
 * update and delete. Each may throw a checked exception.
 */
package com.tallera.qd.extend.dao;

import java.util.List;

/**
 * 以mapper语句id访问数据库
 */
public interface ICoreDao {

    /**
     * 行的列表；不带泛型，调用处既可直接赋给带类型的List，也可强转
     */
    List selectList(String statement, Object parameter) throws Exception;

    <T> T selectOne(String statement, Object parameter) throws Exception;

    /**
     * 直接返回单行查询结果，不做转换
     */
    <T> T selectOneDirect(String statement, Object parameter) throws Exception;

    /**
     * The write methods return affected row counts; in CoreDao an update that matches no row
     * returns 0.
     */
    int insert(String statement, Object parameter) throws Exception;

    int update(String statement, Object parameter) throws Exception;

    int delete(String statement, Object parameter) throws Exception;
}
