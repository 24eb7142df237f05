/*
 * Sends one SMS through the mascloud Client using nxgy_-prefixed settings from the operator
 * config. doSend calls sendSms, which logs in on every call and sends only if that login succeeds,
 * to the context's single phone number. The body comes from smsContent, which picks a template by
 * the context's "operate" key or falls back to the context's own content. Success sets "zt" to
 * "1"; a non-1 result stores a FriendlyException under "__error_msg_".
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.mascloud.sdkclient.Client;

import java.util.Properties;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于 mascloud 客户端的短信发送实现（nxgy_ 前缀配置）
 */
public class NxGySendMessageImpl extends AbstractSMSOperater {
    private final static Logger LOG = LoggerFactory.getLogger(NxGySendMessageImpl.class);

    /**
     * Maps an "operate" code (lx) to a message template (mb); LOGIN's empty template makes a
     * lookup for "dl" fall back to the raw content.
     */
    @AllArgsConstructor
    enum SmsTemplate {
        LOGIN("dl", ""), // （此模板没有使用，永久占位）
        RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！");

        @Getter String lx;
        @Getter String mb;

        /**
         * Linear scan over the constants; an unknown or null code returns null because equals
         * never matches null.
         */
        public static String getSmsTemplate (String lx) {
            for (SmsTemplate smstp : values()) {
                if (smstp.getLx().equals(lx)) { return smstp.mb; }
            }
            return null;
        }
    }

    @Override
    protected void doSend (SMSOperateContext context) {
        try {
            int sendResult = sendSms(context);
            // Only a result of exactly 1 counts as success; a failed login leaves 0, reported as
            // "返回码 : [ 0 ]".
            if (sendResult == 1) {
                LOG.debug("发送成功！");
                context.put("zt", "1");
            } else {
                String info = String.format("发送失败，返回码 : [ %s ]", sendResult);
                context.put("__error_msg_", FriendlyException.of(info));
            }

        } catch (Exception e) {
            // On an exception, no "zt" is written and the exception goes to "__error_msg_".
            LOG.debug("发送异常！" + e);
            context.put("__error_msg_", e);
        }
    }

    private int sendSms (SMSOperateContext context) throws ClientException {
        Properties variables = getConfig().getVariables();

        // 获取用户登录
        Client client = Client.getInstance();
        // Login reads nxgy_username, nxgy_password and nxgy_company, key names that differ from
        // the lw_ and nmq_ senders, so the config must define these exact keys.
        boolean isLoggedin = client.login(variables.getProperty("nxgy_url"), variables.getProperty("nxgy_username"),
                variables.getProperty("nxgy_password"), variables.getProperty("nxgy_company"));
        LOG.debug("短信登录：" + (isLoggedin ? "成功！" : "失败！"));

        String[] mobiles = { context.getPhoneNum() };
        int sendResult = 0;
        if (isLoggedin) {
            // 发送短信
            sendResult = client.sendDSMS(mobiles, smsContent(context), "", 1, variables.getProperty("nxgy_sign"),
                    "2018071702", true);
        }
        LOG.debug("短信登录：" + (sendResult == 1 ? "短信发送成功！" : "短信发送失败！"));
        return sendResult;
    }

    public String smsContent (SMSOperateContext context) {
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        // 非不动产短信返回原本内容
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        } else {
            // 不动产属性占位
            return StringUtil.format(content, context);
        }
    }
}
