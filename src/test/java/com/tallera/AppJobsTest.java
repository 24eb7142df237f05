/*
 * Runs the app's jobs end to end through AppFixture.api, which sends an operation name and a
 * parameter map and returns JSON holding code, msg and data. Between two identical queries, tests
 * change outside state with EpayPlatform.paid or TaxSystem.paySw, so the same query is checked
 * before and after the change. Some tests read or write tables directly through db(), a
 * JdbcTemplate over the application's DataSource. The seeded declaration is shared by several
 * tests, and the payment and tax tests leave it paid and pushed for the rest of the run; tests
 * that void or pay by QR save their own declaration through declaration(slid).
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.util.SpringBeanFactory;

import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.ehbpay.EpayPlatform;
import standin.tax.TaxSystem;

/**
 * AppApi jobs of the 鄂汇办 app over /api: e-pay orders and QR-code payments, the bank's fund split, tax, marriage,
 * certificate pictures, electronic certificates and cancelling, against their stand-ins. YS202412010001 is the seeded
 * declaration of 李四 buying house F001 of 张三.
 */
class AppJobsTest {

    /**
     * Receipt number shared by the fee, tax, marriage and form tests; its paid and pushed states
     * stay changed once a test has set them.
     */
    static final String SEEDED = "YS202412010001";
    /**
     * Compared by assertPng with the first four decoded bytes of each returned picture.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    /**
     * Runs once before any test of the class.
     */
    @BeforeAll
    static void start() throws Exception {
        // Called only for its side effects; the address it returns is discarded here.
        AppFixture.baseUrl();
    }

    @Test
    void payOrderStaysUnpaidUntilThePlatformIsPaidThenTheBankSplitsIt() throws Exception {
        // CUST_INFO is a nested map, so the request carries an object inside the order. The same
        // map is sent again after payment to check that a repeat order is refused.
        Map<String, Object> order = Map.of("DJH", SEEDED, "DJLX", "200", "XZQDM", "421102",
                "CUST_INFO", Map.of("CUST_NO", "lisi", "CUST_NAME", "李四", "CERT_NO", "420000198502020022", "PHONE_NO", "13800000002"));
        JSONObject created = AppFixture.api("app.interface.createPayOrder", order);
        String ordNo = created.getJSONObject("data").getString("ORD_NO");
        // The payment link must end with the order number returned in the same answer, which ties
        // the link to this order.
        assertTrue(created.getJSONObject("data").getString("PAY_URL").endsWith(ordNo), created.toJSONString());
        JSONObject fees = AppFixture.api("app.interface.getPayMentData", Map.of("ID", SEEDED, "DJLX", "200")).getJSONObject("data");
        // Expects two fee lines totalling 90.0. sftotal is read as a string, so the total's
        // formatting is part of the check.
        assertEquals(List.of(2, "90.0"), List.of(fees.getJSONArray("jfmx").size(), fees.getString("sftotal")));

        JSONObject unpaid = AppFixture.api("app.interface.getPayResult", Map.of("DJH", SEEDED));
        // Unpaid answers code 0 with data "1"; after EpayPlatform.paid the same call answers 200
        // with "2", so the code and the flag change together.
        assertEquals(List.of(0, "1"), List.of(unpaid.getIntValue("code"), unpaid.getString("data")));
        // The split is refused while unpaid; the same call below succeeds only after the platform
        // is paid.
        assertEquals("未缴费，不可清分", AppFixture.api("app.interface.sendInfoToBank", Map.of("SLID", SEEDED)).getString("msg"));

        // The notice this returns is ignored, so the paid state read next comes without
        // ewmPayCallback being called.
        EpayPlatform.paid(ordNo);
        JSONObject paid = AppFixture.api("app.interface.getPayResult", Map.of("DJH", SEEDED));
        assertEquals(List.of(200, "2"), List.of(paid.getIntValue("code"), paid.getString("data")));
        // Once paid, sending the same order again gets a message instead of a new order.
        assertEquals("已支付！", AppFixture.api("app.interface.createPayOrder", order).getString("msg"));
        // Paid declarations cannot be voided; voiding is tried on an unpaid declaration in
        // cancelVoidsTheTaxTransactionAndTheDeclaration.
        assertEquals("已缴费，不可作废", AppFixture.api("app.interface.flowCancel", Map.of("ID", SEEDED)).getString("msg"));

        JSONObject split = AppFixture.api("app.interface.sendInfoToBank", Map.of("SLID", SEEDED));
        // Two split entries are expected, the same count as the fee lines read above.
        assertEquals(2, split.getJSONObject("data").getJSONArray("list").size(), split.toJSONString());
        // A second split request gets an already-split message instead of a second split.
        assertTrue(AppFixture.api("app.interface.sendInfoToBank", Map.of("SLID", SEEDED)).getString("msg").contains("已清分"));
    }

