/*
 * Tests the online-declaration jobs under wwsb.zww over /api, against one seeded declaration that
 * has already been sent to RegistrationSystem. Some tests write to the database and assert through
 * JdbcTemplate queries. Others write files under AFFIX, which removeFiles deletes once all tests
 * have run. Several tests change shared rows of that declaration: family members, applicants,
 * payment details and scans. Each one restores what later checks depend on or only asserts what
 * its own steps produced. Small helpers pull one field out of each JSON row so whole ordered lists
 * can be compared with List.of.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tallera.util.SpringBeanFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Online declarations over /api, the parts beside the declaring itself (MainApi): my queries (certificate check,
 * progress, reservation QR code), my applications, family members, payment details and scans. The seeded declaration
 * YS202401050001 of the developer 东门置业 has been sent to the registration-system stand-in, which holds its progress.
 */
class MyDeclarationsTest {

    /**
     * Relative to the working directory. creatEwm and uploadScan write under it, and the stored
     * paths in answers are relative to it.
     */
    private static final String AFFIX = "src/main/webapp/AFFIX/";

    private static final String SLID = "YS202401050001";

    @AfterAll
    static void removeFiles() {
        // Removes both the declaration's scan folder and the QR-code folder of the reservation
        // number used in reservationQrCodeHoldsTheReservationNumber.
        FileUtils.deleteQuietly(new File(AFFIX + SLID));
        FileUtils.deleteQuietly(new File(AFFIX + "wwsb/202401050001"));
    }

    @Test
    void certificateCheckAndProgressAskTheRegistrationSystem() throws Exception {
        // A mutable map so the same certificate can be asked again with another right-holder name.
        Map<String, Object> cert = new HashMap<>(Map.of("qlrmc", "张三", "zjhm", "420000199001010011",
                "bdcqzh", "鄂(2021)黄冈市不动产权第0000102号", "qxdm", "421102"));
        JSONObject genuine = AppFixture.api("wwsb.zww.queryZSCYANDZMCY", cert);
        // The answer carries result as the string true or false, with the certificate's location
        // only for a match.
        assertEquals("true", genuine.getJSONObject("data").getString("result"));
        assertEquals("黄州区东门路1号1栋102室", genuine.getJSONObject("data").getString("zl"));
        cert.put("qlrmc", "李四");
        JSONObject other = AppFixture.api("wwsb.zww.queryZSCYANDZMCY", cert);
        assertEquals("false", other.getJSONObject("data").getString("result"));
        assertEquals("证书信息与权利人不符或证书不存在", other.getString("msg"));

        JSONObject progress = AppFixture.api("wwsb.zww.queryJDCX", Map.of("qlrmc", "张三", "zjhm", "420000199001010011",
                "slid", "202400001", "qxdm", "421102"));
        assertEquals(List.of("受理", "审核", "登簿"), progress.getJSONArray("data").stream()
                .map(r -> ((JSONObject) r).getString("hj")).toList());
        // an area the platform does not know has no registration system to ask
        JSONObject nowhere = AppFixture.api("wwsb.zww.queryJDCX", Map.of("slid", "202400001", "qxdm", "999999"));
        assertEquals(0, nowhere.getIntValue("code"));
    }

