/*
 * Stand-in for China Mobile cloud MAS's SDK client (vendor jar that no public registry serves). Only the members the
 * senders call; it speaks a plain form protocol of its own to the MAS address it logs in at (standin.sms.SmsGateway
 * serves it at /massdk): login checks the account, sendDSMS hands the numbers, text and sign on and returns the
 * gateway's result code (1: sent).
 */
package com.mascloud.sdkclient;

import cn.hutool.http.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public final class Client {

    private static final Client INSTANCE = new Client();

    private String url;

    private String account;

    private String password;

    private Client() {
    }

    public static Client getInstance() {
        return INSTANCE;
    }

    public synchronized boolean login(String url, String account, String password, String ecName) {
        Map<String, Object> form = new HashMap<>();
        form.put("action", "login");
        form.put("account", account);
        form.put("password", password);
        form.put("ecName", ecName);
        boolean ok = "1".equals(HttpUtil.post(url, form));
        this.url = ok ? url : null;
        this.account = account;
        this.password = password;
        return ok;
    }

    public synchronized int sendDSMS(String[] mobiles, String content, String addSerial, int priority, String sign,
            String msgGroup, boolean isMo) {
        if (url == null) {
            return 0;
        }
        Map<String, Object> form = new HashMap<>();
        form.put("action", "send");
        form.put("account", account);
        form.put("password", password);
        form.put("mobiles", String.join(",", mobiles));
        form.put("content", content);
        form.put("sign", sign);
        form.put("addSerial", addSerial);
        form.put("msgGroup", msgGroup);
        return Integer.parseInt(HttpUtil.post(url, form).trim());
    }
}
