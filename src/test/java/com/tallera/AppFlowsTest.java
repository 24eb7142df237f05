package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The app's forms of the mortgage (DYDJ_Flow) and pre-sale (YGSPFYGDJ_Flow) flows over /api: saved with
 * app.interface.saveApplyFormData on the seeded personal declarations and read back with app.interface.getApplyFormData;
 * their house checks at the registration system (checkFwxxAndRelate, checkFwxxAndRelateSpf).
 */
class AppFlowsTest {

    /**
     * lclx values that select the mortgage and pre-sale flows in every call below.
     */
    static final String MORTGAGE = "GYJSYDSYQJFWSYQDYQSCDJ";
    static final String PRESALE = "YGSPFYGDJ";

    /**
     * Starts the program before any test; later baseUrl calls reuse the same running server, so
     * all tests share it.
     */
    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
    }

    @Test
    void mortgageFormIsSavedAndReadBack() throws Exception {
        List<Map<String, String>> persons = List.of(Map.of("BZ", "0", "QLRMC", "中国银行黄冈分行", "ZJZL", "7", "ZJHM", "91421100000000001X"),
                Map.of("BZ", "1", "QLRMC", "张三", "ZJZL", "1", "ZJHM", "420000199001010011"));
        JSONObject saved = save(MORTGAGE, "GR202412050001", "张三", Map.of("code", "GR202412050001", "djyy", "抵押贷款",
                "bdbzqse", "500000", "dyfs", "1", "zwlxqxs", "2024-12-05", "zwlxqxz", "2044-12-04"), persons);
        assertEquals(200, saved.getIntValue("code"), saved.toJSONString());

        JSONObject form = read(MORTGAGE, "GR202412050001");
        // recData comes back with sndname and xzq decoded, although they were sent double
        // URL-encoded. ztid is taken from usercode, and djh equals the form code.
        assertEquals(List.of("张三", "黄州区", "zhangsan", "GR202412050001"), List.of(form.getJSONObject("recData").getString("sndname"),
                form.getJSONObject("recData").getString("xzq"), form.getJSONObject("recData").getString("ztid"),
                form.getJSONObject("recData").getString("djh")));
        // fwid is not in the saved reqObj, so F001 is filled in by the program, while bdbzqse
        // comes back as sent.
        assertEquals(List.of("500000", "F001"), List.of(form.getJSONObject("reqData").getString("bdbzqse"),
                form.getJSONObject("reqData").getString("fwid")));
        // The applicants come back in the order of the saved qlrList.
        assertEquals(List.of("中国银行黄冈分行", "张三"), form.getJSONArray("qlrxx").stream()
                .map(p -> ((JSONObject) p).getString("QLRMC")).toList());
    }

    @Test
    void preSaleFormReplacesItsApplicants() throws Exception {
        Map<String, String> buyer = Map.of("BZ", "0", "QLRMC", "李四", "ZJZL", "1", "ZJHM", "420000198502020022");
        Map<String, String> developer = Map.of("BZ", "1", "QLRMC", "东门置业", "ZJZL", "7", "ZJHM", "91421100000000002X");
        Map<String, String> req = Map.of("code", "GR202412050002", "djyy", "预售商品房买卖");
        // The first save registers two applicants and its answer is not checked; the second save
        // of the same code with only the buyer must succeed.
        save(PRESALE, "GR202412050002", "李四", req, List.of(buyer, developer));
        assertEquals(200, save(PRESALE, "GR202412050002", "李四", req, List.of(buyer)).getIntValue("code"));

        JSONObject form = read(PRESALE, "GR202412050002");
        // Only the buyer remains, so a save replaces the form's applicants instead of adding to
        // them.
        assertEquals(List.of("李四"), form.getJSONArray("qlrxx").stream().map(p -> ((JSONObject) p).getString("QLRMC")).toList());
        assertEquals("预售商品房买卖", form.getJSONObject("reqData").getString("djyy"));
    }

    @Test
    void formWithoutApplicantsIsRefused() throws Exception {
        // An empty qlrList is refused with code 0 and this fixed message.
        JSONObject answer = save(PRESALE, "GR202412050002", "李四", Map.of("code", "GR202412050002"), List.of());
        assertEquals(List.of(0, "信息不全，预约申请失败！请与后台管理员联系"), List.of(answer.getIntValue("code"), answer.getString("msg")));
    }

    @Test
    void mortgageHouseCheckAsksByCertificateAndOwner() throws Exception {
        // Map.of is immutable, so it is copied below into a HashMap before qlr is changed.
        Map<String, String> check = Map.of("lclx", MORTGAGE, "bdcqzh", "鄂(2020)黄冈市不动产权第0000101号", "qlr", "张三",
                "uscode", "420000199001010011", "djlx", "400", "xzqdm", "421102");
        JSONObject house = AppFixture.api("app.interface.houseCheck", check).getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("F001", "1", "400"), List.of(house.getString("DYID"), house.getString("DY"), house.getString("DJLX")));

        Map<String, String> other = new HashMap<>(check);
        other.put("qlr", "李四");
        // The same certificate number with another owner is refused, and the message names both.
        JSONObject refused = AppFixture.api("app.interface.houseCheck", other);
        assertEquals(List.of(0, "不动产权证号鄂(2020)黄冈市不动产权第0000101号与权利人李四不一致"),
                List.of(refused.getIntValue("code"), refused.getString("msg")));
    }

    @Test
    void preSaleHouseCheckRefusesAHouseWithAPendingNotice() throws Exception {
        // F002 passes, and its unit number comes back as BDCDYH.
        JSONObject house = preSaleCheck("F002").getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("F002", "421102001001GB00001F00010002"), List.of(house.getString("DYID"), house.getString("BDCDYH")));

        // F003 is refused because it has an unfinished pre-notice registration.
        JSONObject refused = preSaleCheck("F003");
        assertEquals(List.of(0, "房屋F003有未办结的预告登记YG2024000001，不能现售"),
                List.of(refused.getIntValue("code"), refused.getString("msg")));
    }

    @Test
    void commodityHouseCheckGoesByTheFiledContract() throws Exception {
        // Wrapped in a HashMap so htbh can be replaced for the second call.
        Map<String, String> check = new HashMap<>(Map.of("htbh", "SPF2024000201", "djlx", "200", "lclx", "ZYDJ",
                "uscode", "91421100000000002X", "qxdm", "421102", "zzwdjdl", "1"));
        JSONObject house = AppFixture.api("app.interface.houseCheckSpf", check).getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("F002", "421102001001GB00001F00010002"), List.of(house.getString("DYID"), house.getString("BDCDYH")));

        check.put("htbh", "SPF2099999999");
        JSONObject unknown = AppFixture.api("app.interface.houseCheckSpf", check);
        // A contract number that is not on file is refused with code 0.
        assertEquals(List.of(0, "没有已备案的合同SPF2099999999"), List.of(unknown.getIntValue("code"), unknown.getString("msg")));
    }

    private static JSONObject preSaleCheck(String fwid) throws Exception {
        // Same flow, party, registration type and district on each call; only the house id fwid
        // varies.
        return AppFixture.api("apply.hsapp.getHouseCheckListByFlow", Map.of("lclx", PRESALE, "fwid", fwid,
                "uscode", "91421100000000002X", "djlx", "700", "xzqdm", "421102"));
    }

    private static JSONObject save(String lclx, String code, String sndname, Map<String, String> req, List<?> persons)
            throws Exception {
        // rec always carries cqly 1 and the double-encoded requester and district, and usercode
        // zhangsan is sent with every save.
        Map<String, String> rec = Map.of("code", code, "sndname", twice(sndname), "xzq", twice("黄州区"), "cqly", "1");
        return AppFixture.api("app.interface.saveApplyFormData", Map.of("lclx", lclx, "recObj", rec, "reqObj", req,
                "qlrList", persons, "usercode", "zhangsan"));
    }

    private static JSONObject read(String lclx, String code) throws Exception {
        // Returns only the data part of the answer.
        return AppFixture.api("app.interface.getApplyFormData", Map.of("lclx", lclx, "code", code)).getJSONObject("data");
    }

    private static String twice(String value) {
        // Encodes twice: 张三 becomes %E5%BC%A0%E4%B8%89 and then %25E5%25BC%25A0%25E4%25B8%2589,
        // since the second pass turns each % into %25.
        return URLEncoder.encode(URLEncoder.encode(value, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
