/*
 * Checks the small query APIs reached through AppFixture.api against rows the test database
 * already holds. Two tests also read tables directly through a JdbcTemplate: one checks a side
 * effect (a usage log row), the other a stored user. Nothing here creates data that another test
 * reads, except the government user, which this class alone checks.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.util.SpringBeanFactory;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The small APIs over /api: parameters and dictionaries, progress and certificate check (against the
 * registration-system stand-in), hall queue, contract attachments, government-network users.
 */
class QueryApisTest {

    /**
     * ID number of the owner of the case and of the certificate asked about below.
     */
    private static final String ZHANG = "420000199001010011";

    @BeforeAll
    static void start() throws Exception {
        // The returned address is discarded. The call runs once before any test.
        AppFixture.baseUrl();
    }

    @Test
    void parameterAndDictionariesByCode() throws Exception {
        assertEquals("0", AppFixture.api("config.param.get", Map.of("CSMC", "qysbtstype")).getJSONObject("data").getString("CSGZ"));
        // param is a JSON array in a string. Each code gets its own array, and an unknown code
        // such as NONE gets an empty array, not a missing key.
        JSONObject dictionaries = AppFixture.api("parameter.dic.get", Map.of("param", "[\"CDJGTJFS\",\"NONE\"]")).getJSONObject("data");
        assertEquals(List.of("自取", "邮寄"), dictionaries.getJSONArray("CDJGTJFS").stream().map(d -> ((JSONObject) d).getString("MC")).toList());
        assertEquals(0, dictionaries.getJSONArray("NONE").size());
    }

    @Test
    void progressOfACaseOnlyForItsOwner() throws Exception {
        // Passing ZTID with the owner's ID number returns the three steps in order, and the call
        // is logged as a PROG_INQUIRY use for that ZTID.
        JSONObject progress = AppFixture.api("prog.information.get", Map.of("YWH", "202400001", "ZJHM", ZHANG, "ZTID", "U001"))
                .getJSONObject("data");
        JSONArray steps = progress.getJSONArray("rows");
        assertEquals(List.of("受理", "审核", "登簿"), steps.stream().map(s -> ((JSONObject) s).getString("hj")).toList());
        assertEquals("办理中", steps.getJSONObject(2).getString("zt"));
        assertTrue(db().queryForObject("SELECT COUNT(*) FROM COMM_GNSYTJ WHERE ZTID = 'U001' AND GNBM = 'PROG_INQUIRY'",
                Integer.class) > 0);

        // Another ID number for the same case gets no rows and the no-data message.
        JSONObject other = AppFixture.api("prog.information.get", Map.of("YWH", "202400001", "ZJHM", "420000198502020022"))
                .getJSONObject("data");
        assertEquals(0, other.getJSONArray("rows").size());
        assertEquals("无查询数据", other.getString("msg"));
    }

    @Test
    void certificateIsGenuineOnlyForItsOwner() throws Exception {
        String bdcqzh = "鄂(2020)黄冈市不动产权第0000101号";
        // Certificate number, owner name and district code together must be confirmed, and the
        // location is returned.
        JSONObject genuine = AppFixture.api("cert.inspect.get", Map.of("BDCQZH", bdcqzh, "QLRMC", "张三", "QXDM", "421102"))
                .getJSONObject("data");
        assertTrue(genuine.getBooleanValue("result"));
        assertEquals("黄州区东门路1号1栋101室", genuine.getString("zl"));
        // With another owner name the result is false and zl is left out, so the location is not
        // disclosed.
        JSONObject other = AppFixture.api("cert.inspect.get", Map.of("BDCQZH", bdcqzh, "QLRMC", "李四")).getJSONObject("data");
        assertFalse(other.getBooleanValue("result"));
        assertFalse(other.containsKey("zl"));
    }

    @Test
    void hallQueue() throws Exception {
        // Two windows come back, and the first shows the current number.
        JSONArray windows = AppFixture.api("call.number.get", Map.of()).getJSONObject("data").getJSONArray("rows");
        assertEquals("A012", windows.getJSONObject(0).getString("DQHM"));
        assertEquals(2, windows.size());
    }

    @Test
    void contractAttachmentsOfABusinessType() throws Exception {
        JSONObject affix = AppFixture.api("clfht.affix.get", Map.of("YWLB", "200"));
        assertEquals(200, affix.getIntValue("code"));
        assertEquals("存量房买卖合同", affix.getJSONArray("data").getJSONObject(0).getString("MLMC"));
        // An unknown business type answers with code 400 instead of an empty list.
        assertEquals(400, AppFixture.api("clfht.affix.get", Map.of("YWLB", "999")).getIntValue("code"));
    }

    @Test
    void governmentUserIsSavedOnceAndUpdated() throws Exception {
        // The same account is posted twice with different phones. Each post must report one row
        // touched.
        for (String phone : new String[] {"13800000001", "13800000002"}) {
            Map<String, Object> account = Map.of("userName", "王五", "account", "zww_wangwu", "credentType", "0",
                    "credentNo", "420000200001010033", "phone", phone);
            JSONObject saved = AppFixture.api("gov.userinfo.post", Map.of("accountVo", account)).getJSONObject("data");
            assertEquals(1, saved.getIntValue("cnt"));
        }
        // queryForMap throws when more than one row matches, so this also proves the second post
        // updated the row instead of adding one.
        Map<String, Object> user = db().queryForMap("SELECT * FROM QYSB_USER WHERE US_CODE = 'zww_wangwu'");
        // credentType 0 is stored as ZJLX 1, and the phone is the one from the last post.
        assertEquals("1", user.get("ZJLX"));
        assertEquals("13800000002", user.get("US_PHONE"));
    }

    private static JdbcTemplate db() {
        // Looks the DataSource up by type and builds a new JdbcTemplate over it on each call.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
