/*
 * Drives the APP_Service jobs end to end. Most tests post a job name and parameters to /api
 * through AppFixture.api and read the fastjson answer, while soap() builds a CXF JAX-WS client for
 * /webservice/APP_Service. declaration() builds one complete declaration of house F001 with a
 * seller and a buyer. Tests that save it use their own SLID, so their rows don't collide. Sending
 * is checked twice: through the documents RegistrationSystem.received() holds, and through
 * QYSB_PROCESS and QYSB_REC rows read with a JdbcTemplate over the application's DataSource.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.util.SpringBeanFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.bdc.RegistrationSystem;

/** APP_Service jobs over /api and /webservice/APP_Service, against the registration-system stand-in. */
class AppServiceTest {

    /**
     * Identity numbers shared by declaration() and the assertions. SELLER_ID's house check lists
     * F001 and F002, and BUYER_ID's lists F003.
     */
    static final String SELLER_ID = "420000199001010011";
    static final String BUYER_ID = "420000198502020022";

    @BeforeAll
    static void start() throws Exception {
        // Called only for its effect before any test sends a request; the returned URL is
        // discarded here.
        AppFixture.baseUrl();
    }

    @Test
    void areaTreeNestsAreasUnderTheirParent() throws Exception {
        // Only the first root and its first child are checked: the root's value code and the
        // child's display text.
        JSONObject root = AppFixture.api("app.interface.getAreaTree", Map.of()).getJSONArray("data").getJSONObject(0);
        assertEquals("421100", root.getString("value"));
        assertEquals("黄州区", root.getJSONArray("children").getJSONObject(0).getString("text"));
    }

    @Test
    void houseCheckListsTheOwnersHousesOrNone() throws Exception {
        JSONArray houses = houseCheck("张三", SELLER_ID, "ZYDJ").getJSONArray("data");
        // Checks the order of the owner's houses as well as their ids, since the list is compared
        // with List.of.
        assertEquals(List.of("F001", "F002"), houses.stream().map(h -> ((JSONObject) h).getString("DYID")).toList());
        assertEquals("1", houses.getJSONObject(0).getString("DY"));

        // An identity with no houses is still a success: a message saying so and an empty data
        // array, not an error code.
        JSONObject none = houseCheck("赵六", "420000200001010033", "ZYDJ");
        assertEquals("数据获取成功！无房屋信息", none.getString("msg"));
        assertEquals(0, none.getJSONArray("data").size());
    }

    /**
     * Each row gives the SLID to save under, the flow type, the registration type code, and the
     * type name expected back in qysb_req. The two flows map 200 and 300 to different names.
     */
    @ParameterizedTest
    @CsvSource({"YS209901010001, ZYDJ, 200, 转移登记", "YS209901010002, TDJFWQSZSBHZDJ, 300, 变更登记"})
    void savedDeclarationComesBackByFlow(String slid, String lclx, String djlx, String djlxmc) throws Exception {
        JSONObject saved = AppFixture.api("apply.hsapp.saveInfoToLocationByFlow", declaration(slid, lclx, djlx));
        assertEquals(slid, saved.getString("data"), saved.toJSONString());

        // Reading back under the saved flow type returns the house form. Reading under XJSPFZYDJQR
        // returns the declaration form with RECXX and QLRXX, whose CNR joins both applicants'
        // names with 、 and whose second QLRXX entry is the buyer.
        JSONObject house = getInfo(slid, lclx, djlx).getJSONObject("data");
        assertEquals("F001", house.getJSONObject("qysb_h_dj").getString("FWID"));
        assertEquals(djlxmc, house.getJSONObject("qysb_req").getString("DJLX"));
        assertEquals("张三", house.getJSONArray("qysb_qlr").getJSONObject(0).getString("QLRMC"));

        JSONObject declaration = getInfo(slid, "XJSPFZYDJQR", djlx).getJSONObject("data");
        assertEquals(djlx, declaration.getJSONObject("RECXX").getString("DJLX"));
        assertEquals("张三、李四", declaration.getJSONObject("RECXX").getString("CNR"));
        assertEquals(BUYER_ID, declaration.getJSONArray("QLRXX").getJSONObject(1).getString("ZJHM"));
    }

    @ParameterizedTest
    @CsvSource({"ZBWDJ", "TDJFWQSZSBHZDJ"})
    void declarationWithoutRightHoldersIsRefused(String lclx) throws Exception {
        // The declaration is complete except for an empty applicant array, which the save refuses
        // with the field's validation message before anything is stored.
        Map<String, Object> declaration = declaration("YS209901010009", lclx, "300");
        declaration.put("GetDataListQysbQlrlbList", "[]");
        JSONObject refused = AppFixture.api("apply.hsapp.saveInfoToLocationByFlow", declaration);
        assertEquals("qysb_qlrlb : 不能为空", refused.getString("msg"), refused.toJSONString());
    }

