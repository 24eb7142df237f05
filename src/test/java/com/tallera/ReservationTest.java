/*
 * Books, lists, cancels and refuses reservations of window CK01 through /api. The wwsb.zww.* calls
 * go over SESSION, whose cookie store keeps the session that signIn opens, so signIn must run
 * before any test. The resv.* calls go through AppFixture.api without that session and name the
 * user in their data. signIn also loads days, which book indexes into. Tests take different days
 * (0, 1 and 3 through book, 2 over resv.*), so a slot one test fills does not refuse another.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.util.SpringBeanFactory;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.wechat.WeChatApi;
import standin.zww.GovernmentNetwork;

/**
 * Reservations of a hall window's time slots: over MainApi (wwsb.zww.*, the signed-in user of the session) and over
 * ReservationApi (resv.*, the user named in the request). Window CK01 has, in the afternoon, the slots 14:00-15:30 (2
 * reservations) and 15:30-17:00 (1); each test books a day of its own.
 */
class ReservationTest {

    /**
     * The slot with room for one reservation, so a single booking fills it and the next is
     * refused.
     */
    private static final String LAST_SLOT = "15:30-17:00";

    /**
     * The cookie manager keeps the session cookie that hblogin sets, so later calls act as the
     * signed-in user.
     */
    private static final HttpClient SESSION = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    /**
     * Filled once in signIn from windowTimeDivide; each entry has RESDAYS, the date, and
     * resPeriods, its slots.
     */
    private static JSONArray days;

