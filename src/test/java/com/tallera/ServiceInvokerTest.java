/*
 * Exercises three server-side paths once the application is up: a named service call through
 * ServiceInvoker that returns a map of rows, system-parameter and area lookups through XtcsUtil,
 * and a direct run of the QuartzGsgg job. The job's effect is read back from COMM_BOARD with a
 * JdbcTemplate built on the application's dataSource bean. The static helpers reach Spring beans,
 * so start() brings the application up before any test runs.
 */
package com.tallera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tallera.extend.bigplatform.domain.QuartzGsgg;
import com.tallera.util.ServiceInvoker;
import com.tallera.util.SpringBeanFactory;
import com.tallera.util.XtcsUtil;

import java.sql.Clob;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The qd framework (named services, coreDao) and the scheduled job against the seeded database. */
class ServiceInvokerTest {

    @BeforeAll
    static void start() throws Exception {
        // The returned URL is discarded; the tests below call services directly rather than over
        // HTTP.
        AppFixture.baseUrl();
    }

    @Test
    void namedServiceRunsItsMapperStatement() throws Exception {
        Map<String, Object> result = ServiceInvoker.callSerivce("YUSHENBAO_DECLARE_GETONE_SETTINGS", null);
        List<Map<String, Object>> rows = (List<Map<String, Object>>) result.get("rows");
        // INFOS comes back as a JDBC Clob, so its text is read with getSubString starting at
        // position 1, because Clob positions are 1-based.
        Clob infos = (Clob) rows.get(0).get("INFOS");
        assertTrue(infos.getSubString(1, (int) infos.length()).startsWith("网上预申报须知"));

        // An unknown service name must raise IllegalArgumentException rather than return an empty
        // map.
        assertThrows(IllegalArgumentException.class, () -> ServiceInvoker.callSerivce("NO_SUCH_SERVICE", null));
    }

    @Test
    void systemParametersAndAreasAreReadThroughCoreDao() {
        assertEquals("http://127.0.0.1:19094/webservices/wwmhservice",
                XtcsUtil.getAreaInfo(Map.of("AreaCode", "421100")).get("WURL"));
        // The WURL from getWurl must equal the one found for area 421100.
        assertEquals(XtcsUtil.getWurl().get("WURL"), XtcsUtil.getAreaInfo(Map.of("AreaCode", "421100")).get("WURL"));
        assertNull(XtcsUtil.getResult(Map.of("CSMC", "no_such_parameter")));
    }

    @Test
    void noticeJobClosesOnlyNoticesPastTheirClosingDate() throws Exception {
        // execute is given a null context, so the job must run without reading one.
        new QuartzGsgg().execute(null);
        JdbcTemplate jdbc = new JdbcTemplate(SpringBeanFactory.getBean("dataSource", DataSource.class));
        // With rows ordered by ID, the first notice must be closed (SFYX 0) and the second still
        // open (1).
        assertEquals(List.of("0", "1"), jdbc.queryForList("SELECT SFYX FROM COMM_BOARD ORDER BY ID", String.class));
    }
}
