/*
 * Sends a template SMS by HTTP form POST to the mas_server_url endpoint, with credentials from
 * mas_-prefixed settings. The message text is not posted; only the trimmed phone number and a
 * template id chosen from the context's "operationType" are sent. Each request carries AppKey,
 * Nonce, CurTime and a CheckSum built from the secret, the nonce and the time. The JSON reply's
 * "code" decides the boolean stored under "__validate_msg_", and an exception is stored under
 * "__error_msg_".
 */
package com.tallera.bigplatform.common.sms.impl;

import com.alibaba.fastjson.JSON;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.CheckSumBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 马鞍山短信
 *
 */
public class MasSendMessageImpl extends AbstractSMSOperater {

    private final static Logger LOG = LoggerFactory.getLogger(MasSendMessageImpl.class);

    @Override
    protected void doSend (SMSOperateContext ctx) {
        LOG.error("马鞍山短信发送");

        Properties variables = getConfig().getVariables();
        String SERVER_URL = variables.getProperty("mas_server_url");
        String APP_KEY = variables.getProperty("mas_app_key");
        String APP_SECRET = variables.getProperty("mas_app_secret");
        String NONCE = variables.getProperty("mas_nonce");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        //短信内容写在短信模板中，templateid参数根据当前业务判断
        nameValuePairs.add(new BasicNameValuePair("mobile", ctx.getPhoneNum().trim()));
        // operationType must be present: a missing entry throws NullPointerException here, outside
        // the try, before any request is made.
        String opType = ctx.get("operationType").toString();
        String tempId = "";
        // An unmatched type leaves tempId empty, and the empty id is still posted.
        switch (opType){
            case "YYCX": tempId = "3061368"; break; //预约查询短信
            case "JDCX": tempId = "3058419"; break; //进度查询短信
            case "YYSQ": tempId = "3064784"; break; //预约申请短信
            case "LOGIN": tempId = "3051684"; break; //登录短信
            case "EMS": tempId = "3943209"; break; //快递短信
            case "PAY": tempId = "3145336"; break; //缴费短信
            default:break;
        }
        LOG.error("模板id为" + tempId);
        nameValuePairs.add(new BasicNameValuePair("templateid", tempId));

        CloseableHttpClient httpclient = HttpClients.createDefault();
        HttpPost post = new HttpPost(SERVER_URL);

        // Whole seconds since the epoch, truncated: 12345678 ms gives "12345"; this same string is
        // signed and sent as the CurTime header.
        String curTime = String.valueOf((new Date().getTime() / 1000));

        String checkSum = CheckSumBuilder.getCheckSum(APP_SECRET, NONCE, curTime);

        //参数
        post.addHeader("AppKey", APP_KEY);
        post.addHeader("Nonce", NONCE);
        post.addHeader("CurTime", curTime);
        post.addHeader("CheckSum", checkSum);
        post.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        try {
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
            HttpResponse responses = httpclient.execute(post);
            String responseEntity = EntityUtils.toString(responses.getEntity(), "utf-8");
            String code = JSON.parseObject(responseEntity).getString("code");
            String msg = JSON.parseObject(responseEntity).getString("msg");
            LOG.error("发送短信请求状态码" + code);
            // Only code "200" counts as success; any other code stores false and logs the reply's
            // msg.
            if(code.equals("200")){
                LOG.error("短信发送成功！");
                ctx.put("__validate_msg_", true);
            }
            else {
                LOG.error("短信发送失败！，失败原因" + msg);
                ctx.put("__validate_msg_",false);
            }

        } catch (Exception e) {
            // Any failure in encoding, the call or JSON parsing stores the raw exception here, and
            // no "__validate_msg_" value is written.
            LOG.error("短信接口调用失败！", e);
            ctx.put("__error_msg_", e);
        } finally {
            // The client is closed on every path; a failure while closing is ignored.
            try {
                httpclient.close();
            } catch (IOException ignore) {
            }
        }
    }
}
