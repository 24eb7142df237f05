/*
 * Sends one SMS as an XML request and reads an XML reply. sendSms builds an svc_init document with
 * the client credentials and the phone and smsContent text, logs it with the password masked and
 * posts it to the dx_url endpoint. doSend parses the returned string and checks its retcode. A
 * retcode of "00" puts "zt" of "1" on the context; any other code or any exception stores an
 * "__error_msg_" entry instead. The message text comes from a template chosen by the context's
 * "operate" value, with the context's own content as fallback.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;
import cn.hutool.core.util.XmlUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.WxUtil;

import java.io.StringReader;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 短信发送
 */
public class DxSendMessageImpl extends AbstractSMSOperater {

    private final static Logger LOG = LoggerFactory.getLogger(DxSendMessageImpl.class);

    enum SmsTemplate {
        LOGIN        ("dl", ""),
        RESERV       ("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        APCT_NOTICE  ("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION   ("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS ("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT       ("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"),
        /**
         * Besides qlr, yw and date, this template needs a {ck} entry in the context, and its
         * trailing space is sent as part of the text.
         */
        REMIND       ("remind", "{qlr}已经预约{yw}，时间：{date}，窗口：{ck}，请及时处理！ ");

        String lx;
        String mb;

        SmsTemplate(String lx, String mb) {
            this.lx = lx;
            this.mb = mb;
        }

        /**
         * Returns null for an unknown or null code, which smsContent treats the same as the empty
         * "dl" template.
         */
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
            String sendResult = sendSms(context);
            LOG.info(sendResult);
            // 解析返回报文时不加载外部实体
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(new StringReader(sendResult));
            Element root = document.getRootElement();
            // Expects svc_init/response_info/retcode and retmesg; a missing element throws
            // NullPointerException, which the catch below logs and stores as the error.
            Element element = root.element("response_info");

            String retcode = element.element("retcode").getText();
            String retMsg = element.element("retmesg").getText();

            // Only the exact string "00" counts as success, and the failure text uses retmesg, not
            // the code. For example, retcode "01" with retmesg "bad" stores FriendlyException
            // "发送失败，返回码 : [ bad ]".
            if ("00".equals(retcode)){
                LOG.info("发送短信成功！");
                context.put("zt", "1");
            }else{
                LOG.error("发送短信失败！失败码：{}，失败原因:{}",retcode,retMsg);
                String info = String.format("发送失败，返回码 : [ %s ]", retMsg);
                context.put("__error_msg_",FriendlyException.of(info));
            }
        } catch (Exception e) {
            // Send, parse and missing-element failures all end here with no status, the exception
            // being put on the context as the error.
            LOG.error(e.getMessage(), e);
            context.put("__error_msg_", e);
        }
    }

    /**
     * Builds svc_init(ver 2.0.0) > sms(ver 2.0.0) > client{id, pwd, serviceid} then
     * sms_info{phone, content}. It takes id, pwd and serviceid from dx_id, dx_pwd and
     * dx_servicecode, and the content from smsContent.
     */
    private String sendSms(SMSOperateContext context) throws ClientException {
        Properties variables = this.getConfig().getVariables();
        String url = variables.getProperty("dx_url");
        org.w3c.dom.Document document = XmlUtil.createXml("svc_init");
        org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
        rootElement.setAttribute("ver", "2.0.0");

        org.w3c.dom.Element element = document.createElement("sms");
        element.setAttribute("ver","2.0.0");

        org.w3c.dom.Element cel = document.createElement("client");
        org.w3c.dom.Element id  = document.createElement("id");
        id.setTextContent(variables.getProperty("dx_id"));
        cel.appendChild(id);
        String password = variables.getProperty("dx_pwd");
        org.w3c.dom.Element pwd = document.createElement("pwd");
        pwd.setTextContent(password);
        cel.appendChild(pwd);
        org.w3c.dom.Element serviceid = document.createElement("serviceid");
        serviceid.setTextContent(variables.getProperty("dx_servicecode"));
        cel.appendChild(serviceid);

        org.w3c.dom.Element smsel  = document.createElement("sms_info");

        org.w3c.dom.Element phone  = document.createElement("phone");
        phone.setTextContent(context.getPhoneNum());
        smsel.appendChild(phone);
        org.w3c.dom.Element content = document.createElement("content");
        content.setTextContent(smsContent(context));
        smsel.appendChild(content);

        // Because client is appended before sms_info, the credentials come first inside the sms
        // element.
        element.appendChild(cel);
        element.appendChild(smsel);

        rootElement.appendChild(element);

        // The empty check before masking matters, because replacing an empty string would insert
        // "******" between every character. Every occurrence of the password text is masked, so
        // the same text elsewhere in the request is hidden too. For example, password "p1" turns
        // <pwd>p1</pwd> into <pwd>******</pwd>.
        String xmlStr = XmlUtil.toStr(document);

        // 日志中隐去密码
        LOG.info("将请求参数转为xml字符串："+ (StringUtil.isEmpty(password) ? xmlStr : xmlStr.replace(password, "******")));

        return WxUtil.postToWxStr(url, xmlStr);

    }

    /**
     * Same lookup as the SmsTemplate table: "remind" with qlr, yw, date and ck filled becomes the
     * reminder text, while an unmatched or "dl" code sends context.getContent() unchanged.
     */
    public String smsContent(SMSOperateContext context) {
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        if( StringUtil.isEmpty(content) ) {
            return context.getContent();
        }
        return StringUtil.format(content, context);
    }
}
