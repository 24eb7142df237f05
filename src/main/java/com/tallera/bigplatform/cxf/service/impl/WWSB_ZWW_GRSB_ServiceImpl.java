/*
 * Spring service behind a multi-step application form: it reads configuration lists, saves and
 * reloads an application made of a record row, a request row and a list of party rows, manages
 * attachment directories and uploaded files, and pushes a full package to a remote web service.
 * Every public call gets a map of parameters and returns a ServiceResponse whose data holds maps
 * or lists; when an exception is caught it sets code 0 and puts the exception text in the message.
 * Most methods first check the HTTP session for a logged-in user and return code 300 without
 * touching the database when there is none. All persistence goes through the injected coreDao,
 * which the methods share as their only instance state. sendinfotoBdc reads back the rows that
 * saveInfo, getAffixDic and uploadAffix wrote, selecting them through the caller's parameter map.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.FilenameUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult.ServiceResponse;
import com.tallera.bigplatform.cxf.service.entity.wwsb.AffixCxf;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.SlidUtil;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.qd.extend.springmvc.bind.LoginUser;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * Registered under an explicit bean name, so other code can look it up by that name.
 */
@Service("wwsbZwwGrsbServiceImpl")
public class WWSB_ZWW_GRSB_ServiceImpl {

    /**
     * Static, so the static image helpers at the end of the class log through it as well.
     */
    private static final Logger LOG = LoggerFactory.getLogger(WWSB_ZWW_GRSB_ServiceImpl.class);

    /**
     * Every database step names a mapped statement by its string id and passes a map (or a
     * map-wrapped list) as its parameters; counts returned by insert, update and delete drive the
     * success checks below.
     */
    @Autowired
    private IRoutingCoreDao coreDao;

    /**
     * 流程配置
     *
     * @return
     */
    public ServiceResponse getLcpz(Map<String, Object> param) {

        // Only the failure path sets a code; on success the response keeps whatever code
        // ServiceResponse starts with.
        ServiceResponse result = new ServiceResponse();
        try {
            // Both statements get the caller's param unchanged, and their lists come back side by
            // side under the keys sqbpzList and sjzdList.
            List<Map<String, Object>> sqbpzList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_sqbpz", param);
            List<Map<String, Object>> sjzdList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_lcpz", param);

            Map<String, Object> lcbzMap = MapUtil.newHashMap();
            lcbzMap.put("sqbpzList", sqbpzList);
            lcbzMap.put("sjzdList", sjzdList);

            result.setData(lcbzMap);
            result.setMsg("查询流程步骤成功！");

        } catch (Exception e) {

            // Code 0 marks failure for callers, and the message carries the exception's toString,
            // so it shows both the exception type and its text.
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===getLcpz:", e);
        }

        return result;
    }

    /**
     * 申请表配置
     *
     * @return
     */
    public ServiceResponse getSqbpz(Map<String, Object> param) {

        // Runs the same two statements as getLcpz and returns the same shape of data; only the
        // success message differs.
        ServiceResponse result = new ServiceResponse();
        try {
            List<Map<String, Object>> sqbpzList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_sqbpz", param);
            List<Map<String, Object>> sjzdList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_lcpz", param);

            Map<String, Object> lcbzMap = MapUtil.newHashMap();
            lcbzMap.put("sqbpzList", sqbpzList);
            lcbzMap.put("sjzdList", sjzdList);

            result.setData(lcbzMap);
            result.setMsg("查询申请表配置成功！");

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===getSqbpz:", e);
        }

        return result;
    }