    @Test
    void sendDeliversTheDeclarationToTheRegistrationSystem() throws Exception {
        String slid = "YS209901010003";
        // Saved first because the send job works from the stored declaration of that SLID.
        AppFixture.api("apply.hsapp.saveInfoToLocationByFlow", declaration(slid, "ZYDJ", "200"));
        JSONObject sent = AppFixture.api("apply.hsapp.sendInfoToBdc", Map.of("slid", slid, "lclx", "ZYDJ",
                "djlx", "200", "lcmc", "转移登记", "bdclx", "fw", "xzqdm", "421102"));
        assertEquals(200, sent.getIntValue("code"), sent.toJSONString());

        // orElseThrow fails the test when nothing with this SLID arrived.
        Map<String, Object> received = RegistrationSystem.received().stream()
                .filter(d -> slid.equals(d.get("slid"))).findFirst().orElseThrow();
        assertEquals("F001", received.get("fwids"));
        assertTrue(JSON.toJSONString(received.get("qlrData")).contains(BUYER_ID));
        // Map.of compares exact upper-case column names and string values. After a send the
        // process row is expected to hold PRO_STATE 4 and the bdcslid the registration system
        // returned, and the rec row APPLR_ZT 5.
        Map<String, Object> process = db().queryForMap(
                "SELECT P.PRO_STATE, P.BDCSLID, R.APPLR_ZT FROM QYSB_PROCESS P JOIN QYSB_REC R ON R.SLID = P.SLID"
                        + " WHERE P.SLID = ?", slid);
        assertEquals(Map.of("PRO_STATE", "4", "BDCSLID", received.get("bdcslid"), "APPLR_ZT", "5"), process);
    }

    @Test
    void certificatesOfAnIdNumber() throws Exception {
        JSONObject answer = AppFixture.api("app.interface.getCdzmByZjhm", Map.of("dzjhm", SELLER_ID, "xzqdm", "421102"));
        JSONArray certificates = answer.getJSONObject("data").getJSONArray("zrlist");
        assertEquals("鄂(2020)黄冈市不动产权第0000101号", certificates.getJSONObject(0).getString("bdcqzh"));
        assertEquals(2, certificates.size());

        // An identity number with no certificates answers with the no-data message.
        JSONObject none = AppFixture.api("app.interface.getCdzmByZjhm", Map.of("dzjhm", "1", "xzqdm", "421102"));
        assertEquals("查询成功，但是没有数据", none.getString("msg"));
    }

    @Test
    void flowTypeChoosesTheFlow() throws Exception {
        // a change flow looks the registration reason up by djlx alone, a transfer flow by "djlx,42"
        assertEquals("变更登记", getInfo("", "TDJFWQSZMBHZDJ", "300").getJSONObject("data")
                .getJSONObject("qysb_req").getString("DJLX"));
        // ZYDJ with djlx 300 finds no registration reason, so the answer is not code 200.
        assertNotEquals(200, getInfo("", "ZYDJ", "300").getIntValue("code"));
        assertNotEquals(200, houseCheck("张三", SELLER_ID, "NOSUCHFLOW").getIntValue("code"));

        // The same unknown flow type over SOAP arrives as a fault whose message the test checks,
        // while over /api it only gives a non-200 code.
        Map<String, Object> param = new HashMap<>(Map.of("yhmc", "张三", "zjhm", SELLER_ID, "lclx", "NOSUCHFLOW"));
        Exception fault = assertThrows(Exception.class, () -> soap().getHouseCheckListByFlow(param));
        assertEquals("未发现此流程类型", fault.getMessage());
    }

    @Test
    void areaPicksTheServiceBean() throws Exception {
        // AREA chooses the service bean. An unknown area's error names the bean it looked for,
        // with qq giving qqApp_ServiceImpl.
        JSONObject hs = AppFixture.api("app.interface.getDjlxAliasByDjlx", Map.of("djlx", "200", "AREA", "hs"));
        assertEquals("二手房过户", hs.getJSONArray("data").getJSONObject(0).getString("ALIAS"));
        JSONObject unknown = AppFixture.api("app.interface.getDjlxAliasByDjlx", Map.of("djlx", "200", "AREA", "qq"));
        assertTrue(unknown.getString("msg").contains("qqApp_ServiceImpl"), unknown.toJSONString());
    }

    @Test
    void soapAnswersTheFlowOperations() throws Exception {
        APP_Service service = soap();
        // SOAP answers are typed: the buyer's first house comes back as an object whose DYID is
        // F003.
        Map<String, Object> check = new HashMap<>(Map.of("yhmc", "李四", "zjhm", BUYER_ID, "lclx", "ZYDJ"));
        assertEquals("F003", service.getHouseCheckListByFlow(check).getData()[0].getDYID());

        String slid = "YS209901010004";
        assertEquals(slid, service.saveInfoToLocationByFlow(declaration(slid, "ZYDJ", "200")).getData());
        // Over SOAP fwids is a plain id, whereas getInfo sends a JSON array string.
        Map<String, Object> info = new HashMap<>(Map.of("slid", slid, "lclx", "ZYDJ", "djlx", "200", "fwids", "F001"));
        // Cast through Object to reach the HouseInfoResult returned for a ZYDJ flow.
        ParameterAndResult.HouseInfoResult house = (ParameterAndResult.HouseInfoResult) (Object)
                service.getInfoByFlow(info).getData();
        assertEquals("421102001001GB00001F00010001", house.getQysb_h_dj().getBDCDYH());
        assertEquals("420000199001010011", house.getQysb_req().getQLRZJBH());
        // Unlike the /api send, no bdclx or xzqdm is passed; only the 200 code and the arrival at
        // RegistrationSystem are checked.
        Map<String, Object> send = new HashMap<>(Map.of("slid", slid, "lclx", "ZYDJ", "djlx", "200", "lcmc", "转移登记"));
        assertEquals(200, service.sendInfotoBdcByFlow(send).getCode());
        assertTrue(RegistrationSystem.received().stream().anyMatch(d -> slid.equals(d.get("slid"))));
    }

