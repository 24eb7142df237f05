/*
 * Covers the registration-application APIs over /api and the same operations over SOAP. The
 * registration system and the tax system behind them are reached through RegistrationSystem and
 * TaxSystem. Most tests first store a declaration built by AppServiceTest.declaration under their
 * own fixed SLID, or create one through fillForm, and then chain the later steps on that SLID. The
 * steps are settings, attachments, confirmation, push, taxes, fees and mailing. Each test works on
 * a different SLID, so tests do not depend on each other's order. The database, the application
 * and the received pushes are still shared by all of them.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.service.HSAPP_Service;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbMyshenqing;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbPayStatus;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbPostmail;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.util.SpringBeanFactory;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.bdc.RegistrationSystem;
import standin.tax.TaxSystem;

/** ReservApi (registration applications) and HSAPP_Service over /api and SOAP, with the registration and tax stand-ins. */
class ReservApiTest {

    /**
     * The seller and buyer ID numbers come from AppServiceTest, so they match the applicants
     * inside the declarations that AppServiceTest.declaration builds.
     */
    private static final String SELLER_ID = AppServiceTest.SELLER_ID;
    private static final String BUYER_ID = AppServiceTest.BUYER_ID;

    @BeforeAll
    static void start() throws Exception {
        // The returned address is discarded. The call runs once before any test.
        AppFixture.baseUrl();
    }

    @Test
    void settingsTypesAndAreas() throws Exception {
        assertTrue(AppFixture.api("apply.setting.get", Map.of()).getJSONObject("data").getString("INFOS").startsWith("网上预申报须知"));
        // The types offered depend on the area code: 421102 gets two registration types, while the
        // parent area 421100 gets only 300.
        JSONObject types = AppFixture.api("apply.type.get", Map.of("areacode", "421102")).getJSONObject("data");
        assertEquals(List.of("fw"), codes(types.getJSONArray("bdclxList"), "BDCLX"));
        assertEquals(List.of("200", "300"), codes(types.getJSONArray("bdcdjlxList"), "DJLXBM"));
        assertEquals(List.of("300"), codes(AppFixture.api("apply.type.get", Map.of("areacode", "421100"))
                .getJSONObject("data").getJSONArray("bdcdjlxList"), "DJLXBM"));
        assertEquals(List.of("421100", "421102"), codes(AppFixture.api("apply.area.get", Map.of())
                .getJSONObject("data").getJSONArray("rows"), "BH"));
        assertEquals("买卖", AppFixture.api("apply.hsapp.getAppDjlx", Map.of()).getJSONArray("data").getJSONObject(0).getString("CQLYMC"));
        // Form fields for business type 200 come back in configured order.
        assertEquals(List.of("QDJG", "DJYY"), codes(AppFixture.api("apply.formconfig.get", Map.of("ywlb", "200"))
                .getJSONObject("data").getJSONArray("rows"), "ZDMC"));
    }

    @Test
    void savedBusinessComesBackAndBrokenBusinessIsRefused() throws Exception {
        // The server hands out the SLID, and it starts with HSAP.
        String slid = AppFixture.api("apply.hsapp.getNewSlid", Map.of()).getString("data");
        assertTrue(slid.startsWith("HSAP"), slid);
        assertEquals(200, save(slid).getIntValue("code"));

        // getInfo answers the three stored parts: the house, the record and the applicants, with
        // the seller first and then the buyer.
        JSONObject info = AppFixture.api("apply.hsapp.getInfo", Map.of("SLID", slid)).getJSONObject("data");
        assertEquals("F001", info.getJSONObject("qysb_h_dj").getString("FWID"));
        assertEquals("200", info.getJSONObject("qysb_rec").getString("DJLX"));
        assertEquals(List.of(SELLER_ID, BUYER_ID), codes(info.getJSONArray("qysb_qlrlb"), "ZJHM"));

        // The same kind of declaration under another SLID, with its house part cut off as invalid
        // JSON.
        Map<String, Object> broken = AppServiceTest.declaration("HSAP209901010002", "ZYDJ", "200");
        broken.put("GetDataListQysbHdj", "{\"SLID\":");
        JSONObject refused = AppFixture.api("apply.hsapp.saveYwInfo", broken);
        // The refusal answers code 0, and nothing is left under that SLID, so getInfo also answers
        // code 0.
        assertEquals(0, refused.getIntValue("code"), refused.toJSONString());
        assertEquals(0, AppFixture.api("apply.hsapp.getInfo", Map.of("SLID", "HSAP209901010002")).getIntValue("code"));
    }