    @Test
    void payResultOfAnUnknownDeclarationIsRefused() throws Exception {
        // With no DJH, no order number is found, and the answer is code 0 with that message.
        JSONObject answer = AppFixture.api("app.interface.getPayResult", Map.of());
        assertEquals(List.of(0, "未查询到当前业务的订单号"), List.of(answer.getIntValue("code"), answer.getString("msg")));
    }

    @Test
    void qrCodesSplitBuyerAndSellerAndTheSignedCallbackPaysThem() throws Exception {
        // A fresh declaration, so the QR payments leave the seeded declaration's order untouched.
        String slid = declaration("YS209912010001");
        // Tax lines of the declaration. Each carries MMFBZ, which is used below to total the
        // seller's share and compare it with the seller's order.
        JSONArray taxes = AppFixture.api("app.interface.getJsMx", Map.of("ID", slid)).getJSONArray("data");
        assertEquals("契税", taxes.getJSONObject(0).getString("ZSXMMC"));
        assertEquals(200, AppFixture.api("app.interface.getSWCX", Map.of("ID", slid)).getIntValue("code"));

        // Two QR orders come back; the checks below rely on their order.
        JSONArray orders = AppFixture.api("app.interface.getJfEwm", Map.of("slid", slid, "jffs", "1")).getJSONArray("data");
        // The order list must run MMFBZ 1 then 2, because index 0 is taken as the buyer's trade
        // and index 1 as the seller's.
        assertEquals(List.of("1", "2"), orders.stream().map(o -> ((JSONObject) o).getString("MMFBZ")).toList());
        // the seller's order carries the seller's taxes (MMFBZ 0) only, the buyer's the deed tax
        assertEquals(taxes.stream().map(t -> (JSONObject) t).filter(t -> "0".equals(t.getString("MMFBZ")))
                .mapToDouble(t -> t.getDoubleValue("SE")).sum(), orders.getJSONObject(1).getDoubleValue("JE"), 0.01);
        String buyer = orders.getJSONObject(0).getString("TRADE_NO");
        String seller = orders.getJSONObject(1).getString("TRADE_NO");
        // Before any payment, the buyer's trade reports the platform's waiting status.
        assertEquals("WAIT_BUYER_PAY", AppFixture.api("app.interface.queryEwmPayStatus", Map.of("TRADE_NO", buyer)).getString("data"));

        // paid returns the signed notice for the buyer's trade, and the test posts it itself: once
        // altered and once as it is.
        Map<String, Object> notice = EpayPlatform.paid(buyer);
        Map<String, Object> forged = new java.util.HashMap<>(notice);
        // Putting the seller's trade number into biz_content leaves the signature unchanged, so
        // signature checking must reject the notice.
        forged.put("biz_content", ((String) notice.get("biz_content")).replace(buyer, seller));
        assertEquals("验签失败", AppFixture.api("app.interface.ewmPayCallback", forged).getString("msg"));
        // The unaltered notice is accepted and answered with success.
        assertEquals("success", AppFixture.api("app.interface.ewmPayCallback", notice).getString("data"));
        // With only the buyer's half paid, the flow still reports payed false.
        assertEquals(false, AppFixture.api("app.interface.queryCurrFlowStatus", Map.of("id", slid)).getJSONObject("data").getBoolean("payed"));

        // No callback is posted for the seller, yet the status query and payed both show the
        // payment. Both trades must be paid before payed turns true.
        EpayPlatform.paid(seller);
        assertEquals("TRADE_SUCCESS", AppFixture.api("app.interface.queryEwmPayStatus", Map.of("TRADE_NO", seller)).getString("data"));
        assertEquals(true, AppFixture.api("app.interface.queryCurrFlowStatus", Map.of("id", slid)).getJSONObject("data").getBoolean("payed"));
    }

