/*
 * Stand-in for the UnionPay online-payment gateway on 127.0.0.1 (acp_sdk.properties frontRequestUrl): serves
 * POST /gateway/api/frontTransReq.do, where the page of ShiyanPay posts its signed order form; it checks the signature
 * (with the UnionPay SDK stand-in com.unionpay.acp.sdk and its key) and records the order as unpaid. An order is paid only
 * when a test calls paid(orderId), which answers the signed notification form the gateway posts to the order's backUrl.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.unionpay.UnionPayGateway [-Dexec.args=<port>] (default 19112).
 */
package standin.unionpay;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.http.HttpUtil;

import com.sun.net.httpserver.HttpServer;
import com.tallera.util.DateUtil;
import com.unionpay.acp.sdk.AcpService;
import com.unionpay.acp.sdk.CertUtil;
import com.unionpay.acp.sdk.SDKConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Http;

public final class UnionPayGateway {

    public static final int DEFAULT_PORT = 19112;

    private static final String ENCODING = "UTF-8";

    /** unpaid orders by orderId */
    private static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();

    private UnionPayGateway() {
    }

    public static HttpServer start(int port) throws Exception {
        return Http.start(port, Map.of("/gateway/api/frontTransReq.do", UnionPayGateway::frontTrans));
    }

    public static void main(String[] args) throws Exception {
        SDKConfig.getConfig().loadPropertiesFromSrc();
        new CertUtil();
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static String frontTrans(String body) {
        Map<String, String> order = HttpUtil.decodeParamMap(body, StandardCharsets.UTF_8);
        if (!AcpService.validate(order, ENCODING)) {
            throw new IllegalArgumentException("验签失败");
        }
        ORDERS.put(order.get("orderId"), order);
        return "<html><body>银联在线支付：订单" + order.get("orderId") + "，金额" + order.get("txnAmt") + "分</body></html>";
    }

    /** marks the order paid: the signed notification form */
    public static Map<String, String> paid(String orderId) {
        Map<String, String> order = ORDERS.remove(orderId);
        Map<String, String> notice = new HashMap<>();
        for (String name : new String[] {"version", "encoding", "signMethod", "txnType", "txnSubType", "bizType",
                "accessType", "merId", "orderId", "txnTime", "txnAmt", "currencyCode", "reqReserved"}) {
            notice.put(name, order.get(name));
        }
        notice.put("queryId", DateUtil.getLongDate() + RandomUtil.randomNumbers(7));
        notice.put("respCode", "00");
        notice.put("respMsg", "成功");
        return AcpService.sign(notice, ENCODING);
    }
}
