/*
 * Stand-in for the Bank of China payment platform on 127.0.0.1 (boc-sys.properties domain, setting boc_pre_pay_url):
 * - POST /pmSingleMHCashier, the cashier that PingxiangBocPay's pay parameters are posted to as a form: checks the
 *   merchant's signature (SHA1withRSA over the MD5 of reqdataDes, with the merchant certificate PXBDC001.crt beside this
 *   file), decrypts the order with the merchant's DES key and records it as unpaid;
 * - POST /pay/unifiedorder, the BOC-hosted WeChat order of YiningPay: handed on to standin.wxpay.WeChatPay, answered with
 *   the signed JSAPI parameters (jsapi_*).
 * A cashier order is paid only when a test calls paid(channelserialno), which answers the notification form
 * (respdata: the payment result, DES-encrypted) that the platform posts to the order's receiveurl.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.boc.BocGateway [-Dexec.args=<port>] (default 19111).
 */
package standin.boc;

import cn.hutool.core.util.IdUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tallera.util.DESUtil;
import com.tallera.util.DateUtil;
import com.tallera.util.SignUtil;
import com.tallera.util.UtilMD5;
import com.tallera.util.UtilSHA1;
import com.tallera.util.XmlUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.Http;
import standin.wxpay.WeChatPay;

public final class BocGateway {

    public static final int DEFAULT_PORT = 19111;

    /** merchants: platform id, DES key and certificate */
    private static final String[][] MERCHANTS = {{"PXBDC001", "px8dc#20", "stubs/standin/boc/PXBDC001.crt"}};

    /** unpaid cashier orders by the request's channelserialno */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    private BocGateway() {
    }

    public static HttpServer start(int port) throws Exception {
        return Http.start(port, Map.of("/pmSingleMHCashier", BocGateway::cashier, "/pay/unifiedorder", BocGateway::unifiedOrder));
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static String cashier(String body) throws Exception {
        Map<String, String> form = HttpUtil.decodeParamMap(body, StandardCharsets.UTF_8);
        String[] merchant = merchant(form.get("platid"));
        if (!UtilSHA1.verifySign(UtilMD5.crypt(form.get("reqdataDes")).toLowerCase(), form.get("signmsg"), merchant[2])) {
            throw new IllegalArgumentException("验签失败");
        }
        JSONObject order = JSON.parseObject(DESUtil.decryptDES(form.get("reqdataDes"), merchant[1]));
        order.put("platid", merchant[0]);
        ORDERS.put(form.get("channelserialno"), order);
        return "<html><body>中国银行收银台：订单" + order.getString("merchantorderid") + "，" + order.getString("corpusername")
                + "，金额" + order.getString("orderfee") + "分</body></html>";
    }

    private static String unifiedOrder(String xml) {
        Map<String, Object> answer = WeChatPay.unifiedOrder(xml);
        if (answer.containsKey("prepay_id")) {
            Map<String, Object> jsapi = new TreeMap<>();
            jsapi.put("appId", XmlUtil.xmlToMap(xml).get("wx_appid"));
            jsapi.put("timeStamp", DateUtil.getTimeStampAsSecond());
            jsapi.put("nonceStr", IdUtil.simpleUUID());
            jsapi.put("package", "prepay_id=" + answer.get("prepay_id"));
            jsapi.put("signType", "MD5");
            jsapi.forEach((name, value) -> answer.put("jsapi_" + name.toLowerCase(), value));
            answer.put("jsapi_paysign", SignUtil.getSign(jsapi, WeChatPay.key(answer.get("prepay_id").toString()), "MD5"));
        }
        return XmlUtil.mapToXml(answer, "xml");
    }

    /** marks the cashier order paid: the notification form, its result encrypted with the merchant's DES key */
    public static Map<String, String> paid(String channelserialno) {
        JSONObject order = ORDERS.remove(channelserialno);
        JSONObject result = new JSONObject();
        result.put("merchantorderid", order.get("merchantorderid"));
        result.put("channelserialno", "B" + DateUtil.getLongDate() + IdUtil.getSnowflakeNextIdStr());
        result.put("paytime", DateUtil.nowDateForStrYMDHMS());
        result.put("status", "05");
        result.put("payfee", order.get("orderfee"));
        result.put("reserved", order.get("reserved"));
        return Map.of("respdata", DESUtil.encryptDES(result.toJSONString(), merchant(order.getString("platid"))[1]));
    }

    private static String[] merchant(String platid) {
        for (String[] merchant : MERCHANTS) {
            if (merchant[0].equals(platid)) {
                return merchant;
            }
        }
        throw new IllegalArgumentException("未知的平台号" + platid);
    }
}
