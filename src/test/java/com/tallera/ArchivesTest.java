/*
 * Tests the archive-check endpoints through AppFixture: reading settings and materials, uploading
 * one file as multipart, saving the materials and the application, and checking the database
 * afterwards. Uploads land under src/main/webapp/AFFIX in registerArchives and a folder named
 * after the application id. The second test checks that ids containing .. are refused and that
 * nothing is created outside that folder.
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
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Archive-check applications over /api: settings, materials, the multipart upload and its path guard. */
class ArchivesTest {

    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
    }

    @Test
    void applicationWithUploadedMaterialsIsSavedAndReadBack() throws Exception {
        JSONObject setting = AppFixture.api("archives.setting.get", Map.of()).getJSONObject("data");
        assertTrue(setting.getString("CDXZ").startsWith("查档须知"));
        assertEquals("办理抵押贷款", setting.getJSONArray("purposes").getJSONObject(0).getString("MC"));
        JSONArray materials = AppFixture.api("archives.material.get", Map.of("YWLB", "1")).getJSONObject("data").getJSONArray("rows");
        assertEquals("借款合同", materials.getJSONObject(1).getString("CLMC"));

        // A random UUID with its dashes removed names both the application and its upload folder.
        String recId = UUID.randomUUID().toString().replace("-", "");
        // The part's own filename is "blob"; orgName below shows that the name given as fileName
        // in data is the one kept.
        JSONObject uploaded = upload(recId, "合同.png", "blob");
        assertEquals(0, uploaded.getIntValue("code"), uploaded.toJSONString());
        assertEquals("合同.png", uploaded.getString("orgName"));
        // src is relative to AFFIX: registerArchives, the application id and the stored affixName,
        // joined with the platform separator.
        assertEquals("registerArchives" + File.separator + recId + File.separator + uploaded.getString("affixName"),
                uploaded.getString("src"));
        assertTrue(new File("src/main/webapp/AFFIX", uploaded.getString("src")).isFile());

        // Sets CLBM on the upload answer before saving it as the file list; the read-back must
        // return the same value.
        uploaded.put("CLBM", "dkht");
        // Both lists are sent as JSON strings inside the map. The answer counts the folders and
        // files saved, here 2 and 1.
        JSONObject saved = AppFixture.api("archives.material.post", Map.of("cdmd", "1", "code", recId,
                "affixDirList", materials.toJSONString(), "affixFileList", JSON.toJSONString(List.of(uploaded))));
        assertEquals(Map.of("dirs", 2, "files", 1), saved.getJSONObject("data"));
        JSONObject dirAndFiles = AppFixture.api("archives.dirandmat.get", Map.of("recid", recId)).getJSONObject("data");
        assertEquals("身份证明", dirAndFiles.getJSONArray("affixDirList").getJSONObject(0).getString("CLMC"));
        JSONObject file = dirAndFiles.getJSONArray("affixFileList").getJSONObject(0);
        assertEquals("dkht", file.getString("CLBM"));
        assertEquals(uploaded.getString("src"), file.getString("src"));

        Map<String, Object> application = Map.of("recId", recId, "userId", "U001", "realName", "张三", "CDMD", "1",
                "BDCZSH", "鄂(2020)黄冈市不动产权第0000101号");
        assertEquals(1, AppFixture.api("archives.information.post", application).getJSONObject("data").getIntValue("result"));
        assertEquals("张三", db().queryForObject("SELECT REALNAME FROM YSB_ARCHIVES WHERE RECID = ?", String.class, recId));
        // Saving the application also records a use of the ARCHIVES function for user U001.
        assertTrue(db().queryForObject("SELECT COUNT(*) FROM COMM_GNSYTJ WHERE ZTID = 'U001' AND GNBM = 'ARCHIVES'",
                Integer.class) > 0);
    }

    @Test
    void uploadOutsideTheArchivesFolderIsRefused() throws Exception {
        // One and two levels of .. are both refused with code 1 and the same message.
        for (String uuid : new String[] {"../outside", "../../outside"}) {
            JSONObject refused = upload(uuid, "x.png", "x.png");
            assertEquals(1, refused.getIntValue("code"));
            assertEquals("文件路径不合法", refused.getString("msg"));
        }
        // No folder may appear beside AFFIX's own contents.
        assertFalse(new File("src/main/webapp/AFFIX/outside").exists());
    }

    /** multipart archives.material.upload of one small file named partName, the name fileName given in data */
    private static JSONObject upload(String uuid, String fileName, String partName) throws Exception {
        // nanoTime keeps the boundary different on each call.
        String boundary = "----archives" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String data = JSON.toJSONString(Map.of("UUID", uuid, "fileName", fileName, "index", 1));
        // Two plain fields come first: name selects the operation, and data carries UUID, fileName
        // and index as JSON.
        for (String[] field : new String[][] {{"name", "archives.material.upload"}, {"data", data}}) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n"
                    + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part follows, with partName as its filename and a PNG content type.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"" + partName
                + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The closing boundary has two trailing dashes, which end the body.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        String answer = AppFixture.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + "/api"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()))).body();
        // Returns only the data object, so callers read code and msg from inside it.
        return JSON.parseObject(answer).getJSONObject("data");
    }

    private static JdbcTemplate db() {
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
