/*
 * Serves the reservation feature over a routing DAO that runs mapped statements by id. The plain
 * lookups (notice text, a user's appointment count, reservable types, halls with their windows,
 * one hall record) each run one or a few statements and return a ServiceResponse. reservExceed
 * pre-checks whether a user may book. windowTimeDivide lists a window's bookable days with
 * per-period capacity and booked counts. saveReservation inserts a booking, then notifies by SMS
 * and template message and may ask another service for an id. windowTimeDivide and saveReservation
 * both read booked counts through resPeriodGroupMap and ResTimeDistribution.getHasBeenResTime.
 * saveReservation also checks periodTotal before inserting, and it needs a current servlet request
 * whose session holds the logged-in user.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.tallera.bigplatform.common.FeaturesType;
import com.tallera.bigplatform.common.FeaturesUsageAtatistics;
import com.tallera.bigplatform.common.template.TemplateMsgUtil;
import com.tallera.bigplatform.common.template.entity.Template;
import com.tallera.bigplatform.common.template.entity.TemplateMsgResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.wwsb.FriendlyPrompt;
import com.tallera.bigplatform.cxf.service.entity.wwsb.Windows;
import com.tallera.bigplatform.cxf.service.handler.ResTimeDistribution;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.qd.extend.springmvc.bind.LoginUser;
import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.SMSOperater;
import com.tallera.util.DateUtil;
import com.tallera.util.PropertiesUtil;
import com.tallera.util.SpringBeanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 用户中心相关功能
 *
 */
