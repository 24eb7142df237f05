/*
 * Contract shared by the manager and each vendor sender for sending one SMS.
 */
package com.tallera.sms;

/**
 * 短信操作者：发送结果及异常放回上下文
 */
public interface SMSOperater {

    void send(SMSOperateContext context);
}
