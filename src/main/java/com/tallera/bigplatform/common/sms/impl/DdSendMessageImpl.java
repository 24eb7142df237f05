/*
 * Sends one SMS by a GBK form POST to the gateway set up by the dd_ variables, but only when
 * getIsNeedSend allows it. doSend calls sendSms, which takes the text from smsContent and a serial
 * number from getNowSecendCount. getResult then splits the key=value&key=value reply. A "result"
 * of "0" sets "zt" to "1"; any other value stores a FriendlyException built from "description"
 * under "__error_msg_". Exceptions are logged and stored as they are.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.aliyuncs.exceptions.ClientException;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.DateUtil;

import java.util.Map;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DdSendMessageImpl extends AbstractSMSOperater {

    private final static Logger LOG = LoggerFactory.getLogger(DdSendMessageImpl.class);

    /**
     * 短信模板
     */
    enum SmsTemplate {
        /**
         * Template table keyed by operation code. Besides the shared codes, it adds appointment
         * review outcomes (yyshtg, yyshbtg) and a staff reminder (remind), each with placeholders
         * named after context entries.
         */
        LOGIN("dl", ""),
        RESERV("ressuccess", "预约号{slid}，{qlr}您已成功预约{yw}，请于{date}携带相关材料前往不动产登记中心办理！"),
        YYSHTG("yyshtg", "预约号{slid}，{yyr}您预约的{lcmc}业务已通过审核，请提前于{yyrq}携带相关材料前往不动产登记中心办理！"),
        YYSHBTG("yyshbtg", "预约号{slid}，{yyr}您预约的{lcmc}业务审核没有通过，原因：{reason} ,请登录系统在个人中心查询相关信息."),
        APCT_NOTICE("tj", "您的受理号为{slid}的业务已申请成功，请随时关注该业务状态变化！"),
        APLICATION("qrtz", "您的受理号为{slid}的业务已申请通过，请随时关注该业务状态变化！"),
        APCT_SUCCESS("bj", "您的受理号为{slid}的业务已编辑成功，请随时关注该业务状态变化！"),
        REJECT("fk", "您的受理号为{slid}的业务因为{reason}被退回，请重新完善信息后再次申报！"),
        REMIND("remind", "{qlr}已经预约{yw}，时间：{date}，窗口：{ck}，请及时处理！ ");

        String lx;
        String mb;

        SmsTemplate(String lx, String mb) {
            this.lx = lx;
            this.mb = mb;
        }

        /**
         * Returns the first template whose code equals lx, or null when none matches, including a
         * null lx.
         */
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
        try {
            // A skipped send leaves "zt" and "__error_msg_" unset.
            boolean flag = getIsNeedSend(context);
            if (flag) {
                String sendResult = sendSms(context);
                LOG.info(sendResult);
                Map<String, String> resMap = getResult(sendResult);
                // Success here is "0", not the "00" used by the XML gateways. A reply with no
                // result key gives a null code and so takes the failure branch.
                String retcode = Convert.toStr(resMap.get("result"));
                String retMsg = Convert.toStr(resMap.get("description"));
                if ("0".equals(retcode)) {
                    LOG.info("发送短信成功！");
                    context.put("zt", "1");
                } else {
                    LOG.error("发送短信失败！失败码：{}，失败原因:{}", retcode, retMsg);
                    String info = String.format("发送失败，返回码 : [ %s ]", retMsg);
                    context.put("__error_msg_", FriendlyException.of(info));
                }
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            // Stores the raw exception, not one wrapped in FriendlyException.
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
        String url = variables.getProperty("dd_url");
        /*
         * 用户id
         */
        String userid = variables.getProperty("dd_SpCode");
        /*
         * 账号
         */
        String username = variables.getProperty("dd_username");
        /*
         * 密码
         */
        String password = variables.getProperty("dd_password");

        // 实例化HTTP连接
        HttpClient httpclient = new HttpClient();
        //Post请求
        PostMethod post = new PostMethod(url);
        // 设置http提交参数的编码(一定要编码一致，不然中文会是乱码)
        post.getParams().setParameter("http.protocol.content-charset", "gbk");
        // 设置需要提交的参数
        post.addParameter("SpCode", userid);
        post.addParameter("LoginName", username);
        post.addParameter("Password", password);
        post.addParameter("MessageContent", smsContent(context));
        post.addParameter("UserNumber", context.getPhoneNum());
        // Parameter names, including SerialNumbe, are sent exactly as written. The serial comes
        // from getNowSecendCount, and ScheduleTime is left empty.
        post.addParameter("SerialNumbe", getNowSecendCount());
        post.addParameter("ScheduleTime", "");
        post.addParameter("f", "1");
        // A failed request or body read is only logged and returns an empty string. getResult
        // turns that into a map with no "result" key, so doSend records a failure.
        String info = "";
        try {
            // 执行请求
            httpclient.executeMethod(post);
            // 读取请求结果
            info = new String(post.getResponseBody(), "gbk");
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
        return info;
    }

    /**
     * 短信内容
     */
    public String smsContent(SMSOperateContext context) {
        // Only "operate" selects a template here. For example, "remind" formats the REMIND
        // template with the context, while an unknown, missing or "dl" code falls back to
        // getContent().
        String env = MapUtil.getStr(context, "operate");
        String content = SmsTemplate.getSmsTemplate(env);
        if (StringUtil.isEmpty(content)) {
            return context.getContent();
        } else {
            return StringUtil.format(content, context);
        }
    }

    /**
     * issendall 为 1 时，只发送登录短信和未指定操作类型的短信
     */
    public boolean getIsNeedSend(SMSOperateContext context) {
        boolean flag = true;
        Properties variables = getConfig().getVariables();
        String issendall = variables.getProperty("issendall");
        // Example: with issendall "1", operate "fk" returns false and nothing is sent, while
        // operate "dl" or a missing operate returns true. Any other issendall value, including
        // unset, sends everything.
        if ("1".equals(issendall)) {
            String env = MapUtil.getStr(context, "operate");
            if (!StringUtil.isNullOrEmpty(env)) {
                if (!"dl".equals(env)) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    public String getNowSecendCount() {
        // The serial number is the two DateUtil strings joined, date part first.
        String time = DateUtil.getYearMDByTime();
        String timeSecond = DateUtil.getTimeStampAsSecond();
        return time + timeSecond;
    }

    public Map<String, String> getResult(String str) {
        Map<String, String> resMap = MapUtil.newHashMap();
        // Example: "result=0&description=ok" becomes {result=0, description=ok}; a later duplicate
        // key overwrites an earlier one.
        String[] strings = str.split("&");
        for (String string : strings) {
            String[] s1 = string.split("=");
            // A pair with no "=" is stored with an empty value. A value that itself contains "="
            // is cut at that sign, since only the first two split parts are used. An empty reply
            // yields a single entry for the empty key.
            if (s1.length > 1) {
                resMap.put(s1[0], s1[1]);
            } else {
                resMap.put(s1[0], "");
            }
        }
        return resMap;
    }
}
