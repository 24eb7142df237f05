/*
 * Stand-in for the SMS gateways that the senders in bigplatform/common/sms/impl reach over HTTP, and for the servers
 * behind the MAS SDK and China Telecom SDK stand-ins (stubs/com/mascloud, stubs/com/chinatelecom). One path per
 * protocol (see ROUTES; sms.properties points each sender's URL at its path). A message is accepted when its account
 * is one of the stand-in's own (ACCOUNTS) with the right password where the protocol sends one, every number is a
 * mobile number and the text is not empty; otherwise the answer gives the protocol's failure code and the reason.
 * The Bd platform's SOAP service SendSms (BdSms) is on the next port, at /bd (WSDL /bd?wsdl).
 * Accepted messages are recorded: received() for tests, GET /messages for a person.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.sms.SmsGateway [-Dexec.args=<port>]
 * (default port 19100 and 19101, the ports sms.properties names).
 */
package standin.sms;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.XmlUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import org.w3c.dom.Document;

import standin.Soap;

public final class SmsGateway {

    public static final int DEFAULT_PORT = 19100;

    private static final Charset GBK = Charset.forName("GBK");

    /** account (user name, app key, cp code, ...) and its password or secret */
    private static final Map<String, String> ACCOUNTS = Map.of("bdcsms", "sms-pass", "bdcsms2", "sms-pass2");

    private static final String AUTH = "用户鉴权失败";

    private static final List<Map<String, String>> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    /** logged-in sessions (gz) and the last code sent to a number (mas) */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private static final Map<String, Function<Request, String>> ROUTES = new LinkedHashMap<>();

