/*
 * Stand-in for China Telecom Jiangxi's SMS web-service port (vendor client that no public registry serves). Only the
 * operation the sender calls; SmsImplService gives the implementation.
 */
package com.chinatelecom.jx.message.inf.sm.ws1.impl;

import javax.xml.ws.Holder;

public interface SmsInf {

    void sendInstantSms(Holder<Long> type, String userId, String password, String spNo, String content, String phones,
            String sendTime, String extCode, Holder<Boolean> result, Holder<String> errMsg, Holder<Long> boxId);
}
