/*
 * Drives a self-service terminal's declaration from the house check to submission, storing
 * everything through coreDao under the NS statement namespace. bdcVerifyAndRelation must run
 * first: it checks the house with the district's registration service, creates the ID and inserts
 * the record, request, house, process and owner rows that later calls read and update. Most other
 * public methods pass the caller's ID through id, which refuses an unknown ID before any other
 * statement runs. Every public method runs its work inside answer, so callers get a ResponseBean
 * instead of an exception.
 */
package com.tallera.bigplatform.wxpay.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.tallera.ResponseBean;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckParameter;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.HouseCheckResult;
import com.tallera.bigplatform.cxf.service.impl.APP_ServiceImpl;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.SlidUtil;
import com.tallera.qd.extend.dao.ICoreDao;
import com.tallera.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 自助终端的个人申报（WstApi经InnerInvoker调用）：申报以rec_id（ID，即QYSB_REC.SLID）为键，存于QYSB_*表（同黄山APP申报）。
 * 房屋校验后建申报（bdcVerifyAndRelation），再依进度（QYSB_PROCESS.PRO_DQHJ）采集房屋与申请人、上传附件、出表单，
 * 最后推送登记系统。结果为ResponseBean：code 200成功，400时msg为原因
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("grsbService")
public class GrsbService {

    // Used only by answer, for failures other than business refusals.
    private static final Logger LOG = LoggerFactory.getLogger(GrsbService.class);

    // Prefix of mapped statement ids; for example, NS + "getRec" is "com.tallera.grsb.getRec". A
    // few statements use the com.tallera.qd.hsapp namespace instead.
    private static final String NS = "com.tallera.grsb.";

    @Resource(name = "coreDao")
    private ICoreDao coreDao;

    @Resource(name = "appServiceImpl")
    private APP_ServiceImpl appService;

    // Lets lambdas throw checked exceptions and return any type, which answer then casts.
    interface Job {
        Object run() throws Exception;
    }

    /** 执行并包装：IllegalArgumentException为业务拒绝，其消息即msg */
    static <T> ResponseBean<T> answer(Job job) {
        // On success, the code keeps whatever ResponseBean.of() starts with; only failures set
        // 400. NumberFormatException extends IllegalArgumentException, so a bad number comes back
        // as a refusal with its own message and is not logged.
        ResponseBean<T> result = ResponseBean.of();
        try {
            // The cast is unchecked after erasure, so a result of the wrong type shows up only
            // where the caller reads the data.
            result.setData((T) job.run());
            result.setMsg("操作成功");
        } catch (IllegalArgumentException e) {
            result.setCode(400);
            result.setMsg(e.getMessage());
        } catch (Exception e) {
            // Only unexpected exceptions are logged with their stack; the caller sees a message
            // with a fixed failure prefix.
            LOG.error(e.getMessage(), e);
            result.setCode(400);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
        }
        return result;
    }

    /** 申报ID的收件信息，没有此申报时拒绝 */
    Map<String, Object> rec(Object id) throws Exception {
        // The ID is converted to a string first, so numeric and text IDs find the same row. A
        // missing row becomes a refusal rather than a null.
        Map<String, Object> rec = coreDao.selectOneDirect(NS + "getRec", MapUtil.of("ID", Convert.toStr(id)));
        if (rec == null) {
            throw new IllegalArgumentException("没有此申报：" + id);
        }
        return rec;
    }

    private Map<String, Object> id(Map<String, ?> param) throws Exception {
        // Returns a new map holding only the ID read back from the record, so callers can add
        // statement parameters without touching param.
        return MapUtil.of("ID", rec(param.get("ID")).get("ID"));
    }

