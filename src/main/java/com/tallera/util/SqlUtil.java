/*
 * Runs plain SQL text on a connection owned by the caller and returns each row as a map. The
 * statement and result set are closed here, the connection is not.
 */
package com.tallera.util;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在给定连接上执行SQL，每行结果为一个以列名为键的Map；连接由调用方关闭
 */
public class SqlUtil {

    private final Connection connection;

    public SqlUtil(Connection connection) {
        this.connection = connection;
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> selectAll(String sql) {
        try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Object> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // Keys are the column labels in upper case, so "select id as userId" yields
                    // USERID, and two columns with the same label keep only the later value.
                    row.put(meta.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            // An empty result gives an empty list; the cast to E is unchecked, and the rows are
            // always maps.
            return (List<E>) rows;
        } catch (SQLException e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }
}
