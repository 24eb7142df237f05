/*
 * Exposes the reservation module as easyopen API endpoints, registered only when
 * EasyOpenEnableCondition matches. Most endpoints pass their parameter map either to
 * InnerInvoker.invoke, with the service name reservService and a method name, or to MbUtil with a
 * query key, and return the result as is or wrapped in a map. The SMS code endpoints are the only
 * ones that share state. resv.vcode.get generates and sends a code, and on success caches it in
 * easyopen-validateCodeCache under a key built from the phone number. resv.verify.vcode reads that
 * same key, so a code must be requested before it can be verified, and an accepted code is
 * removed.
 */
package com.tallera.bigplatform.easyopen.api;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;

import com.gitee.easyopen.annotation.Api;
import com.gitee.easyopen.annotation.ApiService;
import com.gitee.easyopen.doc.DataType;
import com.gitee.easyopen.doc.annotation.ApiDoc;
import com.gitee.easyopen.doc.annotation.ApiDocField;
import com.gitee.easyopen.doc.annotation.ApiDocMethod;
import com.tallera.ResponseBean;
import com.tallera.bigplatform.easyopen.EasyOpenEnableCondition;
import com.tallera.extend.bigplatform.captcha.CaptchaOperate;
import com.tallera.extend.bigplatform.domain.ValidateCode;
import com.tallera.sms.SMSOperateContext;
import com.tallera.util.SpringBeanFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.Cache;
import org.springframework.cache.ehcache.EhCacheCacheManager;
import org.springframework.context.annotation.Conditional;

/**
 * 预约模块开放接口
 */
@ApiService
@ApiDoc(value = "预约模块")
@Conditional(EasyOpenEnableCondition.class)
public class ReservationApi {
    /**
     * Injected cache manager; resv.vcode.get uses it to store sent codes in
     * easyopen-validateCodeCache.
     */
    @Resource
    private EhCacheCacheManager springCacheManager;
    private final static Logger LOG = LoggerFactory.getLogger(ReservationApi.class);

    /**
     * Service name handed to InnerInvoker.invoke by every InnerInvoker-backed endpoint; the method
     * constants below pick the operation on it.
     */
    private static final String RESERVATION_SEVICE_CLASS = "reservService";
    /**
     * Method name handed to InnerInvoker.invoke for resv.setting.get.
     */
    private static final String RESERVATION_SEVICE_SETTING_GET_METHOD = "getReservSetting";

    // 获取大厅及窗口
    private static final String RESERVATION_SEVICE_HALLSANDWINDOWS_METHOD = "getResHallsAndWindows";

    // 获取可预约登记类型
    private static final String RESERVATION_CANRESERV_REGTYPE = "COMMON_DJLXVIEW_GET_CANRESERV_REGTYPE_LIST";

    // 根据登记号查询登记申请信息
    private static final String RESERVATION_DECLAREVIEW_RECORD_BYCONDITION = "YUSHENBAO_DECLAREVIEW_RECORD_BYCONDITION";

    // 根据证件号码查询用户信息
    private static final String RESERVATION_USER_INFO_BY_CARDNO = "COMMON_GETUSER_INFO_BY_ZJHM";
    // 预约区域树
    private static final String RESERVATION_AREA_TREE = "COMMON_CMS_QUERY_RES_AREA_TREE";
    // 行政区域树
    private static final String AREA_TREE = "COMMON_CMS_QUERY_AREALIST";

    // 预约日期时间段
    private static final String RESERVATION_WINDOW_TIME_DIVIDE_METHOD = "windowTimeDivide";

    // 判断预约限制条件
    private static final String RESERVATION_EXCEED_METHOD = "reservExceed";
    // 保存预约记录
    private static final String RESERVATION_SAVE_METHOD = "saveReservation";

    @Api(name = "resv.setting.get")
    @ApiDocMethod(description = "获取预约设置信息")
    public Map<String, Object> getReservSetting() throws Exception {
        // No parameters are forwarded; the settings call takes only the service and method names.
        Object result =  InnerInvoker.invoke(RESERVATION_SEVICE_CLASS, RESERVATION_SEVICE_SETTING_GET_METHOD);
        // A null result becomes an empty map, so callers get {} rather than null.
        if (null == result) {
            return Collections.emptyMap();
        }
        // Unchecked cast: any non-null result that is not a Map fails here with
        // ClassCastException.
        Map<String, Object> respMap = (Map<String, Object>) result;
        return respMap;
    }

