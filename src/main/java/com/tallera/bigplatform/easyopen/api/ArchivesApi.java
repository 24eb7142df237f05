/*
 * Exposes archive-query operations as easyopen endpoints, registered only when
 * EasyOpenEnableCondition matches. Five endpoints pass a fixed service name and method name, plus
 * the request map where one is taken, to InnerInvoker.invoke and cast the result to a map. The
 * upload endpoint instead stores the first uploaded file through the injected attachment operator,
 * under a folder chosen by the personal flag and the caller's UUID, with a random new name.
 * isInsideFolder checks that the built path stays under that folder before anything is written,
 * and the reply map carries code 0 on success and 1 otherwise.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StringUtil;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.bigplatform.easyopen.api.param.ArchivesUploadParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Conditional;
import org.springframework.web.multipart.MultipartFile;

@ApiService
@ApiDoc(value = "档案查询模块", order = 1)
@Conditional(EasyOpenEnableCondition.class)
public class ArchivesApi{

	/**
	 * Injected by bean name, so a bean called affixManager must exist; upload is the only method
	 * here that uses it.
	 */
	@Resource(name="affixManager")
	private NativeAffixOperater affixManager;

	private static final Logger LOG = LoggerFactory.getLogger(ArchivesApi.class);
    /**
     * 图片存储规则
     */
    public static final String PICIMG_PATH = "registerArchives";

    /**
     * 个人图片存储规则
     */
    public static final String PERSONAL_PICIMG_PATH = "personalCommonAffix";
	// 档案查询设置
	private static final String ARCHIVES_APPLICATION_SERVICE = "archivesService";
    // 获取档案查询申请设置
    private static final String ARCHIVES_APPLICATION_SETTING_GET_METHOD = "getArchivesSetting";
	// 获取查档目的所需的附件材料
	private static final String ARCHIVES_APPLICATION_PURPOSE_METHOD = "getMatByQueryArchivesPurpose";
	// 保存查档信息
	private static final String ARCHIVES_APPLICATION_SAVE_METHOD = "saveArchives";
	// 根据查档目的编码和档案业务类型编号 查询 目录下的档案申请材料文件
	private static final String ARCHIVES_APPLICATION_UPLOADED_MATERIAL_GET_METHOD = "getUploadedMaterialData";
	// 保存上传附件材料信息 添加或修改
	private static final String ARCHIVES_APPLICATION_UPLOADED_MATERIAL_SAVE_METHOD = "saveUploadMaterialData";

	/**
	 * @Description: 获取查档申请设置
	 * @return
	 * @throws Exception
	 */
	@Api(name = "archives.setting.get")
	@ApiDocMethod(description = "获取档案查询设置")
	public Map<String,Object> getArchivesSetting() throws Exception {
		// 获取查档申请设置
		Object result = InnerInvoker.invoke(ARCHIVES_APPLICATION_SERVICE, ARCHIVES_APPLICATION_SETTING_GET_METHOD);
		// The unchecked cast throws ClassCastException when the result is not a Map, and passes
		// null through; the other map-returning endpoints behave the same way.
		return (Map<String,Object>) result;
	}


	/**
	 * @Description: 获取查档目的所需要的附件材料
	 * @param param 参数，参数为YWLB
	 * @return
	 * @throws Exception
	 */
	@Api(name = "archives.material.get")
	@ApiDocMethod(description = "获取查档目的所需的附件材料",
			params = {@ApiDocField(name = "YWLB", dataType = DataType.STRING, description = "业务类别") })
	public Map<String,Object> archivesAccessoryMaterial(Map<String,Object> param) throws Exception {
		// 获取查档目的所需的附件材料
		Object result = InnerInvoker.invoke(ARCHIVES_APPLICATION_SERVICE, ARCHIVES_APPLICATION_PURPOSE_METHOD,param);
		// The request map is forwarded as is; YWLB is described only in the doc annotation and is
		// not checked here.
		return (Map<String,Object>) result;
	}


	/**
	 * @Description: 保存查档信息 添加或修改
	 * @param param 参数
	 * @return
	 * @throws Exception
	 */
	@Api(name = "archives.information.post")
	@ApiDocMethod(description = "保存查档信息",
			params = { @ApiDocField(name = "userId", dataType = DataType.STRING, description = "用户Id", required = true),
				@ApiDocField(name = "realName", dataType = DataType.STRING, description = "姓名"),
				@ApiDocField(name = "phoneNo", dataType = DataType.STRING, description = "电话号码"),
				@ApiDocField(name = "pickUpTime", dataType = DataType.STRING, description = "自取时间"),
				@ApiDocField(name = "recipient", dataType = DataType.STRING, description = "邮寄接收人"),
				@ApiDocField(name = "rctArea", dataType = DataType.STRING, description = "邮寄地址"),
				@ApiDocField(name = "rctRoad", dataType = DataType.STRING, description = "街道"),
				@ApiDocField(name = "rctRoadNo", dataType = DataType.STRING, description = "街道号"),
				@ApiDocField(name = "rctHouseNo", dataType = DataType.STRING, description = "门牌号"),
				@ApiDocField(name = "BDCZSH", dataType = DataType.STRING, description = "不动产权证号"),
				@ApiDocField(name = "rhName", dataType = DataType.STRING, description = "权利人名称"),
				@ApiDocField(name = "rhIdNo", dataType = DataType.STRING, description = "权利人证件号码"),
				@ApiDocField(name = "rhMbNo", dataType = DataType.STRING, description = "权利人手机号"),
				@ApiDocField(name = "CDJGTJFS", dataType = DataType.INT, description = "查档结果提交方式"),
				@ApiDocField(name = "CDMD", dataType = DataType.INT, description = "查档目的编码"),
				@ApiDocField(name = "CDSQRSF", dataType = DataType.INT, description = "查询人身份编码"),
				@ApiDocField(name = "CDXM", dataType = DataType.INT, description = "查询项目编码"),

				@ApiDocField(name = "SQLXMC", dataType = DataType.STRING, description = "申请类型名称"),
				@ApiDocField(name = "meridiem", dataType = DataType.STRING, description = "上午/下午"),
				@ApiDocField(name = "recId", dataType = DataType.STRING, description = "查档id", required = true),
				@ApiDocField(name = "sjqh", dataType = DataType.STRING, description = "收件区号"),
				@ApiDocField(name = "rightHolder", dataType = DataType.STRING, description = "权利人"),



			} )
	public Map<String,Object> saveArchives(Map<String,Object> param) throws Exception {
		// 保存查档信息
		Object result = InnerInvoker.invoke(ARCHIVES_APPLICATION_SERVICE, ARCHIVES_APPLICATION_SAVE_METHOD,param);
		// userId and recId are marked required only in the doc annotation; this method forwards
		// the map without checking them.
		return (Map<String,Object>) result;
	}


	/**
	 * @Description: 根据查档目的编码和档案业务类型编号 查询目录下的档案申请材料文件
	 * @param param 参数
	 * @return
	 * @throws Exception
	 */
	@Api(name = "archives.dirandmat.get")
	@ApiDocMethod(description = "获取附件目录及附件材料信息",
			params = { @ApiDocField(name = "recid", dataType = DataType.STRING, description = "业务编号") } )
	public Map<String,Object> getUploadedMaterialData(Map<String,Object> param) throws Exception {
		// 获取附件目录及附件材料信息
		Object result = InnerInvoker.invoke(ARCHIVES_APPLICATION_SERVICE, ARCHIVES_APPLICATION_UPLOADED_MATERIAL_GET_METHOD,param);
		// Forwards the map unchanged, so the recid lookup is left to the invoked method.
		return (Map<String,Object>) result;
	}



	/**
	 * @Description: 保存上传附件材料信息 添加或修改
	 * @param param 参数
	 * @return
	 * @throws Exception
	 */
	@Api(name = "archives.material.post")
	@ApiDocMethod(description = "保存上传附件材料信息",
			params = { @ApiDocField(name = "cdmd", dataType = DataType.INT, description = "查档目的编码"),
				@ApiDocField(name = "code", dataType = DataType.STRING, description = "档案申请id"),
				@ApiDocField(name = "affixDirList", dataType = DataType.STRING, description = "附件材料目录"),
				@ApiDocField(name = "affixFileList", dataType = DataType.STRING, description = "附件图片信息"),
			} )
	public Map<String,Object> saveUploadMaterialData(Map<String,Object> param) throws Exception {
		// 保存上传附件材料信息 添加或修改
		Object result = InnerInvoker.invoke(ARCHIVES_APPLICATION_SERVICE, ARCHIVES_APPLICATION_UPLOADED_MATERIAL_SAVE_METHOD,param);
		// The map, including both list fields, is forwarded unchanged for the invoked method to
		// handle.
		return (Map<String,Object>) result;
	}


	@Api(name = "archives.material.upload")
	@ApiDocMethod(description = "上传附件材料")
	public Map<String,Object> upload(ArchivesUploadParam param) throws IllegalStateException, IOException {
		// code starts at 1 and becomes 0 only after a successful upload, so an early return or a
		// swallowed exception reports 1.
		Map<String,Object> rMap = Maps.newHashMap();
		rMap.put("code",1);

		List<MultipartFile> files = param.getFiles();
		String uuid = param.getUUID();
		Boolean ispersonal = param.isPersonal();

		// An empty list returns code 1 with a message before any name or path is built.
		if(files.size() <= 0){
			rMap.put("code",1);
			rMap.put("msg","上传文件为空");
			return rMap;
		}
		String index = "";
		// 只处理第一个文件
		Iterator<MultipartFile> iterator = files.iterator();
		// Only the first element is used; any further files in the list are ignored.
		if(iterator.hasNext()){
			MultipartFile multipartFile = iterator.next();
			//获取到文件名
			String orgName = multipartFile.getOriginalFilename();
			// When the part's name is exactly "blob", the name and index come from the request
			// parameters; otherwise index stays "".
			if(StringUtil.equals("blob", orgName)){//文件名为blob时取参数中的文件名和序号
				orgName = param.getFileName();
				index  = Convert.toStr(param.getIndex());
			}
			//根据业务规则重命名
			String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(orgName)).replaceAll("-", "");
			// 附件字节流
			InputStream inputStream = null;
			// affixName is a random UUID plus the original extension with every dash removed, so
			// photo.jpg becomes 32 hex characters followed by .jpg; the original name is only
			// echoed back as orgName.
			try {
				inputStream = multipartFile.getInputStream();
				// For a personal upload with uuid "u1" on a Unix system, save_url becomes
				// "personalCommonAffix/u1" and save_path "personalCommonAffix/u1/<affixName>".
				String save_url = File.separator + uuid;
				String base_url;
				 // 判断是否为个人文件
			    if(null != ispersonal && true == ispersonal){
			    	base_url = ArchivesApi.PERSONAL_PICIMG_PATH;
			    }else{
			    	base_url = ArchivesApi.PICIMG_PATH;
			    }
			    save_url = base_url + save_url;
				// 保存路径
				String save_path = FilenameUtils.concat(save_url,affixName);
				// A uuid that climbs out is rejected: "../x" gives "registerArchives/../x/…",
				// which normalizes to "x/…", does not start with "registerArchives/", and returns
				// code 1.
				if(!isInsideFolder(save_path, base_url)){
					rMap.put("code",1);
					rMap.put("msg","文件路径不合法");
					return rMap;
				}
				// The success fields are filled only after upload returns; if it throws, the empty
				// catch leaves code 1 and no msg.
				affixManager.upload(inputStream, save_path);
				rMap.put("code",0);
				rMap.put("msg","上传成功");
				rMap.put("src",save_path);
				rMap.put("affixName",affixName);
				rMap.put("orgName",orgName);
				rMap.put("index", index);
			} catch (Throwable e) {
			} finally {
				// 关闭流
				if (null != inputStream) {
					// The stream is closed on every exit from the try, including the early return
					// for a rejected path.
					IOUtils.closeQuietly(inputStream);
				}
			}
		}
		// Reached with code 0 only when the upload completed.
		return rMap;
	}

	/**
	 * normalize returns null when ".." climbs above the start, as with "../a", and that gives
	 * false. Requiring the base plus a separator as the prefix also keeps a sibling such as
	 * "registerArchivesX/…" from matching "registerArchives".
	 */
	private static boolean isInsideFolder(String path, String folder) {
		if (path == null) {
			return false;
		}
		String base = FilenameUtils.normalizeNoEndSeparator(folder);
		return base != null && FilenameUtils.normalize(path) != null
				&& FilenameUtils.normalize(path).startsWith(base + File.separator);
	}


}
