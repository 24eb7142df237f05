/*
 * Exercises online declarations over /api as a person (USERTYPE 0) and as a developer (USERTYPE
 * 1). Each User keeps its own cookie session from a government-network sign-in, and a guest has
 * none. openEnterpriseDeclaration (getLastYwInfo) and openPersonalDeclaration (saveInfo) create
 * declarations and add their numbers to OPENED. removeAttachments deletes those folders and zips
 * under AFFIX after all tests. Tests chain the helpers: open, save applicants, upload attachments,
 * then send to the registration system. RegistrationSystem.received shows what arrived, and db()
 * reads what the program stored.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallera.util.SpringBeanFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.bdc.RegistrationSystem;
import standin.zww.GovernmentNetwork;

/**
 * Online declarations over /api (MainApi, ConfigurationApi) as a person (张三, USERTYPE 0) and as a developer
 * (东门置业, USERTYPE 1), both signed in through the government-network stand-in.
 */
class WwsbZwwTest {

    /**
     * Relative to the working directory; AX_PATH of an attachment and declaration numbers are
     * appended to it.
     */
    private static final String AFFIX = "src/main/webapp/AFFIX/";

    /** the declarations the tests open: their attachment folders are removed afterwards */
    private static final List<String> OPENED = new ArrayList<>();

    /**
     * Signed in once in signIn and shared by all tests, so declarations of both accumulate across
     * tests.
     */
    private static User person;
    private static User developer;

    @BeforeAll
    static void signIn() throws Exception {
        AppFixture.baseUrl();
        // Constructing a User with an account signs it in, and the constructor fails the run if
        // sign-in does not answer 200.
        person = new User("zhangsan", "0");
        developer = new User("dmzy", "1");
    }

    @AfterAll
    static void removeAttachments() {
        for (String slid : OPENED) {
            // Both the folder and its zip are removed; deleteQuietly ignores paths that do not
            // exist.
            FileUtils.deleteQuietly(new File(AFFIX + slid));
            FileUtils.deleteQuietly(new File(AFFIX + slid + ".zip"));
        }
    }

    @Test
    void signInPutsTheGovernmentAccountsUserInTheSession() throws Exception {
        User guest = new User(null, "0");
        // Without a session getSessions answers 300, and an unknown ticket answers 300 as well.
        assertEquals(300, guest.api("wwsb.zww.getSessions", Map.of()).getIntValue("code"));
        assertEquals(300, guest.signIn("no-such-ticket").getIntValue("code"));

        assertEquals(200, developer.api("wwsb.zww.getSessions", Map.of()).getIntValue("code"));
        JSONObject user = developer.api("wwsb.zww.getUser", Map.of()).getJSONObject("data");
        assertEquals("dmzy", user.getString("USER_ID"));
        // FRLB 2 is stored for the developer account.
        assertEquals("2", user.getString("FRLB"));

        // an account the platform has not seen is registered at its first sign-in
        JSONObject lisi = new User("lisi", "0").api("wwsb.zww.getUser", Map.of()).getJSONObject("data");
        assertEquals("420000198502020022", lisi.getString("ZJHM"));
        assertEquals("0", lisi.getString("USER_TYPE"));
    }