    public ResponseBean<Map<String, Object>> setProcessByID(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = id(param);
            // index is stored as text, so 3 becomes "3", and a null index stays null.
            p.put("index", Convert.toStr(param.get("index")));
            coreDao.update(NS + "setProcess", p);
            // Reading the row back after the update returns the progress as stored, not as sent.
            return coreDao.selectOneDirect(NS + "getProcess", p);
        });
    }

    public ResponseBean<Map<String, Object>> getProcessByID(Map<String, Object> param) {
        return answer(() -> coreDao.selectOneDirect(NS + "getProcess", id(param)));
    }

    /**
     * 在登记系统校验权利人qlr（zjhm）名下证号bdcqzh的房屋，通过后为终端用户appUserid建申报：收件、申请书、房屋与作为义务人的
     * 现权利人，进度为第1步
     */
    public ResponseBean<Map<String, Object>> bdcVerifyAndRelation(Map<String, Object> param) {
        return answer(() -> {
            // The three check fields come straight from the caller's qlr, zjhm and bdcqzh.
            HouseCheckParameter where = new HouseCheckParameter();
            where.setYhmc(Convert.toStr(param.get("qlr")));
            where.setZjhm(Convert.toStr(param.get("zjhm")));
            where.setBdcqzh(Convert.toStr(param.get("bdcqzh")));
            // qxdm selects which district's registration service checks the house.
            wwmhservice service = WebServiceFactory.getWwmhService(Convert.toStr(param.get("qxdm")));
            List<HouseCheckResult> houses = service.getCheckHouseList(where);
            if (houses == null || houses.isEmpty()) {
                throw new IllegalArgumentException("未查询到" + where.getYhmc() + "名下证号为" + where.getBdcqzh() + "的房屋");
            }
            // When the service returns several houses, only the first one is used.
            HouseCheckResult house = houses.get(0);
            // Starts from a copy of every caller key, so extra keys also reach the insert
            // statements.
            Map<String, Object> p = new HashMap<>(param);
            // The ID gets the HS prefix from SlidUtil, followed by the date part and four sequence
            // digits.
            p.put("ID", SlidUtil.getQysbSlid("HS"));
            p.put("FWID", house.getDYID());
            p.put("BDCDYH", house.getBDCDYH());
            p.put("ZL", house.getZL());
            p.put("MJ", house.getMJ());
            p.put("FWYT", StrUtil.blankToDefault(house.getFWYT(), Convert.toStr(param.get("fwyt"))));
            p.put("BDCQZH", house.getBDCQZH());
            p.put("DYZT", house.getDY());
            // 房屋的土地用途与使用年限，如转移登记流程（ZYDJ_Flow）按房屋id从登记系统取
            Map<String, Object> fwinfo = JSONUtil.parseMap(Convert.toStr(JSONUtil.parseMap(service.getFwInfo(
                    JSONUtil.stringify(MapUtil.of("fwids", house.getDYID())))).get("data")));
            // Each row overwrites the three land keys, so the last row wins; with no rows, these
            // keys stay unset.
            for (Map<String, Object> row : JSONUtil.<Map<String, Object>>parseList(Convert.toStr(fwinfo.get("rows")))) {
                p.put("TDYT", row.get("TDYT"));
                p.put("KSSYNX", row.get("KSSYNX"));
                p.put("JSSYNX", row.get("JSSYNX"));
            }
            // The owner row's QLRID comes from the hsapp sequence statement.
            p.put("QLRID", coreDao.selectOneDirect("com.tallera.qd.hsapp.getNewQlrId", null));
            // The five inserts all receive the same map p, so every row carries the same new ID.
            coreDao.insert(NS + "insertRec", p);
            coreDao.insert(NS + "insertReq", p);
            coreDao.insert(NS + "insertHdj", p);
            coreDao.insert(NS + "insertProcess", p);
            coreDao.insert(NS + "insertOwner", p);
            Map<String, Object> data = new HashMap<>();
            // Only these six keys are returned, not the whole insert map.
            for (String key : new String[] {"ID", "FWID", "BDCDYH", "ZL", "MJ", "BDCQZH"}) {
                data.put(key, p.get(key));
            }
            return data;
        });
    }

    public ResponseBean<Map<String, Object>> clearDataByID(Map<String, Object> param) {
        return answer(() -> {
            // Going through id first means an unknown ID is refused before the delete runs; the
            // delete finds rows by SLID.
            Map<String, Object> p = id(param);
            coreDao.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", p.get("ID")));
            return p;
        });
    }

    public ResponseBean<Map<String, Object>> getBDCDataByID(Map<String, Object> param) {
        // A known ID with no matching row gives success with null data, unlike
        // getstockHouseContractform.
        return answer(() -> coreDao.selectOneDirect(NS + "getBdcData", id(param)));
    }

    /** 申请人（BZ 0权利人、1义务人）及其人像认证状态RXRZZT */
    public ResponseBean<List<Map<String, Object>>> getUserDataListByID(Map<String, Object> param) {
        return answer(() -> coreDao.selectList(NS + "getQlrList", id(param)));
    }

    /**
     * 保存采集信息：bdcinfo房屋与申请书（只改所给字段），qlrList申请人（无QLRID者新增），qlrDelList要删的QLRID，sjly数据来源
     */
    public ResponseBean<Map<String, Object>> bdcCollection(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = id(param);
            // A missing bdcinfo becomes "{}", so both updates still run with only ID and SJLY.
            Map<String, Object> bdcinfo = JSON.parseObject(Convert.toStr(param.get("bdcinfo"), "{}"));
            // This is applied after parsing, so the checked ID overrides any ID inside bdcinfo.
            bdcinfo.putAll(p);
            bdcinfo.put("SJLY", param.get("sjly"));
            coreDao.update(NS + "updateReq", bdcinfo);
            coreDao.update(NS + "updateSjly", bdcinfo);
            for (Object o : JSON.parseArray(Convert.toStr(param.get("qlrList"), "[]"))) {
                // Each applicant is copied before the checked ID is added, so the caller's list
                // stays as sent.
                Map<String, Object> qlr = new HashMap<>((Map<String, Object>) o);
                qlr.putAll(p);
                // An empty or missing QLRID marks a new applicant, who gets a fresh id and is
                // inserted; any other value is updated.
                if (StrUtil.isEmpty(Convert.toStr(qlr.get("QLRID")))) {
                    qlr.put("QLRID", coreDao.selectOneDirect("com.tallera.qd.hsapp.getNewQlrId", null));
                    coreDao.insert(NS + "insertQlr", qlr);
                } else {
                    coreDao.update(NS + "updateQlr", qlr);
                }
            }
            List<Object> deleted = JSON.parseArray(Convert.toStr(param.get("qlrDelList"), "[]"));
            // Skipped for an empty list, so deleteQlr never receives an empty qlrDelList.
            if (!deleted.isEmpty()) {
                p.put("qlrDelList", deleted);
                coreDao.delete(NS + "deleteQlr", p);
            }
            // The returned map holds ID and, when deletions ran, qlrDelList.
            return p;
        });
    }

    /** 房产分户图：申报附件中类型为fht的材料 */
    public ResponseBean<List<Map<String, Object>>> getFhtAffixFileList(Map<String, Object> param) {
        return affixOfType(param, "fht");
    }

    /** 宗地图：申报附件中类型为zdt的材料 */
    public ResponseBean<List<Map<String, Object>>> getZdtAffixFileList(Map<String, Object> param) {
        return affixOfType(param, "zdt");
    }

    private ResponseBean<List<Map<String, Object>>> affixOfType(Map<String, Object> param, String cllx) {
        return answer(() -> {
            Map<String, Object> p = id(param);
            // CLLX selects the material type; fht and zdt are the two values passed in.
            p.put("CLLX", cllx);
            return coreDao.selectList(NS + "getAffixOfType", p);
        });
    }

    public ResponseBean<Object> getPropertyInformationNotice(Map<String, Object> param) {
        return answer(() -> coreDao.selectOneDirect(NS + "getPropertyInformationNotice", id(param)));
    }

    public ResponseBean<Object> getWaiverOfNoticeRegistration(Map<String, Object> param) {
        return answer(() -> coreDao.selectOneDirect(NS + "getReqForm", id(param)));
    }

    public ResponseBean<Object> getstockHouseContractform(Map<String, Object> param) {
        return answer(() -> {
            Object form = coreDao.selectOneDirect(NS + "getStockHouseContract", id(param));
            // A missing contract becomes a refusal with a message, not null data.
            if (form == null) {
                throw new IllegalArgumentException("此申报尚无存量房买卖合同");
            }
            return form;
        });
    }

    /** 附件目录，各附目录下的文件files */
    public ResponseBean<List<Map<String, Object>>> getAffixDirByID(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = id(param);
            List<Map<String, Object>> dirs = coreDao.selectList(NS + "getAffixDir", p);
            List<Map<String, Object>> files = coreDao.selectList(NS + "getAffix", p);
            // Files are matched to directories in memory by AX_OWNER. With directories A and B and
            // files owned by A, A and C, A gets two files, B gets an empty list, and C's file is
            // not returned.
            for (Map<String, Object> dir : dirs) {
                List<Map<String, Object>> own = new ArrayList<>();
                files.stream().filter(f -> dir.get("AX_OWNER").equals(f.get("AX_OWNER"))).forEach(own::add);
                dir.put("files", own);
            }
            return dirs;
        });
    }

    public ResponseBean<List<Map<String, Object>>> getRxrzDataListByID(Map<String, Object> param) {
        // Runs the same query as getUserDataListByID.
        return answer(() -> coreDao.selectList(NS + "getQlrList", id(param)));
    }

    /** 人像认证状态：RXRZZT 1全部申请人已认证，WRZ未认证者 */
    public ResponseBean<Map<String, Object>> getRxrzStatus(Map<String, Object> param) {
        return answer(() -> {
            List<String> pending = new ArrayList<>();
            for (Map<String, Object> qlr : (List<Map<String, Object>>) coreDao.selectList(NS + "getQlrList", id(param))) {
                // Only the string "1" counts as certified; null or any other value adds the name
                // to the pending list.
                if (!"1".equals(qlr.get("RXRZZT"))) {
                    pending.add(Convert.toStr(qlr.get("QLRMC")));
                }
            }
            Map<String, Object> data = new HashMap<>();
            // With no applicants the list is empty, so RXRZZT is "1". With two applicants where
            // one lacks "1", it is "0" and WRZ names that one.
            data.put("RXRZZT", pending.isEmpty() ? "1" : "0");
            data.put("WRZ", pending);
            return data;
        });
    }

    /** 申报推送登记系统（同企业申报的sendInfotoBdc）；ID为Object：InnerInvoker的反射调用也接受null */
    public ResponseBean<Boolean> postNoProcess(Object ID) {
        return answer(() -> {
            Map<String, Object> rec = rec(ID);
            // Maps record columns onto the request keys: ID to SLID, DJLX to CODE, LCMC to NAME
            // and QXDM to xzqdm.
            Map<String, Object> jo = MapUtil.of("SLID", rec.get("ID"));
            jo.put("CODE", rec.get("DJLX"));
            jo.put("NAME", rec.get("LCMC"));
            jo.put("xzqdm", rec.get("QXDM"));
            ParameterAndResult.ServiceResponse sent = appService.sendInfotoBdc(jo);
            // Any code other than 200 becomes a refusal that carries the returned message.
            if (sent.getCode() != 200) {
                throw new IllegalArgumentException(sent.getMsg());
            }
            return Boolean.TRUE;
        });
    }

    /** 受理凭证：申报（djh）的收件、进度与材料 */
    public ResponseBean<Map<String, Object>> getSlpzxxList(Map<String, Object> param) {
        return answer(() -> {
            // Here the ID is read from djh, not from ID.
            Map<String, Object> p = id(MapUtil.of("ID", param.get("djh")));
            Map<String, Object> data = coreDao.selectOneDirect(NS + "getSlpz", p);
            // clList lists directories only, without the files that getAffixDirByID attaches to
            // them.
            data.put("clList", coreDao.selectList(NS + "getAffixDir", p));
            return data;
        });
    }

    /** 区县qxdm可申请的登记类型 */
    public ResponseBean<List<Map<String, Object>>> getDjlxSelectList(Map<String, Object> param) {
        // The whole param is passed without an ID check, because this lookup does not use any
        // declaration.
        return answer(() -> coreDao.selectList(NS + "getDjlxSelect", param));
    }

    public ResponseBean<Map<String, Object>> getloanMortgageContract(Map<String, Object> param) {
        return answer(() -> coreDao.selectOneDirect(NS + "getLoanMortgageContract", id(param)));
    }

    /** 税务反馈失败：申报不再关联税务交易，回到税务环节前 */
    public ResponseBean<Map<String, Object>> updateDataByTaxFailed(Map<String, Object> param) {
        return answer(() -> {
            Map<String, Object> p = id(param);
            // id refuses unknown IDs first, so clearTax runs only for an existing declaration.
            coreDao.update(NS + "clearTax", p);
            return p;
        });
    }
}
