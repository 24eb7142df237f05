package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.ResponseBean;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.cxf.service.WWTB_Service;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.qd.service.IBaseRoutingService;
import com.tallera.util.JSONUtil;
import com.tallera.util.PathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.jws.WebService;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.ContextLoader;

@WebService(serviceName = "WWTB_Service",
		targetNamespace = "http://service.cxf.bigplatform.tallera.com/",
		endpointInterface = "com.tallera.bigplatform.cxf.service.WWTB_Service")
public class WWTB_ServiceImpl implements WWTB_Service {
	private static final Logger LOG = LoggerFactory.getLogger(WWTB_ServiceImpl.class);
	@Resource(name="baseService")
	private IBaseRoutingService baseService;
	@Resource(name="affixManager")
	private NativeAffixOperater affixManager;
	@Override
	public byte[] download(String path) {
		byte[] in2b = null;
		try (InputStream inputStream = affixManager.download(path)) {
			ByteArrayOutputStream swapStream = new ByteArrayOutputStream(); 
			byte[] buff = new byte[1024]; //buff用于存放循环读取的临时数据 
			int rc = 0; 
			while ((rc = inputStream.read(buff)) > 0) { 
				swapStream.write(buff, 0, rc); 
			} 
			in2b = swapStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in2b;
	}
	@Override
	public String ZipFile(String slids){
		String affpath =  PathUtils.getFullAffixPathByConfig("",affixManager);
		String urlString=FilenameUtil.separatorsToSystem(FilenameUtil.concat(ContextLoader.getCurrentWebApplicationContext().getServletContext().getRealPath("/"),"AFFIX"));
		System.out.println("【登记系统接收外网申报件】传入参数："+slids);
		if (slids == null || slids.contains("..")) {
			return null;
		}
		//删除原有的压缩包
		deleteFileZip(slids, urlString);
		String srcpath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(affpath,slids));
		String despath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(urlString,slids+".zip"));
		System.out.println("【登记系统接收外网申报件】源文件路径："+srcpath+".压缩后文件路径："+despath);
		String fj1Str = zip(srcpath,despath,null);
		String fj2Str = ZipRxFile(slids);
		String fjewm = ZipEWMFile(slids);
		
