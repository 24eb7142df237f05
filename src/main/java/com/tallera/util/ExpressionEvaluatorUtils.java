/*
 * Static helpers that evaluate MyBatis OGNL expressions against a parameter object. They return a
 * raw value through OgnlCache, a boolean through one shared ExpressionEvaluator, or the result of
 * a semicolon-separated sequence of expressions.
 */
package com.tallera.util;

import org.apache.ibatis.scripting.xmltags.ExpressionEvaluator;
import org.apache.ibatis.scripting.xmltags.OgnlCache;

/**
 * mybatis的OGNL表达式工具类
 */
public final class ExpressionEvaluatorUtils {

	private static final ExpressionEvaluator DEFAULT = new ExpressionEvaluator();
	
	private ExpressionEvaluatorUtils(){
		// Throwing here also blocks creation of an instance through reflection.
		throw new Error("does not initialize this class");
	}
	
	public static ExpressionEvaluator getInstance(){
		return DEFAULT;
	}
	
	/**
	 * 解析表达式的值
	 */
	@SuppressWarnings("unchecked")
	public static <T> T evaluateVal(String expression, Object parameterObject) {
		Object value = OgnlCache.getValue(expression, parameterObject);
		// The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
		// assigns the result.
		return (T)value;
	}

	/**
	 * 按布尔值计算表达式
	 */
	public static boolean evaluateBoolean(String expression, Object parameterObject) {
		return DEFAULT.evaluateBoolean(expression, parameterObject);
	}
	
	/**
	 * 依次执行以分号分隔的表达式，最后一段含return时返回其值
	 */
	public static <T> T callPieceOfCode(String expression, Object parameterObject){
		String[] strArray = expression.trim().split(";");
		int len = strArray.length;
		for (int i = 0; i < strArray.length; i++) {
			String code = strArray[i];
			// Example: "a=1; return a" splits into "a=1" and " return a". The first is evaluated
			// only for its side effect, and the second has "return" removed and its value
			// returned. If the last piece has no return, the method yields null.
			if(i==len-1 && code.contains("return")){
				String retu = code.replace("return", "");
				return evaluateVal(retu, parameterObject);
			}else{
				evaluateVal(code, parameterObject);
			}
		}
		return null;
	}
}