    @Api(name = "resv.windows.get")
    @ApiDocMethod(description = "获取大厅及厅下面的窗口", params = {
            @ApiDocField(name = "area", dataType = DataType.STRING, description = "区域", required = true),
            @ApiDocField(name = "ywlb", dataType = DataType.STRING, description = "业务类别", required = true)})
    public Map<String, Object> getResHallsAndWindows(Map<String, Object> param) throws Exception {
        // The caller's map is forwarded unchanged; area and ywlb are only documented as required
        // and are not checked here.
        Object result =  InnerInvoker.invoke(RESERVATION_SEVICE_CLASS, RESERVATION_SEVICE_HALLSANDWINDOWS_METHOD, param);
        // The raw result, even null, is wrapped under the key rows, e.g. a list of halls becomes
        // {"rows": [...]}.
        Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", result).build();
        return respMap;
    }


    @Api(name = "resv.regtype.get")
    @ApiDocMethod(description = "获取预约类型数据")
    public Map<String, Object> getReservRegtype() throws Exception {


        // The query runs with an empty parameter map, so the endpoint takes no input.
        Map<String, Object> param = MapUtil.newHashMap();
        List rest = MbUtil.invok(RESERVATION_CANRESERV_REGTYPE, param);
        // The list goes under the key row, singular, unlike the rows key used by resv.windows.get
        // and resv.time.divide.
        Map<String, Object> buildMap = MapUtil.<String, Object>builder().put("row", rest).build();
        return buildMap;
    }


    /**
     * 获取手机验证码
     * 
     * @param param 参数，包含手机号 SJH
     * @return Map<String,Object>
     * @throws Exception
     */
    @Api(name = "resv.vcode.get")
    @ApiDocMethod(description = "获取手机验证码", params = {
            @ApiDocField(name = "SJH", dataType = DataType.STRING, description = "手机号", required = true)})
    public Map<String, Object> getReservValidate(Map<String, Object> param) throws Exception {

        // MapUtil.getStr yields null when SJH is absent; that null is still passed on as the
        // recipient and used in the cache key.
        String SJH = MapUtil.getStr(param, "SJH");// 手机号

        // The captcha bean is fetched from Spring on each request, so it is not held by this
        // class.
        CaptchaOperate captchaOperate = createCaptchaOperate();
        // The generated code is cast to String, so the bean's generateCode must return a String.
        String validateCode = (String) captchaOperate.generateCode(null);
        // The SMS text is built from the code by the bean, separate from the raw code kept for
        // caching.
        String smsContent = (String) captchaOperate.decorateVerifyCode(validateCode);

        // 短信对象
        SMSOperateContext smsOperateContext = SMSOperateContext.of(smsContent, SJH);
        // Besides the constructor arguments, the context carries the raw code, the full text and
        // the operate tag dl for the sender to read.
        smsOperateContext.put("code", validateCode);
        smsOperateContext.put("smsContent", smsContent);
        smsOperateContext.put("operate", "dl");
        LOG.error("处理类为" + captchaOperate.getClass());
        captchaOperate.send(smsOperateContext);
        ResponseBean<Map<String, Object>> rb = null;
        // 判断异常信息
        if (!smsOperateContext.containsKey("__error_msg_")) {
            Map<String, Object> rvMap = MapUtil.newHashMap();
            LOG.debug("验证码短信发送成功！");
            // Only after a successful send is the code cached, so a failed send leaves any earlier
            // code for this phone in place.
            Cache cache2 = springCacheManager.getCache("easyopen-validateCodeCache");
            ValidateCode vc = ValidateCode.of(validateCode, SJH);
            // Putting under the same key replaces the previous code, so only the newest code for a
            // phone can be verified.
            cache2.put(validateCodeCacheKey(SJH), vc);
            rvMap.put("bz", true);
            // Convert.toBool gives null for a missing IS_TEST value, so the plain code is echoed
            // back only when IS_TEST converts to true.
            Boolean isTest = Convert.toBool(smsOperateContext.get("IS_TEST"));
            if (null != isTest && isTest) {
                rvMap.put("IS_TEST", smsOperateContext.get("IS_TEST"));
                rvMap.put("validateCode", validateCode);
            }
            return rvMap;
        } else {
            // The stored value is cast to Throwable so it can be logged with its stack trace.
            Throwable ex = (Throwable) smsOperateContext.get("__error_msg_");
            LOG.error("发送验证码时发生异常", ex);
            // Returns an immutable single-entry map with bz false.
            return Collections.singletonMap("bz", false);
        }

    }