		JSONObject jo = new JSONObject();
		jo.put("fj1",fj1Str);
		if (fj2Str!=null){
			jo.put("fj2",fj2Str);
		}
		if (fjewm!=null){
			jo.put("fjewm",fjewm);
		}
		return jo.toString();
	}
	@Override
	public String ZipRxFile(String slids){
		if (slids == null || slids.contains("..")) {
			return null;
		}
		String affpath = PathUtils.getFullAffixPathByConfig("attachments/photos", affixManager);;
		String urlString= FilenameUtil.separatorsToSystem(FilenameUtil.concat(ContextLoader.getCurrentWebApplicationContext().getServletContext().getRealPath("/"), "AFFIX", "attachments","photos"));
		String dirpath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(urlString,slids.trim()));
		File dirname = new File(dirpath);
		if (!dirname.exists()){
			dirname.mkdirs();
		}
		//删除原有的压缩包
		deleteFileZip(slids, urlString);
		String srcpath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(affpath,slids));
		String despath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(urlString,slids+".zip"));
		System.out.println("【登记系统接收外网申报件】ZipRxFile源文件路径："+srcpath+".压缩后文件路径："+despath);
		return zip(srcpath,despath,null);
	}
	public String ZipEWMFile(String slids){
		if (slids == null || slids.contains("..")) {
			return null;
		}
		String affpath =  PathUtils.getFullAffixPathByConfig("attachments/barcodes", affixManager);;
		String urlString=FilenameUtil.separatorsToSystem(FilenameUtil.concat(ContextLoader.getCurrentWebApplicationContext().getServletContext().getRealPath("/"), "AFFIX", "attachments","barcodes"));
		String dirpath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(urlString,slids.trim()));
		File dirname = new File(dirpath);
		if (!dirname.exists()){
			dirname.mkdirs();
		}
		//删除原有的压缩包
		deleteFileZip(slids, urlString);
		String srcpath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(affpath,slids));
		String despath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(urlString,slids+".zip"));
		System.out.println("【登记系统接收外网申报件】ZipEWMFile源文件路径："+srcpath+".压缩后文件路径："+despath);
		return zip(srcpath,despath,null);
	}
	@Override
	public String ZipFileCDSQ(String slids){
		String affpath =  PathUtils.getFullAffixPathByConfig("registerArchives", affixManager);;
		String urlString=FilenameUtil.separatorsToSystem(FilenameUtil.concat(ContextLoader.getCurrentWebApplicationContext().getServletContext().getRealPath("/"), "AFFIX", "registerArchives"));
		//删除原有的压缩包
		deleteFileZip(slids, urlString);
		String srcpath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(affpath,slids));
		String despath=FilenameUtil.separatorsToSystem(FilenameUtil.concat(urlString,slids+".zip"));
		System.out.println("【登记系统接收外网申报件】ZipRxFile源文件路径："+srcpath+".压缩后文件路径："+despath);
		return zip(srcpath,despath,null);
	}

	private void deleteFileZip(String slid,String url) {
		String srcfile=FilenameUtil.separatorsToSystem(FilenameUtil.concat(url,slid.trim()+".zip"));
		File file = new File(srcfile);
		if(file.exists() && file.isFile()){
			file.delete();
		}
	}
	//文件源路径
	public static String zip(String src) {
		return zip(src, null);
	}
	//文件源路径、支持密码压缩
	private static String zip(String src, String passwd) {
		return zip(src, null,passwd);
	}
	//文件源路径、压缩后生成的压缩包存放的路径,压缩包密码
	private  static String zip(String src, String dest, String passwd) {
		return zip(src, dest, true, passwd);
	}
	//文件源路径  是否新建父级压缩包的文件夹
	private static String zip(String src,boolean isCreateDir) {
		return zip(src, null, isCreateDir, null);
	}
	//文件源路径、压缩包存放路径、是否新建父级压缩包的文件夹、压缩包密码
	private static String zip(String src, String dest, boolean isCreateDir, String passwd) {
		//判断源路径是否存在
		File srcFile = new File(src);
		if(!srcFile.exists()){
			return null;
		}
		dest = buildDestinationZipFilePath(srcFile, dest);
		ZipParameters parameters = new ZipParameters();
		//压缩方式
		parameters.setCompressionMethod(8);
		//压缩级别
		parameters.setCompressionLevel(5);
		if(!StringUtil.isEmpty(passwd)){
			//是否设置密码
			parameters.setEncryptFiles(true);
			//设置加密方法
			parameters.setEncryptionMethod(0);
			//设置密码
			parameters.setPassword(passwd.toCharArray());
		}

		try {
			ZipFile zipFile = new ZipFile(dest);
			if (srcFile.isDirectory()) {
				// 不需要在压缩文件中生成文件夹,如果不为文件即为文件夹
				if (!isCreateDir) {
					File[] subFiles = srcFile.listFiles();
					ArrayList<File> temp = new ArrayList<File>();
					Collections.addAll(temp, subFiles);
					zipFile.addFiles(temp, parameters);
					return dest;
				}
				zipFile.addFolder(srcFile, parameters);
			} else {
				zipFile.addFile(srcFile, parameters);
			}
			return dest;
		} catch (ZipException e) {
			e.printStackTrace();

		}
		return null;
	}

	//生成压缩包路径，目标目录不存在时创建目录
	private static String buildDestinationZipFilePath(File srcFile, String destParam) {
		if (StringUtil.isEmpty(destParam)) {
			if (srcFile.isDirectory()) {
				destParam = srcFile.getParent() + File.separator + srcFile.getName() + ".zip";
			} else {
				String fileName = srcFile.getName();
				if (srcFile.getName().lastIndexOf(".") > 0) {
					fileName = srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
				}
				destParam = srcFile.getParent() + File.separator + fileName + ".zip";
			}
		}
		else {
			createDestDirectoryIfNecessary(destParam);
			if (destParam.endsWith(File.separator)) {
				String fileName = "";
				if (srcFile.isDirectory()) {
					fileName = srcFile.getName();
				} else{
					if(srcFile.getName().lastIndexOf(".")>0){
						fileName = srcFile.getName().substring(0, srcFile.getName().lastIndexOf("."));
					}else{
						fileName = srcFile.getName();
					}
				}
				destParam += fileName + ".zip";
			}
		}
		return destParam;
	}

	//创建压缩包存放的父级目录
	private static void createDestDirectoryIfNecessary(String destParam) {
		File destDir = null;
		if (destParam.endsWith(File.separator)) {
			destDir = new File(destParam);
		} else {
			destDir = new File(destParam.substring(0, destParam.lastIndexOf(File.separator)));
		}
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
	}

	public String ZipWSSBDataFile(String urlstring){
		return zip(urlstring,null);
	}
	public String ZipWSSBDataFile(String urlstring,boolean isCreateDir){
		return zip(urlstring,isCreateDir);
	}
	/**
	 * 预览受理件下的附件列表，按材料分组
	 */
	@Override
	public String previewUploadPicList(String slid) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
        LOG.info("预览previewUploadPicList接口：slid：{} ", slid);
        if (StringUtil.isEmpty(slid)) {
            rb.setMsg("传递的参数值都为空，请核实!");
            rb.setCode(0);
            return JSONUtil.stringify(rb);
        }
        List<Map<String,Object>> affixList = Lists.newArrayList();
        Map<String,Object> rmap = MapUtil.newHashMap();
        try {
			affixList = baseService.selectList("com.tallera.qd.qysb.getAllAffixList",
					MapUtil.of("slid", slid));
			if(null!=affixList && affixList.size()>0){
				Iterator<Map<String,Object>> affixIter = affixList.iterator();
				while(affixIter.hasNext()){
					Map<String,Object> affixItem = affixIter.next();
					Map<String,Object> pmap = MapUtil.newHashMap();
					List<Map<String,Object>> children = Lists.newArrayList();
					String pid = Convert.toStr(affixItem.get("pid"), "");
					if(StringUtil.isNotEmpty(pid)) {

						if(rmap.containsKey(pid)) {
							pmap = (Map<String,Object>) rmap.get(pid);
							children = (List<Map<String,Object>>) pmap.get("children");
						}else {
							pmap.put("id", pid);
							pmap.put("name", Convert.toStr(affixItem.get("clmc"), ""));
							pmap.put("sfbx", Convert.toStr(affixItem.get("fjml"), ""));//附件目录
							pmap.put("cllx", Convert.toStr(affixItem.get("cllx"), "")); //材料类型
						}
						Map<String,Object> item = Maps.newHashMap();
						item.put("src", "");
						String path = Convert.toStr(affixItem.get("path"), "");
						if(StringUtil.isNotEmpty(path)) {
							if(affixManager.isExist(path)) {
								InputStream in = 	affixManager.download(path);
			                	String inStr = getBase64BM(in);
			                	item.put("src", inStr);
							}
						}
						item.put("id",  Convert.toStr(affixItem.get("id"), ""));
						item.put("name",  Convert.toStr(affixItem.get("name"), ""));
						item.put("pid", pid);
						item.put("_parentId", pid);
						children.add(item);
						pmap.put("children", children);
						rmap.put(pid,pmap);
					}
				}
			}
			rmap.put("affixList", affixList);
			rb.setData(rmap);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            rb.setMsg(e.getMessage());
            rb.setCode(0);
        }finally{
            return JSONUtil.stringify(rb);
        }
	}

	@Override
	public String previewUploadPic(String affixID) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
        LOG.info("预览previewUploadPic接口：affixID：{} ", affixID);
        if (StringUtil.isEmpty(affixID)) {
            rb.setMsg("传递的参数值都为空，请核实!");
            rb.setCode(0);
            return JSONUtil.stringify(rb);
        }
        List<Map<String,Object>> affixList = Lists.newArrayList();
        Map<String,Object> affixItem = MapUtil.newHashMap();
        try {
			affixList = baseService.selectList("com.tallera.qd.qysb.getAffixInfo",
					MapUtil.of("id", affixID));
			LOG.info("预览previewUploadPic接口：附件信息：{} ", affixList);
			if(null!=affixList && affixList.size()>0){
				affixItem = affixList.get(0);
				affixItem.put("src", "");
				String path = Convert.toStr(affixItem.get("path"), "");
				if(StringUtil.isNotEmpty(path)) {
					if(affixManager.isExist(path)) {
						InputStream in =affixManager.download(path);
	                	String inStr = getBase64BM(in);
	                	affixItem.put("src", inStr);
					}
				}
			}

			rb.setData(affixItem);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            rb.setMsg(e.getMessage());
            rb.setCode(0);
        }finally{
            return JSONUtil.stringify(rb);
        }
    }

    /**
     * 把流转换为Base64字符串
     *
     * @param is
     */
    private  static String getBase64BM(InputStream is) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int j = -1;
            while ((j = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, j);
            }
            is.close();
            byteArrayOutputStream.close();
            return  Base64Encoder.encode(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

	@Override
	public String QYSB_LCTH(String slid, String yy,String pro_state) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		 try {
			Map<String,Object> pmap = MapUtil.newHashMap();
			pmap.put("slid", slid);
			pmap.put("bh_advice", yy);
			pmap.put("pro_state", pro_state);
			pmap.put("fsbh", "1");
			baseService.update("com.tallera.qd.qysb.updatePro_state", pmap);
			rb.setMsg("流程退回成功");
		} catch (Exception e) {
			 LOG.error(e.getMessage(), e);
			 rb.setMsg(e.getMessage());
             rb.setCode(0);
		}finally{
            return JSONUtil.stringify(rb);
        }
	}

	@Override
	public String selectOneDirect(String sqlid, String param) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		try {
			Map<String, Object> pmap = JSONObject.parseObject(param);
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>)baseService.selectOneDirect(sqlid, pmap);
			rb.setData(map);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			rb.setMsg(e.getMessage());
            rb.setCode(0);
		}finally{
            return JSONUtil.stringify(rb);
        }
	}

	@Override
	public String selectList(String sqlid, String param) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		try {
			Map<String, Object> pmap = JSONObject.parseObject(param);
			Map<String, Object> map = MapUtil.newHashMap();
			List<Map<String, Object>> list = baseService.selectList(sqlid, pmap);
			map.put("list", list);
			rb.setData(map);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			rb.setMsg(e.getMessage());
            rb.setCode(0);
		}finally{
            return JSONUtil.stringify(rb);
        }
	}

	@Override
	public String insert(String sqlid, String param) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		try {
			Map<String, Object> pmap = JSONObject.parseObject(param);
			baseService.insert(sqlid, pmap);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			rb.setMsg(e.getMessage());
            rb.setCode(0);
		}finally{
            return JSONUtil.stringify(rb);
        }
	}

	@Override
	public String update(String sqlid, String param) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		try {
			Map<String, Object> pmap = JSONObject.parseObject(param);
			baseService.update(sqlid, pmap);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			rb.setMsg(e.getMessage());
            rb.setCode(0);
		}finally{
            return JSONUtil.stringify(rb);
        }
	}

	@Override
	public String delete(String sqlid, String param) {
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		try {
			Map<String, Object> pmap = JSONObject.parseObject(param);
			baseService.delete(sqlid, pmap);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			rb.setMsg(e.getMessage());
            rb.setCode(0);
		}finally{
            return JSONUtil.stringify(rb);
        }
	}
	@Override
	public ResponseBean<String> BDC_sendDzzzToHlwp(ParameterAndResult.BDC_sendDzzzToHlwpParameter parameter) {
		Integer ins = 0;
        ResponseBean<String> result = ResponseBean.of();
        ParameterAndResult.BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_ZM dzzz_zm =
				parameter.getDzzz_zm();
        ParameterAndResult.BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_REC dzzz_rec = parameter.getDzzz_rec();
        ParameterAndResult.ParameterCheck dzzz_zm_check = ParameterAndResult.check(dzzz_zm, "QT", "FJ", "TXM", "ISSUE_ORG_NAME", "ISSUE_ORG_CODE","OWNER_NAME","OWNER_ID","INFO_VALIDITY_BEGIN","INFO_VALIDITY_END");
        ParameterAndResult.ParameterCheck dzzz_rec_check = ParameterAndResult.check(dzzz_rec, "ZXSJ", "ZXR", "ZXSLID");
        if (!dzzz_zm_check.isAccess()) {
            result.setCode(0);
            result.setMsg("dzzz_zm : " + dzzz_zm_check.getMsg());
            return result;
        }
        if (!dzzz_rec_check.isAccess()) {
            result.setCode(0);
            result.setMsg("dzzz_rec : " + dzzz_rec_check.getMsg());
            return result;
        }
        try {
			Map<String,String> dzzz_zmMap = JSONUtil.objectToMap(dzzz_zm);
			Map<String,String> dzzz_recMap = JSONUtil.objectToMap(dzzz_rec);
			ins += (Integer)baseService.insert("com.tallera.qd.qysb.insertDzzz_rec", dzzz_recMap);
            ins += (Integer)baseService.insert("com.tallera.qd.qysb.insertDzzz_zm", dzzz_zmMap);

			if (ins==2){
				result.setMsg("新增电子证照成功【" + ins + "】条.");
			} else {
				result.setCode(0);
				result.setMsg("语句执行成功,但存在错误,新增成功【"+ins+"】条.");
			}
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
        }
		return result;
	}
	public static void main(String[] args) {
		ParameterAndResult.BDC_sendDzzzToHlwpParameter pam = new ParameterAndResult.BDC_sendDzzzToHlwpParameter();
		WWTB_ServiceImpl wwtb = new WWTB_ServiceImpl();
		ParameterAndResult.BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_REC rec = new ParameterAndResult.BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_REC();
		ParameterAndResult.BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_ZM zm = new ParameterAndResult.BDC_sendDzzzToHlwpParameter.HLWP_DZZZ_ZM();
		byte[] bt = wwtb.download("YS201812120023\u0006ba65e3c6f74409f92a20c86033c8d8b.jpg");
		rec.setCERID("00000010508");
		rec.setSLID("YS201812120023");
		rec.setZZLX(1);
		rec.setLICENSE_STATUS(1);
		rec.setZXR("tester");
		rec.setZXSJ("sysdate");
		rec.setZZSJ("sysdate");
		rec.setZXSLID("YS201812120023");
		rec.setCERTYPE("ofd");
		rec.setCERFILE(bt);
		rec.setCERFILE_WATERMARK(bt);

		zm.setCERID("00000010508");
        zm.setSLID("YS201812120023");
        zm.setSJC("鲁");
        zm.setFZNF("2018");
        zm.setDJJGJC("潜山县");
        zm.setCQZSBH("34000006266");
        zm.setFZSXH("");
        zm.setZMQLHSX("0000049");
        zm.setQLR("抵押权");
        zm.setYWR("中国农业银行光谷支行");
        zm.setZL("ceshi ");
        zm.setBDCDYH("不动产国有建设用地合并一");
        zm.setQT("340824100110GB11130W00000000");
        zm.setFJ("JR00000000104");
        zm.setDZNF("2018");
        zm.setDZYF("10");
        zm.setDZRQ("18");
        zm.setISSUE_ORG_NAME("111");
        zm.setISSUE_ORG_CODE("111");
        zm.setOWNER_NAME("中国农业银行光谷支行");
        zm.setOWNER_ID("JR20181018000");
        zm.setMAKE_TIME("sysdate");
        zm.setINFO_VALIDITY_BEGIN("sysdate");
        zm.setINFO_VALIDITY_END("2019-08-09");
        zm.setBDCQZH("鲁（2018）潜山县不动产证明第0000049号");
        zm.setTXM("111");
		pam.setDzzz_rec(rec);
		pam.setDzzz_zm(zm);
		System.out.println(wwtb.BDC_sendDzzzToHlwp(pam));
	}
}
