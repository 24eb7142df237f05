/*
 * Replaces the certificate check, progress, house list, house detail, acceptance-number and
 * attachment upload calls of HghmApp_ServiceImpl with HTTP calls to a service configured under
 * other_bdc. Each public method builds its endpoint with getPostUlr from the AREA entry of its
 * input, copies the keys that endpoint expects into a fresh map, and sends it through doPost as a
 * JSON body. doPost unwraps the response envelope and hands back only its data part, throwing when
 * the code is not 200. Every caller catches that and turns it into a ServiceResponse with code 0
 * and the error text. The upload path also checks that a per-slid directory and zip stay inside
 * the affix directory before calling fileToZip.
 */
package com.tallera.bigplatform.cxf.service.area;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.impl.WWSB_ZWW_ServiceImpl;
import com.tallera.util.JSONUtil;
import com.xiaoleilu.hutool.util.MapUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Service;

/**
 * @description: 重写获取受理号、进度查询、房屋信息查询等
 */
@Service("hgqcApp_ServiceImpl")
public class HgqcApp_ServiceImpl extends HghmApp_ServiceImpl {

    /**
     * Posts the certificate number, owner name, district code and ID number to /getCertificateInfo
     * and stores the data part, parsed as a map, in the response. A missing input key is copied as
     * null. Anything getPostUlr throws propagates to the caller, because it runs before the try.
     */
    @Override
    public ParameterAndResult.ServiceResponse queryProgressInfo(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getCertificateInfo";
        String url = this.getPostUlr(param,tran_id);
        // 格式化参数
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("BDCQZH", Convert.toStr(param.get("BDCQZH")));
        params.put("QLRMC", Convert.toStr(param.get("QLRMC")));
        params.put("QXDM", Convert.toStr(param.get("QXDM")));
        params.put("ZJHM", Convert.toStr(param.get("ZJHM")));

        try {
            String resultData = (String)this.doPost(url,params);
            Map<String, Object> ret = JSONUtil.parseMap(resultData);
            result.setData(ret);
            // On success only data and message are set, so the code keeps whatever value a new
            // ServiceResponse starts with.
            result.setMsg("数据获取成功");
        } catch (Exception e) {
            // Any failure ends here as code 0 with the exception text, including a non-200
            // envelope from doPost or data that cannot be parsed.
            result.setCode(0);
            result.setMsg("接口请求异常："+e.getMessage());
            LOG.error("证书证明查验接口请求异常===>:",e);
        }
        return result;
    }

    /**
     * Sends the business number YWH plus name, district and ID number to /getProcess, and parses
     * the data part as a list of maps rather than a single map.
     */
    @Override
    public ParameterAndResult.ServiceResponse getInformation(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getProcess";
        String url = this.getPostUlr(param,tran_id);
        // 格式化参数
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("YWH", Convert.toStr(param.get("YWH")));
        params.put("QLRMC", Convert.toStr(param.get("QLRMC")));
        params.put("QXDM", Convert.toStr(param.get("QXDM")));
        params.put("ZJHM", Convert.toStr(param.get("ZJHM")));

        try {
            String resultData = (String)this.doPost(url,params);
            // 结果转换为数组
            List<Map<String, Object>> ret = JSONUtil.parseList(resultData);
            result.setData(ret);
            result.setMsg("数据获取成功");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常："+e.getMessage());
            LOG.error("进度查询接口请求异常===>:",e);
        }

        return result;
    }

