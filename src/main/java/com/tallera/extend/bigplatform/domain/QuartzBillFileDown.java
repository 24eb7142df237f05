/*
 * Downloads the bank reconciliation files for the date two days before today from an FTP server,
 * unzips them and logs their contents after a signature check. Each name in the remote /yyyy-MM-dd
 * directory that contains ".OK" gives the name of a zip file. That zip is downloaded into
 * CHANNEL_ZIP_PATH and unzipped with a password, and its first extracted file goes to fileParse.
 * fileParse treats line one as the signature and line two as the signed data. The FTP connection
 * is closed in finally whatever happens.
 */
package com.tallera.extend.bigplatform.domain;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.tallera.bigplatform.wxpay.constant.BocConstant;
import com.tallera.bigplatform.wxpay.utils.CompressUtil;
import com.tallera.bigplatform.wxpay.utils.FTPUtil;
import com.tallera.util.DESUtil;
import com.tallera.util.UtilMD5;
import com.tallera.util.UtilSHA1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.commons.net.ftp.FTPFile;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：对账文件下载
 */
public class QuartzBillFileDown implements Job {

	private static final Logger LOG = LoggerFactory.getLogger(QuartzBillFileDown.class);
	
	private static final String encoding = "UTF-8";

	@Override
	public void execute(JobExecutionContext content) throws JobExecutionException {
		LOG.info("当前日期：" + new Date());
		
		/*****************************获取信息*********************************/
		//默认下载两天前的数据
		DateTime dt = DateUtil.offset(new Date(),DateField.DAY_OF_YEAR,-2);
		String dtstr = dt.toString("yyyy-MM-dd");
		LOG.info("下载对账单的日期：" + dtstr);
		// The remote directory is '/' followed by the yyyy-MM-dd date.
		String path = '/'+dtstr;//存放文件的路径
		
		File fileDir = new File(BocConstant.CHANNEL_ZIP_PATH); // 主干目录
        if (!fileDir.exists()) { // 主干目录不存在
        	fileDir.mkdirs(); // 创建主干目录
        }
        /****************************查询对账文件***************************/
 		// 1. 建立ftp连接 
 		FTPUtil f = new FTPUtil(BocConstant.SERVER_IP, BocConstant.PORT, BocConstant.USER_NAME, BocConstant.PASSWORD);     
 		// open() is called here for the log and again below as the connection check.
 		LOG.info("连接状态" + f.open()); 
 		try {
	 		//判断是否连接成功  
 			if(f.open()) {
 				 // 2. 获得对账文件列表   
 				 FTPFile[] list = f.getFileList(path);
 				 for (FTPFile file: list) {   
 		             //获取对账文件名称
 		             String name= file.getName();
 		             if(name.contains(".OK")){
 		            	 //根据.OK文件生成对账文件名称
 		            	String str = name.substring(0, name.indexOf(".OK"));
 		            	String fileName = str+".zip";
 		            	LOG.info(fileName);
 		            	
 		            	//下载对账文件
 						boolean b = f.get(path + File.separator + fileName, BocConstant.CHANNEL_ZIP_PATH + File.separator +fileName);

 						if (b) {
 							LOG.info("下载文件" + fileName + "成功");
 							
 							//解析zip文件
 							File[] unzip = CompressUtil.unzip(BocConstant.CHANNEL_ZIP_PATH + File.separator +fileName, "ZIP_PASSWORD");
 							// Only the first extracted file is parsed, even if the zip holds more.
 							if (unzip != null && unzip.length > 0) {
 								LOG.info("解压文件：" + unzip[0]);
 								
 								//解析文件
 								LOG.info("打印文件" + unzip[0] + "内容start....");
 								// The path is rebuilt from CHANNEL_ZIP_PATH and the extracted
 								// file's name instead of using unzip[0]'s own path.
 								String filePath = BocConstant.CHANNEL_ZIP_PATH + File.separator +unzip[0].getName();
 								fileParse(filePath);
 								LOG.info("打印文件" + unzip[0] + "内容end....");
 							} else {
 								LOG.info("解析zip文件" + BocConstant.CHANNEL_ZIP_PATH + File.separator +fileName + "失败");
 							}
 						}
 		             }
 				 }
 			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			f.close();
		}
	}
	
	/**
	 * 解析文件
	 * @param fileName
	 */
	private static void fileParse(String fileName) {
		try {
			File file = new File(fileName);
			if (file.isFile() && file.exists()) { // 判断文件是否存在
				InputStreamReader read = new InputStreamReader(new FileInputStream(file), encoding);// 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				// i counts lines from 1 to tell the signature line and the signed line apart.
				int i = 1;
				String sign = "";
				while ((lineTxt = bufferedReader.readLine()) != null) {
					if (i == 1) {
						sign = lineTxt;// 第一行为签名
					}
					if (i == 2) {
						/**
						 * 获取签名数据，然后进行验签
						 */
						String reqdataDes = DESUtil.encryptDES(lineTxt, BocConstant.desKey);
						String reqdataMD5 = UtilMD5.crypt(reqdataDes);
					 	// Spaces in the signature become '+' before it is verified against the
					 	// TrustSltf.crt certificate.
					 	boolean flag=UtilSHA1.verifySign(reqdataMD5, sign.replaceAll(" ", "+"), BocConstant.certificate_path+"TrustSltf.crt");
					    if(!flag) {
					    	LOG.info("验签失败");
					    	// On failure reading stops before line two is logged, so nothing after
					    	// the signature is printed.
					    	break;//验证不通过不继续执行下去
					    }else {
					    	LOG.info("验签通过");
					    }
					}
					// The signature line is never logged; every line from the second on is logged
					// once its check has passed.
					if(i>1) {
						LOG.info(lineTxt);
					}
					i++;
				}
				// The reader is closed only when reading ends without an exception.
				read.close();
			} else {
				LOG.info("找不到指定的文件");
			}
		} catch (Exception e) {
			LOG.info("读取文件内容出错");
			e.printStackTrace();
		}
	}
}