    @Test
    void lookupsOfHousesAndBuildings() throws Exception {
        // the developer sees the houses of its bound building (HTTP API of 421102), the person those it owns (SOAP, 421100)
        assertEquals(List.of("F001", "F002"), fwids(developer.api("wwsb.zww.getLpxx", Map.of("QXDM", "421102"))));
        assertEquals(List.of("F001", "F002"), fwids(person.api("wwsb.zww.getLpxx", Map.of("QXDM", "421100"))));
        // A certificate number narrows the person's list to the one house it covers.
        JSONObject one = person.api("wwsb.zww.getLpxx", Map.of("QXDM", "421102", "BDCQZH", "鄂（2021）黄冈市不动产权第0000102号"));
        assertEquals(List.of("F002"), fwids(one));

        // Each house in FWIDS is checked, and flag is false if any fails; messages come in FWIDS
        // order, F001 first, then F009.
        JSONObject check = developer.api("wwsb.zww.getYwjy", Map.of("QXDM", "421102", "CODE", "130300", "FWIDS", "F001,F009",
                "bdclx", "fw")).getJSONObject("data");
        assertFalse(check.getBooleanValue("flag"));
        assertEquals("提示：房屋F001已抵押", check.getJSONArray("data").getJSONObject(0).getString("message"));
        assertEquals("房屋F009不在登记系统中", check.getJSONArray("data").getJSONObject(1).getString("message"));

        // Related houses F001 against F003 differ, which gives flag false.
        JSONObject different = developer.api("wwsb.zww.checkIsdifferent", Map.of("QXDM", "421102",
                "glList", "[{\"FWID\":\"F003\"}]", "relateHouseList", "[{\"FWID\":\"F001\"}]"));
        assertFalse(different.getJSONObject("data").getBooleanValue("flag"), different.toJSONString());
    }

    @Test
    void declarationsAreSavedAndReadBack() throws Exception {
        String slid = openEnterpriseDeclaration();
        saveEnterpriseApplicants(slid);
        // BDCLX 2 asks for the house rows, which come from the two houses of glList.
        JSONObject info = developer.api("wwsb.zww.getInfo", Map.of("USERTYPE", "1", "SLID", slid, "DJLX", "200",
                "BDCLX", "2")).getJSONObject("data");
        assertEquals(2, info.getJSONArray("qysb_h_dj").size());
        JSONObject req = info.getJSONObject("qysb_req");
        // QDJG is the price saved by saveEnterpriseApplicants; QLR is the right holder and QLR2
        // the obligor.
        assertEquals("1200000", req.getString("QDJG"));
        assertEquals("李四", req.getString("QLR"));
        assertEquals("张三", req.getString("QLR2"));
        assertEquals(List.of("李四", "张三"), info.getJSONArray("qysb_qlrlbandqlr").stream()
                .map(q -> ((JSONObject) q).getString("QLRMC")).toList());
        assertEquals("王五", info.getJSONArray("qysb_gxr").getJSONObject(0).getString("QLRMC"));

        String id = openPersonalDeclaration();
        // A personal declaration is read by its ID, not by a declaration number.
        JSONObject personal = person.api("wwsb.zww.getInfo", Map.of("USERTYPE", "0", "ID", id)).getJSONObject("data");
        assertEquals("F001", personal.getJSONObject("reqObj").getString("FWID"));
        assertEquals("李四", personal.getJSONObject("qlrObj").getString("QLRMC"));
        assertEquals("张三", personal.getJSONObject("qlrObj").getString("YWRMC"));
        assertTrue(personal.getJSONObject("recObj").getString("DJH").startsWith("DJ"));
    }

    @Test
    void declarationOpenedWithTheNetworkSwitchedOffHasNoNetworkNumber() throws Exception {
        Map<String, Object> open = new HashMap<>(Map.of("USERTYPE", "1", "QXDM", "421102", "DJLX", "200", "CODE", "130300",
                "NAME", "转移登记（企业）", "BDCLX", "2", "USERID", "dmzy", "glList", "[{\"FWID\":\"F001\"},{\"FWID\":\"F002\"}]"));
        // With isopenInterface 0 the declaration opens without a government-network number;
        // finally clears the property for other tests.
        System.setProperty("isopenInterface", "0");
        try {
            JSONObject data = developer.api("wwsb.zww.getLastYwInfo", open).getJSONObject("data");
            // Recorded before the assertion, so its attachments are removed even when the test
            // fails.
            OPENED.add(data.getString("SLID"));
            assertEquals("", data.getString("ZWWSLID"), data.toJSONString());
        } finally {
            System.clearProperty("isopenInterface");
        }
    }