    @Test
    void reservationQrCodeHoldsTheReservationNumber() throws Exception {
        // imagePath is built as wwsb/YYH/ID.png. The base64 image is decoded with ZXing to prove
        // the QR code holds exactly the reservation number.
        JSONObject ewm = AppFixture.api("wwsb.zww.creatEwm", Map.of("YYH", "202401050001", "ID", "R1"));
        assertEquals("wwsb/202401050001/R1.png", ewm.getJSONObject("data").getString("imagePath"));
        byte[] image = Base64.getDecoder().decode(ewm.getJSONObject("data").getString("base64"));
        String content = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(image)))))).getText();
        assertEquals("202401050001", content);
        assertTrue(new File(AFFIX + "wwsb/202401050001/R1.png").isFile());

        // An empty number is refused with code 0 and the invalid-number message.
        JSONObject missing = AppFixture.api("wwsb.zww.creatEwm", Map.of("YYH", "", "ID", "R1"));
        assertEquals(0, missing.getIntValue("code"));
        assertEquals("预约号或预约ID无效", missing.getString("msg"));
        // a number that leads outside the store is refused alike, and nothing is written
        assertEquals("预约号或预约ID无效", AppFixture.api("wwsb.zww.creatEwm", Map.of("YYH", "../../x", "ID", "R1")).getString("msg"));
        assertFalse(new File(AFFIX + "../x/R1.png").exists());
    }

    @Test
    void myApplicationsAndTheirProgress() throws Exception {
        // Only the declaration with this SLID is checked among the account's applications; another
        // account gets an empty list.
        JSONArray mine = AppFixture.api("wwsb.zww.getApplicationList", Map.of("USERID", "dmzy")).getJSONArray("data");
        JSONObject application = mine.stream().map(a -> (JSONObject) a).filter(a -> SLID.equals(a.getString("SLID")))
                .findFirst().orElseThrow();
        assertEquals("4", application.getString("PRO_STATE"));
        assertTrue(AppFixture.api("wwsb.zww.getApplicationList", Map.of("USERID", "zhangsan")).getJSONArray("data").isEmpty());

        // Progress comes from RegistrationSystem: its acceptance number, the current step and
        // three step entries.
        JSONObject progress = AppFixture.api("wwsb.zww.checkProgress", Map.of("QXDM", "421102", "SLID", SLID))
                .getJSONObject("data");
        assertEquals("BDC0900001", progress.getString("BDCSLID"));
        assertEquals("登簿", progress.getString("DQHJ"));
        assertEquals(3, progress.getJSONArray("jdList").size());
        // a declaration the registration system never received has no progress
        assertNull(AppFixture.api("wwsb.zww.checkProgress", Map.of("QXDM", "421102", "SLID", "YS209912319999")).get("data"));
    }

    @Test
    void familyMembersOfAnApplicant() throws Exception {
        Map<String, Object> of = Map.of("SLID", SLID);
        assertEquals(List.of("王芳"), names(AppFixture.api("wwsb.zww.getFamilyInfoList", of)));
        JSONObject saved = AppFixture.api("wwsb.zww.saveFamilyInfo", Map.of("SLID", SLID, "QLRID", "Q420000198502020022",
                "JTCYMC", "李小明", "ZJZL", "1", "ZJHM", "420000201001010055", "GX", "子女"));
        assertEquals("保存成功！", saved.getString("msg"));
        JSONObject family = AppFixture.api("wwsb.zww.getFamilyInfoList", of);
        assertEquals(List.of("王芳", "李小明"), names(family));

        // The new member's ID is read back from the second list entry, since IDs are assigned on
        // saving. Removing the same ID twice answers 删除失败！ the second time.
        Map<String, Object> child = Map.of("SLID", SLID, "ID", family.getJSONArray("data").getJSONObject(1).getString("ID"));
        assertEquals("删除成功！", AppFixture.api("wwsb.zww.removeJtcy", child).getString("msg"));
        assertEquals("删除失败！", AppFixture.api("wwsb.zww.removeJtcy", child).getString("msg"));
        assertEquals(List.of("王芳"), names(AppFixture.api("wwsb.zww.getFamilyInfoList", of)));
    }

    @Test
    void feeItemsFollowTheHouseUseAndDetailsAreKept() throws Exception {
        // the house's use 10 is housing when the property is a house (BDCLX 2), else the non-housing fee applies
        JSONObject house = AppFixture.api("wwsb.zww.getProcessPaymentList", Map.of("SLID", SLID, "BDCLX", "2"))
                .getJSONObject("data");
        assertEquals(List.of("住房登记费", "证书工本费"), items(house.getJSONArray("paymentList")));
        assertEquals("黄州区东门路1号1栋101室", house.getJSONArray("jfPageInfo").getJSONObject(0).getString("ZL"));
        JSONObject land = AppFixture.api("wwsb.zww.getProcessPaymentList", Map.of("SLID", SLID, "BDCLX", "1"))
                .getJSONObject("data");
        assertEquals(List.of("非住房登记费", "证书工本费"), items(land.getJSONArray("paymentList")));

        // Saving a fee item stores the amount in QYSB_FWCH_SFMX and sets JFZT 0 on the
        // declaration's QYSB_FWCH_REC row, which the two queries check.
        Map<String, Object> fee = Map.of("SLID", SLID, "SFXMMC", "住房登记费", "SFJE", "80", "SQR", "李四", "DJLX", "200");
        assertEquals("保存成功！", AppFixture.api("wwsb.zww.savePaymentDetails", fee).getString("msg"));
        assertEquals("0", db().queryForObject("SELECT JFZT FROM QYSB_FWCH_REC WHERE SLID = ?", String.class, SLID));
        assertEquals("80", db().queryForObject("SELECT SFJE FROM QYSB_FWCH_SFMX WHERE SLID = ?", String.class, SLID));
        assertEquals("删除成功！", AppFixture.api("wwsb.zww.removePaymentDetails", fee).getString("msg"));
        // A second removal of the same item reports failure, so the test leaves no fee row behind.
        assertEquals("删除失败！", AppFixture.api("wwsb.zww.removePaymentDetails", fee).getString("msg"));
    }

    @Test
    void scansAreStoredAndShownInTheMaterialTree() throws Exception {
        String owner = SLID + "-C01";
        // A five-byte page, sent base64-encoded and expected back unchanged in the tree.
        byte[] page = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // AX_OWNER names the material directory the scan belongs to. The map is mutable because
        // later steps add AX_IDENT and AX_PATH to address the stored page.
        Map<String, Object> scan = new HashMap<>(Map.of("SLID", SLID, "AX_OWNER", owner, "YHMC", "东门置业", "USERTYPE", "1",
                "BASE", Base64.getEncoder().encodeToString(page)));
        assertEquals(200, AppFixture.api("wwsb.zww.uploadScan", scan).getIntValue("code"));

        JSONArray tree = AppFixture.api("wwsb.zww.getQysbAffixdirTree", Map.of("SLID", SLID)).getJSONArray("data");
        // Directories come back in order, and the first is checked because it now holds a scan
        // whose child node carries the page's base64 data and its AX_PATH.
        assertEquals(List.of("营业执照", "房屋买卖合同"), tree.stream().map(d -> ((JSONObject) d).getString("title")).toList());
        assertTrue(tree.getJSONObject(0).getBooleanValue("checked"));
        JSONObject scanned = tree.getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals("第1页", scanned.getString("title"));
        assertEquals(Base64.getEncoder().encodeToString(page), scanned.getString("data"));
        File file = new File(AFFIX + scanned.getString("AX_PATH"));
        assertTrue(file.isFile());

        // a path outside the attachment store is refused, and the scan it names stays
        scan.put("AX_IDENT", scanned.getString("id"));
        scan.put("AX_PATH", "../../../pom.xml");
        assertEquals(0, AppFixture.api("wwsb.zww.uploadScan", scan).getIntValue("code"));
        assertTrue(file.isFile());

        // a scan taken again replaces the page it names
        scan.put("AX_PATH", scanned.getString("AX_PATH"));
        // With the real path, the stored page is replaced: the old file is gone and the directory
        // still holds exactly one page.
        assertEquals(200, AppFixture.api("wwsb.zww.uploadScan", scan).getIntValue("code"));
        assertFalse(file.exists());
        JSONArray pages = AppFixture.api("wwsb.zww.getQysbAffixdirTree", Map.of("SLID", SLID)).getJSONArray("data")
                .getJSONObject(0).getJSONArray("children");
        assertEquals(1, pages.size());
    }

    // ---- withdrawing and voiding, business types, applicants, house counts, payment details ----

    @Test
    void anApplicationIsWithdrawnWithANewGovernmentNumberOrVoided() throws Exception {
        // The second seeded declaration. data lists its government item code and flow name, and
        // type ch with isopenform asks for a withdrawal.
        String other = "YS202401050002";
        String data = JSON.toJSONString(List.of(Map.of("SLID", other, "ZWWSXBM", "11421100MB1234567X4421020003000",
                "LCMC", "转移登记（企业）", "ZWWZDY", "")));
        JSONObject back = AppFixture.api("wwsb.zww.updatePorstate", Map.of("SLID", other, "data", data, "type", "ch",
                "isopenform", "1"));
        assertEquals("撤回成功！", back.getString("msg"));
        Map<String, Object> row = db().queryForMap("SELECT P.PRO_STATE, C.ZWWSLID FROM QYSB_PROCESS P JOIN QYSB_REC C"
                + " ON C.SLID = P.SLID WHERE P.SLID = ?", other);
        assertEquals("1", row.get("PRO_STATE"));
        // Withdrawing assigns a new government acceptance number, so ZWWSLID must no longer equal
        // the one seeded.
        assertNotEquals("421102X2024010600000000002X", row.get("ZWWSLID"));

        // Without type the same job voids the declaration, which the test expects as PRO_STATE 7.
        // An unknown SLID answers 作废失败！.
        assertEquals("作废成功！", AppFixture.api("wwsb.zww.updatePorstate", Map.of("SLID", other, "data", data))
                .getString("msg"));
        assertEquals("7", db().queryForObject("SELECT PRO_STATE FROM QYSB_PROCESS WHERE SLID = ?", String.class, other));
        assertEquals("作废失败！", AppFixture.api("wwsb.zww.updatePorstate", Map.of("SLID", "YS209912319999", "data", data))
                .getString("msg"));
    }

    @Test
    void businessTypesOfTheApplications() throws Exception {
        // The applications' business types, named by flow; exactly one is expected.
        JSONArray types = AppFixture.api("wwsb.zww.getYwlxList", Map.of()).getJSONArray("data");
        assertEquals(List.of("转移登记（企业）"), types.stream().map(t -> ((JSONObject) t).getString("NAME")).toList());
    }

    @Test
    void anApplicantIsRemovedWithTheirFamily() throws Exception {
        // Applicants are expected buyer first, then seller.
        JSONArray applicants = AppFixture.api("wwsb.zww.getQlrList", Map.of("SLID", SLID)).getJSONArray("data");
        assertEquals(List.of("李四", "张三"), applicants.stream().map(q -> ((JSONObject) q).getString("QLRMC")).toList());

        Map<String, Object> seller = Map.of("SLID", SLID, "QLRID", "Q420000199001010011");
        // Gives the seller a family member first, so the removal below is shown to take it along.
        AppFixture.api("wwsb.zww.saveFamilyInfo", Map.of("SLID", SLID, "QLRID", "Q420000199001010011", "JTCYMC", "张小红",
                "ZJZL", "1", "ZJHM", "420000201203030066", "GX", "子女"));
        assertEquals("删除成功！", AppFixture.api("wwsb.zww.removeQlrk", seller).getString("msg"));
        assertEquals("删除失败！", AppFixture.api("wwsb.zww.removeQlrk", seller).getString("msg"));
        assertTrue(AppFixture.api("wwsb.zww.getFamilyInfoList", seller).getJSONArray("data").isEmpty());
        assertEquals(List.of("李四"), AppFixture.api("wwsb.zww.getQlrList", Map.of("SLID", SLID)).getJSONArray("data")
                .stream().map(q -> ((JSONObject) q).getString("QLRMC")).toList());
    }

    @Test
    void housesHeldByTheRightHoldersAndTheirFamily() throws Exception {
        // FWTC is the number of houses found per person in the area. The buyer has one, listed in
        // fwList, and a family member has none.
        JSONArray people = AppFixture.api("wwsb.zww.getZwwFwtcInfo", Map.of("SLID", SLID, "QXDM", "421102"))
                .getJSONArray("data");
        JSONObject buyer = person(people, "李四");
        assertEquals(1, buyer.getIntValue("FWTC"));
        assertEquals("黄州区西湖路8号2栋201室", buyer.getJSONArray("fwList").getJSONObject(0).getString("ZL"));
        assertEquals(0, person(people, "王芳").getIntValue("FWTC"));
        // a declaration without right holders has no one to ask about
        JSONObject none = AppFixture.api("wwsb.zww.getZwwFwtcInfo", Map.of("SLID", "YS202401050002", "QXDM", "421102"));
        assertEquals(0, none.getIntValue("code"));
        assertEquals("获取数据失败！", none.getString("msg"));
    }

    @Test
    void paymentDetailsAreWorkedOutOnceThenKept() throws Exception {
        Map<String, Object> of = Map.of("SLID", SLID, "BDCLX", "2");
        // The first fee listing works the details out. The later call for another declaration and
        // land must not change what this declaration keeps.
        AppFixture.api("wwsb.zww.getProcessPaymentList", of);
        // another declaration's fee items, of land, asked for in between
        AppFixture.api("wwsb.zww.getProcessPaymentList", Map.of("SLID", "YS202401050002", "BDCLX", "1"));
        JSONArray details = AppFixture.api("wwsb.zww.getPaymentDetails", of).getJSONArray("data");
        assertEquals(List.of("住房登记费", "证书工本费"), items(details));
        // SSDXJE is the amount written in Chinese capital numerals, 玖拾元整 for the first item.
        assertEquals("玖拾元整", details.getJSONObject(0).getString("SSDXJE"));

        // once kept, the details are the ones stored: an item removed stays removed
        Map<String, Object> fee = Map.of("SLID", SLID, "SFXMMC", "证书工本费");
        assertEquals("删除成功！", AppFixture.api("wwsb.zww.removePaymentDetails", fee).getString("msg"));
        assertEquals(List.of("住房登记费"), items(AppFixture.api("wwsb.zww.getPaymentDetails", of).getJSONArray("data")));
        // Removes the remaining item so this test leaves no stored details behind.
        AppFixture.api("wwsb.zww.removePaymentDetails", Map.of("SLID", SLID, "SFXMMC", "住房登记费"));
    }

    /**
     * orElseThrow fails the test when no row has that name.
     */
    private static JSONObject person(JSONArray people, String name) {
        return people.stream().map(p -> (JSONObject) p).filter(p -> name.equals(p.getString("QLRMC"))).findFirst()
                .orElseThrow();
    }

    private static List<String> names(JSONObject answer) {
        return answer.getJSONArray("data").stream().map(m -> ((JSONObject) m).getString("JTCYMC")).toList();
    }

    private static List<String> items(JSONArray fees) {
        return fees.stream().map(f -> ((JSONObject) f).getString("SFXMMC")).toList();
    }

    private static JdbcTemplate db() {
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
