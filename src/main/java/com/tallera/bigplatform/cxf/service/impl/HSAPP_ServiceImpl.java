/*
 * Serves the Huangshan app's online applications from the QYSB_* tables (statements under
 * com.tallera.qd.hsapp.), the registration system's wwmh service and the tax system's
 * housing-transaction HTTP interface. Most public methods run their work through answer(). The
 * small guards slid, rec, found, updated, jyuuid, bdcData and tax refuse by throwing
 * IllegalArgumentException, so the caller gets code 0 with that message. Calls keyed by receipt
 * number usually confirm the application through rec() first. House info and saving business info
 * go through FlowExcuter as type ZYDJ, while progress, house status and new receipt numbers are
 * delegated to APP_ServiceImpl.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.cxf.interceptor.BaseRecursion;
import com.tallera.bigplatform.cxf.service.HSAPP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbFwchRec;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbFwchSfmx;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbMyshenqing;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbPayStatus;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbPostmail;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbRecList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbReqList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.AppDjlxResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.AppQlrIdResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.FsInfoParameter;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckParameter;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.Jmsbxx;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.Jmsbxx_child;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.JmssbParameter;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ParameterCheck;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.SJZDProcess;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.SkxxResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.YwInfo;
import com.tallera.bigplatform.cxf.service.flow.FlowExcuter;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.SlidUtil;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.DateUtil;
import com.tallera.util.JSONUtil;
import com.tallera.util.XtcsUtil;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 黄山APP在线申报（HSAPP_Service，发布于/webservice/HSAPP_Service，easyopen的apply.hsapp.*）。申报数据存于QYSB_*表；
 * 房屋、权利人、打印与领证状态取自登记系统（WebServiceFactory.getWwmhService）；税款走税务系统房产交易接口
 * （系统参数sw_url，报文{head:{tran_id…},body}）。失败时code为0，msg为原因
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("hsAppServiceImpl")
public class HSAPP_ServiceImpl implements HSAPP_Service {
    private static final Logger LOG = LoggerFactory.getLogger(HSAPP_ServiceImpl.class);

    // Namespace of the mapped statements; NS + "getAppRec" names com.tallera.qd.hsapp.getAppRec.
    private static final String NS = "com.tallera.qd.hsapp.";

    @Autowired
    private IRoutingCoreDao coreDao;

    // Target of the calls this class delegates instead of implementing.
    @Resource(name = "appServiceImpl")
    private APP_ServiceImpl appService;

    // Reads stored electronic-certificate files for getDzzz.
    @Resource
    private NativeAffixOperater affixManager;

    // Lets the lambdas passed to answer throw checked exceptions, which Supplier does not allow.
    private interface Job {
        Object run() throws Exception;
    }

    /**
     * 执行并包装结果：返回ServiceResponse者原样返回；IllegalArgumentException为业务拒绝，其消息即msg
     */
    private static ServiceResponse answer(Job job) {
        // Success leaves the code as ServiceResponse initialises it; both failure branches set 0.
        ServiceResponse result = new ServiceResponse();
        try {
            Object data = job.run();
            // A job that already built a ServiceResponse, such as a flow's reply, passes through
            // untouched and without the success message.
            if (data instanceof ServiceResponse) {
                return (ServiceResponse) data;
            }
            result.setData(data);
            result.setMsg("操作成功");
        } catch (IllegalArgumentException e) {
            // Expected refusals are not logged. NumberFormatException is also an
            // IllegalArgumentException, so a bad number (for example, an item amount in
            // prePayment) lands here too, with its own message.
            result.setCode(0);
            result.setMsg(e.getMessage());
        } catch (Exception e) {
            // Anything else is logged with its stack trace and reported as 操作失败: plus the
            // exception's message.
            LOG.error(e.getMessage(), e);
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
        }
        return result;
    }

    private static int updated(int count) {
        // A zero row count means the update matched no row (for example, an unknown SLID) and
        // becomes a refusal; otherwise the count is the data.
        if (count == 0) {
            throw new IllegalArgumentException("没有要修改的数据");
        }
        return count;
    }

    private static <T> T found(T row, String refusal) {
        // Null becomes a refusal carrying the caller's text.
        if (row == null) {
            throw new IllegalArgumentException(refusal);
        }
        return row;
    }

    private static String slid(Map<String, Object> param) {
        // SLID wins over lowercase slid and the result is trimmed, so {"slid":" 123 "} gives
        // "123". Refuses when both are missing or blank.
        String slid = Convert.toStr(param.get("SLID"), Convert.toStr(param.get("slid"), "")).trim();
        if (slid.isEmpty()) {
            throw new IllegalArgumentException("受理号SLID不可为空");
        }
        return slid;
    }

    private static wwmhservice bdc() {
        // Passes an empty district code rather than a QXDM, unlike ProgService.
        return WebServiceFactory.getWwmhService("");
    }

    /** 登记系统{code,data}应答的data；code非200时拒绝 */
    private static Object bdcData(String answer) {
        // For example, {"code":"200","data":[…]} yields the list, while a code of 500 refuses with
        // 登记系统: followed by the data text.
        JSONObject map = JSON.parseObject(answer);
        if (!"200".equals(map.getString("code"))) {
            throw new IllegalArgumentException("登记系统：" + map.get("data"));
        }
        return map.get("data");
    }

    /** 税务系统房产交易接口，交易码ahsw.fcjy.yth.&lt;tranId&gt;；应答头rtn_code非200时拒绝 */
    private static JSONObject tax(String tranId, Map<String, Object> body) {
        // The URL is the trimmed CSGZ of system parameter sw_url.
        String url = Convert.toStr(XtcsUtil.getResult(MapUtil.of("CSMC", "sw_url")).get("CSGZ")).trim();
        Map<String, Object> head = new HashMap<>();
        head.put("tran_id", "ahsw.fcjy.yth." + tranId);
        // Each request gets a fresh dash-free UUID as its sequence and today's date as yyyyMMdd.
        head.put("tran_seq", IdUtil.simpleUUID());
        head.put("tran_date", DateUtil.nowDateForStr("yyyyMMdd"));
        Map<String, Object> request = new HashMap<>();
        request.put("head", head);
        request.put("body", body);
        JSONObject answer = JSON.parseObject(HttpUtil.post(url, JSON.toJSONString(request)));
        JSONObject answerHead = answer.getJSONObject("head");
        // The body is returned only when the reply head's rtn_code is "200"; otherwise rtn_msg
        // becomes the refusal.
        if (!"200".equals(answerHead.getString("rtn_code"))) {
            throw new IllegalArgumentException("税务系统：" + answerHead.getString("rtn_msg"));
        }
        return answer.getJSONObject("body");
    }

    private static Map<String, Object> jyuuid(Map<String, Object> param) {
        // The one-key map {"jyuuid": …} serves both as the tax-request body and as the statement
        // parameter.
        String jyuuid = Convert.toStr(param.get("jyuuid"), "");
        if (jyuuid.isEmpty()) {
            throw new IllegalArgumentException("交易uuid不可为空");
        }
        return MapUtil.of("jyuuid", jyuuid);
    }

    private GetDataListQysbRecList rec(String slid) throws Exception {
        // Confirms the application exists, refusing with 没有此申请: followed by the receipt number.
        return found(coreDao.selectOneDirect(NS + "getAppRec", MapUtil.of("SLID", slid)), "没有此申请：" + slid);
    }

    @Override
    public ServiceResponse<AppDjlxResult[]> getAppDjlx() {
        // The list is turned into an array to match the declared return type.
        return answer(() -> ((List<AppDjlxResult>) coreDao.selectList(NS + "getAppDjlx", null)).toArray(new AppDjlxResult[0]));
    }

    @Override
    public ServiceResponse<HouseCheckResult[]> getHouseCheckList(Map<String, Object> param) {
        return answer(() -> {
            // The map is round-tripped through JSON to bind it to HouseCheckParameter before yhmc
            // and zjhm are checked.
            HouseCheckParameter where = JSON.parseObject(JSON.toJSONString(param), HouseCheckParameter.class);
            ParameterCheck check = ParameterAndResult.check(where, "yhmc", "zjhm");
            if (!check.isAccess()) {
                throw new IllegalArgumentException(check.getMsg());
            }
            List<HouseCheckResult> houses = bdc().getCheckHouseList(where);
            // A null house list becomes an empty array.
            return houses == null ? new HouseCheckResult[0] : houses.toArray(new HouseCheckResult[0]);
        });
    }

    /** 按房屋从登记系统取户、申请书与权利人信息（转移登记流程） */
    @Override
    public ServiceResponse getHouseInfo(Map<String, Object> param) {
        return answer(() -> {
            // A caller-supplied lclx is kept, but the flow itself is always built as ZYDJ. The
            // caller's map is modified.
            param.putIfAbsent("lclx", "ZYDJ");
            return FlowExcuter.newInterface("ZYDJ", param).getInfoByFlow();
        });
    }

    @Override
    public ServiceResponse saveYwInfoentity(YwInfo ywxx) {
        Map<String, Object> info = new HashMap<>();
        // Each part is serialised to a JSON string under the key saveYwInfo reads, so the outer
        // JSON holds strings, not objects.
        info.put("GetDataListQysbHdj", JSON.toJSONString(ywxx.getQysb_h_dj()));
        info.put("GetDataListQysbQlrlbList", JSON.toJSONString(ywxx.getQysb_qlrlb()));
        info.put("GetDataListQysbQlrList", JSON.toJSONString(ywxx.getQysb_qlr()));
        info.put("GetDataListQysbRecList", JSON.toJSONString(ywxx.getQysb_rec()));
        info.put("getDataListQysbReqList", JSON.toJSONString(ywxx.getQysb_req()));
        info.put("GetDataListQysbHouseTableList", JSON.toJSONString(ywxx.getQysb_house_table()));
        return saveYwInfo(JSON.toJSONString(info));
    }

    /** 业务信息JSON（GetDataListQysbHdj、…、userInfo）按转移登记流程整体存入 */
    @Override
    public ServiceResponse saveYwInfo(String ywxxJson) {
        // The JSON is parsed into a map and saved through a ZYDJ flow, so both save methods share
        // one path.
        return answer(() -> FlowExcuter.newInterface("ZYDJ", JSONUtil.parseMap(ywxxJson)).saveInfoToLocationByFlow());
    }

    @Override
    public void deleteInfo(String slid) throws Exception {
        // Not wrapped by answer, so failures propagate to the caller as exceptions.
        coreDao.delete(NS + "deleteInfo", MapUtil.of("SLID", slid));
    }

    @Override
    public ServiceResponse<AppQlrIdResult[]> getNewQlrId(Map<String, Object> param) {
        return answer(() -> newQlrIds("", param));
    }

    public ServiceResponse<AppQlrIdResult[]> getSBJNewQlrId(Map<String, Object> param) {
        return answer(() -> newQlrIds("SBJ", param));
    }

    private AppQlrIdResult[] newQlrIds(String prefix, Map<String, Object> param) throws Exception {
        // size defaults to 1, and one id is queried per slot. If the query gave 101 and then 102,
        // size 2 with prefix SBJ would yield SBJ101 and SBJ102.
        AppQlrIdResult[] ids = new AppQlrIdResult[Convert.toInt(param.get("size"), 1)];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new AppQlrIdResult();
            ids[i].setQLRID(prefix + coreDao.selectOneDirect(NS + "getNewQlrId", null));
        }
        return ids;
    }

    /** slid为受理号或{"SLID":…} */
    @Override
    public ServiceResponse<YwInfo> getInfo(String slid) {
        return answer(() -> {
            // Text starting with { is parsed as JSON and its SLID or slid is used; anything else
            // is taken as the trimmed id itself.
            String id = slid.trim().startsWith("{") ? slid(JSONUtil.parseMap(slid)) : slid.trim();
            Map<String, Object> p = MapUtil.of("SLID", id);
            YwInfo info = new YwInfo();
            // rec runs first, so an unknown id refuses before the other parts, which may come back
            // null or empty, are read.
            info.setQysb_rec(rec(id));
            info.setQysb_h_dj(coreDao.selectOneDirect(NS + "getAppHdj", p));
            info.setQysb_qlrlb(coreDao.selectList(NS + "getAppQlrlb", p));
            info.setQysb_qlr(coreDao.selectList(NS + "getAppQlr", p));
            info.setQysb_req(coreDao.selectOneDirect(NS + "getAppReq", p));
            info.setQysb_house_table(coreDao.selectOneDirect(NS + "getAppHouseTable", p));
            return info;
        });
    }

    @Override
    public ServiceResponse saveXwblInfo(Map<String, Object> param) {
        return answer(() -> {
            // The normalised id is written back so the delete and insert see SLID even when the
            // caller sent slid. Deleting first makes the save a replacement.
            param.put("SLID", slid(param));
            coreDao.delete(NS + "deleteXwbl", param);
            return coreDao.insert(NS + "insertXwbl", param);
        });
    }

    /** 合同签订日期、地点及甲方(BZ为0)或乙方的签字 */
    public ServiceResponse saveHeTongXx(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateHeTongXx", param)));
    }

    @Override
    public ServiceResponse saveCnrandCrsj(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateCnr", param)));
    }

    public ServiceResponse getQlrBz(Map<String, Object> param) {
        return answer(() -> found(coreDao.selectOneDirect(NS + "getQlrBz", param), "不是此申请的申请人"));
    }

    /** 本人（ZJHM）为申请人的申请，附登记系统的受理号与当前环节 */
    @Override
    public ServiceResponse getMyshenqing(Map<String, Object> param) {
        return answer(() -> {
            List<Map<String, Object>> rows = coreDao.selectList("com.tallera.qd.apply.selectMyApply", param);
            // With no local rows, the registration system is not asked at all.
            if (!rows.isEmpty()) {
                List<Object> slids = new ArrayList<>();
                rows.forEach(r -> slids.add(r.get("SLID")));
                // All receipt numbers go in one call as a JSON array. Each returned state is
                // merged into the rows with an equal SLID, overwriting same-named local values.
                for (Object o : (List) bdcData(bdc().getMyshenqing(JSON.toJSONString(slids)))) {
                    Map<String, Object> state = (Map) o;
                    rows.stream().filter(r -> state.get("SLID").equals(r.get("SLID"))).forEach(r -> r.putAll(state));
                }
            }
            // Rows without a returned state keep "" for the registration fields through the bean
            // defaults.
            return rows.stream().map(r -> BeanUtil.toBean(r, GetDataListQysbMyshenqing.class)).toArray(GetDataListQysbMyshenqing[]::new);
        });
    }

    public ServiceResponse updateLrzt(Map<String, Object> param) {
        // This and the other single-update setters refuse when their update matches no row.
        return answer(() -> updated(coreDao.update(NS + "updateLRZT", param)));
    }

    /** 作废（{"SLID":…}）：登记系统中房屋的办理状态复位，本地申请标为作废 */
    @Override
    public ServiceResponse setZfzt(String zfzt) {
        return answer(() -> {
            Map<String, Object> map = JSONUtil.parseMap(zfzt);
            GetDataListQysbHdj hdj = coreDao.selectOneDirect(NS + "getAppHdj", map);
            // Without a house id there is nothing to reset in the registration system.
            if (hdj == null || StrUtil.isEmpty(hdj.getFWID())) {
                throw new IllegalArgumentException("没有此申请的房屋");
            }
            // The remote reset comes first, so if it fails the local record is untouched. If the
            // local update then matches no row, however, the remote reset has already happened.
            if (!bdc().updateAppBlzt(hdj.getFWID(), "0")) {
                throw new IllegalArgumentException("内网办理状态修改有误,作废失败");
            }
            return updated(coreDao.update(NS + "updateSFZF", map));
        });
    }

    /**
     * 缴费清单（sfInfo：qysb_fwch_rec与qysb_fwch_sfmx）存为待缴，总额为各项之和，缴费期限为现在起系统参数zf_timeout小时，
     * 过期未缴由TestListener作废；缴费结果以支付框架存下的WX_PAY_RESULT为准。向缴费平台下单（BILLNO、二维码）此处不做
     */
    @Override
    public ServiceResponse prePayment(Map<String, Object> params) {
        return answer(() -> {
            FsInfoParameter fs = JSON.parseObject(Convert.toStr(params.get("sfInfo")), FsInfoParameter.class);
            GetDataListQysbFwchRec bill = fs.getQysb_fwch_rec();
            // rec confirms the bill's SLID exists, and every item is then stamped with it.
            String slid = rec(bill.getSLID()).getSLID();
            BigDecimal total = BigDecimal.ZERO;
            for (GetDataListQysbFwchSfmx item : fs.getQysb_fwch_sfmx()) {
                item.setSLID(slid);
                // Amounts are summed exactly as BigDecimal; for example, "100.00" and "50.5" give
                // 150.50, stored as "150.50".
                total = total.add(new BigDecimal(item.getYSJE()));
            }
            bill.setSSZJE(total.toPlainString());
            Map<String, Object> p = MapUtil.of("SLID", slid);
            // Deleting first makes a repeated call replace the earlier bill and items.
            coreDao.delete(NS + "deleteFwch", p);
            coreDao.insert(NS + "insertFwchRec", bill);
            coreDao.insert(NS + "insertFwchSfmx", MapUtil.of("items", fs.getQysb_fwch_sfmx()));
            int hours = Convert.toInt(XtcsUtil.getResult(MapUtil.of("CSMC", "zf_timeout")).get("CSGZ"));
            // The long literal keeps the product in long arithmetic; for example, zf_timeout 24
            // gives now plus 86,400,000 ms.
            p.put("TIMEOUT", new Date(System.currentTimeMillis() + hours * 3600_000L));
            coreDao.update(NS + "updateTimeout", p);
            return bill;
        });
    }

    @Override
    public ServiceResponse getPayStatus(Map<String, Object> param) {
        // A missing bill refuses; otherwise the row is mapped onto GetDataListQysbPayStatus by
        // property name.
        return answer(() -> BeanUtil.toBean(found(coreDao.selectOneDirect(NS + "getPayStatus", param), "没有此缴费清单"),
                GetDataListQysbPayStatus.class));
    }

    /** 房屋fwid上本人zjhm的电子证照（mark 1证明、2证书）文件，Base64 */
    @Override
    public ServiceResponse<String> getDzzz(Map<String, Object> param) {
        return answer(() -> {
            String path = found(coreDao.selectOneDirect(NS + "getDzzz", param), "没有电子证照");
            // 存的是附件库下以/起的路径（/dzzz/<SLID>/<文件>），交给附件库时去掉开头的/
            try (InputStream in = affixManager.download(StrUtil.removePrefix(path, "/"))) {
                // The whole file is read into memory before encoding, and try-with-resources
                // closes the stream.
                return Base64.encode(IoUtil.readBytes(in));
            }
        });
    }

    /** 申请推送到登记系统的状态，APPLR_ZT缺省为5（已推送） */
    @Override
    public ServiceResponse<Boolean> updatePostZt(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = MapUtil.of("SLID", slid(param));
            // A zero count refuses before the comparison, so the reply never carries false for a
            // missing row.
            p.put("APPLR_ZT", Convert.toStr(param.get("APPLR_ZT"), "5"));
            return updated(coreDao.update(NS + "updateLRZT", p)) > 0;
        });
    }

    /** 邮寄信息，运单编号YDBH新取 */
    @Override
    public ServiceResponse savePostmailDetail(Map<String, Object> params) {
        return answer(() -> {
            params.put("SLID", rec(slid(params)).getSLID());
            // A new waybill number is drawn on every save, and delete-then-insert replaces any
            // earlier details.
            params.put("YDBH", SlidUtil.getQysbSlid("YJ"));
            coreDao.delete(NS + "deletePostmail", params);
            coreDao.insert(NS + "insertPostmail", params);
            return params.get("YDBH");
        });
    }

    /** 按受理号或运单编号查运单编号 */
    @Override
    public ServiceResponse getPostmailBh(Map<String, Object> params) {
        return answer(() -> postmail(params).get("YDBH"));
    }

    @Override
    public ServiceResponse getPostmailDetail(Map<String, Object> params) {
        return answer(() -> BeanUtil.toBean(postmail(params), GetDataListQysbPostmail.class));
    }

    private Map<String, Object> postmail(Map<String, Object> params) throws Exception {
        // The lookup uses only the receipt number taken from SLID or slid.
        return found(coreDao.selectOneDirect(NS + "getPostmail", MapUtil.of("SLID", slid(params))), "没有邮寄信息");
    }

    /** 完税状态：本地未完税而已有税务交易时，向税务系统校验 */
    private String sfws(String slid) throws Exception {
        GetDataListQysbRecList rec = rec(slid);
        // For example, a local SFWS of "0" with a JYUUID asks the tax system, and if it answers
        // "1", wsjy also marks the record. Without a JYUUID the local value is used, with null or
        // "" reading as "0".
        if (!"1".equals(rec.getSFWS()) && StrUtil.isNotEmpty(rec.getJYUUID())) {
            return wsjy(MapUtil.of("jyuuid", rec.getJYUUID())).getString("sfws");
        }
        return StrUtil.emptyToDefault(rec.getSFWS(), "0");
    }

    private JSONObject wsjy(Map<String, Object> jyuuid) throws Exception {
        JSONObject answer = tax("wsjy", jyuuid);
        // Only a "1" answer is persisted; any other answer leaves the local record as it was.
        if ("1".equals(answer.getString("sfws"))) {
            coreDao.update(NS + "updateSfws", jyuuid);
        }
        return answer;
    }

    public ServiceResponse checkIsWs(Map<String, Object> param) {
        return answer(() -> MapUtil.of("SFWS", sfws(slid(param))));
    }

    /** 管理员核税：未完税时拒绝 */
    public ServiceResponse doCheckWsByAdmin(Map<String, Object> param) {
        return answer(() -> {
            // Uses the same check as checkIsWs, so a tax-system confirmation also marks the
            // record.
            if (!"1".equals(sfws(slid(param)))) {
                throw new IllegalArgumentException("未完税");
            }
            return MapUtil.of("SFWS", "1");
        });
    }

    public ServiceResponse saveJyhtxxQr(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateYzzt", param)));
    }

    public ServiceResponse getListJyhtxxQr(Map<String, Object> param) {
        return answer(() -> coreDao.selectList(NS + "getYzQlrList", MapUtil.of("SLID", slid(param))));
    }

    public ServiceResponse getQlrList(Map<String, Object> param) {
        return answer(() -> coreDao.selectList("com.tallera.qd.appinterface.getAppQlrLb_Flow", MapUtil.of("SLID", slid(param))));
    }

    /** 本人消息，PAGE页（自1起）ROWS条 */
    public ServiceResponse getXxlbList(Map<String, Object> param) {
        return answer(() -> {
            int rows = Convert.toInt(param.get("ROWS"), 10);
            Map<String, Object> p = MapUtil.of("ZJHM", param.get("ZJHM"));
            // For example, PAGE 3 with ROWS 10 gives START 20; a PAGE below 1 is raised to 1,
            // giving START 0.
            p.put("START", (Math.max(Convert.toInt(param.get("PAGE"), 1), 1) - 1) * rows);
            p.put("ROWS", rows);
            Map<String, Object> page = MapUtil.of("rows", coreDao.selectList(NS + "getXxlbList", p));
            // total comes from a separate count with the same parameters.
            page.put("total", coreDao.selectOneDirect(NS + "countXxlb", p));
            return page;
        });
    }

    public ServiceResponse updateDjbztandJmxxxszt(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateJmxxxszt", param)));
    }

    public ServiceResponse updateXxyyzt(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateXxyyzt", param)));
    }

    public ServiceResponse saveXxdqzt(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateXxdqzt", param)));
    }

    public ServiceResponse getJdcx(Map<String, Object> param) {
        // Delegated without answer, so APP_ServiceImpl's reply is returned as is.
        return appService.getJdcx(param);
    }

    /** 证照领取状态，同时告知登记系统 */
    public ServiceResponse saveZzlqzt(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = MapUtil.of("SLID", slid(param));
            p.put("FSZT", Convert.toStr(param.get("FSZT")));
            // The registration system is told first, so a refusal there leaves the local status
            // unchanged.
            bdcData(bdc().saveZzlqzt((String) p.get("SLID"), (String) p.get("FSZT")));
            return updated(coreDao.update(NS + "updateZzlqzt", p));
        });
    }

    public ServiceResponse updateAppBlzt(Map<String, Object> param) {
        // Same plain delegation as getJdcx.
        return appService.updateAppBlzt(param);
    }

    public ServiceResponse getAppFWBlzt(Map<String, Object> param) {
        return appService.getAppFWBlzt(param);
    }

    public ServiceResponse getNewSlid() {
        return appService.getNewSlid(MapUtil.of("AREA", "hs"));
    }

    public ServiceResponse getSBJNewSlid() {
        return answer(() -> SlidUtil.getQysbSlid("SBJ"));
    }

    /** 本申请的存量房交易信息报税务系统，取得交易uuid */
    public ServiceResponse getCLFXXCJ(Map<String, Object> param) {
        return answer(() -> {
            String slid = slid(param);
            Map<String, Object> p = MapUtil.of("SLID", slid);
            // Called only to refuse early when the application does not exist.
            rec(slid);
            GetDataListQysbHdj hdj = coreDao.selectOneDirect(NS + "getAppHdj", p);
            GetDataListQysbReqList req = coreDao.selectOneDirect(NS + "getAppReq", p);
            if (hdj == null || req == null) {
                throw new IllegalArgumentException("申请的房屋或申请书信息不全");
            }
            Map<String, Object> reduction = new HashMap<>();
            // Reduction types are keyed by ID number so each party can pick up its own below.
            for (Jmsbxx jms : (List<Jmsbxx>) coreDao.selectList(NS + "getJmssbxx", p)) {
                reduction.put(jms.getIDCARD(), jms.getZFTSLX());
            }
            List<Map<String, Object>> buyers = new ArrayList<>();
            List<Map<String, Object>> sellers = new ArrayList<>();
            for (Map<String, Object> qlr : (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getAppQlrLb_Flow", p)) {
                Map<String, Object> person = MapUtil.of("nsrmc", qlr.get("QLRMC"));
                person.put("zjhm", qlr.get("ZJHM"));
                // A party with no reduction record gets a null zftslx. BZ "0" sends the party to
                // the buyers (mf), and any other value to the sellers (sf).
                person.put("zftslx", reduction.get(qlr.get("ZJHM")));
                ("0".equals(qlr.get("BZ")) ? buyers : sellers).add(person);
            }
            Map<String, Object> body = MapUtil.of("ywsldh", slid);
            body.put("bdcqzh", hdj.getYBDCQZH());
            body.put("zl", hdj.getHZL());
            body.put("mj", hdj.getSCJZMJ());
            body.put("jyjg", req.getQDJG());
            body.put("mf", buyers);
            body.put("sf", sellers);
            JSONObject answer = tax("clfxxcj", body);
            // The returned jyuuid is stored on the application, and getSKXX and the completion
            // check read it from there.
            p.put("JYUUID", answer.getString("jyuuid"));
            coreDao.update(NS + "updateJyuuid", p);
            return answer;
        });
    }

    public ServiceResponse getSKXX(Map<String, Object> param) {
        return answer(() -> {
            String slid = slid(param);
            String jyuuid = rec(slid).getJYUUID();
            // Taxes exist only after getCLFXXCJ has stored a transaction id.
            if (StrUtil.isEmpty(jyuuid)) {
                throw new IllegalArgumentException("尚未生成应税税款信息");
            }
            List<SkxxResult> taxes = tax("skxx", MapUtil.of("jyuuid", jyuuid)).getJSONArray("skxx").toJavaList(SkxxResult.class);
            // Each tax item is stamped with the receipt number before returning.
            taxes.forEach(t -> t.setSLID(slid));
            return taxes.toArray(new SkxxResult[0]);
        });
    }

    /** 作废税务交易，本地申请不再关联该交易 */
    public ServiceResponse getFCJYZF(Map<String, Object> param) {
        return answer(() -> {
            // The transaction is voided remotely before the local link is cleared, so a tax
            // refusal leaves the link in place.
            JSONObject answer = tax("fcjyqxzf", jyuuid(param));
            coreDao.update(NS + "clearJyuuid", jyuuid(param));
            return answer;
        });
    }

    public ServiceResponse getSBXXBC(Map<String, Object> param) {
        return answer(() -> tax("sbxxbc", jyuuid(param)));
    }

    /** 完税校验，已完税时本地申请记为完税 */
    public ServiceResponse getWSJY(Map<String, Object> param) {
        return answer(() -> wsjy(jyuuid(param)));
    }

    /** 缴税三要素（纳税人识别号、电子税票号、税额），本地留存一份 */
    public ServiceResponse getSYS(Map<String, Object> param) {
        return answer(() -> {
            JSONObject answer = tax("sys", jyuuid(param));
            Map<String, Object> p = jyuuid(param);
            p.put("items", answer.getJSONArray("sys"));
            // The returned sys list replaces the local copy that getBdSYS reads.
            coreDao.delete(NS + "deleteSwsys", p);
            coreDao.insert(NS + "insertSwsys", p);
            return answer;
        });
    }

    public ServiceResponse getBdSYS(Map<String, Object> param) {
        // Reads only the local copy saved by getSYS, without asking the tax system.
        return answer(() -> coreDao.selectList(NS + "getSwsys", jyuuid(param)));
    }

    public ServiceResponse getYPG(Map<String, Object> param) {
        // Pre-assessment is keyed by the certificate number BDCQZH, not by transaction id.
        return answer(() -> tax("ypg", MapUtil.of("bdcqzh", param.get("BDCQZH"))));
    }

    public ServiceResponse getYNSE(Map<String, Object> param) {
        return answer(() -> tax("ynse", jyuuid(param)));
    }

    /** 记下纳税人（SLID、ZJHM）缴税的TN */
    public ServiceResponse getTN(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateTn", param)));
    }

    /** 减免税申报信息：sbxx为申报人列表，sbxx_child为其子女列表（JSON），按受理号整体替换 */
    public ServiceResponse putJMSSBXX(Map<String, Object> param) {
        return answer(() -> {
            List<Jmsbxx> sbxx = JSON.parseArray(Convert.toStr(param.get("sbxx")), Jmsbxx.class);
            List<Jmsbxx_child> children = JSON.parseArray(Convert.toStr(param.get("sbxx_child"), "[]"), Jmsbxx_child.class);
            // A missing or empty sbxx refuses, while a missing sbxx_child has already been read as
            // an empty list.
            if (sbxx == null || sbxx.isEmpty()) {
                throw new IllegalArgumentException("申报信息不可为空");
            }
            // The receipt number comes from the first declarant and must name an existing
            // application.
            Map<String, Object> p = MapUtil.of("SLID", rec(sbxx.get(0).getSLID()).getSLID());
            coreDao.delete(NS + "deleteJmssbxx", p);
            p.put("items", sbxx);
            int ins = coreDao.insert(NS + "insertJmssbxx", p);
            if (!children.isEmpty()) {
                p.put("items", children);
                ins += coreDao.insert(NS + "insertJmssbxxChild", p);
            }
            // The reply is the number of rows inserted across both statements.
            return ins;
        });
    }

    public ServiceResponse getJMSSBXX(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = MapUtil.of("SLID", slid(param));
            JmssbParameter jmssb = new JmssbParameter();
            jmssb.setJmsbxxList(coreDao.selectList(NS + "getJmssbxx", p));
            jmssb.setJmsbxx_childList(coreDao.selectList(NS + "getJmssbxxChild", p));
            return jmssb;
        });
    }

    public ServiceResponse updateJmssbdFsws(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateJmssbdFsws", param)));
    }

    public ServiceResponse getAppVersion() {
        return answer(() -> XtcsUtil.getResult(MapUtil.of("CSMC", "app_version")).get("CSGZ"));
    }

    /** 本申请的附件目录，首次按登记类型DJLX的材料目录生成 */
    public ServiceResponse getOrsaveAffixDir(Map<String, Object> param) {
        // Both attachment calls hand the request map to AffixFlow unchanged.
        return answer(() -> new AffixFlow(1, param).getOrsaveAffixDirByFlow(true));
    }

    public ServiceResponse uploadAffix(Map<String, Object> param) {
        return answer(() -> new AffixFlow(1, param).uploadAffixByFlow());
    }

    /** 数据字典类别sjzdlbbm的字典树 */
    public ServiceResponse getCache(Map<String, Object> param) {
        return answer(() -> {
            SJZDProcess process = new SJZDProcess();
            List<BaseRecursion> nodes = new ArrayList<>();
            // Every row becomes a node first so the recursion can search the full list.
            for (Map<String, Object> row : (List<Map<String, Object>>) coreDao.selectList(NS + "getSjzd", param)) {
                nodes.add(process.map2Recursion(row));
            }
            List<BaseRecursion> roots = new ArrayList<>();
            for (BaseRecursion node : nodes) {
                // Only nodes without a parent are returned, each after recursion has attached its
                // descendants from the list.
                if (node.getParent() == null) {
                    process.recursion(node, nodes);
                    roots.add(node);
                }
            }
            return roots;
        });
    }

    public ServiceResponse getDjxtPrintZt(Map<String, Object> param) {
        // When ZJHM is absent, it is passed on as null.
        return answer(() -> bdcData(bdc().getDjxtPrintZt(slid(param), Convert.toStr(param.get("ZJHM")))));
    }

    /** 人像认证状态：申请ID中证件号码ZJHM、标识BZ（权利人0、义务人1）的申请人 */
    public ServiceResponse updateRxrzzt(Map<String, Object> param) {
        return answer(() -> updated(coreDao.update(NS + "updateRxrzzt", param)));
    }
}