    @Test
    void attachmentsOfEitherUserType() throws Exception {
        for (User user : List.of(person, developer)) {
            // The person's attachments are keyed by the declaration's DJH, the developer's by the
            // SLID.
            String slid = "0".equals(user.type) ? personalNumber(openPersonalDeclaration()) : openEnterpriseDeclaration();
            Map<String, Object> of = Map.of("USERTYPE", user.type, "SLID", slid, "DJLX", "200");
            JSONArray dirs = user.api("wwsb.zww.getAffixDic", of).getJSONObject("data").getJSONArray("affixDirList");
            assertEquals("0".equals(user.type) ? "身份证明" : "营业执照", dirs.getJSONObject(0).getString("MLMC"));
            // AX_OWNER of the first folder ties the uploaded file to that folder.
            String owner = dirs.getJSONObject(0).getString("AX_OWNER");

            JSONObject uploaded = user.upload(Map.of("USERTYPE", user.type, "SLID", slid, "AX_OWNER", owner), "id.png",
                    "picture".getBytes(StandardCharsets.UTF_8));
            assertEquals(200, uploaded.getIntValue("code"), uploaded.toJSONString());
            JSONObject affix = user.api("wwsb.zww.getAffix", Map.of("USERTYPE", user.type, "SLID", slid, "AX_OWNER", owner))
                    .getJSONObject("data").getJSONArray("affixList").getJSONObject(0);
            // The first upload into a folder is named as page 1.
            assertEquals("第1页", affix.getString("AX_NAME"));
            // The file stored under AFFIX must hold exactly the uploaded bytes.
            File file = new File(AFFIX + affix.getString("AX_PATH"));
            assertEquals("picture", FileUtils.readFileToString(file, StandardCharsets.UTF_8));

            user.api("wwsb.zww.deleteAffix", Map.of("USERTYPE", user.type, "SLID", slid, "AX_IDENT", affix.getString("AX_IDENT")));
            assertEquals(0, user.api("wwsb.zww.getAffix", Map.of("USERTYPE", user.type, "SLID", slid, "AX_OWNER", owner))
                    .getJSONObject("data").getJSONArray("affixList").size());
            // the enterprise service removes the file as well
            assertEquals("0".equals(user.type), file.exists());
        }
    }

    @Test
    void electronicCertificatesBecomeAttachments() throws Exception {
        String slid = personalNumber(openPersonalDeclaration());
        // data is a JSON string of its own, so it is parsed separately.
        JSONArray certificates = JSON.parseArray(person.api("wwsb.zww.getHBZwwDzzzList",
                Map.of("ZJHM", "420000199001010011")).getString("data"));
        String zzbh = certificates.getJSONObject(0).getString("ZZBH");
        // AX_OWNER is built as the number plus -C01; CertificateID names the certificate to add.
        JSONObject added = person.api("wwsb.zww.addAffix", Map.of("USERTYPE", "0", "SLID", slid, "AX_OWNER", slid + "-C01",
                "CertificateID", zzbh));
        JSONObject affix = added.getJSONArray("data").getJSONObject(0);
        // The certificate is stored as a non-empty jpg file.
        assertEquals("jpg", affix.getString("AX_EXPD"));
        assertTrue(new File(AFFIX + affix.getString("AX_PATH")).length() > 0);
    }

