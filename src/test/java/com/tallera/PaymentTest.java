/*
 * Drives payments end to end over HTTP. payAtGateway first rewrites the pay_transaction row of
 * XTCS to pick the transaction. It then asks payment.page.get for the pay page or parameters and
 * completes the payment at the matching gateway class. The notification that gateway returns is
 * handed to notify, which posts it to the program's notify URL. The tests then read the
 * declaration's payment through payment.information.get and the stored order in WX_PAY_RESULT. The
 * static db, set in start, serves every test and helper.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.util.ReUtil;
import cn.hutool.http.HtmlUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.wxpay.constant.BocConstant;
import com.tallera.util.DESUtil;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.XmlUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.boc.BocGateway;
import standin.unionpay.UnionPayGateway;
import standin.wxpay.WeChatPay;

/**
 * Payments over /api and the notify URL, with each payment transaction (system parameter pay_transaction) against
 * its gateway stand-in; the registration-system stand-in holds the fees and records the payments.
 */
class PaymentTest {

    /**
     * The declaration every payment in this class is made for, so paid tests and refused callbacks
     * all act on the same record.
     */
    private static final String SLID = "YS202401010001";

    /**
     * Used both for posting the shiyanPay and bank forms to their gateways and for form-encoded
     * notifications.
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    private static JdbcTemplate db;

    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
        // Built once from the program's DataSource and shared by tests and helpers; payAtGateway
        // uses it to switch the transaction, and the tests use it to read WX_PAY_RESULT.
        db = new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }

    @Test
    void paymentInformationListsTheFeesOfADeclaration() throws Exception {
        // The answer nests two data levels: the outer holds status, the inner holds the fee list
        // jfmx.
        JSONObject info = AppFixture.api("payment.information.get", Map.of("YWH", SLID)).getJSONObject("data");
        assertEquals("0", info.getString("status"));
        // Fee names are compared as an ordered list, so a change in the order the service lists
        // them fails the test.
        assertEquals(List.of("登记费", "工本费"), info.getJSONObject("data").getJSONArray("jfmx").stream()
                .map(fee -> ((JSONObject) fee).getString("JFXMMC")).toList());
        // A declaration number the service does not hold answers status 1 instead of 0.
        JSONObject none = AppFixture.api("payment.information.get", Map.of("YWH", "YS209912319999"));
        assertEquals("1", none.getJSONObject("data").getString("status"));
    }

    @ParameterizedTest
    @CsvSource({"shiyanPay, 12.34, 壹拾贰元叁角肆分, ''", "pingxiangPay, 0.5, 伍角, SUCCESS", "pingxiangBocPay, 90, 玖拾元整, successs",
            "yiningPay, 7.89, 柒元捌角玖分, SUCCESS"})
    void paidOrderIsStoredAndTheDeclarationReadsPaid(String transaction, String yuan, String inWords, String ack) throws Exception {
        // The map payAtGateway returns is the notification itself, so the gateway's signature on
        // it is intact.
        HttpResponse<String> answer = notify(transaction, payAtGateway(transaction, yuan));
        assertEquals(200, answer.statusCode());
        assertTrue(answer.body().contains(ack), answer.body());

        JSONObject payment = paymentOf(SLID);
        assertEquals("1", payment.getString("JFZT"));
        // SSZJE is compared as a double, so "0.5" must come back as 0.5 and "90" as 90.0.
        assertEquals(Double.parseDouble(yuan), payment.getDoubleValue("SSZJE"));
        assertEquals(inWords, payment.getString("DXJE"));
        // JYLSH of the payment is the ORDER_ID under which the notify handler stored the result.
        Map<String, Object> row = db.queryForMap("SELECT SLID, PAY_STATUS, TOTAL_FEE FROM WX_PAY_RESULT WHERE ORDER_ID = ?",
                payment.getString("JYLSH"));
        assertEquals(SLID, row.get("SLID"));
        assertEquals(1, ((Number) row.get("PAY_STATUS")).intValue());
        // compareTo ignores scale, so "90" matches a stored 90.00, where BigDecimal.equals would
        // not.
        assertEquals(0, new BigDecimal(yuan).compareTo((BigDecimal) row.get("TOTAL_FEE")));
    }

    @ParameterizedTest
    @CsvSource({"shiyanPay, txnAmt", "pingxiangPay, total_fee", "yiningPay, total_fee", "pingxiangBocPay, respdata"})
    void callbackThatFailsTheSignatureCheckIsRefused(String transaction, String field) throws Exception {
        Map<String, Object> notice = payAtGateway(transaction, "1");
        if ("respdata".equals(field)) {
            // the bank's result with its amount changed, encrypted again with the merchant's own key
            JSONObject result = JSON.parseObject(DESUtil.decryptDES((String) notice.get(field)));
            result.put("payfee", "1");
            notice.put(field, DESUtil.encryptDES(result.toJSONString(), BocConstant.desKey));
        } else {
            notice.put(field, "1");
        }
        // Snapshots taken before the tampered notice is posted; the answer itself is not checked,
        // only that nothing was recorded.
        JSONObject before = paymentOf(SLID);
        int saved = db.queryForObject("SELECT COUNT(*) FROM WX_PAY_RESULT", Integer.class);

        notify(transaction, notice);
        // The whole payment object and the row count of WX_PAY_RESULT must be unchanged, so
        // neither a paid status nor a stored order may come from the altered notice.
        assertEquals(before, paymentOf(SLID));
        assertEquals(saved, db.queryForObject("SELECT COUNT(*) FROM WX_PAY_RESULT", Integer.class));
    }

    /**
     * Pays yuan for SLID through the pay page or parameters of the transaction and its gateway stand-in, as the payer's
     * browser does; answers the notification the gateway then sends.
     */
    private static Map<String, Object> payAtGateway(String transaction, String yuan) throws Exception {
        // Every call rewrites pay_transaction, so each test and each parameter row sets its own
        // transaction and does not depend on test order.
        db.update("UPDATE XTCS SET CSGZ = ? WHERE CSMC = 'pay_transaction'", transaction);
        switch (transaction) {
            case "shiyanPay": {
                // htmlStr is an HTML form; its inputs are collected and submitted as the payer's
                // browser would submit them.
                String html = page(Map.of("slid", SLID, "txnAmt", yuan, "userName", "张三")).getString("htmlStr");
                Map<String, Object> form = new HashMap<>();
                // Only matches name before value, both in double quotes; values are HTML-unescaped
                // before they are re-encoded by form.
                Matcher field = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
                while (field.find()) {
                    form.put(field.group(1), HtmlUtil.unescape(field.group(2)));
                }
                assertEquals(200, post(ReUtil.get("action=\"([^\"]+)\"", html, 1), form(form), FORM).statusCode());
                // orderId from the submitted form identifies the payment at UnionPayGateway; the
                // result is copied into a HashMap so callers can change fields.
                return new HashMap<>(UnionPayGateway.paid((String) form.get("orderId")));
            }
            case "pingxiangBocPay": {
                // For the bank the page answer is itself the form: every field of it, including
                // url, is posted to url.
                JSONObject form = page(Map.of("slid", SLID, "txnAmt", yuan, "openId", "oPx01", "zjhm", "420000199001010011"));
                assertEquals(200, post(form.getString("url"), form(form), FORM).statusCode());
                // channelserialno is the bank's key for this payment.
                return new HashMap<>(BocGateway.paid(form.getString("channelserialno")));
            }
            default: {
                // The remaining transactions, pingxiangPay and yiningPay, answer WeChat JSAPI
                // parameters under data.
                JSONObject page = page(Map.of("slid", SLID, "totalFee", yuan, "openId", "oPx01", "addr", "127.0.0.1"));
                String prepay = page.getJSONObject("data").getString("package");
                // package has the form prepay_id=X; everything after the first '=' is the prepay
                // id, so "prepay_id=wx42" gives "wx42".
                return WeChatPay.paid(prepay.substring(prepay.indexOf('=') + 1));
            }
        }
    }