    /**
     * Looks up houses for an owner and flow type at /getHouseCheckListByFlow, using lower-case
     * keys unlike the two calls above, and returns them as a HouseCheckResult array.
     */
    @Override
    public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlow(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getHouseCheckListByFlow";
        String url = this.getPostUlr(param,tran_id);
        // 格式化参数
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("yhmc", Convert.toStr(param.get("yhmc")));
        params.put("zjhm", Convert.toStr(param.get("zjhm")));
        params.put("lclx", Convert.toStr(param.get("lclx")));
        params.put("lcmc", Convert.toStr(param.get("lcmc")));
        params.put("xzqdm", Convert.toStr(param.get("xzqdm")));

        try {
            String resultData = (String) this.doPost(url,params);
            resultData = JSON.toJSON(resultData).toString();
            LOG.info("数据转换："+resultData);
            List<ParameterAndResult.HouseCheckResult> houseCheckResults = JSON.parseArray(resultData, ParameterAndResult.HouseCheckResult.class);
            // An empty or null list still counts as success. Data stays unset and only the message
            // says that no house was found.
            if(houseCheckResults == null || houseCheckResults.isEmpty()){
                result.setMsg("数据获取成功！无房屋信息");
            }else {
                // toArray is given an array of exactly the list size, so it is filled and returned
                // directly; for example, 3 results give a length-3 array.
                result.setData(houseCheckResults.toArray(new ParameterAndResult.HouseCheckResult[houseCheckResults.size()]));
                result.setMsg("数据获取成功！");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常："+e.getMessage());
            LOG.error("获取房屋信息请求异常===>:",e);
        }

        return result;
    }

    /**
     * Fetches detail for the houses listed in fwids at /getHouseInfoByFlow and maps the data part
     * onto one HouseInfoResult.
     */
    @Override
    public ParameterAndResult.ServiceResponse getInfoByFlow(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse<ParameterAndResult.HouseInfoResult> result = new ParameterAndResult.ServiceResponse();
        String tran_id = "/getHouseInfoByFlow";
        String url = this.getPostUlr(param,tran_id);
        // 格式化参数
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("lclx", Convert.toStr(param.get("lclx")));
        params.put("djlx", Convert.toStr(param.get("djlx")));
        params.put("fwids", Convert.toStr(param.get("fwids")));
        params.put("xzqdm", Convert.toStr(param.get("xzqdm")));
        // Read here so that the not-found message below can name the requested ids.
        String fwids = Convert.toStr(params.get("fwids"));

        try {
            String resultData = (String)this.doPost(url,params);
            resultData = JSON.toJSON(resultData).toString();
            LOG.info("数据转换："+resultData);
            ParameterAndResult.HouseInfoResult houseInfo = JSON.parseObject(resultData,ParameterAndResult.HouseInfoResult.class);
            // Unlike the list call above, a null parse result is a failure with code 0, not an
            // empty success.
            if(houseInfo != null){
                result.setData(houseInfo);
                result.setMsg("数据获取成功！");
            }else {
                result.setCode(0);
                result.setMsg("不动产系统获取不到" + fwids + "的房屋相关信息");
            }
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常："+e.getMessage());
            LOG.error("获取房屋详细信息请求异常===>:",e);
        }

        return result;
    }

    /**
     * Requests an acceptance number from /getSlid for the user's ID number and returns the data
     * part as a fastjson JSONObject.
     */
    @Override
    public ParameterAndResult.ServiceResponse getOtherBdcSlid(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // 不动产获取受理号接口地址
        String tran_id = "/getSlid";
        String url = this.getPostUlr(param,tran_id);
        // 用户身份证件号
        Map<String, Object> params = MapUtil.newHashMap();
        params.put("usIdent", Convert.toStr(param.get("usIdent")));

        try {
            String resultData = (String)this.doPost(url,params);
            // 结果转换为JSON
            JSONObject ret = JSON.parseObject(resultData);
            result.setData(ret);
            result.setMsg("数据获取成功");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常："+e.getMessage());
            LOG.error("获取受理号请求异常===>:",e);
        }

        return result;
    }

    /**
     * Sends the attachments of one acceptance number to /saveAffix. The input key SLID is sent as
     * lower-case slid, the folder named after it under the affix directory goes through fileToZip,
     * and the multipart request names the zip file slid + ".zip" in that directory.
     */
    @Override
    public ParameterAndResult.ServiceResponse uploadFjToBdcBySlid(Map<String, Object> param) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // 不动产附件上传接口地址
        String tran_id = "/saveAffix";
        String url = this.getPostUlr(param,tran_id);
        // 受理号
        Map<String, Object> params = MapUtil.newHashMap();
        String slid = Convert.toStr(param.get("SLID"));
        params.put("slid", slid);
        String path = WWSB_ZWW_ServiceImpl.getAffixPath();
        // A null slid leaves both paths null, which isInsideDir rejects below, so nothing is
        // zipped or sent.
        String slidPath = slid == null ? null : FilenameUtils.concat(path, slid);
        String zipPath = slid == null ? null : FilenameUtils.concat(path, slid + ".zip");
        // Both paths must resolve under the affix directory. For example, with base /data/affix,
        // slid ../etc normalises to /data/etc and is refused with code 0 before any file work.
        if (!isInsideDir(path, slidPath) || !isInsideDir(path, zipPath)) {
            result.setCode(0);
            result.setMsg("受理号不合法：" + slid);
            return result;
        }
        // fileToZip runs outside the try, so an exception it throws reaches the caller rather than
        // becoming code 0.
        fileToZip(slidPath, path, slid);

        try {
            // path and slid + ".zip" name the same file as zipPath, which was checked above.
            String resultData = (String)this.doPostMultipart(url,params,path,slid+".zip");
            result.setData(resultData);
            result.setMsg("请求成功");
        } catch (Exception e) {
            result.setCode(0);
            result.setMsg("接口请求异常："+e.getMessage());
            LOG.error("上传附件请求异常===>:",e);
        }

        return result;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The separator is appended to the base so that a sibling such as /data/affix2 does not
     * match /data/affix. The base itself also fails, since it lacks the trailing separator. A null
     * base resolves to the current working directory.
     */
    private static boolean isInsideDir(String base, String child) throws IOException {
        if (child == null) {
            return false;
        }
        String basePath = new File(base == null ? "" : base).getCanonicalPath();
        String childPath = new File(child).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return childPath.startsWith(prefix);
    }

    /**
     * @description: 获取不动产请求接口地址
     * @MethodParam: tran_id: 接口标识
     */
    @Override
    public String getPostUlr(Map<String, Object> param, String tran_id) throws Exception {
        // 不动产post请求地址，按地区标识从配置中读取
        String DO_POST_URL = this.getElement("other_bdc","url_" + param.get("AREA"));

        // 最终地址：url+tran_id+extUrl
        String ulr = DO_POST_URL + tran_id + Convert.toStr(getElement("other_bdc", "extUrl_"+param.get("AREA")),"");
        // For AREA 42 the result is the value of url_42, then tran_id, then extUrl_42, or an empty
        // string when that entry is null; for example, base + "/getSlid".
        return ulr;
    }

    /*
     * @description: 鄂汇办POST请求
     * @MethodParam: url请求地址 param请求参数
     * @return 返回data部分数据
     */
    @Override
    public String doPost(String url, Map<String, Object> param) throws Exception  {
        // A new client is created for every call and closed after the body has been read.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // The whole parameter map becomes one JSON body, sent as UTF-8 with content type
        // application/json.
        String postData = JSONUtil.stringify(param);
        LOG.info("鄂汇办请求接口地址：{}，请求内容：{}", url, postData);
        StringEntity stringEntity = new StringEntity(postData, "utf-8");

        stringEntity.setContentType("application/json");
        httpPost.setEntity(stringEntity);

        HttpResponse httpResponse = client.execute(httpPost);
        String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        client.close();
        LOG.info("接口返回的数据：{}", resultStr);
        // The reply is an envelope. A code other than 200 raises IllegalArgumentException carrying
        // the whole envelope, which every caller in this class catches and reports as code 0.
        Map<String, Object> map = JSONUtil.parseMap(resultStr);

        if(Convert.toInt(map.get("code")) != 200){
            throw new IllegalArgumentException("接口请求失败：" + map.toString());
        }
        // Only the data member is returned, as a string, which each caller parses again into the
        // shape it expects.
        return Convert.toStr(map.get("data"));
    }
}