    @Test
    void sendDeliversTheDeclarationToTheRegistrationSystem() throws Exception {
        String slid = openEnterpriseDeclaration();
        saveEnterpriseApplicants(slid);
        Map<String, Object> dirOf = Map.of("USERTYPE", "1", "SLID", slid, "DJLX", "200");
        String owner = developer.api("wwsb.zww.getAffixDic", dirOf).getJSONObject("data").getJSONArray("affixDirList")
                .getJSONObject(0).getString("AX_OWNER");
        developer.upload(Map.of("USERTYPE", "1", "SLID", slid, "AX_OWNER", owner), "licence.png", new byte[] {1, 2, 3});

        // the developer submits it: the right holders of a declaration of type 130300 get an SMS
        Map<String, Object> submit = Map.of("USERTYPE", "1", "SLID", slid, "QXDM", "421102", "CODE", "130300", "confirm", "1");
        assertEquals(200, developer.api("wwsb.zww.sendinfotoBdc", submit).getIntValue("code"));
        assertEquals(1, db().queryForObject("SELECT COUNT(*) FROM SMS_SEND_LOG WHERE PHONE = '13800000002'", Integer.class));

        // Without confirm the call delivers the declaration, with its one attachment, to the
        // registration system.
        JSONObject sent = developer.api("wwsb.zww.sendinfotoBdc", Map.of("USERTYPE", "1", "SLID", slid, "QXDM", "421102",
                "CODE", "130300", "DJLX", "200", "NAME", "转移登记（企业）"));
        assertEquals(200, sent.getIntValue("code"), sent.toJSONString());
        Map<String, Object> received = received(slid);
        assertEquals(1, ((List<?>) received.get("affix")).size());
        // The process becomes PRO_STATE 4 and keeps the number the registration system assigned.
        assertEquals(Map.of("PRO_STATE", "4", "BDCSLID", received.get("bdcslid")),
                db().queryForMap("SELECT PRO_STATE, BDCSLID FROM QYSB_PROCESS WHERE SLID = ?", slid));

        // a personal declaration goes by its number alone, with its two attachments
        String id = openPersonalDeclaration();
        String djh = personalNumber(id);
        String personalOwner = person.api("wwsb.zww.getAffixDic", Map.of("USERTYPE", "0", "SLID", djh, "DJLX", "200"))
                .getJSONObject("data").getJSONArray("affixDirList").getJSONObject(0).getString("AX_OWNER");
        for (String name : List.of("id.png", "contract.png")) {
            person.upload(Map.of("USERTYPE", "0", "SLID", djh, "AX_OWNER", personalOwner), name, new byte[] {1, 2});
        }
        // A personal declaration is sent by DJH alone; it arrives with tszt grsb, two attachments,
        // equal right-holder lists, and GRSB_REC.SQZT 4.
        JSONObject personal = person.api("wwsb.zww.sendinfotoBdc", Map.of("USERTYPE", "0", "DJH", djh, "QXDM", "421102"));
        assertEquals(200, personal.getIntValue("code"), personal.toJSONString());
        assertEquals("grsb", received(djh).get("tszt"));
        assertEquals(2, ((List<?>) received(djh).get("affixData")).size());
        assertEquals(received(djh).get("qlrData"), received(djh).get("qlrlbData"));
        assertEquals("4", db().queryForObject("SELECT SQZT FROM GRSB_REC WHERE ID = ?", String.class, id));

        // a declaration number the platform does not hold gives the service's own failure
        JSONObject missing = developer.api("wwsb.zww.sendinfotoBdc", Map.of("USERTYPE", "1", "QXDM", "421102"));
        assertEquals(0, missing.getIntValue("code"));
        assertTrue(missing.getString("msg").startsWith("操作失败"), missing.toJSONString());
    }

    @Test
    void feeItemsReachADeclarationTheProgramOpened() throws Exception {
        String slid = openEnterpriseDeclaration();
        // Fee items come from the declaration the helper opened, listed in order by SFXMMC.
        JSONArray fees = developer.api("wwsb.zww.getProcessPaymentList", Map.of("SLID", slid, "BDCLX", "2"))
                .getJSONObject("data").getJSONArray("paymentList");
        assertEquals(List.of("住房登记费", "证书工本费"), fees.stream().map(f -> ((JSONObject) f).getString("SFXMMC")).toList());
    }

