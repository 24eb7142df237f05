/*
 * Field names match the reply's JSON keys, and Lombok's @Data generates accessors, equals and
 * toString.
 */
package com.tallera.extend.bigplatform.domain;

import lombok.Data;

/**
 * 微信获取接口调用凭证的应答：成功时errcode为0
 */
@Data
public class AccessToken {
    private int errcode;
    private String errmsg;
    private String access_token;
    private int expires_in;
}
