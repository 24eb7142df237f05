/*
 * Stand-in for the real-estate registration system's web service that WebServiceFactory builds clients for
 * (wwmhservice and WwsbService share the area's WURL, so one endpoint serves the operations of both), and for its
 * HTTP API (the bdcUrl setting of the online declarations) at /bdc. It publishes, on 127.0.0.1, only the
 * operations the program calls, answers from a small data set of houses, owners, certificates and fees of its own,
 * and records the declarations and payments it is sent and the
 * certificates collected.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.bdc.RegistrationSystem [-Dexec.args=<port>]
 * (default port 19094, the port the seed data names).
 */
package standin.bdc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckParameter;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import standin.Soap;

@WebService(name = "wwmhservice", serviceName = "wwmhservice", targetNamespace = "http://webservice.bdcdj.tallera.com")
public class RegistrationSystem {

    public static final int DEFAULT_PORT = 19094;

    /** house: FWID, owner name and id number, unit number, location, areas, use code (10 housing, 31 shop), land use, term,
     *  certificate number */
    private static final String[][] HOUSES = {
            {"F001", "张三", "420000199001010011", "421102001001GB00001F00010001", "黄州区东门路1号1栋101室", "120.50",
                    "35.20", "10", "城镇住宅用地", "2010-01-01 00:00:00", "2080-01-01 00:00:00",
                    "鄂(2020)黄冈市不动产权第0000101号", "1"},
            {"F002", "张三", "420000199001010011", "421102001001GB00001F00010002", "黄州区东门路1号1栋102室", "89.30",
                    "26.10", "10", "城镇住宅用地", "2012-05-01 00:00:00", "2082-05-01 00:00:00",
                    "鄂(2021)黄冈市不动产权第0000102号", "0"},
            {"F003", "李四", "420000198502020022", "421102002001GB00002F00020001", "黄州区西湖路8号2栋201室", "76.00",
                    "22.40", "31", "商业用地", "2015-03-01 00:00:00", "2055-03-01 00:00:00",
                    "鄂(2022)黄冈市不动产权第0000203号", "0"}};

    private static final List<Map<String, Object>> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, String> BLZT = new ConcurrentHashMap<>();

    /** the attachment names received per declaration number (saveAffix) */
    private static final Map<String, List<String>> AFFIXES = new ConcurrentHashMap<>();

    /** fees due: declaration number, item, amount in yuan */
    private static final String[][] FEES = {{"YS202401010001", "登记费", "80.00"}, {"YS202401010001", "工本费", "10.00"}};

    /** the last payment recorded per declaration by updateJfzt */
    private static final Map<String, JSONObject> PAYMENTS = new ConcurrentHashMap<>();

    private static final Map<String, String> COLLECTED = new ConcurrentHashMap<>();