    @Test
    void dictionariesAndConfigurationPerUserType() throws Exception {
        // The first registration type differs per user type: 130300 for developers, 200 for
        // persons.
        assertEquals("130300", developer.api("wwsb.zww.getDjlx", Map.of("USERTYPE", "1")).getJSONArray("data")
                .getJSONObject(0).getString("CODE"));
        assertEquals("200", person.api("wwsb.zww.getDjlx", Map.of("USERTYPE", "0")).getJSONArray("data")
                .getJSONObject(0).getString("CODE"));
        // District codes are compared in order, so a new or reordered district changes the list.
        assertEquals(List.of("340800", "421100", "421102", "421124", "421126", "421127"), person.api("wwsb.zww.getXzqxdm", Map.of()).getJSONArray("data").stream()
                .map(a -> ((JSONObject) a).getString("QXDM")).toList());
        assertEquals("11421102MB1234568X", person.api("wwsb.zww.getQxdm", Map.of()).getJSONArray("data")
                .getJSONObject(1).getString("ZWWCODE"));
        // Exactly one entry of the ZJZL dictionary has that name.
        assertEquals(1, person.api("wwsb.zww.getCache", Map.of("sjzdlbbm", "ZJZL")).getJSONArray("data").stream()
                .filter(d -> "身份证".equals(((JSONObject) d).getString("MC"))).count());
        // The DJYY dictionary is one root with two children in a fixed order.
        JSONArray tree = person.api("wwsb.zww.getComtree", Map.of("sjzdlbbm", "DJYY")).getJSONArray("data");
        assertEquals(1, tree.size());
        assertEquals(List.of("买卖", "赠与"), tree.getJSONObject(0).getJSONArray("children").stream()
                .map(c -> ((JSONObject) c).getString("text")).toList());

        // getLcpz and getSqbpz both answer sqbpzList and sjzdList, whose first entries differ per
        // user type.
        for (User user : List.of(person, developer)) {
            for (String api : List.of("wwsb.zww.getLcpz", "wwsb.zww.getSqbpz")) {
                JSONObject config = user.api(api, Map.of("USERTYPE", user.type, "DJLX", "200")).getJSONObject("data");
                assertEquals("0".equals(user.type) ? "ZL" : "QDJG",
                        config.getJSONArray("sqbpzList").getJSONObject(0).getString("ZDMC"));
                assertEquals("0".equals(user.type) ? "DJYY" : "ZJZL",
                        config.getJSONArray("sjzdList").getJSONObject(0).getString("SJZDLBBM"));
            }
        }
        // a user type other than 0 and 1 reaches no service
        assertTrue(person.api("wwsb.zww.getLcpz", Map.of("USERTYPE", "2", "DJLX", "200")).getJSONObject("data").isEmpty());
        assertTrue(person.api("wwsb.zww.saveInfo", Map.of("USERTYPE", "2")).getJSONObject("data").isEmpty());
    }

    @Test
    void governmentNetworkNumbers() throws Exception {
        String number = developer.api("wwsb.zww.getZwwSlid", Map.of("QXDM", "421102")).getString("data");
        // The number is the district code, X, nineteen digits and X.
        assertTrue(number.matches("421102X\\d{19}X"), number);
        assertEquals("300", developer.api("wwsb.zww.getZwwSlidNs", Map.of("QXDM", "421102")).getString("data"));

        // the app's declarations get theirs once
        String slid = "YS209901019001";
        // A declaration saved through the app API has no number yet; the first SOAP call assigns
        // one and stores it in QYSB_REC.
        AppFixture.api("apply.hsapp.saveInfoToLocationByFlow", AppServiceTest.declaration(slid, "ZYDJ", "200"));
        String zwwslid = AppServiceTest.soap().doGetZwwSlidFromzww(new HashMap<>(Map.of("SLID", slid)));
        assertTrue(zwwslid.startsWith("420000X"), zwwslid);
        assertEquals(zwwslid, db().queryForObject("SELECT ZWWSLID FROM QYSB_REC WHERE SLID = ?", String.class, slid));
        // The second call answers the stored number, not a new one.
        assertEquals(zwwslid, AppServiceTest.soap().doGetZwwSlidFromzww(new HashMap<>(Map.of("SLID", slid))));
    }

