/*
 * Builds Apache CXF JAX-WS client proxies for several remote SOAP interfaces, and each method
 * follows the same steps: look up an endpoint address through XtcsUtil, log it, configure a
 * JaxWsProxyFactoryBean with logging interceptors, the service interface and the address, then
 * create the proxy. Nothing is cached, so every call reads the parameter again and builds a new
 * proxy. Addresses come from one of three sources: a named system parameter (CSMC key, CSGZ
 * value), a default outside address (WURL from getWurl), or a per-area address (WURL from
 * getAreaInfo keyed by AreaCode).
 */
package com.tallera.bigplatform.cxf.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StringUtil;

import com.google.common.collect.Maps;
import com.tallera.qd.extend.springmvc.bind.LoginUser;
import com.tallera.util.XtcsUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WebServiceFactory {


    /**
     * Logs the resolved endpoint address in every factory method except getJYXTService.
     */
    private static final Logger LOG = LoggerFactory.getLogger(WebServiceFactory.class);


    /**
     * Returns a WWMH_Service proxy whose address is the CSGZ value of the system parameter named
     * wb_url, trimmed of surrounding whitespace.
     */
    public static WWMH_Service getWwmhService() {
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();

        //调用外网接口
        _params_map.put("CSMC", "wb_url");
        _RT_XTCS = XtcsUtil.getResult(_params_map);
        String wb_url = _RT_XTCS.get("CSGZ").toString().trim();

        LOG.info("调用的接口地址是：" + wb_url);
        // Interceptors, service class and address are all set before create(), because the proxy
        // takes its configuration from the factory when it is created.
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(WWMH_Service.class);
        factory.setAddress(wb_url);
        WWMH_Service helloWorldService = (WWMH_Service) factory.create();
        return helloWorldService;
    }


    /**
     * Uses the same WWMH_Service interface as getWwmhService() but reads the address from the
     * dx_url parameter, so the caller chooses the endpoint by choosing the method.
     */
    public static WWMH_Service getpxdxService() {
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();

        _params_map.put("CSMC", "dx_url");
        _RT_XTCS = XtcsUtil.getResult(_params_map);
        String dx_url = _RT_XTCS.get("CSGZ").toString().trim();

        LOG.info("调用的接口地址是：" + dx_url);
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(WWMH_Service.class);
        factory.setAddress(dx_url);
        WWMH_Service helloWorldService = (WWMH_Service) factory.create();
        return helloWorldService;
    }

    /**
     * Returns a wwmhservice proxy, which is a different interface from the WWMH_Service returned
     * by the no-argument overload. A non-empty areaCode selects that area's WURL. A null or empty
     * areaCode takes the area from the logged-in user in the current HTTP session, and falls back
     * to the default WURL from getWurl when there is no user or the user has no area.
     */
    public static wwmhservice getWwmhService(String areaCode) {
        Map<String, Object> _params_map = Maps.newHashMap();
        Map<String, Object> _RT_XTCS = Maps.newHashMap();
        String wb_url = "";
        if (StringUtil.isNullOrEmpty(areaCode)) {
            HttpServletRequest request = null;
            LoginUser currentLoginUser = null;
            // Any failure while reaching the request or session, such as a call from a thread with
            // no bound request, is swallowed and treated as having no logged-in user.
            try {
                // 通过SpringMVC取得request
                request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                // 通过request取得session
                HttpSession session = request.getSession(true);
                // 通过session取得LoginUser类;
                currentLoginUser = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            } catch (Exception e) {
                currentLoginUser = null;
            } finally {
                // The address choice sits in finally so it runs both after a successful lookup and
                // after a caught exception; an exception thrown inside this block still
                // propagates.
                if (currentLoginUser == null) {
                    _RT_XTCS =  XtcsUtil.getWurl();
                    wb_url = Convert.toStr(_RT_XTCS.get("WURL")).trim();
                } else if (Convert.toStr(currentLoginUser.getZwwqxdm(), "").equals("") || Convert.toStr(currentLoginUser.getZwwqxdm(), "").equals("null") || currentLoginUser.getZwwqxdm() == null) { //调用外网接口
                    _RT_XTCS =  XtcsUtil.getWurl();
                    wb_url = Convert.toStr(_RT_XTCS.get("WURL")).trim();
                } else {
                    // The user's area code keys the getAreaInfo lookup, and the WURL it returns is
                    // that area's address.
                    _params_map.put("AreaCode", currentLoginUser.getZwwqxdm());
                    _RT_XTCS = XtcsUtil.getAreaInfo(_params_map);
                    wb_url = Convert.toStr(_RT_XTCS.get("WURL")).trim(); //调用地市接口
                }
            }
        } else {
            _params_map.put("AreaCode", areaCode);
            _RT_XTCS = XtcsUtil.getAreaInfo(_params_map);
            wb_url = Convert.toStr(_RT_XTCS.get("WURL")).trim();
        }
        LOG.info("服务端ＷＳ地址为：" + wb_url);

        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(wwmhservice.class);
        factory.setAddress(wb_url);
        wwmhservice helloWorldService = (wwmhservice) factory.create();
        return helloWorldService;
    }

    /**
     * Builds a dptservice proxy from the wb_url_jy parameter, with no fallback address and no
     * logging of the address.
     */
    public static dptservice getJYXTService() {
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
        _params_map.put("CSMC", "wb_url_jy");
        _RT_XTCS = XtcsUtil.getResult(_params_map);
        String wb_url = _RT_XTCS.get("CSGZ").toString().trim();
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(dptservice.class);
        factory.setAddress(wb_url);
        dptservice helloWorldService = (dptservice) factory.create();
        return helloWorldService;
    }

    /**
     * @return WXDJXX_Service 对象
     */
    public static WXDJXX_Service wxdjxxService() {
        // Default address, kept only when the zjk_web_url parameter's CSGZ value is empty after
        // trimming; a CSGZ of "  " therefore leaves this default in place.
        String dx_url = "http://192.168.1.202:9090/webservices/XYZZSH?wsdl";
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
        _params_map.put("CSMC", "zjk_web_url");
        _RT_XTCS = XtcsUtil.getResult(_params_map);
        if (!StringUtil.isNullOrEmpty(_RT_XTCS.get("CSGZ").toString().trim())) {
            dx_url = _RT_XTCS.get("CSGZ").toString().trim();
        }
        LOG.info("调用的接口地址是：" + dx_url);
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(WXDJXX_Service.class);
        factory.setAddress(dx_url);
        WXDJXX_Service wxdjxx_service = (WXDJXX_Service) factory.create();
        return wxdjxx_service;
    }

    /**
     * 合同信息接口
     *
     * @return HTXX_Service 对象
     */
    public static HTXX_Service htxxService() {
        // Follows the same default-then-override pattern as wxdjxxService, reading the
        // zjk_webHtxx_url parameter instead.
        String dx_url = "http://192.168.1.202:9090/webservices/querySPFBA?wsdl";
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
        _params_map.put("CSMC", "zjk_webHtxx_url");
        _RT_XTCS = XtcsUtil.getResult(_params_map);
        if (!StringUtil.isNullOrEmpty(_RT_XTCS.get("CSGZ").toString().trim())) {
            dx_url = _RT_XTCS.get("CSGZ").toString().trim();
        }
        LOG.info("调用的接口地址是：" + dx_url);
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(HTXX_Service.class);
        factory.setAddress(dx_url);
        HTXX_Service htxx_service = (HTXX_Service) factory.create();
        return htxx_service;
    }

    /**
     * For a non-empty areaCode this picks the address the same way as getWwmhService(String). For
     * a null or empty one it goes straight to the default WURL without looking at the session.
     */
    public static WwsbService getWwsbService(String areaCode) {
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
        String wb_url = "";
        if(StringUtil.isNullOrEmpty(areaCode)){
            //调用外网接口
            _RT_XTCS =  XtcsUtil.getWurl();
            wb_url = Convert.toStr(_RT_XTCS.get("WURL")).trim();
        }else{
            _params_map.put("AreaCode", areaCode);
            _RT_XTCS = XtcsUtil.getAreaInfo(_params_map);
            wb_url = Convert.toStr(_RT_XTCS.get("WURL")).trim();
        }
        LOG.info("调用的接口地址是：" + wb_url);
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(WwsbService.class);
        factory.setAddress(wb_url);
        WwsbService wwsbService = (WwsbService) factory.create();
        return wwsbService;
    }

    /**
     * 对接交易系统接口
     *
     * @return jyxx_service 对象
     */
    public static JYXX_Service jyxxService() {
        // Reads zjk_webJyxx_url with no fallback, so the trimmed CSGZ value is used exactly as
        // stored.
        Map<String, Object> _params_map = new HashMap<String, Object>();
        Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
        _params_map.put("CSMC", "zjk_webJyxx_url");
        _RT_XTCS = XtcsUtil.getResult(_params_map);
        String jy_url = _RT_XTCS.get("CSGZ").toString().trim();
        LOG.info("调用的接口地址是：" + jy_url);
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.getInInterceptors().add(new LoggingInInterceptor());
        factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
        factory.setServiceClass(JYXX_Service.class);
        factory.setAddress(jy_url);
        JYXX_Service jyxxService = (JYXX_Service) factory.create();
        return jyxxService;
    }
}
