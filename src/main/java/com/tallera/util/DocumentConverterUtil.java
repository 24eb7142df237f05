/*
 * Runs external command-line converters and merges PDFs with PDFBox. The static initializer finds
 * the web application's tool folder from where this class was loaded, and the converter methods
 * build their executable paths from it. Both htmlToPdf overloads follow the same steps: URL-decode
 * the arguments, create the target's parent folder, require a .pdf extension, then run topdf.exe
 * from the htmltools folder and read its output streams on KanqConverterInterceptor threads.
 * mergePdf joins the .pdf files of one folder into a single file in that same folder.
 */
package com.tallera.util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.pdfbox.multipdf.PDFMergerUtility;

/**
 * <根据各地市该功能Util封装合集>
 */
public class DocumentConverterUtil {
	// A4纸宽度、高度
	public static int width = 210;
	public static int height = 297;
	private static String swftools;
	private static String htmltools;
	private static String tempPath;
	private static String xpdf;
	private static String xpdfChineseSimplified;
	static {
		// 获取项目绝对路径
		String activeXPath = DocumentConverterUtil.class.getResource("").getPath().replace("%20", " ");
		// Cuts from index 1, which drops the leading slash of a resource path such as
		// "/D:/app/WEB-INF/classes/", up to "WEB-INF". If "WEB-INF" is absent, indexOf gives -1,
		// substring throws, and class initialization fails.
		activeXPath = activeXPath.substring(1, activeXPath.indexOf("WEB-INF"));
		activeXPath = activeXPath + "ActiveX\\tools";
		swftools = activeXPath + "\\swftools\\";
		htmltools = activeXPath + "\\htmltools\\";
		xpdf=activeXPath + "\\xpdf";
		xpdfChineseSimplified=xpdf+"/chinese-simplified";
	}

	/**
	 * 获取文件的扩展名
	 * 
	 * @param f 文件
	 * @return String 文件扩展名
	 */
	private static String getFileExtension(File f) {
		if (f.isDirectory()) {
			return "";
		}
		String fileName = f.getName();
		int i = fileName.lastIndexOf(".");
		// "report.pdf" gives "pdf". ".pdf" (dot at index 0), "report." (dot last) and a name with
		// no dot all give "".
		return i < 1 || i == (fileName.length() - 1) ? "" : fileName.substring(i + 1);
	}

