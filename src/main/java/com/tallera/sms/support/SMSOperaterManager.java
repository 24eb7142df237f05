/*
 * Sends through the interceptors and then the configured vendor sender. setOperater hands the
 * manager's own ConfigFile to the sender before storing it, and it must run before send, which
 * calls the sender directly.
 */
package com.tallera.sms.support;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.SMSOperater;
import com.tallera.sms.configfile.ConfigFile;

import java.util.Collections;
import java.util.List;

/**
 * 短信发送管理（bean名smsOperaterManager）：经配置所指的短信厂商实现发送，并在发送前后执行拦截器
 */
public class SMSOperaterManager implements SMSOperater {

    private final ConfigFile config;

    private AbstractSMSOperater operater;

    private List<SMSOperaterInterceptorAdapter> interceptors = Collections.emptyList();

    public SMSOperaterManager(ConfigFile config) {
        this.config = config;
    }

    public void setOperater(AbstractSMSOperater operater) {
        operater.setConfig(config);
        this.operater = operater;
    }

    public void setInterceptors(List<SMSOperaterInterceptorAdapter> interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public void send(SMSOperateContext context) {
        // called counts the interceptors whose preHandle was entered, including one that returned
        // false or threw, and only those get afterCompletion. Example: with three interceptors
        // where the second returns false, the sender is skipped and afterCompletion runs on the
        // second, then the first.
        int called = 0;
        Exception failure = null;
        try {
            boolean proceed = true;
            while (proceed && called < interceptors.size()) {
                proceed = interceptors.get(called++).preHandle(context);
            }
            if (proceed) {
                operater.send(context);
            }
        } catch (Exception e) {
            failure = e;
        }
        // Runs in reverse order, with failure null when nothing threw; an exception thrown by
        // afterCompletion itself leaves this loop.
        for (int i = called - 1; i >= 0; i--) {
            interceptors.get(i).afterCompletion(context, failure);
        }
        if (failure != null) {
            // Rethrows only after all hooks have run, and a checked exception is wrapped as a
            // runtime one.
            throw ExceptionUtil.wrapRuntime(failure);
        }
    }
}
