/*
 * Hook base whose defaults do nothing; subclasses override only what they need, and the manager
 * decides when each hook runs.
 */
package com.tallera.sms.support;

import com.tallera.sms.SMSOperateContext;

/**
 * 短信发送拦截器：preHandle返回false则不发送；afterCompletion在发送后（或被拦下后）总会执行，ex为发送时的异常
 */
public abstract class SMSOperaterInterceptorAdapter {

    public boolean preHandle(SMSOperateContext context) {
        return true;
    }

    public void afterCompletion(SMSOperateContext context, Exception ex) {
    }
}
