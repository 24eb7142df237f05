/*
 * Background thread that drains one stream of an external process, logging each line at info level
 * until the stream ends and then closing it. Each stream needs its own instance, started with
 * start().
 */
package com.tallera.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取转换程序的输出流或错误流并写入日志，使程序不因管道写满而阻塞
 */
public class KanqConverterInterceptor extends Thread {

	private static final Logger LOG = LoggerFactory.getLogger(KanqConverterInterceptor.class);

	private final InputStream inputStream;

	public KanqConverterInterceptor(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	@Override
	public void run() {
		// Bytes are decoded with the platform default charset.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
			String line;
			while ((line = reader.readLine()) != null) {
				LOG.info(line);
			}
		} catch (IOException e) {
			LOG.error("读取转换程序输出失败", e);
		}
	}
}
