/*
 * Stand-in for the other registration system (the 鄂汇办 interface of the counties whose areas have no WURL: Huangmei,
 * Qichun, Yingshan) that the area beans hghm/hgqc/hgys reach over HTTP at other_bdc/url_<AREA> (ehb_interface.xml)
 * and that the online declarations reach at bdcUrl for those areas (common-global.properties). It takes a form or a
 * JSON body (saveAffix: a multipart form with the zip), answers {code, msg, data} with data as JSON text, code 200 on
 * success, from a small data set of its own (houses, owners, certificates, cases, receivers): it gives declaration
 * numbers (getSlid), answers houses (getHouseCheckListByFlow, getHouseInfoByFlow), certificate checks
 * (getCertificateInfo) and progress (getProcess), and records the attachments (saveAffix) and declarations
 * (saveApplicationInfo, each path also under /share/ or /flow/) of the numbers it gave.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.otherbdc.OtherRegistrationSystem [-Dexec.args=<port>]
 * (default port 19190, the port the settings name).
 */
package standin.otherbdc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import standin.Soap;

public final class OtherRegistrationSystem {

    public static final int DEFAULT_PORT = 19190;

    /** house: FWID, owner name and id number, unit number, location, area, use, certificate number, county */
    private static final String[][] HOUSES = {
            {"HM001", "王五", "421127198001010033", "421127001001GB00001F00010001", "黄梅县黄梅镇人民路1号101室", "98.60",
                    "住宅", "鄂(2021)黄梅县不动产权第0000011号", "421127"},
            {"HM002", "王五", "421127198001010033", "421127001001GB00001F00010002", "黄梅县黄梅镇人民路1号102室", "76.20",
                    "住宅", "鄂(2022)黄梅县不动产权第0000012号", "421127"},
            {"QC001", "赵六", "421126199203030044", "421126002001GB00002F00020001", "蕲春县漕河镇东长街8号201室", "110.00",
                    "住宅", "鄂(2023)蕲春县不动产权第0000021号", "421126"}};

    /** receivers (the clerks a number is given for): id, county */
    private static final Map<String, String> RECEIVERS = Map.of("105", "421127", "106", "421126", "107", "421124");

    /** cases: business number, applicant, id number, county, steps done */
    private static final String[][] CASES = {
            {"HM2024000001", "王五", "421127198001010033", "421127", "受理,审核,登簿"}};

    /** numbers given, with their county */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();

    /** attachment names received per number */
    private static final Map<String, List<String>> AFFIXES = new ConcurrentHashMap<>();

    /** declarations received per number */
    private static final Map<String, JSONObject> DECLARATIONS = new ConcurrentHashMap<>();

    private static final AtomicInteger SEQ = new AtomicInteger();

    private OtherRegistrationSystem() {
    }

