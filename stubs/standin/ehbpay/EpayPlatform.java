/*
 * Stand-in for the 鄂汇办 unified e-pay platform the app's fee bills are paid through (ehb_interface.xml
 * ehb_interface_parameters): orders and their results ({"HEAD":{REQ_SEQ,TRAN_CODE,ENTR_NO,...},"BODY":{...}} at
 * /ehb/payOrder and /ehb/payResult, RET_CODE "00000000" on success) and QR-code orders (/ewm/gateway: api
 * trade.precreate / trade.query, MD5-signed with the key of its app account). It keeps the orders it is sent and answers
 * them unpaid (TRAN_STAT "1", WAIT_BUYER_PAY) until a test's own call to paid(order number) marks one paid; for a QR
 * order paid(...) answers the signed notification the platform sends (app.interface.ewmPayCallback).
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.ehbpay.EpayPlatform [-Dexec.args=<port>]
 * (default port 19180, the port ehb_interface.xml names).
 */
package standin.ehbpay;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.Http;

public class EpayPlatform {

    public static final int DEFAULT_PORT = 19180;

    /** its merchant (ENTR_NO) and QR-code app account with the signing key */
    static final String MERCHANT = "BDC4211";
    static final String APP_ID = "bdc4211";
    static final String KEY = "ewm-key-4211";

    /** orders by order number (ORD_NO or out_trade_no): the request body plus TRAN_STAT 1 unpaid / 2 paid */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        return Http.start(port, Map.of(
                "/ehb/payOrder", body -> ehb(body, true),
                "/ehb/payResult", body -> ehb(body, false),
                "/ewm/gateway", EpayPlatform::ewm));
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** marks an order paid (a test's own call); for a QR order answers the signed notification of the payment */
    public static Map<String, Object> paid(String orderNo) {
        JSONObject order = ORDERS.get(orderNo);
        if (order == null) {
            throw new IllegalArgumentException("没有订单" + orderNo);
        }
        order.put("TRAN_STAT", "2");
        Map<String, Object> notice = new TreeMap<>();
        notice.put("from", "ehbpay");
        notice.put("charset", "UTF-8");
        notice.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        notice.put("biz_content", JSON.toJSONString(Map.of("out_trade_no", orderNo, "trade_status", "TRADE_SUCCESS",
                "total_amount", order.getString("TOT_AMT"))));
        notice.put("sign_type", "MD5");
        notice.put("api", "trade.notify");
        notice.put("app_id", APP_ID);
        notice.put("format", "JSON");
        notice.put("sign", sign(notice));
        return notice;
    }

    /** PayOrder: records the order of business BUSI_NO with its amount; PayReslutQry: the state of an order */
    private static String ehb(String text, boolean order) {
        JSONObject request = JSON.parseObject(text);
        JSONObject head = request.getJSONObject("HEAD");
        JSONObject body = request.getJSONObject("BODY");
        if (!MERCHANT.equals(head.getString("ENTR_NO"))) {
            return ehbAnswer("E0000401", "商户号" + head.getString("ENTR_NO") + "未登记", Map.of());
        }
        String ordNo = body.getString("ORD_NO");
        if (order) {
            if (ordNo == null || body.getString("TOT_AMT") == null || body.getJSONArray("LIST") == null
                    || body.getJSONArray("LIST").isEmpty()) {
                return ehbAnswer("E0000400", "订单号、金额与缴费项目不可为空", Map.of());
            }
            JSONObject stored = new JSONObject(body);
            stored.put("BUSI_NO", head.getString("BUSI_NO"));
            stored.put("TRAN_STAT", "1");
            ORDERS.put(ordNo, stored);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ORD_NO", ordNo);
            answer.put("PAY_URL", "http://127.0.0.1:" + DEFAULT_PORT + "/ehb/cashier?ORD_NO=" + ordNo);
            answer.put("TRAN_STAT", "1");
            return ehbAnswer("00000000", "成功", answer);
        }
        JSONObject stored = ORDERS.get(ordNo);
        if (stored == null || !stored.getString("EVENT_NO").equals(body.getString("EVENT_NO"))) {
            return ehbAnswer("E0000404", "订单不存在", Map.of());
        }
        return ehbAnswer("00000000", "成功", Map.of("ORD_NO", ordNo, "TRAN_STAT", stored.getString("TRAN_STAT"),
                "TOT_AMT", stored.getString("TOT_AMT")));
    }

    private static String ehbAnswer(String code, String msg, Map<String, Object> body) {
        return JSON.toJSONString(Map.of("HEAD", Map.of("RET_CODE", code, "RET_MSG", msg), "BODY", body));
    }

    /** trade.precreate: a QR code for out_trade_no and total_amount; trade.query: its state */
    private static String ewm(String text) {
        JSONObject request = JSON.parseObject(text);
        Map<String, Object> signed = new TreeMap<>(request);
        if (!APP_ID.equals(request.getString("app_id")) || !sign(signed).equals(request.getString("sign"))) {
            return JSON.toJSONString(Map.of("code", "40001", "msg", "验签失败"));
        }
        JSONObject biz = JSON.parseObject(request.getString("biz_content"));
        String tradeNo = biz.getString("out_trade_no");
        if ("trade.precreate".equals(request.getString("api"))) {
            if (tradeNo == null || biz.getString("total_amount") == null) {
                return JSON.toJSONString(Map.of("code", "40004", "msg", "订单号与金额不可为空"));
            }
            JSONObject order = new JSONObject();
            order.put("TOT_AMT", biz.getString("total_amount"));
            order.put("TRAN_STAT", "1");
            ORDERS.put(tradeNo, order);
            return JSON.toJSONString(Map.of("code", "10000", "msg", "Success", "trade_no", tradeNo,
                    "qr_code", "http://127.0.0.1:" + DEFAULT_PORT + "/ewm/pay?trade_no=" + tradeNo));
        }
        JSONObject order = ORDERS.get(tradeNo);
        if (order == null) {
            return JSON.toJSONString(Map.of("code", "40004", "msg", "交易不存在"));
        }
        return JSON.toJSONString(Map.of("code", "10000", "msg", "Success", "trade_no", tradeNo, "trade_status",
                "2".equals(order.getString("TRAN_STAT")) ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY"));
    }

    /** MD5 (upper case) of the non-empty parameters but sign in name order as k=v&amp;…, then key=KEY */
    private static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.toString().isEmpty()) {
                text.append(k).append('=').append(v).append('&');
            }
        });
        return SecureUtil.md5(text.append("key=").append(KEY).toString()).toUpperCase();
    }
}
