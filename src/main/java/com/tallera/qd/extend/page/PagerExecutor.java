/*
 * Runs a paged query on a MyBatis session's JDBC connection: subclasses supply warpSql to rewrite
 * the SQL with the bounds held in PageParameter, and limit executes the rewritten SQL through
 * SqlUtil, turning a null result into an empty list.
 */
package com.tallera.qd.extend.page;

import com.tallera.util.SqlUtil;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PagerExecutor {
	private final Logger LOG = LoggerFactory.getLogger(getClass());

	public <E> List<E> limit(String sql,SqlSession session, PageParameter pageParameter) {
		Connection connection = session.getConnection();
		SqlUtil sqlUtil = new SqlUtil(connection);
		String pageSql = warpSql(sql,pageParameter);
		List<E> resultList = sqlUtil.selectAll(pageSql);
		if(resultList != null) {
			return resultList;
		}
		return Collections.emptyList();
	}

	public abstract String warpSql(String sql,PageParameter pageParameter);
}
