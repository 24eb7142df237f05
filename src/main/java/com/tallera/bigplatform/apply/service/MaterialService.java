/*
 * Reads and writes the material catalog and file rows of an application, and hands uploads to
 * AffixFlow. The two readers look up rows by the application number passed as code. saveAffixInfo
 * takes the SLID from ztxx, stamps it on every row, then inserts the catalog and file lists as
 * batches.
 */
package com.tallera.bigplatform.apply.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登记申请的附件材料：申请（受理号code）的材料目录（QYSB_AFFIXDIR）与文件（QYSB_AFFIX，存于附件库）
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("materialService")
public class MaterialService {

    private static final String NS = "com.tallera.qd.appinterface.";

    @Autowired
    private IRoutingCoreDao coreDao;

    public List getMaterialCatalog(Map<String, Object> param) throws Exception {
        return coreDao.selectList(NS + "getQysb_affixdir", MapUtil.of("SLID", param.get("code")));
    }

    public List getMaterialPicInfo(Map<String, Object> param) throws Exception {
        return coreDao.selectList(NS + "getQysbAffixBySlid", MapUtil.of("SLID", param.get("code")));
    }

    /** 主体信息ztxx中申请SLID的材料目录affixDirList与已存文件affixFileList */
    public Map<String, Object> saveAffixInfo(Map<String, Object> param) throws Exception {
        Object slid = ((Map) param.get("ztxx")).get("SLID");
        List<Map<String, Object>> dirs = (List) param.get("affixDirList");
        List<Map<String, Object>> files = (List) param.get("affixFileList");
        // A count stays 0 when its list is missing or empty, because that insert is skipped.
        int dirCount = 0;
        int fileCount = 0;
        if (dirs != null && !dirs.isEmpty()) {
            // Each row map is changed in place to carry the application's SLID.
            dirs.forEach(d -> d.put("SLID", slid));
            dirCount = coreDao.insert(NS + "insertQysb_affixdir", MapUtil.of("affixDicList", dirs));
        }
        if (files != null && !files.isEmpty()) {
            files.forEach(f -> f.put("SLID", slid));
            // The counts returned are what the DAO insert reports for each batch.
            fileCount = coreDao.insert(NS + "saveQysbAffix", MapUtil.of("affixList", files));
        }
        Map<String, Object> saved = MapUtil.of("dirs", dirCount);
        saved.put("files", fileCount);
        return saved;
    }

    /** 上传的文件（files）存入申请SLID的目录AX_OWNER */
    public ServiceResponse saveMaterail(Map<String, Object> param) throws Exception {
        // AffixFlow, built with 1 and the raw parameters, does the whole upload, and its
        // ServiceResponse is returned as is.
        return new AffixFlow(1, param).uploadAffixByFlow();
    }
}
