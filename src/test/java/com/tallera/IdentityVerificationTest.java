/*
 * Drives the identity-check controller with URL-encoded form posts and checks what it answers and
 * what it stores. A check starts with detectAuth, which hands back a BizToken and the address of a
 * check page. The test opens that page the way a phone would. It then asks getDetectInfo,
 * getYzResult or isVerification about the same token or ID number. The application reached through
 * AppFixture and its database are shared by every test here. The first test therefore relies on
 * its person not being verified yet when it runs.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.util.SpringBeanFactory;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The face/ID verification controller against the faceid stand-in. */
class IdentityVerificationTest {

    /**
     * ID number of the person whose check is expected to pass and to be stored.
     */
    private static final String ZHANG = "420000199001010011";

    /**
     * ID number used for the checks that must fail, so this person must stay unverified.
     */
    private static final String LI = "420000198502020022";

    @Test
    void verifiedPersonIsStoredWithTheCheckPictures() throws Exception {
        // Precondition: the person starts unverified, so the later true really comes from this
        // check.
        assertFalse(isVerified(ZHANG));
        // The URL field is the callback that the check page redirects to once it is done.
        JSONObject auth = post("detectAuth", Map.of("ZJHM", ZHANG, "NAME", "张三", "URL", "http://127.0.0.1/back"));
        String url = auth.getJSONObject("data").getString("Url");
        String token = auth.getJSONObject("data").getString("BizToken");
        // The check address must begin with the host and port asserted here, so that the next line
        // can open it directly.
        assertTrue(url.startsWith("http://127.0.0.1:19130/"), url);

        HttpResponse<String> page = AppFixture.send(HttpRequest.newBuilder(URI.create(url)));
        // The returned response itself must carry the Location header, so the redirect is read
        // here rather than followed. Its target is the callback given to detectAuth with
        // token=BizToken appended.
        assertEquals("http://127.0.0.1/back?token=" + token, page.headers().firstValue("Location").orElse(null));

        // A passed check must both answer true and mark the person verified in YSB_USER.
        assertEquals(Boolean.TRUE, post("getDetectInfo", Map.of("BizToken", token)).getBoolean("data"));
        assertTrue(isVerified(ZHANG));
        Map<String, Object> user = jdbc().queryForMap("SELECT * FROM YSB_USER WHERE ZJHM = ?", ZHANG);
        // Each of the three picture columns must hold a path under idCard/<ID number> that names a
        // non-empty file. File.separator keeps the check valid on any OS.
        for (String column : new String[] {"CRFRONT", "CRBACK", "BESTFRAME"}) {
            String path = (String) user.get(column);
            assertTrue(path.contains("idCard" + File.separator + ZHANG) && new File(path).length() > 0, path);
        }
    }

    @Test
    void checkOfAnotherNameLeavesThePersonUnverified() throws Exception {
        // No callback URL is sent here. The check page is then opened by BizToken alone, and its
        // answer is ignored.
        String token = post("detectAuth", Map.of("ZJHM", LI, "NAME", "王五")).getJSONObject("data").getString("BizToken");
        AppFixture.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:19130/detect?BizToken=" + token)));
        // The name sent with this check leads to a failed result: getDetectInfo answers false and
        // nothing is stored.
        assertEquals(Boolean.FALSE, post("getDetectInfo", Map.of("BizToken", token)).getBoolean("data"));
        assertFalse(isVerified(LI));
    }

    @Test
    void verificationResultAnswersFalseOnlyForAPassedCheck() throws Exception {
        // getYzResult: false is the controller's 验证成功, true its 验证失败
        for (String[] person : new String[][] {{ZHANG, "张三", "false"}, {LI, "王五", "true"}}) {
            // Each row holds the ID number, the name and the expected getYzResult answer. The
            // first row passes (false) and the second fails (true).
            String token = post("detectAuth", Map.of("ZJHM", person[0], "NAME", person[1])).getJSONObject("data").getString("BizToken");
            AppFixture.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:19130/detect?BizToken=" + token)));
            assertEquals(Boolean.valueOf(person[2]), post("getYzResult", Map.of("BizToken", token)).getBoolean("data"));
        }
    }

    @Test
    void detectAuthWithoutIdCardNumberAnswersNothing() throws Exception {
        // The body is read raw through send, not post, because an empty answer is not a JSON
        // object to parse.
        assertEquals("", send("detectAuth", Map.of("NAME", "张三")).body());
    }

    private static boolean isVerified(String idCard) throws Exception {
        // getBooleanValue yields false when BZ is absent, so a missing flag counts as unverified.
        return post("isVerification", Map.of("ZJHM", idCard)).getJSONObject("data").getBooleanValue("BZ");
    }

    /**
     * Parses the whole body as one JSON object; used for every action that answers JSON.
     */
    private static JSONObject post(String action, Map<String, String> form) throws Exception {
        return JSON.parseObject(send(action, form).body());
    }

    private static HttpResponse<String> send(String action, Map<String, String> form) throws Exception {
        // Values are URL-encoded as UTF-8 so that the Chinese names survive the form body. Keys go
        // in unencoded, and the field order from Map.of does not matter to a form.
        String body = form.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        return AppFixture.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl()
                + "/common/identityVerification/wxview/authentication/" + action))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    /**
     * Builds a fresh JdbcTemplate on each call over the Spring bean named dataSource, the same
     * database the controller writes to.
     */
    private static JdbcTemplate jdbc() {
        return new JdbcTemplate(SpringBeanFactory.getBean("dataSource", DataSource.class));
    }
}
