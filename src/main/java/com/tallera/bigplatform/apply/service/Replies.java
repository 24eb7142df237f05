/*
 * Builds the two reply maps shared by the apply services, with code held as a string.
 */
package com.tallera.bigplatform.apply.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 登记申请各服务的应答：code为"200"成功（data为结果）或"400"拒绝（msg为原因）
 */
final class Replies {

    private Replies() {
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "200");
        reply.put("msg", "操作成功");
        reply.put("data", data);
        return reply;
    }

    /**
     * A refusal carries no data key at all.
     */
    static Map<String, Object> refuse(String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "400");
        reply.put("msg", msg);
        return reply;
    }
}
