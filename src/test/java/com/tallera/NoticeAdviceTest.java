/*
 * Exercises the notice, article, advice and information-disclosure APIs. Most calls go through
 * AppFixture.api and are checked against rows the test database already holds. Uploads go through
 * a hand-built multipart body sent to /api. The two upload tests write files under
 * ADVICE_PICTURES, and that folder is deleted once every test has run. Save, list, detail and
 * delete of an advice are chained in one test, so each step reads what the previous one wrote.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Notices and articles (wwsb.zww.*), advice (wwsb.zww.* and advice.*) and information disclosure (InforDisclosureApi).
 */
class NoticeAdviceTest {

    /**
     * Folder the advice uploads land in. Both upload tests place files beneath it, so removing it
     * after all tests leaves nothing behind.
     */
    private static final File ADVICE_PICTURES = new File("src/main/webapp/AFFIX/wwsb/adviceDecalre");

    @BeforeAll
    static void start() throws Exception {
        // The returned address is discarded. The call runs once before any test.
        AppFixture.baseUrl();
    }

    @AfterAll
    static void removePictures() {
        // deleteQuietly does not throw when the folder is already gone or cannot be removed, so
        // cleanup never fails the class.
        FileUtils.deleteQuietly(ADVICE_PICTURES);
    }

    @Test
    void noticesAndArticles() throws Exception {
        // num limits the answer to one notice; that notice's publication date is then asserted.
        JSONArray notices = AppFixture.api("wwsb.zww.getBoardListTopBYCond", Map.of("num", "1")).getJSONArray("data");
        assertEquals(1, notices.size());
        assertEquals("2024-01-02", notices.getJSONObject(0).getString("FBSJ"));
        // The bszn column holds exactly one article, A2.
        JSONArray guides = AppFixture.api("wwsb.zww.getMHArtList", Map.of("CODE", "bszn")).getJSONArray("data");
        assertEquals(1, guides.size());
        assertEquals("A2", guides.getJSONObject(0).getString("ID"));
        // the content is a CLOB; its pictures' relative paths become addresses of the attachment store
        JSONObject article = AppFixture.api("wwsb.zww.getArticleNR", Map.of("ID", "A1"));
        // The whole response goes in the failure message, so an error answer shows its text.
        assertEquals(200, article.getIntValue("code"), article.toJSONString());
        String text = article.getJSONArray("data").getJSONObject(0).getString("TEXT");
        assertTrue(text.startsWith("<p>为整合不动产登记职责"), text);
        // The expected address is baseUrl followed by /AFFIX/ and the picture's stored path,
        // exactly as asserted.
        assertTrue(text.contains(AppFixture.baseUrl() + "/AFFIX//article/tl.png"), text);
    }

    @Test
    void articlesOfAColumnAndItsSubColumns() throws Exception {
        JSONArray articles = AppFixture.api("wwsb.zww.getIndexNavLinkByCode", Map.of("CODE", "zcfg")).getJSONArray("data");
        // The rows cover the column and its sub-column in the order A5, A4, A1. The first row
        // therefore carries the sub-column's name in LMMC.
        assertEquals("A5,A4,A1", String.join(",", articles.stream().map(a -> ((JSONObject) a).getString("ID")).toList()));
        assertEquals("地方法规", articles.getJSONObject(0).getString("LMMC"));
    }

    @Test
    void subColumns() throws Exception {
        // zcfg has exactly one sub-column.
        JSONArray columns = AppFixture.api("wwsb.zww.getArticalTypeByCode", Map.of("CODE", "zcfg")).getJSONArray("data");
        assertEquals(1, columns.size());
        assertEquals("地方法规", columns.getJSONObject(0).getString("MC"));
    }

    @Test
    void previousAndNextArticleOfTheColumn() throws Exception {
        // A4's column holds the older A1 and nothing newer (A5 is in a sub-column)
        JSONArray neighbours = AppFixture.api("wwsb.zww.getAticalUpDown", Map.of("ID", "A4")).getJSONArray("data");
        // A4 has an older neighbour but no newer one, so only one row, marked up, comes back.
        assertEquals(1, neighbours.size());
        assertEquals("up", neighbours.getJSONObject(0).getString("UPDOWN"));
        assertEquals("A1", neighbours.getJSONObject(0).getString("ID"));
    }

    @Test
    void informationDisclosure() throws Exception {
        // With isperiod 1 only the announcement with ID 2 is returned.
        JSONArray inPeriod = AppFixture.api("infor.announcement.get", Map.of("isperiod", "1")).getJSONObject("data").getJSONArray("rows");
        assertEquals(1, inPeriod.size());
        assertEquals("2", inPeriod.getJSONObject(0).getString("ID"));
        // Paging by page 1 and one row also yields ID 2 first. page and rows go as numbers, which
        // the Map<String, ?> of api allows.
        JSONArray firstPage = AppFixture.api("infor.announcement.get", Map.of("isperiod", "0", "page", 1, "rows", 1))
                .getJSONObject("data").getJSONArray("rows");
        assertEquals(1, firstPage.size());
        assertEquals("2", firstPage.getJSONObject(0).getString("ID"));
        // Only the first registration type's name is checked.
        JSONArray regTypes = AppFixture.api("workguide.tree.get", Map.of()).getJSONObject("data").getJSONArray("rows");
        assertEquals("转移登记", regTypes.getJSONObject(0).getString("DJLXMC"));
        JSONObject article = AppFixture.api("artical.title.get", Map.of("Condition", "bszn")).getJSONObject("data")
                .getJSONArray("rows").getJSONObject(0);
        assertEquals("二手房转移登记办事指南", article.getString("BT"));
        assertTrue(article.getString("TEXT").startsWith("<p>申请人持身份证明"));
        // Page 2 with one row per page selects the second question of type Q11.
        JSONArray questions = AppFixture.api("common.problem.get", Map.of("TYPEID", "Q11", "page", 2, "rows", 1))
                .getJSONObject("data").getJSONArray("rows");
        assertEquals("过户多久能拿证？", questions.getJSONObject(0).getString("WT"));
    }