    /** Starts the stand-in on 127.0.0.1:port at /webservices/wwmhservice. */
    public static Tomcat start(int port) throws Exception {
        Tomcat tomcat = Soap.tomcat(port);
        Context context = tomcat.addContext("", null);
        context.setParentClassLoader(RegistrationSystem.class.getClassLoader());
        Soap.addService(context, "/webservices/*", "/wwmhservice", new RegistrationSystem());
        Tomcat.addServlet(context, "http", new HttpApi()).setMultipartConfigElement(new MultipartConfigElement(""));
        context.addServletMappingDecoded("/bdc/*", "http");
        dzzzFiles(context, port);
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).getServer().await();
    }

    /** The declarations received by BDC_ReceiveYcslsj, in order. */
    public static List<Map<String, Object>> received() {
        return new ArrayList<>(RECEIVED);
    }

    public List<HouseCheckResult> getCheckHouseListByFLow(@WebParam(name = "parameter") Map<String, Object> parameter) {
        return owned(parameter.get("yhmc"), parameter.get("zjhm"), null);
    }

    /** houses of the owner yhmc/zjhm, only the one with certificate bdcqzh when that is given */
    public List<HouseCheckResult> getCheckHouseList(@WebParam(name = "parameter") HouseCheckParameter parameter) {
        return owned(parameter.getYhmc(), parameter.getZjhm(), parameter.getBdcqzh());
    }

    private static List<HouseCheckResult> owned(Object yhmc, Object zjhm, String bdcqzh) {
        List<HouseCheckResult> list = new ArrayList<>();
        for (String[] h : HOUSES) {
            if (h[1].equals(yhmc) && h[2].equals(zjhm) && (bdcqzh == null || bdcqzh.isEmpty() || h[11].equals(bdcqzh))) {
                list.add(checkResult(h));
            }
        }
        return list;
    }

    public List<HouseCheckResult> getCheckHouseInfoByFwid(@WebParam(name = "parameter") HouseCheckParameter parameter) {
        List<HouseCheckResult> list = new ArrayList<>();
        for (String fwid : ids(parameter.getFwid())) {
            String[] h = house(fwid);
            if (h != null) {
                list.add(checkResult(h));
            }
        }
        return list;
    }

    @WebMethod
    public String getFwInfo(@WebParam(name = "searchParam") String searchParam) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String fwid : ids(JSON.parseObject(searchParam).getString("fwids"))) {
            String[] h = house(fwid);
            if (h != null) {
                rows.add(record(h));
            }
        }
        return answer("200", Collections.singletonMap("rows", rows));
    }

    @WebMethod
    public String getTDMJfromHdj(@WebParam(name = "fwids") String fwids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String fwid : ids(fwids)) {
            String[] h = house(fwid);
            if (h != null) {
                rows.add(Collections.singletonMap("MJ1", h[6]));
            }
        }
        return answer("200", Collections.singletonMap("rows", rows));
    }

    @WebMethod
    public String getQlrReqDataByFlow(@WebParam(name = "fwid") String fwid, @WebParam(name = "lclx") String lclx,
                                      @WebParam(name = "djlx") String djlx) {
        List<Map<String, Object>> owners = new ArrayList<>();
        Map<String, Object> reqmap = new LinkedHashMap<>();
        for (String id : ids(fwid)) {
            String[] h = house(id);
            if (h != null) {
                Map<String, Object> owner = new LinkedHashMap<>();
                owner.put("QLRMC", h[1]);
                owner.put("ZJHM", h[2]);
                owner.put("ZJZL", "1");
                owner.put("QLRLX", "1");
                owner.put("GYFS", "0");
                owners.add(owner);
                reqmap.put("QLR", h[1]);
                reqmap.put("QLRZJBH", h[2]);
            }
        }
        if (owners.isEmpty()) {
            return answer("404", Collections.emptyMap());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("reqmap", reqmap);
        data.put("qlrmaplist", owners);
        return answer("200", data);
    }

    /** certificates held by the person with id number dzjhm */
    @WebMethod
    public String queryCdzmInfo(@WebParam(name = "searchParam") String searchParam) {
        String zjhm = JSON.parseObject(searchParam).getString("dzjhm");
        List<Map<String, Object>> zrlist = new ArrayList<>();
        String qlr = null;
        for (String[] h : HOUSES) {
            if (h[2].equals(zjhm)) {
                qlr = h[1];
                Map<String, Object> zs = new LinkedHashMap<>();
                zs.put("bdcqzh", h[11]);
                zs.put("zl", h[4]);
                zs.put("mj", h[5]);
                zs.put("yt", h[7]);
                zrlist.add(zs);
            }
        }
        if (qlr == null) {
            return answer("200", "{}");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qlr", qlr);
        data.put("zjhm", zjhm);
        data.put("zrlist", zrlist);
        return answer("200", JSON.toJSONString(data));
    }

    /** houses of the owners in zjhmAndqlr, e.g. [{'qlr':'张三','zjhm':'...'}] */
    @WebMethod
    public String queryFwInfo(@WebParam(name = "searchParam") String searchParam) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : JSON.parseArray(JSON.parseObject(searchParam).getString("zjhmAndqlr"))) {
            JSONObject owner = (JSONObject) o;
            for (String[] h : HOUSES) {
                if (h[1].equals(owner.getString("qlr")) && h[2].equals(owner.getString("zjhm"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("fwid", h[0]);
                    row.put("qlr", h[1]);
                    row.put("zl", h[4]);
                    row.put("mj", h[5]);
                    row.put("bdcqzh", h[11]);
                    rows.add(row);
                }
            }
        }
        return answer("200", JSON.toJSONString(rows));
    }

    // ---- progress of a registration case and certificate check (progService, certInspectionService) ----

    /** case: business number, house, the steps done with their dates, the step it stands at */
    private static final String[][] CASES = {{"202400001", "F001", "受理:2024-01-02", "审核:2024-01-03", "登簿"}};

    /** steps of case slid (business number); the owner's name and id number must fit where they are given */
    @WebMethod
    public String queryYSBJDCX(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm,
                               @WebParam(name = "slid") String slid, @WebParam(name = "qxdm") String qxdm) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] c : CASES) {
            if (c[0].equals(slid) && owns(house(c[1]), qlrmc, zjhm)) {
                for (int i = 2; i < c.length; i++) {
                    String[] step = c[i].split(":");
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ywh", c[0]);
                    row.put("zl", house(c[1])[4]);
                    row.put("hj", step[0]);
                    row.put("zt", step.length > 1 ? "已办结" : "办理中");
                    row.put("sj", step.length > 1 ? step[1] : null);
                    rows.add(row);
                }
            }
        }
        return answer("200", JSON.toJSONString(rows));
    }

    /** whether certificate bdcqzh is one this system issued, to the owner named where name and id number are given */
    @WebMethod
    public String queryZSCYANDZMCY(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm,
                                   @WebParam(name = "bdcqzh") String bdcqzh, @WebParam(name = "qxdm") String qxdm) {
        for (String[] h : HOUSES) {
            if (h[11].equals(bdcqzh) && owns(h, qlrmc, zjhm)) {
                return answer("200", JSON.toJSONString(Map.of("result", "true", "bdcqzh", h[11], "qlr", h[1], "zl", h[4],
                        "mj", h[5], "yt", h[7])));
            }
        }
        return answer("200", JSON.toJSONString(Map.of("result", "false", "bdcqzh", String.valueOf(bdcqzh))));
    }

    private static boolean owns(String[] h, String qlrmc, String zjhm) {
        return (qlrmc == null || qlrmc.isEmpty() || h[1].equals(qlrmc)) && (zjhm == null || zjhm.isEmpty() || h[2].equals(zjhm));
    }

    /** progress of the declarations received for the applicant id number zjhm, or for slid */
    @WebMethod
    public String queryYSBJDCXByBz(@WebParam(name = "qlrmc") String qlrmc, @WebParam(name = "zjhm") String zjhm,
                                   @WebParam(name = "slid") String slid, @WebParam(name = "qxdm") String qxdm,
                                   @WebParam(name = "bz") String bz) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> declaration : received()) {
            boolean applicant = applicant(declaration, zjhm);
            if ((slid != null && slid.equals(declaration.get("slid"))) || (zjhm != null && applicant)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("slid", declaration.get("slid"));
                row.put("bdcslid", declaration.get("bdcslid"));
                row.put("dqblhj", "受理");
                rows.add(row);
            }
        }
        return answer("200", JSON.toJSONString(rows));
    }

    public boolean updateAppBlzt(@WebParam(name = "fwid") String fwid, @WebParam(name = "blzt") String blzt) {
        if (house(fwid) == null) {
            return false;
        }
        BLZT.put(fwid, blzt);
        return true;
    }

    public String getAppFWBlzt(@WebParam(name = "fwid") String fwid) {
        if (house(fwid) == null) {
            return answer("404", "没有房屋" + fwid);
        }
        return answer("200", JSON.toJSONString(Map.of("FWID", fwid, "BLZT", BLZT.getOrDefault(fwid, "0"))));
    }

    /** acceptance number and step of those of the declarations (JSON array of numbers) that were received */
    @WebMethod
    public String getMyshenqing(@WebParam(name = "shenqingList") String shenqingList) {
        List<Object> slids = JSON.parseArray(shenqingList);
        List<Map<String, Object>> states = new ArrayList<>();
        for (Map<String, Object> declaration : received()) {
            if (slids.contains(declaration.get("slid"))) {
                states.add(Map.of("SLID", declaration.get("slid"), "BDCSLID", declaration.get("bdcslid"), "DQHJ", "受理"));
            }
        }
        return answer("200", states);
    }

    /** records that the certificate of received declaration slid was collected (fszt) */
    @WebMethod
    public String saveZzlqzt(@WebParam(name = "slid") String slid, @WebParam(name = "fszt") String fszt) {
        if (declaration(slid) == null) {
            return answer("404", "没有此件" + slid);
        }
        COLLECTED.put(slid, fszt);
        return answer("200", slid);
    }

    /** print state of the certificate of declaration slid for applicant sfzh: printed once it was collected */
    @WebMethod
    public String getDjxtPrintZt(@WebParam(name = "slid") String slid, @WebParam(name = "sfzh") String sfzh) {
        Map<String, Object> declaration = declaration(slid);
        if (declaration == null || !applicant(declaration, sfzh)) {
            return answer("404", "没有" + sfzh + "申请的此件" + slid);
        }
        return answer("200", Map.of("SLID", slid, "BDCSLID", declaration.get("bdcslid"),
                "DYZT", COLLECTED.containsKey(slid) ? "1" : "0"));
    }

    private static boolean applicant(Map<String, Object> declaration, String zjhm) {
        return JSON.toJSONString(declaration.get("qlrData")).contains("\"" + zjhm + "\"");
    }

    private static Map<String, Object> declaration(String slid) {
        return received().stream().filter(d -> d.get("slid").equals(slid)).findFirst().orElse(null);
    }

    /**
     * Receives declarations ({"slsj":[{slid, fwids, hdjData, qlrData, ...}]}); each one needs a house this
     * system knows. Answers the acceptance number given to the last one.
     */
    @WebMethod
    public String BDC_ReceiveYcslsj(@WebParam(name = "slsj") String slsj) {
        Map<String, Object> data = new LinkedHashMap<>();
        // "$ref" is read as a plain key, as a reader other than fastjson sees it
        for (Object o : JSON.parseObject(slsj, Feature.DisableSpecialKeyDetect).getJSONArray("slsj")) {
            JSONObject declaration = (JSONObject) o;
            List<String> fwids = ids(declaration.getString("fwids"));
            if (fwids.isEmpty() || fwids.stream().anyMatch(f -> house(f) == null)) {
                return answer("500", "申报" + declaration.getString("slid") + "的房屋不在登记系统中:" + fwids);
            }
            String bdcslid = "BDC" + (RECEIVED.size() + 1000001);
            declaration.put("bdcslid", bdcslid);
            RECEIVED.add(declaration);
            data.put("slid", bdcslid);
        }
        return answer("200", data);
    }

    /**
     * Houses for the online declarations: of the buildings in xmidList when it is given, else those of FWIDS, BDCQZH
     * or BDCDYH, else those the id number ZJHM owns.
     */
    @WebMethod
    public String getLpxx(@WebParam(name = "param") String param) {
        JSONObject p = JSON.parseObject(param);
        List<String> buildings = new ArrayList<>();
        for (Object xm : list(p.get("xmidList"))) {
            buildings.add(((JSONObject) xm).getString("XMID"));
        }
        List<String> fwids = ids(p.getString("FWIDS"));
        String bdcqzh = p.getString("BDCQZH");
        String bdcdyh = p.getString("BDCDYH");
        boolean byOwner = buildings.isEmpty() && fwids.isEmpty() && isBlank(bdcqzh) && isBlank(bdcdyh);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] h : HOUSES) {
            if ((buildings.isEmpty() || buildings.contains(building(h))) && (fwids.isEmpty() || fwids.contains(h[0]))
                    && (isBlank(bdcqzh) || bdcqzh.equals(h[11])) && (isBlank(bdcdyh) || bdcdyh.equals(h[3]))
                    && (!byOwner || h[2].equals(p.getString("ZJHM")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("FWID", h[0]);
                row.put("ZID", building(h));
                row.put("BDCDYH", h[3]);
                row.put("ZL", h[4]);
                row.put("SCJZMJ", h[5]);
                row.put("FWYT", h[7]);
                row.put("BDCQZH", h[11]);
                row.put("QLR", h[1]);
                row.put("ZJHM", h[2]);
                row.put("DY", h[12]);
                row.put("BLZT", BLZT.getOrDefault(h[0], "0"));
                rows.add(row);
            }
        }
        return answer("200", Collections.singletonMap("lpxxList", rows));
    }

    /** the registration records of the houses in glList: houses, forms, right kinds, owners as right holders */
    @WebMethod
    public String getLastYwInfo(@WebParam(name = "param") String param) {
        Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
        for (String key : new String[] {"hxx", "sqbxx", "qllxList", "qlrlbList", "qlrList", "gxlList"}) {
            data.put(key, new ArrayList<>());
        }
        for (Object o : list(JSON.parseObject(param).get("glList"))) {
            String[] h = house(((JSONObject) o).getString("FWID"));
            if (h == null) {
                continue;
            }
            Map<String, Object> hxx = record(h);
            hxx.put("FTTDMJ", h[6]);
            data.get("hxx").add(hxx);
            data.get("sqbxx").add(Map.of("YSLH", "YS" + h[0], "SCJZMJ", h[5], "FTTDMJ", h[6]));
            if (data.get("qlrList").stream().noneMatch(q -> h[2].equals(q.get("ZJHM")))) {
                String qlrid = "Q" + h[2];
                data.get("qlrlbList").add(Map.of("QLRID", qlrid, "QLRMC", h[1], "ZJZL", "1", "ZJHM", h[2], "BZ", "0"));
                data.get("qlrList").add(Map.of("QLRID", qlrid, "QLRMC", h[1], "ZJZL", "1", "ZJHM", h[2], "QLRLX", "1",
                        "GYFS", "0"));
            }
        }
        if (data.get("hxx").isEmpty()) {
            return answer("404", "登记系统中没有关联的房屋");
        }
        data.get("qllxList").add(Map.of("QLLX", "4", "QLLXMC", "国有建设用地使用权/房屋所有权"));
        return answer("200", data);
    }

    /** whether the houses of fwList, glList and relateHouseList all stand in one building */
    @WebMethod
    public String checkIsdifferent(@WebParam(name = "param") String param) {
        JSONObject p = JSON.parseObject(param);
        Set<String> buildings = new HashSet<>();
        for (String key : new String[] {"fwList", "glList", "relateHouseList"}) {
            for (Object o : list(p.get(key))) {
                String[] h = house(((JSONObject) o).getString("FWID"));
                if (h != null) {
                    buildings.add(building(h));
                }
            }
        }
        boolean same = buildings.size() <= 1;
        return JSON.toJSONString(Map.of("code", "200", "data", Map.of("flag", same),
                "msg", same ? "属于同一楼盘" : "关联的房屋不属于同一楼盘"));
    }

    /**
     * Checks the houses ids before a declaration of type djlx: unknown or in process blocks it, a mortgage is only a
     * hint (its message begins with 提示).
     */
    @WebMethod
    public String getYwjyIsTg(@WebParam(name = "djlx") String djlx, @WebParam(name = "ids") String ids,
                              @WebParam(name = "bdclx") String bdclx) {
        List<Map<String, Object>> checks = new ArrayList<>();
        for (String fwid : ids(ids)) {
            String[] h = house(fwid);
            String message = h == null ? "房屋" + fwid + "不在登记系统中"
                    : "1".equals(BLZT.get(fwid)) ? "房屋" + fwid + "正在办理业务" : "1".equals(h[12]) ? "提示：房屋" + fwid + "已抵押" : "";
            checks.add(Map.of("fwid", fwid, "flag", message.isEmpty(), "message", message.isEmpty() ? "通过" : message));
        }
        boolean passed = checks.stream().allMatch(c -> (Boolean) c.get("flag"));
        return answer("200", Map.of("flag", passed, "data", checks));
    }

    /** Receives a declaration over the HTTP API; each house of houseRightList must be known. */
    private static String saveApplicationInfo(String body) {
        JSONObject declaration = JSON.parseObject(body);
        List<Object> houses = list(declaration.get("houseRightList"));
        for (Object o : houses) {
            String bdcdyh = ((JSONObject) o).getString("bdcdyh");
            if (Arrays.stream(HOUSES).noneMatch(h -> h[3].equals(bdcdyh))) {
                return answer("500", "不动产单元" + bdcdyh + "不在登记系统中");
            }
        }
        if (houses.isEmpty()) {
            return answer("500", "申报" + declaration.getString("slid") + "没有房屋");
        }
        String bdcslid = "BDC" + (RECEIVED.size() + 1000001);
        declaration.put("bdcslid", bdcslid);
        if (AFFIXES.containsKey(declaration.getString("slid"))) {
            declaration.put("affix", AFFIXES.get(declaration.getString("slid")));
        }
        RECEIVED.add(declaration);
        return answer("200", Map.of("slid", bdcslid));
    }

    /** the attachments (a zip) of a declaration number, sent before or after its application: their names are kept */
    private static String saveAffix(String slid, InputStream zip) throws IOException {
        if (isBlank(slid)) {
            return answer("404", "没有申报" + slid);
        }
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(zip)) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                names.add(e.getName());
            }
        }
        AFFIXES.put(slid, names);
        Map<String, Object> declaration = received().stream().filter(d -> slid.equals(d.get("slid"))).findFirst().orElse(null);
        if (declaration != null) {
            declaration.put("affix", names);
        }
        return answer("200", names);
    }

    /** the HTTP API at /bdc: each path answers the JSON it is posted (saveAffix: a multipart form with the zip) */
    private static final class HttpApi extends HttpServlet {
        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
            String op = request.getPathInfo().replaceFirst("^/(share/|flow/)?", "").replace(".do", "");
            String answer;
            if ("saveAffix".equals(op)) {
                String slid = request.getParameter("slid") == null ? request.getParameter("SLID") : request.getParameter("slid");
                answer = saveAffix(slid, request.getPart("file").getInputStream());
            } else {
                String body = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject p = JSON.parseObject(body);
                RegistrationSystem system = new RegistrationSystem();
                answer = "getLpxx".equals(op) ? system.getLpxx(body)
                        : "getLastYwInfo".equals(op) ? system.getLastYwInfo(body)
                        : "checkIsdifferent".equals(op) ? system.checkIsdifferent(body)
                        : "getYwjyIsTg".equals(op) ? system.getYwjyIsTg(p.getString("CODE"), p.getString("FWIDS"), p.getString("bdclx"))
                        : "saveApplicationInfo".equals(op) ? saveApplicationInfo(body) : null;
            }
            if (answer == null) {
                response.sendError(404);
                return;
            }
            response.setContentType("application/json;charset=UTF-8");
            response.getWriter().write(answer);
        }
    }

    /** the registration record of a house */
    private static Map<String, Object> record(String[] h) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("FWID", h[0]);
        row.put("BDCDYH", h[3]);
        row.put("HZL", h[4]);
        row.put("SCJZMJ", h[5]);
        row.put("FWYT1", h[7]);
        row.put("TDYT", h[8]);
        row.put("KSSYNX", h[9]);
        row.put("JSSYNX", h[10]);
        row.put("YBDCQZH", h[11]);
        row.put("BDCQZH", h[11]);
        row.put("YSLH", "YS" + h[0]);
        row.put("QLLXMC", "国有建设用地使用权/房屋所有权");
        return row;
    }

    /** building (natural building number) of a house: its unit number less the last four digits */
    private static String building(String[] h) {
        return h[3].substring(0, h[3].length() - 4);
    }

    /** a JSON array, or a string holding one */
    private static List<Object> list(Object value) {
        return value == null || "".equals(value) ? new ArrayList<>()
                : value instanceof List ? (List<Object>) value : JSON.parseArray(value.toString());
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    /**
     * Online payment details of the declaration slid: status '0' with its fees (jfmx) and payment state (JFZT '1' paid,
     * with the amount, order number and time updateJfzt recorded), '1' for a declaration without fees.
     */
    @WebMethod
    public String wxjfmx(@WebParam(name = "slid") String slid, @WebParam(name = "zjhm") String zjhm) {
        List<Map<String, Object>> fees = fees(slid);
        if (fees.isEmpty()) {
            return JSON.toJSONString(Map.of("status", "1", "msg", "未获取到缴费信息"));
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("SLID", slid);
        data.put("jfmx", fees);
        data.put("JFZT", "0");
        data.putAll(PAYMENTS.getOrDefault(slid, new JSONObject()));
        return JSON.toJSONString(Map.of("status", "0", "data", data));
    }

    /**
     * The fees due of case slid: the seeded ones, else those of a declaration received over SOAP by this system's rule:
     * the registration fee by the use of its first house (80 yuan housing, use code 1…, else 550) and the certificate fee.
     */
    private static List<Map<String, Object>> fees(String slid) {
        List<Map<String, Object>> fees = new ArrayList<>();
        for (String[] fee : FEES) {
            if (fee[0].equals(slid)) {
                fees.add(Map.of("JFXMMC", fee[1], "YSJE", fee[2]));
            }
        }
        Map<String, Object> received = received().stream().filter(d -> slid.equals(d.get("bdcslid"))).findFirst().orElse(null);
        List<String> fwids = received == null ? List.of() : ids((String) received.get("fwids"));
        if (fees.isEmpty() && !fwids.isEmpty()) {
            String use = house(fwids.get(0))[7];
            fees.add(Map.of("JFXMMC", "登记费", "YSJE", use.startsWith("1") ? "80.00" : "550.00"));
            fees.add(Map.of("JFXMMC", "工本费", "YSJE", "10.00"));
        }
        return fees;
    }

    /** records the payment of the declaration slid: state jfbs, amount sszje (yuan) and dxje (in words), order jylsh */
    @WebMethod
    public String updateJfzt(@WebParam(name = "slid") String slid, @WebParam(name = "sszje") String sszje,
                             @WebParam(name = "jfbs") String jfbs, @WebParam(name = "slrq") String slrq,
                             @WebParam(name = "dxje") String dxje, @WebParam(name = "bs") String bs,
                             @WebParam(name = "jylsh") String jylsh) {
        if (fees(slid).isEmpty()) {
            return answer("404", "没有业务" + slid);
        }
        JSONObject payment = new JSONObject();
        payment.put("JFZT", jfbs);
        payment.put("SSZJE", sszje);
        payment.put("DXJE", dxje);
        payment.put("JFSJ", slrq);
        payment.put("JFFS", bs);
        payment.put("JYLSH", jylsh);
        PAYMENTS.put(slid, payment);
        return answer("200", slid);
    }

    // ---- progress of an online declaration (my applications: wwsb.zww.checkProgress) ----

    /** online declarations received before this run: their number, the case number given, the steps done, the step it stands at */
    private static final String[][] DECLARED = {{"YS202401050001", "BDC0900001", "受理:2024-01-05", "审核:2024-01-08", "登簿"}};

    /**
     * Progress of the online declaration SLID ({"SLID":…}): its case number, the step it stands at (DQHJ) and the steps
     * (hj, zt, sj); a declaration received in this run stands at 受理.
     */
    @WebMethod
    public String checkProgress(@WebParam(name = "param") String parameter) {
        String slid = JSON.parseObject(parameter).getString("SLID");
        String[] steps = Arrays.stream(DECLARED).filter(d -> d[0].equals(slid)).findFirst().orElse(null);
        Map<String, Object> declaration = received().stream().filter(d -> String.valueOf(slid).equals(d.get("slid")))
                .findFirst().orElse(null);
        if (steps == null && declaration != null) {
            steps = new String[] {slid, String.valueOf(declaration.get("bdcslid")), "受理"};
        }
        if (steps == null) {
            return answer("404", "没有申报" + slid);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 2; i < steps.length; i++) {
            String[] step = steps[i].split(":");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("hj", step[0]);
            row.put("zt", step.length > 1 ? "已办结" : "办理中");
            row.put("sj", step.length > 1 ? step[1] : null);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("SLID", slid);
        data.put("BDCSLID", steps[1]);
        data.put("DQHJ", steps[steps.length - 1]);
        data.put("jdList", rows);
        return answer("200", JSON.toJSONString(data));
    }

    // ---- houses held by applicants and their families (wwsb.zww.getZwwFwtcInfo) ----

    /**
     * The houses registered to each person of qlrlist ([{QLRMC, ZJHM, …}], name and id number): the person with FWTC the
     * number of houses and fwList (BDCQZH, ZL, FWYT); none asked, or a person without an id number, is refused.
     */
    @WebMethod
    public String getZwwFwtcInfo(@WebParam(name = "qlrlist") String qlrlist) {
        List<Object> people = JSON.parseArray(qlrlist);
        if (people == null || people.isEmpty()) {
            return answer("400", "没有要查询的人");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : people) {
            JSONObject person = (JSONObject) o;
            if (isBlank(person.getString("ZJHM"))) {
                return answer("400", person.getString("QLRMC") + "没有证件号码");
            }
            List<Map<String, Object>> houses = new ArrayList<>();
            for (String[] h : HOUSES) {
                if (h[1].equals(person.getString("QLRMC")) && h[2].equals(person.getString("ZJHM"))) {
                    houses.add(Map.of("BDCQZH", h[11], "ZL", h[4], "FWYT", h[7]));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>(person);
            row.put("FWTC", houses.size());
            row.put("fwList", houses);
            rows.add(row);
        }
        return answer("200", JSON.toJSONString(rows));
    }

    private static String answer(String code, Object data) {
        return JSON.toJSONString(Map.of("code", code, "data", data));
    }

    private static HouseCheckResult checkResult(String[] h) {
        HouseCheckResult r = new HouseCheckResult();
        r.setDYID(h[0]);
        r.setQLR(h[1]);
        r.setZJXX(h[2]);
        r.setBDCDYH(h[3]);
        r.setZL(h[4]);
        r.setMJ(h[5]);
        r.setFWYT(h[7]);
        r.setBDCQZH(h[11]);
        r.setDY(h[12]);
        r.setBDCCQ("1");
        r.setBLZT(BLZT.getOrDefault(h[0], "0"));
        return r;
    }

    private static String[] house(String fwid) {
        for (String[] h : HOUSES) {
            if (h[0].equals(fwid)) {
                return h;
            }
        }
        return null;
    }

    /** house ids from a JSON array, a quoted list ('a','b') or a plain comma list */
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Za-z0-9_-]+").matcher(text == null ? "" : text);
        while (m.find()) {
            ids.add(m.group());
        }
        return ids;
    }

    // houses held by a list of persons (getFwctList, the counter terminal's tax-reduction form): qlrlist is a
    // JSON array of {NSRMC name, SFZJHM id number}; answers {code 200, data: their houses}
    @WebMethod
    public String getFwctList(@WebParam(name = "qlrlist") String qlrlist) {
        List<Map<String, Object>> houses = new ArrayList<>();
        for (Object o : JSON.parseArray(qlrlist == null ? "[]" : qlrlist)) {
            JSONObject person = (JSONObject) o;
            for (String[] h : HOUSES) {
                if (h[1].equals(person.getString("NSRMC")) && h[2].equals(person.getString("SFZJHM"))) {
                    houses.add(Map.of("FWID", h[0], "QLR", h[1], "ZJHM", h[2], "ZL", h[4], "MJ", h[5], "BDCQZH", h[11]));
                }
            }
        }
        return answer("200", houses);
    }
    // ---- electronic certificates (电子证照) ----
    // aq_Dzzz lists the electronic certificates of an owner (one per house of its name and id number: no1, certificate
    // number, location, sent state fszt, the file's url and format), updateDzzzFszt marks one sent, and /dzzz/<no1>.pdf
    // serves its file, a one-page PDF drawn from the certificate's data.

    private static final Map<String, String> DZZZ_FSZT = new ConcurrentHashMap<>();

    private static int dzzzPort = DEFAULT_PORT;

    @WebMethod
    public String aq_Dzzz(@WebParam(name = "qlrName") String qlrName, @WebParam(name = "zjhm") String zjhm) {
        if (isBlank(qlrName) || isBlank(zjhm)) {
            return JSON.toJSONString(Map.of("code", "400", "msg", "权利人与证件号码不可为空"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] h : HOUSES) {
            if (h[1].equals(qlrName) && h[2].equals(zjhm)) {
                Map<String, Object> dzzz = new LinkedHashMap<>();
                dzzz.put("no1", "DZZZ" + h[0]);
                dzzz.put("zzlx", "不动产权证书");
                dzzz.put("bdcqzh", h[11]);
                dzzz.put("qlr", h[1]);
                dzzz.put("zl", h[4]);
                dzzz.put("fszt", DZZZ_FSZT.getOrDefault("DZZZ" + h[0], "0"));
                dzzz.put("format", "pdf");
                dzzz.put("url", "http://127.0.0.1:" + dzzzPort + "/dzzz/DZZZ" + h[0] + ".pdf");
                list.add(dzzz);
            }
        }
        return JSON.toJSONString(Map.of("code", "200", "data", JSON.toJSONString(list)));
    }

    @WebMethod
    public String updateDzzzFszt(@WebParam(name = "no1") String no1) {
        if (no1 == null || !no1.startsWith("DZZZ") || house(no1.substring(4)) == null) {
            return JSON.toJSONString(Map.of("code", "404", "msg", "没有电子证照" + no1));
        }
        DZZZ_FSZT.put(no1, "1");
        return answer("200", no1);
    }

    private static void dzzzFiles(Context context, int port) {
        dzzzPort = port;
        Tomcat.addServlet(context, "dzzz", new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                String name = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
                String[] h = name.startsWith("DZZZ") && name.endsWith(".pdf") ? house(name.substring(4, name.length() - 4)) : null;
                if (h == null) {
                    resp.sendError(404);
                    return;
                }
                try (org.apache.pdfbox.pdmodel.PDDocument pdf = new org.apache.pdfbox.pdmodel.PDDocument()) {
                    org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage();
                    pdf.addPage(page);
                    try (org.apache.pdfbox.pdmodel.PDPageContentStream text =
                                 new org.apache.pdfbox.pdmodel.PDPageContentStream(pdf, page)) {
                        text.beginText();
                        text.setFont(org.apache.pdfbox.pdmodel.font.PDType1Font.HELVETICA, 14);
                        text.newLineAtOffset(72, 700);
                        text.showText("Electronic certificate " + name.substring(0, name.length() - 4) + "  unit " + h[3]);
                        text.newLineAtOffset(0, -20);
                        text.showText("owner id " + h[2] + "  area " + h[5] + " m2");
                        text.endText();
                    }
                    resp.setContentType("application/pdf");
                    pdf.save(resp.getOutputStream());
                }
            }
        });
        context.addServletMappingDecoded("/dzzz/*", "dzzz");
    }

    // Certificate pictures of Shiyan (sy.getQsxx.getPng, sy.getYwfxx.getPng): querySyQsData answers the houses of the
    // people in cxrList ({xm, zjhm}) with their mortgage and seizure state, querySyYwfData how many houses each holds.

    @WebMethod
    public String querySyQsData(@WebParam(name = "parameter") String parameter) {
        List<Map<String, Object>> cqlist = new ArrayList<>();
        for (Object o : list(JSON.parseObject(parameter).get("cxrList"))) {
            JSONObject cxr = (JSONObject) JSON.toJSON(o);
            for (String[] h : HOUSES) {
                if (h[1].equals(cxr.getString("xm")) && h[2].equals(cxr.getString("zjhm"))) {
                    Map<String, Object> cq = new LinkedHashMap<>();
                    cq.put("qlr", h[1]);
                    cq.put("zjhm", h[2]);
                    cq.put("bdcqzh", h[11]);
                    cq.put("zl", h[4]);
                    cq.put("mj", h[5]);
                    cq.put("yt", h[7]);
                    cq.put("dyzt", "1".equals(h[12]) ? "已抵押" : "无");
                    cq.put("cfzt", "无");
                    cqlist.add(cq);
                }
            }
        }
        return answer("200", JSON.toJSONString(Map.of("cqlist", cqlist)));
    }

    @WebMethod
    public String querySyYwfData(@WebParam(name = "parameter") String parameter) {
        List<Map<String, Object>> cxrList = new ArrayList<>();
        for (Object o : list(JSON.parseObject(parameter).get("cxrList"))) {
            JSONObject cxr = (JSONObject) JSON.toJSON(o);
            List<Map<String, Object>> fwlist = new ArrayList<>();
            for (String[] h : HOUSES) {
                if (h[1].equals(cxr.getString("xm")) && h[2].equals(cxr.getString("zjhm"))) {
                    fwlist.add(Map.of("bdcqzh", h[11], "zl", h[4], "mj", h[5]));
                }
            }
            cxrList.add(Map.of("xm", String.valueOf(cxr.getString("xm")), "zjhm", String.valueOf(cxr.getString("zjhm")),
                    "fwts", fwlist.size(), "fwlist", fwlist));
        }
        return answer("200", JSON.toJSONString(Map.of("cxrList", cxrList)));
    }

    /** house count of a family (getFwtcDataBySlid): the houses held by the people in qlrlist ([{NSRMC, SFZJHM}]), each once */
    @WebMethod
    public String getFwtcListData(@WebParam(name = "qlrlist") String qlrlist) {
        Set<String> ids = new HashSet<>();
        for (Object o : list(qlrlist)) {
            ids.add(((JSONObject) JSON.toJSON(o)).getString("SFZJHM"));
        }
        List<Map<String, Object>> fwList = new ArrayList<>();
        for (String[] h : HOUSES) {
            if (ids.contains(h[2])) {
                fwList.add(Map.of("QLR", h[1], "ZJHM", h[2], "BDCQZH", h[11], "ZL", h[4]));
            }
        }
        return answer("200", JSON.toJSONString(Map.of("fwtc", String.valueOf(fwList.size()), "fwList", fwList)));
    }
    // ---- house checks of the app's mortgage and pre-sale flows ----
    // checkFwxxAndRelate answers the houses of certificate bdcqzh when they are held by qlr (and id number uscode where
    // given), else refuses; checkFwxxAndRelateSpf answers house fwid unless a pre-sale notice registration on it is
    // still under way (未办结的预告登记不能现售). Both answer {code, data: the houses as check results, or the reason}.

    /** pre-sale notice registrations not yet finished: house, case number */
    private static final String[][] YG_PENDING = {{"F003", "YG2024000001"}};

    @WebMethod
    public String checkFwxxAndRelate(@WebParam(name = "bdcqzh") String bdcqzh, @WebParam(name = "qlr") String qlr,
                                     @WebParam(name = "uscode") String uscode, @WebParam(name = "djlx") String djlx,
                                     @WebParam(name = "qsrq") String qsrq) {
        List<HouseCheckResult> houses = new ArrayList<>();
        for (String[] h : HOUSES) {
            if (h[11].equals(bdcqzh) && h[1].equals(qlr) && (isBlank(uscode) || h[2].equals(uscode))) {
                HouseCheckResult r = checkResult(h);
                r.setDJLX(djlx);
                houses.add(r);
            }
        }
        if (houses.isEmpty()) {
            return answer("404", "不动产权证号" + bdcqzh + "与权利人" + qlr + "不一致");
        }
        return answer("200", houses);
    }

    @WebMethod
    public String checkFwxxAndRelateSpf(@WebParam(name = "fwid") String fwid, @WebParam(name = "uscode") String uscode,
                                        @WebParam(name = "djlx") String djlx, @WebParam(name = "qsrq") String qsrq) {
        String[] h = house(fwid);
        if (h == null) {
            return answer("404", "房屋" + fwid + "不在登记系统中");
        }
        for (String[] yg : YG_PENDING) {
            if (yg[0].equals(fwid)) {
                return answer("500", "房屋" + fwid + "有未办结的预告登记" + yg[1] + "，不能现售");
            }
        }
        HouseCheckResult r = checkResult(h);
        r.setDJLX(djlx);
        return answer("200", List.of(r));
    }
}
