/*
 * Sends one SMS through a SOAP client. doSend reads the endpoint and account settings from the
 * config variables, gets an SmsInf port from SmsImplService and calls sendInstantSms with the
 * configured title followed by the smsContent text. smsContent picks a template by the context's
 * "operate" value and fills it from the context, falling back to the context's own content. The
 * outcome goes back into the context: "zt" of "1" on success, otherwise an "__error_msg_" entry.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.chinatelecom.jx.message.inf.sm.ws1.impl.SmsImplService;
import com.chinatelecom.jx.message.inf.sm.ws1.impl.SmsInf;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;

import java.util.Properties;

import javax.xml.ws.Holder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 短信发送
 */
public class DnSendMessageImpl extends AbstractSMSOperater  {

    private final static Logger LOG = LoggerFactory.getLogger(DnSendMessageImpl.class);

    /**
     * Maps an operate code (lx) to a message template (mb) whose {name} placeholders smsContent
     * fills from the context map; for example, "fk" needs slid and reason.
     */
    enum SmsTemplate {
        /**
         * The empty template makes smsContent fall back to the context's own content for "dl".
         */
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

        /**
         * A linear scan that returns null when no code matches, including a null lx, because no
         * constant's code equals null.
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
        Properties variables = this.getConfig().getVariables();
        String url           = variables.getProperty("dn_url");
        String userId        = variables.getProperty("dn_userID");
        String password      = variables.getProperty("dn_password");
        String dnspNo        = variables.getProperty("dn_spNo");
        String title         = variables.getProperty("dn_title");

        try {
            //1、指定服务器地址
            SmsImplService.createUrl(url);
            //2、初始化SmsImplService
            SmsImplService service = new SmsImplService();
            //3、生成SmsInf实例
            SmsInf smsInf = service.getSmsImplPort();

            //resultId代表发送状态，true表示成功，false表示失败
            Holder<String> errMsg = new Holder<String>();
            Holder<Boolean> resultId = new Holder<Boolean>();
            Holder<Long> boxId = new Holder<Long>();

            // resultId, errMsg and boxId are output holders that the call fills; the text sent is
            // the configured title directly followed by the smsContent result.
            smsInf.sendInstantSms(new Holder<Long>(Long.valueOf(2L)), userId, password,  dnspNo, title+ smsContent(context), context.getPhoneNum(), null, null, resultId, errMsg, boxId);

            LOG.info("发送状态："+ resultId.value);

            // A null resultId.value would throw on unboxing here; the catch below then logs it
            // and puts it on the context as the error.
            if (resultId.value) {
                context.put("zt", "1");
                LOG.info( "发送成功");
            }else {
                context.put("__error_msg_", FriendlyException.of(errMsg.value));
                LOG.error("发送失败失败原因：" + errMsg.value);
            }
        } catch (Exception e) {
            // Failures are logged and stored under "__error_msg_", so the caller sees no "zt" of "1".
            LOG.error("短信发送异常！！",e.getMessage());
            context.put("__error_msg_", e);
        }
    }

    /**
     * Example: operate "tj" with slid "A1" gives "您的受理号为A1的业务已申请成功，…". An unknown, missing or "dl"
     * operate returns context.getContent() unchanged.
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
