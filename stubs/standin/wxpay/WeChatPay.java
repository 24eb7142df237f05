/*
 * Stand-in for the WeChat Pay merchant API that PingxiangPay calls (WxConstants.WX_PRE_PAY_URL, setting wx_pre_pay_url);
 * standin.boc.BocGateway hands the BOC-hosted WeChat orders of YiningPay on to it. It serves POST /pay/unifiedorder on
 * 127.0.0.1: checks the order's MD5 signature with the key of its merchant (its own data set: the merchant the seed data
 * names), records the order as unpaid and answers a prepay_id. An order is paid only when a test calls paid(prepayId),
 * which answers the signed payment notification that WeChat sends to the order's notify_url.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.wxpay.WeChatPay [-Dexec.args=<port>] (default 19110).
 */
package standin.wxpay;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.RandomUtil;

import com.sun.net.httpserver.HttpServer;
import com.tallera.util.DateUtil;
import com.tallera.util.SignUtil;
import com.tallera.util.XmlUtil;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.Http;

public final class WeChatPay {

    public static final int DEFAULT_PORT = 19110;

    /** merchants: mch_id and API key */
    private static final Map<String, String> MERCHANTS = Map.of("1900000001", "8c2849bdb3bc12c13da3b50cc2694d32");

    /** unpaid orders by prepay_id */
    private static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();

    private WeChatPay() {
    }

    public static HttpServer start(int port) throws Exception {
        return Http.start(port, Map.of("/pay/unifiedorder", xml -> XmlUtil.mapToXml(unifiedOrder(xml), "xml")));
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** the answer to a unified order (xml): prepay_id, or FAIL for an unknown merchant or a wrong signature */
    public static Map<String, Object> unifiedOrder(String xml) {
        Map<String, Object> order = XmlUtil.xmlToMap(xml);
        String key = MERCHANTS.get(String.valueOf(order.get("mch_id")));
        Map<String, Object> answer = new TreeMap<>();
        if (key == null || !SignUtil.getSign(order, key, "MD5").equals(order.get("sign"))) {
            answer.put("return_code", "FAIL");
            answer.put("return_msg", "签名错误");
            return answer;
        }
        String prepayId = "wx" + IdUtil.simpleUUID();
        ORDERS.put(prepayId, order);
        answer.put("return_code", "SUCCESS");
        answer.put("return_msg", "OK");
        answer.put("result_code", "SUCCESS");
        answer.put("appid", order.get("appid"));
        answer.put("mch_id", order.get("mch_id"));
        answer.put("nonce_str", IdUtil.simpleUUID());
        answer.put("trade_type", order.get("trade_type"));
        answer.put("prepay_id", prepayId);
        answer.put("sign", SignUtil.getSign(answer, key, "MD5"));
        return answer;
    }

    /** the merchant key of the order prepayId */
    public static String key(String prepayId) {
        return MERCHANTS.get(String.valueOf(ORDERS.get(prepayId).get("mch_id")));
    }

    /** marks the order paid: the payment notification, signed with the merchant's key */
    public static Map<String, Object> paid(String prepayId) {
        Map<String, Object> order = ORDERS.remove(prepayId);
        Map<String, Object> notice = new TreeMap<>();
        // The notice carries only these fields, without the bank_type, cash_fee and is_subscribe
        // that a WeChat Pay payment notification always includes.
        for (String name : new String[] {"appid", "mch_id", "openid", "attach", "out_trade_no", "total_fee", "trade_type"}) {
            notice.put(name, order.get(name));
        }
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        notice.put("nonce_str", IdUtil.simpleUUID());
        notice.put("transaction_id", "42000" + DateUtil.getLongDate() + RandomUtil.randomNumbers(9));
        notice.put("time_end", DateUtil.getLongDate());
        notice.put("sign", SignUtil.getSign(notice, MERCHANTS.get(String.valueOf(order.get("mch_id"))), "MD5"));
        return notice;
    }
}
