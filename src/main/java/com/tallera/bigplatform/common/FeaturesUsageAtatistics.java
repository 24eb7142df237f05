/*
 * Records one use of a feature by one user by calling a named service through ServiceInvoker,
 * passing ZTID, GNBM and GNMC in a context map. A thrown call or a null reply becomes an
 * IllegalArgumentException. Otherwise a positive result is logged at debug level, and a zero or
 * missing result passes silently.
 */
package com.tallera.bigplatform.common;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.tallera.util.ServiceInvoker;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能使用统计
 *
 */
public class FeaturesUsageAtatistics {
    
    public static final Logger LOG = LoggerFactory.getLogger(FeaturesUsageAtatistics.class);
    /**
     * 记录业务功能使用微服务
     */
    private static final String RECORD_FEATURES_USAGE = "RECORD_FUNCTION_USAGE_ATATISTICS";
    
    public static void Recording(String userid, FeaturesType functionType) {
        Map<String, Object> context = MapUtil.newHashMap();
        Exception ex = null;
        context.put("ZTID", userid);
        // A null functionType throws NullPointerException here, before any service call.
        context.put("GNBM", functionType.name());
        context.put("GNMC", functionType.desc());
        Map<String, Object> serivceResult = null;
        try {
            // The literal is the same value as RECORD_FEATURES_USAGE.
            serivceResult = ServiceInvoker.callSerivce("RECORD_FUNCTION_USAGE_ATATISTICS", context);
        } catch (Exception e) {
            LOG.error(e.getMessage());
            ex = e;
        }
        // When the call returned null without throwing, ex is null, so the thrown exception has no
        // cause.
        if (null != ex || null == serivceResult) {
            throw new IllegalArgumentException("execute fail!!", ex);
        }
        // Convert.toInt gives the default 0 for a missing or non-numeric "result".
        final int result = Convert.toInt(MapUtil.getStr(serivceResult, "result"), 0);
        if (result > 0) {
            LOG.debug("成功记录功能使用信息:{}", context);
        }
    }
}
