/*
 * Registers the Spring bean hgysApp_ServiceImpl with HghmApp_ServiceImpl behaviour unchanged.
 */
package com.tallera.bigplatform.cxf.service.area;

import org.springframework.stereotype.Service;

@Service("hgysApp_ServiceImpl")
public class HgysApp_ServiceImpl extends HghmApp_ServiceImpl {
}
