/*
 * Sends one SMS as a signed form POST over HttpURLConnection. sendsms prefixes the smsContent text
 * with a fixed institution name and signs appId, phone, text and appKey with the MD5 helper. It
 * then posts appid, mobile, msg, ver and sign to gy_url through sendRequest, which turns
 * connection failures into the ERROR sentinel instead of throwing. doSend judges the plain-text
 * reply: text containing "成功" sets "zt" to "1", while the sentinel or any other reply becomes an
 * "__error_msg_" entry.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 短信发送
 */
public class GySendMessageImpl extends AbstractSMSOperater {

    private final static Logger LOG = LoggerFactory.getLogger(GySendMessageImpl.class);

    /**
     * Sent as the ver form field.
     */
    private static final String VER             = "1.0";
    /**
     * Read timeout in milliseconds (30 seconds); no connect timeout is set.
     */
    private static int TIME_OUT                       = 30000;
    /**
     * The sentinel that sendRequest returns on a malformed URL or an IO failure; doSend matches it
     * exactly, so a reply that is literally "ERROR" is handled the same way.
     */
    private static final String ERROR        = "ERROR";
    /**
     * Prepended to every message and included in the signed text.
     */
    private static final String INSTITUTION_NAME         = "【样例房屋服务处】";
    private static final String DEFAULT_ENCODING         = "utf-8";

    enum SmsTemplate {
        LOGIN        ("dl", ""),
        RESERV       ("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        APCT_NOTICE  ("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION   ("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS ("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT       ("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

        String lx;
        String mb;

        SmsTemplate(String lx, String mb) {
            this.lx = lx;
            this.mb = mb;
        }

        public static String getSmsTemplate(String lx) {
            for( SmsTemplate smstp : values() ) {
                if( smstp.getLx().equals(lx) ) {
                    return smstp.mb;
                }
            }
            return null;
        }

        public String getLx() {
            return lx;
        }

        public String getMb() {
            return mb;
        }
    }

    @Override
    protected void doSend(SMSOperateContext context) {
        try {
            String result  = sendsms(context);
            // Success needs "成功" to start after the first character; for example, "发送成功" has it at
            // index 2 and passes.
            if ( result.indexOf("成功") > 0) {
                LOG.debug("发送成功！");
                context.put("zt", "1");
            } else if ( ERROR.equals(result)) {
                context.put("__error_msg_", FriendlyException.of(ERROR));
            } else {
                // Any other reply text is wrapped unchanged in the error message.
                String info = String.format("发送失败，返信息 : [ %s ]", result);
                context.put("__error_msg_", FriendlyException.of(info));
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            context.put("__error_msg_", e);
        }
    }


    /**
     * Example: operate "bj" with slid "B7" yields "您的受理号为B7的业务已编辑成功，…", while an unknown, missing
     * or "dl" code returns context.getContent().
     */
    public String smsContent(SMSOperateContext context) {
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        if( StringUtil.isEmpty(content) ) {
            return context.getContent();
        }
        return StringUtil.format(content, context);
    }

    /**
     * 以POST方式请求短信接口
     *
     * @param urlstr
     * @param postdata
     * @return
     */
    private static String sendRequest(String urlstr, String postdata) {
        // Reply lines are trimmed and joined with no separator, so lines " ok " and "1" come back
        // as "ok1".
        StringBuilder tempStr = new StringBuilder();
        InputStream in = null;
        BufferedReader rd = null;
        HttpURLConnection urlConn = null;
        try {
            URL url = new URL(urlstr);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setReadTimeout(TIME_OUT);

            urlConn.getOutputStream()
                    .write(postdata.getBytes(DEFAULT_ENCODING));
            urlConn.getOutputStream().flush();
            in = urlConn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(in,
                    DEFAULT_ENCODING));
            String tmps = null;
            while (((tmps = rd.readLine()) != null)) {
                tempStr.append(tmps.trim());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR;
        } finally {
            //关闭流
            IoUtil.close(rd);
            IoUtil.close(in);
        }
        // An empty reply is returned as "", which doSend reports as a failure because it lacks
        // "成功".
        return tempStr.toString();
    }

    /**
     * 发送短信
     *
     * @param context
     * @return
     */
    public String sendsms(SMSOperateContext context) {
        Properties variables = this.getConfig().getVariables();
        String url = variables.getProperty("gy_url");
        String appId = variables.getProperty("gy_appId");
        String appKey = variables.getProperty("gy_appKey");

        String sendContent = INSTITUTION_NAME + smsContent(context);

        // The sign covers the raw content, not the URL-encoded msg value, and joins the parts with
        // no separators; for example, appId "a", phone "139", text "t" and appKey "k" hash the
        // string "a139tk".
        String sign = MD5( appId+ context.getPhoneNum() + sendContent+appKey);
        LOG.info("url=" + url + "&appId=" + appId + "&content=" + sendContent);
        StringBuffer sb = new StringBuffer("");
        sb.append("appid=").append(appId);
        sb.append("&mobile=").append(context.getPhoneNum());
        try {
            sb.append("&msg=").append(URLEncoder.encode(sendContent, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The body fields go in the order appid, mobile, msg, ver, sign.
        sb.append("&ver=").append(VER);
        sb.append("&sign=").append(sign);
        LOG.info("短信返回参数:"+sb.toString());
        return sendRequest(url, sb.toString());
    }


    /**
     * MD5方法
     *
     * @param s
     * @return
     */
    public final static String MD5(String s) {
        // An empty key adds no bytes, so this returns the plain MD5 of s.
        return MD5(s, "");
    }

    /**
     * MD5方法
     *
     * @param strSrc
     * @param key
     * @return
     */
    public static String MD5(String strSrc, String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] b = strSrc.getBytes("utf-8");

            md5.update(b);
            String result = "";
            byte[] temp;

            // digest(key bytes) feeds the key after strSrc and then finishes, so the hash covers
            // strSrc followed by key.
            temp = md5.digest(key.getBytes("utf-8"));
            String s = "";
            for (byte bb : temp) {
                s += bb + " ";
            }
            for (int i = 0; i < temp.length; i++) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits and substring(6) keeps the last
                // two, so leading zeros survive. For example, byte 0x0A gives "ffffff0a" and then
                // "0a", and the 16 digest bytes yield 32 lowercase hex characters.
                result += Integer.toHexString((0x000000FF & temp[i]) | 0xFFFFFF00).substring(6);
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            LOG.error("md5异常", e);
        } catch (Exception e) {
            LOG.error("md5异常", e);
        }
        // Any failure is logged and returns an empty string, which sendsms would still send as the
        // sign.
        return "";
    }
}