    /**
     * 到服务器验证验证码
     * 
     * @param param
     */
    @Api(name = "resv.verify.vcode")
    @ApiDocMethod(description = "验证验证码", params = {
            @ApiDocField(name = "phoneNum", dataType = DataType.STRING, description = "手机号", required = true),
            @ApiDocField(name = "vcode", dataType = DataType.STRING, description = "验证码", required = true)})
    public Map<String, Object> getReservVerifyValidate(Map<String, Object> param) throws Exception {

        // Looks the cache manager up by bean name springCacheManager; it must name the same cache
        // store that resv.vcode.get writes to.
        EhCacheCacheManager springCacheManager =
                SpringBeanFactory.getBean("springCacheManager", EhCacheCacheManager.class);

        Cache cache2 = springCacheManager.getCache("easyopen-validateCodeCache");
        String vcode = MapUtil.getStr(param, "vcode");
        String phoneNum = MapUtil.getStr(param, "phoneNum");
        // Cache.get with a type returns null when no code was sent for this phone or the entry is
        // gone, which leads to bz false.
        ValidateCode vc = cache2.get(validateCodeCacheKey(phoneNum), ValidateCode.class);
        boolean ispass = false;
        if (null != vc) {
            // All three conditions must hold: the cached phone matches the request phone, the
            // cached value matches vcode, and the entry is not expired. StringUtils.equals treats
            // two nulls as equal.
            ispass = StringUtils.equals(vc.getPhoneCode(), phoneNum) && StringUtils.equals(vc.getValue(), vcode)
                    && !vc.isExpired();
            // an accepted code is used up; a mistyped one may be tried again
            if (ispass) {
                cache2.evict(validateCodeCacheKey(phoneNum));
            }
        }
        // The answer is only bz true or false; no reason for a failure is given.
        return Collections.singletonMap("bz", ispass);
    }



