/*
 * Returns the current hall call numbers from the database, read only.
 */
package com.tallera.bigplatform.common.service;

import cn.hutool.core.map.MapUtil;

import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 大厅叫号（COMM_JHXX，由叫号系统更新）
 */
@Service("callNumberService")
public class CallNumberService {

    @Autowired
    private IRoutingCoreDao coreDao;

    /** 各窗口正在叫的号与等候人数（rows） */
    public Map<String, Object> callNumberInfor() throws Exception {
        // rows is the plain query result, with no paging or filter.
        return MapUtil.of("rows", coreDao.selectList("com.tallera.qd.common.getCallNumbers", null));
    }
}
