/*
 * Request body of a WeChat template message as fastjson serialises it. touser, template_id and
 * data are sent, while operate stays local and only selects the template id.
 */
package com.tallera.bigplatform.common.template.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.TreeMap;

/**
 * 微信公众号模板消息：接收者openid、模板id、各项数据（value、color）；模板id由operate经配置确定
 */
public class Template {

    /** 模板消息的业务类型 */
    public enum Operate {
        /**
         * The constant's name is appended to "wx.template." to find the configured template id, so
         * a new constant needs a matching property.
         */
        RESERV
    }

    private String touser;

    private String template_id;

    /**
     * Keyed by template field name; TreeMap keeps the keys sorted, so the JSON key order is fixed.
     */
    private TreeMap<String, TreeMap<String, String>> data;

    @JSONField(serialize = false)
    private Operate operate;

    /**
     * Builds one data entry; item("10:00", "#173177") serialises as
     * {"color":"#173177","value":"10:00"}, with keys in TreeMap order.
     */
    public static TreeMap<String, String> item(String value, String color) {
        TreeMap<String, String> item = new TreeMap<>();
        item.put("value", value);
        item.put("color", color);
        return item;
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public TreeMap<String, TreeMap<String, String>> getData() {
        return data;
    }

    public void setData(TreeMap<String, TreeMap<String, String>> data) {
        this.data = data;
    }

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }
}
