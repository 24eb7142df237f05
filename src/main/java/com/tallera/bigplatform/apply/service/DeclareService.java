/*
 * Persists the registration application forms. saveFormData rewrites one application as a whole:
 * its form rows, a process row in editing state, and then its applicants. RealEstateService also
 * calls saveApplicants to replace a single kind of applicant. complateApply moves an editing
 * application on, and saveMailling replaces its mailing record. Rows are keyed by SLID throughout,
 * and results go out through Replies.
 */
package com.tallera.bigplatform.apply.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.tallera.bigplatform.cxf.util.SlidUtil;
import com.tallera.qd.extend.dao.IRoutingCoreDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登记申请：流转设置、申请表单（QYSB_REC、QYSB_REQ、申请人）、提交与邮寄信息。申请在编辑中时PRO_STATE为1，提交后为2
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("declareService")
public class DeclareService {

    private static final String NS = "com.tallera.qd.apply.";

    private static final String HSAPP = "com.tallera.qd.hsapp.";

    @Autowired
    private IRoutingCoreDao coreDao;

    /** 登记类型djlxcode、产权来源cqly的流程类型LCLX与是否自动流转SFZDLZ */
    public Map<String, Object> getCirculationState(Map<String, Object> param) throws Exception {
        Map<String, Object> state = coreDao.selectOneDirect(NS + "getCirculationState", param);
        // When nothing matches, an empty map is returned, not null, so callers can read keys
        // directly.
        return state == null ? new HashMap<>() : state;
    }

    /** 申请表单：recObj（无SLID时新取受理号）、reqObj、申请人qlrList、收件来源sjly */
    public Map<String, Object> saveFormData(Map<String, Object> param) throws Exception {
        // recObj and reqObj are copied into new maps, so the SLID and SJLY added below leave the
        // caller's maps unchanged. recObj must be present; reqObj defaults to empty.
        Map<String, Object> rec = new HashMap<>((Map) param.get("recObj"));
        Map<String, Object> req = new HashMap<>((Map) MapUtil.get(param, "reqObj", Map.class, new HashMap<>()));
        // A blank or missing SLID starts a new application numbered by SlidUtil, while a given
        // SLID re-saves that application.
        String slid = StrUtil.blankToDefault(Convert.toStr(rec.get("SLID")), SlidUtil.getQysbSlid());
        rec.put("SLID", slid);
        rec.put("SJLY", param.get("sjly"));
        req.put("SLID", slid);
        Map<String, Object> p = MapUtil.of("SLID", slid);
        // The old form rows for the SLID are deleted before the inserts, so saving the same
        // application twice replaces it instead of duplicating it.
        coreDao.delete(NS + "deleteForm", p);
        coreDao.insert(HSAPP + "insertQysb_rec", rec);
        coreDao.insert(HSAPP + "insertQysb_req", req);
        // The process row copies the type, flow name, district, location and parties from the two
        // forms.
        p.put("PRO_STATE", "1");
        p.put("REGTYPE", rec.get("DJLX"));
        p.put("LCMC", rec.get("LCMC"));
        p.put("QXDM", rec.get("QXDM"));
        p.put("ZL", req.get("ZL"));
        p.put("QLR", req.get("QLR"));
        p.put("QLR2", req.get("QLR2"));
        coreDao.insert("com.tallera.qd.appinterface.insertQysb_process", p);
        saveApplicants(slid, (List) MapUtil.get(param, "qlrList", List.class, new ArrayList<>()));
        return Replies.ok(slid);
    }

    /** 申请人（BZ 0权利人、1义务人），替换本申请中同BZ的申请人；无QLRID者新取 */
    void saveApplicants(String slid, List<Map<String, Object>> people) throws Exception {
        // An empty list returns before the delete, so existing applicants stay untouched.
        if (people.isEmpty()) {
            return;
        }
        TreeSet<Object> kinds = new TreeSet<>();
        for (Map<String, Object> person : people) {
            person.put("SLID", slid);
            // getNewQlrId is queried for every person because it is the argument of putIfAbsent,
            // but its value is kept only when QLRID is absent.
            person.putIfAbsent("QLRID", coreDao.selectOneDirect(HSAPP + "getNewQlrId", null));
            kinds.add(Convert.toStr(person.get("BZ")));
        }
        Map<String, Object> p = MapUtil.of("SLID", slid);
        // Only the BZ kinds present in the list are deleted, so a list of obligors (BZ 1) leaves
        // the holders (BZ 0) in place.
        p.put("BZS", kinds);
        coreDao.delete(NS + "deleteApplicants", p);
        Integer last = coreDao.selectOneDirect(NS + "getMaxSxh", p);
        for (int i = 0; i < people.size(); i++) {
            // Order numbers continue after the highest remaining SXH; a last value of 2 with three
            // people gives 3, 4 and 5.
            people.get(i).put("SXH", Convert.toStr(last + i + 1));
        }
        coreDao.insert(HSAPP + "insertQysb_qlrlb", MapUtil.of("qysb_qlrlb", people));
        coreDao.insert(HSAPP + "insertQysb_qlr", MapUtil.of("qysb_qlr", people));
    }

    /** 提交编辑中的申请code */
    public Map<String, Object> complateApply(Map<String, Object> param) throws Exception {
        // Zero updated rows means there is no editing application with that code, and the call is
        // refused.
        if (coreDao.update(NS + "completeApply", MapUtil.of("SLID", param.get("code"))) == 0) {
            return Replies.refuse("没有编辑中的申请：" + param.get("code"));
        }
        return Replies.ok(param.get("code"));
    }

    /** 登记号djh的邮寄信息 */
    public Map<String, Object> saveMailling(Map<String, Object> param) throws Exception {
        Map<String, Object> mail = new HashMap<>();
        // Keys are upper-cased, so djh becomes DJH, and DJH is then used as the SLID that
        // identifies the application.
        param.forEach((k, v) -> mail.put(k.toUpperCase(), v));
        mail.put("SLID", mail.get("DJH"));
        if (coreDao.selectOneDirect(HSAPP + "getAppRec", mail) == null) {
            return Replies.refuse("没有此申请：" + mail.get("DJH"));
        }
        // The old mailing record is deleted before the new one is inserted, so saving again
        // replaces it.
        coreDao.delete(HSAPP + "deletePostmail", mail);
        coreDao.insert(HSAPP + "insertPostmail", mail);
        return Replies.ok(mail.get("SLID"));
    }
}