    /** opens an enterprise declaration of houses F001 and F002 (getLastYwInfo) and answers its number */
    private static String openEnterpriseDeclaration() throws Exception {
        // Opens an enterprise transfer of F001 and F002 for the developer in 421102; the
        // declaration's SLID is returned and recorded in OPENED.
        Map<String, Object> open = new HashMap<>(Map.of("USERTYPE", "1", "QXDM", "421102", "DJLX", "200", "CODE", "130300",
                "NAME", "转移登记（企业）", "SXBM", "11421100MB1234567X4421020003000", "BDCLX", "2", "USERID", "dmzy"));
        open.put("glList", "[{\"FWID\":\"F001\"},{\"FWID\":\"F002\"}]");
        JSONObject opened = developer.api("wwsb.zww.getLastYwInfo", open);
        assertEquals(200, opened.getIntValue("code"), opened.toJSONString());
        JSONObject data = opened.getJSONObject("data");
        // Opening with the network interface on gives a number prefixed by the district code.
        assertTrue(data.getString("ZWWSLID").startsWith("421102X"), data.toJSONString());
        String slid = data.getString("SLID");
        OPENED.add(slid);
        return slid;
    }

    /** the owner 张三 (from the registration system) becomes the obligor, 李四 the right holder, 王五 the operator */
    private static void saveEnterpriseApplicants(String slid) throws Exception {
        // The first entry of qysb_qlrlbandqlr is the current owner from the registration system;
        // its QLRID is reused so the obligor saved below is that same record.
        JSONObject info = developer.api("wwsb.zww.getInfo", Map.of("USERTYPE", "1", "SLID", slid, "DJLX", "200"));
        String owner = info.getJSONObject("data").getJSONArray("qysb_qlrlbandqlr").getJSONObject(0).getString("QLRID");
        Map<String, Object> save = new HashMap<>(Map.of("USERTYPE", "1", "QXDM", "421102", "DJLX", "200"));
        // reqObj and qlrObj travel as JSON strings inside the data map.
        save.put("reqObj", JSON.toJSONString(Map.of("SLID", slid, "QDJG", "1200000", "DJYY", "买卖")));
        // QLRMC0 and LXDH0 give the agent; qlrList_0 holds the right holder, and ywrList_1 the
        // obligor with the owner's QLRID.
        save.put("qlrObj", JSON.toJSONString(Map.of("SLID", slid, "QLRMC0", "王五", "LXDH0", "13800000003",
                "qlrList_0", List.of(Map.of("QLRMC", "李四", "ZJZL", "1", "ZJHM", "420000198502020022", "DH", "13800000002")),
                "ywrList_1", List.of(Map.of("QLRID", owner, "QLRMC", "张三", "ZJZL", "1", "ZJHM", "420000199001010011",
                        "DH", "13800000001")))));
        JSONObject saved = developer.api("wwsb.zww.saveInfo", save);
        assertEquals(200, saved.getIntValue("code"), saved.toJSONString());
    }

    /** saves a personal declaration of 张三 selling house F001 to 李四 and answers its id */
    private static String openPersonalDeclaration() throws Exception {
        Map<String, Object> save = new HashMap<>(Map.of("USERTYPE", "0", "QXDM", "421102", "DJLX", "200"));
        // recObj, reqObj and qlrObj each go as JSON strings; empty ZWLXQX is sent as is.
        save.put("recObj", JSON.toJSONString(Map.of("DJLX", "200", "LCMC", "转移登记", "QXDM", "421102")));
        save.put("reqObj", JSON.toJSONString(Map.of("FWID", "F001", "BDCDYH", "421102001001GB00001F00010001",
                "ZL", "黄州区东门路1号1栋101室", "DJYY", "买卖", "ZWLXQX", "")));
        save.put("qlrObj", JSON.toJSONString(Map.of(
                "qlrList", List.of(Map.of("QLRMC", "李四", "ZJZL", "1", "ZJHM", "420000198502020022", "DH", "13800000002")),
                "ywrList", List.of(Map.of("QLRMC", "张三", "ZJZL", "1", "ZJHM", "420000199001010011", "DH", "13800000001")))));
        JSONObject saved = person.api("wwsb.zww.saveInfo", save);
        assertEquals(200, saved.getIntValue("code"), saved.toJSONString());
        // The DJH is recorded because attachment folders of personal declarations are named by it;
        // the ID is returned for reading.
        OPENED.add(saved.getJSONObject("data").getString("DJH"));
        return saved.getJSONObject("data").getString("ID");
    }

