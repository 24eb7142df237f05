/*
 * Reply to a template-message send, filled by fastjson from the errcode and errmsg keys.
 */
package com.tallera.bigplatform.common.template.entity;

/**
 * 模板消息发送的应答：errcode为0表示成功
 */
public class TemplateMsgResult {

    /**
     * A primitive int, so a reply lacking errcode reads as 0.
     */
    private int errcode;

    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
