/*
 * Bean for the SMS gateway's reply, filled through setters with a status and a session ID.
 */
package com.tallera.bigplatform.common.entity;

/**
 * 短信接口（登录、发送）的应答：status为0表示成功，登录成功时带sessionId
 */
public class SmsRetrurnResult {

    private String sessionId;

    private int status;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
