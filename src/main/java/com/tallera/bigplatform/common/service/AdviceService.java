/*
 * Lists advice entries, uploads their images and saves them, using WWSB_ZWW_MYASK_ServiceImpl for
 * its filter step, its file upload and its save. Listing queries every matching row and then pages
 * the rows in memory.
 */
package com.tallera.bigplatform.common.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_MYASK_ServiceImpl;
import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 咨询建议（InforDisclosureApi）：与外网申报的我要问（wwsbZwwMyaskServiceImpl）同用咨询表、显示设置与图片目录
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("adviceService")
public class AdviceService {

    @Autowired
    private IRoutingCoreDao coreDao;

    @Autowired
    private WWSB_ZWW_MYASK_ServiceImpl myask;

    /** 按显示设置可见的咨询建议，类型type、状态state（1已答复，0未答复），第page页（从1起）rows条；total为总条数 */
    public Map<String, Object> getAdviceListByPage(Map<String, Object> param) throws Exception {
        Map<String, String> filter = new HashMap<>();
        // All values become strings because getFilterParameter takes a string map, and it receives
        // the filter before the query runs.
        param.forEach((key, value) -> filter.put(key, Convert.toStr(value)));
        myask.getFilterParameter(filter);
        List<Map<String, Object>> all = coreDao.selectList("com.tallera.qd.zwwMyask.getAdviceList", filter);
        // Without rows, the page size is the whole result, so one page holds everything.
        int rows = Convert.toInt(param.get("rows"), all.size());
        // The start is clamped to the list size. With 23 rows and rows 10, page 3 gives items 20
        // to 22, and page 5 starts at 23 and gives an empty list.
        int from = Math.min(all.size(), (Convert.toInt(param.get("page"), 1) - 1) * rows);
        // The page is copied out of subList so the result is not a view on the full list.
        Map<String, Object> result = MapUtil.of("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        result.put("total", all.size());
        return result;
    }

    /** 上传的图片存入附件库的咨询目录UUID下；answer各图片的路径（imagePaths，以;分隔），失败时bz为false */
    public Map<String, Object> saveAdviceImages(Map<String, Object> param) {
        List<String> paths = new ArrayList<>();
        if (param.get("files") == null) {
            return MapUtil.of("bz", false);
        }
        for (MultipartFile file : (List<MultipartFile>) param.get("files")) {
            Map<String, Object> upload = new HashMap<>();
            upload.put("file", file);
            upload.put("uuid", param.get("UUID"));
            ParameterAndResult.ServiceResponse saved = myask.uploadfile(upload);
            // The first upload without data ends the loop with bz false, and paths saved before it
            // are not returned.
            if (saved.getData() == null) {
                return MapUtil.of("bz", false);
            }
            paths.add(Convert.toStr(((Map) saved.getData()).get("save_path")));
        }
        Map<String, Object> result = MapUtil.of("bz", true);
        // Paths are joined with ; in upload order, so two images give a;b.
        result.put("imagePaths", String.join(";", paths));
        return result;
    }

    /** 保存咨询建议：类型type、标题title、内容zxwt、姓名xm、电话lxdh、图片imagePaths，主键id（可不给） */
    public boolean saveAdviceInfo(Map<String, Object> param) {
        Map<String, String> advice = new HashMap<>();
        for (String key : new String[] {"id", "type", "title", "zxwt", "xm", "lxdh", "imagePaths"}) {
            // Keys are stored upper-cased, and missing keys become null values.
            advice.put(key.toUpperCase(), Convert.toStr(param.get(key)));
        }
        advice.put("ZTID", Convert.toStr(param.get("ZTID")));
        // Success is judged only by the returned message being exactly 新增成功！.
        return "新增成功！".equals(myask.saveAdvice(advice).getMsg());
    }
}