	/**
	 * <HTML转PDF>
	 * 
	 * @param frame
	 *            要转换的网页地址
	 * @param file
	 *            网页转换成pdf文件 覆盖式保存不会提示是否覆盖
	 * @return 转换成功返回true,失败false
	 */
	public static boolean htmlToPdf(String frame, String file, Double width, Double height) {
		boolean flag = true;
		try {
			frame = URLDecoder.decode(frame, "utf-8");
			file = URLDecoder.decode(file, "utf-8");
		} catch (UnsupportedEncodingException e) {
			flag = false;
		}
		// 解码失败，返回false
		if (!flag) {
			return false;
		}
		// 若存储路径不存在，则建立路径
		File f = new File(file);
		File parent = f.getParentFile();// 获取file的保存路径
		// The decoded path must include a directory part, because getParentFile is dereferenced
		// here.
		if (!parent.exists()) {// 判断路径是否存在，不存在就创建路径
			flag = parent.mkdirs();// 创建路径
		}
		// 路径创建失败，返回false
		if (!flag) {
			return false;
		}
		// 文件格式判断
		String extension = getFileExtension(f);
		// This check runs after the folders may already have been created, so a rejected name can
		// still leave new folders behind.
		if (!extension.equalsIgnoreCase("pdf")) {
			return false;
		}
		// 拼接转换命令
		StringBuffer sb = new StringBuffer();
		sb.append(htmltools);
		sb.append("topdf.exe ");
		// width and height are Double, so they render as "210.0", not "210".
		sb.append(" --page-width " + width + " --page-height " + height + " ");
		sb.append(frame);
		sb.append(" ");
		sb.append(file);
		System.out.println(sb.toString() + "_syt_ 执行命令");
		// The array form passes each argument separately, so spaces in the paths are not split.
		// The StringBuffer above only feeds the log line.
		String[] command = new String[] { htmltools + "topdf.exe", "--page-width", String.valueOf(width),
				"--page-height", String.valueOf(height), frame, file };
		// 执行转换命令
		try {
			// 执行转换命令
			Process process = Runtime.getRuntime().exec(command);
			// 读取错误流与输出流
			KanqConverterInterceptor error = new KanqConverterInterceptor(process.getErrorStream());
			KanqConverterInterceptor output = new KanqConverterInterceptor(process.getInputStream());
			// Both readers start before waitFor, so the child's output is consumed while it runs
			// rather than filling an unread pipe.
			error.start();
			output.start();
			// 等待转换完成
			if (process.waitFor() != 0) {
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
		}
		// True means the tool ran to completion and exited with code zero.
		return flag;
	}

	/**
	 * <HTML转PDF>
	 * 
	 * @param frame
	 *            要转换的网页地址
	 * @param file
	 *            网页转换成pdf文件 覆盖式保存不会提示是否覆盖
	 * @return 转换成功返回true,失败false
	 */
	public static boolean htmlToPdf(String frame, String file) {
		boolean flag = true;
		try {
			frame = URLDecoder.decode(frame, "utf-8");
			file = URLDecoder.decode(file, "utf-8");
		} catch (UnsupportedEncodingException e) {
			flag = false;
		}
		// 解码失败，返回false
		if (!flag) {
			return false;
		}
		// 若存储路径不存在，则建立路径
		File f = new File(file);
		File parent = f.getParentFile();// 获取file的保存路径
		if (!parent.exists()) {// 判断路径是否存在，不存在就创建路径
			flag = parent.mkdirs();// 创建路径
		}
		// 路径创建失败，返回false
		if (!flag) {
			return false;
		}
		// 文件格式判断
		String extension = getFileExtension(f);
		if (!extension.equalsIgnoreCase("pdf")) {
			return false;
		}
		// 拼接转换命令
		StringBuffer sb = new StringBuffer();
		sb.append(htmltools);
		sb.append("topdf.exe ");
		sb.append(frame);
		sb.append(" ");
		sb.append(file);
		System.out.println(sb.toString() + "_syt_ 执行命令");
		String[] command = new String[] { htmltools + "topdf.exe", frame, file };
		// 执行转换命令
		try {
			// 执行转换命令
			Process process = Runtime.getRuntime().exec(command);
			// 读取错误流与输出流
			KanqConverterInterceptor error = new KanqConverterInterceptor(process.getErrorStream());
			KanqConverterInterceptor output = new KanqConverterInterceptor(process.getInputStream());
			error.start();
			output.start();
			// 等待转换完成
			process.waitFor();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * <多个pdf合并为单个pdf>
	 * 
	 * @param frame
	 *            源文件地址
	 * @param file
	 *            生成的文件地址
	 * @return flag true/false
	 */
	public static boolean mergePdf(String frame, String file) {
		try {
			frame = URLDecoder.decode(frame, "utf-8");
			file = URLDecoder.decode(file, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		PDFMergerUtility mergePdf = new PDFMergerUtility();
		File folder = new File(frame);
		String[] filesInFolder = null;
		if (folder.isDirectory()) {
			// list() returns bare names, which is why full paths are rebuilt with File.separator
			// below.
			filesInFolder = folder.list();
		} else {
			return false;
		}
		try {
		// 文件过滤
		for (int i = 0; i < filesInFolder.length; i++) {
			// The suffix match is case-sensitive, so "a.PDF" is skipped. Pages follow the order of
			// folder.list(), which is not guaranteed.
			if (filesInFolder[i].endsWith(".pdf")) {
				System.out.println(frame + File.separator + filesInFolder[i]);
				mergePdf.addSource(frame + File.separator + filesInFolder[i]);
			}
		}
			// The result is written into the source folder. Its name ends in ".pdf", so a later
			// run on the same folder picks it up as a source.
			mergePdf.setDestinationFileName(frame + File.separator + "confirmationSlip.pdf");
			mergePdf.mergeDocuments();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e);
			return false;
		}
		return true;
	}
}
