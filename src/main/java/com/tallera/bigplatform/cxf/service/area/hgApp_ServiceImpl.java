/*
 * Finds or obtains the zwwslid for a request. It reads the district record, reuses a stored
 * zwwslid, or else fetches a new one through ZwwInterface, looks up the matching zwwcode and
 * writes both back via coreDao.
 */
package com.tallera.bigplatform.cxf.service.area;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.ZwwExcuter;
import com.tallera.bigplatform.cxf.service.flow.ZwwInterface;
import com.tallera.bigplatform.cxf.service.impl.APP_ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("hgApp_ServiceImpl")
public class hgApp_ServiceImpl extends APP_ServiceImpl {
    /**
     * Returns null when the remote call fails, and throws when the district record or the zwwcode
     * configuration is missing. The caller's param map gains zwwslid and zwwcode as a side effect.
     */
    @Override
    public String doGetZwwSlidFromzww(Map<String, Object> param) throws Exception {
        Map<String, Object> rMap = MapUtil.newHashMap();

        Map<String, Object> qxdmMap = (Map) coreDao.selectOneDirect(
                "com.tallera.qd.appinterface.qysb_getAreaProgram", param);
        if (null != qxdmMap) {

            String zwwslid = Convert.toStr(qxdmMap.get("zwwslid"), "");
            // A non-empty stored zwwslid is returned directly, without any remote call.
            if (StringUtil.isNotEmpty(zwwslid)) {
                rMap.put("zwwslid", zwwslid);
                rMap.put("code", "200");
            } else {
                ZwwInterface zwwInterface = ZwwExcuter.newInterface("");
                ParameterAndResult.ServiceResponse zwwresult = zwwInterface.getZwwSlid(param);

                // A non-200 code and a data value of 300 both count as failure.
                if (!"200".equals(Convert.toStr(zwwresult.getCode())) || "300".equals(Convert.toStr(zwwresult.getData()))) {
                    LOG.error("获取政务网ID失败" + zwwresult.getData());
                    return null;
                }
                zwwslid = Convert.toStr(zwwresult.getData(), "");
                param.put("zwwslid", zwwslid);

                List<Map<String, Object>> infoList = coreDao.selectList("com.tallera.qd.appinterface.getZwwCode_sy",
                        qxdmMap);
                // Failing here leaves the newly fetched zwwslid unsaved, because the update below
                // has not run yet.
                if(infoList.isEmpty()){
                    throw new RuntimeException("未查询到相关配置!");
                }
                String zwwcode = Convert.toStr(infoList.get(0).get("zwwcode"));
                param.put("zwwcode", zwwcode);
                // The update reads zwwslid and zwwcode from param, so both puts must come first.
                coreDao.update("com.tallera.qd.appinterface.qysb_doUpdateRecZwwslid", param);
            }
            return zwwslid;
        }else {
            throw new RuntimeException("未查询到区县,请联系管理员进行核实,生成政务网受理号失败!");
        }
    }
}
