/*
 * Druid filter that intercepts both getObject forms on result sets. It swaps a non-Oracle clob
 * inside a ClobProxyImpl for an H2Clob adapter, rewrapped in a fresh ClobProxyImpl with the same
 * data source and connection wrapper. H2Clob subclasses oracle.sql.CLOB but forwards length,
 * substring reads, both streams and free to the wrapped java.sql.Clob, so code that casts to the
 * Oracle type keeps reading the same content. Values that are not clob proxies, or that already
 * hold an Oracle CLOB, pass through unchanged.
 */
package com.tallera.extend.druid;

import com.alibaba.druid.filter.FilterAdapter;
import com.alibaba.druid.filter.FilterChain;
import com.alibaba.druid.proxy.jdbc.ClobProxyImpl;
import com.alibaba.druid.proxy.jdbc.ResultSetProxy;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * 以 H2（Oracle 模式）代替 Oracle 时，结果集取出的 CLOB 是 H2 的 Clob；读 CLOB 的代码按 Oracle 驱动从 druid 的
 * ClobProxyImpl 中取出 oracle.sql.CLOB。本过滤器把取出的 CLOB 换成读同一内容的 oracle.sql.CLOB（仍由 ClobProxyImpl 包装）。
 */
public class OracleClobFilter extends FilterAdapter {

    @Override
    public Object resultSet_getObject(FilterChain chain, ResultSetProxy result, String columnLabel) throws SQLException {
        return toOracleClob(chain, chain.resultSet_getObject(result, columnLabel));
    }

    @Override
    public Object resultSet_getObject(FilterChain chain, ResultSetProxy result, int columnIndex) throws SQLException {
        return toOracleClob(chain, chain.resultSet_getObject(result, columnIndex));
    }

    private static Object toOracleClob(FilterChain chain, Object value) {
        // Checking the raw clob's type means a clob already backed by oracle.sql.CLOB, including
        // an H2Clob, is returned as is and never wrapped twice.
        if (value instanceof ClobProxyImpl && !(((ClobProxyImpl) value).getRawClob() instanceof CLOB)) {
            ClobProxyImpl clob = (ClobProxyImpl) value;
            // The new proxy reuses the original connection wrapper, so the clob stays tied to the
            // connection it was read from.
            return new ClobProxyImpl(chain.getDataSource(), clob.getConnectionWrapper(), new H2Clob(clob.getRawClob()));
        }
        return value;
    }

    /** 读 H2 的 Clob 的 oracle.sql.CLOB */
    static final class H2Clob extends CLOB {

        private final Clob clob;

        H2Clob(Clob clob) {
            this.clob = clob;
        }

        @Override
        public long length() throws SQLException {
            return clob.length();
        }

        @Override
        public String getSubString(long pos, int length) throws SQLException {
            return clob.getSubString(pos, length);
        }

        @Override
        public Reader getCharacterStream() throws SQLException {
            return clob.getCharacterStream();
        }

        @Override
        public InputStream getAsciiStream() throws SQLException {
            return clob.getAsciiStream();
        }

        @Override
        public void free() throws SQLException {
            clob.free();
        }
    }
}
