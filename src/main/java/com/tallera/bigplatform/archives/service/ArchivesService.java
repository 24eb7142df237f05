/*
 * Serves archive lookup requests. It reads the lookup settings and required materials, saves the
 * request, and reads or replaces the request's material catalog and file rows.
 * saveUploadMaterialData takes both lists as JSON text and rewrites both tables for the request.
 * Saving a request also records a usage count for the user through FeaturesUsageAtatistics.
 */
package com.tallera.bigplatform.archives.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.common.FeaturesType;
import com.tallera.bigplatform.common.FeaturesUsageAtatistics;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 档案查询申请：查档须知与查档目的、各查档目的所需材料、查档申请（recId），以及申请的材料目录与上传到附件库
 * registerArchives/&lt;recId&gt;/ 下的材料文件
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("archivesService")
public class ArchivesService {

    private static final String NS = "com.tallera.qd.archives.";

    @Autowired
    private IRoutingCoreDao coreDao;

    /** 查档须知（CDXZ）与可选的查档目的（purposes：CDMD编码、MC名称） */
    public Map<String, Object> getArchivesSetting() throws Exception {
        Map<String, Object> setting = new HashMap<>();
        Map<String, Object> row = coreDao.selectOneDirect(NS + "getSetting", null);
        // A missing settings row leaves only purposes in the result.
        if (row != null) {
            setting.putAll(row);
        }
        // purposes is put after the settings columns, so it overrides any column of the same name.
        setting.put("purposes", coreDao.selectList(NS + "getPurposes", null));
        return setting;
    }

    /** 查档目的YWLB所需的材料（rows：CLBM编码、CLMC名称、SFBX是否必须） */
    public Map<String, Object> getMatByQueryArchivesPurpose(Map<String, Object> param) throws Exception {
        return MapUtil.of("rows", coreDao.selectList(NS + "getMaterials", param));
    }

    /** 保存查档申请（recId已有时修改） */
    public Map<String, Object> saveArchives(Map<String, Object> param) throws Exception {
        // One update statement handles both new and existing requests, and result is its affected
        // row count.
        int saved = coreDao.update(NS + "saveArchives", param);
        // Usage is recorded whatever the row count is.
        FeaturesUsageAtatistics.Recording(MapUtil.getStr(param, "userId"), FeaturesType.ARCHIVES);
        // recId is echoed from the input as given.
        Map<String, Object> result = MapUtil.of("recId", param.get("recId"));
        result.put("result", saved);
        return result;
    }

    /** 申请recid的材料目录（affixDirList）与已上传的材料文件（affixFileList） */
    public Map<String, Object> getUploadedMaterialData(Map<String, Object> param) throws Exception {
        Map<String, Object> result = MapUtil.of("affixDirList", coreDao.selectList(NS + "getAffixDirs", param));
        result.put("affixFileList", coreDao.selectList(NS + "getAffixFiles", param));
        return result;
    }

    /**
     * 以查档目的cdmd的材料目录affixDirList与材料文件affixFileList（JSON数组：目录CLBM、CLMC、SFBX；文件CLBM、
     * src、affixName、orgName）替换申请code原有的目录与文件
     */
    public Map<String, Object> saveUploadMaterialData(Map<String, Object> param) throws Exception {
        Object code = param.get("code");
        // Both old lists are deleted first, even when the new lists are empty, so sending empty
        // lists clears the request's materials.
        coreDao.delete(NS + "deleteAffixDirs", MapUtil.of("recid", code));
        coreDao.delete(NS + "deleteAffixFiles", MapUtil.of("recid", code));
        int dirs = 0;
        int files = 0;
        int xh = 0;
        for (Map<String, Object> dir : parseList(param.get("affixDirList"))) {
            dir.put("recid", code);
            dir.put("cdmd", param.get("cdmd"));
            // xh numbers the dirs from 1 in list order, and only dirs are given the purpose cdmd.
            dir.put("xh", ++xh);
            dirs += coreDao.insert(NS + "insertAffixDir", dir);
        }
        // File numbering restarts at 1, so three dirs get 1 to 3 and two files get 1 and 2.
        xh = 0;
        for (Map<String, Object> file : parseList(param.get("affixFileList"))) {
            file.put("recid", code);
            file.put("xh", ++xh);
            files += coreDao.insert(NS + "insertAffixFile", file);
        }
        Map<String, Object> result = MapUtil.of("dirs", dirs);
        result.put("files", files);
        return result;
    }

    private static List<Map<String, Object>> parseList(Object json) {
        // A missing value, or a parse that yields null, becomes an empty list, so the loops run
        // zero times.
        List list = json == null ? null : JSONUtil.parseList(Convert.toStr(json));
        return list == null ? List.of() : list;
    }
}