    /**
     * Fixes lcmc and xzqdm so tests vary only the owner, identity number and flow type.
     */
    private static JSONObject houseCheck(String yhmc, String zjhm, String lclx) throws Exception {
        return AppFixture.api("apply.hsapp.getHouseCheckListByFlow",
                Map.of("yhmc", yhmc, "zjhm", zjhm, "lclx", lclx, "lcmc", "转移登记", "xzqdm", "421102"));
    }

    /**
     * fwids goes as a JSON array string holding F001.
     */
    private static JSONObject getInfo(String slid, String lclx, String djlx) throws Exception {
        return AppFixture.api("apply.hsapp.getInfoByFlow",
                Map.of("slid", slid, "lclx", lclx, "djlx", djlx, "fwids", "[\"F001\"]", "xzqdm", "421102"));
    }

    /** seller 张三 (obligor) and buyer 李四 (right holder) on house F001 */
    static Map<String, Object> declaration(String slid, String lclx, String djlx) {
        // Each part is a JSON string under the key the save job reads. getDataListQysbReqList
        // begins with a lower-case g unlike the other keys, and the job is called with it exactly
        // as written.
        Map<String, Object> d = new HashMap<>();
        d.put("lclx", lclx);
        d.put("GetDataListQysbHdj", JSON.toJSONString(Map.of("SLID", slid, "FWID", "F001",
                "BDCDYH", "421102001001GB00001F00010001", "HZL", "黄州区东门路1号1栋101室", "YSLH", "YSF001",
                "YBDCQZH", "鄂(2020)黄冈市不动产权第0000101号", "KSSYNX", "2010-01-01", "JSSYNX", "2080-01-01")));
        // QLRID is the SLID followed by 1 or 2, so each applicant-list row refers to the
        // right-holder row with the same id in the next list.
        d.put("GetDataListQysbQlrlbList", JSON.toJSONString(List.of(
                Map.of("SLID", slid, "SXH", "1", "QLRID", slid + "1", "QLRMC", "张三", "ZJZL", "1", "ZJHM", SELLER_ID, "BZ", "1"),
                Map.of("SLID", slid, "SXH", "2", "QLRID", slid + "2", "QLRMC", "李四", "ZJZL", "1", "ZJHM", BUYER_ID, "BZ", "0"))));
        d.put("GetDataListQysbQlrList", JSON.toJSONString(List.of(
                Map.of("QLRID", slid + "1", "QLRMC", "张三", "QLRLX", "1", "ZJZL", "1", "ZJHM", SELLER_ID, "DH", "13800000001", "GYFS", "0"),
                Map.of("QLRID", slid + "2", "QLRMC", "李四", "QLRLX", "1", "ZJZL", "1", "ZJHM", BUYER_ID, "DH", "13800000002", "GYFS", "0"))));
        d.put("GetDataListQysbRecList", JSON.toJSONString(Map.of("SLID", slid, "LCMC", "转移登记", "DJLX", djlx,
                "SYZDZHDM", "421102001001GB00001", "YWTZBS", "0", "YSLH", "YSF001", "AUTO_BZ", "0", "QXDM", "421102")));
        d.put("getDataListQysbReqList", JSON.toJSONString(Map.of("SLID", slid, "QXDM", "421102",
                "YBDCQZH", "鄂(2020)黄冈市不动产权第0000101号", "QDJG", "1000000", "SQFBCZ", "0", "DJYY", "买卖",
                "CQLY", "42", "MJXSSM", "1", "QLR", "李四", "QLR2", "张三")));
        d.put("GetDataListQysbHouseTableList", JSON.toJSONString(Map.of("SLID", slid, "ZL", "黄州区东门路1号1栋101室")));
        d.put("userInfo", JSON.toJSONString(Map.of("SLID", slid, "ZJHM", BUYER_ID, "XXNR", "申请已提交")));
        return d;
    }

    /**
     * Builds a new proxy on every call, against the same base URL as the /api requests.
     */
    static APP_Service soap() throws Exception {
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(APP_Service.class);
        factory.setAddress(AppFixture.baseUrl() + "/webservice/APP_Service");
        return (APP_Service) factory.create();
    }

    /**
     * Built over the application's DataSource from SpringBeanFactory, so queries see the rows the
     * services wrote.
     */
    private static JdbcTemplate db() {
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
