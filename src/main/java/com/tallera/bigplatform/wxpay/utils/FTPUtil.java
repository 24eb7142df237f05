/*
 * Downloads files over FTP with one Apache Commons Net FTPClient per instance, holding the host,
 * port and credentials given to the constructor. open connects, logs in, switches to passive mode
 * and binary file type. getFileList and get then run on that session, and close logs out and
 * disconnects. Callers are expected to call open and check its result before listing or
 * downloading, since the list and download methods don't connect on their own.
 */
package com.tallera.bigplatform.wxpay.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FTP下载（对账文件）：登录后被动模式、二进制传输
 */
public class FTPUtil {

	private static final Logger LOG = LoggerFactory.getLogger(FTPUtil.class);

	private final FTPClient ftp = new FTPClient();
	private final String host;
	private final int port;
	private final String user;
	private final String pwd;

	public FTPUtil(String host, int port, String user, String pwd) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.pwd = pwd;
	}

	/**
	 * 连接并登录；已连接时直接返回true
	 */
	public boolean open() {
		if (ftp.isConnected()) {
			return true;
		}
		try {
			ftp.connect(host, port);
			// A refused login disconnects, so isConnected is false again and a later open starts
			// over.
			if (!ftp.login(user, pwd)) {
				ftp.disconnect();
				return false;
			}
			ftp.enterLocalPassiveMode();
			// The result of open is whether the server accepted binary type.
			return ftp.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (IOException e) {
			LOG.error("连接FTP服务器" + host + ":" + port + "失败", e);
			// Closing after a failure keeps a half-opened connection from making the next open
			// return true at once.
			close();
			return false;
		}
	}

	/**
	 * 退出登录并断开连接
	 */
	public void close() {
		if (ftp.isConnected()) {
			try {
				// The inner finally disconnects even when logout throws, and an IOException from
				// either call is logged, not thrown.
				try {
					ftp.logout();
				} finally {
					ftp.disconnect();
				}
			} catch (IOException e) {
				LOG.error("断开FTP服务器" + host + ":" + port + "失败", e);
			}
		}
	}

	/**
	 * 目录dir下的文件
	 */
	public FTPFile[] getFileList(String dir) throws IOException {
		return ftp.listFiles(dir);
	}

	/**
	 * 下载远程文件remote到本地文件local
	 */
	public boolean get(String remote, String local) throws IOException {
		// The local file is created or truncated before the transfer starts and is closed by
		// try-with-resources. false means the server reported the transfer as unsuccessful.
		try (OutputStream out = new FileOutputStream(local)) {
			return ftp.retrieveFile(remote, out);
		}
	}
}
