/*
 * Creates the government-network interface for an area; only an empty area string has an
 * implementation.
 */
package com.tallera.bigplatform.cxf.service.flow;

import com.tallera.bigplatform.cxf.service.flow.zww.DefaultZwwImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZwwExcuter {

    private static final Logger LOG = LoggerFactory.getLogger(ZwwExcuter.class);

    private ZwwExcuter(){

    }

    /**
     * 实例化政务网接口
     */
    public static ZwwInterface newInterface(String area){

        ZwwInterface zzwInterface = null;

        try {
            // Any other area, null included, gets no implementation: the exception thrown below is
            // caught, logged, and null is returned.
            if ("".equals(area)){
                zzwInterface = new DefaultZwwImpl();
            }

            if(zzwInterface == null){
                throw new NullPointerException("没有此区域政务网接口请自行开发"+area);
            }
        } catch (Exception e) {
            LOG.error("没有此区域政务网接口请自行开发"+area,e);
        }

        return zzwInterface;
    }
}
