/*
 * Prepares certificate PDFs for an external seal-signing service and converts PDFs to and from
 * images, QR codes and base64 text. Settings come from the "sy_cdzm_sign" section of
 * ehb_interface.xml through getElement, which parses the file again on every call; five of them
 * are loaded once into static fields when the class initializes. The multipart path runs signPdf →
 * stampSeal: stampSeal fetches a random string with getRandom, derives a check code from it and
 * the salt, posts the file, and writes the returned signed PDF to disk; signPdf then
 * base64-encodes that file. A separate JSON path pairs getAuth, signed by getHash, with
 * signStampSeal.
 */
package com.tallera.bigplatform.cxf.util;

import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.xiaoleilu.hutool.convert.Convert;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.ibatis.io.Resources;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZdzmUtil {
	private static Logger LOG = LoggerFactory.getLogger(ZdzmUtil.class);

	/**
	 * These are read once at class load and are null when the section or element is missing, since
	 * getElement returns null then; later edits to the XML reach only the direct getElement calls
	 * in the methods below.
	 */
	private static final String BASE_URL = getElement("sy_cdzm_sign","BASE_URL");
	private static final String APPID = getElement("sy_cdzm_sign","appid");
	private static final String SALT = getElement("sy_cdzm_sign","salt");
	private static final String SEALCODE = getElement("sy_cdzm_sign","sealCode");
	private static final String FILETYPE = getElement("sy_cdzm_sign","fileType");
	
	/**
	 * 为PDF文档添加水印
	 * @param pdfFilePath  pdf路径
	 * @param waterImage   水印图片
	 * @return  输出文件路径
	 */
	public static String addPdfMark(String pdfFilePath,InputStream waterImage){
		// Everything from the last dot onward is replaced, e.g. "/d/a.pdf" becomes
		// "/d/a_mark.pdf". A path with no dot makes lastIndexOf return -1, and substring throws
		// here, outside the try.
		String outPdfFilePath=pdfFilePath.substring(0,pdfFilePath.lastIndexOf("."))+"_mark.pdf";
		LOG.info("水印图片：{}",waterImage.toString());
		try {  
			//1.创建一个PDF读取器    
			PdfReader reader = new PdfReader(pdfFilePath, "PDF".getBytes());  
			//2.创建一个新的PDF文档，为原文件添加水印  
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(outPdfFilePath));  
			// The whole image stream is read into memory once. The same Image is reused on every
			// page at a fixed absolute position of 120, 240 points from the lower-left corner.
			Image img = Image.getInstance(IOUtils.toByteArray(waterImage));  
			img.setAbsolutePosition(120, 240);    //设置水印的位置   
			//3.为所有页面设置水印  
			int pageCount = reader.getNumberOfPages();  
			// iText page numbers are 1-based, so the loop runs from 1 to pageCount inclusive.
			for (int i = 1; i<=pageCount; i++) {  
				// getOverContent draws above the existing page content, whatever the variable name
				// says.
				PdfContentByte under = stamp.getOverContent(i);    
				under.addImage(img);              
			}  
			//4.关闭PDF流  
			stamp.close();
			reader.close();
			LOG.info("PDF文档添加水印成功");
		} catch (Exception e) {  
			LOG.error("PDF文档添加水印失败",e);
		}  
		// The output path is returned whether or not stamping succeeded. A failure is only logged,
		// so the file at this path may be missing or partial.
		LOG.info("PDF文档添加水印成功，路径："+outPdfFilePath);
		return outPdfFilePath;
	}
	
	/**
	 * 把pdf文件转成png图片
	 * @param PdfFilePath  pdf全路径
	 * @return 图片的base64数据串，失败时为空串
	 */
	public static String pdf2Image(String PdfFilePath) {
		// Stays empty only when loading or rendering throws an IOException.
		String base64="";
		File file = new File(PdfFilePath);
		try(PDDocument pdDocument = PDDocument.load(file)) {
			PDFRenderer renderer = new PDFRenderer(pdDocument);
			// 多页PDF逐页渲染，纵向拼接成一张png图片
			try(ByteArrayOutputStream baos = new ByteArrayOutputStream()){
				List<BufferedImage> pages = new ArrayList<BufferedImage>();
				int width = 0;
				int height = 0;
				// The canvas width is the widest page and its height is the sum of all page
				// heights. For example, pages of 600x800 and 800x600 pixels give an 800x1400
				// canvas.
				for (int i = 0; i < pdDocument.getNumberOfPages(); i++) {
					BufferedImage image = renderer.renderImage(i);
					pages.add(image);
					width = Math.max(width, image.getWidth());
					height += image.getHeight();
				}
				// All pages are drawn one below another into a single image, so the base64
				// string holds exactly one PNG file.
				if (!pages.isEmpty()) {
					BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
					Graphics g = result.getGraphics();
					g.setColor(Color.white);
					// The white fill gives pages narrower than the widest one a white strip on
					// their right.
					g.fillRect(0, 0, width, height);
					int y = 0;
					for (BufferedImage page : pages) {
						g.drawImage(page, 0, y, null);
						y += page.getHeight();
					}
					g.dispose();
					ImageIO.write(result, "png", baos);
				}
				// A PDF with zero pages writes nothing, so the result is just the data-URI prefix
				// with no image data.
				byte[] bytes = baos.toByteArray();
				base64 = Base64Encoder.encode(bytes).trim();
				// Line breaks are stripped so the value can be used as a single-line data URI.
				base64 = base64.replaceAll("\n", "").replaceAll("\r", "");
				base64 = "data:image/jpg;base64," + base64;
			}
			LOG.info("PDF文档转PNG图片成功！");
		} catch (IOException e) {
			LOG.error("PDF文档转PNG图片失败",e);
		}
		return base64;
	}
	
	public static String getAuth() throws Exception {
		String getAuth_url = getElement("sy_cdzm_sign","getAuth_url");
		JSONObject jsonData = new JSONObject();
		String uuidStr  = UUID.randomUUID().toString();
		// The UUID loses its four dashes and leaves 32 hex characters, so orderId is "pdf-" plus
		// 32 characters.
		String uuid=uuidStr.replaceAll("\\-", "");
		String orderId="pdf-"+uuid; 
		String appid=getElement("sy_cdzm_sign","appid");
		String secret=getElement("sy_cdzm_sign","secret");
		String sign=ZdzmUtil.getHash(appid,secret);
		jsonData.put("orderId", orderId);
		jsonData.put("appId", appid);
		jsonData.put("sign", sign);
		// All three timeouts passed to HttpClientUtil.doPostJson are 300000 ms (five minutes). The
		// raw response text is returned unparsed, so the caller extracts the timestamp.
		String responseText = HttpClientUtil.doPostJson(getAuth_url,  
				jsonData.toJSONString(), 5*60*1000, 5*60*1000, 5*60*1000);
		LOG.info("取得授权时间戳返回值：{}",responseText);
		return responseText;
	}
	
	/**
	 * Posts the base64 file with one signing position to stampSeal_url. It returns the service
	 * response, or the unchanged input base64 when the response's "success" field is the string
	 * "false".
	 */
	public static String signStampSeal(String timeStamp,String orderId,String fileBase64) throws Exception{
		String stampSeal_url = getElement("sy_cdzm_sign","stampSeal_url");
		JSONObject jsonData   = new JSONObject();
		String title = "查档证明";
		String file = fileBase64;
		JSONArray array = new JSONArray();
		
		JSONObject json = new JSONObject();
		json.put("sealId", getElement("sy_cdzm_sign","sealId"));
		json.put("page", getElement("sy_cdzm_sign","page"));
		//1.坐标定位签章 2.关键字定位签章
		
		if(getElement("sy_cdzm_sign","text").isEmpty()) {
			json.put("positionType", 1);
			json.put("x", getElement("sy_cdzm_sign","cx"));
			json.put("y", getElement("sy_cdzm_sign","cy"));
		}else{
		    json.put("positionType", 2);
		    json.put("text", getElement("sy_cdzm_sign","text"));
		}
		array.add(json);
		jsonData.put("fileType", getElement("sy_cdzm_sign","fileType"));
		jsonData.put("orderId", orderId);
		jsonData.put("title", title);
		jsonData.put("file", file);
		// The same one-element array is serialized to a JSON string and sent under both
		// signatoriesList and signList.
		jsonData.put("signatoriesList", array.toJSONString());
		jsonData.put("signList", array.toJSONString());
		jsonData.put("timeStamp", timeStamp);
		
		LOG.info("签章请求：{}",jsonData.toString());
		String responseText = HttpClientUtil.doPostJson(stampSeal_url, jsonData.toJSONString(),  
				5*60*1000, 5*60*1000, 5*60*1000);
		LOG.info("签章返回值：{}",responseText);
		// If the field is absent, Convert.toStr yields "". Only the literal "false" counts as
		// failure; any other value returns the response text. A non-JSON response makes
		// parseObject throw to the caller.
		String success=Convert.toStr(JSONObject.parseObject(responseText).getString("success"),"");
		if("false".equals(success)) {
			LOG.info("orderId：{},自动签章失败，返回值：{}",orderId,responseText);
			return file;
		}
		return responseText;
	}
	
	public static String signPdf(String cdbh,String PdfFilePath,int pageCount) throws Exception {
		String isNeed = getElement("sy_cdzm_sign","isNeed");
		String base64 = "";
		// When isNeed is "1", the file is signed in place, because source and target are the same
		// path. The file is then encoded in either case.
		if("1".equals(isNeed)) {
			stampSeal(cdbh,PdfFilePath,PdfFilePath,FILETYPE,pageCount);
		}
		// stampSeal logs failures instead of throwing, so if signing failed this returns the
		// unsigned file's base64.
		base64 = PDFToBase64(new File(PdfFilePath));
		return base64;
	}
	
	/**
	 * 创建页面二维码图片
	 * @param code
	 * @throws IOException 
	 */
	public static void createEwm(String code,String outPath) throws IOException {
		// Builds a 200x200 QR barcode with no encoding hints.
		BarcodeQRCode pdf = new BarcodeQRCode(code, 200, 200, null);
		java.awt.Image pdfImg =pdf.createAwtImage(Color.black,Color.white);
		// createAwtImage returns a plain java.awt.Image, while ImageIO.write needs a
		// RenderedImage. It is therefore drawn onto an RGB BufferedImage over a white background.
		BufferedImage img=new BufferedImage(pdfImg.getWidth(null), pdfImg.getHeight(null),
				BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(pdfImg, 0, 0, Color.white,null);
		// outPath must have a parent directory. Missing directories are created before the PNG is
		// written.
		File folder = new File(outPath).getParentFile();
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File ewmFile=new File(outPath);
		try(FileOutputStream os = new FileOutputStream(ewmFile)){
			ImageIO.write(img, "PNG", os);
		}
	}
	
	/**
	 * 读取pdf文件并转成base64
	 * @param file
	 * @return
	 */
	public static String PDFToBase64(File file) {
    	// The whole file is read in 1 KB chunks into memory and encoded at once, so memory use
    	// grows with the PDF size.
    	try(FileInputStream fin = new FileInputStream(file);
    			BufferedInputStream bin = new BufferedInputStream(fin);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                BufferedOutputStream bout = new BufferedOutputStream(baos);){
            byte[] buffer = new byte[1024];
            int len = bin.read(buffer);
            while (len != -1) {
                bout.write(buffer, 0, len);
                len = bin.read(buffer);
            }
            // The flush pushes bytes still held in the BufferedOutputStream into baos; without it,
            // toByteArray could miss the tail of the file.
            bout.flush();
            byte[] bytes = baos.toByteArray();
            return Base64Encoder.encode(bytes).trim();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers such as signPdf see a
            // RuntimeException when the file cannot be read.
            throw ExceptionUtil.wrapRuntime(e);
        }
    }
	
	/**
	 * base64字符串转pdf文件
	 * @param base64Content  base64
	 * @param filePath     pdf全路径名称
	 */
	public static void base64StringToPdf(String base64Content, String filePath) {
		// The whole base64 text is decoded in memory before any file is touched.
		byte[] bytes = Base64Decoder.decode(base64Content);
		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(bytes);
        File file = new File(filePath);
        // filePath must include a parent directory. Missing directories are created first.
        File path = file.getParentFile();
        if (!path.exists()) {
            path.mkdirs();
        }
        try(BufferedInputStream bis = new BufferedInputStream(byteInputStream);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);) {
              byte data[] = new byte[1024];
              int read = bis.read(data);
              while (read != -1) {
                bos.write(data, 0, read);
                read = bis.read(data);
              }
              // The flush writes the last buffered chunk before the streams close.
              bos.flush();
        } catch (Exception e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
	}
	
	/******************************
	 * 功能：读取ehb_interface.xml配置文件属性值
	 * 路径：resources/ehb_interface.xml
	 */
	public static String getElement(String keyid,String attributeid){
		// Three distinct results are possible: null when the section or element is missing, ""
		// when its text is empty or the file fails to load (the failure is logged), otherwise the
		// text. Callers that call methods on the result need a non-null value.
		String value = "";
		try {
			// The XML is located and parsed again on every lookup; no parsed tree is kept.
			Element root = xmlInit();
			Element keyElement=root.element(keyid);
			if(keyElement==null){
				return null;
			}
			Element element = keyElement.element(attributeid);
			if(element==null){
				return null;
			}
			value = element.getText();
			if (StringUtil.isNullOrEmpty(value)) {
				return "";
			}
		} catch (Exception e) {
			LOG.error("ehb_interface.xml配置文件加载失败："+e.getMessage(), e);
		}
		return  value;
	}
	
	/**
	 * Loads ehb_interface.xml from the classpath through MyBatis Resources and parses it with
	 * dom4j. Any failure is wrapped in a checked Exception, which getElement catches and logs.
	 */
	protected static Element xmlInit() throws Exception {
		Element root = null;
		try{
			// 1. 读取resources/ehb_interface.xml文件
			InputStream is = Resources.getResourceAsStream("ehb_interface.xml");
			// 2. 新建SAXReader，SAXReader可以对xml文件进行解析
			SAXReader reader = new SAXReader();
			// 3. reader.read(is)读取xml文件并返回给Document对象
			Document document = reader.read(is);
			// 4. document.getRootElement()获取xml根元素
			root = document.getRootElement();
		} catch (Exception e) {
			throw new Exception(e);
		}
		return root;
	}
	
	/**
	 * hash加密方法
	 * @param appid
	 * @param secret
	 * @return
	 * @throws Exception
	 */
	public static String getHash(String appid,String secret) throws Exception {
		// Runs two SM3 rounds. The first hashes the appid bytes into 64 lowercase hex characters;
		// the second hashes that hex string followed by secret, and its hex form is returned.
		byte[] appidByte = null;
		try {
			appidByte = appid.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new Exception(e);
		}
		byte[] md = new byte[32];
		SM3Digest sm3 = new SM3Digest();
		sm3.update(appidByte, 0, appidByte.length);
		// In Bouncy Castle, doFinal resets the digest, so the same SM3Digest can start the second
		// round cleanly.
		sm3.doFinal(md, 0);
		StringBuilder sign1 = new StringBuilder();
		for (byte b : md) {
			// Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
			// "ffffffff". Single digits are zero-padded, e.g. 0x0a becomes "0a", which keeps each
			// digest at 64 characters.
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				sign1.append("0");
			}
			sign1.append(hex.toLowerCase());
		}
		byte[] secretAppid = null;
		byte[] ADAppid = new byte[32];
		try {
			secretAppid = (sign1.toString() + secret).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new Exception(e);
		}
		sm3.update(secretAppid, 0, secretAppid.length);
		sm3.doFinal(ADAppid, 0);
		StringBuilder sign = new StringBuilder();
		for (byte b : ADAppid) {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				sign.append("0");
			}
			sign.append(hex.toLowerCase());
		}
		return sign.toString();
	}
	
	/**
	 * 把pdf文件转成图片
	 * @param pdfFile pdf全路径
	 * @param outpath 生成图片的全路径
	 */
	public static void pdf2multiImage(String pdfFile, String outpath) {

		// Renders every page at 100 DPI and hands the list to yPic. An A4 page of 595x842 points
		// comes out at about 826x1169 pixels.
		try(InputStream is = new FileInputStream(pdfFile);
			PDDocument pdf = PDDocument.load(is)){
			PDFRenderer renderer = new PDFRenderer(pdf);
			int actSize = pdf.getNumberOfPages();
			List<BufferedImage> piclist = new ArrayList<BufferedImage>();
			for (int i = 0; i < actSize; i++) {
				BufferedImage image = renderer.renderImageWithDPI(i, 100);
				piclist.add(image);
			}
			yPic(piclist, outpath);
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 图片纵向拼接生成并保存至指定路径
	 * @param piclist 
	 * @param outPath 输出文件全路径
	 */
	public static void yPic(List<BufferedImage> piclist, String outPath){
		// A null or empty list is logged and nothing is written.
		if( piclist == null || piclist.isEmpty() ) {
			LOG.error("图片数组为空!");
			return;
		}
		try {
			int height = 0;// 总高度
			// Only the first image sets the width, and every image's pixels are read and written
			// with that width.
			int width = 0;// 宽度（取第一张图片）
			int _height = 0;// 临时的高度 , 或保存偏移高度
			int __height = 0; // 临时的高度，主要保存每个高度
			int picNum = piclist.size();// 图片的数量
			int[] heightArray = new int[picNum]; // 保存每个文件的高度
			BufferedImage buffer = null; // 保存图片流
			List<int[]> imgRGB = new ArrayList<int[]>(); // 保存所有的图片的RGB
			int[] _imgRGB; // 保存一张图片中的RGB数据
			for (int i = 0; i < picNum; i++) {
				buffer = piclist.get(i);
				buffer.flush();
				_height = buffer.getHeight();
				heightArray[i] = _height;
				if (i == 0)
					width = buffer.getWidth();// 图片宽度
				height += _height; // 图片高度
				LOG.info("正在合成图片,图片宽度:"+width+"----高度:"+_height+"----第"+i+"页");
				// Holds width times height ints per image, e.g. 826x1169 gives 965,594 ints, about
				// 3.9 MB per page. All of them stay in memory until the result is built.
				_imgRGB = new int[width * _height];// 从图片中读取RGB
				_imgRGB = buffer.getRGB(0, 0, width, _height, _imgRGB, 0, width);
				imgRGB.add(_imgRGB);
			}
			_height = 0; // 设置偏移高度为0
			// 生成新图片
			BufferedImage imageResult = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_555_RGB);
			for (int i = 0; i < picNum; i++) {
				__height = heightArray[i];
				// Each offset is the sum of the previous heights. Heights of 100, 200 and 150 give
				// offsets 0, 100 and 300.
				if (i != 0)
					_height += heightArray[i - 1]; // 计算偏移高度
				imageResult.setRGB(0, _height, width, __height, imgRGB.get(i), 0, width); // 写入流中
			}
			File outFile = new File(outPath);
			// The stacked image is written as JPEG. Any exception above is logged, not thrown, so
			// callers cannot tell whether the file was written.
			ImageIO.write(imageResult, "jpg", outFile);// 写图片
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}
	
	/**
	 * @Title: getImgStr
	 * @Description: 将本地图片转换成Base64字符串
	 * @parameter: @param imgFile 图片路径
	 * @return: String
	 */
	public static String getImgStr(String imgFile) {
		String base64="";
		
		InputStream in = null;
		byte[] data = null;
		// 读取图片字节数组
		try {
			in = new FileInputStream(imgFile);
			// in.available() is used as the file length, and a single read fills the array.
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
		}
		// 对字节数组Base64编码
		base64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(data));
		base64 = base64.replaceAll("\n", "").replaceAll("\r", "");
		// The same data-URI prefix as pdf2Image is added.
		base64 = "data:image/jpg;base64," + base64;
		return base64;
	}
	
	public static void stampSeal(String cdbh,String fromPath,String toPath,String fileType,int pageCount) throws Exception{
		// Builds a multipart request to the signing service and handles the result by HTTP status.
		// A 200 response body is the signed file written to toPath; a 700 response body is logged
		// as UTF-8 text; any other status is only logged.
		String url = BASE_URL+"/api/stampSeal";
		//商户订单号，字符串类型
		String orderId = UUID.randomUUID().toString().replaceAll("-", "");
		
		String title = cdbh+"查档证明";

		JSONArray array = new JSONArray();
		// For more than one page, a coordinate seal covers the pages given by getPageArr.
		if(pageCount>1) {
			JSONObject json = new JSONObject();
			json.put("sealCode", SEALCODE);
			json.put("page", getPageArr(pageCount));
			//1.坐标定位签章 2.关键字定位签章
			json.put("positionType", "1");
			json.put("x", getElement("sy_cdzm_sign","cx"));
			json.put("y", getElement("sy_cdzm_sign","cy"));
			array.add(json);
		}
		// A keyword-positioned seal with page "0" is always appended, so single-page files get
		// only this entry.
		JSONObject json = new JSONObject();
		json.put("sealCode", SEALCODE);
		json.put("page", "0");
		json.put("positionType", "2");
		json.put("text", getElement("sy_cdzm_sign","text"));
		array.add(json);
		//定义接口签章请求体JSON字符串
		String signList = array.toJSONString();
		//获取随机字符串randomN
		String randomN = getRandom();
		CloseableHttpClient httpClient = HttpClients.createDefault();
		try{
			HttpPost httpPost = new HttpPost(url);
			MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
			ContentType contentType = ContentType.create(ContentType.TEXT_PLAIN.getMimeType(),"UTF-8");
			multipartEntityBuilder.addTextBody("appid", APPID, contentType);
			multipartEntityBuilder.addTextBody("randomN", randomN, contentType);
			multipartEntityBuilder.addTextBody("checkCode",getCheckCode(randomN),contentType);
			multipartEntityBuilder.addTextBody("orderId",orderId,contentType);
			multipartEntityBuilder.addTextBody("title", title, contentType);
			multipartEntityBuilder.addTextBody("fileType", fileType, contentType);
			multipartEntityBuilder.addTextBody("signList", signList, contentType);
			// The file is read from fromPath while the request is sent, before the response is
			// written to toPath. This lets signPdf pass the same path for both.
			multipartEntityBuilder.addBinaryBody("file", new File(fromPath));
			multipartEntityBuilder.addTextBody("signType","0");
			httpPost.setEntity(multipartEntityBuilder.build());
			LOG.info("签章请求参数："+multipartEntityBuilder.toString());
			CloseableHttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode==200){
				LOG.info("查档证明：{},签名成功",cdbh);
				InputStream in = response.getEntity().getContent();
				FileOutputStream fileOutputStream = new FileOutputStream(toPath);
				copy(in,fileOutputStream);
				in.close();
				fileOutputStream.close();
			}else if(statusCode==700){
				LOG.error("查档证明：{},签名失败",cdbh);
				InputStream in = response.getEntity().getContent();
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				copy(in,byteArrayOutputStream);
				LOG.error("查档证明：{},签名失败",new String(byteArrayOutputStream.toByteArray(),"UTF-8"));
			}else{
				LOG.error("签章系统异常，statusCode = "+statusCode);
			}
		}catch (Exception e){
			LOG.error("调用签章系统签章失败："+e);
		}finally {
			// The client is closed even after failures; a close error is only logged.
			try {
				if(httpClient!=null) {
					httpClient.close();
				}
			} catch (IOException e) {
				LOG.error("调用签章系统签章失败："+e);
			}
		}
	}
	
	/**
	 * Describes the pages before the last one: 5 pages gives "1-4", 3 gives "1-2", and 2 gives
	 * "1". It is only called when pageCount is above 1.
	 */
	private static String getPageArr(int pageCount) {
		String page = "";
		if(pageCount>2) {
			page = "1-"+(pageCount-1);
		}else {
			page = "1";
		}
		return page;
	}
	/**
	 * 求取查询验证码，检索字符串+盐值，做sha256签名
	 * @param randomN
	 * @return
	 * @throws Exception 
	 */
	private static String getCheckCode(String randomN) throws Exception {
		//做sha256签名
		String code = Encrypt.encodeSHA256((randomN + SALT).getBytes("UTF-8"));
		// The string returned by Encrypt.encodeSHA256 for randomN + SALT is itself base64-encoded
		// from its UTF-8 bytes.
		return Base64.createBase64().encode(code.getBytes("UTF-8"));
	}
	
	private static void copy(InputStream in, OutputStream out) throws IOException {
		// 缓冲
		int len = -1;
		// Copies in 4 KB chunks until end of stream. Neither stream is closed here; callers close
		// them.
		byte[] buff = new byte[1024 * 4];

		while ((len = in.read(buff)) != -1) {
			out.write(buff, 0, len);
		}
	}
	
	/**
	 * 获取随机字符串randomN
	 * @return
	 * @throws Exception 
	 */
	private static String getRandom() throws Exception {
		// Posts {"appid": APPID} as JSON to /api/randomN and returns the "randomN" field of the
		// reply.
		String url = BASE_URL+"/api/randomN";
		JSONObject json=new JSONObject();
		json.put("appid", APPID);

		CloseableHttpClient httpClient = HttpClients.createDefault();
		try {
			HttpPost httpPost = new HttpPost(url);

			StringEntity entity = new StringEntity(json.toJSONString(), ContentType.APPLICATION_JSON);
			httpPost.setEntity(entity);
			CloseableHttpResponse response = httpClient.execute(httpPost);
			String resultString = EntityUtils.toString(response.getEntity(), "utf-8");
			JSONObject ret = JSON.parseObject(resultString);
			// Any non-zero "code" throws IllegalArgumentException carrying the whole reply, and
			// stampSeal does not catch it.
			if(ret.getInteger("code")!=0) {
				throw  new IllegalArgumentException("获取随机异常："+ret.toJSONString());
			}
			return ret.getString("randomN");
		} finally {
			// The client is closed even when the request or parsing throws.
			httpClient.close();
		}
	}
	
	/**
	 * 添加页码，返回PDF文件的总页数
	 * @param orgPdfPath 需要添加页码的PDF文件路径
	 * @param outputPdfPath 添加页码后的PDF输出文件路径
	 * @return PDF文件的总页数
	 */
	public static int addPageNum(String orgPdfPath, String outputPdfPath){
	    // Stays 0 when anything fails, since errors are logged and not rethrown.
	    int num = 0;
	    try (FileOutputStream fos = new FileOutputStream(outputPdfPath)) {
	      // A new A4 document is written. PageNumPdfPageEvent receives its page events while the
	      // source pages are copied in.
	      com.itextpdf.text.Document document = new com.itextpdf.text.Document(PageSize.A4);
	      PdfWriter writer = PdfWriter.getInstance(document, fos);
	      //页码
	      writer.setPageEvent(new PageNumPdfPageEvent());
	      document.open();
	      PdfContentByte pdfContent = writer.getDirectContent();
	      PdfReader reader = new PdfReader(orgPdfPath);
	      num = reader.getNumberOfPages();
	      LOG.info("PDF文件添加页码总页数：{}",num);
	      for (int i=1; i<=num; i++) {
	        document.newPage();
	        // Marking the page as non-empty makes the next newPage start a fresh page. Otherwise
	        // iText would skip a page that holds only direct content.
	        writer.setPageEmpty(false);
	        PdfImportedPage page = writer.getImportedPage(reader, i);
	        // Each source page is drawn at the origin without scaling.
	        pdfContent.addTemplate(page, 0, 0);
	      }
	      // Closing the document finishes the PDF output before the try-with-resources closes fos.
	      document.close();
	      reader.close();
	    }catch (Exception e) {
	      LOG.error("PDF文件添加页码出错：",e);
	    }
	    return  num;
	  }
}