    @Test
    void adviceOfTheOnlineDeclarations() throws Exception {
        // The uuid names the sub-folder. save_path is relative to the AFFIX folder, which is why
        // the file is looked up under src/main/webapp/AFFIX.
        JSONObject picture = upload("wwsb.zww.uploadfile", "file", Map.of("uuid", "zhangsan"));
        String savePath = picture.getJSONObject("data").getString("save_path");
        assertTrue(new File("src/main/webapp/AFFIX/" + savePath).isFile(), savePath);
        // a folder outside the advice folder is refused by the upload's own check
        JSONObject outside = upload("wwsb.zww.uploadfile", "file", Map.of("uuid", "../../idCard"));
        assertEquals("上传失败！", outside.getString("msg"));
        assertNull(outside.get("data"));

        // The stored path is passed back as IMAGEPATHS so the detail can list the picture.
        assertEquals("新增成功！", AppFixture.api("wwsb.zww.saveAdvice", Map.of("ZTID", "zhangsan", "TYPE", "1",
                "TITLE", "预约后能改时间吗", "ZXWT", "预约后如何改时间？", "XM", "张三", "IMAGEPATHS", savePath)).getString("msg"));
        // The list for this ZTID may hold other advice, so the row is picked by its title.
        // orElseThrow fails the test if the row is missing.
        JSONObject advice = AppFixture.api("wwsb.zww.getAdviceList", Map.of("ZTID", "zhangsan")).getJSONArray("data")
                .stream().map(JSONObject.class::cast).filter(a -> "预约后能改时间吗".equals(a.getString("TITLE"))).findFirst().orElseThrow();
        // A new advice is expected to have FBZT set to 1.
        assertEquals("1", advice.getString("FBZT"));
        JSONObject detail = AppFixture.api("wwsb.zww.getAdviceById", Map.of("ID", advice.getString("ID"))).getJSONArray("data").getJSONObject(0);
        // The detail turns each stored relative path into a full address under baseUrl/AFFIX.
        assertEquals(AppFixture.baseUrl() + "/AFFIX/" + savePath, detail.getJSONArray("IMAGEPATHS").getString(0));
        assertEquals("删除成功！", AppFixture.api("wwsb.zww.delAdviceListById", Map.of("ID", advice.getString("ID"))).getString("msg"));
        // After deletion the detail answers an empty array rather than an error.
        assertEquals(0, AppFixture.api("wwsb.zww.getAdviceById", Map.of("ID", advice.getString("ID"))).getJSONArray("data").size());
    }

    @Test
    void adviceOfTheInformationDisclosure() throws Exception {
        // This API takes its files in the part named files and its folder in UUID. The answer
        // nests the result one data level deeper.
        JSONObject pictures = upload("advice.upload.post", "files", Map.of("UUID", "disclosure"));
        String imagePaths = pictures.getJSONObject("data").getJSONObject("data").getString("imagePaths");
        assertTrue(imagePaths.startsWith("wwsb/adviceDecalre/disclosure/"), pictures.toJSONString());
        // The same call without a file part answers with bz false.
        assertFalse(AppFixture.api("advice.upload.post", Map.of("UUID", "disclosure")).getJSONObject("data")
                .getJSONObject("data").getBooleanValue("bz"));
        // type goes as a number. The stored picture paths are passed on so that the advice refers
        // to the upload.
        assertTrue(AppFixture.api("advice.infor.post", Map.of("type", 2, "title", "建议延长周六办公时间", "zxwt", "周六上午也开放大厅。",
                "xm", "李四", "lxdh", "13800000002", "imagePaths", imagePaths)).getBooleanValue("data"));
        JSONObject suggestions = AppFixture.api("advice.infor.get", Map.of("type", 2, "page", 1, "rows", 10)).getJSONObject("data");
        // total 1 requires that no other advice of type 2 exists when this runs.
        assertEquals(1, suggestions.getIntValue("total"));
        assertEquals("建议延长周六办公时间", suggestions.getJSONArray("rows").getJSONObject(0).getString("TITLE"));
        JSONObject answered = AppFixture.api("advice.infor.get", Map.of("state", "1")).getJSONObject("data");
        // Every answered advice must carry HFNR. An empty list would also pass, since anyMatch is
        // false on no rows.
        assertFalse(answered.getJSONArray("rows").stream().map(JSONObject.class::cast).anyMatch(a -> a.getString("HFNR") == null));
    }

    /** a multipart call of API name with its data and one picture in the part filePart */
    private static JSONObject upload(String name, String filePart, Map<String, ?> data) throws Exception {
        // nanoTime makes the boundary differ on each call. Nothing in the body contains it.
        String boundary = "----advice" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Three parts in order: the API name, the data as a JSON string, and the file part headed
        // with the given part name and image/png.
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\n" + name + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n" + JSON.toJSONString(data) + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + filePart + "\"; filename=\"photo.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        // Four bytes are the whole file content, so the stored file is not empty.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The closing boundary ends with two dashes and is preceded by CRLF, which ends the file
        // part.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(AppFixture.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + "/api"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(out.toByteArray()))).body());
    }
}