    @Test
    void taxMiddleDatabaseTakesThePushAndGivesTheTicketOncePaid() throws Exception {
        // The first push of the seeded declaration to the tax middle database succeeds; the next
        // line checks that a second push is refused.
        JSONObject pushed = AppFixture.api("apply.interface.sendDataToSW", Map.of("SLID", SEEDED));
        assertEquals("推送成功！", pushed.getString("msg"), pushed.toJSONString());
        assertEquals("已推送过！", AppFixture.api("apply.interface.sendDataToSW", Map.of("SLID", SEEDED)).getString("msg"));
        // Its answer is not checked. The count below looks for the ticket under this declaration's
        // folder named 税票.
        AppFixture.api("app.interface.createDefaultAffix", Map.of("SLID", SEEDED, "REC_ID", SEEDED));

        JSONObject unpaid = AppFixture.api("app.interface.getSwJfbsBySlid", Map.of("SLID", SEEDED));
        // jsbs is "0" while the tax is unpaid.
        assertEquals("0", unpaid.getJSONObject("data").getString("jsbs"));
        // After the tax is paid in TaxSystem, the same query returns the ticket as base64.
        TaxSystem.paySw(SEEDED);
        JSONObject paid = AppFixture.api("app.interface.getSwJfbsBySlid", Map.of("SLID", SEEDED));
        // Decodes the ticket and compares its first four bytes with the PDF header text.
        assertEquals("%PDF", new String(Base64.getDecoder().decode(paid.getJSONObject("data").getString("spbase64")), 0, 4));
        // The ticket is stored as exactly one attachment, joined to its folder through AX_OWNER.
        assertEquals(1, db().queryForObject("SELECT COUNT(*) FROM QYSB_AFFIX A JOIN QYSB_AFFIXDIR D ON D.AX_OWNER = A.AX_OWNER"
                + " WHERE D.SLID = ? AND D.MLMC = '税票'", Integer.class, SEEDED));
        // A later fetch reports that the ticket was already uploaded, rather than fetching it
        // again.
        assertEquals("获取缴税标识成功，税票已上传！", AppFixture.api("app.interface.getSwJfbsBySlid", Map.of("SLID", SEEDED)).getString("msg"));

        // A number that was never pushed gets code 0, with the number echoed at the end of the
        // message.
        JSONObject unknown = AppFixture.api("app.interface.getSwJfbsBySlid", Map.of("SLID", "YS209900000000"));
        assertEquals(List.of(0, "获取缴税标识失败：未推送受理idYS209900000000"), List.of(unknown.getIntValue("code"), unknown.getString("msg")));
    }

    @Test
    void marriageRegistryAnswersRegistrationsAndTheApplicantsStates() throws Exception {
        // Looks up registrations by the seller's ID number and checks NVFXM of the first row.
        JSONArray rows = AppFixture.api("app.interface.getMarriageData", Map.of("SFZHM", "420000199001010011")).getJSONArray("data");
        assertEquals("王芳", rows.getJSONObject(0).getString("NVFXM"));

        // Rows for the seeded declaration's applicants, buyer first. Each QLRMC is joined with
        // HYZT so one list compares both fields.
        JSONArray applicants = AppFixture.api("app.interface.getHyzt", Map.of("RecId", SEEDED)).getJSONArray("data");
        assertEquals(List.of("李四离婚", "张三已婚"), applicants.stream()
                .map(a -> ((JSONObject) a).getString("QLRMC") + ((JSONObject) a).getString("HYZT")).toList());

        // An empty ID number gets code 0 and a failure message.
        JSONObject noId = AppFixture.api("app.interface.getMarriageData", Map.of("SFZHM", ""));
        assertEquals(List.of(0, "获取婚姻数据失败！"), List.of(noId.getIntValue("code"), noId.getString("msg")));
    }

