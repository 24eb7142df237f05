/*
 * Calls the counter-terminal services by their wst.* names through AppFixture.api. Most calls use
 * the seeded declaration held in ID, and others use fresh declarations from open, which verifies a
 * certificate for one fixed applicant and returns the new declaration's ID. Because open creates a
 * new declaration on every call, tests that write data work on their own copy, while contract, tax
 * and payment checks use ID. Most services answer with an integer code: 200 on success, or 400
 * with a msg on refusal. upload builds a multipart body by hand, and post sends the UnionPay and
 * notification forms.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.http.HtmlUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.bdc.RegistrationSystem;
import standin.unionpay.UnionPayGateway;

/**
 * The counter terminal (WstApi, wst.*) over /api on the seeded declaration HS202401060001 (张三 sells F001 to 李四, user
 * U001) and on declarations the tests open: user and house check, process, collection, attachments, notices and forms,
 * tax (standin.tax.TaxSystem), payment (registration fees from standin.bdc.RegistrationSystem, UnionPay through
 * standin.unionpay.UnionPayGateway) and the user's lists.
 */
class WstApiTest {

    /**
     * Seeded declaration with existing contract, tax and fee data that several tests read.
     */
    private static final String ID = "HS202401060001";

    /**
     * Certificate number that verifies for the fixed applicant; open uses it to start new
     * declarations.
     */
    private static final String F002 = "鄂(2021)黄冈市不动产权第0000102号";

    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
    }

    @Test
    void userIsFoundOrCreatedAndAVerifiedHouseOpensADeclaration() throws Exception {
        JSONObject created = AppFixture.api("wst.getUser.get", Map.of("name", "王五", "phone", "13800000005", "zjhm", "420000199505050055"));
        assertEquals(200, created.getIntValue("code"), created.toJSONString());
        // A lookup by ID number alone returns the same user ID, so the first call created the
        // record and the second found it.
        assertEquals(created.getJSONObject("data").getString("ID"),
                AppFixture.api("wst.getUser.get", Map.of("zjhm", "420000199505050055")).getJSONObject("data").getString("ID"));

        String id = open(F002);
        JSONObject process = AppFixture.api("wst.getProcessByID.get", Map.of("ID", id)).getJSONObject("data");
        // A new declaration starts at process index 1.
        assertEquals("1", process.getString("index"));
        // A certificate the applicant does not hold is refused with 400 and a not-found message.
        JSONObject refused = verify("鄂(2099)黄冈市不动产权第9999999号");
        assertEquals(400, refused.getIntValue("code"));
        assertTrue(refused.getString("msg").startsWith("未查询到张三名下"), refused.getString("msg"));
    }

    @Test
    void processIsSetAndReadAndAnUnknownIdIsRefused() throws Exception {
        String id = open(F002);
        assertEquals(200, AppFixture.api("wst.setProcessByID.get", Map.of("ID", id, "index", "4")).getIntValue("code"));
        assertEquals("4", AppFixture.api("wst.getProcessByID.get", Map.of("ID", id)).getJSONObject("data").getString("index"));
        // HS209912319999 serves in several tests as a declaration number that does not exist.
        JSONObject unknown = AppFixture.api("wst.setProcessByID.get", Map.of("ID", "HS209912319999", "index", "2"));
        assertEquals(400, unknown.getIntValue("code"));
        assertEquals("没有此申报：HS209912319999", unknown.getString("msg"));
    }

    @Test
    void collectionSavesTheFormAndApplicantsAndDeletesThem() throws Exception {
        String id = open(F002);
        // bdcinfo, qlrList and qlrDelList are JSON strings; this call adds one applicant and
        // deletes none.
        JSONObject saved = AppFixture.api("wst.saveBdcCollection.get", Map.of("ID", id, "bdcinfo", "{\"QDJG\":\"650000\"}",
                "qlrList", "[{\"QLRMC\":\"李四\",\"ZJHM\":\"420000198502020022\",\"BZ\":\"0\",\"QLBL\":\"100\"}]", "qlrDelList", "[]"));
        assertEquals(200, saved.getIntValue("code"), saved.toJSONString());
        JSONObject collected = AppFixture.api("wst.getBdcCollection.get", Map.of("ID", id)).getJSONObject("data");
        assertEquals("650000", collected.getJSONObject("reqData").getString("QDJG"));
        JSONArray qlr = collected.getJSONArray("qlrData");
        // The saved applicant is listed before the one the declaration already had.
        assertEquals(List.of("李四", "张三"), qlr.stream().map(q -> ((JSONObject) q).getString("QLRMC")).toList());

        // Deleting the first row's QLRID leaves one applicant; this call sends neither bdcinfo nor
        // qlrList.
        AppFixture.api("wst.saveBdcCollection.get", Map.of("ID", id, "qlrDelList", "[\"" + qlr.getJSONObject(0).getString("QLRID") + "\"]"));
        assertEquals(1, AppFixture.api("wst.getBdcCollection.get", Map.of("ID", id)).getJSONObject("data").getJSONArray("qlrData").size());
        assertEquals(400, AppFixture.api("wst.getBdcCollection.get", Map.of("ID", "HS209912319999")).getIntValue("code"));
    }

    @Test
    void uploadedAttachmentIsListedDownloadedAndDeleted() throws Exception {
        String id = open(F002);
        // A random ID serves as both the multipart part name and the suffix of the file body, so
        // the download can be matched to this upload.
        String file = IdUtil.simpleUUID();
        // addDirObj creates directory D1, and addFileObj ties the file ID to it through ax_owner.
        JSONObject saved = upload(Map.of("ID", id, "addDirObj", "[{\"id\":\"D1\",\"mlmc\":\"身份证明\"}]",
                "addFileObj", "[{\"id\":\"" + file + "\",\"ax_owner\":\"D1\"}]"), file, "sfz.png");
        assertEquals(200, saved.getIntValue("code"), saved.toJSONString());

        JSONObject dir = AppFixture.api("wst.getAffixDirByID.get", Map.of("ID", id)).getJSONArray("data").getJSONObject(0);
        assertEquals("身份证明", dir.getString("MLMC"));
        JSONObject affix = dir.getJSONArray("files").getJSONObject(0);
        assertEquals("sfz.png", affix.getString("AX_NAME"));
        JSONObject download = AppFixture.api("wst.download.get", Map.of("path", affix.getString("AX_PATH")));
        // The download comes back Base64-encoded under baseStr and must decode to the body that
        // upload wrote: PNG- followed by the part name.
        assertEquals("PNG-" + file, new String(Base64.decode(download.getJSONObject("data").getString("baseStr")), StandardCharsets.UTF_8));

        // The file entry names nofile, but the only part sent is under the real file ID, so
        // nothing matches and the service reports the missing ID.
        JSONObject missing = upload(Map.of("ID", id, "addFileObj", "[{\"id\":\"nofile\",\"ax_owner\":\"D1\"}]"), file, "x.png");
        assertEquals("[nofile]未找到对应的文件", missing.getString("msg"));
        // delFileObj removes the file by its ID, with no file part sent.
        assertEquals(200, upload(Map.of("ID", id, "delFileObj", "[\"" + file + "\"]"), null, null).getIntValue("code"));
        assertEquals(0, AppFixture.api("wst.getAffixDirByID.get", Map.of("ID", id)).getJSONArray("data").getJSONObject(0)
                .getJSONArray("files").size());
        // A path that climbs above the attachment store is refused with 400.
        assertEquals(400, AppFixture.api("wst.download.get", Map.of("path", "../../pom.xml")).getIntValue("code"));
    }

    @Test
    void noticesAndFormsComeFromTheDeclaration() throws Exception {
        JSONObject notice = AppFixture.api("wst.getPropertyInformationNotice.get", Map.of("ID", ID)).getJSONObject("data");
        assertEquals("张三", notice.getString("QLR"));
        assertEquals("1", notice.getString("DYZT"));
        assertEquals("CLF2024000101", AppFixture.api("wst.getstockHouseContractform.get", Map.of("ID", ID))
                .getJSONObject("data").getString("HTBH"));
        JSONObject contract = AppFixture.api("wst.getHsgrsbQlrxx.get", Map.of("rec_id", ID)).getJSONObject("data");
        assertEquals("李四占100%", contract.getJSONObject("bdcInfo").getString("zybl"));
        assertEquals("张三", contract.getJSONArray("ywrInfo").getJSONObject(0).getString("csr"));
        assertEquals("李四", AppFixture.api("wst.getCnsxx.get", Map.of("rec_id", ID)).getJSONObject("data").getString("cnr"));

        // A freshly opened declaration has no contract yet, so the contract form is refused.
        JSONObject none = AppFixture.api("wst.getstockHouseContractform.get", Map.of("ID", open(F002)));
        assertEquals(400, none.getIntValue("code"));
        assertEquals("此申报尚无存量房买卖合同", none.getString("msg"));
    }

    @Test
    void taxReductionIsSavedAndTheSaleDeclaredToTheTaxSystem() throws Exception {
        // sbxx is a JSON array of reduction records tied to the seeded declaration, and its ZFTSLX
        // of 1 must be read back unchanged.
        String sbxx = JSON.toJSONString(List.of(Map.of("SLID", ID, "OID", "1", "NSRMC", "李四", "IDCARD", "420000198502020022",
                "BS", "0", "ZFTSLX", "1")));
        JSONObject put = AppFixture.api("wst.putTaxJmssbd.get", Map.of("sbxx", sbxx, "sbxx_child", "[]"));
        assertEquals(200, put.getIntValue("code"), put.toJSONString());
        JSONObject jmssbd = AppFixture.api("wst.getTaxJmssbd.get", Map.of("ID", ID)).getJSONObject("data");
        assertEquals("1", jmssbd.getJSONArray("jmsbxxList").getJSONObject(0).getString("ZFTSLX"));
        // jmsbStr names the seller by ID number, and the reply's HOUSETOTAL for that person must
        // be 2.
        JSONObject houses = AppFixture.api("wst.getJmsbdFwtc.get", Map.of("jmsbStr",
                "[{\"NSRMC\":\"张三\",\"IDCARD\":\"420000199001010011\"}]")).getJSONArray("data").getJSONObject(0);
        assertEquals("2", houses.getString("HOUSETOTAL"));

        // The declaration to the tax system must succeed before getTaxDetailList is read; only the
        // 契税 line's amount is checked.
        assertEquals(200, AppFixture.api("wst.declareByIntegrated.get", Map.of("ID", ID)).getIntValue("code"));
        JSONArray taxes = AppFixture.api("wst.getTaxDetailList.get", Map.of("ID", ID)).getJSONArray("data");
        JSONObject deed = taxes.stream().map(t -> (JSONObject) t).filter(t -> "契税".equals(t.getString("ZSXMMC"))).findFirst().get();
        assertEquals("10845.00", deed.getString("SE"));
        assertEquals(400, AppFixture.api("wst.getTaxJmssbd.get", Map.of("ID", "HS209912319999")).getIntValue("code"));
    }

    @Test
    void feesAreListedAndAUnionPayOrderCountsOnlyOncePaid() throws Exception {
        JSONObject fees = AppFixture.api("wst.getPayMentData.get", Map.of("ID", ID)).getJSONObject("data");
        assertEquals(2, fees.getJSONObject("bdc").getJSONArray("jfmx").size());

        // union 0 with amount 12.5 requests a UnionPay order, and an empty payId is sent; the
        // reply is an HTML form to post to the gateway.
        String html = AppFixture.api("wst.unionPay.get", Map.of("ID", ID, "union", "0", "amt", "12.5", "payId", ""))
                .getJSONObject("data").getString("htmlStr");
        Map<String, Object> form = new HashMap<>();
        // Collects each input's name and value, unescaping the HTML entities in values so they are
        // posted as plain text.
        Matcher field = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (field.find()) {
            form.put(field.group(1), HtmlUtil.unescape(field.group(2)));
        }
        // 12.5 becomes 1250, the amount multiplied by 100.
        assertEquals("1250", form.get("txnAmt"));
        // Posting the form to its action URL places the order at the gateway, yet the order must
        // not appear in the list before payment is notified.
        post(ReUtil.get("action=\"([^\"]+)\"", html, 1), form);
        String order = (String) form.get("orderId");
        assertTrue(payList().stream().noneMatch(p -> order.equals(((JSONObject) p).getString("ORDER_ID"))));
        // UnionPayGateway.paid gives the notification fields for the order; they are copied into a
        // HashMap to match post's Map<String, Object> parameter, and after posting them the order
        // must be listed.
        post(AppFixture.baseUrl() + "/module/wxpay/wxpayView/payment/notifyUrl.do", new HashMap<>(UnionPayGateway.paid(order)));
        assertTrue(payList().stream().anyMatch(p -> order.equals(((JSONObject) p).getString("ORDER_ID"))));

        // A declaration that has not been accepted has no fees and gets this message instead.
        JSONObject unaccepted = AppFixture.api("wst.getPayMentData.get", Map.of("ID", open(F002)));
        assertEquals("此申报尚未受理，无缴费信息", unaccepted.getString("msg"));
    }

    @Test
    void aDeclarationTheTerminalOpenedIsSentAndItsFeesListed() throws Exception {
        String id = open(F002);
        // Two applicants are saved with SXH 1 and 2; the forms below join their names with 、 in
        // that order.
        assertEquals(200, AppFixture.api("wst.saveBdcCollection.get", Map.of("ID", id, "bdcinfo", "{\"QDJG\":\"650000\"}",
                "qlrList", "[{\"QLRMC\":\"李四\",\"ZJHM\":\"420000198502020022\",\"BZ\":\"0\",\"SXH\":\"1\"},"
                        + "{\"QLRMC\":\"王五\",\"ZJHM\":\"420000199505050055\",\"BZ\":\"0\",\"SXH\":\"2\"}]",
                "qlrDelList", "[]")).getIntValue("code"));
        for (String form : List.of("wst.getWaiverOfNoticeRegistration.get", "wst.getloanMortgageContract.get")) {
            assertEquals("李四、王五", AppFixture.api(form, Map.of("ID", id)).getJSONObject("data").getString("QLR"));
        }

        // Sending to the registration system must record the declaration under slid, after which
        // its fees can be listed.
        JSONObject sent = AppFixture.api("wst.sendSjinfoToBdc.get", Map.of("ID", id));
        assertEquals(200, sent.getIntValue("code"), sent.toJSONString());
        assertTrue(RegistrationSystem.received().stream().anyMatch(d -> id.equals(d.get("slid"))));
        JSONArray fees = AppFixture.api("wst.getPayMentData.get", Map.of("ID", id)).getJSONObject("data")
                .getJSONObject("bdc").getJSONArray("jfmx");
        // The two fee amounts must come back in this order.
        assertEquals(List.of("80.00", "10.00"), fees.stream().map(f -> ((JSONObject) f).getString("YSJE")).toList());
        // without its field the service's own check answers
        assertEquals("没有此申报：null", AppFixture.api("wst.sendSjinfoToBdc.get", Map.of()).getString("msg"));
    }

    @Test
    void interviewRecordIsSavedAndReadBack() throws Exception {
        String id = open(F002);
        // The record is sent as one JSON string under recdata and read back by rec_id.
        Map<String, String> record = Map.of("rec_id", id, "xwr", "王登记", "bxwr", "张三", "xwdd", "黄州区不动产登记中心");
        assertEquals(200, AppFixture.api("wst.saveXwbxx.get", Map.of("recdata", JSON.toJSONString(record))).getIntValue("code"));
        JSONObject read = AppFixture.api("wst.getXwbxx.get", Map.of("rec_id", id)).getJSONObject("data");
        assertEquals(record, Map.of("rec_id", read.getString("rec_id"), "xwr", read.getString("xwr"), "bxwr",
                read.getString("bxwr"), "xwdd", read.getString("xwdd")));
        // An empty recdata is refused with the save-failure message.
        assertEquals("保存询问笔录信息失败，请检查！", AppFixture.api("wst.saveXwbxx.get", Map.of("recdata", "")).getString("msg"));
    }

    @Test
    void myDeclarationsAndMailingsArePaged() throws Exception {
        // rows is the page size; with one matching declaration, page 1 reports total 1.
        JSONObject mine = AppFixture.api("wst.getMySqList.get", Map.of("USER_ID", "U001", "DJH", ID, "page", "1", "rows", "10"));
        assertEquals(1, mine.getJSONObject("data").getIntValue("total"), mine.toJSONString());
        assertEquals("转移登记", mine.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("LCMC"));
        // An empty later page and a user with no declarations get different messages.
        assertEquals("获取申请列表信息为空!", AppFixture.api("wst.getMySqList.get",
                Map.of("USER_ID", "U001", "DJH", ID, "page", "2", "rows", "10")).getString("msg"));
        assertEquals("当前申请列表信息为空!", AppFixture.api("wst.getMySqList.get",
                Map.of("USER_ID", "nobody", "page", "1", "rows", "10")).getString("msg"));
        // Mailings are looked up by the buyer's ID number.
        JSONObject mail = AppFixture.api("wst.getMyMailt.get", Map.of("ZJHM", "420000198502020022", "page", "1", "rows", "10"));
        assertEquals("EMS2024010601", mail.getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("YDBH"));
    }

    /** user U001 (张三) opens a declaration on his house with certificate bdcqzh */
    private static String open(String bdcqzh) throws Exception {
        JSONObject opened = verify(bdcqzh);
        // If the certificate does not verify, the test fails here and shows the full reply.
        assertEquals(200, opened.getIntValue("code"), opened.toJSONString());
        return opened.getJSONObject("data").getString("ID");
    }

    private static JSONObject verify(String bdcqzh) throws Exception {
        // The ID number, district 421102, transfer registration and house type are fixed; only the
        // certificate changes between calls.
        Map<String, String> param = new HashMap<>(Map.of("zjhm", "420000199001010011", "qxdm", "421102", "lcmc", "转移登记",
                "bdclx", "fw", "djlx", "200", "qlr", "张三", "bdcqzh", bdcqzh));
        return AppFixture.api("wst.bdcVerifyAndRelation.get", param);
    }

    private static JSONArray payList() throws Exception {
        // Lists the UnionPay orders of the seeded declaration only.
        return AppFixture.api("wst.getUnionPayList.get", Map.of("ID", ID)).getJSONArray("data");
    }

    /** multipart wst.saveAffixByID.get with data and, when part is given, one file under that part name */
    private static JSONObject upload(Map<String, String> data, String part, String fileName) throws Exception {
        // nanoTime makes the boundary unlikely to appear inside the body.
        String boundary = "----wst" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The service name goes in a name field, as the query string carries it in the other
        // calls, and the JSON goes in data.
        for (String[] f : new String[][] {{"name", "wst.saveAffixByID.get"}, {"data", JSON.toJSONString(data)}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Without a part, as in the deletion call, only the two text fields are sent.
        if (part != null) {
            // The file body is PNG- plus the part name, which the download check later decodes.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: image/png\r\n\r\nPNG-" + part + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The closing boundary ends with two extra hyphens.
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(AppFixture.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + "/api"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).body());
    }

    private static void post(String url, Map<String, Object> fields) throws Exception {
        // Keys and values are URL-encoded; non-string values pass through String.valueOf first.
        String form = fields.entrySet().stream().map(f -> URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(String.valueOf(f.getValue()), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
        // Only the HTTP status is checked; the reply body is ignored.
        assertEquals(200, AppFixture.send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)))
                .statusCode());
    }
}
