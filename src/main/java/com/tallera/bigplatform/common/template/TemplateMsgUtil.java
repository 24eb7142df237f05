/*
 * Sends a WeChat template message: fills in the template id from configuration, posts the template
 * as JSON to the configured URL with the access token, and maps the reply to TemplateMsgResult.
 */
package com.tallera.bigplatform.common.template;

import com.alibaba.fastjson.JSON;
import com.tallera.bigplatform.common.template.entity.Template;
import com.tallera.bigplatform.common.template.entity.TemplateMsgResult;
import com.tallera.util.PropertiesUtil;
import com.tallera.util.WxUtil;

/**
 * 微信公众号模板消息的发送
 */
public final class TemplateMsgUtil {

    private TemplateMsgUtil() {
    }

    /**
     * 发送地址为配置wx.template.url（带接口调用凭证），模板id为配置wx.template.&lt;operate&gt;
     */
    public static TemplateMsgResult sendWechatTemplateMsg(Template template) {
        // Mutates the passed template, so operate must be set beforehand. Its enum name forms the
        // key; for example, RESERV reads wx.template.RESERV.
        template.setTemplate_id((String) PropertiesUtil.getProperty("wx.template." + template.getOperate()));
        String url = PropertiesUtil.getProperty("wx.template.url") + "?access_token=" + WxUtil.ACCESS_TOKEN;
        return JSON.parseObject(WxUtil.postToWxStr(url, JSON.toJSONString(template)), TemplateMsgResult.class);
    }
}
