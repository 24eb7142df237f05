/*
 * Service bean that calls an external registration system over HTTP: certificate checks, progress
 * queries, house lists and details, acceptance numbers, affix upload and application submission.
 * Each query method copies a few keys from the caller's map into a form map, builds the URL with
 * getPostUlr, and posts through doPost. doPost requires a code of 200 in the response and returns
 * its data as text, which the method parses into a ServiceResponse. Any failure inside the try
 * becomes code 0 with the exception text. The upload path checks the folder, zips it with
 * fileToZip and posts it with doPostMultipart, while the submit methods update two records through
 * the inherited coreDao after a successful step.
 */
package com.tallera.bigplatform.cxf.service.area;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.FileUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.wwsb.AffixCxf;
import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_QYSB_ServiceImpl;
import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_ServiceImpl;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;
import com.xiaoleilu.hutool.util.MapUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;

/**
 * Several methods override hgApp_ServiceImpl members, so a caller holding this bean through the
 * parent type reaches these versions.
 */
@Service("hghmApp_ServiceImpl")
public class HghmApp_ServiceImpl extends hgApp_ServiceImpl {

    /**
     * Posts BDCQZH, QLRMC, QXDM and ZJHM to /getCertificateInfo and returns the data as a map. A
     * key missing from param still becomes a form field, with a null value, because
     * Convert.toStr(null) yields null.
     */
    public ParameterAndResult.ServiceResponse queryProgressInfo(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getCertificateInfo";
        // getPostUlr runs before the try, so a configuration lookup failure is thrown to the
        // caller instead of being returned as code 0.
        String url = getPostUlr(param, tran_id);
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("BDCQZH", Convert.toStr(param.get("BDCQZH")));
        params.put("QLRMC", Convert.toStr(param.get("QLRMC")));
        params.put("QXDM", Convert.toStr(param.get("QXDM")));
        params.put("ZJHM", Convert.toStr(param.get("ZJHM")));
        try {
            String resultData = doPost(url, params);
            // This endpoint's data text must be a JSON object; getInformation parses the same step
            // as an array.
            Map<String, Object> ret = JSONUtil.parseMap(resultData);
            result.setData(ret);
            result.setMsg("数据获取成功");
        } catch (Exception e) {
            // Code 0 marks failure for callers; on success the code is left at whatever
            // ServiceResponse starts with.
            result.setCode(0);
            result.setMsg("接口请求异常：" + e.getMessage());
            LOG.error("证书证明查验接口请求异常===>:", e);
        }
        return result;
    }

    /**
     * Posts YWH, QLRMC, QXDM and ZJHM to /getProcess and returns the data as a list of maps.
     */
    public ParameterAndResult.ServiceResponse getInformation(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getProcess";
        String url = getPostUlr(param, tran_id);
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("YWH", Convert.toStr(param.get("YWH")));
        params.put("QLRMC", Convert.toStr(param.get("QLRMC")));
        params.put("QXDM", Convert.toStr(param.get("QXDM")));
        params.put("ZJHM", Convert.toStr(param.get("ZJHM")));
        try {
            String resultData = doPost(url, params);
            List<Map<String, Object>> ret = JSONUtil.parseList(resultData);
            result.setData(ret);
            result.setMsg("数据获取成功");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常：" + e.getMessage());
            LOG.error("进度查询接口请求异常===>:", e);
        }
        return result;
    }