    public static Tomcat start(int port) throws Exception {
        Tomcat tomcat = Soap.tomcat(port);
        Context context = tomcat.addContext("", null);
        Tomcat.addServlet(context, "api", new Api()).setMultipartConfigElement(new MultipartConfigElement(""));
        context.addServletMappingDecoded("/*", "api");
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).getServer().await();
    }

    /** the declaration received under number slid, null when none */
    public static JSONObject declaration(String slid) {
        return DECLARATIONS.get(slid);
    }

    private static Object handle(String op, JSONObject p) {
        switch (op) {
            case "getSlid":
                String county = RECEIVERS.get(p.getString("usIdent"));
                if (county == null) {
                    throw new IllegalArgumentException("收件人" + p.getString("usIdent") + "不存在");
                }
                String slid = county + new SimpleDateFormat("yyyyMMdd").format(new Date())
                        + String.format("%04d", SEQ.incrementAndGet());
                ISSUED.put(slid, county);
                return Map.of("slid", slid);
            case "getHouseCheckListByFlow":
                List<Map<String, Object>> houses = new ArrayList<>();
                for (String[] h : HOUSES) {
                    if (h[1].equals(p.getString("yhmc")) && h[2].equals(p.getString("zjhm")) && inCounty(h, p.getString("xzqdm"))) {
                        houses.add(checkResult(h));
                    }
                }
                return houses;
            case "getHouseInfoByFlow":
                String fwid = String.valueOf(p.getString("fwids")).replaceAll("[\\[\\]\"' ]", "").split(",")[0];
                return houseInfo(Arrays.stream(HOUSES).filter(h -> h[0].equals(fwid)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("房屋" + fwid + "不存在")), p.getString("djlx"));
            case "getCertificateInfo":
                for (String[] h : HOUSES) {
                    if (h[7].equals(p.getString("BDCQZH")) && h[1].equals(p.getString("QLRMC")) && h[2].equals(p.getString("ZJHM"))) {
                        return Map.of("result", "true", "bdcqzh", h[7], "qlr", h[1], "zl", h[4]);
                    }
                }
                return Map.of("result", "false", "bdcqzh", String.valueOf(p.getString("BDCQZH")));
            case "getProcess":
                return progress(p);
            case "saveApplicationInfo":
                return save(p);
            default:
                return null;
        }
    }

    private static boolean inCounty(String[] h, String xzqdm) {
        return xzqdm == null || xzqdm.isEmpty() || h[8].equals(xzqdm);
    }

    /** the steps of a case (or of a declaration received) of the applicant QLRMC/ZJHM */
    private static List<Map<String, Object>> progress(JSONObject p) {
        String ywh = p.getString("YWH");
        List<String> steps = null;
        for (String[] c : CASES) {
            if (c[0].equals(ywh) && c[1].equals(p.getString("QLRMC")) && c[2].equals(p.getString("ZJHM"))) {
                steps = Arrays.asList(c[4].split(","));
            }
        }
        JSONObject declaration = ywh == null ? null : DECLARATIONS.get(ywh);
        if (declaration != null && JSON.toJSONString(declaration.get("applicantList")).contains(String.valueOf(p.getString("ZJHM")))) {
            steps = List.of("受理");
        }
        if (steps == null) {
            throw new IllegalArgumentException("没有" + p.getString("QLRMC") + "的业务" + ywh);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            rows.add(Map.of("YWH", ywh, "XH", i + 1, "JDMC", steps.get(i)));
        }
        return rows;
    }

    /** receives a declaration under a number it gave; each house of houseRightList must be known */
    private static Object save(JSONObject declaration) {
        String slid = declaration.getString("slid");
        if (!ISSUED.containsKey(String.valueOf(slid))) {
            throw new IllegalArgumentException("受理号" + slid + "不是本系统发放的");
        }
        List<Object> houses = declaration.getJSONArray("houseRightList") == null ? List.of() : declaration.getJSONArray("houseRightList");
        if (houses.isEmpty()) {
            throw new IllegalArgumentException("申报" + slid + "没有房屋");
        }
        for (Object o : houses) {
            String bdcdyh = ((JSONObject) o).getString("bdcdyh");
            if (Arrays.stream(HOUSES).noneMatch(h -> h[3].equals(bdcdyh))) {
                throw new IllegalArgumentException("不动产单元" + bdcdyh + "不在登记系统中");
            }
        }
        declaration.put("affix", AFFIXES.getOrDefault(slid, List.of()));
        DECLARATIONS.put(slid, declaration);
        return Map.of("slid", slid);
    }

    /** the attachment zip of a number it gave: the names of its files */
    private static Object saveAffix(String slid, InputStream zip) throws IOException {
        if (slid == null || !ISSUED.containsKey(slid)) {
            throw new IllegalArgumentException("受理号" + slid + "不是本系统发放的");
        }
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(zip)) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        AFFIXES.put(slid, names);
        return names;
    }

    private static Map<String, Object> checkResult(String[] h) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("DYID", h[0]);
        r.put("BDCDYH", h[3]);
        r.put("ZL", h[4]);
        r.put("MJ", h[5]);
        r.put("FWYT", h[6]);
        r.put("BDCQZH", h[7]);
        r.put("SSDJB", "1");
        return r;
    }

    private static Map<String, Object> houseInfo(String[] h, String djlx) {
        Map<String, Object> hdj = new LinkedHashMap<>();
        hdj.put("FWID", h[0]);
        hdj.put("BDCDYH", h[3]);
        hdj.put("HZL", h[4]);
        hdj.put("SCJZMJ", h[5]);
        hdj.put("FWYT1", h[6]);
        hdj.put("YBDCQZH", h[7]);
        hdj.put("QXDM", h[8]);
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("DJLX", djlx);
        req.put("BDCDYH", h[3]);
        req.put("ZL", h[4]);
        req.put("YBDCQZH", h[7]);
        req.put("QLR", h[1]);
        req.put("QLRZJBH", h[2]);
        req.put("QXDM", h[8]);
        Map<String, Object> qlr = Map.of("QLRMC", h[1], "ZJHM", h[2], "ZJZL", "1", "QLRLX", "1");
        return Map.of("qysb_h_dj", hdj, "qysb_req", req, "qysb_qlr", List.of(qlr));
    }

    /** each path answers the form or JSON it is posted (saveAffix: a multipart form with the zip) */
    private static final class Api extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
            String op = request.getPathInfo() == null ? request.getServletPath() : request.getPathInfo();
            op = op.replaceFirst("^/(share/|flow/)?", "").replace(".do", "");
            request.setCharacterEncoding("UTF-8");
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data;
                if ("saveAffix".equals(op)) {
                    data = saveAffix(request.getParameter("slid"), request.getPart("file").getInputStream());
                } else {
                    boolean json = String.valueOf(request.getContentType()).contains("json");
                    JSONObject p = json ? JSON.parseObject(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                            : new JSONObject();
                    if (!json) {
                        request.getParameterMap().forEach((k, v) -> p.put(k, v[0]));
                    }
                    data = handle(op, p);
                }
                if (data == null) {
                    response.sendError(404);
                    return;
                }
                answer.put("code", 200);
                answer.put("msg", "成功");
                answer.put("data", JSON.toJSONString(data));
            } catch (IllegalArgumentException e) {
                answer.put("code", 500);
                answer.put("msg", e.getMessage());
            }
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(JSON.toJSONString(answer));
        }
    }
}
