/*
 * Smoke tests of the running web application through AppFixture: the /api dispatcher's answer to
 * an unknown name, the CXF servlet's service list, a login that returns a token only for the right
 * password, and a request filter that strips script tags from the data parameter.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void apiAnswersAndRejectsUnknownNames() throws Exception {
        JSONObject answer = AppFixture.api("no.such.api", Map.of());
        // An outer code of 1 marks a failed dispatch; the successful login below has outer code 0.
        assertEquals("1", answer.getString("code"));
    }

    @Test
    void cxfServletListsServices() throws Exception {
        HttpResponse<String> answer = AppFixture.get("/webservice/");
        assertEquals(200, answer.statusCode());
        assertTrue(answer.body().contains("CXF - Service list"), answer.body());
    }

    @Test
    void loginGivesTokenOnlyForTheRightPassword() throws Exception {
        JSONObject good = AppFixture.api("system.login", Map.of("username", "admin", "password", "admin"));
        assertEquals("0", good.getString("code"));
        assertEquals("200", good.getJSONObject("data").getString("code"));
        // The token has three dot-separated parts, the JSON Web Token layout.
        assertEquals(3, good.getJSONObject("data").getString("data").split("\\.").length);

        JSONObject bad = AppFixture.api("system.login", Map.of("username", "admin", "password", "wrong"));
        // The inner data code carries the refusal: 400 for a wrong password, against 200 for the
        // right one.
        assertEquals("400", bad.getJSONObject("data").getString("code"));
    }

    @Test
    void xssFilterStripsDeniedKeywordsFromParameters() throws Exception {
        // Once <script> and </script> are removed, the fields read admin and admin, so a 200 login
        // proves both tags were stripped from the URL-encoded data parameter.
        String data = URLEncoder.encode("{\"username\":\"<script>admin\",\"password\":\"adm</script>in\"}",
                StandardCharsets.UTF_8);
        HttpResponse<String> answer = AppFixture.send(HttpRequest.newBuilder(
                URI.create(AppFixture.baseUrl() + "/api?name=system.login&data=" + data)));
        assertTrue(answer.body().contains("\"code\":\"200\""), answer.body());
    }
}
