/*
 * Serves two attachment operations through the routing DAO. getQysbAffixdirTree loads a tree of
 * attachment directories, turns each child's binary "data" into Base64 through blobToBase64 and
 * flags nodes for display. uploadScan decodes a Base64 image and writes it as a new .jpg under the
 * attachment root through NativeAffixOperater, then inserts its record. When an existing
 * identifier is given, uploadScan afterwards deletes that attachment's record and file, so the
 * upload replaces it. isInsideBase checks every resolved file path against the attachment root
 * before it is written or deleted.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;

import com.google.common.collect.Lists;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.SpringBeanFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.util.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("wwsbZwwUploadBygpyServiceImpl")
public class WWSB_ZWW_UPLOADBYGPY_ServiceImpl {

	private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_UPLOADBYGPY_ServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDao;

	/**
	 * @Title: getQysbAffixdirTree
	 * @Description: 获取树形附件列表（图片base64）
	 */
	public ParameterAndResult.ServiceResponse getQysbAffixdirTree(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Map<String, Object> resultMap = new HashMap<>();
		try {

			@SuppressWarnings("unchecked")
			List<Map<String, Object>> getQysbAffixdirTree = coreDao
					.selectList("com.tallera.qd.zwwQysbYw.getQysbAffixdirTree", param);
			int i = 0;
			for (Map<String, Object> map : getQysbAffixdirTree) {
				// A node is skipped when its children convert to an empty string; otherwise
				// children is cast to a list of maps and each child's blob is replaced in place by
				// its Base64 text.
				if (!"".equals(Convert.toStr(map.get("children")))) {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("children");
					for (Map<String, Object> map2 : list) {
						Blob b = (Blob) map2.get("data");
						map2.put("data", blobToBase64(b));
					}
				}
				// Every node is shown expanded, and only the first node (i == 0) starts checked.
				map.put("spread", true);
				if (i == 0) {
					map.put("checked", true);
				}
				i++;
			}
			result.setData(getQysbAffixdirTree);
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.toString());
			LOG.error("getQysbAffixdirTree:", e);
		}
		return result;
	}

	/**
	 * @Title: uploadScan
	 * @Description: uploadScan
	 */
	public ParameterAndResult.ServiceResponse uploadScan(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Map<String, Object> affixMap = MapUtil.newHashMap();
		// Missing keys default to an empty string; an empty AX_IDENT means a fresh upload with
		// nothing to replace.
		String ax_ident = Convert.toStr(param.get("AX_IDENT"), "");
		String oldPath = Convert.toStr(param.get("AX_PATH"), "");
		String base = Convert.toStr(param.get("BASE"), "");

		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		WWSB_ZWW_ServiceImpl wwsb =new WWSB_ZWW_ServiceImpl();
		// The attachment root; both the old and the new file paths are resolved against it.
		String path = wwsb.getAffixPath();

		InputStream inputStream = null;
		List<Map<String, Object>> affixList = Lists.newArrayList();

		try {
			@SuppressWarnings("unchecked")
			Map<String,Object> maxMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_affixMax", param);
			// MAX from the query becomes the page number and order: MAX 3 gives name "第3页" and
			// AX_ORDER 3.
			Integer i = Convert.toInt(maxMap.get("MAX"));
			
			
			String oldIdent = ax_ident;
			// The old path is resolved and checked before anything is written, so a path outside
			// the root aborts before the new file is stored.
			if (!"".equals(ax_ident)) {
				oldPath = FilenameUtil.concat(path, oldPath);
				if (!isInsideBase(path, oldPath)) {
					throw new IllegalArgumentException("附件路径无效");
				}
			}

			byte[] fileByte = Base64.decodeBase64(base);
			inputStream = new ByteArrayInputStream(fileByte);
			// The new identifier is a 32-character hex UUID with the dashes removed, and it also
			// names the file.
			ax_ident = UUID.randomUUID().toString().replaceAll("-", "");
			String affixName = ax_ident + ".jpg";
			// The record stores only the relative path (trimmed SLID, then identifier.jpg); the
			// file itself goes to the root plus this path.
			String save_path = FilenameUtils.concat(Convert.toStr(param.get("SLID")).trim(), affixName);
			affixMap.put("AX_PATH", save_path);
			affixMap.put("AX_NAME", "第" + i + "页");
			int ax_type = 10;
			affixMap.put("AX_TYPE", ax_type);
			affixMap.put("AX_ORDER", i);
			affixMap.put("AX_EXPD", "jpg");
			affixMap.put("AX_OWNER", Convert.toStr(param.get("AX_OWNER")));
			affixMap.put("SLID", Convert.toStr(param.get("SLID")));
			affixMap.put("YHMC", Convert.toStr(param.get("YHMC")));

			affixMap.put("AX_IDENT", ax_ident);
			// The raw image bytes are stored in the record as well as in the file.
			affixMap.put("AX_DATA", fileByte);

			save_path = FilenameUtil.concat(path, save_path);
			// Rejects a target outside the root or equal to it, such as an SLID made of ".."
			// segments.
			if (!isInsideBase(path, save_path)) {
				throw new IllegalArgumentException("附件路径无效");
			}
			affixManager.upload(inputStream, save_path);
			inputStream.close();

			affixList.add(affixMap);
			Map<String, Object> params = MapUtil.of("affixList", affixList);
			// The insert statement takes a list under "affixList", here with a single entry.
			coreDao.insert("com.tallera.qd.zwwQysbYw.insertQysb_affix", params);

			// The old record and file are removed only after the new file and record are written,
			// so an earlier failure leaves the old attachment in place.
			if (!"".equals(oldIdent)) {
				coreDao.update("com.tallera.qd.zwwQysbYw.deleteQysb_affix", MapUtil.of("AX_IDENT", oldIdent));
				affixManager.delete(oldPath);
			}
		} catch (Exception e) {
			// On failure only code 0 is set, and the exception is logged.
			result.setCode(0);
			LOG.error("uploadScan错误：", e);
		}
		return result;
	}

	/**
	 * 判断目标路径是否位于附件根目录之下
	 */
	private static boolean isInsideBase(String base, String target) {
		// A null target counts as outside.
		if (target == null) {
			return false;
		}
		// A null base becomes the empty path, which resolves to the working directory.
		Path basePath = Paths.get(Convert.toStr(base, "")).toAbsolutePath().normalize();
		Path targetPath = Paths.get(target).toAbsolutePath().normalize();
		// Normalizing removes ".." first, so "/r/a/../x" becomes "/r/x". startsWith compares whole
		// name elements, so "/r2" is not inside "/r". The root itself is rejected because the
		// target must name something under it.
		return targetPath.startsWith(basePath) && !targetPath.equals(basePath);
	}

	/**
	 * blob 转 base64
	 * 
	 * @param blob
	 * @return
	 */
	public static String blobToBase64(Blob blob) {
		// A null blob gives null, while a read failure is logged and gives "".
		String result = "";
		if (null != blob) {
			try {
				java.io.InputStream msgContent = blob.getBinaryStream();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// The blob is copied in 100-byte chunks until read returns -1.
				byte[] buffer = new byte[100]; // 缓冲区
				int n = 0;
				while (-1 != (n = msgContent.read(buffer))) {
					output.write(buffer, 0, n);
				}
				// The collected bytes are encoded as one standard Base64 string.
				result = Base64Encoder.encode(output.toByteArray());
				output.close();
			} catch (SQLException e) {
				LOG.error("blobToBase64错误：", e);
			} catch (Exception e) {
				LOG.error("blobToBase64错误：", e);
			}
			return result;
		}
		return null;

	}

}