    /** posts the notification to the program's notify URL as the gateway does: xml for WeChat pay, a form otherwise */
    private static HttpResponse<String> notify(String transaction, Map<String, Object> notice) throws Exception {
        String url = AppFixture.baseUrl() + "/module/wxpay/wxpayView/payment/";
        // Both WeChat transactions send XML with root xml; they differ only in the handler path.
        if ("pingxiangPay".equals(transaction)) {
            return post(url + "callBack.do", XmlUtil.mapToXml(notice, "xml"), "text/xml");
        }
        if ("yiningPay".equals(transaction)) {
            return post(url + "notifyUrl.do", XmlUtil.mapToXml(notice, "xml"), "text/xml");
        }
        // shiyanPay and pingxiangBocPay notify with a form post.
        return post(url + "notifyUrl.do", form(notice), FORM);
    }

    private static JSONObject page(Map<String, String> param) throws Exception {
        // Unwraps the outer answer and returns its data, the pay page or the parameters.
        return AppFixture.api("payment.page.get", param).getJSONObject("data");
    }

    private static JSONObject paymentOf(String slid) throws Exception {
        // Returns the inner data object, which holds JFZT, SSZJE, DXJE and JYLSH.
        return AppFixture.api("payment.information.get", Map.of("YWH", slid)).getJSONObject("data").getJSONObject("data");
    }

    private static String form(Map<String, Object> fields) {
        // URL-encodes every key and value as UTF-8 and joins them with "&" in map iteration order;
        // a null value becomes "null", and {a="1 2"} gives "a=1+2".
        return fields.entrySet().stream().map(f -> URLEncoder.encode(f.getKey(), StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(String.valueOf(f.getValue()), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
    }

    private static HttpResponse<String> post(String url, String body, String type) throws Exception {
        // Sends through AppFixture.send, the same channel as the program's other test calls.
        return AppFixture.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", type)
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }
}
