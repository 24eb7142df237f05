/*
 * Reads and replaces the house trade contract record of one application.
 */
package com.tallera.bigplatform.apply.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 房屋交易合同备案信息（申请SLID的QYSB_HOUSE_TABLE）
 */
@Service("houseTradeService")
public class HouseTradeService {

    private static final String NS = "com.tallera.qd.apply.";

    @Autowired
    private IRoutingCoreDao coreDao;

    public Map<String, Object> getHouseTradeContractInfo(Map<String, Object> param) throws Exception {
        Map<String, Object> contract = coreDao.selectOneDirect(NS + "getHouseTrade", MapUtil.of("SLID", param.get("slid")));
        // When there is no record, an empty map is returned, not null.
        return contract == null ? new HashMap<>() : contract;
    }

    /**
     * The whole param goes to the queries as is, so it must carry SLID in upper case, while the
     * getter reads lower-case slid.
     */
    public Map<String, Object> saveHouseTradeContractInfo(Map<String, Object> param) throws Exception {
        if (coreDao.selectOneDirect("com.tallera.qd.hsapp.getAppRec", param) == null) {
            return Replies.refuse("没有此申请：" + param.get("SLID"));
        }
        // Delete then insert replaces any earlier contract of the application.
        coreDao.delete(NS + "deleteHouseTrade", param);
        coreDao.insert(NS + "insertHouseTrade", param);
        return Replies.ok(param.get("SLID"));
    }
}
