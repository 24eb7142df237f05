/*
 * Binds only the status and lifetime of the ticket reply; Lombok's @Data generates the accessors.
 */
package com.tallera.extend.bigplatform.domain;

import lombok.Data;

/**
 * 微信获取签名票据的应答：成功时errcode为0（票据本身由调用方从应答JSON的ticket取）
 */
@Data
public class Ticket {
    private int errcode;
    private String errmsg;
    private int expires_in;
}
