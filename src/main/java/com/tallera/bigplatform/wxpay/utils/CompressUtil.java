/*
 * Extracts a zip archive with zip4j into the directory that holds the archive and lists the
 * regular files it produced; a ZipException is logged and turned into a null result.
 */
package com.tallera.bigplatform.wxpay.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * zip解压
 */
public class CompressUtil {

	private static final Logger LOG = LoggerFactory.getLogger(CompressUtil.class);

	/**
	 * 把zip文件（加密时用密码password）解压到它所在的目录，返回解出的文件；失败时返回null
	 */
	public static File[] unzip(String zipPath, String password) {
		try {
			ZipFile zip = new ZipFile(zipPath);
			// The password is set only for encrypted archives, so callers may pass null for plain
			// ones.
			if (zip.isEncrypted()) {
				zip.setPassword(password);
			}
			// getAbsoluteFile comes first so that a bare name such as a.zip still has a parent
			// directory; getParentFile on the relative name would be null.
			File dir = new File(zipPath).getAbsoluteFile().getParentFile();
			zip.extractAll(dir.getPath());
			List<File> files = new ArrayList<>();
			// Directory entries are skipped, and file names keep their inner paths, so entry
			// docs/x.pdf becomes dir/docs/x.pdf.
			for (Object header : zip.getFileHeaders()) {
				if (!((FileHeader) header).isDirectory()) {
					files.add(new File(dir, ((FileHeader) header).getFileName()));
				}
			}
			return files.toArray(new File[0]);
		} catch (ZipException e) {
			LOG.error("解压" + zipPath + "失败", e);
			return null;
		}
	}
}
