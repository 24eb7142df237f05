/*
 * Declares a final class whose only member is an empty main method.
 */
package com.tallera.extend.aspose;

/**
 * Excel工具类
 * 
 */
public final class ExcelUtils {
	
	public static void main(String [] args) throws Exception {
	}
}
