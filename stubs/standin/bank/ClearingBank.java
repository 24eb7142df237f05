/*
 * Stand-in for the bank that splits the paid fees of a declaration among the receiving accounts (automatic fund split,
 * ehb_interface.xml yhqf): /qf/send takes {MER_NO, SLID, ORD_NO, LIST:[{PROJ_CODE, PROJ_AMT}]} and answers code "0000"
 * with its split number (qfbh) and the account each item goes to, from its own table of project codes; it refuses an
 * unknown merchant or project code and a declaration it has split already.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.bank.ClearingBank [-Dexec.args=<port>]
 * (default port 19182, the port ehb_interface.xml names).
 */
package standin.bank;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Http;

public class ClearingBank {

    public static final int DEFAULT_PORT = 19182;

    /** receiving account by project code of the merchant BDC4211 */
    private static final Map<String, String> ACCOUNTS = Map.of(
            "BDC0101", "4211010000000101(黄冈市不动产登记中心登记费)",
            "BDC0102", "4211010000000101(黄冈市不动产登记中心登记费)",
            "BDC0201", "4211010000000201(黄冈市不动产登记中心工本费)");

    /** the splits made, by declaration */
    private static final Map<String, Map<String, Object>> SPLITS = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        return Http.start(port, Map.of("/qf/send", ClearingBank::split));
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    private static String split(String text) {
        JSONObject request = JSON.parseObject(text);
        String slid = request.getString("SLID");
        if (!"BDC4211".equals(request.getString("MER_NO"))) {
            return JSON.toJSONString(Map.of("code", "1001", "msg", "商户未签约清分"));
        }
        if (slid == null || SPLITS.containsKey(slid)) {
            return JSON.toJSONString(Map.of("code", "1002", "msg", "业务" + slid + "已清分或为空"));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : request.getJSONArray("LIST")) {
            JSONObject item = (JSONObject) o;
            String account = ACCOUNTS.get(item.getString("PROJ_CODE"));
            if (account == null) {
                return JSON.toJSONString(Map.of("code", "1003", "msg", "未知项目" + item.getString("PROJ_CODE")));
            }
            items.add(Map.of("PROJ_CODE", item.getString("PROJ_CODE"), "ZH", account, "JE", item.getString("PROJ_AMT")));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0000");
        answer.put("msg", "清分成功");
        answer.put("qfbh", "QF" + Math.abs(slid.hashCode()));
        answer.put("list", items);
        SPLITS.put(slid, answer);
        return JSON.toJSONString(answer);
    }
}
