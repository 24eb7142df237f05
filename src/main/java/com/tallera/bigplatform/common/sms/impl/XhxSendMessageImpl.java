/*
 * Sends one SMS through an HTTP JSON gateway and records the outcome in the shared operate
 * context. doSend calls sendSms. sendSms reads the xhx_* settings from the operator's config,
 * builds the text with smsContent, signs the fields with makeMD5 and posts them as JSON. doSend
 * then reads the reply's resultcode. The context serves as both input (phone number, operate key,
 * template values, fallback content) and output: it receives zt, and on failure reason and
 * __error_msg_.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description :信海讯短信
 */
public class XhxSendMessageImpl extends AbstractSMSOperater {

    private static final Logger LOG = LoggerFactory.getLogger(XhxSendMessageImpl.class);

    /**
     * Maps the gateway's result codes to readable reasons. A code not listed here gives a null
     * reason, and the formatted error text then shows null in its place.
     */
    public final Map<String, String> ERROR_MSG_INFO = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;

		{
            put("0", "成功");
            put("301", "JSON的格式错误");
            put("302", "非法商户信息");
            put("304", "缺少cpid参数");
            put("305", "商户状态异常");
            put("306", "商户能力异常");
            put("307", "模板参数值不足");
            put("308", "缺少msg参数");
            put("309", "msg长度非法");
            put("310", "包含敏感词");
            put("311", "缺少mobiles参数");
            put("312", "mobiles长度非法");
            put("313", "缺少excode参数");
            put("314", "缺少templetid参数");
            put("315", "缺少sign参数");
            put("316", "签名校验不通过");
            put("317", "程序异常");
        }
    };

    /**
     * Maps an operate key to a message template. LOGIN's template is only the {code} placeholder,
     * so a login SMS carries just the code value.
     */
    enum SmsTemplate {
        LOGIN("dl", "{code}"),
        RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");
        String type;
        String template;

        SmsTemplate(String type, String template) {
            this.type = type;
            this.template = template;
        }

        /**
         * Linear scan by key. A null or unknown key matches nothing, since equals(null) is false,
         * and returns null, which makes smsContent fall back to the context's own content.
         */
        public static String getSmsTemplate(String type) {
            for (SmsTemplate smstp : SmsTemplate.values()) {
                if (smstp.getLx().equals(type)) {
                    return smstp.template;
                }
            }
            return null;
        }

        public String getLx() {
            return this.type;
        }

        public String getMb() {
            return this.template;
        }
    }

    @Override
    protected void doSend(SMSOperateContext smsOperateContext) {

        String response = null;
        try {
            response = sendSms(smsOperateContext);
            LOG.info(response);
            JSONObject responseJson = (JSONObject) JSONUtil.parse(response);
            // String.valueOf turns a missing resultcode into the text "null". That text is
            // non-empty but not "0", so it takes the failure branch and is stored as zt.
            String retcode = String.valueOf(responseJson.get("resultcode"));
            if (StringUtil.isNotEmpty(retcode) && "0".equals(retcode)) {
                smsOperateContext.put("zt", "1");
            } else {
                // 处理异常
                LOG.error("发送失败，原因代码 : [ {} ]", retcode);
                // On a gateway error, zt carries the gateway code itself, for example 316, rather
                // than a fixed failure flag.
                smsOperateContext.put("zt", retcode);
                smsOperateContext.put("reason", ERROR_MSG_INFO.get(retcode));
                String info = String.format("发送失败，其他原因 : [ %s ]", ERROR_MSG_INFO.get(retcode));
                smsOperateContext.put("__error_msg_", FriendlyException.of(info));
                LOG.error(info);
            }
        } catch (Exception e) {
            // Any exception from building, sending or parsing sets zt to 0. It stores the raw
            // exception, not a FriendlyException, under __error_msg_.
            smsOperateContext.put("zt", "0");
            smsOperateContext.put("reason", "调用接口发生异常");
            LOG.error("调用接口发生异常", e);
            smsOperateContext.put("__error_msg_", e);
        }
    }

    private String sendSms(SMSOperateContext context) throws ClientException, UnsupportedEncodingException {

        Properties variables = this.getConfig().getVariables();
        String url = variables.getProperty("xhx_url");
        // String.valueOf makes an unset property the text "null" rather than null, so that text is
        // both signed and sent. The url is used exactly as read.
        String cpcode = String.valueOf(variables.getProperty("xhx_cpcode"));
        String templetid = String.valueOf(variables.getProperty("xhx_templetid"));
        String key = String.valueOf(variables.getProperty("xhx_key"));
        String excode = String.valueOf(variables.getProperty("xhx_excode"));
        String msg = String.valueOf(smsContent(context));
        String mobiles = String.valueOf(context.getPhoneNum());

        // The signature input is the plain concatenation of cpcode, msg, mobiles, excode,
        // templetid and key with no separators. The key enters the hash but is never put into the
        // request body.
        String md5source = cpcode + msg + mobiles + excode + templetid + key;
        String sign = this.makeMD5(md5source);

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("cpcode", cpcode);
        jsonParam.put("msg", msg);
        jsonParam.put("mobiles", context.getPhoneNum());
        jsonParam.put("excode", excode);
        jsonParam.put("templetid", templetid);
        jsonParam.put("sign", sign);
        CloseableHttpClient client = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        StringEntity s = new StringEntity(jsonParam.toString(), "utf-8");
        s.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        httpPost.setEntity(s);
        httpPost.setHeader("Content-type", "application/json");
        httpPost.setHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        String info = "";
        // Try-with-resources closes both the client and the response. Any I/O or HTTP failure is
        // only logged, so the method then returns the empty string.
        try (CloseableHttpClient httpClient = client;
             CloseableHttpResponse response = httpClient.execute(httpPost)) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // A reply without a body also leaves info as the empty string.
                info = EntityUtils.toString(entity, "utf-8");
            }
            EntityUtils.consume(entity);
            response.close();
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        return info;
    }

    /**
     * Picks the template by the context's operate entry and formats it with the context as the
     * value source. For example, operate fk with slid and reason entries gives the rejection text.
     * When there is no template, it returns the context's content unchanged.
     */
    public String smsContent(SMSOperateContext context) {
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        }
        return StringUtil.format(content, context);
    }

    /**
     * 字符串md5加密(小写+数字)
     *
     * @param plainText 传入要加密的字符串
     * @return MD5加密后的字符串
     */
    public static String makeMD5(String plainText) throws UnsupportedEncodingException {
        // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
        String re_md5 = new String();
        try {
            // Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two hex digits,
            // giving a 32-character string. If MD5 is unavailable, the error is logged and the
            // empty string is returned.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("utf-8"));
            // 计算后获得字节数组,这就是那128位了
            byte[] b = md.digest();
            int i;
            // 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as ff. A value below 16,
                // such as 10, gets a leading zero and prints as 0a, so every byte keeps two
                // digits.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            re_md5 = buf.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            LOG.error("md5异常", e);
        }
        return re_md5;
    }
}
