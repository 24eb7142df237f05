/*
 * Turns a window's morning and afternoon opening hours into bookable time slots, each with a share
 * of the booking capacity. It also holds static helpers that check slot times against the clock,
 * look up booked counts, build QR code images and read files as Base64. Times travel as "HH:mm"
 * strings, are turned into minutes since midnight for arithmetic, and are turned back into strings
 * for slot labels. The instance methods all read the Windows object given to the constructor; the
 * static helpers share no state.
 */
package com.tallera.bigplatform.cxf.service.handler;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.entity.wwsb.Windows;
import com.tallera.util.DateUtil;
import com.tallera.util.SpringBeanFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class ResTimeDistribution {
	public static final Logger LOG = LoggerFactory.getLogger(ResTimeDistribution.class);
	/**
	 * Schedule source for every instance method; it is read on each call, so changes to it show up
	 * in later results.
	 */
	public Windows windows;
    // 分隔符号
    public static final String SEPARATOR = "-";
    public static final String SPACE = " ";
    //字符编码
    public static final String CHARSET = "utf-8";
    //图片格式
    public static final String FORMAT_NAME = "JPG";
    // 二维码尺寸
    public static final int QRCODE_SIZE = 300;
 // LOGO宽度
    public static final int WIDTH = 60;
    // LOGO高度
    public static final int HEIGHT = 60;

	
	
	public ResTimeDistribution(Windows windows) {
		super();
		this.windows = windows;
	}


	
	/**
	 * Parses "HH:mm" into minutes since midnight, e.g. "09:30" gives 9*60+30 = 570; input without
	 * a colon makes hm[1] throw ArrayIndexOutOfBoundsException.
	 */
	public static int convertToMinute(String time) {
		String[] hm = time.split(":");
		return Convert.toInt(hm[0])*60+Convert.toInt(hm[1]);
	}
	
	/**
	 * Inverse of convertToMinute with zero padding: 570 gives hours 9 and minutes 30, so "09:30";
	 * values of 1440 and above are not wrapped, so 1440 gives "24:00".
	 */
	public static String convertToTimeStr(int minute) {
		int hours = minute / 60;
		int minutes = minute % 60;
		String newHours = hours<10 ? "0".concat(Convert.toStr(hours)): Convert.toStr(hours);
		String newMin = minutes<10 ? "0".concat(Convert.toStr(minutes)): Convert.toStr(minutes);
		return newHours.concat(":").concat(newMin);
	}

	/**
	 * Length in minutes between two "HH:mm" times; negative when the end is earlier than the
	 * start.
	 */
	public int timeSubtraction(String stTime,String edTime) {
		return convertToMinute(edTime) - convertToMinute(stTime);
	}
	
	public int getAmTimeSubtraction() {
		return timeSubtraction(windows.getSWKS(), windows.getSWJS());
	}
	
	public int getPmTimeSubtraction() {
		return timeSubtraction(windows.getXWKS(), windows.getXWJS());
	}
	
	
	/**
	 * Morning slots begin at the morning start time and span the morning length, using the morning
	 * slot unit and capacity, with isAm set to true.
	 */
	public List<Map<String,Object>> amTimePeriodStr()
	{
		int amStartMinute = convertToMinute(windows.getSWKS());//开始时间
		return  periodCollection(amStartMinute, getAmTimeSubtraction(), windows.getSWSJFD(), windows.getSWYYSL(),true);	
	}
	
	/**
	 * Same as the morning version but built from the afternoon fields, with isAm false.
	 */
	public List<Map<String,Object>> pmTimePeriodStr()
	{
		int pmStartMinute = convertToMinute(windows.getXWKS());//开始时间
		return periodCollection(pmStartMinute, getPmTimeSubtraction(), windows.getXWSJFD(), windows.getXWYYSL(),false);
	
	}
	
	/**
	 * 预约时段集合
	 * @param minute：分钟计：起始分钟
	 * @param period：时间段长度
	 * @param unit：预约时间分段单位
	 * @param zrc:可预约人数
	 * @return List<Map>：每个时间段的描述和对应可约人数
	 */
	private List<Map<String,Object>> periodCollection(int minute,int period,int unit,int zrc,boolean sd) {
		// A unit of 1 makes the whole span one slot. Example: start 540 (09:00), period 150, unit
		// 60 gives in 60, takeOver 30 and segments (150-30)/60+1 = 3, so 09:00-10:00, 10:00-11:00
		// and a short 11:00-11:30. A resolved length of 0 throws ArithmeticException at the
		// modulo.
		int in = unit == 1 ? period : unit;
		int takeOver = period % in;
		boolean divisibleBy = takeOver == 0;//是否能整除
		//段数
		int segments = divisibleBy ? period/in : (period - takeOver) / in + 1;
		List<Map<String,Object>> periods = new ArrayList<Map<String,Object>>();
		for(int i=0;i<segments;i++) {
			// Capacity is split across the slots rather than given to each slot, so the totals of
			// all slots add up to zrc.
			int unitTimes = getTimesWithinPeriod(zrc,segments,i);//时间段对应预约数
			int start = 0,end = 0;
			start = minute + in * i;
			// Only the last slot of a span that doesn't divide evenly is shortened to the leftover
			// minutes.
			if(i==segments-1 && !divisibleBy) {
				end = minute + in * i + takeOver;
			} else {
				end = minute + in * i + in;
			}
			String tm = convertToTimeStr(start)+"-"+convertToTimeStr(end);
			//时间段信息：时间描述和可预约人数
			Map<String,Object> map = MapUtil.<String, Object>builder().put("period", tm).put("isAm", sd).put("total", unitTimes).build();
			periods.add(map);
		}
		return periods;
	}
	
	/**
	 * 全天时间分布集合
	 * @return 上午和下午list合集
	 */
	public List<Map<String,Object>> getAllDayPeriod(){
		// The morning list is a new ArrayList, so the afternoon slots are appended to it in place
		// and the morning slots stay first.
		List<Map<String,Object>> apList = amTimePeriodStr();
		apList.addAll(pmTimePeriodStr());
		return apList;
	}
	
	/**
	 * 判断当前时间是否可预约当前时间段
	 * @param periodRange 时间段：09:30-10:00
	 * @param dateStr
	 * @return true：能预约， false：不能预约
	 * @throws ParseException 
	 */
	public static boolean canResWithinPeriod(String periodRange,String dateStr) throws ParseException {
    	// True only when the current time is strictly before the slot start on the given
    	// yyyy-MM-dd date; the slot end is ignored.
    	List<String> timeList = splitTimePeriod(periodRange);
        Date now=new Date();
        Date startTime = DateUtil.strForDate(dateStr+SPACE+timeList.get(0),"yyyy-MM-dd HH:mm");
        return now.before(startTime) ? true : false;
    }		
	
	/**
	 * 判断时间段是否已失效
	 * @param dateStr
	 * @param period
	 * @return
	 */
	public static boolean skipPeriod(String dateStr,String period) {
		List<String> periodArray = splitTimePeriod(period);
		Date dt = new Date();
		Date resDate = null;
		// Compares the date strings as text, so dateStr must use the same yyyy-MM-dd form to match
		// today; any other date, past or future, returns false.
		int compareResult = dateStr.compareTo(DateUtil.dateForString(dt, "yyyy-MM-dd"));
		if(compareResult != 0) {//不是当天
			return false;
		}
		//当天，判断时间段是否超时
		resDate = DateUtil.strForDate(dateStr+" "+periodArray.get(0), "yyyy-MM-dd HH:mm");
	   	// On today's date a slot counts as expired once its start time has passed.
	   	return resDate.before(dt)?true:false;
    }
	
	/**
	 * 时间段分离：09:00-12:00
	 * @param periodRange
	 * @return
	 */
	public static List<String> splitTimePeriod(String periodRange) {
		// "09:30-10:00" gives ["09:30", "10:00"]; the list from Arrays.asList has a fixed size.
		return Arrays.asList(periodRange.split(SEPARATOR));
	}
	/**
	 * Shares total over box parts as evenly as possible and gives the remainder to the lowest
	 * indexes: total 10 and box 3 give average 3 and remainder 1, so index 0 gets 4 and indexes 1
	 * and 2 get 3. A box of 0 throws ArithmeticException.
	 */
	public int getTimesWithinPeriod(int total,int box,int index) {
		int average = total/box;//平均
		return  (index<total%box) ? average+1 : average;
	}
	
	/**
	 * Copies a String-valued map into a new Object-valued map; a null input gives an empty map.
	 */
	public static Map<String, Object> convertMap(Map<String, String> filterMap) {
		 Map<String, Object> filterMapObj =  MapUtil.newHashMap();
		if (filterMap != null) {
		    for (Iterator iter = filterMap.entrySet().iterator(); iter.hasNext();) {
		        Map.Entry element = (Map.Entry) iter.next();
		        String key = (String) element.getKey();
		        String value =  (String) element.getValue();
		        Object objectVal = value;
		        filterMapObj.put(key, objectVal);
		    }
		}
		return filterMapObj;	
	}
	
	public static Integer getHasBeenResTime(Map<String, Object> resPeriodGroup,String ckId,String newDate,String period) {
		// The lookup key joins the window id, the date and the slot, then strips every ':' and
		// '-'; for example, slot "09:00-09:30" contributes "09000930". The group map must be keyed
		// the same way.
		String resWindowDatePeriod = ckId+newDate+period;
		resWindowDatePeriod = resWindowDatePeriod.replace(":", "").replace(SEPARATOR, "");
		Object resTimes = resPeriodGroup.get(resWindowDatePeriod);
		// A missing, null or empty count is read as 0.
		return StringUtils.isEmpty(resTimes)?0:Convert.toInt(resTimes);
	}
	
    /**
     * 根据给定的内容生成二维码图像并写入给定位置的图片文件
     * @param content
     * @param imgPath
     * @param destPath
     * @throws Exception
     */
    public static void encode(String content, String imgPath, String destPath, boolean needCompress) throws Exception {
        BufferedImage image = createImage(content, imgPath, needCompress);
        // The parent folder is created first so ImageIO.write has a directory to write into; a
        // bare file name has no parent and skips this step.
        File parentDir = new File(destPath).getParentFile();
        if (parentDir != null) {
            mkdirs(parentDir.getPath());
        }
        ImageIO.write(image, FORMAT_NAME, new File(destPath));
    }

    /**
     * 创建目录
     * @param destPath
     */
    public static void mkdirs(String destPath) {
        File file =new File(destPath);
        //当文件夹不存在时，mkdirs会自动创建多层目录，区别于mkdir．(mkdir如果父目录不存在则会抛出异常)
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * 生成二维码图像
     * @param content  二维码包含的内容链接
     * @param imgPath  图片路径（当前未使用）
     * @param needCompress 是否开启二维码压缩（当前未使用）
     * @return
     * @throws Exception
     */
    public static BufferedImage createImage(String content, String imgPath, boolean needCompress) throws Exception {
        Map hints = new HashMap();
        //设置二维码纠错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        //设置字符编码格式
        hints.put(EncodeHintType.CHARACTER_SET, CHARSET);
        // A margin of 1 leaves only a narrow quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // Encodes into a 300 x 300 matrix; the loop below paints each set module black and each
        // unset one white.
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE, hints);
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        if (imgPath == null || "".equals(imgPath)) {
            return image;
        }
        return image;
    }

	public static String getAffixPath(HttpServletRequest request) {
        NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
        ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
        String path = "";
        // With a "classpath" path type, the base path is taken relative to the web app's real root
        // folder; otherwise it is used as given.
        if(config.getAffixPathType().equals("classpath")){
            path = request.getSession().getServletContext().getRealPath("/")+config.getAffixBasePath();
        }else{
            path = config.getAffixBasePath();
        }
        return path;
	}

	public static String ImageToBase64(String imgPath) {  
        byte[] data = null;  
        try {  
            // Reads the file into one array sized by available() and returns it Base64-encoded; an
            // IOException is only logged.
            InputStream in = new FileInputStream(imgPath);             
            data = new byte[in.available()];  
            in.read(data);  
            in.close();  
        } catch (IOException e) {  
            LOG.info(e.getMessage());
        }  
        return Base64.encodeBase64String(data);
    }
}
