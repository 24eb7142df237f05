/*
 * Sends an SMS through a SOAP SendSms operation, building a CXF dynamic client from the configured
 * WSDL URL on each call. The text is the configured signature followed by either a template chosen
 * by the context's operate value, formatted against the context, or the context's own content. A
 * reply whose message is exactly "ok" sets zt to "1". Any other reply, or any exception, stores an
 * error under __error_msg_.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.tallera.FriendlyException;
import com.tallera.bigplatform.cxf.util.CxfUtil;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.DateUtil;

import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.jaxws.endpoint.dynamic.JaxWsDynamicClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title 北斗短信实现
 */
public class BdSendMessageImpl extends AbstractSMSOperater {

    /** log **/
    private static final Logger LOG = LoggerFactory.getLogger(BdSendMessageImpl.class);

    /**
     * 各种场景对应北斗的模板内容
     */
    enum SmsTemplate {
        /**
         * Its template is empty, so smsContent falls back to the context's own content for login
         * codes.
         */
        LOGIN("dl",""),
        /**
         * Placeholder names such as slid and qlr are expected as context keys when the template is
         * formatted.
         */
        RESERV("ressuccess","预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        APCT_NOTICE("tj","您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz","您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj","您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk","您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

        String lx;
        String mb;

        private SmsTemplate(String lx, String mb) {
            this.lx = lx;
            this.mb = mb;
        }

        /**
         * A linear scan by lx. An unknown or null lx returns null, which smsContent treats like an
         * empty template.
         */
        public static String getSmsTemplate(String lx) {
            for (SmsTemplate smstp : values()) {
                if (smstp.getLx().equals(lx)) {
                    return smstp.mb;
                }
            }
            return null;

        }

        public String getLx() {
            return this.lx;
        }

        public String getMb() {
            return this.mb;
        }

    };

    @Override
    protected void doSend(SMSOperateContext context) {

        // 读取配置文件
        Properties variables = getConfig().getVariables();
        String url = variables.getProperty("bd_url");// 服务器地址
        String nameSpace = variables.getProperty("bd_nameSpace");
        String userID = variables.getProperty("bd_userID");// 用户账号ID 要与用户名密码对应
        String userName = variables.getProperty("bd_userName");// 用户名
        String password = variables.getProperty("bd_password");// 密码(用户的短信密码 可登录平台修改)
        String title = variables.getProperty("bd_title");// 短信签名
        // The send time, formatted to the second, goes as the sixth SOAP argument.
        String date = DateUtil.nowDateForStr("yyyy-MM-dd HH:mm:ss");

        try {
            // Argument order is userID, userName, password, phone, signature plus text, send time,
            // then an empty string; it must match the operation's parameter order.
            Object[] v;
            // 组装模板内容
            v = new Object[] { userID, userName, password, context.getPhoneNum(), title + this.smsContent(context), date,
                    "" };

            /*
             * JaxWsDynamicClientFactory来源于cxf，根据wsdl动态生成客户端进行调用
             */
            JaxWsDynamicClientFactory dcf = CxfUtil.clientFactory();
            // 服务地址 ＋wsdl方式。调用服务
            org.apache.cxf.endpoint.Client client = dcf.createClient(url);
            // The operation's namespace comes from bd_nameSpace.
            QName opName = new QName(nameSpace, "SendSms");
            Object[] objects = client.invoke(opName, v);

            // 系统返回错误信息
            String message = Convert.toStr(FieldUtils.readField(objects[0], "message", true));
            // message is read by reflection from the first returned object's field, with access
            // forced even if the field is private.
            LOG.info(message);
            // The comparison is case-sensitive. A null message makes equals throw, and the catch
            // below stores that like any other exception.
            if (message.equals("ok")) {
                context.put("zt", "1");
                LOG.info("发送成功");
            } else {

                // A rejected send stores the service's message as a FriendlyException and leaves
                // zt unset.
                context.put("__error_msg_", FriendlyException.of(message));

                LOG.error("发送失败失败原因：" + message);

            }

        } catch (Exception e) {

            // An exception is logged and stored under __error_msg_, with no zt set.
            LOG.error("短信发送异常！！", e);
            context.put("__error_msg_", e);

        }

    }

    /** 组装短信内容 **/
    public String smsContent(SMSOperateContext context) {

        // For example, operate "fk" selects the REJECT template, while operate "dl" or an unlisted
        // value uses getContent().
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        }
        // The template is formatted against the whole context map, so the context should carry
        // every placeholder the template names.
        return StringUtil.format(content, context);
    }

}
