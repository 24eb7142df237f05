/*
 * Fetches the attachment list needed for a stock-housing contract through the routing DAO
 * statement getClfHtAffix and wraps it in a ServiceResponse. An empty list is reported as a
 * failure with code 400.
 */
package com.tallera.bigplatform.common.service;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 存量房合同附件（黄山在线申请）
 */
@Service("clfhtService")
public class ClfhtService {

    @Autowired
    private IRoutingCoreDao coreDao;

    /** 业务类别YWLB的存量房合同所需附件（MLMC名称、SFBX是否必须） */
    public ServiceResponse queryClfHtAffix(Map<String, Object> param) throws Exception {
        ServiceResponse<List<Map<String, Object>>> result = new ServiceResponse<>();
        List<Map<String, Object>> affix = coreDao.selectList("com.tallera.qd.common.getClfHtAffix", param);
        // No rows, for example a YWLB with nothing configured, is treated as an error rather than
        // an empty success. The success branch leaves the code at its ServiceResponse default.
        if (affix.isEmpty()) {
            result.setCode(400);
            result.setMsg("无法获取到存量房合同附件信息！");
        } else {
            result.setMsg("获取存量房合同附件信息成功！");
            result.setData(affix);
        }
        return result;
    }
}
