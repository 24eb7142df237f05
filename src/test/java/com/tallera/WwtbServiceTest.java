/*
 * Drives the WWTB_Service web service end to end. A CXF JAX-WS proxy calls its operations over
 * HTTP, and a JdbcTemplate reads the tables directly to check what those calls stored. Most
 * operations answer a JSON string, which fastjson parses so the test can check its code, msg and
 * data. The certificate upload is sent instead as a hand-built SOAP envelope, and its XML answer
 * is searched for the code element. All tests share the static proxy and JdbcTemplate that connect
 * sets up once, and they rely on seeded rows and files for declaration SLID.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.service.WWTB_Service;
import com.tallera.util.SpringBeanFactory;

import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.sql.DataSource;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** WWTB_Service through the published endpoint, for the seeded declaration YS202401010001. */
class WwtbServiceTest {

    /**
     * The seeded declaration; the tests expect exactly two attachments for it, AX1 stored as
     * sfz.png and AX2 stored as ht.png.
     */
    private static final String SLID = "YS202401010001";

    /**
     * A relative path, so it resolves against the working directory, and the byte comparisons find
     * the stored files only when the tests run from the project root.
     */
    private static final Path AFFIX = Path.of("src/main/webapp/AFFIX");

    private static WWTB_Service service;

    private static JdbcTemplate jdbc;

    @BeforeAll
    static void connect() throws Exception {
        // The proxy implements WWTB_Service and sends each method call as a SOAP request to the
        // endpoint address below.
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(WWTB_Service.class);
        factory.setAddress(AppFixture.baseUrl() + "/webservice/WWTB_Service");
        service = (WWTB_Service) factory.create();
        // Database checks go through the dataSource bean directly rather than through the service.
        jdbc = new JdbcTemplate(SpringBeanFactory.getBean("dataSource", DataSource.class));
    }

    @Test
    void zipHoldsBothAttachmentsOfTheDeclaration() throws Exception {
        // The service answers a path on the server's filesystem; opening it here works only when
        // the test and the application share that filesystem.
        String zipPath = JSON.parseObject(service.ZipFile(SLID)).getString("fj1");
        try (ZipFile zip = new ZipFile(zipPath)) {
            // Entry names carry the SLID folder, for example YS202401010001/sfz.png.
            List<String> names = Collections.list(zip.entries()).stream().map(e -> e.getName()).toList();
            assertTrue(names.contains(SLID + "/sfz.png") && names.contains(SLID + "/ht.png"), names.toString());
        }
        // For an unknown declaration the answer has no fj1 value, and get gives null.
        assertNull(JSON.parseObject(service.ZipFile("YS_UNKNOWN")).get("fj1"));
    }

