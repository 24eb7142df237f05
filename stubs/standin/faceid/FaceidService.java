/*
 * Stand-in for the Tencent Cloud face/ID verification service (faceid, API version 2018-03-01) that
 * AuthenticationController calls through the Tencent Cloud SDK. It answers, on 127.0.0.1, the two actions the
 * program calls (DetectAuth, GetDetectInfo) in the API's JSON form, and serves the verification page the person is
 * sent to: opening it stands for the live face check, which passes when the name belongs to the id-card number in
 * the stand-in's own small register (张三 420000199001010011, 李四 420000198502020022). The request signature is
 * not checked. The id-card pictures and the best face frame it returns are drawn from the checked name and number.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.faceid.FaceidService [-Dexec.args=<port>]
 * (default port 19130, the port YUN_FACEID_ENDPOINT names).
 */
package standin.faceid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class FaceidService {

    public static final int DEFAULT_PORT = 19130;

    /** the register the checks compare against: id-card number to name */
    private static final Map<String, String> REGISTER = Map.of("420000199001010011", "张三", "420000198502020022", "李四");

    /** the checks begun by DetectAuth, by BizToken: IdCard, Name, RedirectUrl and, once done, ErrCode and ErrMsg */
    private static final Map<String, JSONObject> CHECKS = new ConcurrentHashMap<>();

    private FaceidService() {
    }

    /** Starts the stand-in on 127.0.0.1:port: the API at "/", the verification page at "/detect". */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> api(exchange, port));
        server.createContext("/detect", FaceidService::detect);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static void api(HttpExchange exchange, int port) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("X-TC-Action");
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject response = new JSONObject();
        if ("DetectAuth".equals(action)) {
            String idCard = request.getString("IdCard");
            // The request's RuleId is never read here, unlike the Tencent Cloud DetectAuth action,
            // which requires it. Only the IdCard pattern and the presence of Name decide whether a
            // check begins.
            if (idCard == null || !idCard.matches("\\d{17}[\\dX]") || request.getString("Name") == null) {
                response.put("Error", error("InvalidParameterValue", "IdCard or Name is not valid"));
            } else {
                String token = UUID.randomUUID().toString();
                CHECKS.put(token, request);
                response.put("BizToken", token);
                response.put("Url", "http://127.0.0.1:" + port + "/detect?BizToken=" + token);
            }
        } else if ("GetDetectInfo".equals(action)) {
            JSONObject check = CHECKS.get(String.valueOf(request.getString("BizToken")));
            if (check == null) {
                response.put("Error", error("InvalidParameterValue.BizTokenIllegal", "BizToken is not valid"));
            } else {
                response.put("DetectInfo", detectInfo(check).toJSONString());
            }
        } else {
            response.put("Error", error("InvalidAction", "action " + action + " is not served"));
        }
        response.put("RequestId", UUID.randomUUID().toString());
        send(exchange, 200, JSON.toJSONString(Map.of("Response", response)));
    }

    /** The verification page: the live check of the person, then back to the RedirectUrl with the token. */
    private static void detect(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String token = query.startsWith("BizToken=") ? query.substring("BizToken=".length()) : "";
        JSONObject check = CHECKS.get(token);
        if (check == null) {
            send(exchange, 404, "unknown BizToken");
            return;
        }
        boolean passed = check.getString("Name").equals(REGISTER.get(check.getString("IdCard")));
        check.put("ErrCode", passed ? 0 : -1);
        check.put("ErrMsg", passed ? "成功" : "姓名和身份证号不一致");
        String redirect = check.getString("RedirectUrl");
        if (redirect == null || redirect.isEmpty()) {
            send(exchange, 200, check.getString("ErrMsg"));
            return;
        }
        exchange.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + "token="
                + URLEncoder.encode(token, StandardCharsets.UTF_8));
        send(exchange, 302, "");
    }

    /** The result of a check: Text (ErrCode null until the page was opened), and the pictures of a passed check. */
    private static JSONObject detectInfo(JSONObject check) throws IOException {
        JSONObject text = new JSONObject();
        text.put("ErrCode", check.get("ErrCode"));
        text.put("ErrMsg", check.get("ErrMsg"));
        text.put("IdCard", check.getString("IdCard"));
        text.put("Name", check.getString("Name"));
        JSONObject info = new JSONObject();
        info.put("Text", text);
        if (Integer.valueOf(0).equals(check.get("ErrCode"))) {
            info.put("IdCardData", Map.of("OcrFront", picture("jpg", check.getString("Name"), check.getString("IdCard")),
                    "OcrBack", picture("jpg", "back", check.getString("IdCard"))));
            info.put("BestFrame", Map.of("BestFrame", picture("png", "face", check.getString("Name"))));
        }
        return info;
    }

    /** a card-sized picture carrying the two lines of text, Base64 encoded */
    private static String picture(String format, String line1, String line2) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.BLACK);
        g.drawString(line1, 20, 80);
        g.drawString(line2, 20, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static Map<String, String> error(String code, String message) {
        return Map.of("Code", code, "Message", message);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
