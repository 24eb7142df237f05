/*
 * Stand-in for the tax system's housing-transaction interface (房产交易一体化): one HTTP address that takes
 * {"head":{"tran_id":"ahsw.fcjy.yth.<op>",...},"body":{...}} and answers {"head":{"rtn_code","rtn_msg"},"body":{...}},
 * rtn_code "200" on success. It keeps the transactions it is sent (jyuuid), works their taxes out from the price and
 * an assessed value of its own, and answers unpaid until a test's own call to pay(jyuuid) marks them paid.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.tax.TaxSystem [-Dexec.args=<port>]
 * (default port 19120, the port the seed parameter sw_url names).
 */
package standin.tax;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TaxSystem {

    public static final int DEFAULT_PORT = 19120;

    /** assessed values by certificate number (the houses of the registration-system stand-in) */
    private static final Map<String, String> ASSESSED = Map.of(
            "鄂(2020)黄冈市不动产权第0000101号", "1084500",
            "鄂(2021)黄冈市不动产权第0000102号", "714400",
            "鄂(2022)黄冈市不动产权第0000203号", "912000");

    /** transactions by jyuuid: the request body plus state (sbzt declared, sfws paid, zf voided) and taxes */
    private static final Map<String, JSONObject> DEALS = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, Object> head = new LinkedHashMap<>();
            Object body;
            try {
                JSONObject request = JSON.parseObject(text);
                String op = request.getJSONObject("head").getString("tran_id").replace("ahsw.fcjy.yth.", "");
                body = handle(op, request.getJSONObject("body"));
                head.put("rtn_code", "200");
                head.put("rtn_msg", "成功");
            } catch (RuntimeException e) {
                body = Map.of();
                head.put("rtn_code", "400");
                head.put("rtn_msg", e instanceof IllegalArgumentException ? e.getMessage() : "请求报文无效");
            }
            byte[] answer = JSON.toJSONString(Map.of("head", head, "body", body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        swzjk(server);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    /** marks the taxes of a declared transaction paid (a test's own call) */
    public static void pay(String jyuuid) {
        deal(jyuuid).put("sfws", "1");
    }

    private static Object handle(String op, JSONObject body) {
        switch (op) {
            case "clfxxcj":
                return Map.of("jyuuid", collect(body));
            case "ypg":
                return Map.of("pgjg", assessed(body.getString("bdcqzh")));
            case "skxx":
                return Map.of("skxx", deal(body.getString("jyuuid")).getJSONArray("skxx"));
            case "ynse":
                return Map.of("ynse", total(deal(body.getString("jyuuid"))));
            case "sbxxbc":
                JSONObject declared = deal(body.getString("jyuuid"));
                declared.put("sbzt", "1");
                return Map.of("sbzt", "1", "ynse", total(declared));
            case "sys":
                return Map.of("sys", elements(body.getString("jyuuid")));
            case "wsjy":
                return Map.of("sfws", deal(body.getString("jyuuid")).getString("sfws"));
            case "fcjyqxzf":
                JSONObject deal = deal(body.getString("jyuuid"));
                if ("1".equals(deal.getString("sfws"))) {
                    throw new IllegalArgumentException("已完税的交易不能作废");
                }
                deal.put("zf", "1");
                return Map.of("jyuuid", body.getString("jyuuid"));
            default:
                throw new IllegalArgumentException("未知交易码" + op);
        }
    }

    /**
     * Takes a second-hand house sale (ywsldh, bdcqzh, jyjg price, mf buyers, sf sellers): the taxable amount is the
     * larger of price and assessed value; deed tax on the buyers, 1% for a first home (zftslx "1") else 3%, stamp
     * duty 0.05% on every party, each share split evenly within its side (MMFBZ "1" the buyers', "0" the sellers').
     */
    private static String collect(JSONObject body) {
        JSONArray buyers = body.getJSONArray("mf");
        JSONArray sellers = body.getJSONArray("sf");
        if (body.getString("ywsldh") == null || body.getString("jyjg") == null || buyers == null || buyers.isEmpty()
                || sellers == null || sellers.isEmpty()) {
            throw new IllegalArgumentException("业务受理单号、成交价格、买方与卖方不可为空");
        }
        BigDecimal price = new BigDecimal(body.getString("jyjg"));
        String assessed = body.getString("bdcqzh") == null ? null : ASSESSED.get(body.getString("bdcqzh"));
        BigDecimal base = assessed == null ? price : price.max(new BigDecimal(assessed));
        List<Map<String, Object>> taxes = new ArrayList<>();
        for (Object o : buyers) {
            JSONObject buyer = (JSONObject) o;
            BigDecimal share = base.divide(BigDecimal.valueOf(buyers.size()), 2, RoundingMode.HALF_UP);
            taxes.add(tax("契税", "1", buyer, share, "1".equals(buyer.getString("zftslx")) ? "0.01" : "0.03"));
            taxes.add(tax("印花税", "1", buyer, share, "0.0005"));
        }
        for (Object o : sellers) {
            BigDecimal share = base.divide(BigDecimal.valueOf(sellers.size()), 2, RoundingMode.HALF_UP);
            taxes.add(tax("印花税", "0", (JSONObject) o, share, "0.0005"));
        }
        String jyuuid = UUID.randomUUID().toString().replace("-", "");
        JSONObject deal = new JSONObject(body);
        deal.put("skxx", taxes);
        deal.put("sfws", "0");
        DEALS.put(jyuuid, deal);
        return jyuuid;
    }

    private static Map<String, Object> tax(String name, String side, JSONObject party, BigDecimal base, String rate) {
        Map<String, Object> tax = new LinkedHashMap<>();
        String amount = base.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        tax.put("ZSXMMC", name);
        tax.put("MMFBZ", side);
        tax.put("NSRMC", party.getString("nsrmc"));
        tax.put("NSRSBH", party.getString("zjhm"));
        tax.put("JSJE", base.toPlainString());
        tax.put("SL", rate);
        tax.put("SE", amount);
        tax.put("YNSE", amount);
        return tax;
    }

    /** payment elements of a declared transaction: per taxpayer the id number, a tax ticket number and the sum */
    private static List<Map<String, Object>> elements(String jyuuid) {
        JSONObject deal = deal(jyuuid);
        if (!"1".equals(deal.getString("sbzt"))) {
            throw new IllegalArgumentException("交易尚未申报");
        }
        Map<String, Map<String, Object>> byPayer = new LinkedHashMap<>();
        for (Object o : deal.getJSONArray("skxx")) {
            JSONObject tax = (JSONObject) JSON.toJSON(o);
            Map<String, Object> payer = byPayer.computeIfAbsent(tax.getString("NSRSBH"), id -> new LinkedHashMap<>(Map.of(
                    "nsrsbh", id, "nsrmc", tax.getString("NSRMC"), "dzsphm", "DZSP" + Math.abs((id + jyuuid).hashCode()),
                    "se", "0")));
            payer.put("se", new BigDecimal((String) payer.get("se")).add(tax.getBigDecimal("SE")).toPlainString());
        }
        return new ArrayList<>(byPayer.values());
    }

    private static String total(JSONObject deal) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : deal.getJSONArray("skxx")) {
            total = total.add(((JSONObject) JSON.toJSON(o)).getBigDecimal("SE"));
        }
        return total.toPlainString();
    }

    private static String assessed(String bdcqzh) {
        String value = bdcqzh == null ? null : ASSESSED.get(bdcqzh);
        if (value == null) {
            throw new IllegalArgumentException("没有不动产权证" + bdcqzh + "的评估信息");
        }
        return value;
    }

    private static JSONObject deal(String jyuuid) {
        JSONObject deal = jyuuid == null ? null : DEALS.get(jyuuid);
        if (deal == null || "1".equals(deal.getString("zf"))) {
            throw new IllegalArgumentException("没有此交易" + jyuuid);
        }
        return deal;
    }

    // the declarations of its own data set that the program's seed rows name (QYSB_REC JYUUID, the stale
    // declarations QuartzAnQingFlowCancelSw voids at the Anqing interface, which is this one), and whether a
    // transaction has been voided
    static {
        for (String slid : new String[] {"HS202401050001", "HS202401050002"}) {
            JSONObject deal = new JSONObject();
            deal.put("ywsldh", slid);
            deal.put("jyjg", "800000");
            deal.put("skxx", List.of(Map.of("ZSXMMC", "契税", "MMFBZ", "1", "NSRMC", "张三", "NSRSBH", "420000199001010011",
                    "JSJE", "800000", "SL", "0.01", "SE", "8000.00", "YNSE", "8000.00")));
            deal.put("sfws", "0");
            deal.put("sbzt", "1");
            DEALS.put("JY" + slid, deal);
        }
    }

    public static boolean voided(String jyuuid) {
        return DEALS.containsKey(jyuuid) && "1".equals(DEALS.get(jyuuid).getString("zf"));
    }
    // ---- the tax middle database (中间库) of the 鄂汇办 app, ehb_interface.xml swzjk ----
    // /swzjk/send takes a declaration's transaction (slid, the house, price qdjg, buyers and sellers qlrxx) and answers
    // {"Succ":"1"} (a second push {"Succ":"0","message":"重复推送"}); /swzjk/jfbs {"slid"} answers its tax-paid flag jsbs
    // ("0" until a test's own call to paySw(slid)) and the deed tax jsje (1% of the price for a first home, else 3%);
    // /swzjk/sp ({"head":{...},"body":{"slid"}}) answers the tax ticket of a paid transaction, a PDF in base64.

    /** transactions pushed to the middle database, by slid, with jsbs "1" once paid */
    private static final Map<String, JSONObject> SWZJK = new ConcurrentHashMap<>();

    /** marks the taxes of a pushed transaction paid (a test's own call) */
    public static void paySw(String slid) {
        swzjkDeal(slid).put("jsbs", "1");
    }

    private static void swzjk(HttpServer server) {
        swzjkRoute(server, "/swzjk/send", request -> {
            String slid = request.getString("slid");
            if (slid == null || request.getString("qdjg") == null || request.getJSONArray("qlrxx") == null
                    || request.getJSONArray("qlrxx").isEmpty()) {
                return Map.of("Succ", "0", "message", "受理id、签定价格与权利人信息不可为空");
            }
            if (SWZJK.containsKey(slid)) {
                return Map.of("Succ", "0", "message", "受理id" + slid + "重复推送");
            }
            JSONObject deal = new JSONObject(request);
            String rate = request.getJSONArray("qlrxx").stream()
                    .allMatch(q -> "1".equals(((JSONObject) q).getString("jtfwtc"))) ? "0.01" : "0.03";
            deal.put("jsje", new BigDecimal(request.getString("qdjg")).multiply(new BigDecimal(rate))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
            deal.put("jsbs", "0");
            SWZJK.put(slid, deal);
            return Map.of("Succ", "1", "message", "推送成功");
        });
        swzjkRoute(server, "/swzjk/jfbs", request -> {
            JSONObject deal = SWZJK.get(String.valueOf(request.getString("slid")));
            return deal == null ? Map.of("Succ", "0", "message", "未推送受理id" + request.getString("slid"))
                    : Map.of("Succ", "1", "jsbs", deal.getString("jsbs"), "jsje", deal.getString("jsje"));
        });
        swzjkRoute(server, "/swzjk/sp", request -> {
            String slid = request.getJSONObject("body").getString("slid");
            JSONObject deal = SWZJK.get(String.valueOf(slid));
            if (deal == null || !"1".equals(deal.getString("jsbs"))) {
                return Map.of("head", Map.of("rtn_msg", Map.of("code", "0001", "message", "受理id" + slid + "未缴税")), "body", Map.of());
            }
            return Map.of("head", Map.of("rtn_msg", Map.of("code", "0000", "message", "成功")),
                    "body", Map.of("spbase64", ticket(slid, deal.getString("jsje"))));
        });
    }

    private static void swzjkRoute(HttpServer server, String path, java.util.function.Function<JSONObject, Object> route) {
        server.createContext(path, exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = JSON.toJSONString(route.apply(request)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private static JSONObject swzjkDeal(String slid) {
        JSONObject deal = SWZJK.get(slid);
        if (deal == null) {
            throw new IllegalArgumentException("未推送受理id" + slid);
        }
        return deal;
    }

    /** a one-page PDF tax ticket of the transaction, in base64 */
    private static String ticket(String slid, String jsje) {
        try (org.apache.pdfbox.pdmodel.PDDocument pdf = new org.apache.pdfbox.pdmodel.PDDocument();
             java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream()) {
            org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage();
            pdf.addPage(page);
            try (org.apache.pdfbox.pdmodel.PDPageContentStream text = new org.apache.pdfbox.pdmodel.PDPageContentStream(pdf, page)) {
                text.beginText();
                text.setFont(org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, 14);
                text.newLineAtOffset(72, 700);
                text.showText("Tax ticket  slid " + slid + "  deed tax " + jsje);
                text.endText();
            }
            pdf.save(out);
            return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