    @Test
    void houseCheckByOwnerAndCertificate() throws Exception {
        // Owner name, ID number and certificate number together must match exactly one house,
        // F002.
        JSONArray houses = AppFixture.api("apply.hsapp.getHouseCheckList", Map.of("yhmc", "张三", "zjhm", SELLER_ID,
                "bdcqzh", "鄂(2021)黄冈市不动产权第0000102号")).getJSONArray("data");
        assertEquals(List.of("F002"), codes(houses, "DYID"));
        JSONObject refused = AppFixture.api("apply.hsapp.getHouseCheckList", Map.of("zjhm", SELLER_ID));
        // A missing yhmc is refused with a message that names the field.
        assertEquals("字段【yhmc】不可为空!", refused.getString("msg"));
    }

    @Test
    void attachmentsGetTheCatalogueFoldersOnce() throws Exception {
        String slid = "HSAP209901010003";
        // The declaration must exist before its catalogue folders can be attached to it.
        save(slid);
        // The first call creates one folder per catalogue entry of type 200 and returns them.
        JSONArray dirs = AppFixture.api("apply.hsapp.getOrsaveAffixDir", Map.of("SLID", slid, "DJLX", "200")).getJSONArray("data");
        assertEquals(List.of("身份证明", "房屋买卖合同", "完税证明"), codes(dirs, "MLMC"));
        // A second call must return the same AX_OWNER values, so the folders are created only
        // once.
        assertEquals(codes(dirs, "AX_OWNER"), codes(AppFixture.api("apply.hsapp.getOrsaveAffixDir",
                Map.of("SLID", slid, "DJLX", "200")).getJSONArray("data"), "AX_OWNER"));

        String owner = dirs.getJSONObject(0).getString("AX_OWNER");
        // The picture goes into the first folder and is named as its first page.
        JSONObject uploaded = upload("apply.hsapp.uploadAffix", Map.of("SLID", slid, "AX_OWNER", owner));
        assertEquals("第1页", uploaded.getJSONArray("data").getJSONObject(0).getString("AX_NAME"), uploaded.toJSONString());
        // Only the folder that holds a file is listed among the materials.
        assertEquals(List.of(owner), codes(AppFixture.api("apply.matinfo.get", Map.of("code", slid))
                .getJSONObject("data").getJSONArray("rows"), "AX_OWNER"));
    }

    @Test
    void materialFoldersOfOwnAndUploads() throws Exception {
        String slid = "HSAP209901010004";
        save(slid);
        // Catalogue folders for business type 200, in order.
        assertEquals(List.of("sfzm", "htxx", "wszm"), codes(AppFixture.api("apply.affixdir.get", Map.of("YWLB", "200"))
                .getJSONObject("data").getJSONArray("rows"), "CLLX"));
        // Creates an own folder with a chosen ID, OWN1, for this SLID.
        JSONObject created = AppFixture.api("apply.affixdir.post", Map.of("ac_id", "OWN1", "code", slid, "clmc", "户口簿", "cllx", "hkb"));
        assertEquals(1, created.getJSONObject("data").getJSONObject("data").getIntValue("cnt"), created.toJSONString());
        // The rename's answer is not checked. The next listing shows only the own folder, under
        // its new name.
        AppFixture.api("apply.affixdir.put", Map.of("ac_id", "OWN1", "clmc", "户口本"));
        assertEquals(List.of("户口本"), codes(AppFixture.api("apply.matdir.get", Map.of("code", slid))
                .getJSONObject("data").getJSONArray("rows"), "MLMC"));

        // The upload answer nests its code one data level deeper than the other APIs.
        assertEquals(200, upload("material.upload.post", Map.of("SLID", slid, "AX_OWNER", "OWN1"))
                .getJSONObject("data").getJSONObject("data").getIntValue("code"));
        assertEquals(1, AppFixture.api("apply.matinfo.get", Map.of("code", slid)).getJSONObject("data").getJSONArray("rows").size());
    }