    private static String personalNumber(String id) {
        // Maps a personal declaration's ID to the DJH used as SLID for attachments and sending.
        return db().queryForObject("SELECT DJH FROM GRSB_REC WHERE ID = ?", String.class, id);
    }

    private static List<String> fwids(JSONObject lpxx) {
        // House ids in the order lpxxList lists them.
        return lpxx.getJSONObject("data").getJSONArray("lpxxList").stream().map(h -> ((JSONObject) h).getString("FWID")).toList();
    }

    private static Map<String, Object> received(String slid) {
        // The first delivery whose slid matches, which is the SLID for enterprise and the DJH for
        // personal declarations; orElseThrow fails the test if none arrived.
        return RegistrationSystem.received().stream().filter(d -> slid.equals(d.get("slid"))).findFirst().orElseThrow();
    }

    private static JdbcTemplate db() {
        // A new JdbcTemplate over the program's DataSource on each call.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }

    /** a browser session of a government account (none: not signed in) */
    private static final class User {

        /**
         * Each User has its own cookie store, so the two accounts and the guest keep separate
         * sessions.
         */
        private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

        /**
         * Sent as USERTYPE: "0" person, "1" developer.
         */
        private final String type;

        User(String account, String type) throws Exception {
            this.type = type;
            // A null account skips sign-in and leaves a session-less guest.
            if (account != null) {
                String login = JSON.toJSONString(Map.of("account", account, "password", "zww-pass"));
                String answer = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + GovernmentNetwork.DEFAULT_PORT
                        + "/sso/login")).POST(HttpRequest.BodyPublishers.ofString(login)).build(),
                        HttpResponse.BodyHandlers.ofString()).body();
                // The ticket from the SSO answer is passed to hblogin in the query string, and the
                // cookie store keeps the session it sets.
                JSONObject signedIn = signIn(JSON.parseObject(answer).getJSONObject("data").getString("ticket"));
                assertEquals(200, signedIn.getIntValue("code"), signedIn.toJSONString());
            }
        }

        JSONObject signIn(String ticket) throws Exception {
            return post("/api?ticket=" + ticket, "wwsb.zww.hblogin", Map.of());
        }

        /** the answer of API name: the service's response, or easyopen's answer when there is none */
        JSONObject api(String name, Map<String, ?> data) throws Exception {
            // Every service call posts to /api through this user's client.
            return post("/api", name, data);
        }

        private JSONObject post(String path, String name, Map<String, ?> data) throws Exception {
            // The data map is serialized and then embedded as a string next to name.
            String body = JSON.toJSONString(Map.of("name", name, "data", JSON.toJSONString(data)));
            return JSON.parseObject(client.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + path))
                    .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                    HttpResponse.BodyHandlers.ofString()).body());
        }

        /** apply.zww.uploadAffix: a multipart form with the data and one file */
        JSONObject upload(Map<String, ?> data, String fileName, byte[] content) throws Exception {
            // nanoTime makes the boundary differ per upload, so it is unlikely to occur in the
            // content.
            String boundary = "----wwsb" + System.nanoTime();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Three parts: name carries the API name, data carries the JSON of the map, and files
            // carries the file with its name.
            String fields = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\napply.zww.uploadAffix\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n" + JSON.toJSONString(data) + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
            out.write(fields.getBytes(StandardCharsets.UTF_8));
            // The content is written as raw bytes, so binary files pass unchanged.
            out.write(content);
            // The CRLF ends the file part before the closing boundary, which ends with "--".
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return JSON.parseObject(client.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + "/api"))
                    .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                    .POST(HttpRequest.BodyPublishers.ofByteArray(out.toByteArray())).build(),
                    HttpResponse.BodyHandlers.ofString()).body());
        }
    }
}