    /**
     * 申报信息保存
     *
     * @param param
     * @return
     */
    public ServiceResponse saveInfo(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        // Must run on a thread bound to a servlet request: the lookup and cast happen before the
        // try block, so if they fail the exception reaches the caller instead of becoming a code-0
        // response.
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        HttpSession session = request.getSession();

        try {
            // The session attribute CURRENT_LOGIN_USER gates the method; code 300 tells the caller
            // to log in again, and nothing is read or written.
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (null == user) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            // Stays empty throughout; the insert path stores this empty value as ZWWSLID and
            // returns it in the response.
            String zwwslid = "";
            // The three parts of the form arrive as JSON strings and are parsed into mutable maps
            // that are later enriched and used as statement parameters.
            Map<String, Object> recMap = JSONUtil.parseMap(Convert.toStr(param.get("recObj")));
            Map<String, Object> reqMap = JSONUtil.parseMap(Convert.toStr(param.get("reqObj")));
            Map<String, Object> qlrMap = JSONUtil.parseMap(Convert.toStr(param.get("qlrObj")));

            Integer ins = 0;
            Map<String, Object> map = Maps.newHashMap();

            // A non-empty DJH in recObj marks an existing application, which is updated under the
            // client's REC_ID; otherwise a new DJH and ID are created. For example, recObj
            // {"DJH":"","REC_ID":"x"} takes the insert branch.
            if (null != recMap && null != recMap.get("DJH") && !"".equals(recMap.get("DJH"))) {
                String djh = Convert.toStr(recMap.get("DJH"));
                String id = Convert.toStr(recMap.get("REC_ID"));
                List<Map<String, Object>> qlrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("qlrList")));
                List<Map<String, Object>> ywrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("ywrList")));
                String qlr = "";
                String qlrzjzl = "";
                String qlrzjbh = "";
                String qlr2 = "";
                String qlrzjzl2 = "";
                String qlrzjbh2 = "";
                // Each party row is tagged BZ=0, the record id and a 1-based XH. Names and ID
                // numbers are joined with "、", with no separator after the last one, so names A,
                // B, C give "A、B、C". The ZJZL value always comes from the first row.
                for (int i = 0; i < qlrList.size(); i++) {
                    qlrList.get(i).put("BZ", 0);
                    qlrList.get(i).put("REC_ID", id);
                    qlrList.get(i).put("XH", i + 1);
                    if (qlrList.size() > 1) {
                        if (qlrList.size() > i + 1) {
                            qlr = qlr + Convert.toStr(qlrList.get(i).get("QLRMC")) + "、";
                            qlrzjbh = qlrzjbh + Convert.toStr(qlrList.get(i).get("ZJHM")) + "、";
                        } else {
                            qlr = qlr + Convert.toStr(qlrList.get(i).get("QLRMC"));
                            qlrzjbh = qlrzjbh + Convert.toStr(qlrList.get(i).get("ZJHM"));
                        }
                    } else {
                        qlr = Convert.toStr(qlrList.get(0).get("QLRMC"));
                        qlrzjbh = Convert.toStr(qlrList.get(0).get("ZJHM"));
                    }
                    qlrzjzl = Convert.toStr(qlrList.get(0).get("ZJZL"));

                }
                // Same pass for the second party list, tagged BZ=1; its joined names and numbers
                // fill the QLR2 fields.
                for (int i = 0; i < ywrList.size(); i++) {
                    ywrList.get(i).put("BZ", 1);
                    ywrList.get(i).put("REC_ID", id);
                    ywrList.get(i).put("XH", i + 1);
                    if (ywrList.size() > 1) {
                        if (ywrList.size() > i + 1) {
                            qlr2 = qlr2 + Convert.toStr(ywrList.get(i).get("QLRMC")) + "、";
                            qlrzjbh2 = qlrzjbh2 + Convert.toStr(ywrList.get(i).get("ZJHM")) + "、";
                        } else {
                            qlr2 = qlr2 + Convert.toStr(ywrList.get(i).get("QLRMC"));
                            qlrzjbh2 = qlrzjbh2 + Convert.toStr(ywrList.get(i).get("ZJHM"));
                        }
                    } else {
                        qlr2 = Convert.toStr(ywrList.get(0).get("QLRMC"));
                        qlrzjbh2 = Convert.toStr(ywrList.get(0).get("ZJHM"));
                    }
                    qlrzjzl2 = Convert.toStr(ywrList.get(0).get("ZJZL"));

                }
                // Merging only after both loops keeps each loop's size checks on its own list; one
                // insert then writes both groups, and BZ tells them apart.
                qlrList.addAll(ywrList);
                String ZWLXQX = Convert.toStr(reqMap.get("ZWLXQX"));
                String ZWLXQXS = "";
                String ZWLXQXZ = "";
                // A range written as "X - Y" splits into ZWLXQXS "X" and ZWLXQXZ "Y", each
                // trimmed; without the spaced dash both stay empty.
                if (null != ZWLXQX && ZWLXQX.contains(" - ")) {
                    ZWLXQXS = ZWLXQX.split(" - ", -1)[0].trim();
                    ZWLXQXZ = ZWLXQX.split(" - ", -1)[1].trim();
                }
                recMap.put("DJH", djh);
                recMap.put("ID", id);
                reqMap.put("ID", id);
                reqMap.put("QLR", qlr);
                reqMap.put("QLRZJZL", qlrzjzl);
                reqMap.put("QLRZJBH", qlrzjbh);
                reqMap.put("QLR2", qlr2);
                reqMap.put("QLRZJZL2", qlrzjzl2);
                reqMap.put("QLRZJBH2", qlrzjbh2);
                reqMap.put("ZWLXQXS", ZWLXQXS);
                reqMap.put("ZWLXQXZ", ZWLXQXZ);


                // ins adds the rows touched by the two updates and the party insert. The delete
                // before that insert replaces all party rows of this record, and its count is not
                // added. This branch reports ins without checking it.
                ins = ins + Integer.valueOf(coreDao.update("com.tallera.qd.zwwGrsbYw.updateGrsb_rec", recMap));
                ins = ins + Integer.valueOf(coreDao.update("com.tallera.qd.zwwGrsbYw.updateGrsb_req", reqMap));
                coreDao.delete("com.tallera.qd.zwwGrsbYw.deleteGrsb_qlrxx", recMap);
                ins = ins + Integer.valueOf(coreDao.insert("com.tallera.qd.zwwGrsbYw.insertGrsb_qlrxx", MapUtil.of("qlrList", qlrList)));
                // ZWWSLID here is whatever the client sent in recObj; only the insert branch sets
                // it to the local empty value.
                map.put("DJH", recMap.get("DJH"));
                map.put("ID", recMap.get("ID"));
                map.put("ZWWSLID", recMap.get("ZWWSLID"));

                result.setData(map);
                result.setMsg("修改成功【" + ins + "】条." + "SLID:【" + recMap.get("SLID") + "】");


            } else {
                // getGrsbDjh falls back to "DJ" if the generator throws. simpleUUID gives a
                // 32-character hex id with no dashes, which becomes the record ID and each party
                // row's REC_ID.
                String djh = getGrsbDjh();
                String id = IdUtil.simpleUUID();
                List<Map<String, Object>> qlrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("qlrList")));
                List<Map<String, Object>> ywrList = JSONUtil.parseList(Convert.toStr(qlrMap.get("ywrList")));
                String qlr = "";
                String qlrzjzl = "";
                String qlrzjbh = "";
                String qlr2 = "";
                String qlrzjzl2 = "";
                String qlrzjbh2 = "";
                for (int i = 0; i < qlrList.size(); i++) {
                    qlrList.get(i).put("BZ", 0);
                    qlrList.get(i).put("REC_ID", id);
                    qlrList.get(i).put("XH", i + 1);
                    if (qlrList.size() > 1) {
                        if (qlrList.size() > i + 1) {
                            qlr = qlr + Convert.toStr(qlrList.get(i).get("QLRMC")) + "、";
                            qlrzjbh = qlrzjbh + Convert.toStr(qlrList.get(i).get("ZJHM")) + "、";
                        } else {
                            qlr = qlr + Convert.toStr(qlrList.get(i).get("QLRMC"));
                            qlrzjbh = qlrzjbh + Convert.toStr(qlrList.get(i).get("ZJHM"));
                        }
                    } else {
                        qlr = Convert.toStr(qlrList.get(i).get("QLRMC"));
                        qlrzjbh = Convert.toStr(qlrList.get(0).get("ZJHM"));
                    }
                    qlrzjzl = Convert.toStr(qlrList.get(0).get("ZJZL"));

                }
                for (int i = 0; i < ywrList.size(); i++) {
                    ywrList.get(i).put("BZ", 1);
                    ywrList.get(i).put("REC_ID", id);
                    ywrList.get(i).put("XH", i + 1);
                    if (ywrList.size() > 1) {
                        if (ywrList.size() > i + 1) {
                            qlr2 = qlr2 + Convert.toStr(ywrList.get(i).get("QLRMC")) + "、";
                            qlrzjbh2 = qlrzjbh2 + Convert.toStr(ywrList.get(i).get("ZJHM")) + "、";
                        } else {
                            qlr2 = qlr2 + Convert.toStr(ywrList.get(i).get("QLRMC"));
                            qlrzjbh2 = qlrzjbh2 + Convert.toStr(ywrList.get(i).get("ZJHM"));
                        }
                    } else {
                        qlr2 = Convert.toStr(ywrList.get(0).get("QLRMC"));
                        qlrzjbh2 = Convert.toStr(ywrList.get(0).get("ZJHM"));
                    }
                    qlrzjzl2 = Convert.toStr(ywrList.get(0).get("ZJZL"));

                }
                // The merged list is logged so the party rows can be checked when a save goes
                // wrong.
                qlrList.addAll(ywrList);
                LOG.info(qlrList.toString());
                String ZWLXQX = Convert.toStr(reqMap.get("ZWLXQX"));
                String ZWLXQXS = "";
                String ZWLXQXZ = "";
                LOG.info(ZWLXQX);
                if (null != ZWLXQX && ZWLXQX.contains(" - ")) {
                    LOG.info(ZWLXQX.split(" - ").toString());
                    ZWLXQXS = ZWLXQX.split(" - ", -1)[0].trim();
                    ZWLXQXZ = ZWLXQX.split(" - ", -1)[1].trim();
                }
                recMap.put("DJH", djh);
                recMap.put("ID", id);
                recMap.put("ZWWSLID", zwwslid);
                reqMap.put("ID", id);
                reqMap.put("QLR", qlr);
                reqMap.put("QLRZJZL", qlrzjzl);
                reqMap.put("QLRZJBH", qlrzjbh);
                reqMap.put("QLR2", qlr2);
                reqMap.put("QLRZJZL2", qlrzjzl2);
                reqMap.put("QLRZJBH2", qlrzjbh2);
                reqMap.put("ZWLXQXS", ZWLXQXS);
                reqMap.put("ZWLXQXZ", ZWLXQXZ);

                // Each insert adds its row count. With one record row, one request row and two
                // parties the total is 1+1+2=4, which passes the check below. A total under 3,
                // such as 1+1+0, goes to cleanup.
                ins = ins + Integer.valueOf(coreDao.insert("com.tallera.qd.zwwGrsbYw.insertGrsb_rec", recMap));
                ins = ins + Integer.valueOf(coreDao.insert("com.tallera.qd.zwwGrsbYw.insertGrsb_req", reqMap));
                ins = ins + Integer.valueOf(coreDao.insert("com.tallera.qd.zwwGrsbYw.insertGrsb_qlrxx", MapUtil.of("qlrList", qlrList)));


                if (ins >= 3) {

                    map.put("DJH", djh);
                    map.put("ID", id);
                    map.put("ZWWSLID", zwwslid);
                    result.setData(map);
                    result.setMsg("添加成功【" + ins + "】条.DJH:【" + djh + "】,ID:【" + id + "】");

                } else {
                    // Removes whatever was written under the new ID, so a partial save is not
                    // kept, and reports the count through code 0.
                    coreDao.delete("com.tallera.qd.zwwGrsbYw.deleteGrsb_Info", MapUtil.of("ID", id));
                    result.setCode(0);
                    result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");

                }
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===saveInfo:", e);
        }

        return result;
    }


    /**
     * 申报信息获取
     *
     * @param param
     * @return
     */
    public ServiceResponse getInfo(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        HttpSession session = request.getSession();

        try {
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (null == user) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            // Each of the three lookups uses the same caller parameters; the results come back
            // under recObj, reqObj and qlrObj, the same keys saveInfo reads.
            Map<String, Object> recMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwGrsbYw.getGrsb_rec", param);
            Map<String, Object> reqMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwGrsbYw.getGrsb_req", param);
            Map<String, Object> qlrMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwGrsbYw.getGrsb_qlrxx", param);

            Map<String, Object> map = Maps.newHashMap();
            map.put("recObj", recMap);
            map.put("reqObj", reqMap);
            map.put("qlrObj", qlrMap);
            result.setData(map);
            result.setMsg("查询业务信息成功！");

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===getInfo:", e);
        }

        return result;
    }


    /**
     * 附件目录获取
     *
     * @param param
     * @return
     */
    public ServiceResponse getAffixDic(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        HttpSession session = request.getSession();
        // Created before the try block so both the existing-rows branch and the freshly-inserted
        // branch fill the same map.
        Map<String, Object> affixDirMap = MapUtil.newHashMap();
        try {
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (null == user) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }

            // Builds the directory only once: existing rows for these parameters are returned as
            // they are.
            List<Map<String, Object>> affixdirlist = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_affixdir", param);

            if (null != affixdirlist && affixdirlist.size() > 0) {
                affixDirMap.put("affixDirList", affixdirlist);
                result.setData(affixDirMap);

                result.setMsg("查询附件目录成功！");
            } else {
                // First call for these parameters: dictionary entries are read and inserted as
                // directory rows in one statement. Note that affixDicList is put into the caller's
                // own map.
                List<Map<String, Object>> affixDicList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_affixdic", param);
                param.put("affixDicList", affixDicList);
                Integer ins = coreDao.insert("com.tallera.qd.zwwGrsbYw.insertGrsb_affixdir", param);
                // Success means one row inserted per dictionary entry, for example 5 entries and 5
                // rows. An empty dictionary gives 0 == 0, which still counts as success, and the
                // list is read again.
                if (ins == affixDicList.size()) {
                    affixdirlist = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_affixdir", param);
                    affixDirMap.put("affixDirList", affixdirlist);
                    result.setData(affixDirMap);

                    result.setMsg("新增成功【" + ins + "】条.");
                } else {
                    result.setCode(0);
                    result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
                }

            }

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===getAffixDic:", e);
        }

        return result;
    }


    /**
     * 附件上传
     *
     * @param param
     * @return
     */
    public ServiceResponse uploadAffix(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        HttpSession session = request.getSession();

        try {
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (null == user) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }
            // Uploaded files are expected under "files" as a list of Spring MultipartFile objects.
            List<org.springframework.web.multipart.MultipartFile> multipartFiles = (List<org.springframework.web.multipart.MultipartFile>) param.get("files");
            // normalize returns null when ".." would climb above the start, such as "../x", and a
            // prefix length other than 0 means an absolute or drive-style path, such as "/x"
            // (prefix length 1); both are refused. A missing SLID makes trim throw, which ends in
            // the generic failure response.
            String slidDir = FilenameUtils.normalize(Convert.toStr(param.get("SLID")).trim());
            if (null == slidDir || FilenameUtils.getPrefixLength(slidDir) != 0) {
                result.setCode(0);
                result.setMsg("操作失败:SLID无效");
                return result;
            }
            List<Map<String, Object>> affixList = Lists.newArrayList();
            Map<String, Object> maxMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwGrsbYw.getGrsb_affixMax", param);
            // Page numbering continues from the MAX value the statement returns: with MAX 3 and
            // two files, the pages are 第3页 and 第4页, with AX_ORDER 3 and 4.
            Integer i = Convert.toInt(maxMap.get("MAX"));
            for (MultipartFile multipartFile : multipartFiles) {
                Map<String, Object> affixMap = MapUtil.newHashMap();
                String uploadFileName = multipartFile.getOriginalFilename();
                //分析文件名，获得扩展名
                String ax_expd = FilenameUtil.getExtension(uploadFileName);
                // The stored name is a random UUID with its dashes removed plus the original
                // extension, so "scan.jpg" becomes a 32-hex name ending in ".jpg". AX_IDENT is the
                // part before the first dot, the bare hex id.
                String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(uploadFileName)).replaceAll("-", "");
                // concat joins the SLID folder and the generated name and normalizes the result.
                String save_path = FilenameUtils.concat(Convert.toStr(param.get("SLID")).trim(), affixName);
                String ax_name = "第" + i + "页";
                String ax_ident = affixName.substring(0, affixName.indexOf('.'));
                affixMap.put("AX_IDENT", ax_ident);
                affixMap.put("AX_TYPE", 10);
                affixMap.put("AX_PATH", save_path);
                affixMap.put("AX_NAME", ax_name);
                affixMap.put("AX_ORDER", i);
                affixMap.put("AX_EXPD", ax_expd);
                affixMap.put("AX_OWNER", Convert.toStr(param.get("AX_OWNER")));
                affixMap.put("SLID", Convert.toStr(param.get("SLID")));
                affixMap.put("YHMC", Convert.toStr(param.get("YHMC")));
                InputStream inputStream = null;
                try {
                    // The attachment store bean is looked up from the Spring context for each
                    // file. A row is queued only after its upload returns, so a file that fails
                    // with an IOException is logged and left out, while the loop goes on to the
                    // next file.
                    NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
                    inputStream = multipartFile.getInputStream();
                    affixManager.upload(inputStream, save_path);
                    affixList.add(affixMap);
                } catch (IOException e) {
                    LOG.error("文件上传异常", e);
                } finally {
                    inputStream.close();
                    // The counter also moves forward for a failed file, so page numbers can skip.
                    i++;
                }

            }

            // All queued rows go into the database in one statement. On success, the attachment
            // list is read again with the original parameters and returned as the data.
            Integer ins = coreDao.insert("com.tallera.qd.zwwGrsbYw.insertGrsb_affix", MapUtil.of("affixList", affixList));
            if (ins > 0) {
                List<Map<String, Object>> list = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_affix", param);
                result.setData(list);
                result.setMsg("新增成功【" + ins + "】条.");
            } else {
                result.setCode(0);
                result.setMsg("语句执行成功,但存在错误,新增成功【" + ins + "】条.");
            }


        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===uploadAffix:", e);
        }

        return result;
    }

    /**
     * 添加附件：政务网电子证照图片存为附件，同企业申报（附件表相同）
     */
    public ServiceResponse addAffix(Map<String, Object> param) {
        // The other service bean is fetched from the Spring context on each call, and its response
        // is returned unchanged.
        return SpringBeanFactory.getBean(WWSB_ZWW_QYSB_ServiceImpl.class).addAffix(param);
    }

    /**
     * 查询附件
     *
     * @param param
     * @return
     */
    public ServiceResponse getAffix(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        try {
            // Unlike the methods around it, this read does not check for a logged-in user.
            List<Map<String, Object>> affixList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_affix", param);
            Map<String, Object> map = Maps.newHashMap();
            map.put("affixList", affixList);
            result.setData(map);
            result.setMsg("查询附件材料成功！");

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===getAffix:", e);
        }

        return result;
    }

    /**
     * 删除附件
     *
     * @param param
     * @return
     */
    public ServiceResponse deleteAffix(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        HttpSession session = request.getSession();
        try {
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (null == user) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }


            // The code is left unchanged either way; only the message tells whether any row
            // carrying the given AX_IDENT was removed.
            Integer ins = coreDao.delete("com.tallera.qd.zwwGrsbYw.deleteGrsb_affix", param);
            if (ins > 0) {
                result.setMsg("删除附件AX_IDENT:" + param.get("AX_IDENT") + "成功！" + "删除成功【" + ins + "】条.");
            } else {
                result.setMsg("删除附件AX_IDENT:" + param.get("AX_IDENT") + "失败！" + "删除成功【" + ins + "】条.");
            }

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===deleteAffix:", e);
        }

        return result;
    }

    /**
     * 推送数据
     *
     * @param param
     * @return
     */
    public ServiceResponse sendinfotoBdc(Map<String, Object> param) {

        ServiceResponse result = new ServiceResponse();
        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        HttpSession session = request.getSession();

        try {
            LoginUser user = (LoginUser) session.getAttribute("CURRENT_LOGIN_USER");
            if (null == user) {
                result.setCode(300);
                result.setMsg("user为空，请重新登录！");
                return result;
            }

            // The push statements return lowercase column keys. The record's djh is sent as slid
            // and is later written back as oldslid.
            Map<String, Object> recMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwGrsbYw.getGrsb_ts_rec", param);
            String slid = Convert.toStr(recMap.get("djh"));
            String djlx = Convert.toStr(recMap.get("djlx"));
            String lcmc = Convert.toStr(recMap.get("lcmc"));
            // When several types are joined with commas, only the first is kept, so "A,B" becomes
            // "A". A null djlx throws here and ends in the generic failure response.
            if (djlx.length() > 0 && djlx.indexOf(",") != -1) {
                djlx = djlx.substring(0, djlx.indexOf(","));
            }
            Map<String, Object> perMap = Maps.newHashMap();
            // REC_ID is added to the caller's map, so every later query here filters by the
            // record's id.
            param.put("REC_ID", Convert.toStr(recMap.get("id")));
            List<Map<String, Object>> qlrlbList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_ts_qlrxx", param);
            Map<String, Object> reqMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwGrsbYw.getGrsb_ts_req", param);
            // Sets sqzsbs to 0 on the request row before it is packed.
            reqMap.put("sqzsbs", 0);
            List<Map<String, Object>> HdjList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_hdj", param);
            Map<String, Object> fwids = getFwids(HdjList);
            // getFwids returns an empty map when no row has a fwid, so this default gives "".
            String ids = Convert.toStr(fwids.get("fwids"), "");
            List<Map<String, Object>> affix_dirList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_ts_affixdir", param);
            List<Map<String, Object>> affixList = coreDao.selectList("com.tallera.qd.zwwGrsbYw.getGrsb_ts_affix", param);
            // Always "fw", whatever getFwids found.
            String bdclx = "fw";
            List<Map<String, Object>> recList = Lists.newArrayList();
            recList.add(recMap);
            List<Map<String, Object>> reqList = Lists.newArrayList();
            reqList.add(reqMap);
            perMap.put("tszt", "grsb");
            perMap.put("fwids", ids);
            perMap.put("slid", slid);
            perMap.put("djlx", djlx);
            perMap.put("bdclx", bdclx);
            perMap.put("hdjData", HdjList);
            perMap.put("recData", recList);
            perMap.put("reqData", reqList);
            // The same party list is sent under both qlrData and qlrlbData.
            perMap.put("qlrData", qlrlbList);
            perMap.put("qlrlbData", qlrlbList);
            perMap.put("affixDirData", affix_dirList);

            //fj 分离字节码
            List<AffixCxf> affixByteList = new ArrayList<>();
            // For each attachment, its file bytes are read through a new WWSB_ZWW_ServiceImpl
            // instance and paired with the stored path. A row with no ax_path throws here.
            for (int i = 0; i < affixList.size(); i++) {
                AffixCxf affixCxf = new AffixCxf();
                String path = affixList.get(i).get("ax_path").toString();
                WWSB_ZWW_ServiceImpl wwsbZwwServiceImpl = new WWSB_ZWW_ServiceImpl();
                byte[] affix = wwsbZwwServiceImpl.getImageByte(path);
                affixCxf.setImgByte(affix);
                affixCxf.setFilePath(path);
                affixByteList.add(affixCxf);
            }

            perMap.put("affixData", affixList);
            perMap.put("affixByteList", affixByteList);

            String qxdm = Convert.toStr(param.get("QXDM"));

            // QXDM picks which remote service client the package goes to.
            wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);

            List<Map<String, Object>> list = Lists.newArrayList();
            list.add(perMap);
            Map<String, Object> dataMap = Maps.newHashMap();
            // Payload shape: {"slsj":[perMap]}, serialized to JSON as the only argument of the
            // remote call.
            dataMap.put("slsj", list);

            //调用接口 传递数据包数据
            String bdc_ReceiveYcslsj = whservice.BDC_ReceiveYcslsj(JSONUtil.stringify(dataMap));
            Map<String, Object> parseMap = JSONUtil.parseMap(bdc_ReceiveYcslsj);
            //接口回执信息
            Map<String, Object> resMap = (Map<String, Object>) parseMap.get("data");
            //判断回执是否成功
            if (!"200".equals(Convert.toStr(parseMap.get("code")))) {
                result.setCode(0);
                result.setMsg("数据推送到不动产失败:请查看webbridge错误");
                return result;
            }
            // The remote data map, plus the local number as oldslid and sqzt 4, becomes the
            // parameter map for updating the local record.
            resMap.put("oldslid", slid);

            resMap.put("sqzt", 4);

            List<Map<String, Object>> affixDataList = (List<Map<String, Object>>) resMap.get("fj");
            //更新Grsb申请表字段
            coreDao.update("com.tallera.qd.zwwGrsbYw.updateGrsb_ts_rec", resMap);

        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("操作失败:" + e.toString());
            LOG.error("个人申报接口错误===sendinfotoBdc:", e);
        }

        try {
            Map<String, Object> resMap = Maps.newHashMap();
            resMap.put("bjbh", Convert.toStr(param.get("ZWWSLID")));
            resMap.put("sxbm", Convert.toStr(param.get("SXBM")));
            resMap.put("bjzt", "30");
            resMap.put("xmmc", Convert.toStr(param.get("NAME")));

        } catch (Exception e) {
            LOG.error("个人申报调政务网接口报错===sendinfotoBdc:", e);
        }

        return result;
    }


    //生成一个SLID
    public String getGrsbDjh() {
        // "DJ" is returned if the generator throws; the error is logged at info level and saving
        // goes on with that value.
        String res = "DJ";
        try {
            res = SlidUtil.getGrsbDjh();
        } catch (Exception e) {
            LOG.info("个人申报错误===getGrsbDjh:", e);
        }
        return res;
    }

    public Map<String, Object> getFwids(List<Map<String, Object>> hdjList) throws Exception {

        // Collects the non-empty fwid values, comma-joined: rows with fwid "a", "" and "b" give
        // fwids "a,b" and bdclx "fw". With no such value the map stays empty, with neither key. A
        // null list throws.
        Map<String, Object> rlt = MapUtil.newHashMap();
        String fwids = "";
        if (hdjList.size() > 0) {
            for (int i = 0; i < hdjList.size(); i++) {
                String fwid = Convert.toStr(hdjList.get(i).get("fwid"), "");
                if (!"".equals(fwid)) {
                    fwids += fwid + ",";
                }
            }
        }

        if (!"".equals(fwids)) {
            // Drops the trailing comma left by the loop.
            fwids = fwids.substring(0, fwids.length() - 1);
            rlt.put("fwids", fwids);
            rlt.put("bdclx", "fw");
        }

        return rlt;
    }

    /**
     * Builds the file path from the attachment store's config: for the "classpath" type, the web
     * app's real root comes first, then the base path and imgFile; otherwise only base path plus
     * imgFile. Needs a servlet request on the current thread.
     */
    public static String getImageStr(String imgFile) {

        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
        ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
        String imgBasePath = "";
        LOG.info("【外网系统自助申报件】imgFile：{}", imgFile);
        if (config.getAffixPathType().equals("classpath")) {
            imgBasePath = request.getSession().getServletContext().getRealPath("/") + config.getAffixBasePath() + imgFile;
        } else {
            imgBasePath = config.getAffixBasePath() + imgFile;
        }
        LOG.info("【外网系统自助申报件】imgBasePath：{}", imgBasePath);
        // As a regex replacement "\\\\" yields one backslash, so "base/S1/a.jpg" becomes
        // "base\S1\a.jpg".
        imgBasePath = imgBasePath.replaceAll("/", "\\\\");
        LOG.info("【外网系统自助申报件】imgBasePath：{}", imgBasePath);
        InputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(imgBasePath);
            // The buffer is sized from available() and filled by a single read call. An
            // IOException is logged and leaves data null.
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            LOG.error("个人申报错误===getImageStr:", e);
        }
        // Line breaks are removed so the Base64 text comes back as one line.
        return Base64Encoder.encode(data).replaceAll("\r\n", "");//返回Base64编码过的字节数组字符串
    }

    /**
     * Same path resolution and read as getImageStr, but returns the raw bytes; the result is null
     * if the read fails.
     */
    public static byte[] getImageStr2(String imgFile) {

        RequestAttributes ra = RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = ((ServletRequestAttributes) ra).getRequest();
        NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
        ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
        String imgBasePath = "";
        LOG.info("【外网系统自助申报件】imgFile：{}", imgFile);
        if (config.getAffixPathType().equals("classpath")) {
            imgBasePath = request.getSession().getServletContext().getRealPath("/") + config.getAffixBasePath() + imgFile;
        } else {
            imgBasePath = config.getAffixBasePath() + imgFile;
        }
        LOG.info("【外网系统自助申报件】imgBasePath：{}", imgBasePath);
        imgBasePath = imgBasePath.replaceAll("/", "\\\\");
        LOG.info("【外网系统自助申报件】imgBasePath：{}", imgBasePath);
        InputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(imgBasePath);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            LOG.error("个人申报错误===getImageStr2:", e);
        }
        return data;//返回原始字节数组
    }
}
