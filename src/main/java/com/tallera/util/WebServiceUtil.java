/*
 * Single access point to the registration-system web service client; each call asks
 * WebServiceFactory.
 */
package com.tallera.util;

import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.wwmhservice;

/**
 * 登记系统的web service客户端
 */
public final class WebServiceUtil {

    private WebServiceUtil() {
    }

    /** 个人申报所用的登记系统服务（默认地区的wwmhservice） */
    public static wwmhservice getGrsbService() {
        return WebServiceFactory.getWwmhService(null);
    }
}
