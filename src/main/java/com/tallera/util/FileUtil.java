/*
 * File helpers that look up directory keys in a properties file loaded once from the classpath,
 * then copy, rename, delete, make thumbnails of or check files in those folders. The class also
 * downloads a file over HTTP and prints a text file. Most methods catch I/O exceptions, print the
 * stack trace and return a status string, "success" or "0" in the normal case and Chinese messages
 * otherwise, so callers compare strings instead of catching exceptions. Each method that reads
 * fileconfig calls getConfig first. delFolder and delAllFile call each other to empty and remove
 * nested directories.
 */
package com.tallera.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * <p>文件操作工具类：删除文件夹、文件，复制文件，文件改名，文件下载</p>
 */
public class FileUtil {
	
	/**
	 * getConfig fills this lazily from bmecp_market.properties, and the class then keeps it; it
	 * maps directory key names to folder paths.
	 */
	private static Properties fileconfig = null;
	
	/**
	 * <p>复制文件，成功后删除源文件</p>
	 */
	public static String copyFile(String srcDirName,String srcFileName,String destDirName,String destFileName){
		// If an I/O exception is caught, msg keeps this initial value.
		String msg = "";
		try {
			getConfig();
			// Both directory arguments are property keys, not paths. An unknown key gives null,
			// and File with a null parent resolves the child name alone.
			String srcFolderPath=fileconfig.getProperty(srcDirName);
			String destFolderPath=fileconfig.getProperty(destDirName);
			
			File srcFile = new File(srcFolderPath, srcFileName);
			File destFile = new File(destFolderPath, destFileName);
			File destFolder=new File(destFolderPath);
			
			if(!srcFile.exists()) {
				msg="文件不存在，请重试！";
			} else {
				// The destination folder is not created here; if it is missing, the error message
				// is returned and nothing is copied.
				if(!destFolder.exists()) {
					msg="系统异常，请直接与系统管理员联系！";
				} else {
					BufferedInputStream bin = new BufferedInputStream(new FileInputStream(srcFile));
					BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(destFile));
					
					int b = 0;
					// One byte is read per call, and the buffered streams keep this from reaching
					// the disk byte by byte.
					while((b = bin.read()) != -1){
						bout.write(b);
					}
			      
			        bout.flush();
			        bin.close();
			        bout.close();
			        msg="success";
			        // The source is deleted only after the copy has finished and both streams are
			        // closed. It receives the key rather than the path, so it resolves the same
			        // folder.
			        delFiles(srcDirName,null,srcFileName);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * <p>复制文件,目标路径传路径</p>
	 */
	public static String copyFile1(String srcDirName,String srcFileName,String destDirName,String destFileName){
		String msg = "";
		try {
			getConfig();
			String srcFolderPath=fileconfig.getProperty(srcDirName);
			// Unlike copyFile, the destination is a literal folder path rather than a property
			// key, and the source file is kept.
			String destFolderPath=destDirName;
			
			File srcFile = new File(srcFolderPath, srcFileName);
			File destFile = new File(destFolderPath, destFileName);
			File destFolder=new File(destFolderPath);
			
			if(!srcFile.exists()) {
				msg="文件不存在，请重试！";
			} else {
				if(!destFolder.exists()) {
					msg="系统异常，请直接与系统管理员联系！";
				} else {
					BufferedInputStream bin = new BufferedInputStream(new FileInputStream(srcFile));
					BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(destFile));
					
					int b = 0;
					while((b = bin.read()) != -1){
						bout.write(b);
					}
			      
			        bout.flush();
			        bin.close();
			        bout.close();
			        msg="success";
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * <p>文件改名</p>
	 * @param destFileName 格式：新文件名.后缀
	 */
	public static String renameFile(String dirParamsName,String srcFileName,String destFileName){
		String msg = "";
		try {
			getConfig();
			String folderPath = fileconfig.getProperty(dirParamsName);
			File srcFile=new File(folderPath, srcFileName);
			File srcFolder=new File(folderPath);
			// The destination stays in the same folder, so this only renames the file and never
			// moves it.
			File destFile =new File(folderPath, destFileName);
			
			if(!srcFile.exists()) {
				msg="文件不存在，请重试！";
			} else {
				if(!srcFolder.exists()) {
					msg="系统异常，请直接与系统管理员联系！";
				} else {
					// A failed rename reports the system error message instead of "success".
					if (srcFile.renameTo(destFile)) {
						msg="success";
					} else {
						msg="系统异常，请直接与系统管理员联系！";
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * <p>删除文件夹</p>
	 */
	public static String delFolder(String dirParamsName,String dirPath){
		try {
			// Exactly one of key or literal path must be given. If both are null or both are set,
			// the method returns "success" and deletes nothing.
			if((dirParamsName==null&&dirPath==null)||(dirParamsName!=null&&dirPath!=null)) {
				return "success";
			} else {
				String folderPath="";
				if (dirParamsName!=null) {
					getConfig();
					folderPath=fileconfig.getProperty(dirParamsName);
				}
				if (dirPath!=null) {
					folderPath=dirPath;
				}
				File folder=new File(folderPath);
				if(!folder.exists()) {
					return "文件夹不存在，请重试！";
				} else {
					if (!folder.isDirectory()) {
						return "不是文件夹，不能删除，请重试！";
					} else {
						// The contents are removed first because File.delete cannot remove a
						// non-empty directory. The method returns "success" whether or not
						// folder.delete succeeds.
						String msg=delAllFile(null,folderPath);
			            if("success".equals(msg)){
			                folder.delete();
			            }
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "系统异常，请重试！";
		}
		
		return "success";
	}
	
	/**
	 * <p>删除指定文件夹下所有文件</p>
	 */
	public static String delAllFile(String dirParamsName,String dirPath) {
		// Same exactly-one rule as delFolder: both null or both set returns "success" and does
		// nothing.
		if((dirParamsName==null&&dirPath==null)||(dirParamsName!=null&&dirPath!=null)) {
			return "success";
		}
		
		try {
			String folderPath="";
			if (dirParamsName!=null) {
				getConfig();
				folderPath=fileconfig.getProperty(dirParamsName);
			}
			if (dirPath!=null) {
				folderPath=dirPath;
			}
			File folder=new File(folderPath);
			if(!folder.exists()) {
				return "文件夹不存在，请重试！";
			} else {
				if (!folder.isDirectory()) {
					return "不是文件夹，不能删除，请重试！";
				} else {
					// list() gives bare names, so each is joined to folderPath, with a separator
					// added only when one is missing: "/data" plus "a.txt" becomes "/data/a.txt".
					String[] tempList = folder.list();
		            File temp = null;
		            String tempPath="";
		            
		            for (int i = 0; i < tempList.length; i++) {
		                if (folderPath.endsWith(File.separator)) {
		                    tempPath = folderPath + tempList[i];
		                } else {
		                    tempPath = folderPath + File.separator + tempList[i];
		                }
		                temp = new File(tempPath);
		                if (temp.isFile()) {
		                    temp.delete();
		                }
		                if (temp.isDirectory()) {
		                    // For a subdirectory, this recursion empties it, then delFolder
		                    // removes it by its literal path. delFolder calls delAllFile again,
		                    // and that second pass finds the folder already empty.
		                    String msg=delAllFile(null,tempPath);//先删除文件夹里面的文件
		                    if("success".equals(msg)) {
		                    	delFolder(null,tempPath);//再删除空文件夹
		                    }
		                }
		            }
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// "success" is also returned after a caught exception and whatever the individual delete
		// calls returned.
		return "success";
	}
	
	/**
	 * <p>删除指定文件夹下二级文件</p>
	 * @param fileName 文件名
	 */
	public static String delFiles(String dirParamsName,String dirPath,String fileName) {
		// Same exactly-one rule as delAllFile.
		if((dirParamsName==null&&dirPath==null)||(dirParamsName!=null&&dirPath!=null)) {
			return "success";
		}
		
		try {
			String folderPath="";
			if (dirParamsName!=null) {
				getConfig();
				folderPath=fileconfig.getProperty(dirParamsName);
			}
			if (dirPath!=null) {
				folderPath=dirPath;
			}
			File folder=new File(folderPath);
			if(!folder.exists()) {
				return "文件夹不存在，请重试！";
			} else {
				if (!folder.isDirectory()) {
					return "不是文件夹，不能删除，请重试！";
				} else {
					// Only a plain file directly inside the folder is deleted; a directory with
					// that name is left in place.
					File file = new File(folderPath, fileName);
					if (file.isFile()) {
	                    file.delete();
	                }
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "success";
	}
	
	/**
	 * The properties load only once and later calls reuse them. If the resource is absent, the
	 * stream is null and load throws NullPointerException.
	 */
	private static void getConfig() throws FileNotFoundException, IOException{
		if (fileconfig == null) {
			InputStream in =Thread.currentThread().getContextClassLoader().getResourceAsStream("bmecp_market.properties");
			fileconfig = new Properties();
			fileconfig.load(in);
			in.close();
		}
	}
	
	public static void getSmallimageFile(String RealFilePath,String RealFileName) {
		try {
			getConfig();
			// RealFilePath is a property key that resolves to the folder.
			String filePath=fileconfig.getProperty(RealFilePath);
			File _file = new File(filePath+"/"+RealFileName);
			Image src = javax.imageio.ImageIO.read(_file);
			// The image is always scaled to 85x85 whatever its aspect ratio, and drawn as RGB with
			// no alpha.
			BufferedImage tag = new BufferedImage(85, 85,BufferedImage.TYPE_INT_RGB);
			
			tag.getGraphics().drawImage(src, 0, 0, 85, 85, null);// 绘制缩小后的图
			// The thumbnail goes in the same folder with "small" prefixed to the name, so
			// photo.png becomes smallphoto.png. It is written in the format named by the
			// extension.
			String fullFile=filePath+File.separator+"small"+RealFileName;
			String formatName = fullFile.substring(fullFile.lastIndexOf(".") + 1);
			ImageIO.write(tag, formatName, new File(fullFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String checkFile(String RealFilePath, String RealFileName) {
		try {
			getConfig();
			// 46 is the character '.'; a name without one gives index -1 and no extension.
			int index = RealFileName.lastIndexOf(46);
			String temp = index < 0 ? "" : RealFileName.substring(index).toLowerCase();
		    // Any extension other than these five image types deletes the file and returns "1"; a
		    // name with no dot is rejected as well.
		    if (!temp.equals(".jpg")&&!temp.equals(".png")&&!temp.equals(".jpeg")&&!temp.equals(".gif")&&!temp.equals(".bmp")) {
		    	FileUtil.delFiles(RealFilePath,null,RealFileName);// 删除文件
		    	return "1";
			}
		    File _file = new File(fileconfig.getProperty(RealFilePath) + "/" + RealFileName);
		    // The limit is 300 KB using integer division: 307200 bytes gives 307200/1024/300 = 1,
		    // which is rejected with "2", while 307199 bytes gives 299, then 0, which is accepted.
		    if ((_file.length() / 1024 / 300) > 0) {//file.length()的单位为B,1024B=1kb;1024Kb=1Mb
		    	FileUtil.delFiles(RealFilePath,null,RealFileName);// 删除文件
		    	return "2";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// "0" means the file passed both checks, or that an I/O exception was caught.
		return "0";
	}
	
	/**
	 * <p>文件下载</p>
	 * @param url 远程文件路径
	 * @param dst 本地文件路径
	 */
	public static void downLoad(String url, String dst) {
        try {
            // Each call creates a new client and sends one GET to the given URL.
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            InputStream in = entity.getContent();
            long length = entity.getContentLength();
            // An empty body aborts without writing; an unknown length (-1, e.g. chunked
            // responses) is still downloaded.
            if (length == 0) {
                System.out.println("下载文件不存在！");
                return;
            }
            OutputStream out = new FileOutputStream(new File(dst));
            // Data is copied in chunks of up to 1 MB. FileOutputStream overwrites any existing
            // file at dst, and its parent folder must already exist.
            byte[] data = new byte[1024*1024];
            int index = 0;
            while ((index = in.read(data)) != -1) {
                out.write(data, 0, index);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	
	/**
	 * <p>逐行打印txt文件的内容，读取后删除该文件</p>
	 * @param filePath 想要读取的文件路径
	 */
	public static void readTxtFile(String filePath){//filePath为文件的绝对路径
	    try {
	    	  String encoding="UTF-8";
	          File file=new File(filePath);
	          if(file.isFile() && file.exists()){ //判断文件是否存在
	              InputStreamReader read = new InputStreamReader(new FileInputStream(file),encoding);//考虑到编码格式
	             BufferedReader bufferedReader = new BufferedReader(read);
	         	String lineTxt = null;
	             // Lines are decoded as UTF-8 and printed to standard output. The file is deleted
	             // only after a complete read, so an exception leaves it in place.
	             while((lineTxt = bufferedReader.readLine()) != null){
	                  System.out.println(lineTxt);
	             }
	             read.close();
	             file.delete();
	         }else{
	             System.out.println("找不到指定的文件");
	        }
	    } catch (Exception e) {
	         System.out.println("读取文件内容出错");
	         e.printStackTrace();
	     }
	}
	
	/**
	 * <p>路径末尾没有分隔符时加上分隔符</p>
	 */
	public static String addUrlDiagonal(String url){
		// Null passes through unchanged. The separator is the platform one, so on Unix "/tmp"
		// becomes "/tmp/" and "/tmp/" is kept as it is.
		if (url!=null&&!url.endsWith(File.separator)) {
			url=url+File.separator;
		}
		return url;
	}
	
	/**
	 * <p>测试方法</p>
	 */
	public static void main(String[] args) {
		// Both keys must exist in the properties file, and on success the source test.gif is
		// removed.
		String flag=copyFile("ProductSrcDir","test.gif","ProductDestDir","test.gif");
		System.out.println(flag);
	}
}