    @BeforeAll
    static void signIn() throws Exception {
        AppFixture.baseUrl();
        // Sign-in goes first to the government network's SSO login on
        // GovernmentNetwork.DEFAULT_PORT, which answers a ticket under data.
        String login = JSON.toJSONString(Map.of("account", "zhangsan", "password", "zww-pass"));
        String answer = SESSION.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + GovernmentNetwork.DEFAULT_PORT
                + "/sso/login")).POST(HttpRequest.BodyPublishers.ofString(login)).build(), HttpResponse.BodyHandlers.ofString()).body();
        String ticket = JSON.parseObject(answer).getJSONObject("data").getString("ticket");
        // The ticket as a query parameter of hblogin puts the account in the session held by
        // SESSION.
        assertEquals(200, post("/api?ticket=" + ticket, "wwsb.zww.hblogin", Map.of()).getIntValue("code"));
        // Read before any booking, so the day list every test indexes is the same however the
        // tests run.
        days = post("/api", "wwsb.zww.windowTimeDivide", Map.of("id", "CK01", "ywlb", "200")).getJSONArray("data");
    }

    @Test
    void reservationOfTheSignedInUserIsBookedListedAndCancelled() throws Exception {
        // Halls of district 421102 for business type 200; the first hall is expected to be DT01
        // with one window.
        JSONObject hall = post("/api", "wwsb.zww.getResHallsAndWindows", Map.of("area", "421102", "ywlb", "200"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("DT01", hall.getString("CODE"));
        assertEquals(1, hall.getJSONArray("windows").size());
        // 6 working days offered, the first (YYJGTS 1) skipped; 3 morning and 2 afternoon slots
        assertEquals(5, days.size());
        JSONArray slots = days.getJSONObject(0).getJSONArray("resPeriods");
        assertEquals(5, slots.size());
        // Compared as one map so a failure shows all four fields: capacity total 1, no
        // reservations yet, slot still open.
        assertEquals(Map.of("period", LAST_SLOT, "total", 1, "times", 0, "disabled", false),
                Map.of("period", slots.getJSONObject(4).getString("period"), "total", slots.getJSONObject(4).getIntValue("total"),
                        "times", slots.getJSONObject(4).getIntValue("times"), "disabled", slots.getJSONObject(4).getBooleanValue("disabled")));

        // Books the last slot of day 0, which fills it, so windowTimeDivide must now report it
        // disabled.
        JSONObject saved = book(0);
        assertEquals(200, saved.getIntValue("code"), saved.toJSONString());
        String yyh = saved.getJSONObject("data").getString("YYH");
        // YYH is twelve digits, and ZWWSLID begins with the district code and X.
        assertTrue(yyh.matches("\\d{12}"), yyh);
        assertTrue(saved.getJSONObject("data").getString("ZWWSLID").startsWith("421102X"));
        JSONObject slot = post("/api", "wwsb.zww.windowTimeDivide", Map.of("id", "CK01", "ywlb", "200"))
                .getJSONArray("data").getJSONObject(0).getJSONArray("resPeriods").getJSONObject(4);
        assertTrue(slot.getBooleanValue("disabled"));

        // The user's orders are searched for the new YYH; orElseThrow fails the test if it is not
        // listed.
        JSONObject order = post("/api", "wwsb.zww.getOrderList", Map.of("ZTID", "zhangsan")).getJSONObject("data")
                .getJSONArray("myOderList").stream().map(JSONObject.class::cast)
                .filter(o -> yyh.equals(o.getString("YYH"))).findFirst().orElseThrow();
        // ZT 0 marks a booked reservation; after cancelMyOrder the stored ZT is 3.
        assertEquals("0", order.getString("ZT"));
        assertEquals("预约取消成功！", post("/api", "wwsb.zww.cancelMyOrder", Map.of("ID", order.getString("ID"))).getString("msg"));
        assertEquals("3", db().queryForObject("SELECT ZT FROM YY_YYJL WHERE YYH = ?", String.class, yyh));
    }

    @Test
    void reservationOverReservationApi() throws Exception {
        JSONObject setting = AppFixture.api("resv.setting.get", Map.of()).getJSONObject("data");
        assertTrue(setting.getString("YYXZ").startsWith("预约须知"));
        assertEquals("转移登记", setting.getJSONArray("ywlbList").getJSONObject(0).getString("MC"));
        // Business type 400 gives this hall two windows, where type 200 over MainApi gives one.
        JSONObject hall = AppFixture.api("resv.windows.get", Map.of("area", "421102", "ywlb", "400"))
                .getJSONObject("data").getJSONArray("rows").getJSONObject(0);
        assertEquals(2, hall.getJSONArray("windows").size());
        JSONArray resDays = AppFixture.api("resv.time.divide", Map.of("id", "CK01", "ywlb", "200")).getJSONObject("data").getJSONArray("rows");
        // An unknown window answers an empty rows list rather than an error.
        assertEquals(0, AppFixture.api("resv.time.divide", Map.of("id", "CK99", "ywlb", "200")).getJSONObject("data")
                .getJSONArray("rows").size());
        String day = resDays.getJSONObject(2).getString("RESDAYS");
        // The user is looked up by identity number, which resolves to its ZTID.
        JSONObject user = AppFixture.api("resv.userinfo.get", Map.of("ZJHM", "420000199001010011")).getJSONObject("data");
        assertEquals("zhangsan", user.getString("ZTID"));

        // Map.of takes at most ten key-value pairs, so the remaining fields are added with putAll.
        Map<String, Object> reservation = new HashMap<>(Map.of("ZTID", "zhangsan", "ZJHM", "420000199001010011", "ZJLX", "1",
                "YYSJHM", "13800000001", "USER_NAME", "张三", "YYLX", "200", "YYLXMC", "转移登记", "HALL", "DT01", "YYCK", "CK01"));
        reservation.putAll(Map.of("YYCKMC", "1号窗口", "YYRQ", day, "YYSJD", LAST_SLOT, "OPENID", "oZhangsan"));
        // bz true means saved; the WeChat API then holds a message to the OPENID given here.
        JSONObject saved = AppFixture.api("resv.save.post", reservation).getJSONObject("data");
        assertTrue(saved.getBooleanValue("bz"), saved.toJSONString());
        assertTrue(WeChatApi.sent().stream().anyMatch(m -> "oZhangsan".equals(m.getString("touser"))));
        assertEquals("张三", db().queryForObject("SELECT YYR FROM YY_YYJL WHERE YYH = ?", String.class, saved.getString("YYH")));
        // the slot is full now, whoever asks
        reservation.put("ZTID", "wangwu");
        JSONObject refused = AppFixture.api("resv.save.post", reservation).getJSONObject("data");
        assertFalse(refused.getBooleanValue("bz"));
        assertEquals("该单位时间内预约已满，请重新预约！", refused.getString("msg"));

        // The area tree must list district 421102 with parent 421100.
        JSONArray areas = AppFixture.api("area.tree.get", Map.of()).getJSONArray("data");
        assertTrue(areas.stream().map(JSONObject.class::cast).anyMatch(a -> "421102".equals(a.getString("BH"))
                && "421100".equals(a.getString("PBH"))), areas.toJSONString());
    }

    @Test
    void reservationSavedWithoutAGovernmentNetworkNumberIsAnsweredWithItsNumber() throws Exception {
        // the Enshi numbering asks for an item code that a reservation has not
        System.setProperty("Zww_BS", "es");
        try {
            JSONObject saved = book(3);
            assertEquals(200, saved.getIntValue("code"), saved.toJSONString());
            assertEquals("获取政务网slid失败", saved.getString("msg"));
            // The reservation is still saved: code 200, one YY_YYJL row under its YYH, and an
            // empty ZWWSLID, with the failure only in msg.
            assertEquals("", saved.getJSONObject("data").getString("ZWWSLID"));
            assertEquals("1", db().queryForObject("SELECT COUNT(*) FROM YY_YYJL WHERE YYH = ?", String.class,
                    saved.getJSONObject("data").getString("YYH")));
        } finally {
            System.clearProperty("Zww_BS");
        }
    }

    @Test
    void fullSlotAndReservationLimits() throws Exception {
        // The first booking of day 1 fills the slot; the second is refused with no data.
        assertEquals(200, book(1).getIntValue("code"));
        JSONObject refused = book(1);
        assertNull(refused.get("data"));
        assertEquals("该单位时间内预约已满，请重新预约！", refused.getString("msg"));

        // one transfer reservation a day (MRMTZDYYL 1)
        JSONObject exceed = post("/api", "wwsb.zww.reservExceed", Map.of("userId", "zhangsan", "YWLX", "200", "MYSYZL", "3"));
        assertEquals("该业务单日预约已达上线，不可再预约！", exceed.getString("msg"));
        // no other reservation while one is booked
        JSONObject other = post("/api", "wwsb.zww.reservExceed", Map.of("userId", "zhangsan", "YWLX", "400", "MYSYZL", "3"));
        assertEquals("您有未完成的预约，如需继续预约，请先在用户中心取消预约！", other.getString("msg"));

        // 王五 missed two transfer reservations (MYSYL 2): blacklisted, and refused from then on
        JSONObject missed = AppFixture.api("resv.exceed.get", Map.of("ZTID", "wangwu", "ywlb", "200")).getJSONObject("data");
        assertFalse(missed.getBooleanValue("bz"));
        assertEquals("您爽约次数已达上线，已被加入黑名单，请联系不动产登记中心管理人员进行解除！", missed.getString("msg"));
        assertEquals("1", db().queryForObject("SELECT ZT FROM QYSB_USER WHERE US_CODE = 'wangwu'", String.class));
        // Once blacklisted, a request for another business type gets the blacklist message
        // instead.
        JSONObject blacklisted = AppFixture.api("resv.exceed.get", Map.of("ZTID", "wangwu", "ywlb", "400")).getJSONObject("data");
        assertEquals("您已被拉入黑名单，请联系不动产登记中心管理人员进行解除！", blacklisted.getString("msg"));
    }

    /**
     * wwsb.zww.saveReservation of the last afternoon slot of CK01 on the day-th day offered; the client's TOTAL is more
     * than the slot's 1
     */
    private static JSONObject book(int day) throws Exception {
        // Books LAST_SLOT of CK01 on days[day]; TOTAL 9 is sent by the client, and the refusals in
        // the tests show the slot's own capacity of 1 decides.
        Map<String, Object> reservation = new HashMap<>(Map.of("YYLX", "200", "YYLXMC", "转移登记", "HALL", "DT01",
                "YYCK", "CK01", "YYCKMC", "1号窗口", "YYRQ", days.getJSONObject(day).getString("RESDAYS"), "YYSJD", LAST_SLOT,
                "TOTAL", "9", "QXDM", "421102"));
        return post("/api", "wwsb.zww.saveReservation", reservation);
    }

    private static JSONObject post(String path, String name, Map<String, ?> data) throws Exception {
        // The data map is JSON-encoded to a string and then embedded as a string field, so {ZTID:
        // x} travels as "data":"{\"ZTID\":\"x\"}" next to "name".
        String body = JSON.toJSONString(Map.of("name", name, "data", JSON.toJSONString(data)));
        // Sent over SESSION, so every call carries the session cookie from signIn.
        return JSON.parseObject(SESSION.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body());
    }

    private static JdbcTemplate db() {
        // A new JdbcTemplate over the program's DataSource on each call.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
