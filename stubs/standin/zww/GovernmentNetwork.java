/*
 * Stand-in for the provincial government-service network (政务网) that the online declarations reach at the zww_url
 * system parameter: single sign-on (a login gives a one-time ticket, /sso/userinfo turns it into the account), the
 * numbering of declarations (/slid by area, /ns/slid by service item, and the Anqing gateway's projIdFeedback that
 * the iFlytek SDK stand-in posts to), the report of declarations (/upload: status 1 opens one with a new number, 0
 * submits one it numbered, or a new one), electronic certificates of its users
 * (/dzzz/list, /dzzz/file: a picture drawn from the certificate's text) and house-sale contracts (/htxx). Every call
 * but the sign-on needs the application account of ACCOUNT. It answers {code, msg, data} from its own small register.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.zww.GovernmentNetwork [-Dexec.args=<port>]
 * (default port 19150, the port the seed data names).
 */
package standin.zww;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class GovernmentNetwork {

    public static final int DEFAULT_PORT = 19150;

    /** the application account (appid, secret) the program calls with */
    private static final String[] ACCOUNT = {"bdcwwsb", "zww-secret"};

    /** users: account, password, name, id kind (0 id card, 1 credit code), id number, phone, legal person (enterprise) */
    private static final String[][] USERS = {
            {"zhangsan", "zww-pass", "张三", "0", "420000199001010011", "13800000001", null},
            {"lisi", "zww-pass", "李四", "0", "420000198502020022", "13800000002", null},
            {"dmzy", "zww-pass", "黄冈市东门置业有限公司", "1", "91421100MA4900001X", "13800000003", "王五"}};

    /** electronic certificates: number, name, holder's id number */
    private static final String[][] CERTIFICATES = {
            {"SFZ420000199001010011", "居民身份证", "420000199001010011"},
            {"YYZZ91421100MA4900001X", "营业执照", "91421100MA4900001X"}};

    /** house-sale contracts: number, buyer, buyer's id number, seller, seller's id number, house */
    private static final String[][] CONTRACTS = {
            {"HT2024001", "李四", "420000198502020022", "黄冈市东门置业有限公司", "91421100MA4900001X", "F002"}};

    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();

    /** the numbers it has given */
    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();

    private static final AtomicInteger SEQ = new AtomicInteger();

    private static final Map<String, Function<JSONObject, Object>> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("/sso/login", p -> {
            String[] user = user(p.getString("account"));
            if (user == null || !user[1].equals(p.getString("password"))) {
                return fail("401", "账号或密码错误");
            }
            String ticket = UUID.randomUUID().toString();
            TICKETS.put(ticket, user[0]);
            return ok(Map.of("ticket", ticket));
        });
        ROUTES.put("/sso/userinfo", p -> {
            String account = p.getString("ticket") == null ? null : TICKETS.remove(p.getString("ticket"));
            if (account == null) {
                return fail("401", "票据无效或已使用");
            }
            String[] user = user(account);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountVo", Map.of("account", user[0], "userName", user[2], "credentType", user[3],
                    "credentNo", user[4], "phone", user[5]));
            if (user[6] == null) {
                data.put("perUserVo", Map.of("name", user[2], "idcard", user[4]));
            } else {
                data.put("legalUserVo", Map.of("corpName", user[2], "creditCode", user[4], "legalPerson", user[6]));
            }
            return ok(data);
        });
        ROUTES.put("/slid", p -> authorized(p) ? ok(Map.of("slid", number(p.getString("QXDM")))) : denied());
        ROUTES.put("/ns/slid", p -> !authorized(p) ? denied() : blank(p.getString("SXBM")) ? fail("400", "事项编码不能为空")
                : ok(Map.of("slid", number("422800"))));
        ROUTES.put("/upload", p -> {
            if (!authorized(p)) {
                return denied();
            }
            String status = p.getString("status");
            if ("1".equals(status)) {
                return ok(JSON.toJSONString(Map.of("lsnum", List.of(number(null)))));
            }
            if (!"0".equals(status)) {
                return fail("400", "status只能为0或1");
            }
            String bsnum = p.getString("ZWWSLID");
            if (!blank(bsnum) && !ISSUED.contains(bsnum)) {
                return fail("404", "没有办件" + bsnum);
            }
            return ok(JSON.toJSONString(Map.of("bsnum", List.of(blank(bsnum) ? number(null) : bsnum))));
        });
        ROUTES.put("/dzzz/list", p -> {
            if (!authorized(p)) {
                return denied();
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] c : CERTIFICATES) {
                if (c[2].equals(p.getString("ZJHM"))) {
                    list.add(Map.of("ZZBH", c[0], "ZZMC", c[1], "CZZTDM", c[2]));
                }
            }
            return ok(list);
        });
        ROUTES.put("/dzzz/file", p -> {
            if (!authorized(p)) {
                return denied();
            }
            for (String[] c : CERTIFICATES) {
                if (c[0].equals(p.getString("ZZBH"))) {
                    return ok(Map.of("base64", picture(c)));
                }
            }
            return fail("404", "没有证照" + p.getString("ZZBH"));
        });
        ROUTES.put("/htxx", p -> {
            if (!authorized(p)) {
                return denied();
            }
            for (String[] c : CONTRACTS) {
                if (c[0].equals(p.getString("HTBH"))) {
                    return ok(Map.of("HTBH", c[0], "FWID", c[5], "qlrList", List.of(Map.of("QLRMC", c[1], "ZJHM", c[2])),
                            "ywrList", List.of(Map.of("QLRMC", c[3], "ZJHM", c[4]))));
                }
            }
            return fail("404", "没有合同" + p.getString("HTBH"));
        });
    }

    private GovernmentNetwork() {
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ROUTES.forEach((path, route) -> server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject p = body.isBlank() ? new JSONObject() : JSON.parseObject(body);
            reply(exchange.getResponseBody(), exchange, JSON.toJSONString(route.apply(p)));
        }));
        // the Anqing government gateway's numbering (reached through the iFlytek SDK stand-in): form field
        // projIdFeedbackXml, the service in <SERVICECODE>; answers result 01 and the number, or 02
        server.createContext("/1.0/djz-tylsh-rest/api/projIdFeedback", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher code = Pattern.compile("<SERVICECODE>([^<]+)</SERVICECODE>")
                    .matcher(URLDecoder.decode(form, StandardCharsets.UTF_8));
            String answer = code.find() ? JSON.toJSONString(Map.of("result", "01",
                    "data", JSON.toJSONString(Map.of("projid", number("340800")))))
                    : JSON.toJSONString(Map.of("result", "02", "msg", "缺少事项编码"));
            reply(exchange.getResponseBody(), exchange, answer);
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static void reply(OutputStream out, com.sun.net.httpserver.HttpExchange exchange, String answer)
            throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (out) {
            out.write(bytes);
        }
    }

    /** a declaration number: area code, X, time, five-digit sequence, X */
    private static String number(String area) {
        String number = (blank(area) ? "420000" : area) + "X" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%05d", SEQ.incrementAndGet()) + "X";
        ISSUED.add(number);
        return number;
    }

    /** the certificate drawn as a PNG picture, Base64 */
    private static String picture(String[] certificate) {
        BufferedImage image = new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 400, 240);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        for (int i = 0; i < certificate.length; i++) {
            g.drawString(certificate[i], 20, 60 + 50 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static boolean authorized(JSONObject p) {
        return ACCOUNT[0].equals(p.getString("appid")) && ACCOUNT[1].equals(p.getString("secret"));
    }

    private static String[] user(String account) {
        for (String[] u : USERS) {
            if (u[0].equals(account)) {
                return u;
            }
        }
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static Map<String, Object> ok(Object data) {
        return Map.of("code", "200", "msg", "成功", "data", data);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return Map.of("code", code, "msg", msg);
    }

    private static Map<String, Object> denied() {
        return fail("401", "应用认证失败");
    }
}
