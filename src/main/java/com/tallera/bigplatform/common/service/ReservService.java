/*
 * Handles reservations for a booker named in the request parameters rather than a logged-in user.
 * Hall, window, period, notice and limit lookups go to the injected WWSB_ZWW_MYHANDLE_ServiceImpl,
 * and the data of its ServiceResponse is unwrapped into plain maps and lists. reservExceed first
 * reads the user's status row through coreDao, then asks the handler to apply the limits.
 * saveReservation checks the period's capacity, numbers and inserts the reservation, then sends
 * SMS messages, records usage and sends a template message. The whole save holds the handler
 * object's monitor.
 */
package com.tallera.bigplatform.common.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.tallera.bigplatform.common.FeaturesType;
import com.tallera.bigplatform.common.FeaturesUsageAtatistics;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.wwsb.FriendlyPrompt;
import com.tallera.bigplatform.cxf.service.handler.ResTimeDistribution;
import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_MYHANDLE_ServiceImpl;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.sms.SMSOperateContext;
import com.tallera.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预约（ReservationApi）：与外网申报的预约（wwsbZwwMyhandleServiceImpl）同用大厅、窗口、时间段与预约记录，
 * 预约人由参数给出（ZTID、ZJHM、YYSJHM、USER_NAME）而不是session中的登录用户
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("reservService")
public class ReservService {

    // Mapped-statement namespace prefixed to the statement ids used in saveReservation;
    // getUserById and getResPeriodGroup are called with full ids instead.
    private static final String NS = "com.tallera.qd.zwwMyhandle.";

    @Autowired
    private IRoutingCoreDao coreDao;

    // Besides serving lookups, this instance is the lock object in saveReservation, so any other
    // code that synchronizes on the same bean is serialized with these saves.
    @Autowired
    private WWSB_ZWW_MYHANDLE_ServiceImpl myhandle;

    /** 预约须知与爽约总量（YYXZ、MYSYZL），可预约业务类型（ywlbList：YWLB、MC） */
    public Map<String, Object> getReservSetting() throws Exception {
        Map<String, Object> setting = new HashMap<>();
        // A null data object from getYyxz is skipped, leaving only ywlbList in the answer.
        Map<String, Object> global = (Map<String, Object>) myhandle.getYyxz().getData();
        if (global != null) {
            setting.putAll(global);
        }
        // Put after the global settings, so a global key named ywlbList would be overwritten here.
        setting.put("ywlbList", myhandle.getCanReservBDCLX().getData());
        return setting;
    }

    /** 区域area的大厅及其办理业务类别ywlb的窗口（windows） */
    public List<Map<String, Object>> getResHallsAndWindows(Map<String, Object> param) {
        return rows(myhandle.getResHallsAndWindows(param));
    }

    /** 窗口id可预约的日期（RESDAYS）及各时间段（resPeriods：period、total、times已约、disabled已满） */
    public List<Map<String, Object>> windowTimeDivide(Map<String, Object> param) {
        return rows(myhandle.windowTimeDivide(param));
    }

    /**
     * 预约限制：用户ZTID在黑名单中、爽约超限、当日该业务类别ywlb预约已达上限或有未完成的预约时bz为false，msg为提示
     */
    public Map<String, Object> reservExceed(Map<String, Object> param) throws Exception {
        // With no user row, zt stays null and jchmdsj falls back to the JCHMDSJ the caller passed.
        Map<String, Object> user = coreDao.selectOneDirect("com.tallera.qd.reserv.getUserById", param);
        Map<String, Object> global = (Map<String, Object>) myhandle.getYyxz().getData();
        Map<String, Object> exceedParam = new HashMap<>();
        exceedParam.put("userId", param.get("ZTID"));
        exceedParam.put("zt", user == null ? null : user.get("ZT"));
        exceedParam.put("jchmdsj", user == null ? param.get("JCHMDSJ") : user.get("JCHMDSJ"));
        exceedParam.put("YWLX", param.get("ywlb"));
        exceedParam.put("MYSYZL", global == null ? null : global.get("MYSYZL"));
        // The handler reports a hit limit through a non-null message: a null msg gives bz true,
        // any message gives bz false with that text as msg.
        ParameterAndResult.ServiceResponse exceed = myhandle.reservExceed(exceedParam);
        // Copied into a new map so adding bz and msg leaves the handler's data map unchanged.
        Map<String, Object> result = new HashMap<>((Map<String, Object>) exceed.getData());
        result.put("bz", exceed.getMsg() == null);
        result.put("msg", exceed.getMsg());
        return result;
    }

