/*
 * Checks the program's scheduled jobs mostly by waiting for their effects. Each test first clears
 * the state a job should produce: the token fields or the statement file. awaitTrue then polls
 * every 200 ms for up to 15 s, so only a run after the reset can pass. The tax job is also run
 * directly for a declaration the tax system cannot void. The last test reads job names per group
 * from Quartz's default scheduler.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallera.bigplatform.common.template.TemplateMsgUtil;
import com.tallera.bigplatform.common.template.entity.Template;
import com.tallera.bigplatform.wxpay.constant.BocConstant;
import com.tallera.extend.bigplatform.domain.QuartzAnQingFlowCancelSw;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.WxUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

import standin.boc.BocGateway;
import standin.tax.TaxSystem;

/**
 * The scheduled jobs as the program starts them, with the short crons of the fixture: Quartz (WeChat access token and
 * jsapi ticket from standin.wechat.WeChatApi), QuartzBillFileDown (the statement of two days ago from the bank's FTP
 * server in standin.boc.BocGateway), QuartzAnQingFlowCancelSw (voids at the tax system, standin.tax.TaxSystem, the
 * unpaid declarations declared to it more than 47 hours ago); QuartzGsgg is named in NEED_CLOSED_QUARTZS.
 */
class ScheduledJobsTest {

    @BeforeAll
    static void start() throws Exception {
        AppFixture.baseUrl();
    }

    @Test
    void tokenJobSetsATokenAndTicketThatTheWeChatApiAccepts() throws Exception {
        // Both fields are cleared so the wait proves a job run set them during this test.
        WxUtil.ACCESS_TOKEN = null;
        WxUtil.TIKECT = null;
        awaitTrue(() -> WxUtil.ACCESS_TOKEN != null && WxUtil.TIKECT != null);

        Template template = new Template();
        template.setTouser("oPx01");
        template.setOperate(Template.Operate.RESERV);
        template.setData(new TreeMap<>());
        template.getData().put("first", Template.item("预约成功", "#173177"));
        // The fetched token is used for a template message; errcode 0 means the WeChat API
        // accepted it.
        assertEquals(0, TemplateMsgUtil.sendWechatTemplateMsg(template).getErrcode());
    }

    @Test
    void statementJobFetchesAndUnzipsTheStatementOfTwoDaysAgo() throws Exception {
        LocalDate day = LocalDate.now().minusDays(2);
        // BASIC_ISO_DATE gives yyyyMMdd, so a day of 2024-01-03 names PXBDC001_20240103.txt under
        // CHANNEL_ZIP_PATH.
        Path statement = Path.of(BocConstant.CHANNEL_ZIP_PATH, "PXBDC001_" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + ".txt");
        // An older copy of the file cannot satisfy the wait.
        Files.deleteIfExists(statement);
        // The bank's content for that day, which the unzipped file must match exactly.
        String expected = BocGateway.statement("PXBDC001", day);
        awaitTrue(() -> Files.exists(statement) && expected.equals(Files.readString(statement)));
    }

    @Test
    void taxJobVoidsTheUnpaidDeclarationDeclaredMoreThan47HoursAgo() throws Exception {
        JdbcTemplate db = new JdbcTemplate(SpringBeanFactory.getBean(DataSource.class));
        // SFZF, with null read as '0', followed by the count of process rows: "10" means voided
        // with its process removed, "01" means untouched.
        String state = "SELECT NVL(SFZF, '0') || (SELECT COUNT(*) FROM QYSB_PROCESS P WHERE P.SLID = R.SLID) FROM QYSB_REC R WHERE SLID = ?";
        awaitTrue(() -> "10".equals(db.queryForObject(state, String.class, "HS202401050001")));
        // The tax system must have recorded the void of that declaration's transaction.
        assertTrue(TaxSystem.voided("JYHS202401050001"));
        // The second declaration keeps its state ("01"), so it is left unvoided.
        assertEquals("01", db.queryForObject(state, String.class, "HS202401050002"));

        // one whose transaction the tax system does not know, so refuses to void, is kept
        db.update("INSERT INTO QYSB_REC (SLID, DJLX, LCMC, QXDM, JYUUID, SFWS, CJSJ, SWSJ) VALUES ('HS202401050003', '200', "
                + "'转移登记', '421102', 'JYHS202401050003', '0', TIMESTAMP '2024-01-05 09:00:00', TIMESTAMP '2024-01-05 10:00:00')");
        db.update("INSERT INTO QYSB_PROCESS (SLID, ZL, PRO_STATE, PRO_DQHJ) VALUES ('HS202401050003', '黄州区东门路1号1栋103室', '1', '3')");
        // Runs the job directly, with a null context, instead of waiting for its schedule.
        new QuartzAnQingFlowCancelSw().execute(null);
        assertEquals("01", db.queryForObject(state, String.class, "HS202401050003"));
        // Removes the inserted rows so the job's scheduled runs and later tests see the fixture
        // data only.
        db.update("DELETE FROM QYSB_PROCESS WHERE SLID = 'HS202401050003'");
        db.update("DELETE FROM QYSB_REC WHERE SLID = 'HS202401050003'");
    }

    @Test
    void jobNamedInNeedClosedQuartzsIsNotScheduled() throws Exception {
        Scheduler scheduler = new StdSchedulerFactory().getScheduler();
        // Groups wx and bill hold one job each, and gsgg holds none, so the job listed for closing
        // is not scheduled.
        assertArrayEquals(new String[] {"Quartz"}, scheduler.getJobNames("wx"));
        assertArrayEquals(new String[] {"QuartzBillFileDown"}, scheduler.getJobNames("bill"));
        assertArrayEquals(new String[0], scheduler.getJobNames("gsgg"));
    }

    /** waits up to 15 s for the jobs to bring about condition */
    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        // The loop ends on success or at the deadline; the final call decides the assertion, so a
        // condition met just after the last sleep still passes.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertTrue(condition.call());
    }
}
