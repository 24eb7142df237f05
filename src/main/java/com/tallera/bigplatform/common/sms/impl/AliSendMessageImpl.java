/*
 * Sends an SMS through the Alibaba Cloud Dysmsapi SendSms call and writes the outcome back into
 * the operation context. setConfig must run before doSend, because it loads the access key pair.
 * doSend builds a new client, picks a template code from the context's operate value, sends the
 * remaining context entries as JSON template parameters, and records zt, reason and __error_msg_.
 * Only ClientException is caught, so other runtime failures reach the caller.
 */
package com.tallera.bigplatform.common.sms.impl;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.tallera.FriendlyException;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.configfile.ConfigFile;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.util.JSONUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title 阿里短信实现
 */
public class AliSendMessageImpl extends AbstractSMSOperater {

    /** log **/
    private static final Logger LOG = LoggerFactory.getLogger(AliSendMessageImpl.class);

    // 产品名称:云通信短信API产品,开发者无需替换
    private static final String product = "Dysmsapi";

    // 产品域名,开发者无需替换
    private static final String domain = "dysmsapi.aliyuncs.com";

    /**
     * Filled from ali_accessKeyId by setConfig; null until then.
     */
    private String accessKeyId;

    private String accessKeySecret;

    /** 各种场景对应阿里云的模板id **/
    private static final Map<String, Object> TEMPLATECODE_MAP = new HashMap<String, Object>() {

        private static final long serialVersionUID = 1L;

        {
            // Keys are compared with the context's operate value. An operate not listed here falls
            // back to the ali_templateCode variable.
            put("dl", "SMS_133962753"); // 登录验证码
            put("fk", "SMS_133978006"); // 短信退回申请人
            put("tj", "SMS_133973656"); // 短信通知申请人收件
            put("bj", "SMS_133973559"); // 短信修改成功
            put("qrtz", "SMS_133968638"); // 短信审核通过
            put("ressuccess", "SMS_136380816"); // 预约成功
        }
    };

    @Override
    public void setConfig(ConfigFile config) {
        // The superclass stores the config first, so getConfig below returns the new one.
        super.setConfig(config);
        Properties variables = getConfig().getVariables();
        accessKeyId = variables.getProperty("ali_accessKeyId");
        accessKeySecret = variables.getProperty("ali_accessKeySecret");
    }

    @Override
    protected void doSend(SMSOperateContext context) {

        SendSmsResponse response = null;
        try {
            response = sendSms(context);

            // Success only when the returned code equals OK, ignoring case; zt then becomes "1".
            if (StringUtil.isNotEmpty(response.getCode()) && response.getCode().equalsIgnoreCase("OK")) { // 发送成功

                String info = "发送成功";

                context.put("zt", "1");

                LOG.debug("发送成功");

            } else {

                // On a rejection, zt holds the provider's code and reason holds its message.
                // __error_msg_ gets a FriendlyException whose text embeds the full response.
                context.put("zt", response.getCode());
                context.put("reason", response.getMessage());

                String info = String.format("发送失败，其他原因 : [ %s ]", stringifyResponse(response));

                context.put("__error_msg_", FriendlyException.of(info));

                LOG.debug(info);

            }

        } catch (ClientException e) {


            // A client exception marks zt as "0" and stores the exception itself, not a friendly
            // wrapper.
            context.put("zt", "0");
            context.put("reason", "调用接口发生异常");

            LOG.error("调用接口发生异常", e);

            context.put("__error_msg_", e);

        }

    }

    private SendSmsResponse sendSms(SMSOperateContext context) throws ClientException {

        // 可自行调整超时时间
        System.setProperty("sun.net.client.defaultConnectTimeout", "10000");
        // Together with the line before it, this sets JVM-wide connect and read timeouts of 10000
        // ms (10 s) on every send. The setting affects the whole process, not just this client.
        System.setProperty("sun.net.client.defaultReadTimeout", "10000");

        // 初始化acsClient
        IClientProfile profile = DefaultProfile.getProfile("cn-hangzhou", accessKeyId, accessKeySecret);
        // The endpoint is registered and a new client is built on each send; the region is fixed
        // to cn-hangzhou.
        DefaultProfile.addEndpoint("cn-hangzhou", "cn-hangzhou", product, domain);
        IAcsClient acsClient = new DefaultAcsClient(profile);

        // 组装请求对象
        SendSmsRequest request = constructSendSmsRequest(context);

        // hint 此处可能会抛出异常，注意catch
        SendSmsResponse sendSmsResponse = acsClient.getAcsResponse(request);

        return sendSmsResponse;

    }

    // 构造发送短信的对象
    private SendSmsRequest constructSendSmsRequest(SMSOperateContext context) {

        Properties variables = getConfig().getVariables();
        // The signature comes from the ali_signName variable.
        String signName = variables.getProperty("ali_signName");
        // This must run before getTemplateParam, because it adds fstype to the context, and that
        // entry then goes into the JSON parameters.
        String templateCode = this.decide_templateCode(context);

        SendSmsRequest request = new SendSmsRequest();
        request.setPhoneNumbers(context.getPhoneNum());
        request.setSignName(signName);
        request.setTemplateCode(templateCode);
        request.setTemplateParam(getTemplateParam(context));
        return request;

    }

    /** 模板参数：纯json **/
    private String getTemplateParam(SMSOperateContext context) {
        // This changes the caller's context in place. Only smsContent is dropped; every other
        // entry, including operate and fstype, is serialized as a template parameter.
        context.remove("smsContent");
        return JSONUtil.stringify(context);
    }

    private String decide_templateCode(SMSOperateContext context) {

        // For example, operate "tj" maps to SMS_133973656. An unknown operate such as "xyz"
        // returns ali_templateCode.
        String env = MapUtil.getStr(context, "operate");
        String templateCode = MapUtil.getStr(TEMPLATECODE_MAP, env);
        // fstype is set whether or not a template code is found, using the interceptor's mapping
        // for the same operate value.
        context.put("fstype", MapUtil.getStr(SmsInterceptor.TPCODE_DIC_MAP, env));
        if (StringUtil.isNotEmpty(templateCode)) {
            return templateCode;
        }

        Properties variables = getConfig().getVariables();
        return variables.getProperty("ali_templateCode");
    }

    /**
     * Produces text such as Code=X ; Message=Y ; RequestId=Z ; BizId=W, embedded in the failure
     * message.
     */
    private String stringifyResponse(SendSmsResponse response) {
        final String SEPARATOR = " ; ";

        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("Code=").append(response.getCode());
        sBuilder.append(SEPARATOR).append("Message=").append(response.getMessage());
        sBuilder.append(SEPARATOR).append("RequestId=").append(response.getRequestId());
        sBuilder.append(SEPARATOR).append("BizId=").append(response.getBizId());
        return sBuilder.toString();
    }

}