    static {
        // svc_init XML: Cs, Dx, Px
        ROUTES.put("/svc_init", r -> {
            Document xml = XmlUtil.parseXml(r.text());
            String fail = deliver(r, text(xml, "//client/id"), text(xml, "//client/pwd"), text(xml, "//sms_info/phone"),
                    text(xml, "//sms_info/content"));
            return "<svc_init ver=\"2.0.0\"><response_info><retcode>" + (fail == null ? "00" : "01")
                    + "</retcode><retmesg>" + (fail == null ? "成功" : fail) + "</retmesg></response_info></svc_init>";
        });
        // SpCode/LoginName form, GBK: Dd, Sn
        ROUTES.put("/spcode", r -> {
            Map<String, String> f = r.form(GBK);
            String fail = deliver(r, f.get("LoginName"), f.get("Password"), f.get("UserNumber"), f.get("MessageContent"));
            return fail == null ? "result=0&description=发送短信成功" : "result=2&description=" + fail;
        });
        // Cz: form, answer XML whose root text is the code
        ROUTES.put("/cz", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String fail = deliver(r, f.get("User_Name"), f.get("password"), f.get("phone"), f.get("content"));
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><string>" + (fail == null ? "00" : AUTH.equals(fail) ? "02" : "01")
                    + "</string>";
        });
        ROUTES.put("/gx", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String fail = deliver(r, f.get("appKey"), f.get("appSecret"), f.get("phones"), f.get("content"));
            return json("errorCode", fail == null ? "000000" : "100001", "errorMsg", fail);
        });
        ROUTES.put("/gy", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String fail = deliver(r, f.get("appid"), null, f.get("mobile"), f.get("msg"));
            return fail == null ? "0,发送成功" : "-1," + fail;
        });
        // Gz: log in for a session, then send with it (GBK form, JSON answers)
        ROUTES.put("/gz/login", r -> {
            Map<String, String> f = r.form(GBK);
            if (!password(f.get("userName"), f.get("userPwd"))) {
                return json("status", 1, "sessionId", null);
            }
            String session = RandomUtil.randomString(16);
            SESSIONS.put(session, f.get("userName"));
            return json("status", 0, "sessionId", session);
        });
        ROUTES.put("/gz/send", r -> {
            Map<String, String> f = r.form(GBK);
            String fail = deliver(r, SESSIONS.get(String.valueOf(f.get("sessionId"))), null, f.get("destAddr"), f.get("content"));
            return json("status", fail == null ? 0 : 1, "message", fail);
        });
        ROUTES.put("/hd", r -> {
            JSONObject j = JSON.parseObject(r.text());
            String fail = deliver(r, j.getString("appKey"), null, j.getString("mobile"), j.getString("content"));
            return json("status", fail == null ? "1" : "0", "message", fail);
        });
        // Hs: pwd is MD5(password + mttime)
        ROUTES.put("/hs", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String secret = ACCOUNTS.get(f.get("name"));
            String fail = secret != null && !DigestUtil.md5Hex(secret + f.get("mttime")).equals(f.get("pwd")) ? "密码错误"
                    : deliver(r, f.get("name"), null, f.get("phone"), f.get("content"));
            return json("ReqCode", fail == null ? "00" : "01", "ReqMsg", fail == null ? "成功" : fail);
        });
        // Lc: form, XML answer
        ROUTES.put("/lc", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String fail = deliver(r, f.get("account"), f.get("password"), f.get("mobile"), f.get("content"));
            return "<returnsms><returnstatus>" + (fail == null ? "Success" : "Faild") + "</returnstatus><message>"
                    + (fail == null ? "ok" : fail) + "</message></returnsms>";
        });
        // cpcode/templetid JSON: Lq, Xhx (the text is the template id and its values)
        ROUTES.put("/cpcode", r -> {
            JSONObject j = JSON.parseObject(r.text());
            String fail = deliver(r, j.getString("cpcode"), null, j.getString("mobiles"),
                    j.getString("templetid") + ":" + j.getString("msg"));
            return json("resultcode", fail == null ? "0" : AUTH.equals(fail) ? "302" : "312", "resultmsg", fail == null ? "成功" : fail);
        });
        // Xc: form with template_id and vars
        ROUTES.put("/xc", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String fail = deliver(r, f.get("api_key"), null, f.get("phone_no"), f.get("template_id") + ":" + f.get("vars"));
            return json("ret_code", fail == null ? "200" : "401", "error_msg", fail);
        });
        // Mas: headers AppKey, Nonce, CurTime, CheckSum = SHA1(secret + nonce + curTime); the gateway makes the
        // code of a template, sends it and checks it later
        ROUTES.put("/mas/send", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String code = RandomUtil.randomNumbers(6);
            String fail = checkSum(r) ? deliver(r, r.header("AppKey"), null, f.get("mobile"),
                    f.get("templateid") + ":" + code) : "CheckSum错误";
            if (fail == null) {
                CODES.put(f.get("mobile"), code);
            }
            return json("code", fail == null ? 200 : 414, "msg", fail == null ? "ok" : fail);
        });
        ROUTES.put("/mas/verify", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            boolean ok = checkSum(r) && f.get("code") != null && f.get("code").equals(CODES.get(f.get("mobile")));
            return json("code", ok ? 200 : 413, "msg", ok ? "ok" : "验证失败");
        });
        // the MAS SDK stand-in (com.mascloud.sdkclient.Client): log in, then send; the answer is the SDK's result code
        ROUTES.put("/massdk", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            if ("login".equals(f.get("action"))) {
                return password(f.get("account"), f.get("password")) ? "1" : "0";
            }
            return deliver(r, f.get("account"), f.get("password"), f.get("mobiles"), f.get("content")) == null
                    ? "1" : "-2";
        });
        // the China Telecom SDK stand-in (SmsImplService)
        ROUTES.put("/telecom", r -> {
            Map<String, String> f = r.form(StandardCharsets.UTF_8);
            String fail = deliver(r, f.get("userId"), f.get("password"), f.get("phones"), f.get("content"));
            return json("result", fail == null, "errMsg", fail, "boxId", RECEIVED.size());
        });
    }

    private SmsGateway() {
    }

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ROUTES.forEach((path, route) -> server.createContext(path, exchange -> answer(exchange, route)));
        server.createContext("/messages", exchange -> answer(exchange, r -> JSON.toJSONString(received())));
        server.start();
        Soap.publish(port + 1, "/bd", new BdSms());
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** The messages accepted, in order: path, account, phone, text. */
    public static List<Map<String, String>> received() {
        return new ArrayList<>(RECEIVED);
    }

    private static void answer(HttpExchange exchange, Function<Request, String> route) throws IOException {
        Request request = new Request(exchange);
        byte[] body;
        try {
            body = route.apply(request).getBytes(request.charset);
        } catch (RuntimeException e) {
            body = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String deliver(Request r, String account, String password, String phones, String text) {
        return deliver(r.exchange.getRequestURI().getPath(), account, password, phones, text);
    }

    /** null when the message is accepted and recorded under the path, else the reason */
    private static String deliver(String path, String account, String password, String phones, String text) {
        if (!ACCOUNTS.containsKey(account) || password != null && !password(account, password)) {
            return AUTH;
        }
        if (phones == null || !phones.matches("1[3-9]\\d{9}(,1[3-9]\\d{9})*")) {
            return "号码错误";
        }
        if (text == null || text.isEmpty()) {
            return "内容为空";
        }
        for (String phone : phones.split(",")) {
            Map<String, String> message = new LinkedHashMap<>();
            message.put("path", path);
            message.put("account", account);
            message.put("phone", phone);
            message.put("text", text);
            RECEIVED.add(message);
        }
        return null;
    }

    private static boolean password(String account, String password) {
        return password != null && password.equals(ACCOUNTS.get(account));
    }

    private static boolean checkSum(Request r) {
        String secret = ACCOUNTS.get(r.header("AppKey"));
        return secret != null
                && DigestUtil.sha1Hex(secret + r.header("Nonce") + r.header("CurTime")).equals(r.header("CheckSum"));
    }

    private static String text(Document xml, String path) {
        return XmlUtil.getByXPath(path, xml, javax.xml.xpath.XPathConstants.STRING).toString();
    }

    private static String json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return JSON.toJSONString(map);
    }

    /**
     * The Bd SMS platform's SOAP service (the sender BdSendMessageImpl calls it through CXF's dynamic client, sms.properties
     * bd_url): SendSms from its account (userName, password) to the numbers mobile; message "ok" or the reason.
     */
    @WebService(serviceName = "BdSmsService", targetNamespace = "http://bd.standin/")
    public static class BdSms {

        @WebMethod(operationName = "SendSms")
        public SendResult sendSms(@WebParam(name = "userID") String userID, @WebParam(name = "userName") String userName,
                                  @WebParam(name = "password") String password, @WebParam(name = "mobile") String mobile,
                                  @WebParam(name = "content") String content, @WebParam(name = "sendTime") String sendTime,
                                  @WebParam(name = "extno") String extno) {
            String fail = deliver("/bd", userName, password == null ? "" : password, mobile, content);
            SendResult result = new SendResult();
            result.setMessage(fail == null ? "ok" : fail);
            return result;
        }
    }

    public static class SendResult {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /** one request: its body read as text, as JSON or as a form; the answer uses the charset the form was read in */
    private static final class Request {

        private final HttpExchange exchange;

        private final byte[] body;

        private Charset charset = StandardCharsets.UTF_8;

        private Request(HttpExchange exchange) {
            this.exchange = exchange;
            try {
                this.body = exchange.getRequestBody().readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        private String text() {
            return new String(body, charset);
        }

        private Map<String, String> form(Charset formCharset) {
            charset = formCharset;
            Map<String, String> form = new HashMap<>();
            for (String pair : text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), charset),
                            URLDecoder.decode(pair.substring(eq + 1), charset));
                }
            }
            return form;
        }
    }
}
