/*
 * Stand-in for the Bank of China payment platform on 127.0.0.1 (boc-sys.properties domain, setting boc_pre_pay_url):
 * - POST /pmSingleMHCashier, the cashier that PingxiangBocPay's pay parameters are posted to as a form: checks the
 *   merchant's signature (SHA1withRSA over the MD5 of reqdataDes, with the merchant certificate PXBDC001.crt beside this
 *   file), decrypts the order with the merchant's DES key and records it as unpaid;
 * - POST /pay/unifiedorder, the BOC-hosted WeChat order of YiningPay: handed on to standin.wxpay.WeChatPay, answered with
 *   the signed JSAPI parameters (jsapi_*).
 * A cashier order is paid only when a test calls paid(channelserialno), which answers the notification form
 * (respdata: the payment result, DES-encrypted; sign: the bank's signature of respdata, as on the statement) that the
 * platform posts to the order's receiveurl.
 * Beside it, the statement FTP server (boc-sys.properties server_ip, port; Apache FtpServer) that QuartzBillFileDown
 * reads: each merchant's account sees a folder /yyyy-MM-dd for each of the last 7 days, with the day's statement
 * <platid>_<yyyyMMdd>.zip (password ZIP_PASSWORD) and its marker .OK. The statement's first line signs its second (the
 * bank's key TrustSltf.pfx beside this file, whose certificate the merchant holds in WEB-INF/cert), the second sums the
 * day and the others are the day's orders, from the stand-in's own data set.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.boc.BocGateway [-Dexec.args="<port> <ftp port>"] (default
 * 19111 and 19136).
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

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

import standin.Http;
import standin.wxpay.WeChatPay;

public final class BocGateway {

    public static final int DEFAULT_PORT = 19111;

    public static final int FTP_PORT = 19136;

    /** merchants: platform id, DES key, certificate, statement FTP user and password */
    private static final String[][] MERCHANTS = {{"PXBDC001", "px8dc#20", "stubs/standin/boc/PXBDC001.crt", "bill", "bill"}};

    private static final String ZIP_PASSWORD = "ZIP_PASSWORD";

    /** unpaid cashier orders by the request's channelserialno */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    private BocGateway() {
    }

    public static HttpServer start(int port) throws Exception {
        return start(port, FTP_PORT);
    }

    public static HttpServer start(int port, int ftpPort) throws Exception {
        statementServer(ftpPort);
        return Http.start(port, Map.of("/pmSingleMHCashier", BocGateway::cashier, "/pay/unifiedorder", BocGateway::unifiedOrder));
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, args.length > 1 ? Integer.parseInt(args[1]) : FTP_PORT);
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
        String respdata = DESUtil.encryptDES(result.toJSONString(), merchant(order.getString("platid"))[1]);
        return Map.of("respdata", respdata, "sign", bankSign(respdata));
    }

    /** the bank's signature of data: SHA1withRSA with its key TrustSltf.pfx over the MD5 of data */
    private static String bankSign(String data) {
        try {
            return UtilSHA1.fileSignMessage(UtilMD5.crypt(data), "stubs/standin/boc/TrustSltf.pfx", "BOC_TRUST");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] merchant(String platid) {
        for (String[] merchant : MERCHANTS) {
            if (merchant[0].equals(platid)) {
                return merchant;
            }
        }
        throw new IllegalArgumentException("未知的平台号" + platid);
    }

    /** the statement FTP server on 127.0.0.1:port: one read-only account per merchant, its folders written at start */
    private static void statementServer(int port) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.log.org.apache.ftpserver", "warn");
        FtpServerFactory server = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        listener.setIdleTimeout(10);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        server.addListener("default", listener.createListener());
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setMaxLogins(1000);
        server.setConnectionConfig(connections.createConnectionConfig());
        Path root = Files.createTempDirectory("boc-statements");
        for (String[] merchant : MERCHANTS) {
            for (int daysAgo = 1; daysAgo <= 7; daysAgo++) {
                LocalDate day = LocalDate.now().minusDays(daysAgo);
                Path dir = Files.createDirectories(root.resolve(merchant[0]).resolve(day.toString()));
                String name = merchant[0] + "_" + day.format(DateTimeFormatter.BASIC_ISO_DATE);
                ZipParameters zip = new ZipParameters();
                zip.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                zip.setEncryptFiles(true);
                zip.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                zip.setPassword(ZIP_PASSWORD);
                zip.setFileNameInZip(name + ".txt");
                zip.setSourceExternalStream(true);
                new ZipFile(dir.resolve(name + ".zip").toFile()).addStream(
                        new ByteArrayInputStream(statement(merchant[0], day).getBytes(StandardCharsets.UTF_8)), zip);
                Files.createFile(dir.resolve(name + ".OK"));
            }
            BaseUser user = new BaseUser();
            user.setName(merchant[3]);
            user.setPassword(merchant[4]);
            user.setHomeDirectory(root.resolve(merchant[0]).toString());
            user.setAuthorities(List.of(new ConcurrentLoginPermission(0, 0)));
            server.getUserManager().save(user);
        }
        server.createServer().start();
    }

    /**
     * the statement of the merchant platid for day: the signature of the second line (SHA1withRSA with the bank's key over
     * the MD5 of the line DES-encrypted with the merchant's key), the sum (platid|date|count|fee in fen), the orders
     * (merchantorderid|channelserialno|paytime|payfee|status)
     */
    public static String statement(String platid, LocalDate day) throws Exception {
        String date = day.format(DateTimeFormatter.BASIC_ISO_DATE);
        String[] orders = {"PX" + date + "0001|B" + date + "0000001|" + day + " 09:30:12|9000|05",
            "PX" + date + "0002|B" + date + "0000002|" + day + " 15:02:47|1250|05"};
        String sum = platid + "|" + day + "|" + orders.length + "|10250";
        String sign = bankSign(DESUtil.encryptDES(sum, merchant(platid)[1]));
        return sign + "\n" + sum + "\n" + String.join("\n", orders) + "\n";
    }
}
