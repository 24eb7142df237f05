/*
 * Returns one system-parameter row via XtcsUtil, or an empty map when no row is found.
 */
package com.tallera.bigplatform.common.service;

import com.tallera.util.XtcsUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 系统参数（XTCS）
 */
@Service("sysParamService")
public class SysParamService {

    /** 参数CSMC的名称与值（CSMC、CSGZ）；参数不存在时为空 */
    public Map<String, Object> getSystemParam(Map<String, Object> param) {
        Map<String, Object> row = XtcsUtil.getResult(param);
        // An empty map lets callers read CSGZ as null without a null check on the map.
        return row == null ? new HashMap<>() : row;
    }
}
