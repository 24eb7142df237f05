/*
 * Drives the SMS layer end to end: verification codes requested and checked through the /api names
 * resv.vcode.get and resv.verify.vcode, the checks that refuse an empty phone or empty text, and
 * each sender implementation posting to SmsGateway, which records what it receives. Tests swap
 * senders on the shared smsOperaterManager bean, and restoreSettingsSender puts
 * NoneSendMessageImpl back after every test so no test inherits another's sender. Sends are
 * checked against SMS_SEND_LOG rows read by phone number, and assertSent bundles the shared setup,
 * send and checks.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.common.sms.impl.BdSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.DxSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.HdSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.HsSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.HxSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.MasSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.NoneSendMessageImpl;
import com.tallera.bigplatform.common.sms.impl.XhxSendMessageImpl;
import com.tallera.extend.bigplatform.domain.ValidateCode;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.support.AbstractSMSOperater;
import com.tallera.sms.support.SMSOperaterManager;
import com.tallera.util.SpringBeanFactory;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.sms.SmsGateway;

/** The SMS jobs: verification codes over /api, the send log interceptor, and one sender of each protocol family
 * against the SMS-gateway stand-in, through the program's smsOperaterManager. */
class SmsTest {

    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
    }

    @AfterEach
    void restoreSettingsSender() {
        // The manager is a shared Spring bean, so without this reset a sender set by one test
        // would stay in place for the next.
        manager().setOperater(new NoneSendMessageImpl());
    }

    @Test
    void verificationCodeIsSentAndAcceptedOnlyWhileRightAndFresh() throws Exception {
        JSONObject sent = AppFixture.api("resv.vcode.get", Map.of("SJH", "13900000001")).getJSONObject("data");
        assertTrue(sent.getBooleanValue("bz"), sent.toJSONString());
        // The reply carries IS_TEST and the code itself, which lets the test verify a code without
        // reading any phone.
        assertTrue(sent.getBooleanValue("IS_TEST"));
        String code = sent.getString("validateCode");
        assertTrue(code.matches("\\d{6}"), code);
        // The logged message embeds the same six-digit code, so the log row records the text that
        // was actually sent.
        assertEquals("您的短信验证码是：" + code + "请妥善保管！有效期60秒。", log("13900000001").get(0).get("MSG"));

        // Picks a wrong code that cannot collide with the real one: if the real code happens to be
        // 000000, the guess becomes 111111.
        assertFalse(verify("13900000001", "000000".equals(code) ? "111111" : "000000"));
        // The right code fails for another phone, succeeds once for its own phone, and then fails
        // on a repeat, so a successful check uses up the code.
        assertFalse(verify("13900000002", code));
        assertTrue(verify("13900000001", code));
        assertFalse(verify("13900000001", code));

        // A fresh code is requested so the expiry check starts from an entry that has not been
        // used.
        code = AppFixture.api("resv.vcode.get", Map.of("SJH", "13900000001")).getJSONObject("data").getString("validateCode");
        // The code is read straight from the easyopen-validateCodeCache region under
        // loginvalidateCode_ plus the phone, and this is the entry whose age is changed next.
        ValidateCode cached = SpringBeanFactory.getBean("springCacheManager", EhCacheCacheManager.class)
                .getCache("easyopen-validateCodeCache").get("loginvalidateCode_13900000001", ValidateCode.class);
        Field created = ValidateCode.class.getDeclaredField("createdTime");
        created.setAccessible(true);
        // createdTime is private, so reflection moves it 601 units into the past; at that age the
        // still-unused code must be refused.
        created.setLong(cached, created.getLong(cached) - 601);
        assertFalse(verify("13900000001", code));
    }

    @Test
    void interceptorStopsEmptyPhoneOrTextAndLogsEverySend() throws Exception {
        // An empty SJH is stopped before sending: bz is false and no code is returned, yet one log
        // row with a null PHONE is still written.
        JSONObject noPhone = AppFixture.api("resv.vcode.get", Map.of("SJH", "")).getJSONObject("data");
        assertFalse(noPhone.getBooleanValue("bz"));
        assertNull(noPhone.get("validateCode"));
        assertEquals(1, db().queryForList("SELECT * FROM SMS_SEND_LOG WHERE PHONE IS NULL").size());

        // Calling the manager directly with empty text shows that the check writes its message
        // under __error_msg_ and skips the sender, so IS_TEST never gets set.
        SMSOperateContext noText = SMSOperateContext.of("", "13900000003");
        manager().send(noText);
        assertEquals("短信内容为空！", noText.get("__error_msg_").toString());
        assertFalse(noText.containsKey("IS_TEST"));
        // The refused send still leaves exactly one log row for this phone.
        assertEquals(1, log("13900000003").size());

        // a sender's exception is logged, then thrown on (Mas needs operationType)
        manager().setOperater(new MasSendMessageImpl());
        // Unlike assertSent, this context has no operate key; send must throw, yet the log row
        // must still exist.
        SMSOperateContext noType = SMSOperateContext.of("text", "13900000004");
        assertThrows(RuntimeException.class, () -> manager().send(noType));
        assertEquals(1, log("13900000004").size());
    }

    @Test
    void masSdkSenderReachesTheGateway() {
        // With operate dl, the content is sent as given and the gateway records it under /massdk.
        assertSent(new HxSendMessageImpl(), "13900000011", "dl", "您的验证码是123456", "/massdk", "您的验证码是123456");
    }

    @Test
    void templetSenderSendsTheFilledTemplate() {
        // Under tj, the content x is ignored and the text is built from the slid YS2024001 that
        // assertSent puts in; this sender's expected text begins with 26323 and a colon.
        assertSent(new XhxSendMessageImpl(), "13900000016", "tj", "x", "/cpcode",
                "26323:您的受理号为YS2024001的业务已申请成功，请随时关注该业务状态变化！");
    }

    @Test
    void svcInitXmlSenderFillsTheTemplate() {
        // Same tj template as the previous test, but the expected text has no leading number.
        assertSent(new DxSendMessageImpl(), "13900000012", "tj", "x", "/svc_init",
                "您的受理号为YS2024001的业务已申请成功，请随时关注该业务状态变化！");
    }

    @Test
    void formSenderReachesTheGatewayOrLogsItsRefusal() {
        assertSent(new HsSendMessageImpl(), "13900000013", "dl", "您的验证码是654321", "/hs", "您的验证码是654321");
        // This sender's successful send writes FSTYPE 1 into its log row.
        assertEquals("1", log("13900000013").get(0).get("FSTYPE"));

        manager().setOperater(new HsSendMessageImpl());
        // A seven-digit number is refused; the sender copies the reason into the context and logs
        // ZT 0 with that reason instead of throwing.
        SMSOperateContext bad = SMSOperateContext.of("text", "1390000");
        manager().send(bad);
        assertEquals("号码错误", bad.get("reason"));
        Map<String, Object> row = log("1390000").get(0);
        assertEquals("0", row.get("ZT"));
        assertEquals("号码错误", row.get("REASON"));
    }

    @Test
    void jsonSenderPrefixesTheTitle() {
        // A null text skips assertSent's text check, because the expected message is built from
        // the context's code and is checked just below.
        SMSOperateContext context = assertSent(new HdSendMessageImpl(), "13900000014", "dl", "x", "/hd", null);
        assertEquals("【不动产登记】您的短信验证码是：" + context.get("code") + "请妥善保管！有效期60秒。",
                lastReceived().get("text"));
    }

    @Test
    void soapSenderReachesTheGateway() {
        // The SOAP sender's recorded text carries the same title prefix as the JSON sender's.
        assertSent(new BdSendMessageImpl(), "13900000015", "tj", "x", "/bd",
                "【不动产登记】您的受理号为YS2024001的业务已申请成功，请随时关注该业务状态变化！");
    }

    /**
     * Installs the sender, then sends content to phone with operate, code 246810 and slid
     * YS2024001 in the context. It checks that no error was set, then the latest gateway record's
     * path, phone and, when given, its text, and finally a log row with ZT 1. It returns the
     * context so callers can check more.
     */
    private static SMSOperateContext assertSent(AbstractSMSOperater sender, String phone, String operate, String content,
            String path, String text) {
        manager().setOperater(sender);
        SMSOperateContext context = SMSOperateContext.of(content, phone);
        context.put("operate", operate);
        context.put("code", "246810");
        context.put("slid", "YS2024001");
        manager().send(context);
        // The error message is passed as the failure text so a failed send shows why it failed.
        assertFalse(context.containsKey("__error_msg_"), String.valueOf(context.get("__error_msg_")));
        // Only the newest gateway record is read, so the send just made must be the most recent
        // one.
        Map<String, String> received = lastReceived();
        assertEquals(path, received.get("path"));
        assertEquals(phone, received.get("phone"));
        if (text != null) {
            assertEquals(text, received.get("text"));
        }
        // get(0) takes the first log row for the phone; each test uses its own number, so that row
        // belongs to this send.
        assertEquals("1", log(phone).get(0).get("ZT"));
        return context;
    }

    private static boolean verify(String phone, String code) throws Exception {
        // bz inside data is the verify result.
        return AppFixture.api("resv.verify.vcode", Map.of("phoneNum", phone, "vcode", code)).getJSONObject("data")
                .getBooleanValue("bz");
    }

    private static Map<String, String> lastReceived() {
        List<Map<String, String>> received = SmsGateway.received();
        // Throws when the gateway has recorded nothing, because index -1 is out of range.
        return received.get(received.size() - 1);
    }

    private static List<Map<String, Object>> log(String phone) {
        return db().queryForList("SELECT * FROM SMS_SEND_LOG WHERE PHONE = ?", phone);
    }

    private static SMSOperaterManager manager() {
        return SpringBeanFactory.getBean("smsOperaterManager", SMSOperaterManager.class);
    }

    private static JdbcTemplate db() {
        // Resolved by type, unlike the named lookups elsewhere in this class.
        return new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
    }
}
