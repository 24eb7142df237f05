/*
 * Sends one SMS by a UTF-8 form POST to the gateway set up by the cz_ variables, with the cz_title
 * signature put before the text. doSend calls sendSms, parses the reply as XML and reads the root
 * element's text as the return code. "00" sets "zt" to "1". Any other code is stored in "zt", with
 * its description from ERROR_MSG_INFO in "reason" and a FriendlyException in "__error_msg_".
 * smsContent picks a template by "operationType" and falls back to "operate".
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CzSendMessageImpl extends AbstractSMSOperater {

    private final static Logger LOG = LoggerFactory.getLogger(CzSendMessageImpl.class);

    // 全局返回值信息
    public final Map<String, String> ERROR_MSG_INFO = new HashMap<String, String>() {
        {
            // Maps each return code to its reason text. A code missing from this map gives a null
            // reason, which String.format renders as "null" in the failure message.
            put("00", "成功");
            put("01", "号码（超过上限50个）、内容等为空或内容长度超过210");
            put("02", "用户鉴权失败");
            put("03", "登录IP黑名单");
            put("10", "余额不足（仅针对公免账户）");
            put("99", "服务器接受失败");
        }
    };

    /**
     * 短信模板
     */
    enum SmsTemplate {
        /**
         * Uses the same lookup scheme as the other senders' templates, plus RESERV_VER for
         * verification codes, filled from a {code} context entry. LOGIN's empty template makes
         * "dl" send the caller's own content.
         */
        LOGIN("dl", ""),
        RESERV("ressuccess", "尊敬的{qlr}，您已经成功预约{yw}办理时间{date}预约号{slid}的不动产登记业务！请提前准备好所需材料，准时前往滁州市行政服务大厅，不动产登记中心D11窗口办理，温馨提示：请准时赴约，逾期不到视为爽约！"),
        RESERV_VER("yyyz", "您好，您正在进行微信预约申请验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！"),
        APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

        String lx;
        String mb;

        SmsTemplate(String lx, String mb) {
            this.lx = lx;
            this.mb = mb;
        }

        public static String getSmsTemplate(String lx) {
            for (SmsTemplate smstp : SmsTemplate.values()) {
                if (smstp.getLx().equals(lx)) {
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

    /**
     * 发送短信并根据返回码记录发送结果
     */
    @Override
    protected void doSend(SMSOperateContext context) {
        String response = null;
        try {
            response = sendSms(context);
            LOG.info(response);
            SAXReader reader = new SAXReader();
            // 禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // sendSms returns an empty string when the HTTP call fails. An empty string is not
            // parseable XML, so that case ends in the catch block with "zt" set to "0".
            Document document = reader.read(new StringReader(response));
            Element root = document.getRootElement();
            // The reply is a single element whose own text is the code, for example a root holding
            // just 00.
            String retcode = root.getText();
            // 没有返回值或者值不等于00  则发送失败
            if (StringUtil.isNotEmpty(retcode) && "00".equals(retcode)) {
                // 00  成功
                context.put("zt", "1");
            } else {
                LOG.error("发送失败，原因代码 : [ {} ]", retcode);
                // On failure "zt" holds the gateway's code, not a fixed flag, so callers can tell
                // "02" (authentication) from "10" (balance).
                context.put("zt", retcode);
                context.put("reason", ERROR_MSG_INFO.get(retcode));
                String info = String.format("发送失败，其他原因 : [ %s ]", ERROR_MSG_INFO.get(retcode));
                context.put("__error_msg_", FriendlyException.of(info));
                LOG.error(info);
            }
        } catch (Exception e) {
            String info = "调用接口发生异常";
            context.put("zt", "0");
            context.put("reason", "调用接口发生异常");
            LOG.error(info, e);
            // Unlike the failure branch, this stores the raw exception instead of a
            // FriendlyException.
            context.put("__error_msg_", e);
        }
    }

    /**
     * 发送短信
     */
    private String sendSms(SMSOperateContext context) throws ClientException {
        /*
         * 请求地址
         */
        Properties variables = getConfig().getVariables();
        String url = variables.getProperty("cz_url");
        String cz_epid = variables.getProperty("cz_epid");
        String cz_username = variables.getProperty("cz_username");
        String cz_password = variables.getProperty("cz_password");
        /**
         * 签名
         */
        String cz_title = variables.getProperty("cz_title");
        // 实例化HTTP连接
        HttpClient httpclient = new HttpClient();
        //Post请求
        PostMethod post = new PostMethod(url);
        // 设置http提交参数的编码(一定要编码一致，不然中文会是乱码)
        post.getParams().setParameter("http.protocol.content-charset", "utf-8");
        // 设置需要提交的参数
        post.addParameter("epid", cz_epid);
        post.addParameter("User_Name", cz_username);
        post.addParameter("password", cz_password);
        // The cz_title signature is joined to the message text directly, with no separator.
        post.addParameter("content", cz_title+smsContent(context));
        post.addParameter("phone", context.getPhoneNum());
        // Any exception from running the request or reading the body is only logged and leaves
        // info empty; doSend catches that case when the parse fails.
        String info = "";
        try {
            // 执行请求
            httpclient.executeMethod(post);
            // 读取请求结果
            info = new String(post.getResponseBody(),"utf-8");
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        return info;
    }

    /**
     * 短信内容
     */
    public String smsContent(SMSOperateContext context) {
        // Example: operationType "yyyz" selects RESERV_VER even when operate is also set. Operate
        // is read only when operationType is empty, and an unknown, missing or "dl" code falls
        // back to getContent().
        String env = MapUtil.getStr(context, "operationType");
        env = StringUtil.isEmpty(env)?MapUtil.getStr(context, "operate"):env;
        String content = SmsTemplate.getSmsTemplate(env);
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        } else {
            String newcontent = StringUtil.format(content, context);
            LOG.info(newcontent);
            return newcontent;
        }
    }
}