    /**
     * 保存预约：窗口YYCK在YYRQ日YYSJD时间段已约满时不保存（bz为false）；保存后给预约人与预约管理员发短信，
     * 有OPENID时给预约人发微信预约模板消息，answer预约号YYH
     */
    public Map<String, Object> saveReservation(Map<String, Object> param) throws Exception {
        // 与外网申报的保存预约（wwsbZwwMyhandleServiceImpl）同锁，时间段的余量与预约号不被并发的保存重复使用
        synchronized (myhandle) {
            Map<String, Object> result = new HashMap<>();
            String window = MapUtil.getStr(param, "YYCK");
            String period = MapUtil.getStr(param, "YYSJD");
            Map<String, Object> group = new HashMap<>();
            // Builds a YYSJID to TIMES map over all reservation periods, since the statement gets
            // no filter. ResTimeDistribution reads it for this window, date and period.
            for (Map<String, Object> row : (List<Map<String, Object>>) coreDao.selectList(
                    "com.tallera.yuyueView.reservation.getResPeriodGroup", null)) {
                group.put(MapUtil.getStr(row, "YYSJID"), row.get("TIMES"));
            }
            int times = ResTimeDistribution.getHasBeenResTime(group, window, MapUtil.getStr(param, "YYRQ"), period);
            // Full when the booked count has reached the period total. For example, a total of 5
            // with 5 booked is refused before anything is numbered, inserted or sent.
            if (times >= myhandle.periodTotal(window, period)) {
                result.put("bz", false);
                result.put("msg", FriendlyPrompt.hasBeenResWithinUnitPeriod.getVal());
                return result;
            }
            List<Map<String, Object>> maxIdentList = coreDao.selectList(NS + "getReservMaxIdent", param);
            // An empty result or a maxbh that can't be converted counts as 0, so the first
            // reservation gets sequence 1.
            int maxIdent = maxIdentList.isEmpty() ? 0 : Convert.toInt(maxIdentList.get(0).get("maxbh"), 0);
            // The reservation number is today's date as yyyyMMdd followed by the sequence padded
            // to four digits. For example, maxbh 41 gives a number ending in 0042. Past 9999 the
            // padding no longer limits the width, so the sequence part grows to five digits.
            String resNumber = DateUtil.nowDateForStr("yyyyMMdd") + String.format("%04d", maxIdent + 1);
            // The copy keeps every request field and adds the booker columns. YYBH stores the bare
            // sequence, while YYH stores the full number returned to the caller.
            Map<String, Object> saveParam = new HashMap<>(param);
            saveParam.put("YYRZJLX", param.get("ZJLX"));
            saveParam.put("YYRZJHM", param.get("ZJHM"));
            saveParam.put("YYR", param.get("USER_NAME"));
            saveParam.put("YYH", resNumber);
            saveParam.put("YYBH", maxIdent + 1);
            coreDao.insert(NS + "saveReservation", saveParam);
            // Only the hall name is used, as dt in the booker's SMS; a hall code with no row
            // leaves dt null.
            Map<String, Object> hallInfo = coreDao.selectOneDirect(NS + "getoneResHallByBH", MapUtil.of("code", param.get("HALL")));
            SMSOperateContext sms = SMSOperateContext.of("申请成功！", MapUtil.getStr(param, "YYSJHM"));
            sms.put("slid", resNumber);
            sms.put("qlr", param.get("USER_NAME"));
            sms.put("yw", param.get("YYLXMC"));
            sms.put("date", param.get("YYRQ") + " " + period);
            sms.put("dt", hallInfo == null ? null : hallInfo.get("mc"));
            sms.put("ck", param.get("YYCKMC"));
            sms.put("operate", "ressuccess");
            myhandle.sendResMessage(sms, null);
            List<Map<String, Object>> admins = coreDao.selectList(NS + "getYyAdminlist", null);
            // Only the first admin row is notified, and only when its sjzdpym is non-empty.
            if (!admins.isEmpty() && !Convert.toStr(admins.get(0).get("sjzdpym"), "").isEmpty()) {
                SMSOperateContext remind = SMSOperateContext.of("预约成功！", Convert.toStr(admins.get(0).get("sjzdpym")));
                remind.put("qlr", param.get("USER_NAME"));
                remind.put("yw", param.get("YYLXMC"));
                remind.put("date", param.get("YYRQ") + " " + period);
                remind.put("ck", param.get("YYCKMC"));
                remind.put("operate", "remind");
                myhandle.sendResMessage(remind, null);
            }
            FeaturesUsageAtatistics.Recording(MapUtil.getStr(param, "ZTID"), FeaturesType.RESERV);
            // Runs after both messages and gets the original parameters, the saved row and the
            // number.
            myhandle.sendReservTemplate(param, saveParam, resNumber);
            result.put("bz", true);
            result.put("YYH", resNumber);
            return result;
        }
    }

    /** 应答的列表，没有（如窗口不存在）时为空列表 */
    private static List<Map<String, Object>> rows(ParameterAndResult.ServiceResponse answer) {
        // Null data, such as for an unknown window, becomes an empty list so callers can iterate
        // without a null check.
        return answer.getData() == null ? new ArrayList<>() : (List<Map<String, Object>>) answer.getData();
    }
}
