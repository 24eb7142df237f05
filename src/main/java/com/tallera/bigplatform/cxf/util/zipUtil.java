/*
 * Offers static helpers for moving files in and out of zip form and over HTTP. zip packs the
 * direct children of one directory into an archive on disk, and uses deleteFileZip to clear an old
 * archive of the same name first. uncompress decodes a Base64 string and hands the bytes to the
 * attachment operator under a fixed file name. decompress reads the first entry of an in-memory
 * zip as GBK text, and doPostMultipart sends a file plus text fields as a multipart POST. Most
 * failures are logged and turned into false or an empty string rather than thrown.
 */
package com.tallera.bigplatform.cxf.util;

import cn.hutool.core.codec.Base64Decoder;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class zipUtil {

	 private static final Logger LOG = LoggerFactory.getLogger(zipUtil.class);

	/**
	 * Looked up from the Spring context each time a zipUtil object is constructed; the static
	 * uncompress method fetches its own operator instead of reading this field.
	 */
	NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);

    /**
     * 文件删除
     *
     * @param url 文件路径
     */
    public static void deleteFileZip(String url) {
        File file = new File(url);
        // Only regular files are removed; a missing path or a directory is left alone, and the
        // boolean result of delete is not passed back to the caller.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     *
     * @description 批量压缩文件 souceFilePath:待压缩的文件路径 zipFilePath:压缩后存放路径
     *              fileName:压缩后文件的名称
     */

    public static boolean zip(String sourceFilePath, String zipFilePath,
            String fileName) {
    	// 待压缩目录路径
    	final String sourceFilePath1 = FilenameUtils.concat(sourceFilePath, fileName.trim());
    	// 压缩的文件路径
    	final String zipFilePath1 = FilenameUtils.concat(zipFilePath, (fileName.trim() + ".zip"));

        // fileName is trimmed for both paths, so sourceFilePath "/data" and fileName " a " give
        // the directory "/data/a" and the archive "/data/a.zip".
        File sourceFile = new File(sourceFilePath1);
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        byte[] bufs = null;
        // 判断sourceFilePath目录是否存在
        if (!sourceFile.exists()) {
            // Returning here happens before any output file is touched, so an existing archive
            // survives a missing source.
            LOG.error("待压缩的文件目录：" + sourceFilePath1 + "不存在.");
            return false;
        }
        try {
            File zipFile = new File(zipFilePath1);
            // 判断压缩文件是否已存在
            if (zipFile.exists()) {
                // 存在则先删除
                zipUtil.deleteFileZip(zipFilePath1);
                // The old archive was removed just above; this line only records that it had been
                // found.
                LOG.info(zipFilePath1 + "目录下存在名字为:" + fileName.trim() + ".zip"
                        + "打包文件.");
            }
            // 获取所有需要压缩的文件及目录
            File[] sourceFiles = sourceFile.listFiles();
            // listFiles returns null when the path is a plain file rather than a directory, so
            // that case also returns false here, as does an empty directory.
            if (null == sourceFiles || sourceFiles.length < 1) {
                LOG.error("待压缩的文件目录：" + sourceFilePath1 + "里面不存在文件，无需压缩.");
                return false;
            }
            fos = new FileOutputStream(zipFile);
            // zos.close at the end finishes the archive and closes the wrapped buffer and fos with
            // it.
            zos = new ZipOutputStream(new BufferedOutputStream(fos));
            bufs = new byte[1024 * 10];
            // Only direct children are added, each entry named by its bare file name; a
            // subdirectory makes FileInputStream throw FileNotFoundException, which the first
            // catch turns into false.
            for (File file : sourceFiles) {

                // 创建ZIP实体，并添加进压缩包
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zos.putNextEntry(zipEntry);
                // 读取待压缩的文件并写进压缩包里
                fis = new FileInputStream(file);
                bis = new BufferedInputStream(fis, 1024 * 10);
                int read = 0;
                // Copies in chunks of 1024 * 10 = 10240 bytes; passing read as the length writes
                // only the filled part of bufs for the last, shorter chunk.
                while ((read = bis.read(bufs, 0, 1024 * 10)) != -1) {
                    zos.write(bufs, 0, read);
                }
                // Each file's stream is closed once its bytes are copied; the next putNextEntry
                // closes the previous entry in the archive.
                bis.close();
            }
            // bis still refers to the last file's stream, already closed in the loop; closing a
            // BufferedInputStream twice has no further effect.
            if (null != bis)
                bis.close();
            if (null != zos)
                zos.close();
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before its parent IOException; all three handlers
            // log and return false.
            LOG.error("zip错误：" + e);
            return false;
        } catch (IOException e) {
            LOG.error("zip错误：" + e);
            return false;
        }catch (Exception e) {
            LOG.error("zip错误：" + e);
            return false;
        }
        // The method returns false when one of the catch blocks above ran, or when the source
        // directory is missing or empty.
        return true;
    }

    /**
     * 将Base64字符串解码后保存为指定目录下的test.zip
     * @param str Base64字符串
     * @param zipFilePath 存放目录
     * @return 空字符串；str为空时原样返回
     * @throws IOException
     */
    public static String uncompress(String str, String zipFilePath) throws IOException {
    	// 附件管理器
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		// 测试文件名为test.zip
    	final String zipFilePath1 = FilenameUtils.concat(zipFilePath, "test.zip");
        // Null or empty input is returned unchanged before any decoding or upload, so null comes
        // back as null and "" as "".
        if (str == null || str.length() == 0) {
            return str;
        }
        // 将base64转换为ByteArray
        byte[] fileByte = Base64Decoder.decode(str);
        // Every call stores under zipFilePath/test.zip, so all uploads through this method use the
        // same file name.
        InputStream sbs = new ByteArrayInputStream(fileByte);
        // 将ByteArray生成压缩包
        affixManager.upload(sbs, zipFilePath1);

        // Any non-empty input yields "", so the return value carries nothing from the upload.
        return "";
    }

    /**
     * 解压缩zip字节数组中的第一个条目，按GBK转为字符串
     * @param compressed
     * @return
     * @throws Exception
     */
    public static String decompress(byte[] compressed) throws Exception {
        // Null input returns null without opening any stream.
        if (compressed == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        ZipInputStream zin = null;
        String decompressed = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(compressed);
            zin = new ZipInputStream(in);
            // The returned entry is discarded; if the data holds no entry, read returns -1 at once
            // and the result is an empty string.
            zin.getNextEntry();
            byte[] buffer = new byte[1024];
            int offset = -1;
            // read returns -1 at the end of the current entry, not the end of the data, so later
            // entries are never read.
            while ((offset = zin.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            decompressed = out.toString("GBK");
        } catch (IOException e) {
            decompressed = null;
            throw new Exception("解压缩字符串数据出错", e);
        } finally {
            // Closing zin also closes in; closing the byte-array streams has no effect, so the
            // order here does not matter.
            if (zin != null) {
                zin.close();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return decompressed;
    }



    /**
     * post请求传输File 和 参数
     * @param url
     * @param param
     * @param path
     * @param fileName
     * @return
     * @throws Exception
     */
	public static String doPostMultipart(String url, Map<String, Object> param, String path, String fileName)
			throws Exception {
		// The JSON form of param is used only for the log line; the request sends each map entry
		// as its own text part.
		String postData = JSONUtil.stringify(param);
		LOG.info("请求接口地址：{}，请求内容：{}", url, postData);
		try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
			HttpPost post = new HttpPost(url);
			// The request is sent as HTTP/1.0 rather than the client's default version.
			post.setProtocolVersion(HttpVersion.HTTP_1_0);
			// path and fileName are joined with no separator, so "/tmp/" + "a.zip" gives
			// "/tmp/a.zip" while "/tmp" + "a.zip" gives "/tmpa.zip".
			FileBody file = new FileBody(new File(path + fileName));
			MultipartEntityBuilder multiEntity = MultipartEntityBuilder.create().addPart("file", file);
			for (Map.Entry<String, Object> entry : param.entrySet()) {
				// Each value is cast to String; any other type throws ClassCastException, which
				// the catch below turns into an empty result.
				multiEntity.addTextBody(entry.getKey(), (String) entry.getValue());
			}
			HttpEntity reqEntity = multiEntity.build();
			post.setEntity(reqEntity);
			HttpResponse httpResponse = httpClient.execute(post);
			// The response body is decoded as UTF-8 whatever charset the server declares.
			String resultString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			if(httpClient!=null){
				// The try-with-resources closes the client again when the block exits.
				httpClient.close();
			}
			LOG.info("接口返回的数据：{}", resultString);
			return resultString;
		} catch (Exception e) {
			// Connection errors, a missing file and cast failures all end here and fall through to
			// "", so callers cannot tell an error from an empty response.
			LOG.error("doPostMultipart错误：{}", e);
		}
		return "";
	}


}