    /**
     * Posts five lower-case keys to /getHouseCheckListByFlow and maps the JSON array onto
     * HouseCheckResult objects, returned as an array to fit the typed response.
     */
    @Override
    public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlow(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]>();
        String tran_id = "/getHouseCheckListByFlow";
        String url = getPostUlr(param, tran_id);
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("yhmc", Convert.toStr(param.get("yhmc")));
        params.put("zjhm", Convert.toStr(param.get("zjhm")));
        params.put("lclx", Convert.toStr(param.get("lclx")));
        params.put("lcmc", Convert.toStr(param.get("lcmc")));
        params.put("xzqdm", Convert.toStr(param.get("xzqdm")));
        try{
            String resultData = doPost(url, params);
            resultData = JSON.toJSON(resultData).toString();
            LOG.info("数据转换："+resultData);
            List<ParameterAndResult.HouseCheckResult> houseCheckResults = JSON.parseArray(resultData, ParameterAndResult.HouseCheckResult.class);
            // fastjson returns null for empty or null text, so both cases count as no houses. The
            // code is not set to 0 and data stays unset, so callers must read missing data as an
            // empty result, not as an error.
            if (houseCheckResults == null || houseCheckResults.isEmpty()){
                result.setMsg("数据获取成功！无房屋信息");
            }else {
                result.setData(houseCheckResults.toArray(new ParameterAndResult.HouseCheckResult[houseCheckResults.size()]));
                result.setMsg("数据获取成功！");
            }
        }catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常：" + e.getMessage());
            LOG.error("获取房屋信息请求异常===>:", e);
        }
        return result;
    }

    /**
     * Posts lclx, djlx, fwids and xzqdm to /getHouseInfoByFlow and returns a single
     * HouseInfoResult.
     */
    @Override
    public ParameterAndResult.ServiceResponse getInfoByFlow(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseInfoResult> result = new ParameterAndResult.ServiceResponse<ParameterAndResult.HouseInfoResult>();
        String tran_id = "/getHouseInfoByFlow";
        String url = getPostUlr(param, tran_id);
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("lclx", Convert.toStr(param.get("lclx")));
        params.put("djlx", Convert.toStr(param.get("djlx")));
        params.put("fwids", Convert.toStr(param.get("fwids")));
        params.put("xzqdm", Convert.toStr(param.get("xzqdm")));
        // Kept only so the failure message below can name the requested house ids.
        String fwids = Convert.toStr(params.get("fwids"));
        try{
            String resultData = doPost(url, params);
            resultData = JSON.toJSON(resultData).toString();
            LOG.info("数据转换："+resultData);
            ParameterAndResult.HouseInfoResult houseInfo = JSON.parseObject(resultData,ParameterAndResult.HouseInfoResult.class);
            // A null object means the data text was empty or null. Unlike the empty list in
            // getHouseCheckListByFlow, this sets code 0. For example, fwids "F1" gives a message
            // ending in "F1的房屋相关信息".
            if (houseInfo != null){
                result.setData(houseInfo);
                result.setMsg("数据获取成功！");
            }else {
                result.setCode(0);
                result.setMsg("不动产系统获取不到"+fwids+"的房屋相关信息");
            }
        }catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常：" + e.getMessage());
            LOG.error("获取房屋详细信息请求异常===>:", e);
        }
        return result;
    }

    /**
     * Sends only usIdent to /getSlid. The data is parsed as a fastjson JSONObject, so callers
     * receive a Map-compatible object.
     */
    public ParameterAndResult.ServiceResponse getOtherBdcSlid(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getSlid";
        String url = getPostUlr(param, tran_id);
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("usIdent", Convert.toStr(param.get("usIdent")));
        try {
            String resultData = doPost(url, params);
            JSONObject ret = JSON.parseObject(resultData);
            result.setData(ret);
            result.setMsg("数据获取成功");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常：" + e.getMessage());
            LOG.error("获取受理号请求异常===>:", e);
        }
        return result;
    }

    public ParameterAndResult.ServiceResponse uploadFjToBdcBySlid(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/saveAffix";
        String url = getPostUlr(param, tran_id);
        Map<String, Object> params = MapUtil.newHashMap();
        // The caller supplies upper-case SLID, but it is posted as the lower-case form field slid
        // and also names the folder and the zip.
        String slid = Convert.toStr(param.get("SLID"));
        params.put("slid", slid);
        String path = WWSB_ZWW_ServiceImpl.getAffixPath();
        // FilenameUtils.concat returns the second argument alone when it is an absolute path, and
        // resolves any "..", so the result can lie outside path until it is checked below.
        String sourcePath = FilenameUtils.concat(path, slid);
        // All three locations must stay inside path: the folder to zip, the zip that fileToZip
        // writes at path + "/" + slid + ".zip", and the file doPostMultipart reads at path + slid
        // + ".zip". For example, slid "../x" resolves beside the affix folder and is rejected
        // before anything is written to disk.
        if (!isUnderFolder(path, sourcePath)
                || !isUnderFolder(path, path + "/" + slid + ".zip")
                || !isUnderFolder(path, path + slid + ".zip")) {
            result.setCode(0);
            result.setMsg("受理号无效：" + slid);
            return result;
        }
        // This runs outside the try, so a RuntimeException from zipping leaves the method, while
        // upload failures become code 0. Its boolean result is not read.
        fileToZip(sourcePath, path, slid);
        try {
            String resultData = doPostMultipart(url, params, path, slid + ".zip");
            result.setData(resultData);
            result.setMsg("请求成功");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常：" + e.getMessage());
            LOG.error("上传附件请求异常===>:", e);
        }
        return result;
    }

    /**
     * getCanonicalPath resolves ".", ".." and symbolic links, so only real locations are compared.
     * It may throw IOException to the caller.
     */
    private static boolean isUnderFolder(String basePath, String targetPath) throws IOException {
        if (basePath == null || targetPath == null) {
            return false;
        }
        String base = new File(basePath).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        // The trailing separator prevents sibling matches. With base /data/affix, target
        // /data/affix2/a fails because it does not start with "/data/affix/". A target equal to
        // the base also fails, so an empty slid, which resolves to the folder itself, is rejected.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.startsWith(base);
    }

    /**
     * Looks up two other_bdc settings keyed by the AREA value. For example, AREA "A" with url_A =
     * BASE and extUrl_A = SUFFIX gives BASE + tran_id + SUFFIX. A null extUrl_A falls back to ""
     * and is dropped. A missing AREA produces the keys "url_null" and "extUrl_null".
     */
    public String getPostUlr(Map<String, Object> param, String tran_id) throws Exception {
        String DO_POST_URL = getElement("other_bdc", "url_" + param.get("AREA"));
        String ulr = DO_POST_URL + tran_id + Convert.toStr(getElement("other_bdc", "extUrl_" + param.get("AREA")), "");
        return ulr;
    }

    /**
     * The map is sent as a UTF-8 form body, not as JSON, despite the header. A value that is not a
     * String or null is sent as its JSON text.
     */
    public String doPost(String url, Map<String, Object> param) throws Exception {
        // Used only for the log line; the request body is built separately from the same map
        // below.
        String postData = JSONUtil.stringify(param);
        LOG.info("鄂汇办请求接口地址：{}，请求内容：{}", url, postData);
        // A new client is made for each call and closed in the finally block, even when the
        // request or the code check throws.
        CloseableHttpClient httpClient = HttpClients.createDefault();
        try {
            HttpPost post = new HttpPost(url);
            // "contentType" is not the standard header name. The Content-Type actually sent comes
            // from the UrlEncodedFormEntity set below.
            post.setHeader("contentType", "application/json");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                Object value = entry.getValue();
                // For example, a String "S1" is sent as is, Integer 5 as "5", and a list [1,2] as
                // "[1,2]".
                params.add(new BasicNameValuePair(entry.getKey(), value == null || value instanceof String ? (String) value : JSON.toJSONString(value)));
            }
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(post);
            String resultString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            LOG.info("接口返回的数据：{}", resultString);
            Map<String, Object> map = JSONUtil.parseMap(resultString);
            // The response is an envelope. Any code other than 200 raises IllegalArgumentException
            // carrying the whole map, and each calling method turns it into code 0. A code given
            // as the string "200" passes, because Convert.toInt converts it.
            if (Convert.toInt(map.get("code")).intValue() != 200) {
                throw new IllegalArgumentException("接口请求失败：" + map.toString());
            }
            // Only the data member is returned, as text, and every caller parses it again.
            return Convert.toStr(map.get("data"));
        } finally {
            httpClient.close();
        }
    }

    /**
     * Uses the same response envelope as doPost, but sends the whole map as one JSON body whose
     * entity declares application/json.
     */
    public String doPostJson(String url, Map<String, Object> param) throws Exception {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String postData = JSONUtil.stringify(param);
        LOG.info("鄂汇办请求接口地址：{}，请求内容：{}", url, postData);
        StringEntity stringEntity = new StringEntity(postData, "utf-8");
        stringEntity.setContentType("application/json");
        httpPost.setEntity(stringEntity);
        HttpResponse httpResponse = client.execute(httpPost);
        String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        // The body has already been read into resultStr, so closing the client here does not lose
        // the response.
        client.close();
        LOG.info("接口返回的数据：{}", resultStr);
        Map<String, Object> map = JSONUtil.parseMap(resultStr);
        if (Convert.toInt(map.get("code")).intValue() != 200) {
            throw new IllegalArgumentException("接口请求失败：" + map.toString());
        }
        return Convert.toStr(map.get("data"));
    }

    /**
     * Sends the file at path + fileName as the multipart part "file". No separator is inserted
     * between them, so path must end with one. For example, "/data/affix/" + "S1.zip".
     */
    public String doPostMultipart(String url, Map<String, Object> param, String path, String fileName) throws Exception {
        String postData = JSONUtil.stringify(param);
        LOG.info("鄂汇办请求接口地址：{}，请求内容：{}", url, postData);
        CloseableHttpClient httpClient = HttpClients.createDefault();
        try {
            HttpPost post = new HttpPost(url);
            FileBody file = new FileBody(new File(path + fileName));
            MultipartEntityBuilder multiEntity = MultipartEntityBuilder.create().addPart("file", file);
            // Text parts are declared text/plain in UTF-8 so that non-ASCII values keep their
            // encoding.
            ContentType strContent = ContentType.create("text/plain", Charset.forName("UTF-8"));
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                LOG.info("接口请求param的数据,name:{},value:{}", entry.getKey(), entry.getValue());
                // Every value must be a String. Any other type throws ClassCastException inside
                // the try, so the client is still closed.
                multiEntity.addTextBody(entry.getKey(), (String) entry.getValue(), strContent);
            }
            HttpEntity reqEntity = multiEntity.build();
            post.setEntity(reqEntity);
            HttpResponse httpResponse = httpClient.execute(post);
            String resultString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            LOG.info("接口返回的数据：{}", resultString);
            Map<String, Object> map = JSONUtil.parseMap(resultString);
            if (Convert.toInt(map.get("code")).intValue() != 200) {
                throw new IllegalArgumentException("接口请求失败：" + map.toString());
            }
            return Convert.toStr(map.get("data"));
        } finally {
            httpClient.close();
        }
    }

    /**
     * params is the caller's map itself, so the upper-case copies are added to the caller's map.
     * For example, {slid:"S1", xzqdm:"Q"} gains SLID "S1" and QXDM "Q", and a missing djlx gives
     * DJLX null.
     */
    @Override
    public ParameterAndResult.ServiceResponse sendInfotoBdcByFlow(Map<String, Object> param) throws Exception {
        Map<String, Object> params = param;
        params.put("SLID", Convert.toStr(params.get("slid")));
        params.put("DJLX", Convert.toStr(params.get("djlx")));
        params.put("QXDM", Convert.toStr(params.get("xzqdm")));

        return sendInfotoBdc(params);
    }

    @Override
    public ParameterAndResult.ServiceResponse sendInfotoBdc(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String slid = Convert.toStr(param.get("SLID"));
        try {

            // The bean is looked up by name on each call and cast to its concrete class. A failed
            // lookup or cast ends in the catch below as code 0.
            WWSB_ZWW_QYSB_ServiceImpl wwsbZwwQysbServiceImpl = (WWSB_ZWW_QYSB_ServiceImpl) SpringBeanFactory.getBean("wwsbZwwQysbServiceImpl");
            // 打包附件
            result = wwsbZwwQysbServiceImpl.fileToZip(param);
            if (result.getCode() == 200) {
                // 更新processId
                Map<String, Object> resMap = param;
                resMap.put("oldslid", slid);
                resMap.put("pro_state", "4");
                resMap.put("pro_dqhj", "3");
                coreDao.update("com.tallera.qd.appinterface.updateQysb_ts_process", resMap);
                //更新申报状态
                resMap.put("SLID", slid);
                resMap.put("APPLR_ZT", "5");
                coreDao.update("com.tallera.qd.hsapp.updateLRZT", resMap);
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("不动产起件接口请求异常：" + e.getMessage());
            LOG.error("不动产起件接口请求异常===>:", e);
        }
        return result;
    }

    /**
     * Gathers the application from several database queries, loads every affix file into memory,
     * and posts everything to /saveApplicationInfo in one doPost call.
     */
    public ParameterAndResult.ServiceResponse sendInfotoBdcOld(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try {
            String slid = Convert.toStr(param.get("SLID"));
            String djlx = Convert.toStr(param.get("CODE"));
            String lcmc = Convert.toStr(param.get("NAME"));
            String bdclx = Convert.toStr(param.get("BDCLX"));
            String xzqdm = Convert.toStr(param.get("xzqdm"));
            //1、组织登记申请数据
            //1.1、获取模板数据
            List<Map<String, Object>> h_djList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_ts_hdjData", param);
            List<Map<String, Object>> qlrList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_ts_qlrData", param);
            // Each applicant row is itself the query parameter for its family-member rows, which
            // are attached to it under jtcyxx.
            for (Map<String, Object> qlr : qlrList) {
                List<Map<String, Object>> jtcyList = Lists.newArrayList();
                jtcyList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_ts_qlrjtcyData", qlr);
                qlr.put("jtcyxx", jtcyList);
            }
            List<Map<String, Object>> reqList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_ts_reqData", param);
            // Only the first acceptance row gets sqzsbs 0. An empty list throws here, and the
            // outer catch logs and rethrows it.
            reqList.get(0).put("sqzsbs", 0);
            List<Map<String, Object>> affixdirDataList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_ts_affixdirData", param);
            for (Map<String, Object> affixdir : affixdirDataList) {
                // AX_OWNER is written into the shared param for each directory before its affix
                // query. After the loop, param keeps the last directory's owner, and getPostUlr
                // later receives that same map. A null owner becomes "".
                param.put("AX_OWNER", Convert.toStr(affixdir.get("ax_owner"), ""));
                List<Map<String, Object>> affixDataList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_ts_affixData", param);
                affixdir.put("fjxx", affixDataList);
            }

            Map<String, Object> qysbMap = new HashMap<String, Object>();
            qysbMap.put("qxdm", xzqdm);
            qysbMap.put("usIdent", "105");
            qysbMap.put("ywh", slid);
            qysbMap.put("djlx", djlx);
            qysbMap.put("bdclx", bdclx);
            qysbMap.put("houseRightList", h_djList);
            qysbMap.put("applicantList", qlrList);
            qysbMap.put("acceptanceList", reqList);
            qysbMap.put("receiveList", affixdirDataList);

            //附件
            List<AffixCxf> affixByteList = new ArrayList<>();
            if (!affixdirDataList.isEmpty()) {
                for (Map<String, Object> paramone : affixdirDataList) {
                    // Each list read here was attached under fjxx by the loop above, so every
                    // directory has one, even if it is empty.
                    List<Map<String, Object>> affixDataList = (List<Map<String, Object>>) paramone.get("fjxx");
                    for (Map<String, Object> affixData : affixDataList) {
                        AffixCxf affixCxf = new AffixCxf();
                        // A row without ax_path throws NullPointerException, which reaches the
                        // outer catch and is rethrown.
                        String path = affixData.get("ax_path").toString();
                        byte[] affix = new WWSB_ZWW_ServiceImpl().getImageByte(path);
                        affixCxf.setImgByte(affix);
                        affixCxf.setFilePath(path);
                        affixByteList.add(affixCxf);
                    }
                }
            }
            qysbMap.put("affixByteList", affixByteList);
            LOG.info("当前" + lcmc + "流程编号" + slid + "准备推送的数据{}", qysbMap);
            String tran_id = "/saveApplicationInfo";
            String url = getPostUlr(param, tran_id);

            try {
                // doPost sends each payload entry as its own form field, so the lists and the
                // affix list travel as JSON text.
                String resultData = doPost(url, qysbMap);
                JSONObject ret = JSON.parseObject(resultData);
                result.setData(ret);
                result.setMsg("申报成功");
                // 更新processId
                Map<String, Object> resMap = ret;
                resMap.put("oldslid", slid);
                resMap.put("pro_state", "4");
                resMap.put("pro_dqhj", "3");
                coreDao.update("com.tallera.qd.appinterface.updateQysb_ts_process", resMap);
                //更新申报状态
                resMap.put("SLID", slid);
                resMap.put("APPLR_ZT", "5");
                coreDao.update("com.tallera.qd.hsapp.updateLRZT", resMap);
            } catch (Exception e) {
                result.setCode(0);
                result.setMsg("不动产申报接口请求异常：" + e.getMessage());
                LOG.error("不动产申报接口请求异常===>:", e);

            }
            return result;
        } catch (Exception e) {
            LOG.error("企业申报接口错误===sendinfotoBdc:", e);
            throw e;
        }
    }

    /**
     * Packs only the direct children of sourceFilePath into zipFilePath/fileName.zip, naming each
     * entry by its bare file name. It returns false without writing anything when the source does
     * not exist. It returns true once every file is copied and the archive closes without error.
     * Other failures are thrown as runtime exceptions.
     */
    public static boolean fileToZip(String sourceFilePath, String zipFilePath, String fileName) {
        boolean flag = false;
        File sourceFile = new File(sourceFilePath);
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        if (!sourceFile.exists()) {
            LOG.info("待压缩的文件目录：" + sourceFilePath + "不存在.");
        } else {
            File folder = new File(zipFilePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File zipFile = new File(zipFilePath + "/" + fileName + ".zip");
            // The old archive is removed first, so the new zip never mixes old and new content.
            if (zipFile.exists()) {
                LOG.info(zipFilePath + "目录下存在名字为:" + fileName + ".zip打包文件，删除该文件重新压缩");
                FileUtil.del(zipFilePath + "/" + fileName + ".zip");
            }

            File[] sourceFiles = sourceFile.listFiles();
            // This only logs. An empty directory still produces an archive with no entries and
            // returns true.
            if (null == sourceFiles || sourceFiles.length < 1) {
                LOG.info("待压缩的文件目录：" + sourceFilePath + "里面不存在文件.");
            }
            try {
                FileOutputStream fos = new FileOutputStream(zipFile);
                Throwable fosFailure = null;

                try {
                    ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
                    Throwable zosFailure = null;

                    try {
                        // One 10240-byte buffer is reused for every file. Each read copies at most
                        // that many bytes into the current entry.
                        byte[] bufs = new byte[10240];
                        File[] files = sourceFiles;
                        int fileCount = sourceFiles.length;

                        for (int i = 0; i < fileCount; ++i) {
                            File file = files[i];
                            ZipEntry zipEntry = new ZipEntry(file.getName());
                            zos.putNextEntry(zipEntry);
                            // The source folder must hold only regular files. A subdirectory makes
                            // FileInputStream throw, which surfaces as a runtime exception.
                            fis = new FileInputStream(file);
                            bis = new BufferedInputStream(fis, 10240);

                            int read = 0;
                            while ((read = bis.read(bufs, 0, 10240)) != -1) {
                                zos.write(bufs, 0, read);
                            }
                            // Closing the buffered stream also closes its FileInputStream before
                            // the next entry starts.
                            bis.close();
                        }

                        // flag is set before the streams close. If closing fails, the exception
                        // propagates and true is never returned.
                        flag = true;
                    } catch (Throwable zosError) {
                        zosFailure = zosError;
                        throw zosError;
                    } finally {
                        if (zos != null) {
                            // When the body already failed, a close error is attached as
                            // suppressed, so the original error is the one that propagates.
                            if (zosFailure != null) {
                                try {
                                    zos.close();
                                } catch (Throwable closeError) {
                                    zosFailure.addSuppressed(closeError);
                                }
                            } else {
                                // Closing the ZipOutputStream finishes the archive and also closes
                                // the buffered stream and fos beneath it.
                                zos.close();
                            }
                        }

                    }
                } catch (Throwable fosError) {
                    fosFailure = fosError;
                    throw fosError;
                } finally {
                    if (fos != null) {
                        if (fosFailure != null) {
                            try {
                                fos.close();
                            } catch (Throwable closeError) {
                                fosFailure.addSuppressed(closeError);
                            }
                        } else {
                            // fos is usually already closed through zos by now, and closing a
                            // closed FileOutputStream has no effect.
                            fos.close();
                        }
                    }

                }
            } catch (Exception e) {
                LOG.error("压缩的文件目录：" + sourceFilePath + "异常：" + e);
                // hutool's wrapRuntime wraps a checked exception in a RuntimeException, so callers
                // see an unchecked failure.
                throw ExceptionUtil.wrapRuntime(e);
            }
        }

        return flag;
    }

}
