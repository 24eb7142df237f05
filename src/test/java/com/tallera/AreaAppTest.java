/*
 * Checks the area-specific handlers by sending AREA with each /api request: aq, and the counties
 * whose records come from OtherRegistrationSystem. One test also calls the SOAP service from
 * AppServiceTest.soap() directly, to show that the default bean passes an area to the hghm
 * handler. Declarations are built from AppServiceTest.declaration with the area code rewritten,
 * saved and then sent. The test writes their attachment folders under AFFIX and removes them
 * itself.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.util.SpringBeanFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.otherbdc.OtherRegistrationSystem;

/**
 * The area beans over /api: Anqing (aq) on the registration system, and the counties served by the other
 * registration system (hghm, hgqc, hgys; areas with no WURL) against its stand-in.
 */
class AreaAppTest {

    /**
     * Owner known to the other system; used for the house, certificate and progress checks.
     */
    static final String OWNER = "王五";
    static final String OWNER_ID = "421127198001010033";
    /**
     * Attachment root, relative to the working directory; files are written under it in one folder
     * per receipt number.
     */
    static final String AFFIX = "src/main/webapp/AFFIX/";

    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
    }

    @Test
    void anqingAnswersThroughItsAreaBean() throws Exception {
        JSONArray houses = AppFixture.api("app.interface.houseCheck", Map.of("yhmc", "张三", "zjhm", AppServiceTest.SELLER_ID,
                "lclx", "ZYDJ", "xzqdm", "340800", "AREA", "aq")).getJSONArray("data");
        assertEquals(List.of("F001", "F002"), houses.stream().map(h -> ((JSONObject) h).getString("DYID")).toList());
        // Receipt numbers made for aq start with AQAP.
        assertTrue(AppFixture.api("apply.interface.getNewSlid", Map.of("AREA", "aq")).getString("data").startsWith("AQAP"));
    }

    @Test
    void otherSystemAnswersHousesThroughTheAreaBeansAndTheFlows() throws Exception {
        JSONArray houses = AppFixture.api("app.interface.houseCheck", Map.of("yhmc", OWNER, "zjhm", OWNER_ID,
                "lclx", "ZYDJ", "xzqdm", "421127", "AREA", "hghm")).getJSONArray("data");
        assertEquals(List.of("HM001", "HM002"), houses.stream().map(h -> ((JSONObject) h).getString("DYID")).toList());
        // hgqc posts JSON rather than a form
        JSONObject house = AppFixture.api("apply.hsapp.getInfoByFlow", Map.of("lclx", "ZYDJ", "djlx", "200",
                "fwids", "[\"QC001\"]", "xzqdm", "421126", "AREA", "hgqc")).getJSONObject("data");
        assertEquals("蕲春县漕河镇东长街8号201室", house.getJSONObject("qysb_h_dj").getString("HZL"));
        JSONObject none = AppFixture.api("apply.hsapp.getInfoByFlow", Map.of("lclx", "ZYDJ", "djlx", "200",
                "fwids", "[\"X9\"]", "xzqdm", "421126", "AREA", "hgqc"));
        // An unknown house gets code 0, with the house id in the message.
        assertEquals(0, none.getIntValue("code"));
        assertTrue(none.getString("msg").contains("房屋X9不存在"), none.toJSONString());

        // the default bean's flows hand an area with no WURL to hghmApp_ServiceImpl
        APP_Service soap = AppServiceTest.soap();
        // Passed to the SOAP methods as a HashMap copy rather than the Map.of result itself.
        Map<String, Object> check = new HashMap<>(Map.of("yhmc", OWNER, "zjhm", OWNER_ID, "lclx", "ZYDJ",
                "xzqdm", "421127", "AREA", "hghm"));
        assertEquals("HM001", soap.getHouseCheckListByFlow(check).getData()[0].getDYID());
        Map<String, Object> info = new HashMap<>(Map.of("lclx", "TDJFWQSZSBHZDJ", "djlx", "300", "fwids", "HM002",
                "xzqdm", "421127", "AREA", "hghm"));
        // getData is cast through Object to HouseInfoResult, the type of the result for
        // getInfoByFlow.
        ParameterAndResult.HouseInfoResult changed = (ParameterAndResult.HouseInfoResult) (Object) soap.getInfoByFlow(info).getData();
        assertEquals("421127001001GB00001F00010002", changed.getQysb_h_dj().getBDCDYH());
    }

    @Test
    void otherSystemNumbersChecksCertificatesAndTellsProgress() throws Exception {
        JSONObject number = AppFixture.api("app.interface.getOtherBdcSlid", Map.of("usIdent", "105", "QXDM", "421127", "AREA", "hghm"));
        // A number issued for recipient 105 starts with the county code given as QXDM.
        assertTrue(number.getJSONObject("data").getString("slid").startsWith("421127"), number.toJSONString());
        JSONObject refused = AppFixture.api("app.interface.getOtherBdcSlid", Map.of("usIdent", "999", "QXDM", "421127", "AREA", "hghm"));
        assertEquals(0, refused.getIntValue("code"));
        assertTrue(refused.getString("msg").contains("收件人999不存在"), refused.toJSONString());

        Map<String, Object> cert = new HashMap<>(Map.of("BDCQZH", "鄂(2021)黄梅县不动产权第0000011号", "QLRMC", OWNER,
                "ZJHM", OWNER_ID, "QXDM", "421127", "AREA", "hgys"));
        assertEquals("true", AppFixture.api("app.interface.cert.inspect", cert).getJSONObject("data").getString("result"));
        // Putting another person's ID number on the same certificate makes the check answer
        // "false".
        cert.put("ZJHM", AppServiceTest.SELLER_ID);
        assertEquals("false", AppFixture.api("app.interface.cert.inspect", cert).getJSONObject("data").getString("result"));

        Map<String, Object> progress = new HashMap<>(Map.of("YWH", "HM2024000001", "QLRMC", OWNER, "ZJHM", OWNER_ID,
                "QXDM", "421127", "AREA", "hghm"));
        JSONArray steps = AppFixture.api("app.interface.prog.information", progress).getJSONArray("data");
        // The third progress step is 登簿.
        assertEquals("登簿", steps.getJSONObject(2).getString("JDMC"));
        // Asking about the same YWH under another name is refused.
        progress.put("QLRMC", "张三");
        assertEquals(0, AppFixture.api("app.interface.prog.information", progress).getIntValue("code"));
    }

    @Test
    void otherSystemReceivesTheDeclarationAndItsAttachments() throws Exception {
        // One number is issued by the other system and the other is made up. Both declarations are
        // saved with the same attachment, so only the issuing differs.
        String slid = AppFixture.api("app.interface.getOtherBdcSlid", Map.of("usIdent", "105", "QXDM", "421127", "AREA", "hghm"))
                .getJSONObject("data").getString("slid");
        String unissued = "421127209901010001";
        try {
            for (String s : List.of(slid, unissued)) {
                AppFixture.api("apply.hsapp.saveInfoToLocationByFlow", declaration(s));
                // Each declaration gets sfzm.jpg under AFFIX/<slid>; the other system must receive
                // exactly that list.
                FileUtils.writeStringToFile(new File(AFFIX + s + "/sfzm.jpg"), "id card", "UTF-8");
            }
            JSONObject sent = send(slid);
            assertEquals(200, sent.getIntValue("code"), sent.toJSONString());
            JSONObject received = OtherRegistrationSystem.declaration(slid);
            assertEquals(List.of("sfzm.jpg"), received.get("affix"));
            assertEquals("421127001001GB00001F00010001",
                    received.getJSONArray("houseRightList").getJSONObject(0).getString("bdcdyh"));
            // After sending, PRO_STATE is "4" and APPLR_ZT is "5".
            assertEquals(Map.of("PRO_STATE", "4", "APPLR_ZT", "5"), state(slid));
            JSONArray steps = AppFixture.api("app.interface.prog.information", Map.of("YWH", slid, "QLRMC", "李四",
                    "ZJHM", AppServiceTest.BUYER_ID, "QXDM", "421127", "AREA", "hghm")).getJSONArray("data");
            assertEquals("受理", steps.getJSONObject(0).getString("JDMC"));

            JSONObject upload = AppFixture.api("app.interface.uploadFjToBdcBySlid", Map.of("SLID", slid, "QXDM", "421127", "AREA", "hghm"));
            // The upload answers with the names of the files sent, here only sfzm.jpg.
            assertEquals("[\"sfzm.jpg\"]", upload.getString("data"), upload.toJSONString());

            // a number the other system never gave: refused, and the declaration's state stays
            assertEquals(0, send(unissued).getIntValue("code"));
            assertNull(OtherRegistrationSystem.declaration(unissued));
            // For the refused number, nothing is received and PRO_STATE stays "2".
            assertEquals("2", state(unissued).get("PRO_STATE"));
            JSONObject outside = AppFixture.api("app.interface.uploadFjToBdcBySlid", Map.of("SLID", "../x", "QXDM", "421127", "AREA", "hghm"));
            // A receipt number with path segments is refused, and the number is echoed in the
            // message.
            assertEquals("受理号无效：../x", outside.getString("msg"));
        } finally {
            // Runs even when an assertion fails, removing both folders and any .zip made beside
            // them.
            for (String s : List.of(slid, unissued)) {
                FileUtils.deleteQuietly(new File(AFFIX + s));
                FileUtils.deleteQuietly(new File(AFFIX + s + ".zip"));
            }
        }
    }

    /** AppServiceTest's declaration on the Huangmei house HM001 */
    private static Map<String, Object> declaration(String slid) {
        Map<String, Object> d = new HashMap<>();
        // Every value is turned into a string with the area code replaced, so the returned map
        // holds only strings.
        AppServiceTest.declaration(slid, "ZYDJ", "200").forEach((k, v) -> d.put(k, String.valueOf(v).replace("421102", "421127")));
        return d;
    }

    private static JSONObject send(String slid) throws Exception {
        return AppFixture.api("apply.hsapp.sendInfoToBdc", Map.of("slid", slid, "lclx", "ZYDJ", "djlx", "200",
                "lcmc", "转移登记", "bdclx", "fw", "xzqdm", "421127"));
    }

    private static Map<String, Object> state(String slid) {
        // Joins the process row with the declaration record for one receipt number; queryForMap
        // throws unless exactly one row comes back.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class)).queryForMap(
                "SELECT P.PRO_STATE, R.APPLR_ZT FROM QYSB_PROCESS P JOIN QYSB_REC R ON R.SLID = P.SLID WHERE P.SLID = ?", slid);
    }
}