    @Test
    void applicationIsFilledSubmittedOnceAndMailed() throws Exception {
        // The form creates a new application, and its SLID is returned.
        String slid = fillForm();
        assertEquals("1", AppFixture.api("apply.completed.get", Map.of("code", slid)).getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0).getString("PRO_STATE"));
        // The first completion answers 200. A second one for the same SLID answers 400, so an
        // application is submitted only once.
        assertEquals("200", AppFixture.api("apply.complete.put", Map.of("code", slid)).getJSONObject("data").getString("code"));
        assertEquals("400", AppFixture.api("apply.complete.put", Map.of("code", slid)).getJSONObject("data").getString("code"));
        // Registration type 200 with cause code 42 maps to process type ZYDJ.
        assertEquals("ZYDJ", AppFixture.api("apply.cirstatus.get", Map.of("djlxcode", "200", "cqly", "42"))
                .getJSONObject("data").getString("LCLX"));

        // post takes lower-case keys and put takes upper-case ones. The detail afterwards shows
        // the address from put.
        AppFixture.api("apply.mailling.post", Map.of("djh", slid, "sjr", "李四", "sjdz", "黄州区西湖路8号", "lxdh", "13800000002"));
        AppFixture.api("apply.mailling.put", Map.of("DJH", slid, "SJR", "李四", "SJDZ", "黄州区赤壁大道1号", "LXDH", "13800000002"));
        assertEquals("黄州区赤壁大道1号", AppFixture.api("apply.hsapp.getPostmailDetail", Map.of("SLID", slid))
                .getJSONObject("data").getString("SJDZ"));
        // A mailing for an unknown application number is refused with 400.
        assertEquals("400", AppFixture.api("apply.mailling.post", Map.of("djh", "NOSUCH", "sjr", "李四"))
                .getJSONObject("data").getString("code"));
    }

    @Test
    void houseTradeContractIsKeptPerApplication() throws Exception {
        String slid = fillForm();
        // The price goes as a number and is read back as the string 1000000.
        AppFixture.api("housetrade.filing.post", Map.of("SLID", slid, "HTBH", "HT2024001", "QDJG", 1000000, "ZL", "黄州区东门路1号1栋101室"));
        JSONObject contract = AppFixture.api("housetrade.filing.get", Map.of("slid", slid)).getJSONObject("data");
        assertEquals("HT2024001", contract.getString("HTBH"));
        assertEquals("1000000", contract.getString("QDJG"));
        assertEquals("400", AppFixture.api("housetrade.filing.post", Map.of("SLID", "NOSUCH")).getJSONObject("data").getString("code"));
    }

    @Test
    void housesAndTheirOwnersJoinTheApplication() throws Exception {
        String slid = fillForm();
        // Links house F001 to the application.
        assertEquals("200", AppFixture.api("hourse.association.post", Map.of("slid", slid, "djlx", "200", "fwids", "F001"))
                .getJSONObject("data").getString("code"));
        // Adds the owners of the linked house as applicants and returns them.
        JSONObject owners = AppFixture.api("hourse.rtholder.post", Map.of("slid", slid, "djlx", "200", "fwids", "F001"));
        assertEquals("张三", owners.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("QLRMC"));
        Map<String, Object> applicants = new HashMap<>();
        // Collects BZ to ID number. The buyer from the form is BZ 0, and the seller added from the
        // house is BZ 1.
        db().queryForList("SELECT BZ, ZJHM FROM QYSB_QLRLB WHERE SLID = ? ORDER BY BZ", slid)
                .forEach(r -> applicants.put((String) r.get("BZ"), r.get("ZJHM")));
        assertEquals(Map.of("0", BUYER_ID, "1", SELLER_ID), applicants);
        assertEquals("F001", db().queryForObject("SELECT FWID FROM QYSB_H_DJ WHERE SLID = ?", String.class, slid));
        // An unknown house ID answers 400.
        assertEquals("400", AppFixture.api("hourse.rtholder.post", Map.of("slid", slid, "djlx", "200", "fwids", "F999"))
                .getJSONObject("data").getString("code"));
    }

    @Test
    void autoSendWaitsForEveryApplicantToConfirm() throws Exception {
        String slid = "HSAP209901010005";
        save(slid);
        // The same push request is sent twice, first before and then after the confirmations.
        Map<String, Object> send = Map.of("slid", slid, "djlx", "200", "userid", "u1");
        // Without any applicant's confirmation the push is refused.
        JSONObject refused = AppFixture.api("hourse.autosend.post", send);
        assertEquals("推送到不动产失败", refused.getString("msg"), refused.toJSONString());

        // Each applicant confirms with their own ID number and BZ, with YZZT 1.
        for (String[] applicant : new String[][] {{SELLER_ID, "1"}, {BUYER_ID, "0"}}) {
            AppFixture.api("apply.hsapp.saveJyhtxxQr", Map.of("SLID", slid, "ZJHM", applicant[0], "BZ", applicant[1], "YZZT", "1"));
        }
        assertEquals(2, AppFixture.api("apply.hsapp.getListJyhtxxQr", Map.of("SLID", slid)).getJSONArray("data").size());
        // Only after both confirmations does the push succeed.
        JSONObject sent = AppFixture.api("hourse.autosend.post", send);
        assertEquals("推送到不动产成功", sent.getString("msg"), sent.toJSONString());
        // The registration system records each push it receives, and this SLID must be among them.
        assertTrue(RegistrationSystem.received().stream().anyMatch(d -> slid.equals(d.get("slid"))));
        assertEquals("1", AppFixture.api("hourse.hsapp.getFtask", Map.of("slid", slid)).getString("data"));

        // My applications for the buyer must include this SLID with a number starting with BDC
        // from the registration side. orElseThrow fails if the row is absent.
        JSONObject mine = AppFixture.api("apply.hsapp.getMyshenqing", Map.of("ZJHM", BUYER_ID));
        JSONObject row = mine.getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(r -> slid.equals(r.getString("SLID"))).findFirst().orElseThrow();
        assertTrue(row.getString("BDCSLID").startsWith("BDC"), row.toJSONString());
        assertTrue(codes(AppFixture.api("apply.myApply.get", Map.of("ZJHM", BUYER_ID)).getJSONObject("data")
                .getJSONArray("rows"), "SLID").contains(slid));

        // The print state starts at 0. Saving the certificate-collection state FSZT 1 turns it to
        // 1.
        assertEquals("0", AppFixture.api("apply.hsapp.getDjxtPrintZt", Map.of("SLID", slid, "ZJHM", BUYER_ID))
                .getJSONObject("data").getString("DYZT"));
        AppFixture.api("apply.hsapp.saveZzlqzt", Map.of("SLID", slid, "FSZT", "1"));
        assertEquals("1", AppFixture.api("apply.hsapp.getDjxtPrintZt", Map.of("SLID", slid, "ZJHM", BUYER_ID))
                .getJSONObject("data").getString("DYZT"));
    }

    @Test
    void registrationIsOncePerIdNumber() throws Exception {
        // The same user data is registered twice.
        Map<String, Object> user = Map.of("xm", "王五", "zjhm", "420000199303030033", "sjh", "13800000003", "password", "secret");
        // The first registration answers 200, and its data is the new ZTID of the stored YSB_USER
        // row.
        JSONObject first = AppFixture.api("apply.register.post", user).getJSONObject("data");
        assertEquals("200", first.getString("code"));
        assertEquals("王五", db().queryForObject("SELECT XM FROM YSB_USER WHERE ZTID = ?", String.class, first.getString("data")));
        // The second registration with the same ID number is refused with its own message.
        assertEquals("该证件号码已注册", AppFixture.api("apply.register.post", user).getJSONObject("data").getString("msg"));
    }

    @Test
    void taxesFollowTheDeclarationUntilPaid() throws Exception {
        String slid = "HSAP209901010006";
        save(slid);
        // sbxx is a JSON array string with one buyer entry. It must be stored before the
        // transaction is created.
        AppFixture.api("apply.hsapp.putJMSSBXX", Map.of("sbxx", JSON.toJSONString(List.of(
                Map.of("SLID", slid, "OID", "1", "NAME", "李四", "IDCARD", BUYER_ID, "BS", "0", "ZFTSLX", "1")))));
        // jyuuid identifies the tax transaction, and all later tax calls are keyed by it.
        String jyuuid = AppFixture.api("apply.hsapp.getCLFXXCJ", Map.of("slid", slid)).getJSONObject("data").getString("jyuuid");

        JSONArray taxes = AppFixture.api("apply.hsapp.getSKXX", Map.of("slid", slid)).getJSONArray("data");
        JSONObject deed = taxes.getJSONObject(0);
        // the assessed value 1084500 is above the price 1000000; a first home pays 1%
        assertEquals(List.of("契税", "10845.00"), List.of(deed.getString("ZSXMMC"), deed.getString("SE")));
        // The declared total for the transaction, asserted as the exact string shown.
        assertEquals("11929.50", AppFixture.api("apply.hsapp.getSBXXBC", Map.of("jyuuid", jyuuid)).getJSONObject("data").getString("ynse"));
        // Its answer is not checked. The call runs before getBdSYS reads the taxpayers.
        AppFixture.api("apply.hsapp.getSYS", Map.of("jyuuid", jyuuid));
        // Taxpayer IDs come back with the buyer first and then the seller.
        assertEquals(List.of(BUYER_ID, SELLER_ID), codes(AppFixture.api("apply.hsapp.getBdSYS", Map.of("jyuuid", jyuuid))
                .getJSONArray("data"), "NSRSBH"));

        // Before payment the admin check answers that tax is unpaid.
        assertEquals("未完税", AppFixture.api("apply.hsapp.doCheckWsByAdmin", Map.of("slid", slid)).getString("msg"));
        // Marks the transaction as paid on the tax side.
        TaxSystem.pay(jyuuid);
        assertEquals("1", AppFixture.api("apply.hsapp.checkIsWs", Map.of("SLID", slid)).getJSONObject("data").getString("SFWS"));
        // Once paid, voiding is refused, and the tax system's message is passed through.
        assertEquals("税务系统：已完税的交易不能作废", AppFixture.api("apply.hsapp.getFCJYZF", Map.of("jyuuid", jyuuid)).getString("msg"));
        // Both an unknown certificate and a missing BDCQZH answer code 0.
        assertEquals(0, AppFixture.api("apply.hsapp.getYPG", Map.of("BDCQZH", "无此证")).getIntValue("code"));
        assertEquals(0, AppFixture.api("apply.hsapp.getYPG", Map.of()).getIntValue("code"));
    }

    @Test
    void feeBillIsPaidOnceThePaymentIsStored() throws Exception {
        String slid = "HSAP209901010008";
        save(slid);
        // sfInfo is a JSON string holding the fee record and two fee lines.
        JSONObject bill = AppFixture.api("apply.hsapp.prePayment", Map.of("sfInfo", JSON.toJSONString(Map.of(
                "qysb_fwch_rec", Map.of("SLID", slid, "SQR", "李四"), "qysb_fwch_sfmx", List.of(
                        Map.of("JFXMMC", "登记费", "YSJE", "80"), Map.of("JFXMMC", "工本费", "YSJE", "10.5")))))).getJSONObject("data");
        // The lines add up: 80 + 10.5 = 90.5.
        assertEquals("90.5", bill.getString("SSZJE"));
        assertEquals("0", AppFixture.api("apply.hsapp.getPayStatus", Map.of("slid", slid)).getJSONObject("data").getString("PAY_STATUS"));
        // Stores a paid result for order O1 directly, in place of a payment callback.
        db().update("INSERT INTO WX_PAY_RESULT (ORDER_ID, SLID, PAY_STATUS, TOTAL_FEE) VALUES ('O1', ?, 1, 90.5)", slid);
        // The state is now read by order number rather than by SLID and shows paid.
        assertEquals("1", AppFixture.api("apply.hsapp.getPayStatus", Map.of("billNo", "O1")).getJSONObject("data").getString("PAY_STATUS"));
    }

    @Test
    void unpaidDeclarationPastItsDeadlineIsVoidedAtStart() throws Exception {
        // Starts at 0 so that the loop runs at least once.
        String voided = "0";
        // Polls up to 50 times, 100 ms apart, about 5 s in all, until the seeded declaration reads
        // SFZF 1. The voiding is not awaited any other way, and the loop stops as soon as 1 is
        // read.
        for (int i = 0; i < 50 && !"1".equals(voided); i++) {
            Thread.sleep(100);
            // queryForObject throws if the row is missing, which fails the test at once.
            voided = db().queryForObject("SELECT SFZF FROM QYSB_REC WHERE SLID = 'YS202401010002'", String.class);
        }
        // If the row never turns to 1, the last value read is reported.
        assertEquals("1", voided);
    }

    @Test
    void soapAnswersTheHsappOperations() throws Exception {
        // Builds a CXF client proxy for the HSAPP_Service interface at the application's SOAP
        // address.
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(HSAPP_Service.class);
        factory.setAddress(AppFixture.baseUrl() + "/webservice/HSAPP_Service");
        HSAPP_Service service = (HSAPP_Service) factory.create();
        assertEquals("200", service.getAppDjlx().getData()[0].getDJLXBM());

        String slid = "HSAP209901010007";
        // Over SOAP the declaration goes as one JSON string, and the answer code is an int.
        assertEquals(200, service.saveYwInfo(JSON.toJSONString(AppServiceTest.declaration(slid, "ZYDJ", "200"))).getCode());
        ParameterAndResult.YwInfo info = service.getInfo(slid).getData();
        assertEquals("F001", info.getQysb_h_dj().getFWID());
        // An unknown SLID must not answer 200.
        assertNotEquals(200, service.getInfo("NOSUCH").getCode());
        // the fee bill's state, the mailing and my applications answer entities JAXB writes
        AppFixture.api("apply.hsapp.prePayment", Map.of("sfInfo", JSON.toJSONString(Map.of("qysb_fwch_rec", Map.of("SLID", slid),
                "qysb_fwch_sfmx", List.of(Map.of("JFXMMC", "登记费", "YSJE", "80")))))).getJSONObject("data");
        // getData is cast to the entity type of each operation. The arguments are HashMap copies
        // of the immutable Map.of.
        assertEquals("0", ((GetDataListQysbPayStatus) service.getPayStatus(new HashMap<>(Map.of("slid", slid))).getData()).getPAY_STATUS());
        // The mailing of the seeded application HS202401060001 carries its waybill number.
        assertEquals("EMS2024010601", ((GetDataListQysbPostmail) service.getPostmailDetail(new HashMap<>(Map.of("SLID",
                "HS202401060001"))).getData()).getYDBH());
        assertTrue(((GetDataListQysbMyshenqing[]) service.getMyshenqing(new HashMap<>(Map.of("ZJHM", BUYER_ID))).getData()).length > 0);
    }

    private static JSONObject save(String slid) throws Exception {
        // Stores a transfer declaration of type 200 under the given SLID and returns the whole
        // answer.
        return AppFixture.api("apply.hsapp.saveYwInfo", AppServiceTest.declaration(slid, "ZYDJ", "200"));
    }

    /** an application of buyer 李四 through the form; its number */
    private static String fillForm() throws Exception {
        // Record, request, source and one applicant (the buyer, BZ 0). The new SLID is nested in
        // data.data.
        return AppFixture.api("apply.data.post", Map.of("recObj", Map.of("DJLX", "200", "LCMC", "转移登记", "QXDM", "421102"),
                "reqObj", Map.of("QDJG", "1000000", "DJYY", "买卖", "QLR", "李四"), "sjly", "1",
                "qlrList", List.of(Map.of("QLRMC", "李四", "ZJHM", BUYER_ID, "ZJZL", "1", "BZ", "0", "QLRLX", "1"))))
                .getJSONObject("data").getString("data");
    }

    private static List<String> codes(JSONArray rows, String key) {
        // Picks one column from each row in row order, with null where a row lacks the key.
        return rows.stream().map(r -> ((JSONObject) r).getString(key)).toList();
    }

    /** multipart call of an upload API: the business data and one PNG file part */
    private static JSONObject upload(String name, Map<String, String> data) throws Exception {
        // A fixed boundary is used. The data here never contains it.
        String boundary = "----reservapitest";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The API name and the data as a JSON string, each sent as its own form part.
        for (String[] field : new String[][] {{"name", name}, {"data", JSON.toJSONString(data)}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file goes in the part named files, which both upload APIs here read.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"sfz.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        // Four bytes are the whole file content, so the stored file is not empty.
        body.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The closing boundary is preceded by CRLF, which ends the file part.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(AppFixture.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + "/api"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).body());
    }

    private static JdbcTemplate db() {
        // Looks the DataSource up by type and builds a new JdbcTemplate over it on each call.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
