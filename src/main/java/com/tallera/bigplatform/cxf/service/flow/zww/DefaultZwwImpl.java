/*
 * Fallback ZwwInterface that forwards the request unchanged to the WWSB_ZWW_ServiceImpl bean.
 */
package com.tallera.bigplatform.cxf.service.flow.zww;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.ZwwInterface;
import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_ServiceImpl;
import com.tallera.util.SpringBeanFactory;

import java.util.Map;

/**
 * 默认的政务网取号：交给外网申报服务（Bean wwsbZwwServiceImpl）的 getZwwSlid
 */
public class DefaultZwwImpl implements ZwwInterface {

    @Override
    public ParameterAndResult.ServiceResponse getZwwSlid(Map<String, Object> param) throws Exception {
        // Carries no Spring annotation, so it fetches the bean from SpringBeanFactory on each call
        // rather than having it injected.
        return SpringBeanFactory.getBean(WWSB_ZWW_ServiceImpl.class).getZwwSlid(param);
    }
}