    @Test
    void downloadAndPreviewGiveTheStoredFiles() throws Exception {
        byte[] sfz = Files.readAllBytes(AFFIX.resolve(SLID + "/sfz.png"));
        // download takes a path relative to AFFIX and must return the file's exact bytes.
        assertArrayEquals(sfz, service.download(SLID + "/sfz.png"));

        JSONObject list = JSON.parseObject(service.previewUploadPicList(SLID));
        assertEquals(200, list.getIntValue("code"));
        // data groups pictures by directory key; each group has a name and children whose src is
        // the file's standard Base64 text.
        JSONObject idCard = list.getJSONObject("data").getJSONObject("DIR1");
        assertEquals("身份证明", idCard.getString("name"));
        assertEquals(Base64.getEncoder().encodeToString(sfz),
                idCard.getJSONArray("children").getJSONObject(0).getString("src"));
        assertEquals(2, list.getJSONObject("data").getJSONArray("affixList").size());

        // previewUploadPic takes an attachment id, not a path.
        JSONObject one = JSON.parseObject(service.previewUploadPic("AX2")).getJSONObject("data");
        assertEquals("合同.png", one.getString("name"));
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(AFFIX.resolve(SLID + "/ht.png"))),
                one.getString("src"));

        // An empty SLID gives code 0 and a message instead of a list.
        JSONObject empty = JSON.parseObject(service.previewUploadPicList(""));
        assertEquals(0, empty.getIntValue("code"));
        assertEquals("传递的参数值都为空，请核实!", empty.getString("msg"));
    }

    @Test
    void statementOperationsRunTheNamedStatement() {
        // Operations take a statement id and its parameters as JSON text; a list answer comes back
        // under data.list.
        JSONObject list = JSON.parseObject(service.selectList("com.tallera.qd.qysb.getAllAffixList", "{\"slid\":\"" + SLID + "\"}"));
        assertEquals(2, list.getJSONObject("data").getJSONArray("list").size());

        JSONObject one = JSON.parseObject(service.selectOneDirect("com.tallera.qd.qysb.getAffixInfo", "{\"id\":\"AX1\"}"));
        assertEquals(SLID + "/sfz.png", one.getJSONObject("data").getString("path"));

        // The insert is checked in the table itself by CERID, not by the answer alone.
        JSONObject inserted = JSON.parseObject(service.insert("com.tallera.qd.qysb.insertDzzz_zm",
                "{\"CERID\":\"C-STMT\",\"SLID\":\"" + SLID + "\"}"));
        assertEquals(200, inserted.getIntValue("code"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM HLWP_DZZZ_ZM WHERE CERID = 'C-STMT'", Integer.class));

        // An unknown statement gives code 0 and a msg naming it rather than a fault.
        JSONObject unknown = JSON.parseObject(service.delete("com.tallera.qd.qysb.noSuchStatement", "{}"));
        assertEquals(0, unknown.getIntValue("code"));
        assertTrue(unknown.getString("msg").contains("noSuchStatement"));
    }

    @Test
    void sendBackStoresStateAndReason() {
        JSONObject answer = JSON.parseObject(service.QYSB_LCTH(SLID, "材料不全", "4"));
        assertEquals("流程退回成功", answer.getString("msg"));
        // Map.of equality needs the driver to return upper-case column labels and String values; a
        // numeric PRO_STATE column would fail the comparison.
        Map<String, Object> row = jdbc.queryForMap("SELECT PRO_STATE, BH_ADVICE, FSBH FROM QYSB_PROCESS WHERE SLID = ?", SLID);
        assertEquals(Map.of("PRO_STATE", "4", "BH_ADVICE", "材料不全", "FSBH", "1"), row);
    }

    @Test
    void certificateIsStoredWithItsFileAndEmptyRequiredFieldsAreRefused() throws Exception {
        byte[] pdf = "%PDF-1.4 certificate".getBytes();
        // Deleting first makes the byte check below prove that this call wrote the file.
        Files.deleteIfExists(AFFIX.resolve("dzzz/" + SLID + "/zs.pdf"));
        String answer = sendCertificate("C-1", "<TXM>TXM-1</TXM>", pdf);
        assertTrue(answer.contains("<code>200</code>"), answer);
        // One call stores both the record row and the certificate row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM HLWP_DZZZ_REC WHERE CERID = 'C-1'", Integer.class));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM HLWP_DZZZ_ZM WHERE CERID = 'C-1'", Integer.class));
        // The file is expected under dzzz/ followed by the CERPATH sent.
        assertArrayEquals(pdf, Files.readAllBytes(AFFIX.resolve("dzzz/" + SLID + "/zs.pdf")));

        // An empty TXM is refused with a msg naming the field, and no record row is written, so
        // the check runs before any insert.
        String refused = sendCertificate("C-2", "<TXM></TXM>", pdf);
        assertTrue(refused.contains("<code>0</code>") && refused.contains("TXM"), refused);
        assertFalse(jdbc.queryForObject("SELECT COUNT(*) FROM HLWP_DZZZ_REC WHERE CERID = 'C-2'", Integer.class) > 0);
    }

    /** The certificate is sent as the registration system sends it, a plain SOAP request. */
    private static String sendCertificate(String cerid, String txm, byte[] file) throws Exception {
        // txm is spliced in as raw XML so that a test can send an empty element; CERFILE carries
        // the file as Base64.
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:BDC_sendDzzzToHlwp xmlns:ns=\"http://service.cxf.bigplatform.tallera.com/\"><parameter>"
                + "<dzzz_rec><CERFILE>" + Base64.getEncoder().encodeToString(file) + "</CERFILE><CERID>" + cerid
                + "</CERID><CERPATH>" + SLID + "/zs.pdf</CERPATH><LICENSE_STATUS>1</LICENSE_STATUS><SLID>" + SLID
                + "</SLID><ZXR>登记员</ZXR><ZXSJ>2024-01-02</ZXSJ><ZXSLID>" + SLID + "</ZXSLID><ZZLX>1</ZZLX></dzzz_rec>"
                + "<dzzz_zm><BDCQZH>鄂(2024)黄冈市不动产权第0000001号</BDCQZH><CERID>" + cerid + "</CERID><OWNER_NAME>张三</OWNER_NAME>"
                + "<SLID>" + SLID + "</SLID>" + txm + "</dzzz_zm></parameter></ns:BDC_sendDzzzToHlwp></soap:Body></soap:Envelope>";
        // text/xml with UTF-8 suits the SOAP 1.1 envelope namespace and keeps the non-ASCII values
        // intact.
        return AppFixture.send(HttpRequest.newBuilder(URI.create(AppFixture.baseUrl() + "/webservice/WWTB_Service"))
                .header("Content-Type", "text/xml; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(envelope))).body();
    }
}