@Service("wwsbZwwMyhandleServiceImpl")
public class WWSB_ZWW_MYHANDLE_ServiceImpl {
    private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_MYHANDLE_ServiceImpl.class);
    /**
     * Shared by every method; each query names its mapped statement id and passes a map or null as
     * the parameter object.
     */
    @Autowired
    private IRoutingCoreDao coreDao;

    /**
     * 获取用户须知
     *
     * @return
     */
    public ParameterAndResult.ServiceResponse getYyxz() {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            // A null parameter means the statement takes no arguments. If the query throws, the
            // response comes back with neither data nor message, so callers can tell failure by
            // the missing message.
            Map<String, Object> yyxzMap = coreDao.selectOneDirect("com.tallera.qd.zwwMyhandle.getYyxz", null);
            result.setData(yyxzMap);
            result.setMsg("用户须知查询成功");
        } catch (Exception e) {
            LOG.error("getYyxz:", e);
        }
        return result;
    }

    /**
     * 查看用户是否有预约
     *
     * @param paramMap
     * @return
     */
    public ParameterAndResult.ServiceResponse selectUserYyCount(Map<String, Object> paramMap) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            // paramMap goes to the statement unchanged, and the single result row is returned as
            // is, so callers read its count columns directly.
            Map<String, Object> yyCountMap = coreDao.selectOneDirect("com.tallera.qd.zwwMyhandle.selectUserYyCount", paramMap);
            result.setData(yyCountMap);
            result.setMsg("查看用户是否有预约成功");
        } catch (Exception e) {
            LOG.error("selectUserYyCount", e);
        }
        return result;
    }

    /**
     * 获取可预约业务类型
     *
     * @return
     */
    public ParameterAndResult.ServiceResponse getCanReservBDCLX() {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            // Every reservable type row is returned; on failure the response stays empty.
            List<Map<String, Object>> djlxList = coreDao.selectList("com.tallera.qd.zwwMyhandle.getCanReservBDCLX", null);
            result.setData(djlxList);
            result.setMsg(" 获取预约类型成功");
        } catch (Exception e) {
            LOG.error("getCanReservBDCLX", e);
        }
        return result;
    }

    /**
     * 获取大厅及厅下面的窗口
     *
     * @return
     */
    public ParameterAndResult.ServiceResponse getResHallsAndWindows(Map<String, Object> paramMap) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            // Runs one window query per hall, so two halls cost three queries in all.
            List<Map<String, Object>> hallsLst = coreDao.selectList("com.tallera.qd.zwwMyhandle.getResHallByArea", paramMap);
            for (Map<String, Object> map : hallsLst) {
                // The caller's paramMap is reused as the window query's parameters: bsdt is
                // overwritten on each pass and still holds the last hall's CODE after the loop.
                paramMap.put("bsdt", MapUtil.getStr(map, "CODE"));
                List<Map<String, Object>> windowsLst = coreDao.selectList("com.tallera.qd.zwwMyhandle.getResWinodwsByHall", paramMap);
                // Each hall row is enriched in place under windows, so the returned list is the
                // hall rows themselves.
                map.put("windows", windowsLst);
            }
            result.setData(hallsLst);
            result.setMsg("获取大厅及厅下面的窗口成功");
        } catch (Exception e) {
            LOG.error("getResHallsAndWindows", e);
        }
        return result;
    }


    /**
     * <p> 超预约先滞限制 </p>
     * 1 已被列入黑名单
     * 2 超过爽约最大限制
     * 3 超过当日最多预约量
     * 4 该用户当前存在未完成的预约信息,无法再次预约 !
     */
    public ParameterAndResult.ServiceResponse reservExceed(Map<String, Object> paramMap) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // m serves both as the parameter object for every check query (ID, YWLX, missCount) and as
        // the response data, so callers see the values the checks used.
        Map m = new HashMap<>();
        // A missing or non-numeric zt becomes 0 and all checks run. A value of 1 returns at once
        // with the blacklist prompt and an empty data map.
        int status = Convert.toInt(paramMap.get("zt"), 0);
        if (status == 1) {
            result.setMsg(FriendlyPrompt.Blacklisted.getVal());
            result.setData(m);
            return result;
        }
        if (status == 2) {
            // Status 2 only carries jchmdsj through as JCHMDSJ; it does not stop the checks below.
            m.put("JCHMDSJ", paramMap.get("jchmdsj"));
        }
        try {
            int totalMissCount = 0;
            m.put("ID", Convert.toStr(paramMap.get("userId")));
            /**
             * ==============================前置条件过滤====================================
             */
            // 1 获取该用户的爽约总次数 不看业务类型
            List<Integer> getUserTotalMissCount = coreDao.selectList("com.tallera.qd.zwwMyhandle.getPersonMissCount", m);
            // Only the first row is read. Because YWLX is not yet in m, this count covers misses
            // across all business types.
            if (null != getUserTotalMissCount && !getUserTotalMissCount.isEmpty()) {
                totalMissCount = Convert.toInt(getUserTotalMissCount.get(0), 0);  //  已经爽约次数
                m.put("missCount", totalMissCount);
            }
            // The global limit applies only when the user has at least one miss. Its limit comes
            // from MYSYZL in the request, and a missing value defaults to 0, so any miss blocks.
            // Example: 3 misses with MYSYZL 3 gives 3 >= 3, which blocks.
            if (totalMissCount > 0) {
                Object mysyzl = Convert.toStr(paramMap.get("MYSYZL"));
                int setTotalMYSYL = Convert.toInt(mysyzl, 0);
                LOG.info("获取用户爽约信息，1-爽约次数：{}, 后台设置次数MYSYL: {}", totalMissCount, setTotalMYSYL);
                if (totalMissCount >= setTotalMYSYL) {
                    // ZT 1 is written back for the user through editReservPersonState using m
                    // before the block is reported.
                    m.put("ZT", 1);
                    coreDao.update("com.tallera.qd.zwwMyhandle.editReservPersonState", m);
                    result.setData(m);
                    result.setMsg(FriendlyPrompt.MissedMaximumLimit.getVal());
                    return result;
                }
            }

            /**
             *  ===============验证爽约次数==============================
             */
            // 1 获取这个用户的爽约的次数 按业务类型来
            int missCount = 0;
            // Adding YWLX to m narrows the second miss count to this business type. m keeps the
            // global missCount until the put below replaces it.
            String ywlx = Convert.toStr(paramMap.get("YWLX"));
            m.put("YWLX", ywlx);
            List<Integer> getUserMissCount = coreDao.selectList("com.tallera.qd.zwwMyhandle.getPersonMissCount", m);
            if (null != getUserMissCount && !getUserMissCount.isEmpty()) {
                missCount = Convert.toInt(getUserMissCount.get(0), 0);  //  已经爽约次数
            }
            //2、 通过当前的业务类型查询预约设置
            m.put("missCount", missCount);
            // setMap holds the per-type limits MYSYL and MRMTZDYYL. It must be present whenever a
            // miss or same-day booking exists; otherwise the exception ends in the generic failure
            // message.
            Map<String, Object> setMap = coreDao.selectOneDirect("com.tallera.qd.zwwMyhandle.getReservSettingByYwlb", m);
            if (missCount > 0) {
                int setMYSYL = Convert.toInt(setMap.get("MYSYL"), 0);
                LOG.info("获取用户爽约信息，1-爽约次数：{}, 后台设置次数MYSYL: {}", missCount, setMYSYL);
                // Example: 2 misses of this type with MYSYL 2 gives 2 >= 2, so the user is marked
                // and blocked exactly as in the global check.
                if (missCount >= setMYSYL) {
                    m.put("ZT", 1);
                    coreDao.update("com.tallera.qd.zwwMyhandle.editReservPersonState", m);
                    result.setData(m);
                    result.setMsg(FriendlyPrompt.MissedMaximumLimit.getVal());
                    return result;
                }
            } else {
                LOG.info("获取用户爽约信息，1-爽约次数：{}", missCount);
            }
            /**
             * 二 验证同一类型的同一天预约的数量
             */
            int todayCount = 0;
            // 查询当天的预约的数量
            Map<String, Object> limitCount = coreDao.selectOneDirect("com.tallera.qd.zwwMyhandle.todayResAmount", m);
            if (null != limitCount) {
                // A missing row or CNT leaves todayCount at 0, which skips the daily limit
                // entirely.
                todayCount = Convert.toInt(limitCount.get("CNT"), 0);
            }
            // 当日预约量达到上限则直接返回
            if (todayCount > 0) {
                // A missing MRMTZDYYL defaults to 0, so any same-day booking blocks. Example: CNT
                // 1 with MRMTZDYYL 1 gives 1 >= 1, which returns the one-day limit prompt.
                int setMRMTZDYYL = Convert.toInt(setMap.get("MRMTZDYYL"), 0);
                LOG.info("获取用户爽约信息，2-当日预约量：{}, 后台设置预约量MRMTZDYYL: {}", todayCount, setMRMTZDYYL);
                if (todayCount >= setMRMTZDYYL) {
                    //判断当日预约量
                    result.setData(m);
                    result.setMsg(FriendlyPrompt.OneDayMaximumLimit.getVal());
                    return result;
                }
            } else {
                LOG.info("获取用户爽约信息，2-当日预约量：{}", todayCount);
            }
            /**
             * 四 验证当前是否已经在等待预约之间
             */
            List<Map<String, Object>> unCompleteList = coreDao.selectList("com.tallera.qd.zwwMyhandle.getUncompleteReservation", m);
            LOG.info("获取用户爽约信息，3-是否存在未完成的预约：{}", unCompleteList);
            // Any returned row counts as an open reservation and blocks a new one.
            if (null != unCompleteList && !unCompleteList.isEmpty()) {
                result.setData(m);
                result.setMsg(FriendlyPrompt.hasUncompleteReservation.getVal());
                return result;
            }
        } catch (Exception e) {
            LOG.error("reservExceed", e);
            // The data still carries m as filled up to the failing step.
            result.setMsg("预约限制校验失败，请稍后重试");
        }
        // Passing every check returns m with no message set; each blocking path and the failure
        // path set a message, so an absent message means the user may book.
        result.setData(m);
        return result;
    }

    /**
     * 按日期遍历窗口时间段，并且设置是否可预约
     *
     * @param paramMap
     * @return
     */
    public ParameterAndResult.ServiceResponse windowTimeDivide(Map<String, Object> paramMap) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            // Only the first matching window row is used. An empty result throws, and the catch
            // returns an empty response.
            List<Map<String, Object>> resWindows = coreDao.selectList("com.tallera.qd.zwwMyhandle.getResWinodwsByID", paramMap);
            Windows windows = BeanUtil.mapToBean(resWindows.get(0), Windows.class, true);
            ResTimeDistribution distribution = new ResTimeDistribution(windows);
            // Each slot carries total, period and isAm; total is the capacity that booked counts
            // are subtracted from below.
            List<Map<String, Object>> allDayPeriod = distribution.getAllDayPeriod();
            // newParam starts with the window ID and then absorbs the business-type settings, so
            // the day query sees both.
            Map<String, Object> newParam = MapUtil.<String, Object>builder("ID", windows.getID()).build();
            // 按预约业务类型查询预约设置
            Map<String, Object> oneDirect = coreDao.selectOneDirect("com.tallera.qd.zwwMyhandle.getReservSettingByYwlb", paramMap);
            newParam.putAll(oneDirect);
            /**
             * 根据这窗口ID 查询出标准的工作日期  窗口可预约日设置
             */
            List<Map<String, Object>> resDays = coreDao.selectList("com.tallera.qd.zwwMyhandle.getReservationDays", newParam);
            List<Map<String, Object>> dayList = new ArrayList<>();
            // 获取详细的预约信息
            Map<String, Object> resPeriodGroup = resPeriodGroupMap();
            // i counts days passed so far so that the first jgts rows of resDays are dropped.
            // Example: YYJGTS 2 over days d1 to d4 skips d1 and d2 and processes d3 and d4.
            int i = 1;
            int jgts = 0;
            // A blank YYJGTS leaves jgts at 0 and no day is skipped.
            if (!StringUtil.isNullOrEmpty(oneDirect.get("YYJGTS"))) {
                jgts = Integer.parseInt(oneDirect.get("YYJGTS").toString());
            }
            // The booked-count map was fetched once before the loop and is reused for every day
            // and period.
            for (Map<String, Object> datyMap : resDays) {
                // 获取每一天，跳过预约间隔天数内的日期
                if (i <= jgts) {
                    i++;
                    continue;
                }
                String newDate = MapUtil.getStr(datyMap, "RESDAYS");
                List<Map<String, Object>> timeMapList = new ArrayList<>();
                // Becomes true as soon as any single period of the day still has room.
                boolean isableYy = false;
                for (Map<String, Object> timeMap : allDayPeriod) {
                    int total = Convert.toInt(timeMap.get("total"));
                    String period = MapUtil.getStr(timeMap, "period");
                    // exclude is reported separately and affects neither disabled nor ISABLEYY.
                    boolean skipTodayPeriod = ResTimeDistribution.skipPeriod(newDate, period);
                    int hasBeenResTimes = ResTimeDistribution.getHasBeenResTime(resPeriodGroup, windows.getID(), newDate, period);
                    // Example: total 5 with 3 booked leaves 2, which enables the day; with 5
                    // booked the period is disabled.
                    if (total - hasBeenResTimes > 0) {
                        isableYy = true;
                    }
                    Map<String, Object> rtMap = MapUtil.<String, Object>builder()
                            .put("total", total)
                            .put("isam", Convert.toBool(timeMap.get("isAm")))
                            .put("period", period)
                            .put("disabled", total - hasBeenResTimes <= 0)
                            .put("exclude", skipTodayPeriod)
                            .put("times", hasBeenResTimes)
                            .build();
                    timeMapList.add(rtMap);
                }
                datyMap.put("resPeriods", timeMapList);
                // ISABLEYY is "1" when some period has room and "2" otherwise. The day row from
                // the query is modified in place and returned.
                datyMap.put("ISABLEYY", isableYy ? "1" : "2");
                dayList.add(datyMap);
            }
            // On success no message is set; only the day list is returned.
            result.setData(dayList);
            return result;
        } catch (Exception e) {
            LOG.error("windowTimeDivide", e);
        }
        return result;
    }

    /** 窗口在时间段period可约的人数（窗口不存在或不分此时间段时为0） */
    public int periodTotal(String window, String period) throws Exception {
        // The window is looked up by lowercase id here, while windowTimeDivide passes the caller's
        // map to the same statement.
        List<Map<String, Object>> windows = coreDao.selectList("com.tallera.qd.zwwMyhandle.getResWinodwsByID", MapUtil.of("id", window));
        if (windows.isEmpty()) {
            return 0;
        }
        ResTimeDistribution distribution = new ResTimeDistribution(BeanUtil.mapToBean(windows.get(0), Windows.class, true));
        for (Map<String, Object> slot : distribution.getAllDayPeriod()) {
            // The first slot whose period matches returns its capacity.
            if (slot.get("period").equals(period)) {
                return Convert.toInt(slot.get("total"));
            }
        }
        // An unknown period yields 0, so saveReservation rejects it, since any booked count is at
        // least 0.
        return 0;
    }

    /**
     * Builds the lookup map of booked counts keyed by YYSJID that getHasBeenResTime reads.
     */
    private Map<String, Object> resPeriodGroupMap() throws Exception {
        Map<String, Object> groupMap = MapUtil.newHashMap();
        List<Map<String, Object>> resPeriodGroupList = coreDao.selectList("com.tallera.yuyueView.reservation.getResPeriodGroup", null);
        if (null != resPeriodGroupList && !resPeriodGroupList.isEmpty()) {
            Map<String, Object> oneMap = resPeriodGroupList.get(0);
            // When the first row has no YYSJID column, that row itself is returned as the lookup
            // map and the other rows are ignored.
            boolean isOracle = oneMap.containsKey("YYSJID");
            if (!isOracle) {
                return oneMap;
            }
        }
        // An empty result gives an empty map.
        for (Map<String, Object> map : resPeriodGroupList) {
            // A repeated YYSJID keeps the TIMES of the later row.
            groupMap.put(MapUtil.getStr(map, "YYSJID"), Convert.toInt(map.get("TIMES")));
        }
        return groupMap;
    }

    /**
     * 获取预约窗口信息
     *
     * @param paramMap
     * @return
     */
    public ParameterAndResult.ServiceResponse getYYWindowInfo(Map<String, Object> paramMap) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            // The statement fetches a hall record by id from paramMap, and that record is the
            // response data.
            Map<String, Object> hallMap = coreDao.selectOneDirect("com.tallera.yuyue.reshall.getoneResHallById", paramMap);
            result.setData(hallMap);
            result.setMsg("获取预约窗口信息");
        } catch (Exception e) {
            LOG.error("getYYWindowInfo:", e);
        }
        return result;
    }

    /**
     * 预约保存后给预约人OPENID发送微信公众号预约模板消息（没有OPENID时不发）
     */
    public void sendReservTemplate(Map<String, ?> paramMap, Map<String, Object> saveParam, String resNumber) {
        /**
         * 开始发送微信公众号模板消息
         */
        if (paramMap.containsKey("OPENID") && !StringUtil.isNullOrEmpty(MapUtil.getStr(paramMap, "OPENID"))) {
            // Runs only for a non-empty OPENID. saveReservation always puts OPENID, possibly as an
            // empty string, so the emptiness test is what decides.
            Template reservTp = new Template();
            TreeMap<String, TreeMap<String, String>> params = new TreeMap<>();
            // All five keywords share one color. String concatenation in keyword4 turns a missing
            // date or period into the text null.
            params.put("keyword1", Template.item(MapUtil.getStr(saveParam, "YYLXMC"), "#173177"));
            params.put("keyword2", Template.item(MapUtil.getStr(saveParam, "YYCKMC"), "#173177"));
            params.put("keyword3", Template.item(resNumber, "#173177"));
            params.put("keyword4", Template.item(paramMap.get("YYRQ") + " " + paramMap.get("YYSJD"), "#173177"));
            params.put("keyword5", Template.item(MapUtil.getStr(paramMap, "USER_NAME"), "#173177"));
            reservTp.setData(params);
            reservTp.setTouser(MapUtil.getStr(paramMap, "OPENID"));
            reservTp.setOperate(Template.Operate.RESERV);
            TemplateMsgResult tpmsgRt = TemplateMsgUtil.sendWechatTemplateMsg(reservTp);
            int errorCode = tpmsgRt.getErrcode();
            // Only errcode 0 counts as sent; a failure is logged and not reported to the caller.
            if (errorCode == 0) {
                LOG.info("预约消息模板发送成功！");
            } else {
                LOG.error("预约消息模板发送失败,失败原因：" + tpmsgRt.getErrmsg());
            }
        }
    }

    /**
     * 保存预约
     *
     * @param paramMap
     * @return
     */
    public synchronized ParameterAndResult.ServiceResponse saveReservation(Map<String, String> paramMap) {
        // synchronized locks this service instance, so within one JVM the capacity check,
        // max-number read and insert of two saves cannot interleave.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // Requires a request bound to the current thread, since the logged-in user is read from
        // its session.
        ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ra.getRequest();
        HttpSession session = request.getSession();
        try {
            LoginUser userInfo = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            // Without a session user the response has code 300 and nothing is written.
            if (userInfo == null) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            // The caller's map is filled from the session user, replacing any values sent for
            // these keys. Later steps use it for statements, SMS and the template message.
            paramMap.put("ZTID", Convert.toStr(userInfo.getUserId()));
            paramMap.put("YYSJHM", Convert.toStr(userInfo.getPhone()));
            /** 预约人证件类型 */
            paramMap.put("ZJLX", Convert.toStr(userInfo.getZjlx()));
            /** 预约人证件号码 */
            paramMap.put("ZJHM", Convert.toStr(userInfo.getZjhm()));
            /** 真实姓名*/
            paramMap.put("USER_NAME", Convert.toStr(userInfo.getRealname()));
            /**用于接口所需参数*/
            paramMap.put("OPENID", Convert.toStr(userInfo.getOpenid()));

            Map<String, Object> rtMap = MapUtil.newHashMap();
            // 获取当前时间段的已预约量
            Map<String, Object> resPeriodGroup = resPeriodGroupMap();
            // Booked count for window YYCK on date YYRQ in period YYSJD, checked against the
            // window's configured capacity for that period.
            int hasBeenResTimes = ResTimeDistribution.getHasBeenResTime(resPeriodGroup,
                    MapUtil.getStr(paramMap, "YYCK"),
                    MapUtil.getStr(paramMap, "YYRQ"),
                    MapUtil.getStr(paramMap, "YYSJD"));
            // 判断预约量 如果已预约量大于等于当前时间段的可预约量（按窗口的设置） 则不让保存
            if (hasBeenResTimes >= periodTotal(MapUtil.getStr(paramMap, "YYCK"), MapUtil.getStr(paramMap, "YYSJD"))) {
                // Example: capacity 4 with 4 already booked is rejected before any insert.
                result.setMsg(FriendlyPrompt.hasBeenResWithinUnitPeriod.getVal());
                return result;
            }
            // 获取预约号的最大的那个数
            List<Map<String, Object>> maxIdentList = coreDao.selectList("com.tallera.qd.zwwMyhandle.getReservMaxIdent", paramMap);
            // With no row or an empty maxbh, maxIdent stays 1, so the first number issued ends in
            // 0002.
            int maxIdent = 1;
            if (null != maxIdentList && !maxIdentList.isEmpty()) {
                Object maxInt = maxIdentList.get(0).get("maxbh");
                // Example: maxbh 7 gives a suffix of 0008 and a YYBH of 8; %04d only pads, so
                // values above 9999 print more digits.
                maxIdent = StringUtils.isEmpty(maxInt) ? 1 : Convert.toInt(maxInt);
            }
            // 生成预约号：日期 + 四位编号
            String resNumber = DateUtil.getNowYear() +
                    String.format("%02d", DateUtil.getNowMonth()) +
                    String.format("%02d", DateUtil.getNowDay()) +
                    String.format("%04d", (maxIdent + 1));
            // 保存预约的信息
            Map<String, Object> saveParam = ResTimeDistribution.convertMap(paramMap);
            // saveParam starts from the converted request map and takes the identity fields under
            // the column names the insert expects.
            saveParam.put("YYRZJLX", MapUtil.getStr(paramMap, "ZJLX"));
            saveParam.put("YYRZJHM", MapUtil.getStr(paramMap, "ZJHM"));
            saveParam.put("YYR", paramMap.get("USER_NAME"));
            saveParam.put("YYH", resNumber);
            saveParam.put("YYBH", maxIdent + 1);
            coreDao.insert("com.tallera.qd.zwwMyhandle.saveReservation", saveParam);
            // 在保存成功之后则直接发送短信
            Map templateMap = new HashMap();
            Map messageMap = new HashMap();
            // The hall is found by the HALL code, and its mc value names the hall in the SMS.
            Map<String, Object> hallInfo = coreDao.selectOneDirect("com.tallera.qd.zwwMyhandle.getoneResHallByBH", MapUtil.of("code", paramMap.get("HALL")));
            // The applicant's SMS goes to the phone number taken from the session user.
            SMSOperateContext smsOperateContext = SMSOperateContext.of("申请成功！", MapUtil.getStr(paramMap, "YYSJHM"));
            smsOperateContext.put("slid", resNumber);
            smsOperateContext.put("qlr", paramMap.get("USER_NAME"));
            smsOperateContext.put("yw", paramMap.get("YYLXMC"));
            // substring(5) drops the first five characters of the joined date and period text.
            smsOperateContext.put("date", (paramMap.get("YYRQ") + " " + paramMap.get("YYSJD")).substring(5));
            smsOperateContext.put("dt", hallInfo.get("mc"));
            smsOperateContext.put("ck", paramMap.get("YYCKMC"));
            smsOperateContext.put("operate", "ressuccess");
            sendResMessage(smsOperateContext, null);
            // 预约审核通知 先查询预约管理员的手机号码
            List<Map<String, Object>> sjhList = coreDao.selectList("com.tallera.qd.zwwMyhandle.getYyAdminlist", null);
            // Only the first admin row is used, and its sjzdpym value serves as the reminder phone
            // number; a blank value skips the reminder.
            if (!sjhList.isEmpty()) {
                String sjh = Convert.toStr(sjhList.get(0).get("sjzdpym"), "");
                if (!StringUtil.isNullOrEmpty(sjh)) {
                    SMSOperateContext smsOperateContext1 = SMSOperateContext.of("预约成功！", sjh);
                    smsOperateContext1.put("qlr", paramMap.get("USER_NAME"));
                    smsOperateContext1.put("yw", paramMap.get("YYLXMC"));
                    smsOperateContext1.put("date", (paramMap.get("YYRQ") + " " + paramMap.get("YYSJD")).substring(5));
                    smsOperateContext1.put("ck", paramMap.get("YYCKMC"));
                    smsOperateContext1.put("operate", "remind");
                    sendResMessage(smsOperateContext1, null);
                }
            }
            // Records one use of the reservation feature for this user id.
            FeaturesUsageAtatistics.Recording(MapUtil.getStr(paramMap, "ZTID"), FeaturesType.RESERV);
            sendReservTemplate(paramMap, saveParam, resNumber);
            // 获取政务网slid
            String zwwslid = "01108086X2020031310434310001X";
            String bs = PropertiesUtil.getProperty("Zww_BS").toString();
            String isopenInterface = PropertiesUtil.getProperty("isopenInterface").toString();
            ParameterAndResult.ServiceResponse zwwresult = null;
            // A value of "es" for Zww_BS selects getZwwSlidNs; any other value selects getZwwSlid.
            if ("1".equals(isopenInterface)) {
                if ("es".equals(bs)) {
                    zwwresult = new WWSB_ZWW_ServiceImpl().getZwwSlidNs(paramMap);
                } else {
                    zwwresult = new WWSB_ZWW_ServiceImpl().getZwwSlid(paramMap);
                }
                // A code other than "200", or data of "300", counts as failure. The booking still
                // stands, the message is set, and ZWWSLID goes back empty with the response code
                // unchanged.
                if (!"200".equals(Convert.toStr(zwwresult.getCode())) || "300".equals(Convert.toStr(zwwresult.getData()))) {
                    // 预约已保存、短信已发：仍应答预约号，政务网slid为空
                    result.setMsg("获取政务网slid失败");
                    zwwslid = "";
                } else {
                    zwwslid = Convert.toStr(zwwresult.getData());
                }
            }
            // The response data carries the booking number and the external id, which may be empty
            // or the preset value.
            rtMap.put("YYH", resNumber);
            rtMap.put("ZWWSLID", zwwslid);
            result.setData(rtMap);
        } catch (Exception e) {
            // Any exception sets code 0 and the failure message, and rtMap is not returned.
            LOG.error("getYYWindowInfo:", e);
            result.setCode(0);
            result.setMsg("保存预约失败");
        }
        return result;
    }

    /**
     * Fetches the SMS bean by name on each call and sends the given context.
     */
    public void sendResMessage(SMSOperateContext smsOperateContext, HttpServletRequest request) {
        SMSOperater bean = SpringBeanFactory.getBean("smsOperaterManager", SMSOperater.class);
        bean.send(smsOperateContext);
        // Errors are read from a __error_msg_ entry holding a Throwable; a failure is only logged
        // and never reaches the caller.
        if (!smsOperateContext.containsKey("__error_msg_")) {
            LOG.debug("短信通知发送成功！");
        } else {
            Throwable ex = (Throwable) smsOperateContext.get("__error_msg_");
            LOG.error("短信通知时发生异常", ex);
        }
    }

}
