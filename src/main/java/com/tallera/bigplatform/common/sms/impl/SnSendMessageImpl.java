/*
 * Sends one SMS through an HTTP form gateway as a concrete AbstractSMSOperater. doSend calls
 * sendSms, which posts GBK-encoded form fields built from the sn_ settings and the text chosen by
 * smsContent, then turns the key=value&... reply into a map with paramToMap. doSend reads that
 * map's result and description entries and records the outcome in the shared SMSOperateContext as
 * zt, reason and, on failure, an error under __error_msg_, the same keys SmsInterceptor copies
 * into its log row.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过HTTP表单接口发送短信
 */
public class SnSendMessageImpl extends AbstractSMSOperater {
    private static final Logger LOG = LoggerFactory.getLogger(SnSendMessageImpl.class);

    /**
     * Same lookup scheme as the XML sender's table, with extra verification-code templates (yyyz,
     * xxzc, xxxg, wjmm) that take a {code} placeholder.
     */
    enum SmsTemplate {
        LOGIN("dl", ""),
        RESERV_VER("yyyz", "您好，您正在进行微信预约申请验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！"),
        RESERV("ressuccess", "尊敬的{qlr}您已经成功预约{yw}办理时间{date}预约号{slid}的不动产登记业务！逾时未到请重新预约。准时前往不动产登记大厅取号，在窗口办理，并提前准备好所需材料，温馨提示：预约仍有次序，请注意排队！"),
        APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"),
        ARCHIVES("dasqcg", "您好，您已成功申请档案查询业务，请耐心等候快递送达！咨询电话：0000-0000000"),
        REGISTERED("xxzc", "您好，您正在进行用户注册申请验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！"),
        PER_INFO_MOD("xxxg", "您好，您正在进行个人信息修改验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！"),
        FORGET_PWS("wjmm", "您好，您正在进行密码修改验证码是{code}请验证。一分钟内有效，切勿转发他人，验证码仅本次有效。谢谢！");
        String code;
        String template;

        SmsTemplate(String code, String template) {
            this.code = code;
            this.template = template;
        }

        /**
         * Linear scan returning the first matching code's template, or null for an unknown or null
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
        Map<String, String> response = null;
        try {
            response = sendSms(context);

            // Success needs result equal to "0" ignoring case; a reply without a result entry,
            // including the empty map from a failed request, takes the failure branch, where zt
            // gets the raw result value, here null, rather than "0".
            if (StringUtil.isNotEmpty(response.get("result")) && response.get("result").equalsIgnoreCase("0")) {
                final String info = response.get("description");
                context.put("zt", "1");// 0失败 1成功
                LOG.debug(info);
            } else {
                context.put("zt", response.get("result"));
                context.put("reason", response.get("description"));
                final String info = String.format("发送失败，其他原因 : [ %s ]", response.get("description"));
                context.put("__error_msg_", FriendlyException.of(info));
                LOG.error(info);
            }
        } catch (ClientException e) {
            context.put("zt", "0");
            context.put("reason", "调用接口发生异常");
            LOG.error("调用接口发生异常", e);
            context.put("__error_msg_", e);
        }
    }

    /**
     * 调用短信接口发送短信，返回解析后的应答参数
     */
    private Map<String, String> sendSms(SMSOperateContext context) throws ClientException {
        Properties variables = getConfig().getVariables();
        String url = variables.getProperty("sn_url");

        HttpClient httpclient = new HttpClient();

        PostMethod post = new PostMethod(url);
        // The form is encoded as GBK, matching the GBK decoding of the reply below.
        post.getParams().setParameter("http.protocol.content-charset", "gbk");
        post.addParameter("SpCode", variables.getProperty("sn_spCode"));
        post.addParameter("LoginName", variables.getProperty("sn_userName"));
        post.addParameter("Password", variables.getProperty("sn_password"));
        post.addParameter("MessageContent", smsContent(context));
        post.addParameter("UserNumber", context.getPhoneNum());
        post.addParameter("SerialNumber", "");
        post.addParameter("ScheduleTime", "");
        post.addParameter("ExtendAccessNum", "");
        post.addParameter("f", "1");
        String info = "";

        try {
            // Request errors are printed and leave info empty, which paramToMap turns into an
            // empty map instead of an exception.
            httpclient.executeMethod(post);
            info = new String(post.getResponseBody(), "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paramToMap(info);
    }


    /**
     * Splits on & then on =, keeping the first part as key and rejoining the rest with =, so
     * "result=0&description=a=b" gives result "0" and description "a=b". Pieces without = are
     * dropped, as is "k=" because split discards trailing empty strings; a repeated key keeps its
     * last value.
     */
    public static Map<String,String> paramToMap(String paramStr){
        String[] params = paramStr.split("&");
        Map<String,String> resMap = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] param = params[i].split("=");
            if(param.length >= 2){
                String key = param[0];
                String value = param[1];
                for (int j = 2; j < param.length ; j++) {
                    value += "=" + param[j];
                }
                resMap.put(key, value);
            }
        }
        return resMap;
    }
    /**
     * 根据操作类型套用短信内容模板，无模板时使用原内容
     */
    public String smsContent(SMSOperateContext context) {
        // operationType takes precedence and operate is the fallback: operationType "yyyz" selects
        // the template with {code}, while neither key set, "dl" or an unknown code sends
        // getContent() unchanged.
        String env = MapUtil.getStr(context, "operationType");
        env = StringUtil.isEmpty(env) ? MapUtil.getStr(context, "operate") : env;
        String content = SmsTemplate.getSmsTemplate(env);
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        }
        String newcontent = StringUtil.format(content, context);
        LOG.info(newcontent);
        return newcontent;
    }
}
