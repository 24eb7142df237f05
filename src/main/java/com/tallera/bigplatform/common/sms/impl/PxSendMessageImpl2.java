/*
 * Sends one SMS through an XML-over-HTTP gateway as a concrete AbstractSMSOperater. doSend calls
 * sendSms, which reads the px_ settings from the operator config, takes the text from smsContent
 * and the nested SmsTemplate table, posts the assembled XML and returns the raw reply. doSend then
 * parses that reply and reports the outcome only by writing into the shared SMSOperateContext map:
 * zt "1" on success, or a FriendlyException under __error_msg_ on a failure code or any exception.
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
 * 通过XML接口发送短信
 */
public class PxSendMessageImpl2 extends AbstractSMSOperater {
    private static final Logger LOG = LoggerFactory.getLogger(DxSendMessageImpl.class);

    /**
     * Maps an operation code, read from the context's operate entry, to a message template; LOGIN
     * has an empty template, so login messages keep the caller's own content.
     */
    enum SmsTemplate {
        LOGIN("dl", ""),
        RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

        String code;
        String template;

        SmsTemplate(String code, String template) {
            this.code = code;
            this.template = template;
        }

        /**
         * Returns the template of the first constant whose code equals the argument, or null when
         * none matches; a null code matches nothing because equals is called on the constant's
         * code.
         */
        public static String getSmsTemplate(String code) {
            for (SmsTemplate smstp : SmsTemplate.values()) {
                if (smstp.getLx().equals(code)) {
                    return smstp.template;
                }
            }
            return null;
        }

        public String getLx() {
            return code;
        }

        public String getMb() {
            return template;
        }
    }

    @Override
    protected void doSend(SMSOperateContext context) {
        try {
            String sendResult = sendSms(context);
            LOG.info(sendResult);

            // 解析XML，禁用外部实体
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = reader.read(new StringReader(sendResult));
            // 获取根元素
            Element root = document.getRootElement();

            // This expects the reply root to hold response_info with retcode and retmesg children.
            // If one is absent, the following getText call throws and the exception is logged and
            // recorded in the context below.
            Element element = root.element("response_info");
            String retcode = element.element("retcode").getText();
            String retMsg = element.element("retmesg").getText();

            // Only the exact reply code "00" counts as success; on any other code zt is left unset
            // and the gateway's retmesg text becomes the error.
            if ("00".equals(retcode)) {
                LOG.info("发送短信成功！");
                context.put("zt", "1");// 0失败 1成功
            } else {
                LOG.error("发送短信失败！失败码：{}，失败原因:{}", retcode, retMsg);
                final String info = String.format("发送失败，返回码 : [ %s ]", retMsg);
                context.put("__error_msg_", FriendlyException.of(info));
            }
        } catch (Exception e) {
            LOG.error("发送短信异常！", e);
            context.put("__error_msg_", FriendlyException.of("发送失败：" + e.getMessage()));
        }

    }

    /**
     * 组装XML请求并发送短信
     */
    private String sendSms(SMSOperateContext context) throws ClientException {
        // A missing px_url, px_id, px_pwd or px_servicecode setting yields null from getProperty.
        Properties variables = getConfig().getVariables();
        String url = variables.getProperty("px_url");

        //创建一个XML文档
        org.w3c.dom.Document document = XmlUtil.createXml("svc_init");
        org.w3c.dom.Element rootElement = XmlUtil.getRootElement(document);
        rootElement.setAttribute("ver", "2.0.0");

        //构建sms节点
        org.w3c.dom.Element element = document.createElement("sms");
        element.setAttribute("ver", "2.0.0");

        //构建client节点
        org.w3c.dom.Element cel = document.createElement("client");
        org.w3c.dom.Element id = document.createElement("id");
        id.setTextContent(variables.getProperty("px_id"));
        cel.appendChild(id);
        org.w3c.dom.Element pwd = document.createElement("pwd");
        pwd.setTextContent(variables.getProperty("px_pwd"));
        cel.appendChild(pwd);
        org.w3c.dom.Element serviceid = document.createElement("serviceid");
        serviceid.setTextContent(variables.getProperty("px_servicecode"));
        cel.appendChild(serviceid);

        //构建sms_info节点
        org.w3c.dom.Element smsel = document.createElement("sms_info");
        org.w3c.dom.Element phone = document.createElement("phone");
        phone.setTextContent(context.getPhoneNum());
        smsel.appendChild(phone);
        org.w3c.dom.Element content = document.createElement("content");
        content.setTextContent(smsContent(context));
        smsel.appendChild(content);

        //元素组成1棵树
        element.appendChild(cel);
        element.appendChild(smsel);
        rootElement.appendChild(element);

        // The request string is captured before the password is masked; the second toStr call
        // after masking is used only for the log.
        String xmlStr = XmlUtil.toStr(document);
        // 日志中隐去密码
        pwd.setTextContent("******");
        LOG.info("将请求参数转为xml字符串：" + XmlUtil.toStr(document));

        // 请求
        return WxUtil.postToWxStr(url, xmlStr);
    }

    /**
     * 根据操作类型套用短信内容模板，无模板时使用原内容
     */
    public String smsContent(SMSOperateContext context) {
        // For example operate "fk" selects the REJECT template, whose {slid} and {reason}
        // placeholders match context keys; operate "dl", an unknown code or no operate entry gives
        // an empty or null template, so getContent() is sent unchanged.
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        }

        return StringUtil.format(content, context);
    }
}