    /**
     * 获取当前窗口下的预约日期时间段
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "resv.time.divide")
    @ApiDocMethod(description = "获取当前窗口下预约日期", params = {
            @ApiDocField(name = "id", dataType = DataType.STRING, description = "窗口id", required = true),
            @ApiDocField(name = "ywlb", dataType = DataType.STRING, description = "业务类别", required = true)})
    public Map<String, Object> windowTimeDivide(Map<String, Object> param) throws Exception {
        // Same forwarding and rows wrapping as resv.windows.get, with the window id and ywlb
        // passed through in the map.
        Object result =  InnerInvoker.invoke(RESERVATION_SEVICE_CLASS, RESERVATION_WINDOW_TIME_DIVIDE_METHOD, param);
        Map<String, Object> respMap = MapUtil.<String, Object>builder().put("rows", result).build();
        return respMap;
    }


    /**
     * 保存预约
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "resv.save.post")
    @ApiDocMethod(description = "保存预约信息", params = {
            @ApiDocField(name = "SJH", dataType = DataType.STRING, description = "手机号", required = true),
            @ApiDocField(name = "YYSJ", dataType = DataType.STRING, description = "预约时间", required = true),
            @ApiDocField(name = "TOTAL", dataType = DataType.INT, description = "总数"),
            @ApiDocField(name = "YYLX", dataType = DataType.STRING, description = "预约业务类型", required = true),
            @ApiDocField(name = "FWZL", dataType = DataType.STRING, description = "房屋坐落"),
            @ApiDocField(name = "YYCK", dataType = DataType.STRING, description = "预约窗口", required = true),
            @ApiDocField(name = "ID", dataType = DataType.STRING, description = "预约主键id", required = true),
            @ApiDocField(name = "ZTID", dataType = DataType.STRING, description = "用户关联主键Id", required = true),
            @ApiDocField(name = "YYSJDS", dataType = DataType.STRING, description = "预约时间上午/下午"),
            @ApiDocField(name = "YYLXMC", dataType = DataType.STRING, description = "预约类型名称", required = true),
            @ApiDocField(name = "YYCKMC", dataType = DataType.STRING, description = "预约窗口名称", required = true),
            @ApiDocField(name = "XZQY", dataType = DataType.STRING, description = "行政区域"),
            @ApiDocField(name = "YYRQ", dataType = DataType.STRING, description = "预约日期", required = true),
            @ApiDocField(name = "BDCZL", dataType = DataType.STRING, description = "不动产坐落"),
            @ApiDocField(name = "XZQ", dataType = DataType.STRING, description = "区县代码"),
            @ApiDocField(name = "OPENID", dataType = DataType.STRING, description = "微信为一主键", required = true),
            @ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码", required = true),
            @ApiDocField(name = "YYSJHM", dataType = DataType.STRING, description = "预约手机号码", required = true),
            @ApiDocField(name = "ZJLX", dataType = DataType.INT, description = "证件类型", required = true),
            @ApiDocField(name = "YYSJD", dataType = DataType.STRING, description = "预约时间段", required = true),
            @ApiDocField(name = "USER_NAME", dataType = DataType.STRING, description = "用户名"),
            @ApiDocField(name = "HALL", dataType = DataType.STRING, description = "大厅编号")})
    public Map<String, Object> saveRaservation(Map<String, Object> param) throws Exception {
        // The whole request map goes to saveReservation; none of the documented required fields
        // are checked in this method.
        Object result =  InnerInvoker.invoke(RESERVATION_SEVICE_CLASS, RESERVATION_SAVE_METHOD, param);
        // The result is returned as is after an unchecked cast, so its shape depends on the
        // service.
        Map<String, Object> respMap = (Map<String, Object>) result;
        return respMap;
    }


    /**
     * 根据证件号码查询用户
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "resv.userinfo.get")
    @ApiDocMethod(description = "根据证件号码获取用户",
            params = {@ApiDocField(name = "ZJHM", dataType = DataType.STRING, description = "证件号码", required = true)})
    public Map<String, Object> getUserinfoByCardno(Map<String, Object> param) throws Exception {
        // invokRet is used here instead of invok, and its map is returned unchanged.
        Map<String, Object> retMap = MbUtil.invokRet(RESERVATION_USER_INFO_BY_CARDNO, param);
        return retMap;
    }

    /**
     * 根据登记号查询登记申请信息
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "declareview.record.get")
    @ApiDocMethod(description = "根据登记号获取登记申请信息",
            params = {@ApiDocField(name = "DJH", dataType = DataType.STRING, description = "登记号", required = true)})
    public Map<String, Object> getDeclareRecordByCondition(Map<String, Object> param) throws Exception {
        // The third argument rows names the result entry whose list is taken.
        List<Map<String, Object>> retLst =
                MbUtil.invok(RESERVATION_DECLAREVIEW_RECORD_BYCONDITION, param, "rows");
        // Only the first matching record is returned; extra matches for the same DJH are dropped.
        if (retLst.size() > 0) {
            return retLst.get(0);
        }
        // No match yields an empty map rather than null.
        return Collections.<String, Object>emptyMap();
    }

    /**
     * 获取可预约区域树
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "resv.area.get")
    @ApiDocMethod(description = "获取可预约区域")
    public List<Map<String, Object>> getCanBeReservationArea(Map<String, Object> param) throws Exception {
        // Returns the list from MbUtil directly, with no wrapping map.
        List<Map<String, Object>> retMap = MbUtil.invok(RESERVATION_AREA_TREE, param);
        return retMap;
    }


    /**
     * 获取区域树
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "area.tree.get")
    @ApiDocMethod(description = "获取区域")
    public List<Map<String, Object>> getArea(Map<String, Object> param) throws Exception {
        // Same as resv.area.get, but the list is taken from the areaList entry of the result.
        List<Map<String, Object>> retMap = MbUtil.invok(AREA_TREE, param, "areaList");
        return retMap;
    }

    /**
     * 获取是否限制条件中
     * 
     * @param param
     * @return
     * @throws Exception
     */
    @Api(name = "resv.exceed.get")
    @ApiDocMethod(description = "预约限制条件判断", params = {
            @ApiDocField(name = "ZTID", dataType = DataType.STRING, description = "用户id", required = true),
            @ApiDocField(name = "ywlb", dataType = DataType.STRING, description = "业务类别", required = true),
            @ApiDocField(name = "JCHMDSJ", dataType = DataType.STRING, description = "加入黑名单时间")})
    public Map<String, Object> getExceed(Map<String, Object> param) throws Exception {
        // Forwards ZTID, ywlb and the optional JCHMDSJ unchanged to reservExceed.
        Object result =  InnerInvoker.invoke(RESERVATION_SEVICE_CLASS, RESERVATION_EXCEED_METHOD, param);
        // Unchecked cast; a null result is returned as null.
        Map<String, Object> respMap = (Map<String, Object>) result;
        return respMap;
    }


    /**
     * Fetched by bean name captchaOperate, so the code format and sending come from whichever bean
     * has that name.
     */
    private CaptchaOperate createCaptchaOperate() {
        return SpringBeanFactory.getBean("captchaOperate", CaptchaOperate.class);
    }

    /**
     * Builds the cache key shared by send and verify, e.g. phone 123 gives loginvalidateCode_123,
     * and a null phone gives loginvalidateCode_null.
     */
    private static String validateCodeCacheKey(String phoneNum) {
        return "loginvalidateCode_" + phoneNum;
    }

    private void configSMSOperateContext(SMSOperateContext smsOperateContext, HttpServletRequest request) {}

}
