package com.tallera.bigplatform.cxf.service.flow.zww;

import cn.hutool.core.util.ReflectUtil;

import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.ZwwInterface;
import com.tallera.util.SpringBeanFactory;

import java.util.Map;

/**
 * 默认的政务网取号：交给外网申报服务（Bean wwsbZwwServiceImpl）的 getZwwSlid
 */
public class DefaultZwwImpl implements ZwwInterface {

    @Override
    public ParameterAndResult.ServiceResponse getZwwSlid(Map<String, Object> param) throws Exception {
        return ReflectUtil.invoke(SpringBeanFactory.getBean("wwsbZwwServiceImpl"), "getZwwSlid", param);
    }
}
