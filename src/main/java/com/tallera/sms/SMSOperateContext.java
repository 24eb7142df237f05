/*
 * SMS send context that is itself a HashMap for template data and send results, with the message
 * text and phone number held as final fields outside the map. Instances are made only through of.
 * Because the two fields are not map entries, iterating or copying the map leaves them out.
 */
package com.tallera.sms;

import java.util.HashMap;

/**
 * 短信发送上下文：短信内容与手机号，其余键值为模板数据（operate、code、slid…）及发送结果（zt、reason、__error_msg_…）
 */
public class SMSOperateContext extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    private final String content;

    private final String phoneNum;

    private SMSOperateContext(String content, String phoneNum) {
        this.content = content;
        this.phoneNum = phoneNum;
    }

    public static SMSOperateContext of(String content, String phoneNum) {
        return new SMSOperateContext(content, phoneNum);
    }

    public String getContent() {
        return content;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
