/*
 * Exposes APP_ServiceImpl unchanged under the bean name aqApp_ServiceImpl.
 */
package com.tallera.bigplatform.cxf.service.area;

import com.tallera.bigplatform.cxf.service.impl.APP_ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * The name follows Flow.findServiceImpl, which maps AREA "aq" to it.
 */
@Service("aqApp_ServiceImpl")
public class AqApp_ServiceImpl extends APP_ServiceImpl {
}
