/*
 * Implements the wstService operations: user lookup or creation, fwid lookup, attachment upload,
 * download and bookkeeping, household housing lookups and face-verification status updates.
 * Database work goes through coreDao with named mapper statements, and stored files go through
 * affixManager. Most methods fill a ServiceResponse or ResponseBean with a code (200 for success,
 * 400 for failure), a message and optional data, and catch exceptions into that result instead of
 * throwing. saveAffixByID chains several steps (directory rows, file uploads, file rows,
 * deletions) and returns at the first failure, after the earlier steps have already run.
 */
package com.tallera.bigplatform.wxpay.service.impl;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.tallera.ResponseBean;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.wxpay.service.WstService;
import com.tallera.qd.extend.dao.ICoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.Md5Utils;
import com.tallera.util.PathUtils;
import com.tallera.util.PropertiesUtil;
import com.tallera.util.WebServiceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * Registered under the bean name "wstService", which is what callers look it up by.
 */
@Service("wstService")
public class WstServiceImpl implements WstService {

    private static final Logger LOG = LoggerFactory.getLogger(WstServiceImpl.class);
    /**
     * Runs the named mapper statements under the com.tallera.qd.wst, com.tallera.qd.hsapp and
     * com.tallera.grsb namespaces used below.
     */
    @Resource(name = "coreDao")
    private ICoreDao coreDao;

    /**
     * Attachment store: supplies the download base path and performs uploads and deletions of
     * stored files.
     */
    @Resource(name = "affixManager")
    private NativeAffixOperater affixManager;


    /**
     * 获取当前用户信息（如不存在则创建新用户）
     */
    @Override
    public ParameterAndResult.ServiceResponse queryUser(Map<String,String> params) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // Starts as an empty map so the response still carries non-null data if the first query
        // throws.
        Map<String, Object> map = new HashMap<>();
        try {
            map = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.wst.queryUser", params);
            // No row found, so a user is created from the same params map; the caller's map is
            // mutated with the generated userid and password.
            if(CollectionUtil.isEmpty(map)) {
                // A random UUID with dashes removed gives a 32-character hex id.
                params.put("userid", UUID.randomUUID().toString().replace("-", ""));
                // The default password comes from the wst.user.password property and is stored
                // MD5-hashed.
                params.put("password", Md5Utils.MD5(Convert.toStr(PropertiesUtil.getProperty("wst.user.password"))));
                coreDao.insert("com.tallera.qd.wst.insertUser", params);
                coreDao.insert("com.tallera.qd.wst.insertUserroles", params);
                LOG.info("插入新用户成功！");
                // Re-reads the user with params that now also contain userid and password, so the
                // returned data is the stored row.
                map = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.wst.queryUser", params);
            }
            if(!CollectionUtil.isEmpty(map)) {
                result.setCode(200);
                result.setMsg("获取当前用户信息成功！");
            } else {
                result.setCode(400);
                result.setMsg("无法获取当前用户信息！");
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            result.setCode(400);
            result.setMsg(e.getMessage());
        }
        result.setData(map);
        return result;
    }
    /**
     * 查询fwid
     */
    @Override
    public ParameterAndResult.ServiceResponse queryFwid(Map<String, String> params) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        Map<String, Object> map = new HashMap<>();
        try {
            // A missing row yields an empty or null map, which the check below turns into code
            // 400.
            map = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.wst.queryFwid", params);
            if(!CollectionUtil.isEmpty(map)) {
                result.setCode(200);
                result.setMsg("获取当前fwid成功！");
            } else {
                result.setCode(400);
                result.setMsg("无法查询到fwid！");
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            result.setCode(400);
            result.setMsg(e.getMessage());
        }
        result.setData(map);
        return result;
    }