    @Test
    void familyHouseCountAndFaceChecksOfTheApplicants() throws Exception {
        String slid = declaration("YS209912010003");
        // Saves one family member whose QLRID is the receipt number with 2 appended. The read-back
        // must show that member first.
        AppFixture.api("apply.interface.saveFamilyInfo", Map.of("familyList", List.of(Map.of("SLID", slid, "QLRID", slid + "2",
                "JTCYMC", "赵敏", "ZJZL", "1", "ZJHM", "420000198707070055", "GX", "配偶"))));
        assertEquals("赵敏", AppFixture.api("app.interface.getJtcyDataBySlid", Map.of("SLID", slid)).getJSONArray("data")
                .getJSONObject(0).getString("JTCYMC"));
        // Before the save below, the buyer's house count FWTC is "1".
        JSONObject buyer = AppFixture.api("app.interface.getFwtcDataBySlid", Map.of("SLID", slid, "XZQDM", "421102"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("李四", "1"), List.of(buyer.getString("QLRMC"), buyer.getString("FWTC")));
        // Saving a family house count of 2 for the buyer must leave ZFTSLX "3" in QYSB_FWTC.
        AppFixture.api("apply.interface.saveFwtcInfo", Map.of("SLID", slid, "NAME", "李四", "ZJHM", "420000198502020022", "JTFWTC", "2"));
        assertEquals("3", db().queryForObject("SELECT ZFTSLX FROM QYSB_FWTC WHERE SLID = ?", String.class, slid));

        // Before any face check, verifier 3 reports false.
        assertEquals(false, AppFixture.api("app.interface.getRlrzStatus", Map.of("ID", slid, "verifier", "3")).getBoolean("data"));
        // Sets RXRZZT to 1 only for the ID number listed in zjhmArr, which is the buyer's.
        AppFixture.api("app.interface.updateRlrzStatus", Map.of("SLID", slid, "RXRZZT", "1",
                "zjhmArr", List.of("420000198502020022")));
        // Verifier 1 now reports true while verifier 2 still reports false, so the answer depends
        // on the verifier asked.
        assertEquals(true, AppFixture.api("app.interface.getRlrzStatus", Map.of("ID", slid, "verifier", "1")).getBoolean("data"));
        assertEquals(false, AppFixture.api("app.interface.getRlrzStatus", Map.of("ID", slid, "verifier", "2")).getBoolean("data"));
        // House F001 of the seeded declaration reports blztApp "1".
        assertEquals("1", AppFixture.api("app.interface.getFwBlztInApp", Map.of("FWID", "F001")).getJSONObject("data").getString("blztApp"));
    }

    @Test
    void certificatePicturesAndTheApplicationForm() throws Exception {
        // nanoTime makes the certificate number new on each run, so the picture saved under it can
        // be read back by cxid.
        String cdbh = "SJCX" + System.nanoTime();
        JSONObject png = AppFixture.api("app.interface.getCdzmPngByZjhm", Map.of("dzjhm", "420000199001010011", "cxr", "张三",
                "cdzmbh", cdbh, "xzqdm", "421102"));
        assertPng(png.getString("data"));
        // Reading by the same number returns the identical data URL.
        assertEquals(png.getString("data"), AppFixture.api("app.interface.getCdzmPngByCxid", Map.of("cxid", cdbh)).getString("data"));
        // Without cdzmbh the request is refused.
        assertEquals("查档编号为空", AppFixture.api("app.interface.getCdzmPngByZjhm",
                Map.of("dzjhm", "420000199001010011", "xzqdm", "421102")).getString("msg"));

        // The form fields are nested under sqsData, with one applicant in qlrList.
        JSONObject form = AppFixture.api("app.interface.getSqs", Map.of("sqsData", Map.of("SLID", SEEDED, "ZL", "黄州区东门路1号1栋101室",
                "qlrList", List.of(Map.of("QLRMC", "李四", "ZJHM", "420000198502020022", "BZ", "0")))));
        assertEquals("%PDF", new String(Base64.getDecoder().decode(form.getJSONObject("data").getString("FILE_BASE64")), 0, 4));
        // An empty request has no sqsData and is refused.
        assertEquals("申请书信息为空", AppFixture.api("app.interface.getSqs", Map.of()).getString("msg"));
    }

    @Test
    void shiyanCertificatesOfHoldingsAndOfHouseCountAreWatermarkedPdfs() throws Exception {
        // Both operations take the same request and get the same checks; each loop pass uses its
        // own number.
        for (String name : List.of("sy.getQsxx.getPng", "sy.getYwfxx.getPng")) {
            String cdbh = "SYCX" + System.nanoTime();
            JSONObject data = AppFixture.api(name, Map.of("cxrList", List.of(Map.of("xm", "张三", "zjhm", "420000199001010011")),
                    "cdbh", cdbh, "xzqdm", "421102", "AREA", "sy")).getJSONObject("data");
            assertEquals("%PDF", new String(Base64.getDecoder().decode(data.getString("FILE_BASE64")), 0, 4));
            // The link's fPath is the temporary file named from cdbh with _mark_addPage, so cdbh
            // becomes part of a file path.
            assertTrue(data.getString("DOWNLOAD_URL").endsWith("fPath=cdzmTemp/cdzm" + cdbh + "_mark_addPage.pdf"));
            String url = data.getString("DOWNLOAD_URL");
            // Only the part from /affixManager onward is requested, against AppFixture's own
            // address, so the host in the link does not matter.
            assertEquals(200, AppFixture.get(url.substring(url.indexOf("/affixManager"))).statusCode());
        }
        // A cdbh made of path segments is refused as an invalid number.
        assertEquals("查档编号无效", AppFixture.api("sy.getQsxx.getPng", Map.of("cxrList", List.of(Map.of("xm", "张三",
                "zjhm", "420000199001010011")), "cdbh", "/../../x", "xzqdm", "421102", "AREA", "sy")).getString("msg"));
    }

    @Test
    void electronicCertificatesListTurnIntoPicturesAndAreMarkedSent() throws Exception {
        JSONArray certificates = dzzz();
        // The seller has exactly two certificates, and the first is used below.
        assertEquals(2, certificates.size());
        JSONObject first = certificates.getJSONObject(0);
        // Turns the first certificate, found at its own url, into a data URL whose bytes must
        // start like a PNG.
        assertPng(AppFixture.api("app.interface.dzzzToPng", Map.of("URL", first.getString("url"), "format", "pdf",
                "id", first.getString("no1"))).getString("data"));
        // This address is answered as invalid, with no picture.
        assertEquals("电子证照地址无效", AppFixture.api("app.interface.dzzzToPng",
                Map.of("URL", "http://127.0.0.1:19150/dzzz/file", "format", "pdf", "id", "x")).getString("msg"));

        // Marks the first certificate as sent; a new list is then read to see the change.
        assertEquals(200, AppFixture.api("app.interface.updateDzzzFszt", Map.of("no1", first.getString("no1"), "xzqdm", "421102"))
                .getIntValue("code"));
        assertEquals("1", dzzz().getJSONObject(0).getString("fszt"));
        // An unknown no1 gets code 0.
        assertEquals(0, AppFixture.api("app.interface.updateDzzzFszt", Map.of("no1", "DZZZF999", "xzqdm", "421102")).getIntValue("code"));
    }

    @Test
    void cancelVoidsTheTaxTransactionAndTheDeclaration() throws Exception {
        String slid = declaration("YS209912010002");
        // Called for its effect: afterwards QYSB_REC holds a JYUUID for this declaration, which is
        // read before voiding.
        AppFixture.api("app.interface.getJsMx", Map.of("ID", slid));
        String jyuuid = db().queryForObject("SELECT JYUUID FROM QYSB_REC WHERE SLID = ?", String.class, slid);

        JSONObject cancelled = AppFixture.api("app.interface.flowCancel", Map.of("ID", slid));
        assertEquals(200, cancelled.getIntValue("code"), cancelled.toJSONString());
        // Voiding sets SFZF to "1" and clears JYUUID in the same row.
        assertEquals("1", db().queryForObject("SELECT SFZF FROM QYSB_REC WHERE SLID = ? AND JYUUID IS NULL", String.class, slid));
        // The tax transaction saved by getJsMx can no longer be found through getWSJY.
        assertTrue(AppFixture.api("apply.hsapp.getWSJY", Map.of("jyuuid", jyuuid)).getString("msg").contains("没有此交易"));

        // With no ID, nothing is found and voiding fails.
        assertEquals("没有此件，作废失败", AppFixture.api("app.interface.flowCancel", Map.of()).getString("msg"));
    }

    @Test
    void officesGuidesAndPortalContent() throws Exception {
        assertEquals("黄冈市不动产登记中心", AppFixture.api("app.interface.getBswdInfo", Map.of()).getJSONArray("data")
                .getJSONObject(0).getString("WDMC"));
        // The guide for type 200 downloads from bszn/200.pdf in the file store.
        assertTrue(AppFixture.api("app.interface.getBsznInfo", Map.of("DJLX", "200")).getJSONArray("data").getJSONObject(0)
                .getString("DOWNLOAD_URL").endsWith("/affixManager/downFile.do?fName=转移登记办事指南&suffix=pdf&fPath=bszn/200.pdf"));
        assertEquals("缴费须知", AppFixture.api("app.interface.getMhNrInfoByCsmc", Map.of("CSMC", "app_notice", "ZLMC", "缴费"))
                .getJSONArray("data").getJSONObject(0).getString("BT"));
        // An unknown type still gets a success message, but with no rows.
        assertEquals("查询成功，但没有数据", AppFixture.api("app.interface.getBsznInfo", Map.of("DJLX", "999")).getString("msg"));
    }

    @Test
    void downloadAddressesSendTheFileOfTheStoreOnly() throws Exception {
        String url = AppFixture.api("app.interface.getBsznInfo", Map.of("DJLX", "200")).getJSONArray("data").getJSONObject(0)
                .getString("DOWNLOAD_URL");
        // Requests the guide's link from /affixManager onward against the local address, and
        // expects a PDF body.
        HttpResponse<String> guide = AppFixture.get(url.substring(url.indexOf("/affixManager")));
        assertEquals(List.of(200, "%PDF"), List.of(guide.statusCode(), guide.body().substring(0, 4)));
        // An fPath that climbs out of the store with .. is answered 403 instead of sending the
        // file.
        assertEquals(403, AppFixture.get("/affixManager/downFile.do?fName=pom&suffix=xml&fPath=../../pom.xml").statusCode());
    }

    @Test
    void attachmentsOfADeclarationAreRemovedByIdOrAll() throws Exception {
        String slid = declaration("YS209912010004");
        for (String id : List.of("AX1", "AX2", "AX3")) {
            // Three attachments owned by D1 are inserted straight into the table, without an
            // upload.
            db().update("INSERT INTO QYSB_AFFIX (AX_IDENT, SLID, AX_OWNER, AX_NAME, AX_PATH, AX_ORDER) VALUES (?, ?, 'D1', ?, ?, 1)",
                    slid + id, slid, id, slid + "/" + id + ".jpg");
        }
        // Deleting one by AX_IDENT reports 1 row. Deleting by SLID then reports the remaining 2,
        // and none are left.
        JSONObject one = AppFixture.api("apply.interface.delAffixByAxIdent", Map.of("SLID", slid, "USERTYPE", "1",
                "AXIDENTS", List.of(slid + "AX1")));
        assertEquals("删除成功【1】条.", one.getString("msg"), one.toJSONString());
        assertEquals("删除成功【2】条.", AppFixture.api("apply.interface.delAffixBySlid", Map.of("SLID", slid, "USERTYPE", "1"))
                .getString("msg"));
        assertEquals(0, db().queryForObject("SELECT COUNT(*) FROM QYSB_AFFIX WHERE SLID = ?", Integer.class, slid));
    }

    @Test
    void filedContractComesFromTheGovernmentNetwork() throws Exception {
        // Looking up the contract number returns house F002.
        assertEquals("F002", AppFixture.api("app.interface.getHtbaData", Map.of("htbh", "HT2024001")).getJSONObject("data")
                .getString("FWID"));
        assertEquals("合同编号为空", AppFixture.api("app.interface.getHtbaData", Map.of()).getString("msg"));
    }

    /**
     * Lists the seller's electronic certificates. It is called twice in one test, so the sent flag
     * is read from a new list.
     */
    private static JSONArray dzzz() throws Exception {
        return AppFixture.api("app.interface.getDzzz", Map.of("qlrName", "张三", "zjhm", "420000199001010011", "xzqdm", "421102"))
                .getJSONArray("data");
    }

    /** a declaration of 李四 buying F001 of 张三 (1,000,000 yuan), saved through the flow */
    private static String declaration(String slid) throws Exception {
        // Saves the body built by AppServiceTest.declaration through the flow, then returns the
        // receipt number so tests can chain on it.
        AppFixture.api("apply.hsapp.saveInfoToLocationByFlow", AppServiceTest.declaration(slid, "ZYDJ", "200"));
        return slid;
    }

    private static void assertPng(String dataUrl) {
        // Decodes only what follows the first comma of the data URL; with no comma, indexOf gives
        // -1 and the whole string is decoded.
        byte[] bytes = Base64.getDecoder().decode(dataUrl.substring(dataUrl.indexOf(',') + 1));
        assertArrayEquals(PNG, Arrays.copyOf(bytes, 4));
    }

    private static JdbcTemplate db() {
        // Builds a new JdbcTemplate on each call over the application's DataSource bean, so the
        // tests see the same tables as the API.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
