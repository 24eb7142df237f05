/*
 * Stand-in for the WeChat official-account API that the scheduled job Quartz (settings wx.token.url, wx.ticket.url) and
 * common.template.TemplateMsgUtil (wx.template.url) call, on 127.0.0.1:
 * - GET /cgi-bin/token (grant_type=client_credential, appid, secret): checks the account's secret, answers a new
 *   access_token valid for 7200 s;
 * - GET /cgi-bin/ticket/getticket (access_token, type=jsapi): answers a new jsapi ticket for a valid token;
 * - POST /cgi-bin/message/template/send?access_token=...: a template message (JSON touser, template_id, data) with one
 *   of the templates of the token's account; answers its msgid and keeps the message (sent()).
 * Errors answer WeChat's errcode and errmsg. Its data set: the account the seed data names (XTCS app_id, secret_key)
 * and its template ids (settings wx.template.<operate>).
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.wechat.WeChatApi [-Dexec.args=<port>] (default 19135).
 */
package standin.wechat;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import standin.Http;

public final class WeChatApi {

    public static final int DEFAULT_PORT = 19135;

    private static final int EXPIRES_IN = 7200;

    /** accounts: appid and secret */
    private static final Map<String, String> ACCOUNTS = Map.of("wx5a1f00c0d3b1e001", "3ffb2f6d6ce85999fcda1cf727d08d22");

    /** template ids of each account */
    private static final Map<String, Set<String>> TEMPLATES = Map.of("wx5a1f00c0d3b1e001",
            Set.of("Rv8kQ2mW5tYx1bN7cF3hJ9pL4sD6gZ0aE2uI8oK1yT3"));

    /** issued access tokens: the account and the time (ms) it expires */
    private static final Map<String, Object[]> TOKENS = new ConcurrentHashMap<>();

    private static final AtomicLong MSGID = new AtomicLong(2000000000L);

    /** the template messages accepted, as they were sent */
    private static final List<JSONObject> SENT = new CopyOnWriteArrayList<>();

    private WeChatApi() {
    }

    public static HttpServer start(int port) throws Exception {
        return Http.serve(port, Map.of("/cgi-bin/token", (query, body) -> token(query),
                "/cgi-bin/ticket/getticket", (query, body) -> ticket(query),
                "/cgi-bin/message/template/send", WeChatApi::templateSend));
    }

    public static List<JSONObject> sent() {
        return SENT;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static String token(Map<String, String> query) {
        String appid = query.get("appid");
        if (!"client_credential".equals(query.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (!ACCOUNTS.containsKey(appid)) {
            return error(40013, "invalid appid");
        }
        if (!ACCOUNTS.get(appid).equals(query.get("secret"))) {
            return error(40125, "invalid appsecret");
        }
        String token = IdUtil.simpleUUID() + IdUtil.simpleUUID();
        // Earlier tokens of the account stay valid here until their own expiry, whereas WeChat
        // makes the previous access_token invalid once a new one is issued.
        TOKENS.put(token, new Object[] {appid, System.currentTimeMillis() + EXPIRES_IN * 1000L});
        return JSON.toJSONString(Map.of("access_token", token, "expires_in", EXPIRES_IN));
    }

    private static String ticket(Map<String, String> query) {
        if (account(query) == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!"jsapi".equals(query.get("type"))) {
            return error(40097, "invalid args");
        }
        return JSON.toJSONString(Map.of("errcode", 0, "errmsg", "ok", "ticket", IdUtil.simpleUUID(), "expires_in", EXPIRES_IN));
    }

    private static String templateSend(Map<String, String> query, String body) {
        String appid = account(query);
        if (appid == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        JSONObject message = JSON.parseObject(body);
        // Only a blank touser is refused here; the WeChat API also answers 40003 for an openid
        // that does not belong to the account.
        if (StrUtil.isBlank(message.getString("touser"))) {
            return error(40003, "invalid openid");
        }
        if (!TEMPLATES.get(appid).contains(message.getString("template_id"))) {
            return error(40037, "invalid template_id");
        }
        SENT.add(message);
        return JSON.toJSONString(Map.of("errcode", 0, "errmsg", "ok", "msgid", MSGID.incrementAndGet()));
    }

    /** the account of the query's access_token while it is valid, else null */
    private static String account(Map<String, String> query) {
        Object[] token = TOKENS.get(String.valueOf(query.get("access_token")));
        return token == null || (long) token[1] < System.currentTimeMillis() ? null : (String) token[0];
    }

    private static String error(int errcode, String errmsg) {
        return JSON.toJSONString(Map.of("errcode", errcode, "errmsg", errmsg));
    }
}
