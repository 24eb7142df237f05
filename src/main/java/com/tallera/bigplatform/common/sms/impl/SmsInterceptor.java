/*
 * Guards and archives SMS sends as an interceptor around the operator. preHandle stops a send by
 * returning false, with a FriendlyException under __error_msg_, when the phone number or content
 * is empty, and otherwise defers to the adapter. afterCompletion writes a log row through the
 * baseService bean from the zt, fstype and reason that the sender put into the context, then
 * rethrows any send exception as a runtime exception.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.map.MapUtil;

import com.tallera.FriendlyException;
import com.tallera.qd.service.IBaseService;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.SMSOperaterInterceptorAdapter;
import com.tallera.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信拦截器
 */
public class SmsInterceptor extends SMSOperaterInterceptorAdapter {

    public static final String OPERATE = "operate";

    private static final Logger LOG = LoggerFactory.getLogger(SmsInterceptor.class);

    // 验证码类型字典
    public static final Map<String, Object> TPCODE_DIC_MAP = new HashMap<String, Object>() {
        private static final long serialVersionUID = 1L;

        {
            put("dl", 1);//登陆短信
            put("fk", 2);//退回短信
            put("tj", 3);//申请
            put("bj", 4);//编辑
            put("ressuccess", 5);//预约成功
        }
    };

    final String regex = "^1[3|4|5|8][0-9]\\d{4,8}$";

    @Override
    public boolean preHandle(SMSOperateContext context) {
        String content = context.getContent();
        String phoneNum = context.getPhoneNum();
        if (StringUtils.isEmpty(phoneNum)) {
            final String errorInfo = "手机号为空！";
            context.put("__error_msg_", FriendlyException.of("手机号为空！"));
            LOG.info("手机号为空！");
            return false;
        } else if(phoneNum.length() > 11){
            phoneNum = phoneNum.substring(0,10);
        }

        if (StringUtils.isEmpty(content)) {
            final String errorInfo = "短信内容为空！";
            context.put("__error_msg_", FriendlyException.of("短信内容为空！"));
            LOG.info("短信内容为空！");
            return false;
        }


        return super.preHandle(context);
    }

    /**
     * 短信日志归档，无论成功或失败均需归档；若发生异常，将异常抛出。
     */
    @Override
    public void afterCompletion(SMSOperateContext context, Exception ex) {
        final IBaseService baseService = SpringBeanFactory.getBean("baseService", IBaseService.class);

        // slid and xm are logged as empty strings; zt, fstype and reason are null when the sender
        // did not set them.
        Map<String, Object> newMap = MapUtil.<String, Object>builder().
                        put("slid", "").
                        put("msg", context.getContent()).
                        put("zt", context.get("zt")).
                        put("phone", context.getPhoneNum()).
                        put("xm", "").
                        put("fstype", context.get("fstype")).
                        put("reason", context.get("reason")).
                        build();
        // A failed insert is printed but not propagated, so it does not replace the send outcome
        // or the rethrow below.
        try {
            baseService.insert("com.tallera.qd.sms.saveSMSSendLog", newMap);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // With a non-null ex the method ends in the throw, so super.afterCompletion runs only when
        // the send finished without an exception.
        if (null != ex) {
            throw ExceptionUtil.wrapRuntime(ex);
        }

        super.afterCompletion(context, ex);
    }
}