    /**
     * 按用户类型上传附件
     */
    @Override
    public ParameterAndResult.ServiceResponse uploadAffix(Map<String, String> params) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            // Convert.toInt returns null for a missing or non-numeric USERTYPE, and unboxing it
            // into int throws, which lands in the catch below.
            int usertype = Convert.toInt(params.get("USERTYPE"));
            AffixFlow affixFlow = new AffixFlow(usertype, params);
            ParameterAndResult.ServiceResponse ivk = affixFlow.uploadAffixByFlow();
            // On success AffixFlow's response is returned unchanged; this method only builds the
            // failure result.
            return ivk;
        } catch (Exception e) {
            result.setCode(400);
            result.setMsg("操作失败:"+e.getLocalizedMessage());
            return result;
        }
    }

        /**
         * 下载文件，以Base64字符串返回文件内容
         */
        @Override
        public ParameterAndResult.ServiceResponse downLoad (Map<String, String> param) {
            ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
            Map<String, Object> map = new HashMap<>();
            ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
            // Root directory of the attachment store; the requested relative path is joined onto
            // it and must stay inside it.
            String basePath = PathUtils.getFullAffixPathByConfig("", affixManager);
            String path = FilenameUtils.concat(basePath, Convert.toStr(param.get("path")));
            LOG.info("下载文件路径为：" + path);
            // openWithinBase rejects paths resolving outside basePath with FileNotFoundException,
            // which the catch reports as a 400 naming the requested path.
            try (InputStream download = openWithinBase(basePath, path);) {
                byte[] byteArray = IOUtils.toByteArray(download);
                // The whole file is read into memory before encoding, so the Base64 string is
                // about four thirds of the file size.
                String base64 = Base64Encoder.encode(byteArray);
                map.put("baseStr", base64);
                result.setCode(200);
                result.setMsg("获取文件成功！");
                result.setData(map);
            } catch (Exception e) {
                result.setCode(400);
                LOG.error(e.getMessage(), e);
                result.setMsg(param.get("path") + "文件获取失败！");
            }
            return result;
        }

        /**
         * 根据申报数据查询申报人、配偶及子女的住房信息
         */
        @Override
        public ResponseBean<List<Map<String, Object>>> getJmsbdFwtc (Map<String, String> param) {
            ResponseBean<List<Map<String, Object>>> result = ResponseBean.of();
            // Stays 400 unless at least one declaration is processed, so an empty jmsbStr list
            // returns 400 with no data.
            result.setCode(400);
            List<Map<String, Object>> jmsbList = null;
            try {
                // 获取原始申报单数据
                String jmsbStr = Convert.toStr(param.get("jmsbStr"));
                jmsbList = JSON.parseObject(jmsbStr, new TypeReference<List<Map<String, Object>>>() {}, new Feature[0]);
                // Each declaration record is enriched in place with HOUSETOTAL and HOUSELIST, so
                // the returned list is the parsed input itself.
                for(Map<String, Object> jmsb : jmsbList) {
                    // 组织查询住房所需参数
                    List<Map<String, Object>> parameter = new ArrayList<>();
                    // 根据原始申报单组织子女信息
                    if(jmsb.containsKey("CHILDREN") && jmsb.get("CHILDREN") != null) {
                        // CHILDREN holds a JSON array string whose entries use CHILDNAME and
                        // CHILDIDCARD.
                        List<Map<String, Object>> childrenList = JSON.parseObject(Convert.toStr(jmsb.get("CHILDREN")), new TypeReference<List<Map<String, Object>>>() {
                        }, new Feature[0]);
                        for(Map<String, Object> children : childrenList){
                            Map<String, Object> temp = new HashMap<>();
                            temp.put("NSRMC", children.get("CHILDNAME"));
                            temp.put("SFZJHM", children.get("CHILDIDCARD"));
                            parameter.add(temp);
                        }
                    }
                    // 获取申报人信息
                    Map<String, Object> current = new HashMap<>();
                    current.put("NSRMC", jmsb.get("NSRMC"));
                    current.put("SFZJHM", jmsb.get("IDCARD"));
                    parameter.add(current);
                    // 获取配偶信息
                    Map<String, Object> PO = new HashMap<>();
                    PO.put("NSRMC", jmsb.get("PONAME"));
                    PO.put("SFZJHM", jmsb.get("POIDCARD"));
                    parameter.add(PO);
                    // 查询住房信息
                    String house = Convert.toStr(getHouseTotal(parameter).getData());
                    List<Map<String, String>> houseList = JSON.parseObject(house,
                            new TypeReference<List<Map<String, String>>>() {}, new Feature[0]);
                    // HOUSETOTAL is the entry count as a string; for example, three houses
                    // returned gives "3".
                    jmsb.put("HOUSETOTAL", Convert.toStr(houseList.size()));
                    jmsb.put("HOUSELIST", houseList);
                    result.setData(jmsbList);
                    result.setCode(200);
                }
            }catch (Exception e) {
                result.setMsg(e.getLocalizedMessage());
            }
            return result;
        }

        /**
         * 获取住房信息
         */
        private ResponseBean<List<Map<String, Object>>> getHouseTotal (List<Map<String, Object>> parameter){
            ResponseBean<List<Map<String, Object>>> result = ResponseBean.of();
            wwmhservice mhservice;
            try {
                // If the web service client cannot be obtained, the failure is logged under a
                // correlation id and the result goes back with no data.
                mhservice = WebServiceUtil.getGrsbService();
            } catch (Exception e) {
                return printError(result, e.getLocalizedMessage(), e);
            }
            // 调用住房查询
            String qlrstring = mhservice.getFwctList(JSONUtil.stringify(parameter));
            Map<String, Object> parseMap = JSONUtil.parseMap(qlrstring);
            // The code is compared as text, so both a numeric 200 and the string "200" match; any
            // other code leaves the data unset.
            if("200".equals(parseMap.get("code").toString())) {
                List<Map<String, Object>> houseList = (List<Map<String, Object>>)parseMap.get("data");
                result.setData(houseList);
                return result;
            }
            return result;
        }

        /**
         * 嵌入式加载附件保存
         *
         * @return 返回状态码
         */
        @Override
        public ResponseBean<Boolean> saveAffixByID (Map<String, Object> param){
            ResponseBean<Boolean> result = ResponseBean.of();
            result.setCode(400);
            String ID = Convert.toStr(param.get("ID"));
            // Every later step keys on this ID, so nothing is attempted without it.
            if (ID == null || ID.isEmpty()) {
                result.setMsg("ID传参不可为空");
                return result;
            }
            /* 获取前端发送的数据 */
            String addDirObj = Convert.toStr(param.get("addDirObj"));	//要新增的目录
            String addFileObj = Convert.toStr(param.get("addFileObj"));	//要新增的文件
            String delFileObj = Convert.toStr(param.get("delFileObj"));	//要删除的文件
            /* 处理新增目录 */
            if (addDirObj != null) {
                // Each directory entry is passed as-is to the mapper in one insert together with
                // the ID.
                List<Map> addDirList = JSONArray.parseArray(addDirObj, Map.class);
                if (!addDirList.isEmpty()) {
                    // 放置新增目录的信息并新增
                    Map<String, Object> parameter = new HashMap<String, Object>();
                    parameter.put("ID", ID);
                    parameter.put("addDirList", addDirList);
                    try {
                        coreDao.insert("com.tallera.grsb.insertAffixDirByID", parameter);
                    } catch (Exception e) {
                        return printError(result, "写入附件目录信息失败", e);
                    }
                }
            }
            /* 获取登记号 */
            Map<String, String> recData;
            try {
                recData = getRecDataByID(ID);
            } catch (Exception e) {
                return printError(result, "获取申请信息失败", e);
            }
            // The DJH registration number becomes the storage folder; if none is recorded, the ID
            // itself is used, e.g. ID "A1" stores files under "A1".
            String djh = recData == null ? null : recData.get("DJH");
            if(StringUtil.isNullOrEmpty(djh)) {
                djh = ID;
            }
            /* 处理新增文件 */
            if (addFileObj != null) {
                List<Map> addFileList = JSONArray.parseArray(addFileObj, Map.class);
                Map<String, MultipartFile> files = new HashMap<>();
                if (!addFileList.isEmpty()) {
                    // 放置新增文件的信息并新增
                    if (files.isEmpty()) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.putAll(param);
                        // The multipart files arrive in the same param map under "files" and are
                        // indexed by their form field name.
                        List<MultipartFile> multipartFile = (List<MultipartFile>) params.get("files");
                        for (MultipartFile f : multipartFile) {
                            CommonsMultipartFile cf = (CommonsMultipartFile) f;
                            // getName is the form field name, not the uploaded file name; it must
                            // equal the "id" of an entry in addFileObj.
                            String filename = cf.getName();
                            files.put(filename, f);
                        }
                    }
                    // 将文件信息放入，并进行上传
                    for (Map<String, Object> file : addFileList) {
                        // 获取文件id，并对文件进行查找
                        String ax_ident = Convert.toStr(file.get("id"));
                        // Returns at the first unmatched id; files for earlier entries have
                        // already been uploaded by then.
                        if (!files.containsKey(ax_ident)) {
                            result.setMsg("[" + ax_ident + "]未找到对应的文件");
                            return result;
                        }
                        String fileName = files.get(ax_ident).getOriginalFilename();
                        // Extension is the text after the last dot; with no dot, lastIndexOf gives
                        // -1, so the whole file name becomes the extension.
                        String ax_expd = FilenameUtils.getName(fileName.substring(fileName.lastIndexOf(".") + 1));
                        // Example: djh "D001", id "f1" and file "scan.pdf" give "D001/f1.pdf"
                        // (with the platform separator); getName strips any directory parts from
                        // the id and the extension.
                        String path = djh + File.separator + FilenameUtils.getName(ax_ident) + "." + ax_expd;
                        try {
                            //调用附件管理进行上传
                            affixManager.upload(files.get(ax_ident).getInputStream(), path);
                        } catch (IOException e) {
                            return printError(result, "上传文件失败", e);
                        }
                        // These fields are added to each entry so the batch insert below records
                        // name, extension and storage path.
                        file.put("ax_name", fileName);
                        file.put("ax_expd", ax_expd);
                        file.put("ax_path", path);
                    }
                    // 完成上传后，将文件信息进库并插入
                    Map<String, Object> parameter = new HashMap<String, Object>();
                    parameter.put("ID", ID);
                    parameter.put("addFileList", addFileList);
                    try {
                        coreDao.insert("com.tallera.grsb.insertAffixByID", parameter);
                    } catch (Exception e) {
                        return printError(result, "文件上传成功，但新增文件数据失败", e);
                    }
                }
            }
            /* 处理删除文件 */
            if (delFileObj != null) {
                List<String> delFileList = JSONArray.parseArray(delFileObj, String.class);
                if (!delFileList.isEmpty()) {
                    // 根据传入的id获取所有的file对应的信息，并删除物理文件
                    Map<String, Object> parameter = new HashMap<String, Object>();
                    parameter.put("ID", ID);
                    parameter.put("delFileList", delFileList);
                    List<Map<String, String>> delList;
                    try {
                        // Stored paths come from the database rows, so they are read before those
                        // rows are deleted below.
                        delList = coreDao.selectList("com.tallera.grsb.getAffixWillBeDeleteByID", parameter);
                    } catch (Exception e) {
                        return printError(result, "查询待删数据失败", e);
                    }
                    for (Map<String, String> deltmp : delList) {
                        // Rows with an empty ax_path have no stored file and only their row is
                        // removed.
                        if (!deltmp.get("ax_path").isEmpty())
                            affixManager.delete(deltmp.get("ax_path"));
                    }
                    // 删库操作
                    try {
                        coreDao.delete("com.tallera.grsb.deleteAffixByAxIdent", parameter);
                    } catch (Exception e) {
                        return printError(result, "删数据失败", e);
                    }
                }
            }
            // Reached only if every requested step succeeded.
            result.setCode(200);
            result.setMsg("操作成功");
            return result;
        }

        /**
         * Resolves both paths canonically, following ".." and symbolic links, and opens the target
         * only if it lies under the base. For example, "x/../../etc" resolves outside the base and
         * throws FileNotFoundException with the given path. A null path throws the same way.
         */
        private static InputStream openWithinBase (String basePath, String path) throws IOException {
            if (path != null) {
                File base = new File(basePath).getCanonicalFile();
                File target = new File(path).getCanonicalFile();
                if (target.toPath().startsWith(base.toPath())) {
                    return new FileInputStream(target);
                }
            }
            throw new FileNotFoundException(path);
        }

        /**
         * Returns the application row for ID, or null when none exists, which the caller treats as
         * having no DJH.
         */
        private Map<String, String> getRecDataByID (String ID) throws Exception {
            Map<String, String> parameter = new HashMap<String, String>();
            parameter.put("ID", ID);
            return (Map<String, String>) coreDao.selectOneDirect("com.tallera.grsb.getRecDataByID", parameter);
        }

        /**
         * Tags the error with a random UUID that appears both in the user message and in the log
         * entry, so a reported id can be matched to its stack trace. The code already set on the
         * result is left unchanged.
         */
        private <T > ResponseBean<T> printError (ResponseBean < T > result, String errorMsg, Exception e){
            String id = UUID.randomUUID().toString();
            result.setMsg(errorMsg + "，联系管理员查看日志[" + id + "]");
            LOG.error("[" + id + "]-" + errorMsg + "。", e);
            return result;
        }

        /*刷新人像认证状态*/
        @Override
        public ParameterAndResult.ServiceResponse updateRxrzzt (Map < String, Object > rxxx) {
            ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
            // Stays 400 unless the update changes at least one row; zero rows gives 400 with no
            // message.
            result.setCode(400);
            try {
                //判断是不是代理人
                List<Map<String, Object>> rxList = coreDao.selectList("com.tallera.qd.hsapp.getRxrzztList", rxxx);
                // No status row for the given data, so the caller may be acting as an agent; the
                // agent lookup decides which ID number is updated.
                if (rxList.isEmpty()) {
                    List<Map<String, Object>> dlrList = coreDao.selectList("com.tallera.qd.hsapp.getDlrList", rxxx);
                    if (!dlrList.isEmpty()) {
                        //是代理人，看操作的人是不是被代理人,若是被代理人则更新状态值
                            rxxx.put("ZJHM", dlrList.get(0).get("KFSZJHM"));
                    }
                }
                Integer ins = 0;
                // The update runs in every case, with the original or the replaced ZJHM, and
                // returns the number of rows changed.
                ins += coreDao.update("com.tallera.qd.hsapp.updateRxrzzt", rxxx);
                if (ins > 0) {
                    result.setMsg("语句执行成功,修改成功【" + ins + "】条.");
                    result.setCode(200);
                }
            } catch (Exception e) {
                result.setMsg(e.getLocalizedMessage());
                LOG.error("修改人像认证状态失败：", e);
            }
            return result;
        }
    }
