package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.bigplatform.cxf.util.ZdzmUtil;
import com.tallera.printpdf.ConvertUtils;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import freemarker.template.Configuration;
import freemarker.template.Template;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.servlet.http.HttpServletRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service {
    public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

    @Autowired
    public IRoutingCoreDao coreDao;

    /**
     * 获取缴费配置信息
     */
    public Map<String, Object> getPaymentConfigByslid(Map<String, Object> recMap) throws Exception {
        Map<String, Object> jfcsMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getPaymentConfigByslid_qysb", recMap);
        return jfcsMap;
    }

    public void setGbf(List<Map<String, Object>> rList, int qlrCount) throws Exception {
    }

    /**
     * The result is 17 timestamp digits, then 32 hex characters, then 15 random digits, for 64
     * characters in all, which matches the buffer's capacity. Every entry of the array starts at
     * zero, so every digit is always drawn at random.
     */
    public String generateBusNo() {
        final int SPAN = 1;
        int[] number = new int[15];
        int i = 0;
        StringBuffer bussinessNo = new StringBuffer(64);
        bussinessNo.append(getStringDate());
        bussinessNo.append(get32UUIDString());
        for (i = 0; i < number.length; i = i + SPAN) {
            if (number[i] == 0) {
                number[i] = (int) (Math.random() * 10);
            }
            bussinessNo.append(number[i]);
        }
        return bussinessNo.toString();
    }

    public String getStringDate() {
        Date currentTime = new Date();
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public String get32UUIDString() {
        String uuidStr = UUID.randomUUID().toString().replaceAll("-", "");
        return uuidStr;
    }

    /**
     * 删除文件附件
     */
    public ParameterAndResult.ServiceResponse deleteAffixBySlid(Map<String, Object> param) throws Exception {
        Map<String, Object> params = param;
        int usertype = Convert.toInt(params.get("USERTYPE"));
        AffixFlow affixFlow = new AffixFlow(usertype, param);
        return affixFlow.delAffixBySlid();
    }

    /**
     * 根据axidentlsid删除文件附件
     */
    public ParameterAndResult.ServiceResponse deleteAffixByAxIdent(Map<String, Object> param) throws Exception {
        Map<String, Object> params = param;
        int usertype = Convert.toInt(params.get("USERTYPE"));
        AffixFlow affixFlow = new AffixFlow(usertype, param);
        return affixFlow.delAffixByAxIdent();
    }

    public ParameterAndResult.ServiceResponse queryQsDataPng(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            String areaCode = Convert.toStr(param.get("xzqdm"), "");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            List<Map<String, Object>> cxrList = (List<Map<String, Object>>) param.get("cxrList");
            Map<String, Object> parameter = MapUtil.newHashMap();
            parameter.put("cxrList", cxrList);
            String resultData = mhservice.querySyQsData(JSONUtil.stringify(parameter));
            Map<String, Object> map = JSONUtil.parseMap(resultData);
            // The remote code is compared as a string, so a numeric 200 and the text "200" both
            // count as success. Anything else, including a missing code, stops here with code 400.
            if (!"200".equals(Convert.toStr(map.get("code"), ""))) {
                result.setCode(400);
                result.setMsg("权属信息查询失败");
                return result;
            }
            //数据值
            Map<String, Object> parmMap = JSONUtil.parseMap(Convert.toStr(map.get("data")));
            List<Map<String, Object>> cqlist = (List<Map<String, Object>>) parmMap.get("cqlist");
            // A missing or empty cqlist returns code 0 before any file is created.
            if (null == cqlist || cqlist.isEmpty()) {
                result.setCode(0);
                result.setMsg("查无数据");
                return result;
            }
            try {
                // An empty cdbh is rejected because every file name below is built from it.
                String cdbh = Convert.toStr(param.get("cdbh"), "");
                if (cdbh.isEmpty()) {
                    result.setCode(0);
                    result.setMsg("查档编号为空");
                    return result;
                }
                parmMap.put("bh", cdbh);
                String tempPath = "";
                // This needs a current servlet request. Outside a request, getRequestAttributes
                // returns null, and the failure ends up in the catch below as code 400.
                ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletRequest request = ra.getRequest();
                NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
                ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
                // In "classpath" mode the base path is resolved under the web application's root
                // folder. Otherwise it is used exactly as configured.
                if ("classpath".equals(config.getAffixPathType())) {
                    tempPath = request.getSession().getServletContext().getRealPath("/") + config.getAffixBasePath();
                } else {
                    tempPath = config.getAffixBasePath();
                }
                //生成二维码
                String ewmPath = tempPath + "/cdzmTemp/ewm" + cdbh + ".jpg";
                //生成html，pdf数据
                String docPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".html";
                String pdfPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".pdf";
                String picPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".png";
                // This check runs before the QR code or any other file is written. A cdbh that
                // would place any of the four files outside cdzmTemp therefore produces no file at
                // all.
                if (!isInFolder(tempPath + "/cdzmTemp", ewmPath, docPath, pdfPath, picPath)) {
                    result.setCode(0);
                    result.setMsg("查档编号无效");
                    return result;
                }
                parmMap.put("photo", ewmPath);
                ZdzmUtil.createEwm(cdbh, ewmPath);
                //组合模版名称
                String tempFile = "bdcqsxxcx_tmpl_" + param.get("AREA") + ".ftl";
                // The template is looked up first, so a missing area template returns code 0 with
                // its own message instead of failing in the catch below. A missing AREA value
                // produces a name ending in "_null.ftl".
                if (getClass().getResourceAsStream("/META-INF/ftl/" + tempFile) == null) {
                    result.setCode(0);
                    result.setMsg("未找到查档证明模版！");
                    return result;
                }
                //pdf附带水印（二维码内容应该也会附带这一部分信息）
                InputStream waterImagePath = getClass().getResourceAsStream("/META-INF/ftl/shuiyinPhoto.png");
                //生成base64 文件内容
                String base64 = getBase64StrData(parmMap, docPath, pdfPath, picPath, tempFile, waterImagePath);
                String url = Convert.toStr(coreDao.selectOneDirect("com.tallera.qd.appinterface.getBsznXzUrl", param), "");
                if (!url.isEmpty()) {
                    // This file name has to match the last file that getBase64StrData writes. That
                    // file is the watermarked path with "_addPage" inserted before its extension.
                    // For example, cdbh 123 gives fPath cdzmTemp/cdzm123_mark_addPage.pdf. The
                    // name-to-bytes-to-name step returns the same string, so nothing here is
                    // URL-encoded.
                    String DOWNLOAD_URL = url + "/affixManager/downFile.do?fName=" + new String(("cdzm" + cdbh + "_mark").getBytes("UTF-8"), "UTF-8") + "&suffix=pdf&" + "fPath=cdzmTemp/cdzm" + cdbh + "_mark_addPage.pdf";
                    Map<String, Object> resultMap = MapUtil.newHashMap();
                    resultMap.put("FILE_BASE64", base64);
                    resultMap.put("DOWNLOAD_URL", DOWNLOAD_URL);
                    result.setData(resultMap);
                    result.setMsg("获取成功");
                    return result;
                } else {
                    result.setCode(0);
                    result.setMsg("请先配置app文件下载地址");
                    return result;
                }
            } catch (Exception e) {
                LOG.error("生成查档证明图片失败：", e);
                result.setCode(400);
                result.setMsg("生成查档证明图片失败");
                return result;
            }
        } catch (Exception e) {
            LOG.error("权属信息查询错误：", e);
            result.setCode(400);
            // Unlike the inner handler, this message passes the exception text through to the
            // caller.
            result.setMsg("权属信息查询错误：" + e.getMessage());
            return result;
        }
    }

    public ParameterAndResult.ServiceResponse queryYwfDataPng(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            String areaCode = Convert.toStr(param.get("xzqdm"), "");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            List<Map<String, Object>> cxrList = (List<Map<String, Object>>) param.get("cxrList");
            Map<String, Object> parameter = MapUtil.newHashMap();
            parameter.put("cxrList", cxrList);
            String resultData = mhservice.querySyYwfData(JSONUtil.stringify(parameter));
            Map<String, Object> map = JSONUtil.parseMap(resultData);
            // As in queryQsDataPng, only code "200" continues. This method does not check whether
            // "data" is empty.
            if (!"200".equals(Convert.toStr(map.get("code"), ""))) {
                result.setCode(400);
                result.setMsg("有无房查询失败");
                return result;
            }
            try {
                //数据值
                Map<String, Object> parmMap = JSONUtil.parseMap(Convert.toStr(map.get("data")));
                String cdbh = Convert.toStr(param.get("cdbh"), "");
                if (cdbh.isEmpty()) {
                    result.setCode(0);
                    result.setMsg("查档编号为空");
                    return result;
                }
                parmMap.put("bh", cdbh);
                String tempPath = "";
                ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletRequest request = ra.getRequest();
                NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
                ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
                if ("classpath".equals(config.getAffixPathType())) {
                    tempPath = request.getSession().getServletContext().getRealPath("/") + config.getAffixBasePath();
                } else {
                    tempPath = config.getAffixBasePath();
                }
                //生成二维码
                String ewmPath = tempPath + "/cdzmTemp/ewm" + cdbh + ".jpg";
                //生成html，pdf数据
                String docPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".html";
                String pdfPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".pdf";
                String picPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".png";
                // The same folder check as in queryQsDataPng. It must run before createEwm writes
                // anything.
                if (!isInFolder(tempPath + "/cdzmTemp", ewmPath, docPath, pdfPath, picPath)) {
                    result.setCode(0);
                    result.setMsg("查档编号无效");
                    return result;
                }
                parmMap.put("photo", ewmPath);
                ZdzmUtil.createEwm(cdbh, ewmPath);
                //组合模版名称
                String tempFile = "bdywfxxcx_tmpl_" + param.get("AREA") + ".ftl";
                if (getClass().getResourceAsStream("/META-INF/ftl/" + tempFile) == null) {
                    result.setCode(0);
                    result.setMsg("未找到查档证明模版！");
                    return result;
                }
                //pdf附带水印（二维码内容应该也会附带这一部分信息）
                InputStream waterImagePath = getClass().getResourceAsStream("/META-INF/ftl/shuiyinPhoto.png");
                //生成base64 文件内容
                String base64 = getBase64StrData(parmMap, docPath, pdfPath, picPath, tempFile, waterImagePath);
                String url = Convert.toStr(coreDao.selectOneDirect("com.tallera.qd.appinterface.getBsznXzUrl", param), "");
                if (!url.isEmpty()) {
                    // This must stay in step with the final file name that getBase64StrData
                    // produces.
                    String DOWNLOAD_URL = url + "/affixManager/downFile.do?fName=" + new String(("cdzm" + cdbh + "_mark").getBytes("UTF-8"), "UTF-8") + "&suffix=pdf&" + "fPath=cdzmTemp/cdzm" + cdbh + "_mark_addPage.pdf";
                    Map<String, Object> resultMap = MapUtil.newHashMap();
                    resultMap.put("FILE_BASE64", base64);
                    resultMap.put("DOWNLOAD_URL", DOWNLOAD_URL);
                    result.setData(resultMap);
                    result.setMsg("获取成功");
                    return result;
                } else {
                    result.setCode(0);
                    result.setMsg("请先配置app文件下载地址");
                    return result;
                }
            } catch (Exception e) {
                LOG.error("生成查档证明图片失败：", e);
                result.setCode(400);
                result.setMsg("生成查档证明图片失败");
                return result;
            }
        } catch (Exception e) {
            LOG.error("有无房信息查询错误：", e);
            result.setCode(400);
            result.setMsg("有无房信息查询错误：" + e.getMessage());
            return result;
        }
    }

    /**
     * Each path is made canonical, so ".." steps and symbolic links are resolved before the check.
     * A path counts as inside only if it lies strictly below baseDir; baseDir itself is rejected.
     * One path outside is enough to return false. Canonicalising can throw IOException, which the
     * callers catch as a generation failure.
     */
    private static boolean isInFolder(String baseDir, String... paths) throws IOException {
        Path base = new File(baseDir).getCanonicalFile().toPath();
        for (String p : paths) {
            Path target = new File(p).getCanonicalFile().toPath();
            if (!target.startsWith(base) || target.equals(base)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取base64文件内容
     *
     * @param map       模版值
     * @param docPath   html路径
     * @param pdfPath   pdf路径
     * @param tempFile  模版名称
     * @param picPath   预生成文件路径
     * @param markImage 水印图片
     * @throws Exception
     */
    private String getBase64StrData(Map<String, Object> map, String docPath, String pdfPath,
                                    String picPath, String tempFile, InputStream markImage) throws Exception {
        String base64 = null;
        Configuration configuration = new Configuration();
        configuration.setDefaultEncoding("utf-8");
        configuration.setClassForTemplateLoading(this.getClass(), "/META-INF/ftl");
        File outFile = new File(docPath);
        // cdzmTemp is created the first time it is needed, including any missing parent folders.
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }
        // Any html left over from an earlier request with the same cdbh is removed before the
        // template is rendered again.
        if (outFile.exists()) {
            outFile.delete();
        }
        //tempFile为模版名称
        try (Writer out = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(outFile), "utf-8"))) {
            // Templates are loaded from /META-INF/ftl on the classpath. The callers have already
            // checked that this one exists.
            Template t = configuration.getTemplate(tempFile);
            t.setEncoding("utf-8");
            t.process(map, out);
        }
        //html转pdf
        ConvertUtils.convertHtmlToPdf(docPath, pdfPath);
        //pdf附带水印（二维码内容应该也会附带这一部分信息）
        String path = ZdzmUtil.addPdfMark(pdfPath, markImage);
        //添加页码
        String pagePath = path.substring(0, path.lastIndexOf(".")) + "_addPage.pdf";
        int pageCount = ZdzmUtil.addPageNum(path, pagePath);
        //生成数字签名
        base64 = ZdzmUtil.signPdf(Convert.toStr(map.get("bh"), ""), pagePath, pageCount);
        LOG.debug("预生成图片路径：" + picPath);
        return base64;
    }

    /**
     * 流程作废处理, app数据
     */
    public ParameterAndResult.ServiceResponse flowCancelHB(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {

            String slid = Convert.toStr(param.get("ID"), "");
            String USER = Convert.toStr(param.get("USER"), "");
            String ZFYY = Convert.toStr(param.get("ZFYY"), "");
            List<Map<String, Object>> rList = coreDao.selectList("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", slid));

            if (!rList.isEmpty()) {
                LOG.info("准备作废的数据是：{}", rList);
                LOG.info("当前作废的数据受理号是：" + slid);
                //1.判断是否缴费
                if (getFlowIsPayed(slid)) {
                    result.setCode(0);
                    result.setMsg("已缴费，不可作废");
                    return result;
                }
                //2.找到所有的不动产单元，获取FWID
                GetDataListQysbHdj qysb_h_dj = (GetDataListQysbHdj) coreDao.selectOneDirect("com.tallera.qd.hsapp.getAppHdj", MapUtil.of("SLID", slid));
                // A cancellation without a FWID stops here with code 0. If no row is found at all,
                // the access throws and the catch below reports the failure.
                if (qysb_h_dj.getFWID() == null || "".equals(qysb_h_dj.getFWID())) {
                    result.setMsg("fwid:" + qysb_h_dj.getFWID() + "不存在");
                    result.setCode(0);
                    return result;
                }

                Map<String, Object> pMap = MapUtil.newHashMap();
                pMap.put("SLID", slid);
                pMap.put("USER", USER);
                pMap.put("ZFYY", ZFYY);

                // The second update runs only when the first one changed exactly one row. In that
                // case ins reports the total from both updates, for example 1 + 1 = 2.
                int ins = coreDao.update("com.tallera.qd.hsapp.updateSFZF", pMap);
                if (ins == 1) {
                    ins += coreDao.update("com.tallera.qd.appinterface.updateQysb_pro_stateByZfSlid", pMap);
                    result.setMsg("修改成功【" + ins + "】条.");
                }else{
                	result.setCode(0);
                	result.setMsg("语句执行成功,但存在错误,修改成功【" + ins + "】条.");
                }

            } else {
                result.setCode(0);
                result.setMsg("没有此件，作废失败");
            }

        } catch (Exception e) {
            // Every failure is reported as code 0 together with the exception text, not as 400.
            result.setCode(0);
            result.setMsg("操作失败:" + e.getLocalizedMessage());
            return result;
        }
        return result;
    }

    /**
     * 功能描述：判断flow对应的记录是否被缴费了
     *
     * @param djh
     * @return
     * @throws Exception
     */
    public boolean getFlowIsPayed(String djh) throws Exception {
        boolean flag = false;
        try {
            // Any error during the lookup is logged and treated as not paid, so the caller goes on
            // to cancel.
            Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", MapUtil.of("djh", djh));
            if (null != jfMap && !jfMap.isEmpty()) {
                String PAYMENTSTATUS = Convert.toStr(jfMap.get("paymentstatus"), "");
                // Only the status "02" counts as paid. A missing status becomes "" and counts as
                // not paid.
                if ("02".equals(PAYMENTSTATUS)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        return flag;
    }

    /**
     * 功能描述：根据受理号更新申报流程信息
     *
     * @param param
     * @return
     */
    public ParameterAndResult.ServiceResponse updateQysbProcessInfoBySlid(Map<String, Object> param) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        Map<String, Object> processMap = new HashMap<>();
        // The current slid is passed under the key "oldslid", and the flow is set to fixed step
        // and state values.
        processMap.put("oldslid", param.get("slid"));
        processMap.put("pro_dqhj", "2");
        processMap.put("pro_state", "3");
        try {
            coreDao.update("com.tallera.qd.appinterface.updateQysb_ts_process", processMap);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("申报失败！");
            return result;
        }
        // Code 200 is set explicitly here, whereas the other methods leave the response's default
        // code on success.
        result.setCode(200);
        result.setMsg("申报成功！");
        return result;
    }

    public ParameterAndResult.ServiceResponse getFwBlztInApp(Map<String, Object> param) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            String blztApp = "0";
            // The count is unboxed from Integer. A null result throws and is reported as code 0.
            int count = (Integer) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwAppBlztByFwid", param);
            if (count > 0) {
                blztApp = "1";
            }
            // The input map is changed in place and returned as the data, so the caller's map
            // gains "blztApp" ("1" if any record exists, otherwise "0").
            param.put("blztApp", blztApp);
            result.setData(param);
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("查询外网办理状态失败:" + e.getLocalizedMessage());
            return result;
        }
        return result;
    }

    /**
     * 功能描述：获取办事网点信息
     *
     * @return
     * @throws Exception
     */
    public ParameterAndResult.ServiceResponse getBswdInfo() throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        // No parameters are passed to this query. An empty or null list still succeeds, only with
        // a different message.
        List<Map<String, Object>> wdList = coreDao.selectList("com.tallera.qd.appinterface.getBswdInfo", null);
        if (null != wdList && !wdList.isEmpty()) {
            result.setData(wdList);
            result.setMsg("获取办事网点信息成功");
        } else {
            result.setMsg("查询成功，但没有数据");
        }

        return result;
    }

    /**
     * 功能描述：获取办事指南信息
     *
     * @param param
     * @return
     * @throws Exception
     */
    public ParameterAndResult.ServiceResponse getBsznInfo(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        List<Map<String, Object>> bsznList = coreDao.selectList("com.tallera.qd.appinterface.getBsznInfoByDjlx", param);
        // The download address is required even when the list turns out to be empty.
        String url = Convert.toStr(coreDao.selectOneDirect("com.tallera.qd.appinterface.getBsznXzUrl", param), "");
        if (url.isEmpty()) {
            result.setCode(0);
            result.setMsg("请先配置app文件下载地址");
            return result;
        }
        if (null != bsznList && !bsznList.isEmpty()) {
            for (Map<String, Object> bszn : bsznList) {
                String path = Convert.toStr(bszn.get("DW_FILE_PATH"), "");
                String name = Convert.toStr(bszn.get("DW_FILE_NAME"), "");
                String suffix = Convert.toStr(bszn.get("DW_FILE_SUFFIX"), "");
                // A single entry with an empty path aborts the whole list with code 0. Entries
                // already processed keep their DOWNLOAD_URL, but no data is returned.
                if (path.isEmpty()) {
                    result.setCode(0);
                    result.setMsg("文件附件路径为空");
                    return result;
                }
                // The name and path are put into the query string without URL encoding.
                String DOWNLOAD_URL = url + "/affixManager/downFile.do?fName=" + new String(name.getBytes("UTF-8"), "UTF-8") + "&suffix=" + suffix + "&" + "fPath=" + path;
                bszn.put("DOWNLOAD_URL", DOWNLOAD_URL);
            }

            result.setData(bsznList);
            result.setMsg("获取办事指南信息成功");
        } else {
            result.setMsg("查询成功，但没有数据");
        }

        return result;
    }
}
