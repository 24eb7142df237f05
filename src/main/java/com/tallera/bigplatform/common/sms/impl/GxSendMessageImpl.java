/*
 * Sends one SMS as a URL-encoded form POST and reads a JSON reply. doSend takes the app key,
 * secret and URL from the config variables, prefixes the context's content with a fixed signature,
 * adds the template id stored under "vc" and posts the form with a default HttpClient. The reply's
 * errorCode goes into "zt": "1" for "000000", otherwise the code itself. An IOException sets "zt"
 * to 0 and adds a reason and an error entry.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 短信发送
 */
public class GxSendMessageImpl extends AbstractSMSOperater{

    private final static Logger LOG = LoggerFactory.getLogger(GxSendMessageImpl.class);

    /**
     * Double-brace initialisation creates an anonymous HashMap subclass, hence its
     * serialVersionUID; doSend only reads the "vc" key.
     */
    private static final Map<String, Object> TEMPLATECODE = new HashMap<String,Object>(){
        private static final long serialVersionUID = 1L;

        {
            put("vc", "2699");   // 短信验证码
        }
    };

    @Override
    protected void doSend(SMSOperateContext context) {
        Properties variables     = this.getConfig().getVariables();
        final String APP_KEY    = variables.getProperty("gx_app_key");
        final String APP_SECRET = variables.getProperty("gx_app_secret");
        final String APP_URL    = variables.getProperty("gx_app_url");

        // 请求参数
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("appKey", APP_KEY));
        nameValuePairs.add(new BasicNameValuePair("appSecret", APP_SECRET));
        nameValuePairs.add(new BasicNameValuePair("phones", context.getPhoneNum()));
        nameValuePairs.add(new BasicNameValuePair("content", getContent(context)));
        // batchNum and extraNum are sent as the fixed text "001" on every request.
        nameValuePairs.add(new BasicNameValuePair("batchNum", "001"));
        nameValuePairs.add(new BasicNameValuePair("extraNum", "001"));
        nameValuePairs.add(new BasicNameValuePair("templateId", MapUtil.getStr(GxSendMessageImpl.TEMPLATECODE, "vc")));

        CloseableHttpClient httpclient = HttpClients.createDefault();
        HttpPost post = new HttpPost(APP_URL);
        CloseableHttpResponse httpResp = null;
        String responseEntity = null;
        try {
            // The form is encoded as UTF-8 so that the Chinese signature and content are sent
            // intact.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            httpResp = httpclient.execute(post);

            responseEntity = EntityUtils.toString(httpResp.getEntity(), "UTF-8");

            String code = JSON.parseObject(responseEntity).getString("errorCode");
            // Example: errorCode "000000" gives zt "1", while errorCode "100002" gives zt "100002"
            // with no "__error_msg_" entry, so callers must read zt to see that failure.
            if (code.equals("000000")) {
                context.put("zt", "1");
                LOG.debug("短信发送成功！");
            }else{
                LOG.error("验证码发送失败！异常码为：" + code);
                context.put("zt", code);

            }
            return;
        } catch (IOException e) {
            // On this path zt is the integer 0, not a string as on the other paths.
            context.put("zt", 0);
            context.put("reason", "发送短信异常！");
            LOG.error("发送短信异常！", e.getMessage());
            context.put("__error_msg_", e.getCause());
            return;
        }finally {
            // The response is closed on both return paths above, and a failure to close it is only
            // logged.
            try {
                if (httpResp != null) {
                    httpResp.close();
                }
            } catch (IOException e) {
                LOG.error("发送短信时关闭流异常！", e.getMessage());
            }
        }
    }

    /**
     * There is no template lookup here: the text is the bracketed signature followed by
     * context.getContent().
     */
    private static String getContent(SMSOperateContext context) {
        String newContent = "【示范房屋服务站】".concat(context.getContent());
        return newContent;
    }
}
