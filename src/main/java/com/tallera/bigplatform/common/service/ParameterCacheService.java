/*
 * Groups data-dictionary entries by category code. The requested codes are seeded as keys in
 * request order, one getSjzdByCode query returns the entries for all of them, and each row is
 * moved into its category's list.
 */
package com.tallera.bigplatform.common.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据字典（COMM_SJZD）
 */
@Service("parameterCacheService")
public class ParameterCacheService {

    @Autowired
    private IRoutingCoreDao coreDao;

    /** 字典类别list中各类别的字典项（VAL值、MC名称、SJID上级值、SJZDPYM），以类别编码为键 */
    public Map<String, Object> getSjzdListByCode(Map<String, Object> param) throws Exception {
        List<String> codes = (List<String>) param.get("list");
        Map<String, Object> result = new LinkedHashMap<>();
        // A missing or empty list returns an empty map without querying.
        if (codes == null || codes.isEmpty()) {
            return result;
        }
        // Seeding first keeps the LinkedHashMap in request order and gives a category with no
        // entries an empty list instead of no key.
        codes.forEach(code -> result.put(code, new ArrayList<>()));
        List<Map<String, Object>> rows = coreDao.selectList("com.tallera.qd.common.getSjzdByCode", MapUtil.of("list", codes));
        // Each row's SJZDLBBM is removed from the row and used as the key, so the returned entries
        // no longer carry their category code.
        for (Map<String, Object> row : rows) {
            ((List<Object>) result.get(row.remove("SJZDLBBM"))).add(row);
        }
        return result;
    }
}
