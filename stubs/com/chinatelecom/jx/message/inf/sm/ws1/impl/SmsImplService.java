/*
 * Stand-in for China Telecom Jiangxi's SMS web-service client (vendor client that no public registry serves). Only the
 * members the sender calls: createUrl sets the service address, and the port posts each message as a form to it
 * (standin.sms.SmsGateway serves it at /telecom) and fills the holders from the JSON answer.
 */
package com.chinatelecom.jx.message.inf.sm.ws1.impl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SmsImplService {

    private static String url;

    public static void createUrl(String serviceUrl) {
        url = serviceUrl;
    }

    public SmsInf getSmsImplPort() {
        String address = url;
        return (type, userId, password, spNo, content, phones, sendTime, extCode, result, errMsg, boxId) -> {
            Map<String, Object> form = new HashMap<>();
            form.put("type", type.value);
            form.put("userId", userId);
            form.put("password", password);
            form.put("spNo", spNo);
            form.put("content", content);
            form.put("phones", phones);
            JSONObject answer = JSON.parseObject(HttpUtil.post(address, form));
            result.value = answer.getBoolean("result");
            errMsg.value = answer.getString("errMsg");
            boxId.value = answer.getLong("boxId");
        };
    }
}
