/*
 * Backs a consultation module: it lists, fetches, pages between, inserts and deletes consultation
 * records through named mapped statements on coreDao, and stores uploaded attachments. Listing and
 * inserting both pass the caller's map through getFilterParameter, which reads two configuration
 * switches from the database and adds filterFlag and publishState, so one visibility rule drives
 * reading and saving. Detail lookup and upload read the current HTTP request from
 * RequestContextHolder, so they need a request bound to the calling thread. Each public service
 * method logs any exception and still returns a response object.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;

import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.SpringBeanFactory;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Service("wwsbZwwMyaskServiceImpl")
public class WWSB_ZWW_MYASK_ServiceImpl{

	private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_MYASK_ServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDao;

	/**
	 * Used by uploadfile to write files; getAdviceById looks up its own instance by type instead.
	 */
	@Resource(name = "affixManager")
	private NativeAffixOperater affixManager;

	/**
	 * 查询以往咨询列表
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getAdviceList(Map<String, String> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			// A fresh WWSB_ZWW_ServiceImpl supplies this value, and it is added after filtering so
			// it reaches the query alongside filterFlag and publishState.
			String	ispersonallook = new WWSB_ZWW_ServiceImpl().getUrl("ispersonallook");
			// getFilterParameter writes into and returns the same map, so the caller's map must be
			// mutable.
			param = this.getFilterParameter(param);
			param.put("ispersonallook",ispersonallook);
			List<Map<String, Object>> adviceList = coreDao.selectList("com.tallera.qd.zwwMyask.getAdviceList", param);
			result.setData(adviceList);
			result.setMsg("查询成功！");
		} catch (Exception e) {
			LOG.error("adviceList:", e);
		}
		return result;
	}

	/**
	 * 通过id查询咨询详情
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getAdviceById(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();

		ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = ra.getRequest();

		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
		String path=request.getScheme()+"://"+request.getServerName()+":"+request.getServerPort()+request.getContextPath()+"/AFFIX/";
		String path1=request.getSession().getServletContext().getRealPath("/")+config.getAffixBasePath();

		try {
			List<Map<String, Object>> getAdviceById = coreDao.selectList("com.tallera.qd.zwwMyask.getAdviceById", param);

			if(null != getAdviceById && !getAdviceById.isEmpty()){
				for (Map<String, Object> map : getAdviceById) {
					// IMAGEPATHS holds relative paths joined by ';'. For "a.png;b.png" the row
					// gets a list of two full URLs ending in AFFIX/a.png and AFFIX/b.png; a null
					// or empty value becomes an empty list, so every row ends with a list here.
					String filePath = Convert.toStr(map.get("IMAGEPATHS"), "");
					List r=new ArrayList();
					if(!"".equals(filePath)){
						String[] str=filePath.split(";");
						String newStr = "";
						for (int i=0;i<str.length;i++){
							String s=path+str[i];
							r.add(s);
						}
					}
					map.put("IMAGEPATHS", r);
				}
			}
			result.setData(getAdviceById);
			result.setMsg("查询成功！");
		} catch (Exception e) {
			LOG.error("getAdviceById:", e);
		}
		return result;
	}

	/**
	 * Lists the entries of directory path1 and prefixes each name with path and a backslash;
	 * listFiles gives null for a non-directory, which yields an empty list.
	 */
	public List getImageFilePath(String path, String path1) {
		List r=new ArrayList();
		File f=new File(path1);
		File[] tempList=f.listFiles();
		if(null != tempList && tempList.length > 0){
			for(File file:tempList){
				String fileName=file.getName();
				r.add(path+"\\"+fileName);
			}
		}
		return r;
	}

	/**
	 * 上下篇文章
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse getAticalUpDown(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			// Parameters go to the query unchanged, with no visibility filter added.
			List<Map<String, Object>> getAticalUpDown = coreDao.selectList("com.tallera.qd.zwwMyask.getAticalUpDown", param);
			result.setData(getAticalUpDown);
			result.setMsg("查询成功！");
		} catch (Exception e) {
			LOG.error("adviceList:", e);
		}
		return result;
	}

	/**
	 * 添加以往咨询
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse saveAdvice(Map<String, String> param){
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			param = this.getFilterParameter(param);
			// The insert returns the affected row count; publishState from the filter sets the new
			// record's initial state.
			int m = coreDao.insert("com.tallera.qd.zwwMyask.saveAdvice",param);
			if(m > 0){
				result.setMsg("新增成功！");
			}else{
				result.setMsg("新增失败！");
			}
		} catch (Exception e) {
			LOG.error("saveAdvice:", e);
		}
		return result;
	}

	/**
	 * 根据Adviceid删除
	 * @param param
	 * @return
	 */
	public ParameterAndResult.ServiceResponse delAdviceListById(Map<String, Object> param){
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			int m = coreDao.delete("com.tallera.qd.zwwMyask.delAdviceListById",param);
			if(m > 0){
				result.setMsg("删除成功！");
			}else{
				result.setMsg("删除失败！");
			}
		} catch (Exception e) {
			LOG.error("delAdviceListById:", e);
		}
		return result;
	}

	public ParameterAndResult.ServiceResponse uploadfile(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = ra.getRequest();
		//获取文件
		MultipartFile multipartFiles = (MultipartFile) param.get("file");
		String uuid = Convert.toStr(param.get("uuid"));
		HashMap<Object, Object> map = MapUtil.newHashMap();
		String path = new WWSB_ZWW_ServiceImpl().getAffixPath();
		try {
			if (null != multipartFiles) {
				// 设置路径和业务模块名称
				String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(multipartFiles.getOriginalFilename())).replaceAll("-", "");
				InputStream inputStream = multipartFiles.getInputStream();
				String save_path = FilenameUtil.concat("wwsb/adviceDecalre", uuid);
				// Blocks uuid values that leave the folder: "../x" normalizes to "wwsb/x", which
				// does not start with the base, so the method throws and reports an upload
				// failure.
				if (!isInsideFolder("wwsb/adviceDecalre", save_path)) {
					throw new IllegalArgumentException("Invalid uuid: " + uuid);
				}
				// The response returns the relative path, while the physical target below joins
				// the affix root from getAffixPath by plain string concatenation.
				map.put("save_path", FilenameUtil.concat(save_path, affixName));
				save_path = FilenameUtil.concat(path + save_path, affixName);
				affixManager.upload(inputStream, save_path);
				result.setData(map);
				return result;
			}
		} catch (Exception e) {
			LOG.error("uploadfile:", e);
		}
		result.setMsg("上传失败！");
		return result;
	}

	/**
	 * Path.startsWith compares whole name elements, so "wwsb/adviceDecalreX" is not inside
	 * "wwsb/adviceDecalre"; absolute targets and null are rejected.
	 */
	private static boolean isInsideFolder(String folder, String relativePath) {
		if (relativePath == null) {
			return false;
		}
		Path base = Paths.get(folder).normalize();
		Path target = Paths.get(relativePath).normalize();
		return !target.isAbsolute() && target.startsWith(base);
	}

	public Map<String, String> getFilterParameter(Map<String, String> rParam) throws Exception {
		Boolean openAudit = false;
		Boolean showNoAnswer = true;
		String filterFlag = "showAllAdvice";
		String addDefaultState = "1";

		// Each row pairs a switch name (csmc) with a value (csgz); any value other than "0", null
		// included, counts as on, and a later duplicate row overrides an earlier one.
		List<Map<String, String>> relateParameters = coreDao.selectList("com.tallera.common.commView.advice.getRelatedParameters", null);
		if(null != relateParameters && relateParameters.size() > 0){
			for(int i = 0 ; i < relateParameters.size();i++){
				Map<String,String> rpItem = relateParameters.get(i);
				Boolean flag = !"0".equals(rpItem.get("csgz"));
				String csmc = rpItem.get("csmc");
				if("AdvisoryAudit".equals(csmc)){
					openAudit = flag;
				}else if("AdvisoryShowNotAnswer".equals(csmc)){
					showNoAnswer = flag;
				}
			}
		}

		// The four branches cover every combination. For example, audit on and unanswered hidden
		// gives showAnswerdPublishedAdvice with state "0"; with no configuration rows the defaults
		// give showAllAdvice with state "1", the only case where new records start as "1".
		if(openAudit && !showNoAnswer){
			filterFlag = "showAnswerdPublishedAdvice";
			addDefaultState = "0";
		}else if(!openAudit && !showNoAnswer){
			filterFlag = "showAnswerdAdvice";
			addDefaultState = "0";
		}else if(openAudit && showNoAnswer){
			filterFlag = "showAllPublishedAdvice";
			addDefaultState = "0";
		}else if(!openAudit && showNoAnswer){
			filterFlag = "showAllAdvice";
			addDefaultState = "1";
		}

		// These puts overwrite any filterFlag or publishState the caller already supplied.
		rParam.put("filterFlag",filterFlag);
		rParam.put("publishState",addDefaultState);
		return rParam;
	}
}
