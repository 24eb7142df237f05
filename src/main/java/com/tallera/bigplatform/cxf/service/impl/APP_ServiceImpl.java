/*
 * Serves the application front end as a Spring bean. It turns request maps into mapped statements
 * on the injected coreDao, or into calls on regional web services taken from WebServiceFactory,
 * and wraps each outcome in a ServiceResponse whose code is set to 0 on failure and whose msg
 * carries a status text. Flow-based operations choose a FlowInterface by the "lclx" value and hand
 * off to it. Document methods fill FreeMarker templates from /META-INF/ftl and return base64
 * images or signed PDFs. Payment and tax methods send HTTP requests built from ehb_interface.xml
 * and record their results in local fee tables; many methods also add keys to the caller's map.
 */
package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.codec.Base64Encoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.WwsbService;
import com.tallera.bigplatform.cxf.service.dptservice;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.wwsb.AffixCxf;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.XtcsUtil;
import com.spire.doc.Document;
import com.spire.doc.documents.ImageType;
import freemarker.template.Configuration;
import freemarker.template.Template;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.affix.configfile.ConfigFile;
import com.tallera.affix.util.AffixOperaterUtil;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbQlrlbList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbRecList;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbReqList;
import com.tallera.bigplatform.cxf.service.flow.FlowExcuter;
import com.tallera.bigplatform.cxf.service.flow.FlowInterface;
import com.tallera.util.DateUtil;
import com.tallera.util.SpringBeanFactory;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.servlet.http.HttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import cn.hutool.core.util.IdUtil;
import com.tallera.bigplatform.cxf.service.affix.AffixFlow;
import com.tallera.bigplatform.cxf.service.flow.ZwwExcuter;
import com.tallera.bigplatform.cxf.service.flow.ZwwInterface;
import java.util.Collections;
import com.tallera.bigplatform.cxf.service.where.Jflx;
import com.tallera.util.ChineseUtil;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.ibatis.io.Resources;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import com.tallera.bigplatform.cxf.util.ZdzmUtil;
import com.tallera.printpdf.ConvertUtils;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import com.alibaba.fastjson.JSONObject;
import com.tallera.bigplatform.cxf.util.CxfUtil;
import com.tallera.bigplatform.cxf.util.SlidUtil;
import java.io.StringReader;
import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;
import java.util.TreeMap;
import com.tallera.bigplatform.cxf.service.entity.hbsw.SwQlr;
import com.tallera.bigplatform.cxf.service.entity.hbsw.SwReq;
import java.io.ByteArrayInputStream;
import org.apache.commons.io.FilenameUtils;
import org.apache.cxf.interceptor.LoggingInInterceptor;
import org.apache.cxf.interceptor.LoggingOutInterceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

@SuppressWarnings("rawtypes")
@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service {
    /**
     * Static so the static helpers (Clob2String, getImageStr, fileToBase64) can log too.
     */
    public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

    /**
     * Receives a mapped-statement id and a parameter map, and returns lists of column maps, single
     * objects, or affected-row counts that several methods compare with zero.
     */
    @Autowired
    public IRoutingCoreDao coreDao;

    /**
     * Passes the caller's map unchanged to the statement. An empty or null result changes only the
     * message and leaves the code as the response was built, so callers must check data to tell
     * "no rows" apart from rows found.
     */
    @Override
    public ParameterAndResult.ServiceResponse getDjlxAliasByDjlx(Map<String, Object> jo) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        List<Map<String, Object>> xxList = this.coreDao.selectList("com.tallera.qd.appinterface.getDjlxAliasByDjlx",jo);
        if (xxList != null && !xxList.isEmpty()) {
            result.setData(xxList);
            result.setMsg("查询成功");
        } else {
            result.setMsg("查询成功，但是没有数据");
        }
        return result;
    }

    /**
     * Picks the regional service by xzqdm, sends the whole request map as JSON, and accepts only
     * the string "200" in the reply's code. On any other code it sets a failure message but leaves
     * the code untouched; only a thrown exception sets code 0.
     */
    @Override
    public ParameterAndResult.ServiceResponse getCdzmByZjhm(Map<String, Object> jo) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try{
            String areaCode = Convert.toStr(jo.get("xzqdm"),"");
            // A missing xzqdm becomes an empty string before the factory lookup, so the lookup
            // never receives null from this method.
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            String serviceResponse = mhservice.queryCdzmInfo(JSON.toJSONString(jo));
            Map<String, Object> map = JSONUtil.parseMap(serviceResponse);
            if ("200".equals(Convert.toStr(map.get("code"),""))) {
                // The reply's data field is itself JSON text, so it is parsed a second time into
                // the map that becomes the response data.
                Map<String, Object> sq = JSONUtil.parseMap(Convert.toStr(map.get("data")));
                if (sq != null && !sq.isEmpty()) {
                    result.setData(sq);
                    result.setMsg("查询成功");
                } else {
                    result.setMsg("查询成功，但是没有数据");
                }
            }else {
                result.setMsg("查询失败");
            }
        }catch (Exception e){
            LOG.error("获取查档证明失败", e);
            result.setCode(0);
            result.setMsg("获取查档证明失败");
        }
        return result;
    }

    /**
     * Renders a query certificate for a person as one PNG image. It first limits each person to
     * fewer than three queries a day, then fetches the data remotely, fills cdzm.ftl into a
     * temporary .doc, renders page one to PNG, stores the image in the query log, and returns it
     * as a data URI.
     */
    @Override
    public ParameterAndResult.ServiceResponse getCdzmPngByZjhm(Map<String, Object> jo) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        // Builds today's date parts once, so the history filter and the certificate text use the
        // same day.
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, hence the +1. The month is padded to two digits and the
        // day is not: month 3, day 5 gives DATE "<year>-03-5" here and "<year>年03月5日" on the
        // certificate.
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        if (now.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + month;
        }
        String day = String.valueOf(now.get(Calendar.DATE));
        try{
            // START/END bound the history statement to its first rows; ZJHM and DATE make it
            // return this person's rows for today, as the statement defines.
            jo.put("START", "0");
            jo.put("END", "10");
            jo.put("ZJHM", Convert.toStr(jo.get("dzjhm"), null));
            jo.put("DATE", year + "-" + month + "-" + day);
            List<Map<String, Object>> xxList = coreDao.selectList("com.tallera.qd.appinterface.getMyCxList", jo);
            // With three or more rows for today the request ends here with code 0, before any
            // remote call or file is made.
            if (!xxList.isEmpty() && xxList.size() >= 3) {
                result.setCode(0);
                result.setMsg("今日查询次数太多，请明日查询");
                return result;
            }
            String areaCode = Convert.toStr(jo.get("xzqdm"),"");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            String serviceResponse = mhservice.queryCdzmInfo(JSON.toJSONString(jo));
            Map<String, Object> map = JSONUtil.parseMap(serviceResponse);
            if ("200".equals(Convert.toStr(map.get("code"),""))) {
                Map<String, Object> sq = JSONUtil
                        .parseMap(Convert.toStr(map.get("data")));
                // The certificate number is checked only after a successful remote reply, and a
                // missing or empty cdzmbh stops the request before any file is written.
                String cdbh = Convert.toStr(jo.get("cdzmbh"), null);
                if(cdbh == null || cdbh.isEmpty()){
                    result.setCode(0);
                    result.setMsg("查档编号为空");
                    return result;
                }
                // The template model is the remote data plus CDBH, areaCode and the date in the
                // template's format.
                sq.put("CDBH", cdbh);
                sq.put("areaCode", areaCode);
                sq.put("DATE", year + "年" + month + "月" + day + "日");
                // A fresh FreeMarker configuration per call loads templates from /META-INF/ftl on
                // the classpath, relative to this class.
                Configuration configuration = new Configuration();
                configuration.setDefaultEncoding("utf-8");
                configuration.setClassForTemplateLoading(this.getClass(), "/META-INF/ftl");
                //生成word文档并将其转换成png图片
                String tempPath = System.getProperty("java.io.tmpdir");
                // A simple UUID in the temporary name keeps parallel requests from writing the
                // same file. The exists/delete step only clears a leftover file of the same name.
                String docPath = tempPath + "/cdzm" + IdUtil.simpleUUID() + ".doc";
                File outFile = new File(docPath);
                if (outFile.exists()) {
                    outFile.delete();
                }
                // The try-with-resources closes and flushes the writer before the Document class
                // opens the file, so the image step reads the finished document. A template
                // failure is logged and the method goes on to the image step.
                try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "utf-8"));) {
                    Template t = configuration.getTemplate("cdzm.ftl");
                    t.setEncoding("utf-8");
                    t.process(sq, out);
                } catch (Exception e) {
                    LOG.error("写入word文档失败", e);
                    result.setMsg("写入word文档失败");
                }
                String png_base64 = null;
                try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
                    Document doc = new Document(docPath);
                    // saveToImages with index 0 renders only the first page, so a certificate
                    // longer than one page is cut to that page.
                    BufferedImage image = doc.saveToImages(0, ImageType.Bitmap);
                    ImageIO.write(image, "png", baos);
                    byte[] bytes = baos.toByteArray();
                    // Trims the base64 text and strips CR and LF so the text fits on one line
                    // inside the data URI and the log column.
                    png_base64 = Base64Encoder.encode(bytes).trim();
                    png_base64 = png_base64.replaceAll("\n", "").replaceAll("\r", "");
                } catch (Exception exx) {
                    LOG.error("word转换图片失败", exx);
                    result.setMsg("word转换图片失败");
                }
                // Deletes the temporary document whether or not the two steps above succeeded,
                // since each catches its own exception.
                outFile.delete();
                String base64 = "data:image/jpg;base64," + png_base64;
                Map<String, Object> log = new HashMap<>();
                // ZL comes from the "zl" of the first zrlist entry. A null zrlist stores an empty
                // ZL, and an empty list stores no ZL key at all.
                if (sq.get("zrlist") != null) {
                    List<Map<String, Object>> zrlist = (List<Map<String, Object>>) sq.get("zrlist");
                    if (!zrlist.isEmpty()) {
                        log.put("ZL", Convert.toStr(zrlist.get(0).get("zl")));
                    }
                } else {
                    log.put("ZL", "");
                }
                log.put("CXID", cdbh);
                log.put("CXDATA", base64);
                log.put("CXR", Convert.toStr(jo.get("cxr"), null));
                log.put("CXRZJHM", Convert.toStr(jo.get("dzjhm"), null));
                // The log row keeps the full data URI as CXDATA, which getCdzmPngByCxid later
                // reads back. A zero insert count returns code 0 without the image, so an image is
                // returned only once it has been logged.
                int i = insertCxLog(log);
                if(i==0){
                    result.setCode(0);
                    result.setMsg("查档日志插入失败");
                    return result;
                }
                result.setData(base64);
                result.setMsg("获取成功");
            }else {
                result.setMsg("图片转换失败");
            }
        }catch (Exception e){
            LOG.error("获取查档证明失败", e);
            result.setCode(0);
            result.setMsg("获取查档证明失败");
        }
        return result;
    }

    /**
     * Returns the image stored by getCdzmPngByZjhm: it reads the CXDATA CLOB from the row the
     * caller's keys select and converts it to a String. A missing or empty row gives code 0.
     */
    @Override
    public ParameterAndResult.ServiceResponse getCdzmPngByCxid(Map<String, Object> jo) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try{
            Map<String, Object> cxdata = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getCdzmPngByCxid", jo);
            if(cxdata!=null&&!cxdata.isEmpty()){
                result.setData(Clob2String((Clob) cxdata.get("CXDATA")));
            }else{
                result.setCode(0);
                result.setMsg("获取信息失败");
            }
        }catch (Exception e){
            LOG.error("获取信息失败", e);
            result.setCode(0);
            result.setMsg("获取信息失败");
        }
        return result;
    }

    /**
     * Reads a whole CLOB into a String. The buffer is sized from clob.length(), and the loop calls
     * read again because a Reader may return fewer chars than asked for; it stops at end of stream
     * and keeps only the n chars actually read. Any exception, including a null clob, is logged
     * and gives "", so callers cannot tell a failure from an empty value.
     */
    public static String Clob2String(Clob clob) {

        // 存放 clob 字段的值
        String clobStr = "";
        // 获取 clob 字段的字符流
        try (Reader inStream = clob.getCharacterStream()) {
            char[] c = new char[(int) clob.length()];
            //将字符流读入字符串
            int n = 0;
            int r;
            while (n < c.length && (r = inStream.read(c, n, c.length - n)) != -1) {
                n += r;
            }
            clobStr = new String(c, 0, n);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        //返回获取的 CLOB 字段的值
        return clobStr;
    }

    /**
     * Builds the area tree for pickers. Each row from XtcsUtil is copied into a map with
     * lower-case keys, skipping null keys and null values, and setTreeData then nests the rows by
     * bh and pbh, starting from rows whose parent is empty or missing.
     */
    @Override
    public ParameterAndResult.ServiceResponse getAreaTree() {
        ParameterAndResult.ServiceResponse out = new ParameterAndResult.ServiceResponse();
        try {
            List<Map<String, Object>> list = XtcsUtil.getAreaTree();
            // Each row is swapped for its copy at the same index, so the list keeps its size and
            // order and the index loop stays valid.
            for(int i=0;i<list.size();i++) {
			      Map<String, Object> uparam=list.get(i);
				  Map<String, Object> resultMap = new HashMap<>();
				//遍历所有字段,跳过空值,将字段名称转换为小写
				  Iterator it = uparam.entrySet().iterator();
				  while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					Object key = entry.getKey();
					  if(key == null || uparam.get(key)==null){
					  	continue;
					}
					resultMap.put(key.toString().toLowerCase(),uparam.get(key));
				}
				list.remove(i);
				list.add(i,resultMap);
            }
            // "" as the root parent matches rows whose pbh is missing, because setTreeData turns a
            // null parent into "" before it compares.
            List<Map<String,Object>> result=setTreeData(list,"","bh","pbh");
            if (result != null && !result.isEmpty()) {
                    out.setData(result);
                    out.setMsg("查询成功");
            } else {
                out.setMsg("查询成功，但是没有数据");
            }
        }catch (Exception e){
           LOG.error("查询房屋失败", e);
            out.setCode(0);
            out.setMsg("查询房屋失败");
        }
        return out;
    }
    /**
     * Sends the request map as JSON to the regional house query. An empty data text or "[]" counts
     * as success without rows. A code other than "200" sets neither code nor message.
     */
    @Override
    public ParameterAndResult.ServiceResponse getFwInfoByZjhm(Map<String, Object> jo){
        ParameterAndResult.ServiceResponse out = new ParameterAndResult.ServiceResponse();
        try {
            String xzqdm = Convert.toStr(jo.get("xzqdm"),"");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(xzqdm);
            String searchParam = JSONUtil.stringify(jo);
            String result = mhservice.queryFwInfo(searchParam);
            Map<String, Object> rtMap = JSONUtil.parseMap(result);
            // The default "0" makes a missing code fail this test instead of passing a null into
            // it.
            if("200".equals(Convert.toStr(rtMap.get("code"),"0"))){
                String resultStr = MapUtil.getStr(rtMap, "data");
                if (StringUtil.isNotEmpty(resultStr) &&  !"[]".equals(resultStr)) {
                    List<Map<String, Object>> jsonTemp = JSONUtil.parseList(resultStr);
                    out.setData(jsonTemp);
                    out.setMsg("查询成功");
                } else {
                    out.setMsg("查询成功，但是没有数据");
                }
            }
        }catch (Exception e){
            LOG.error("查询房屋失败", e);
            out.setCode(0);
            out.setMsg("查询房屋失败");
        }
        return out;
    }

    /**
     * Recursively groups rows into a tree. Each call scans every row and keeps those whose parent
     * column equals parentId, then calls itself with the row's own id to collect its children, so
     * ids must not form a cycle. Every row visited also gets value and text copied from bh and mc,
     * and both columns must hold Strings or the casts throw.
     */
    public static List<Map<String, Object>> setTreeData(List<Map<String, Object>> defaultList, String parentId, String idClounms, String pidClounms) {
        List<Map<String, Object>> treeList = new ArrayList<>();
        for (Map<String, Object> map : defaultList) {
            String zdbm = (String)map.get(pidClounms);
            map.put("value", Convert.toStr(map.get("bh")));
            map.put("text", Convert.toStr(map.get("mc")));
            if (zdbm == null) {
                zdbm = "";
            }
            if (parentId.equals(zdbm)) {
                String newSjsjzdbm = (String)map.get(idClounms);
                List<Map<String, Object>> list = setTreeData(defaultList, newSjsjzdbm, idClounms, pidClounms);
                // A blank " " entry is put first in a child list when that list is not empty and
                // the current row's parent code, with trailing zeros removed, keeps at least two
                // characters. A parent "420000" becomes "42" and qualifies; a parent "" (top
                // level) or "10" (becomes "1") does not.
                if (!list.isEmpty() && zdbm.replaceAll("(0)+$", "").length() >= 2) {
                    Map<String, Object> pmap = new HashMap<>();
                    pmap.put("value", " ");
                    pmap.put("text", " ");
                    list.add(0, pmap);
                }
                if (!list.isEmpty()) {
                    map.put("children", list);
                }
                treeList.add(map);
            }
        }
        return treeList;
    }

    /**
     * Pushes one submitted case to the registration system. With confirm "1" it only moves the
     * process row to state 2, step 1. Otherwise it reads every section of the case with the
     * caller's map as the parameter, adds attachment bytes, sends {"slsj":[case]} through the
     * WwsbService for xzqdm, and after a "200" reply moves the process row to state 4, step 3 and
     * sets APPLR_ZT to 5. Exceptions are logged and rethrown.
     */
    @Override
    public ParameterAndResult.ServiceResponse sendInfotoBdc(Map<String, Object> jo) throws Exception {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try{
            String confirm = Convert.toStr(jo.get("confirm"));
            String slid = Convert.toStr(jo.get("SLID"));
            if("1".equals(confirm)){//已确认时只修改过程表信息
                Map<String, Object> processMap=new HashMap<>();
                processMap.put("oldslid",slid);
                processMap.put("pro_state","2");
                processMap.put("pro_dqhj","1");
                this.coreDao.update("com.tallera.qd.appinterface.updateQysb_ts_process",processMap);
                // The confirmed path returns code 200 straight away; the full push below returns
                // the response without setting code or message itself.
                result.setCode(200);
                result.setMsg("申报成功！");
                return result;
            }
            //获取登记类型、流程名称、不动产类型和行政区代码
            String djlx = Convert.toStr(jo.get("CODE"));
            String lcmc = Convert.toStr(jo.get("NAME"));
            String bdclx = Convert.toStr(jo.get("BDCLX"));
            String xzqdm= Convert.toStr(jo.get("xzqdm"));
            //获取房产实例
            Map<String, Object> fwids=getFwids(slid);
            // fwids is the comma-joined house id list from getFwids, or "" when neither of its
            // queries found ids.
            String ids=Convert.toStr(fwids.get("fwids"),"");
            List<Map<String, Object>> h_djList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hdj", jo);
            // Keeps the text before the first '.', so a year count stored as "70.0" is sent as
            // "70".
            for (Map<String, Object> h: h_djList){
                String jssynx = Convert.toStr(h.get("jssynx"),".");
                String kssynx = Convert.toStr(h.get("kssynx"),".");
                h.put("jssynx", jssynx.split("\\.")[0]);
                h.put("kssynx", kssynx.split("\\.")[0]);
            }
            //项目内多幢宗地宗海信息
            List<Map<String,Object>> xmndzdjList= Lists.newArrayList();
            List<Map<String,Object>> xmndzdjmxList= Lists.newArrayList();
            //项目内多幢流程才查询多幢信息
            if(lcmc!=null&&lcmc.contains("项目内多幢")){
                xmndzdjList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_xmndzdj", jo);
                xmndzdjmxList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_xmndzmxdj", jo);
            }
            //收件
            List<Map<String, Object>> recList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_rec", jo);
            int ywtzbs = 0;
            // The first rec row gets the flag ywtzbs = 0, and the first req row below gets sqzsbs
            // = 0. Both queries must return at least one row, or get(0) throws and the push is
            // aborted.
            recList.get(0).put("ywtzbs",ywtzbs);
            //申请书
            List<Map<String, Object>> reqList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_req", jo);
            int sqzsbs = 0;
            reqList.get(0).put("sqzsbs",sqzsbs);
            //申请人
            List<Map<String, Object>> qlrList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_qlr", jo);
            //申请人类别
            List<Map<String, Object>> qlrlbList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_qlrlb", jo);
            //合同备案
            List<Map<String, Object>> htbaList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_housetrade", jo);
            //缴费收费信息
            List<Map<String, Object>> fwchrecList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_fwchrec", jo);
            //缴费收费明细
            List<Map<String, Object>> fwchjfmxList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_fwchsfmx", jo);
            //附件目录信息
            List<Map<String, Object>> affixdirDataList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_affixdir", jo);
            //附件信息
            List<Map<String, Object>> affixDataList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_affix", jo);
            //共享人
            List<Map<String, Object>> gxrList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_sqspbzb", jo);
            //受理通知书
            List<Map<String, Object>> sltzsList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_sltzs", jo);
            //受理通知书材料明细
            List<Map<String, Object>> sltzsclList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_sltzscl", jo);

            // These keys are the field names the receiving service reads. tszt is fixed to "qysb",
            // and bdclx is taken from the request, not from getFwids.
            Map<String,Object> qysbMap=new HashMap<>();
            qysbMap.put("tszt","qysb");
            qysbMap.put("fwids",ids);//房产实例的id集合
            qysbMap.put("slid",slid);
            qysbMap.put("djlx",djlx);
            qysbMap.put("bdclx",bdclx);
            qysbMap.put("hdjData",h_djList);
            qysbMap.put("xmndzdjData",xmndzdjList);
            qysbMap.put("xmndzmxData",xmndzdjmxList);
            qysbMap.put("recData",recList);
            qysbMap.put("reqData",reqList);
            qysbMap.put("qlrData",qlrList);
            qysbMap.put("qlrlbData",qlrlbList);
            qysbMap.put("htbaData",htbaList);
            qysbMap.put("fwchData",fwchrecList);
            qysbMap.put("fwchmxData",fwchjfmxList);
            qysbMap.put("affixDirData",affixdirDataList);
            qysbMap.put("gxrData",gxrList);
            qysbMap.put("sltzsData",sltzsList);
            qysbMap.put("sltzsclData",sltzsclList);

            List<AffixCxf> affixByteList=new ArrayList<>();
            //读取附件信息,获取附件字节（图片）
            if (!affixDataList.isEmpty()) {
                for (Map<String, Object> paramone : affixDataList) {
                    AffixCxf affixCxf=new AffixCxf();
                    // ax_path must be present in every attachment row, since toString on a missing
                    // value throws. The bytes are read through WWSB_ZWW_ServiceImpl.getImageByte
                    // and sent with their path.
                    String path=paramone.get("ax_path").toString();
                    new WWSB_ZWW_ServiceImpl();
                    byte[] affix= WWSB_ZWW_ServiceImpl.getImageByte(path);
                    affixCxf.setImgByte(affix);
                    affixCxf.setFilePath(path);
                    affixByteList.add(affixCxf);
                }
            }
            // Both the attachment rows and their byte payloads are sent, under separate keys.
            qysbMap.put("affixData", affixDataList);
            qysbMap.put("affixByteList", affixByteList);

            LOG.info("当前"+lcmc+"流程编号"+slid+"准备推送的数据{}",qysbMap);

            List<Map<String, Object>> list= Lists.newArrayList();
            list.add(qysbMap);
            Map<String,Object> resultMap= Maps.newHashMap();
            resultMap.put("slsj",list);
            WwsbService wwsbService= WebServiceFactory.getWwsbService(xzqdm);
            String bdc_receiveYcslsj = wwsbService.BDC_ReceiveYcslsj(JSONUtil.stringify(resultMap));
            Map<String, Object> parseMap = JSONUtil.parseMap(bdc_receiveYcslsj);
            // Any reply code other than "200" returns code 0 before the local updates, so the
            // local process state advances only after the receiver accepts the case.
            if (!"200".equals(Convert.toStr(parseMap.get("code")))) {
                result.setCode(0);
                result.setMsg("数据推送到不动产失败:请查看webbridge错误");
                return result;
            }
            // The reply's data map itself becomes the update parameter, so every field the
            // receiver returns reaches the statement along with oldslid, state and step.
            Map<String, Object> resMap = (Map<String, Object>) parseMap.get("data");
            // 修改过程表的正式流水号
            resMap.put("oldslid",slid);
            resMap.put("pro_state","4");
            resMap.put("pro_dqhj","3");
            this.coreDao.update("com.tallera.qd.appinterface.updateQysb_ts_process",resMap);
            // The same map, now with SLID and APPLR_ZT added, drives the second update.
            resMap.put("SLID",slid);
            resMap.put("APPLR_ZT","5");
            this.coreDao.update("com.tallera.qd.hsapp.updateLRZT",resMap);
        }catch (Exception e){
            LOG.error("企业申报接口错误===sendinfotoBdc:",e);
            throw e;
        }
        return result;
    }

	/**
	 * Reads an attachment file and returns its base64. The base directory is the web-app real path
	 * plus the configured base path when the path type is "classpath", otherwise the configured
	 * path as it stands. It needs a current request bound to RequestContextHolder.
	 */
	public static String getImageStr(String imgFile) {
		ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = ra.getRequest();
		//初始化信息
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);

		//初始化配置
		ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
		// 待处理的图片
		String imgBasePath = "";
		String affixBaseDir = "";
		LOG.info("【外网系统自助申报件】imgFile：{}",imgFile);
		if("classpath".equals(config.getAffixPathType())) {//项目内部
			affixBaseDir = request.getSession().getServletContext().getRealPath("/")+ config.getAffixBasePath();
		}else {
			affixBaseDir = config.getAffixBasePath();
		}
		imgBasePath = affixBaseDir+imgFile;
		LOG.info("【外网系统自助申报件】imgBasePath：{}",imgBasePath);
		// In a replaceAll replacement, "\\\\" produces one backslash, so every '/' in the path
		// becomes '\'.
		imgBasePath = imgBasePath.replaceAll("/","\\\\");
		LOG.info("【外网系统自助申报件】imgBasePath：{}",imgBasePath);
		InputStream inputStream = null;
		byte[] data = null;
		try {
			// Both paths are made canonical before comparing, so ".." segments in imgFile are
			// resolved first. Path.startsWith compares whole name elements, so a sibling folder
			// whose name merely begins with the base name does not pass.
			File baseDir = new File(affixBaseDir.replaceAll("/","\\\\")).getCanonicalFile();
			File imgTarget = new File(imgBasePath).getCanonicalFile();
			if (!imgTarget.toPath().startsWith(baseDir.toPath())) {
				throw new IOException("文件路径不在附件目录内: " + imgFile);
			}
			inputStream = new FileInputStream(imgTarget);
			data = new byte[inputStream.available()];
			inputStream.read(data);
			inputStream.close();
		} catch (IOException e) {
			LOG.error("企业申报错误===getImageStr:", e);
		}
		return Base64Encoder.encode(data).replaceAll("\r\n", "");
	}


	/**
	 * Asks the regional service to set the processing state BLZT for house FWID. A false reply
	 * gives code 0; an exception gives code 0 with its localized message appended.
	 */
	public ParameterAndResult.ServiceResponse updateAppBlzt(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String xzqdm = Convert.toStr(param.get("xzqdm"));
		try {
			wwmhservice mhservice = WebServiceFactory.getWwmhService(xzqdm);
			boolean blflag = mhservice.updateAppBlzt(Convert.toStr(param.get("FWID"),null), Convert.toStr(param.get("BLZT"),null));
			if(blflag)
				result.setMsg("修改成功");
			else {
				result.setCode(0);
				result.setMsg("内网办理状态修改有误");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
		}
		return result;
	}
	
	/**
	 * Reads the processing state of house FWID from the regional service. Only a "200" code fills
	 * data, with the data text parsed into a map; anything else gives code 0.
	 */
	public ParameterAndResult.ServiceResponse getAppFWBlzt(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			String xzqdm = Convert.toStr(param.get("xzqdm"));
			wwmhservice mhservice = WebServiceFactory.getWwmhService(xzqdm);
			String fwinfo = mhservice.getAppFWBlzt(Convert.toStr(param.get("FWID"),null));
			Map<String,Object> fwinfoMap = JSONUtil.parseMap(fwinfo);
			if("200".equals(Convert.toStr(fwinfoMap.get("code"),""))) {
				Map<String,Object> fwMap = JSONUtil.parseMap(Convert.toStr(fwinfoMap.get("data"),null));
				result.setData(fwMap);
				result.setMsg("查询内网办理状态成功");
			}
			else {
				result.setCode(0);
				result.setMsg("查询内网办理状态有误");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
		}
		return result;
	}	

	/**
	 * Collects the house ids of case slid as a comma list under "fwids", tagged bdclx "fw". When
	 * the first query yields no non-empty fwid it tries the multi-building query and tags the
	 * result "xmndz". If both find nothing, the returned map is empty and callers read their
	 * defaults.
	 */
	public Map<String, Object> getFwids(String slid) throws Exception {
		Map<String, Object> rlt = MapUtil.newHashMap();
		String fwids = "";
		List<Map<String, Object>> lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getFwids", MapUtil.of("SLID", slid));
		if (!lst.isEmpty()) {
			for (Map<String, Object> param : lst) {
				// Blank ids are skipped: rows "a", "" and "b" build "a,b," and the trailing comma
				// is cut below to give "a,b".
				String fwid = Convert.toStr(param.get("fwid"), "");
				if (!"".equals(fwid)) {
					fwids += fwid + ",";
				}
			}
		}
		if (!"".equals(fwids)) {
			fwids = fwids.substring(0, fwids.length() - 1);
			rlt.put("fwids", fwids);
			rlt.put("bdclx", "fw");
		} else {
			lst = coreDao.selectList("com.tallera.qd.zwwQysbYw.getXMNDZFwids", MapUtil.of("SLID", slid));
			if (!lst.isEmpty()) {
				for (Map<String, Object> param : lst) {
					String fwid = Convert.toStr(param.get("fwid"), "");
					if (!"".equals(fwid)) {
						fwids += fwid + ",";
					}
				}
			}
			if (!"".equals(fwids)) {
				fwids = fwids.substring(0, fwids.length() - 1);
				rlt.put("fwids", fwids);
				rlt.put("bdclx", "xmndz");
			}
		}
		return rlt;
	}

	/**
	 * Joins the non-empty fwid values of rows already loaded, with no database lookup and no
	 * fallback. An empty or id-less list returns an empty map.
	 */
	public Map<String, Object> getFwids(List<Map<String, Object>> hdjList) throws Exception {
		Map<String, Object> rlt = MapUtil.newHashMap();
		String fwids = "";
		if (!hdjList.isEmpty()) {
			for (Map<String, Object> hdj : hdjList) {
				String fwid = Convert.toStr(hdj.get("fwid"), "");
				if (!"".equals(fwid)) {
					fwids += fwid + ",";
				}
			}
		}
		if (!"".equals(fwids)) {
			fwids = fwids.substring(0, fwids.length() - 1);
			rlt.put("fwids", fwids);
			rlt.put("bdclx", "fw");
		}
		return rlt;
	}

	/**
	 * Deletes every row the statement ties to SLID in one call; saveInfoToLocation uses it to undo
	 * a partly finished save.
	 */
	@Override
	public void deleteInfo(String slid) throws Exception {
		coreDao.delete("com.tallera.qd.hsapp.deleteInfo", MapUtil.of("SLID", slid));
	}

	/**
	 * Stores a submitted case under newSlid. It parses the five sections of ywinfo, stamps each
	 * with the new and old ids, checks the required fields, and then inserts the sections and a
	 * process row. An insert failure deletes everything already written under newSlid.
	 */
	@Override
	public ParameterAndResult.ServiceResponse saveInfoToLocation(String ywinfo, String newSlid, String oldSlid,String djlx,String lcmc) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		Map<String, Object> infoMap = JSONUtil.parseMap(ywinfo);

		// The section keys must match the sender exactly; the request section is read from
		// "getDataListQysbReqList" with a lower-case g, unlike the others.
		List<Map<String, Object>> qysb_h_dj = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbHdj"), null));
		List<Map<String, Object>> qysb_qlrlb = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrlbList"), null));


		List<Map<String, Object>> qysb_qlr = JSONUtil.parseList(Convert.toStr(infoMap.get("GetDataListQysbQlrList"), null));
		Map<String, Object> qysb_rec = JSONUtil.parseMap(Convert.toStr(infoMap.get("GetDataListQysbRecList"), null));
		Map<String, Object> qysb_req = JSONUtil.parseMap(Convert.toStr(infoMap.get("getDataListQysbReqList"), null));
		// CNR joins QLR2 and QLR with "、". String concatenation writes a missing value as the text
		// "null".
		qysb_rec.put("CNR", qysb_req.get("QLR2") + "、" + qysb_req.get("QLR"));
		// The new process row starts at PRO_STATE 2 and copies both party names from the request
		// section.
		HashMap<String, Object> qysb_process = new HashMap<>();
		qysb_process.put("SLID", newSlid);
		qysb_process.put("PRO_STATE", 2);
		qysb_process.put("LCMC", lcmc);
		qysb_process.put("QLR", qysb_req.get("QLR"));
		qysb_process.put("QLR2", qysb_req.get("QLR2"));
		for (Map<String, Object> param : qysb_h_dj) {
			// OID numbers rows from 1 in list order. indexOf works here because each earlier row
			// has already gained new keys and so no longer equals a later row with the same
			// contents.
			param.put("OID", qysb_h_dj.indexOf(param) + 1);
			param.put("SLID", newSlid);
			param.put("YSLH", oldSlid);
		}
		qysb_rec.put("YSLH", oldSlid);
		qysb_rec.put("SLID", newSlid);
		qysb_rec.put("LCMC", lcmc);
		qysb_rec.put("DJLX", djlx);
		qysb_req.put("YSLH", oldSlid);
		qysb_req.put("SLID", newSlid);

		for (Map<String, Object> param : qysb_qlrlb) {
			param.put("SXH", qysb_qlrlb.indexOf(param) + 1);
			param.put("SLID", newSlid);
			param.put("YSLH", oldSlid);
		}
		ParameterAndResult.ParameterCheck qysb_h_dj_check = null;
		for (Map<String, Object> param : qysb_h_dj) {
			// Each row is converted to its entity class and checked for the named fields. The loop
			// stops at the first failing row, so only that row's message can be reported.
			qysb_h_dj_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbHdj.class), "FWID", "BDCDYH", "HZL", "YSLH", "YBDCQZH");
			if (!qysb_h_dj_check.isAccess()) {
				break;
			}
		}

		ParameterAndResult.ParameterCheck qysb_qlrlb_check = null;
		for (Map<String, Object> param : qysb_qlrlb) {
			qysb_qlrlb_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrlbList.class), "QLRMC", "ZJHM", "QLRID", "BZ");
			if (!qysb_qlrlb_check.isAccess()) {
				break;
			}
		}

		ParameterAndResult.ParameterCheck qysb_qlr_check = null;
		for (Map<String, Object> param : qysb_qlr) {
			qysb_qlr_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(param), GetDataListQysbQlrList.class), "QLRMC", "QLRLX", "ZJHM", "DH", "QLRLX");

			if (!qysb_qlr_check.isAccess()) {
				break;
			}
		}

		// The rec and req sections are single maps, so each is checked once and is never null at
		// this point.
		ParameterAndResult.ParameterCheck qysb_rec_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_rec), GetDataListQysbRecList.class), "DJLX", "SYZDZHDM", "YSLH", "QXDM");

		ParameterAndResult.ParameterCheck qysb_req_check = ParameterAndResult.check(JSON.parseObject(JSONUtil.stringify(qysb_req), GetDataListQysbReqList.class), "QXDM", "YBDCQZH", "SQFBCZ", "MJXSSM");

		// If a list was empty its loop never ran, its check is still null and the list is reported
		// as empty; the checks are run in this order and only the first failure is reported.
		if (qysb_h_dj_check == null || !qysb_h_dj_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_h_dj : " + (qysb_h_dj_check == null ? "不能为空" : qysb_h_dj_check.getMsg()));
			return result;
		}
		if (qysb_qlrlb_check == null || !qysb_qlrlb_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_qlrlb : " + (qysb_qlrlb_check == null ? "不能为空" : qysb_qlrlb_check.getMsg()));
			return result;
		}
		if (qysb_qlr_check == null || !qysb_qlr_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_qlr : " + (qysb_qlr_check == null ? "不能为空" : qysb_qlr_check.getMsg()));
			return result;
		}
		if (!qysb_rec_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_rec : " + qysb_rec_check.getMsg());
			return result;
		}
		if (!qysb_req_check.isAccess()) {
			result.setCode(0);
			result.setMsg("qysb_req : " + qysb_req_check.getMsg());
			return result;
		}

		Integer ins = 0;
		try {
			try {
				// List sections are passed as one-key maps so the mapped statements can iterate
				// them; rec, req and process are passed flat.
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_h_dj_all", MapUtil.of("qysb_h_dj", qysb_h_dj));
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_qlrlb", MapUtil.of("qysb_qlrlb", qysb_qlrlb));
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_qlr", MapUtil.of("qysb_qlr", qysb_qlr));
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_rec", qysb_rec);
				ins += coreDao.insert("com.tallera.qd.hsapp.insertQysb_req", qysb_req);
				ins += coreDao.insert("com.tallera.qd.appinterface.insertQysb_process", qysb_process);
			} catch (Exception e) {
				LOG.error(e.getMessage(), e);
				deleteInfo(newSlid);
				result.setCode(0);
				result.setMsg("保存本地失败");
			}

		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());

		}
		return result;
	}

	/**
	 * The system parameter qysbtstype decides the path: "1" only marks the process row as
	 * submitted through updateQysbProcessInfoBySlid; any other value hands the case to the flow
	 * that FlowExcuter picks for lclx. The parameter's CSGZ must be present or toString throws.
	 */
	@Override
	public ParameterAndResult.ServiceResponse sendInfotoBdcByFlow(Map<String, Object> param) throws Exception {

		Map<String, Object> _params_map = new HashMap<String, Object>();
		Map<String, Object> _RT_XTCS = new HashMap<String, Object>();
		_params_map.put("CSMC", "qysbtstype");
		_RT_XTCS = XtcsUtil.getResult(_params_map);
		String qysbtstype = _RT_XTCS.get("CSGZ").toString().trim();
		if("1".equals(qysbtstype)) {
			return this.updateQysbProcessInfoBySlid(param);
		}

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.sendInfoToBdc();
	}

	/**
	 * Sets STATE to "TRUE" on the caller's map before the flow is built, so the flow it picks
	 * receives that key.
	 */
	@Override
	public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlow(Map<String, Object> param) throws Exception {
		String lclx = Convert.toStr(param.get("lclx"));
		param.put("STATE","TRUE");
		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);

		return flowInterface.getHouseCheckList();
	}

	/**
	 * Finds the contract's business id in the trading system, then its house list, and checks
	 * every house through houseCheckAnswer. When the first lookup fails, the ternary passes that
	 * reply on unchanged, so its data text becomes the error message.
	 */
	@Override
	public ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> getHouseCheckListByFlowSpf(Map<String, Object> param) throws Exception {
		// 交易系统：合同htbh的业务号ywid，再取其房屋；各房屋如现售房核检在区域qxdm的不动产系统核检
		dptservice jyxt = WebServiceFactory.getJYXTService();
		Map<String, Object> ywid = JSONUtil.parseMap(jyxt.GET_SPF_YWID(Convert.toStr(param.get("ztxm"), null),
				Convert.toStr(param.get("zjhm"), null), Convert.toStr(param.get("htbh"), null)));
		Map<String, Object> fwids = "200".equals(Convert.toStr(ywid.get("code"))) ? JSONUtil.parseMap(jyxt.GET_SPF_FWID(
				Convert.toStr(ywid.get("data")))) : ywid;
		if (!"200".equals(Convert.toStr(fwids.get("code")))) {
			ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse<>();
			result.setCode(0);
			result.setMsg(Convert.toStr(fwids.get("data")));
			return result;
		}
		// The region goes in under the key xzqdm, taken from qxdm, because houseCheckAnswer reads
		// only that key.
		return houseCheckAnswer(MapUtil.of("xzqdm", param.get("qxdm")), "商品房核检接口请求异常===>:", mhservice -> {
			List<Object> houses = new ArrayList<>();
			for (Map<String, Object> fw : JSONUtil.<Map<String, Object>>parseList(Convert.toStr(fwids.get("data")))) {
				String checked = mhservice.checkFwxxAndRelateSpf(Convert.toStr(fw.get("FWID")), Convert.toStr(param.get("uscode"), null),
						Convert.toStr(param.get("djlx"), null), Convert.toStr(param.get("qsrq"), null));
				// The first house whose check is not "200" ends the loop, and that raw reply
				// becomes the whole answer, so houseCheckAnswer reports its data as the message.
				if (!"200".equals(Convert.toStr(JSONUtil.parseMap(checked).get("code")))) {
					return checked;
				}
				houses.addAll(JSON.parseArray(MapUtil.getStr(JSONUtil.parseMap(checked), "data")));
			}
			// The checked houses are merged into one reply shaped like a single check, with data
			// as JSON text, so houseCheckAnswer can parse it the same way. Map.of needs non-null
			// values, which both are.
			return JSON.toJSONString(Map.of("code", "200", "data", JSON.toJSONString(houses)));
		});
	}

	/**
	 * Hands the save to the flow that FlowExcuter picks for lclx, passing the whole request map.
	 */
	@Override
	public ParameterAndResult.ServiceResponse saveInfoToLocationByFlow(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.saveInfoToLocationByFlow();
	}

	/**
	 * Hands the state query to the flow that FlowExcuter picks for lclx.
	 */
	@Override
	public ParameterAndResult.ServiceResponse getYzztByFlow(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);

		return flowInterface.getYzztByFlow();
	}

	/**
	 * Adds message-list rows for the id numbers the first statement finds. The list is put on the
	 * caller's map as zjhmList for the insert, and nothing is inserted when the list is empty.
	 */
	@Override
	public ParameterAndResult.ServiceResponse updateXxlbBySlid(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		List<Map<String, Object>> zjhmList = coreDao.selectList("com.tallera.qd.appinterface.getZjhmIntoList", param);
		if (!zjhmList.isEmpty()) {
			param.put("zjhmList", zjhmList);
			coreDao.insert("com.tallera.qd.appinterface.insertXxlblist", param);
		}
		return result;
	}

	/**
	 * Issues query certificate numbers from a daily counter kept in two rows: tag one holds the
	 * date string, tag two the next count. A new date restarts at 1; the same date uses the stored
	 * count. It then stores the date and count+1 and returns "SJCX" + date + count padded to four
	 * digits. On a new day it returns SJCX<date>0001 and stores 2; the next call returns 0002.
	 */
	@Override
	public ParameterAndResult.ServiceResponse getNewCdzmh() throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String res = "SJCX";
		try {
			String slid = DateUtil.getYearMDByTime();
			List<Map<String, Object>> lstList = coreDao.selectList("com.tallera.qd.appinterface.getNewCdzmhByTagOne", null);
			String xh = lstList.get(0).get("CT_VALUE").toString();
			int count = 0;
			if (!slid.equals(xh)) {
				count = 1;
			}else {
				List<Map<String, Object>> listList = coreDao.selectList("com.tallera.qd.appinterface.getNewCdzmhByTagTwo", null);
				String xh1 = listList.get(0).get("CT_VALUE").toString();
				count = Integer.parseInt(xh1);
			}
			Map<String, Object> param = new HashMap(16);
			param.put("date", slid);
			param.put("count", String.valueOf((count + 1)));
			coreDao.update("com.tallera.qd.appinterface.updateCdzmhByTagOne", param);
			coreDao.update("com.tallera.qd.appinterface.updateCdzmhByTagTwo", param);
			// Pads the count to four digits: 7 becomes "0007" and 42 becomes "0042"; 10000 and
			// above are appended without padding.
			if (count < 10) {
				res += slid + ("000" + count);
			}else if(count < 100) {
				res += slid + ("00" + count);
			}else if(count < 1000) {
				res += slid + ("0" + count);
			}else {
				res += slid + count;
			}
			result.setData(res);
			result.setMsg("获取成功");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:" + e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * Turns the one-based PAGE and ROWS into a row range: page 2 with 10 rows gives START 10 and
	 * END 20. Both keys must hold integer text, or parseInt throws.
	 */
	@Override
	public ParameterAndResult.ServiceResponse getMyCxList(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		int page = Integer.parseInt(Convert.toStr(param.get("PAGE")));
		int rows = Integer.parseInt(Convert.toStr(param.get("ROWS")));
		int start = (page - 1) * rows;
		int end = page * rows;
		param.put("START",start);
		param.put("END",end);
		List<Map<String, Object>> xxList = coreDao.selectList("com.tallera.qd.appinterface.getMyCxList",param);
		result.setData(xxList);
		return result;
	}

	/**
	 * Same paging as getMyCxList but with lower-case keys page, rows, start and end. Any failure
	 * is logged and rethrown.
	 */
	@Override
	public ParameterAndResult.ServiceResponse queryInboxMessage(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			int page = Integer.parseInt(Convert.toStr(param.get("page")));
			int rows = Integer.parseInt(Convert.toStr(param.get("rows")));
			int start = (page - 1) * rows;
			int end = page * rows;
			param.put("start",start);
			param.put("end",end);
			List<Map<String,Object>> list = coreDao.selectList("com.tallera.qd.appinterface.queryInboxMessage",param);
			result.setData(list);
		} catch (Exception e) {
			LOG.error("查询收件箱信息失败",e);
			throw e;
		}
		return result;
	}

	/**
	 * Checks a single house through houseCheckAnswer, passing fwid, uscode, djlx and qsrq; a
	 * missing key is sent as null.
	 */
	@Override
	public ParameterAndResult.ServiceResponse checkFwxxAndRelateSpf(Map<String, Object> param){
		return houseCheckAnswer(param, "现售房核检接口请求异常===>:", mhservice -> mhservice.checkFwxxAndRelateSpf(
				Convert.toStr(param.get("fwid"), null), Convert.toStr(param.get("uscode"), null),
				Convert.toStr(param.get("djlx"), null), Convert.toStr(param.get("qsrq"), null)));
	}

	/**
	 * 向区域xzqdm的不动产系统核检房屋，应答转为HouseCheckResult[]
	 */
	private ParameterAndResult.ServiceResponse houseCheckAnswer(Map<String, Object> param, String errorLog,
			java.util.function.Function<wwmhservice, String> check) {
		// Shared by every house-check method. The caller's function receives the regional service
		// for xzqdm and returns its raw JSON reply, which must carry code "200" and a data text
		// holding an array of HouseCheckResult.
		ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]> result = new ParameterAndResult.ServiceResponse<ParameterAndResult.HouseCheckResult[]>();
		try {
			String resultStr = check.apply(WebServiceFactory.getWwmhService(Convert.toStr(param.get("xzqdm"), "")));
			Map<String, Object> rtMap = JSONUtil.parseMap(resultStr);
			if ("200".equals(Convert.toStr(rtMap.get("code"), ""))) {
				List<ParameterAndResult.HouseCheckResult> houseCheckResults = JSON.parseArray(MapUtil.getStr(rtMap, "data"), ParameterAndResult.HouseCheckResult.class);
				// An empty or null array still counts as success, with a message and no data; any
				// other code gives code 0 with the reply's data text as the message.
				if (houseCheckResults == null || houseCheckResults.isEmpty()) {
					result.setMsg("数据获取成功！无房屋信息");
				} else {
					result.setData(houseCheckResults.toArray(new ParameterAndResult.HouseCheckResult[houseCheckResults.size()]));
					result.setMsg("数据获取成功！");
				}
			} else {
				result.setCode(0);
				result.setMsg(MapUtil.getStr(rtMap, "data"));
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("接口请求异常：" + e.getMessage());
			LOG.error(errorLog, e);
		}
		return result;
	}

	/**
	 * Returns the affected-row count; getCdzmPngByZjhm treats 0 as failure.
	 */
	@Override
	public int insertCxLog(Map<String, Object> param) throws Exception {
		return coreDao.insert("com.tallera.qd.appinterface.insertIntoCxLog",param);
	}

	/**
	 * Copies slid into SLID before the flow is built, so the map holds both spellings of the case
	 * id.
	 */
	@Override
	public ParameterAndResult.ServiceResponse getInfoByFlow(Map<String, Object> param) throws Exception {
		String slid = Convert.toStr(param.get("slid"));
		param.put("SLID",slid);
		String lclx = Convert.toStr(param.get("lclx"));
		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.getInfoByFlow();
	}

	/**
	 * Same flow call as getInfoByFlow but without copying slid into SLID.
	 */
	public ParameterAndResult.ServiceResponse getApplyFormData(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.getInfoByFlow();
	}

	/**
	 * Same flow call as saveInfoToLocationByFlow, under another name.
	 */
	public ParameterAndResult.ServiceResponse saveApplyFormData(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.saveInfoToLocationByFlow();
	}

	/**
	 * Hands the attachment-directory request to the flow that FlowExcuter picks for lclx.
	 */
	public ParameterAndResult.ServiceResponse getOrsaveAffixDirByFlow(Map<String, Object> param) throws Exception {

		String lclx = Convert.toStr(param.get("lclx"));

		FlowInterface flowInterface = FlowExcuter.newInterface(lclx, param);
		return flowInterface.getOrsaveAffixDirByFlow();
	}

	/**
	 * Queries case progress by ZJHM and SLID and folds each reply stage into four display stages.
	 * "受理" stays as it is; "缴费", "初审", "交易初审", "复审" and "核定" become "审核"; "登簿" becomes "登记"; any
	 * other or missing stage becomes "结束".
	 */
	@Override
	public ParameterAndResult.ServiceResponse getJdcx(Map<String, Object> jdcx) {
		ParameterAndResult.ServiceResponse result= new ParameterAndResult.ServiceResponse();
		try {
			String areaCode =Convert.toStr(jdcx.get("xzqdm"),"");			
			//创建接口对象
			wwmhservice mhservice=WebServiceFactory.getWwmhService(areaCode);
			String resultStr = mhservice.queryYSBJDCXByBz(null, Convert.toStr(jdcx.get("ZJHM"), null), Convert.toStr(jdcx.get("SLID"), null), null, "0");
			Map<String, Object> rtMap = JSONUtil.parseMap(resultStr);
			// A missing code converts to null and throws while unboxing, which ends in the generic
			// failure message below.
			if(Convert.toInt(rtMap.get("code"))==200) {
				String jdcxjson=MapUtil.getStr(rtMap,"data");
				if(StringUtil.isNotEmpty(jdcxjson)&&!"[]".equals(jdcxjson)) {
					List<Map<String, Object>> jsonTemp = JSONUtil.parseList(jdcxjson);
					for(Map<String, Object> jdMap: jsonTemp) {
						String dqblhj=Convert.toStr(jdMap.get("dqblhj"));
						if("受理".equals(dqblhj)) {
							jdMap.put("dqblhj", "受理");
						}else if("缴费".equals(dqblhj)||"初审".equals(dqblhj)||"交易初审".equals(dqblhj)||"复审".equals(dqblhj)||"核定".equals(dqblhj)) {
							jdMap.put("dqblhj", "审核");
						}else if("登簿".equals(dqblhj)) {
							jdMap.put("dqblhj", "登记");
						}else {
							jdMap.put("dqblhj", "结束");
						}
					}
					result.setData(jsonTemp);
				}else {
					result.setCode(0);
					result.setMsg("无查询数据");
				}
			}else {
				result.setCode(0);
				result.setMsg("接口处理失败");
			}		
		}catch(Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:"+e.getLocalizedMessage());
		}
		return result;
	}
	
	/**
	 * Reports true when the statement finds no rows and false otherwise. Errors are rethrown
	 * unchanged.
	 */
	public ParameterAndResult.ServiceResponse getRlrzStatus(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			List<Map<String, Object>> xxList = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getRlrzStatus", param);
			if (xxList.isEmpty()) {
				result.setData(true);
			}else {
				result.setData(false);
			}
			return result;
		}catch(Exception e) {
			throw e;
		}
	}

	/**
	 * Lists the attachments of an owner through AffixFlow chosen by USERTYPE and adds each file's
	 * content as base64. USERTYPE must be present, or intValue throws. A file that cannot be read
	 * throws from fileToBase64 and fails the whole call.
	 */
	public ParameterAndResult.ServiceResponse getAffixListByOnwer(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();		
		try {				
			int usertype=Convert.toInt(param.get("USERTYPE")).intValue();
			AffixFlow affixFlow= new AffixFlow(usertype,param);
			List<Map<String,Object>> affixList= affixFlow.getAffixListByAxOwner();
			LOG.info("材料数据为"+affixList);
			if(!affixList.isEmpty()) {
				for(Map<String,Object> map: affixList) {
					HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
					String affixPath=getAffixPath(request);	 
					// The full path is the configured base, a platform separator, then the stored
					// relative AX_PATH.
					affixPath = affixPath+File.separator+map.get("AX_PATH"); //基础路径加附件路径得到完整路径
					String fctp = fileToBase64(affixPath); //获取base64编码字符串
					map.put("base64", fctp);
				}
				result.setData(affixList);
			}else{
				result.setCode(0);
				result.setMsg("无材料");
			}
		}catch(Exception e) {
			throw e;
		}
		
		return result;
	}
	/**
	 * Checks a house by certificate number and owner through houseCheckAnswer, passing bdcqzh,
	 * qlr, uscode, djlx and qsrq.
	 */
	@Override
	public ParameterAndResult.ServiceResponse checkFwxxAndRelate(Map<String, Object> Param) {
		return houseCheckAnswer(Param, "房屋核检接口请求异常===>:", mhservice -> mhservice.checkFwxxAndRelate(
				Convert.toStr(Param.get("bdcqzh"), null), Convert.toStr(Param.get("qlr"), null),
				Convert.toStr(Param.get("uscode"), null), Convert.toStr(Param.get("djlx"), null), Convert.toStr(Param.get("qsrq"), null)));
	}

	/**
	 * Prepares house rows for saving under slid. The caller's maps are changed in place and
	 * returned in a new list: both flags are set to "0", SLID is set, and OID runs on from 1, or
	 * from getDjOidMax when relateFlag is true. relateFlag must not be null, and every row needs
	 * FWID.
	 */
	public List<Map<String, Object>> getSaveHouseList(List<Map<String, Object>> houseList, String slid,
			Boolean relateFlag) throws Exception {
		List<Map<String, Object>> saveHouseList = Lists.newArrayList();
		if (! houseList.isEmpty()) {
			//获取产权OID起始值
			int oid=1;
			if (relateFlag) {
				oid=getDjOidMax(slid);
			}
			for(Map<String, Object> house: houseList) {
				String fwid = house.get("FWID").toString();
				house.put("ZJDYZT", "0");
				house.put("SFYCQ", "0");				//是否已产权
				house.put("FWID", fwid);
				house.put("SLID", slid);				//受理编号
				house.put("OID", oid);					//OID关联产权OID
				saveHouseList.add(house);
				// Consecutive OIDs: with a start of 4 and three houses, the rows get 4, 5 and 6.
				oid=oid+1;
			}
		}
		return saveHouseList;
	}


	/**
	 * Returns the TT value of the first row as the starting OID, or 1 when the statement returns
	 * no rows.
	 */
	public int getDjOidMax(String slid) throws Exception {
		int oid=1;
		List<Map<String,Object>> lstList= (List<Map<String,Object>>) coreDao.selectList("com.tallera.qd.appinterface.getDjOidMaxGrsb", MapUtil.of("slid", slid));
		if(!lstList.isEmpty()) {
			String xh= Convert.toStr(lstList.get(0).get("TT"));
			oid= Convert.toInt(xh);
		}
		return oid;
	}

	/**
	 * Writes the application row for a case. Local house data from getHdataByslh is overlaid with
	 * the previous owner's data from the regional service. Then, in the finally block, the local
	 * fields are put back and the row is inserted even if the remote call threw. Previous owners
	 * are inserted afterwards and H_DJ is updated. A remote exception still propagates after the
	 * insert, skipping those later steps.
	 */
	public Boolean doUporInReq(String slid, String djlx, String recid, String qxdm, String cqly) throws Exception {
		boolean rFlag=false;
		List qlrmaplist= Lists.newArrayList();
		Map<String, Object> reqmap= Maps.newHashMap();
		Map<String, Object> reqInfoMap = getHdataByslh(slid, djlx,cqly);
		reqmap.putAll(reqInfoMap);
		List<Map<String,Object>> processInfoList=null;	
		String djlxmc="";
		// The configured process row for this djlx and cqly supplies the type name SJZDMC that is
		// sent to the remote lookup and tested for "转移" below.
		processInfoList= (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getConfigedProcessInfo",
				MapUtil.builder().put("djlx", djlx).put("cqly", cqly).build());
		if(!processInfoList.isEmpty()) {
			Map<String, Object> thisMap=processInfoList.get(0);
			djlxmc=Convert.toStr(thisMap.get("SJZDMC"),"");
		}	

		try {
			Map<String, Object> map= MapUtil.newHashMap();
			wwmhservice mhservice=WebServiceFactory.getWwmhService(qxdm);
			// reqmap must hold fwid, taken from the first house, or toString throws before any
			// remote call.
			String strtdmj= mhservice.getLastDataByBDC(reqmap.get("fwid").toString(), cqly, djlxmc, djlx, "fw", null, null, null);
			Map<String, Object> inforMap = JSONUtil.parseMap(strtdmj);
			map = JSONUtil.parseMap(inforMap.get("data").toString());
			LOG.info("getLastDataByBDC获取上一手数据结果："
					+ "lastData：{} ", map);
			Map<String, Object> lastDatareqmap= MapUtil.newHashMap();
			if(map.containsKey("reqmap")) {
				lastDatareqmap = JSONUtil.parseMap(map.get("reqmap").toString());
			}
			if(map.containsKey("qlrmaplist")) {
				qlrmaplist = JSONUtil.parseList(map.get("qlrmaplist").toString());
			}
			reqmap.putAll(lastDatareqmap);
			// Prefixes the term with the right type name and a space: qllxmc "X" and qx "A 起 B 止 "
			// give "X A 起 B 止 ". With no qllxmc the text starts with a space.
			reqmap.put("qx", Convert.toStr(reqmap.get("qllxmc"),"")+" "+reqmap.get("qx"));
		}finally {
			// These local values replace whatever the previous owner's data held. Some are renamed
			// on the way: tdyt goes to yt1, fwyt1 to yt, qlxz to qlxz1, and fwxz to qlxz.
			reqmap.put("yt1",reqInfoMap.get("tdyt"));
			reqmap.put("yt",reqInfoMap.get("fwyt1"));
			reqmap.put("qlxz1",reqInfoMap.get("qlxz"));
			reqmap.put("qlxz",reqInfoMap.get("fwxz"));
			reqmap.put("mj",reqInfoMap.get("mj"));
			reqmap.put("mj1",reqInfoMap.get("mj1"));	
			reqmap.put("mjxssm", reqInfoMap.get("mjxssm"));	
			reqmap.put("rec_id", recid);
			reqmap.put("bdcdyh", reqInfoMap.get("bdcdyh"));
			reqmap.put("hzl", reqInfoMap.get("hzl"));
			reqmap.put("qxdm", reqInfoMap.get("qxdm"));
			reqmap.put("jgrq", reqInfoMap.get("jgrq"));
			reqmap.put("sqzsbs", "0");
			reqmap.put("cqly", cqly);
			// For this djlx, or any type whose name contains "转移", the price qdjg is blanked
			// instead of being carried over.
			if ("130300".equals(djlx)|| djlxmc.indexOf("转移")!=-1) {
				reqmap.put("qdjg", "");
			}
			Object relateRows = -1;
			relateRows = coreDao.insert("com.tallera.qd.appinterface.insertReq", reqmap);
			if (Convert.toInt(relateRows) > 0) {
				rFlag = true;
			}
		}
		if(! qlrmaplist.isEmpty()) {
			// The singleton map wraps the same list object, so the numbering done in the loop
			// below is what the batch insert receives.
			Map<String, List<Map>> singletonqlrMap= Collections.singletonMap("qlrlist", qlrmaplist);
			for(int i=0;i<qlrmaplist.size();i++) {
				Map<String, Object> qlrmap= (Map<String, Object>) qlrmaplist.get(i);
				// Owner order sxh starts at 0, and each owner gets a fresh 32-character qlrid.
				qlrmap.put("sxh", i);
				qlrmap.put("rec_id", recid);
				qlrmap.put("qlrid", IdUtil.simpleUUID());		
			}
			coreDao.insert("com.tallera.qd.appinterface.doBatchInsertQLRXX",singletonqlrMap );
		}
		reqmap.put("slid", slid);
		coreDao.update("com.tallera.qd.appinterface.doUpdateHDjJgSj", reqmap);
		return rFlag;
	}

	/**
	 * Builds the application fields from the first house of slid. Display settings come from the
	 * form configuration keyed by djlx, or "djlx,cqly" when cqly is given. MJ picks the predicted
	 * or the measured building area, MJ1 picks the land-area rule, and DY "edit" copies both areas
	 * into the mortgage area fields.
	 */
	public Map<String, Object> getHdataByslh(String slid, String djlx, String cqly) throws Exception {
		Map<String, Object> firstHouse = getFirstHouseDataBySlid(slid);
		Map<String, String> bparam=Maps.newHashMap();
		String newdjlx=djlx;
		if(null!=cqly && !"".equals(cqly)) {
			newdjlx=djlx+","+cqly;
		}
		bparam.put("process", newdjlx);
		bparam.put("modeulCode", "02_sqspb");

		Map<String, String> bdcxxConfig = (Map) coreDao.selectOneDirect("com.tallera.qd.appinterface.getConfigedFormBDCxxDetailInfo", 
				bparam);
		String mjConfig="";
		String mj1Config="";
		String dyConfig="";
		if(bdcxxConfig!=null) {
			mjConfig=Convert.toStr(bdcxxConfig.get("MJ"),"");
			// MJ1 and DY have no default, so a missing value is null. A null MJ1 still enters the
			// block below but matches no rule and leaves GYTDMJ in place.
			mj1Config=Convert.toStr(bdcxxConfig.get("MJ1"));
			dyConfig=Convert.toStr(bdcxxConfig.get("DY"));
		}
		
		String fwmj=null;
		if("ycjzmj".equals(mjConfig)) {
			fwmj=Convert.toStr(firstHouse.get("YCJZMJ"),"");
		}else {
			fwmj=Convert.toStr(firstHouse.get("SCJZMJ"),"");
		}
		String fwmj1=Convert.toStr(firstHouse.get("GYTDMJ"),"");
		float mj1=0;
		String mjxssm="";
		if(!"".equals(mj1Config)) {
			// Rule "2" adds two areas as floats: 12.5 and 3.25 give "15.75". Rule "3" takes
			// FTTDMJ, rule "4" takes DYTDMJ, and any other value keeps GYTDMJ.
			if("2".equals(mj1Config)) {
				mj1 =Convert.toFloat(firstHouse.get("DYTDMJ"),0f) + 
				Convert.toFloat(firstHouse.get("FTTDMJ"),0f);
				fwmj1 = String.valueOf(mj1); //整幢建筑对应土地面积=抵押地面积+房屋分摊地面积
			}else if("3".equals(mj1Config)) {
				fwmj1 = Convert.toStr(firstHouse.get("FTTDMJ"),"");
			}else if("4".equals(mj1Config)) {
				fwmj1 = Convert.toStr(firstHouse.get("DYTDMJ"),"");
			}
		}
		mjxssm=mj1Config;
		

		Map<String, Object> rMap = new HashMap<>();
		rMap.put("slid", slid);
		rMap.put("mj", fwmj);
		rMap.put("mj1", fwmj1);
		rMap.put("mjxssm", mjxssm);
		rMap.put("fwid", Convert.toStr(firstHouse.get("FWID")));
		rMap.put("qlxz", Convert.toStr(firstHouse.get("QLXZ")));
		rMap.put("tdyt", Convert.toStr(firstHouse.get("TDYT")));
		rMap.put("fwxz", Convert.toStr(firstHouse.get("FWXZ")));
		rMap.put("fwyt1", Convert.toStr(firstHouse.get("FWYT1")));
		rMap.put("qxdm", Convert.toStr(firstHouse.get("QXDM")));
		rMap.put("jgrq", Convert.toStr(firstHouse.get("JGSJ")));
		//权利期限
		String qx = firstHouse.get("KSSYNX") + " 起 " + firstHouse.get("JSSYNX")+" 止 ";		
		rMap.put("qx", qx);
		if("edit".equals(dyConfig)) {
			rMap.put("dywmj", fwmj);
			rMap.put("dywmj1", fwmj1);
		}
		
		String bdcdyh = Convert.toStr(firstHouse.get("BDCDYH"));
		String hzl = Convert.toStr(firstHouse.get("HZL")) ;
		String ybdcqzh = Convert.toStr(firstHouse.get("YBDCQZH")) ;
		rMap.put("bdcdyh", bdcdyh);
		rMap.put("hzl", hzl);
		rMap.put("ybdcqzh", ybdcqzh);
		return rMap;
	}

	/**
	 * Returns the first house row of slid, or an empty map when there is none or the query fails;
	 * the failure is only logged, so callers read null for every field.
	 */
	private Map<String, Object> getFirstHouseDataBySlid(String slid) {
		Map<String, Object> rMap=Maps.newHashMap();
		try {
			List<Map<String, Object>> lst = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getHdataByslh", MapUtil.of("slid", slid));
			if (null!=lst && !lst.isEmpty()) {
				rMap= lst.get(0);
			}
		} catch (Exception e) {
			LOG.error("getFirstHouseDataBySlid:",e);
		}
		return rMap;
	}

	/**
	 * Inserts or updates the receipt row identified by recid, filled from the first house and from
	 * fixed positions in slid. Returns true when the statement reports at least one affected row.
	 */
	public Boolean doInsertOrUpdateRec(String slid, String recid, String usercode, String djlx, String cqly, String zzwdjdl) throws Exception {
		boolean rFlag=false;
		
		Map<String, Object> params= Maps.newHashMap();
		params.put("slid",slid);
		params.put("rec_id", recid);
		params.put("zzwdjdl", zzwdjdl);
		Map<String, Object> firstHouse = getFirstHouseDataBySlid(slid);
		String bdcdyh = Convert.toStr(firstHouse.get("BDCDYH"));
		String yslh = Convert.toStr(firstHouse.get("YSLH"));
		String bdcqzh = Convert.toStr(firstHouse.get("YBDCQZH"));
		String syzdzhdm="";
		if(StringUtil.isNotEmpty(bdcdyh)) {
			// The first 19 characters of the unit number; a non-empty number shorter than that
			// throws.
			syzdzhdm = bdcdyh.substring(0,19);
		}
		// slid needs at least ten characters and four numeric final characters. For
		// "AB123456789012", djnian is "1234", djyue "56", djt "78" and djbh 9012.
		int djbh = Convert.toInt(slid.substring((slid.length()-4), slid.length()));	
		
		params.put("bdcdyh", bdcdyh);
		params.put("djlx", djlx);
		params.put("syzdzhdm", syzdzhdm);
		params.put("yslh", yslh);
		params.put("djnian", slid.substring(2,6));
		params.put("djyue", slid.substring(6,8));
		params.put("djt", slid.substring(8,10));
		params.put("djbh", djbh);
		params.put("ztid", usercode);
		params.put("bdcqzh", bdcqzh);
		params.put("sqzt", 0);
		params.put("bdczl", Convert.toStr(firstHouse.get("HZL")));
		// Like the substring above, xzq stays empty when bdcdyh is empty; a present unit number
		// must have at least six characters.
		params.put("xzq", StringUtil.isNotEmpty(bdcdyh) ? bdcdyh.substring(0,6) : "");
		params.put("cqly", cqly);		
		
		boolean hasRec=false;
		// An existing row with this rec_id means update; otherwise a new row is inserted.
		hasRec=this.checkHasRecRecordBySlid(recid);		
		Object relateRows = -1;
		if(hasRec==true) {			
			relateRows = coreDao.update("com.tallera.qd.appinterface.WLSL_updateRec", params);
		}else {
			relateRows = coreDao.insert("com.tallera.qd.appinterface.WLSL_insertRec", params);
		}
		if (Convert.toInt(relateRows) > 0) {
			rFlag = true;
		}
		return rFlag;
	}

	/**
	 * Tells whether a receipt row with this rec_id exists. A failed query is logged and counts as
	 * no row, which sends the caller down the insert path.
	 */
	private boolean checkHasRecRecordBySlid(String recid) {
		boolean res=false;
		List<Map<String, Object>> list = new ArrayList<>();
		try {			
			//只要RECID相同就走更新操作
			list = (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.WLSL_getIsRecData", 
					MapUtil.of("rec_id", recid));
		}catch(Exception e) {
			LOG.error(e.getMessage());
		}
		if (!list.isEmpty()) {
			res=true;
		}
		return res;
	}

	/**
	 * Returns the web case number for the region that param selects. A stored number is returned
	 * as it is. Otherwise one is generated through ZwwExcuter, the project code for that region is
	 * looked up, and both are written back to the receipt. The generated number and zwwcode are
	 * also put on the caller's map. Generation failure returns null; an unknown region or missing
	 * project code throws.
	 */
	@Override
	public String doGetZwwSlidFromzww(Map<String, Object> param) throws Exception {
		Map<String, Object> rMap=MapUtil.newHashMap();
		Map<String, Object> qxdmMap= (Map) coreDao.selectOneDirect("com.tallera.qd.appinterface.qysb_getAreaProgram", param);
		if(null!=qxdmMap) {
			String zwwslid= Convert.toStr(qxdmMap.get("zwwslid"),""); 
			if(StringUtil.isNotEmpty(zwwslid)) {
				rMap.put("zwwslid", zwwslid);
				rMap.put("code", "200");
			}else {
				//通过配置类生成政务网受理号
				ZwwInterface zwwInterface=ZwwExcuter.newInterface("");
				ParameterAndResult.ServiceResponse zwwresult=zwwInterface.getZwwSlid(param);
				// The generator counts as failed when its code is not "200" or when its data is
				// the text "300".
				if(!"200".equals(Convert.toStr(zwwresult.getCode()))|| "300".equals(Convert.toStr(zwwresult.getData()))) {
					LOG.error("获取政务网ID失败"+zwwresult.getData());
					return null;
				}
				zwwslid=Convert.toStr(zwwresult.getData(),"");
				param.put("zwwslid", zwwslid);
				//根据地区代码获取项目标识
				List<Map<String, Object>> infoList= (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getZwwCode", qxdmMap);
				if(infoList.isEmpty()) {
					throw new RuntimeException("未查询到相关配置!");
				}
				String zwwcode=Convert.toStr(infoList.get(0).get("zwwcode"));
				param.put("zwwcode", zwwcode);
				//更新zwwslid
				coreDao.update("com.tallera.qd.appinterface.qysb_doUpdateRecZwwslid", param);
			}
			return zwwslid;
		}else {
			throw new RuntimeException("未查询到区县,请联系管理员进行核实,生成政务网受理号失败!");
		}
	}

	/**
	 * Hands the upload to the flow that FlowExcuter picks for lclx.
	 */
	public ParameterAndResult.ServiceResponse uploadAffixByFlow(Map<String, Object> param ) throws Exception {
		String lclx=Convert.toStr(param.get("lclx"));
		FlowInterface flowInterface= FlowExcuter.newInterface(lclx, param);
		return flowInterface.uploadAffixByFlow();
	}
	/**
	 * Same base-directory rule as getImageStr, without a trailing separator. The configured path
	 * type must not be null, since equals is called on it.
	 */
	public static String getAffixPath(HttpServletRequest request){
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
		String path = "";
		if(config.getAffixPathType().equals("classpath")){
			path = request.getSession().getServletContext().getRealPath("/") + config.getAffixBasePath();
		}else{
			path = config.getAffixBasePath();
		}
		return path;
	}
	

	/**
	 * Creates a payment order or reuses an existing one. A prior check through getPayResult ends
	 * with "已支付！" when its code is 200. When the stored state is "1" and a fee record exists, the
	 * stored payment URL is returned. Otherwise the fee items and total are loaded, a PayOrder
	 * request is posted, and on RET_CODE "00000000" the returned body is stored on the fee record.
	 */
	public ParameterAndResult.ServiceResponse createPayOrder(Map<String, Object> param) throws Exception {
		// 设置返回对象
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			String djh = Convert.toStr(param.get("DJH"));
			String xzqdm = Convert.toStr(param.get("XZQDM"));
			ParameterAndResult.ServiceResponse resultZf = new ParameterAndResult.ServiceResponse<>();

			// 查询是否已缴费
			resultZf = getPayResult(param);
			LOG.info("当前接口返回的数据是：" + resultZf);
			if ("200".equals(Convert.toStr(resultZf.getCode(), ""))) {
				LOG.info("已支付！");
				result.setCode(0);
				result.setMsg("已支付！");
				return result;
			}
			// getPayResult returns the remote TRAN_STAT as data, so "1" means an order is already
			// open on the platform.
			String TRAN_STAT = Convert.toStr(resultZf.getData(), "");
			// 若已初始化就直接返回已生成二维码的缴费地址
			if ("1".equals(TRAN_STAT)) {
				LOG.info("待支付！");
				String EWMPATH = "";
				Map<String, Object> sfParamMap = Maps.newHashMap();
				sfParamMap.put("slid", djh);
				sfParamMap.put("xzqdm", xzqdm);
				sfParamMap.put("djh", djh);
				Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", sfParamMap);

				if (null != jfMap && !jfMap.isEmpty()) {
					EWMPATH = Convert.toStr(jfMap.get("ewmpath"), "");
					Map<String, Object> resultBody = Maps.newHashMap();
					resultBody.put("slid", djh);
					resultBody.put("PAY_URL", EWMPATH);
					result.setData(resultBody);
					return result;
				}
			}

			// 业务数据
			Map<String, Object> head = Maps.newHashMap();
			Map<String, Object> body = Maps.newHashMap();
			Map<String, Object> swMap = Maps.newHashMap();

			String djlx = Convert.toStr(param.get("DJLX"));
			String djlxmc = Convert.toStr(param.get("DJLXMC"), "");
			// 跳转地址
			String JUMP_URL = Convert.toStr(param.get("JUMP_URL"), "");

			// 查询本地库中的待支付缴费项目
			List<Map<String, Object>> jfxmList = getJfxmList(param, djh, djlx);
			if (jfxmList.isEmpty()) {
				result.setCode(0);
				result.setMsg("缴费项目为空");
				return result;
			}

			// 查询本地收费项目缴费总金额
			Map<String, Object> sfParamMap = Maps.newHashMap();
			sfParamMap.put("slid", djh);
			sfParamMap.put("bz", "0");
			sfParamMap.put("xzqdm", xzqdm);
			// bz "0" asks for the registration fee plus every tax line.
			float total = getSfTotal(sfParamMap);

			String PROJ_ENTR = getElement("ehb_interface_parameters", "proj_entr");
			String ENTR_NO = getElement("ehb_interface_parameters", "entr_no");
			// generateBusNo starts with a 17-character millisecond timestamp followed by UUID hex,
			// so 22 characters are the timestamp plus five hex characters.
			String REQ_SEQ = generateBusNo().substring(0, 22);
			String BUSI_TYPE = "2";
			String TRAN_CODE = "PayOrder";
			String CHNL_NO = getElement("ehb_interface_parameters", "chnl_no");
			// 受理号
			String BUSI_NO = djh.trim();
			String SYS_CHNL = getElement("ehb_interface_parameters", "sys_chnl");
			head.put("REQ_SEQ", REQ_SEQ);
			head.put("BUSI_TYPE", BUSI_TYPE);
			head.put("TRAN_CODE", TRAN_CODE);
			head.put("CHNL_NO", CHNL_NO);
			head.put("BUSI_NO", BUSI_NO);
			head.put("SYS_CHNL", SYS_CHNL);
			head.put("ENTR_NO", ENTR_NO);
			swMap.put("HEAD", head);
			// 从中间库获取受理号
			doGetZwwSlidFromzww(sfParamMap);

			// 业务流水
			String EVENT_NO = generateBusNo().substring(0, 29);
			body.put("EVENT_NO", EVENT_NO);
			// 订单流水
			String ORD_NO = REQ_SEQ;
			body.put("ORD_NO", ORD_NO);
			// 缴费人信息
			Map<String, Object> cust_info = (Map<String, Object>) param.get("CUST_INFO");
			// 用户号
			body.put("CUST_NO", Convert.toStr(cust_info.get("CUST_NO")));
			// 姓名
			body.put("CUST_NAME", Convert.toStr(cust_info.get("CUST_NAME")));
			// 证件类型
			body.put("CERT_TP", "1");
			// 证件号
			body.put("CERT_NO", Convert.toStr(cust_info.get("CERT_NO")));
			// 手机号
			body.put("PHONE_NO", Convert.toStr(cust_info.get("PHONE_NO")));
			// 支付方式
			body.put("PAY_METH", "1");
			// 缴费项目数量
			body.put("TOT_NUM", jfxmList.size());
			// 总金额
			body.put("TOT_AMT", Convert.toStr(total));
			// 支付完成后的跳转地址
			body.put("JUMP_URL", JUMP_URL);
			// 货币
			body.put("CURR", "CNY");
			// 自定义字段1：登记类型名称
			body.put("DETAIL1", djlxmc);
			// 自定义字段2
			body.put("DETAIL2", djh.trim());
			// 费用明细
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			Map<String, Object> listObj = null;
			for (Map<String, Object> jfmx : jfxmList) {
				listObj = new HashMap<String, Object>();
				// 项目编号
				listObj.put("PROJ_CODE", Jflx.codeOfValue(Convert.toStr(jfmx.get("JFXMMC"))));
				listObj.put("PROJ_ENTR", PROJ_ENTR);
				// 项目金额
				listObj.put("PROJ_AMT", Convert.toStr(Convert.toFloat(jfmx.get("YSJE"), 0F)));
				list.add(listObj);
			}
			body.put("LIST", list);

			swMap.put("BODY", body);
			// 订单接口地址
			String interface_url = getElement("ehb_interface_parameters", "order_url");
			// 开始访问接口
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(interface_url);
			LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swMap));
			StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swMap), "utf-8");
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);

			// 获取返回的数据
			HttpResponse httpResponse = client.execute(httpPost);
			String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
			LOG.info("当前接口返回的数据是：" + resultStr);
			// HEAD and BODY arrive as nested objects and are parsed again from their text; a reply
			// without HEAD throws and propagates.
			Map<String, Object> resultHead = JSONUtil.parseMap(resultMap.get("HEAD").toString());
			// 缴费请求失败时，返回响应信息
			String rtn_code = Convert.toStr(resultHead.get("RET_CODE"), "");
			if ("00000000".equals(rtn_code)) {
				Map<String, Object> resultBody = JSONUtil.parseMap(resultMap.get("BODY").toString());
				resultBody.put("slid", BUSI_NO);
				resultBody.put("EVENT_NO", EVENT_NO);
				// 更新缴费记录
				coreDao.update("com.tallera.qd.appinterface.updateFwchRec", resultBody);
				result.setData(resultBody);
			} else {
				String rtn_msg = Convert.toStr(resultHead.get("RET_MSG"), "");
				LOG.info("请求失败返回数据：" + rtn_msg);
				result.setCode(0);
				result.setMsg(rtn_msg);
			}
			client.close();
			return result;

		} catch (Exception e) {
			throw e;
		}
	}

	// 查单笔缴费状态
	// 功能定义：查询注册商户在平台中的缴费状态
	public ParameterAndResult.ServiceResponse getPayResult(Map<String, Object> param) throws Exception {
		// 设置返回对象
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();

		// Decides from the local fee record and, if needed, the platform whether djh is paid. No
		// record or an empty pincode gives code 0, which createPayOrder reads as "not paid".
		// Status "02" returns the record without asking the platform.
		String djh = Convert.toStr(param.get("DJH"));
		String xzqdm = Convert.toStr(param.get("XZQDM"));

		// 订单生成后才能查到订单信息
		Map<String, Object> sfParamMap = Maps.newHashMap();
		sfParamMap.put("slid", djh);
		sfParamMap.put("xzqdm", xzqdm);

		String EVENT_NO = "";
		String ORD_NO = "";
		String PAYMENTSTATUS = "";
		sfParamMap.put("djh", djh);
		Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", sfParamMap);
		if (null != jfMap && !jfMap.isEmpty()) {
			EVENT_NO = Convert.toStr(jfMap.get("billno"), "");
			ORD_NO = Convert.toStr(jfMap.get("pincode"), "");
			PAYMENTSTATUS = Convert.toStr(jfMap.get("paymentstatus"), "");
			if ("".equals(ORD_NO)) {
				LOG.info("当前受理号：" + djh+"未生成订单,准备生成......");
				result.setCode(0);
				result.setMsg("当前受理号：" + djh+"未生成订单,准备生成......");
				return result;
			}
			if ("02".equals(PAYMENTSTATUS)) {
				result.setData(jfMap);
				return result;
			}
		} else {
			String rtn_msg = "未查询到当前业务的订单号";
			LOG.info("未查询到当前业务的订单号，受理号：" + djh);
			result.setCode(0);
			result.setMsg(rtn_msg);
			return result;
		}
		// Only a record with an order and a status other than "02" reaches the platform query.
		result = getFlowPayStatus(djh, EVENT_NO, ORD_NO);
		return result;
	}

	/**
	 * Asks the platform for the state of an order. State "2" marks both local fee tables paid with
	 * the current time; any other state gives code 0. In both cases data holds the state text,
	 * which createPayOrder reads. A failing RET_CODE gives code 0 and the platform's message.
	 */
	public ParameterAndResult.ServiceResponse getFlowPayStatus(String djh, String EVENT_NO, String ORD_NO) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		// 业务数据
		Map<String, Object> head = Maps.newHashMap();
		Map<String, Object> body = Maps.newHashMap();
		Map<String, Object> swMap = Maps.newHashMap();

		String ENTR_NO = getElement("ehb_interface_parameters", "entr_no");
		String REQ_SEQ = generateBusNo().substring(0, 22);
		String BUSI_TYPE = "2";
		String TRAN_CODE = "PayReslutQry";
		String CHNL_NO = getElement("ehb_interface_parameters", "chnl_no");
		// 受理号
		String BUSI_NO = djh.trim();
		String SYS_CHNL = getElement("ehb_interface_parameters", "sys_chnl");
		head.put("REQ_SEQ", REQ_SEQ);
		head.put("BUSI_TYPE", BUSI_TYPE);
		head.put("TRAN_CODE", TRAN_CODE);
		head.put("CHNL_NO", CHNL_NO);
		head.put("BUSI_NO", BUSI_NO);
		head.put("SYS_CHNL", SYS_CHNL);
		head.put("ENTR_NO", ENTR_NO);

		swMap.put("HEAD", head);
		// The first 12 characters of the timestamp give minute precision, yyyyMMddHHmm.
		body.put("STR_TIME", getStringDate().substring(0, 12));
		// 业务流水
		body.put("EVENT_NO", EVENT_NO);
		// 订单流水
		body.put("ORD_NO", ORD_NO);
		swMap.put("BODY", body);

		// 支付结果查询接口地址
		String interface_url = getElement("ehb_interface_parameters", "payResult_url");
		// 开始访问接口
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(interface_url);
		LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swMap));
		StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swMap), "utf-8");
		stringEntity.setContentType("application/json");
		httpPost.setEntity(stringEntity);
		// 获取返回的数据
		HttpResponse httpResponse = client.execute(httpPost);
		String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
		LOG.info("当前接口返回的数据是：" + resultStr);
		Map<String, Object> resultHead = JSONUtil.parseMap(resultMap.get("HEAD").toString());
		// 缴费请求失败时，返回响应信息
		String rtn_code = Convert.toStr(resultHead.get("RET_CODE"), "");
		if ("00000000".equals(rtn_code)) {
			Map<String, Object> resultBody = JSONUtil.parseMap(resultMap.get("BODY").toString());
			String TRAN_STAT = Convert.toStr(resultBody.get("TRAN_STAT"), "");
			// 若交易成功，更新缴费本地表
			if ("2".equals(TRAN_STAT)) {
				int ins = 0;
				Map<String, Object> sfjnMap = Maps.newHashMap();
				sfjnMap.put("slid", djh);
				sfjnMap.put("timestamp", DateUtil.nowDateForStrYMDHMS());
				ins += coreDao.update("com.tallera.qd.appinterface.doupdateQysb_fwch_rec", sfjnMap);
				ins += coreDao.update("com.tallera.qd.appinterface.doupdateQysb_fwch_sfmx", sfjnMap);
				if (ins > 0) {
					LOG.info("更新了缴费相关表支付状态.......支付完成....");
				}
			} else {
				// 未支付完成
				result.setCode(0);
			}
			result.setData(TRAN_STAT);
		} else {
			String rtn_msg = Convert.toStr(resultHead.get("RET_MSG"), "");
			LOG.info("请求失败返回数据：" + rtn_msg);
			result.setCode(0);
			result.setMsg(rtn_msg);
		}
		client.close();
		return result;
	}

	/**
	 * Reads a whole file into a buffer sized by file.length() and returns it as base64 on one
	 * line. Failures are logged and rethrown.
	 */
	protected static String fileToBase64(String path) throws Exception {
		String base64 = null;
		InputStream in = null;
		try {
			File file = new File(path);
			in = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length()];
			in.read(bytes);
			// 去掉base64字符串中的所有回车换行符
			base64 = Base64Encoder.encode(bytes).trim();
			base64 = base64.replaceAll("\n", "").replaceAll("\r", "");

			in.close();
		} catch (Exception e) {
			LOG.error("转换base64编码失败");
			throw e;
		}
		return base64;
	}

	// 获取应收总金额
	public int getYszje(List<Map<String, Object>> rList) {
		// Sums YSJE as whole numbers: "80" and "550" give 630, a missing value counts 0, and
		// decimal text such as "80.5" makes parseInt throw.
		int zje = 0;
		for (Map<String, Object> map : rList) {
			zje += Integer.parseInt(Convert.toStr(map.get("YSJE"), "0"));
		}
		return zje;
	}

	/**
	 * @功能描述 	获取节点的值 keyid节点名 attributeid节点下对应子节点标识
	 */
	public String getElement(String keyid, String attributeid) throws Exception {
		// Re-reads ehb_interface.xml on every call and returns the text of <keyid>/<attributeid>.
		// A missing element and an empty text both give "", so callers cannot tell them apart.
		Element root = xmlInit();
	
		Element keyElement = root.element(keyid);
		if (keyElement == null){
			return "";
		}
		Element element = keyElement.element(attributeid);
		if (element == null){
			return "";
		}
		String value = element.getText();
		if (StringUtil.isNullOrEmpty(value)) {
			return "";
		}
		
		return value;
	}
	
	/**
	 * @功能描述 	获取节点的值 keyid节点名 attributeid节点下对应子节点标识 根据xzqdm读取不同的节点名称
	 */
	public String getElement(String keyid, String attributeid, String xzqdm) throws Exception {
		// With a non-empty xzqdm the section read is "<keyid>_<xzqdm>". Unlike the two-argument
		// form, a missing element returns null and only an empty text returns "". xzqdm must not
		// be null.
		Element root = xmlInit();
	
		Element keyElement = null;
		if (xzqdm.isEmpty()) {
			keyElement = root.element(keyid);
		}else {
			keyElement = root.element(keyid + "_" + xzqdm);
		}
		if (keyElement == null){
			return null;
		}
		Element element = keyElement.element(attributeid);
		if (element == null){
			return null;
		}
		String value = element.getText();
		if (StringUtil.isNullOrEmpty(value)) {
			return "";
		}
		
		return value;
	}
	
	/**
	 * Loads ehb_interface.xml from the classpath through MyBatis Resources on every call. External
	 * general and parameter entities are turned off before parsing, and any failure is wrapped in
	 * a plain Exception.
	 */
	protected Element xmlInit() throws Exception {
		Element root = null;
		try {
			InputStream is = Resources.getResourceAsStream("ehb_interface.xml");
			SAXReader reader = new SAXReader();
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			org.dom4j.Document document = reader.read(is);
			root = document.getRootElement();
		} catch (Exception e) {
			throw new Exception(e);
		}
		return root;
	}
	
	
	/**
	 * Adds up fees for a case. djf is SSZJE from the fee record, or 0 without one. Tax lines are
	 * split by MMFBZ: "1" into payse, "0" into sailse, and every line into sfje. bz "0" returns
	 * djf+sfje, "1" returns djf+payse, "2" returns sailse only, and any other bz returns 0.
	 * Example: SSZJE 80 with lines (1, 100), (0, 50) and (blank, 20) gives 250, 180 and 50 for bz
	 * 0, 1 and 2.
	 */
	public float getSfTotal(Map<String, Object> param) throws Exception {
		float djf = 0.00F;// 缴费记录中的实收总金额
		float sfje = 0.00F;
		float total = 0.00F;// 计算实收各项总金额
		float payse = 0.00F;
		float sailse = 0.00F;
		try {
			String bz = Convert.toStr(param.get("bz"), "");// 计算标志：0为全部，1为登记费加MMFBZ为1的税费，2为MMFBZ为0的税费
			Map<String, Object> jfrecMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQysb_fwch_recData",
					param);
			if (jfrecMap != null) {
				djf = Convert.toFloat(jfrecMap.get("SSZJE"), 0F);
			}

			List<Map<String, Object>> sfList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_swhsmxData", param);
			if (!sfList.isEmpty()) {
				for (Map<String, Object> map : sfList) {
					// 判断明细表中的标志
					String mmfbz = Convert.toStr(map.get("MMFBZ"), "");
					if ("1".equals(mmfbz)) {
						payse += Convert.toFloat(map.get("SE"), 0F);
					} else if ("0".equals(mmfbz)) {
						sailse += Convert.toFloat(map.get("SE"), 0F);
					}
					sfje += Convert.toFloat(map.get("SE"), 0F);// 明细表中的总金额
				}
			}
			if ("0".equals(bz)) {
				total = djf + sfje;
			} else if ("1".equals(bz)) {
				total = djf + payse;
			} else if ("2".equals(bz)) {
				total = sailse;
			}
			return total;
		} catch (Exception e) {
			LOG.error("获取缴费总金额失败" + param.toString(), e);
			throw e;
		}
	}
	
	/**
	 * @功能描述 	精简版获取缴交费及缴费项目
	 */
	public ParameterAndResult.ServiceResponse getPayMentData(Map<String, Object> param)
			throws Exception {
		// 设置返回对象
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();

		// Returns the fee items, the total for bz "0" and its Chinese capital form for case ID. On
		// the first call getJfxmList creates the fee rows, so this read can also write.
		String djh = null;
		String djlx = null;
		Map<String, Object> sMap = Maps.newHashMap();
		try {
			djh = Convert.toStr(param.get("ID"));
			djlx = Convert.toStr(param.get("DJLX"));
			
			sMap.put("DJH", djh);
			sMap.put("DJLX", djlx);
			
			// 查询本地库中的待支付缴费项目
			List<Map<String, Object>> jfmxList = getJfxmList(sMap, djh, djlx);
			
			// 查询本地收费项目缴费总金额
			Map<String, Object> sfParamMap = Maps.newHashMap();
			sfParamMap.put("slid", djh);
			sfParamMap.put("bz", "0");
			float total = getSfTotal(sfParamMap);
			// 转换大写
			String total_big = ChineseUtil.number2CNMontrayUnit(total);
			
			sMap.put("jfmx", jfmxList);
			sMap.put("sftotal", total);
			sMap.put("sftotal_big", total_big);
			
		} catch (Exception e) {
			LOG.error("获取支付相关信息失败", e);
			throw e;
		}
		result.setData(sMap);
		return result;
	}
	
	/**
	 * @功能描述 	获取缴交费项目
	 */
	public List<Map<String, Object>> getJfxmList(Map<String, Object> sMap, String slid, String djlx) throws Exception {
		// Returns the stored fee items for slid. When none exist, it derives them from the house
		// use and writes a fee record and item rows, so later calls find them. sMap is scratch
		// that the insert statements read: SSZJE, JFLIST and the first part of DJLX are put on it.
		List<Map<String, Object>> rList = new ArrayList<>();
		Map<String, Object> recMap = Maps.newHashMap();
		recMap.put("djlx", djlx);
		recMap.put("slid", slid);
		
		List<Map<String, Object>> jfmxList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_fwch_sfmx", recMap);
		if (!jfmxList.isEmpty()) {
			return jfmxList;
		}
		
		// The payment configuration row must exist, or reading FWYT from a null map throws.
		Map<String, Object> jfcsMap = getPaymentConfigByslid(recMap);
		String fwyt = Convert.toStr(jfcsMap.get("FWYT"));
		int qlrCount = Convert.toInt(jfcsMap.get("QLRCOUNT"), 0);
		
		int je = 0;
		String JFXMMC = null;
		// 按房屋用途确定计费规则和默认金额
		if ("31".equals(fwyt) || "27".equals(fwyt) || "60".equals(fwyt) || "32".equals(fwyt)
				|| "100".equals(fwyt) || "21".equals(fwyt)|| "22".equals(fwyt)|| "42".equals(fwyt)|| "41".equals(fwyt)) {
			recMap.put("jfgz", "3");
			je = 550;
			JFXMMC = "23";
		}else {
			recMap.put("jfgz", "1");
			je = 80;
			JFXMMC = "22";
		}
		
		// Items configured for the chosen rule replace the default; only when none are configured
		// is the single default item built.
		List<Map<String, Object>> dicList = coreDao.selectList("com.tallera.qd.appinterface.getPaymentMxConfig", recMap);
		if(dicList.isEmpty()) {
			Map<String, Object> tMap = new HashMap<>();
			tMap.put("OID","1");
			tMap.put("JFXMMC", JFXMMC);
			tMap.put("SFLX", "1");
			tMap.put("JFJS", je);
			tMap.put("YSJE", je);
			tMap.put("SSJE", je);
			tMap.put("SHUL", "1");
			tMap.put("SSDXJE", ChineseUtil.number2CNMontrayUnit(je));
			rList.add(tMap);
		}else {
			rList.addAll(dicList);
		}
		setGbf(rList, qlrCount);
		
		int zje = getYszje(rList);
		sMap.put("SSZJE", zje);
		sMap.put("JFLIST", rList);
		
		// A combined "djlx,cqly" value keeps only its first part for the fee record: "X,Y" is
		// stored as "X".
		String new_djlx = djlx.split(",")[0];
		sMap.put("DJLX", new_djlx);
		coreDao.insert("com.tallera.qd.appinterface.insertQysb_fwch_rec", sMap);
		coreDao.insert("com.tallera.qd.appinterface.insertQysb_fwch_sfmx", sMap);
		
		return rList;
		
	}
	

    /**
     * 获取缴费配置信息
     */
    public Map<String, Object> getPaymentConfigByslid(Map<String, Object> recMap) throws Exception {
        // Returns the payment configuration row for the case, or whatever the DAO gives when none
        // matches.
        Map<String, Object> jfcsMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getPaymentConfigByslid_qysb", recMap);
        return jfcsMap;
    }

    public void setGbf(List<Map<String, Object>> rList, int qlrCount) throws Exception {
    }

    /**
     * Builds a 64-character id: the 17-character millisecond timestamp, 32 UUID hex characters,
     * then 15 random digits. Callers cut prefixes of 22, 29 or 32 characters, which contain the
     * timestamp and part of the UUID.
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

    /**
     * A new formatter on each call, because SimpleDateFormat cannot be shared between threads. The
     * result is 17 digits down to milliseconds.
     */
    public String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * A random UUID without dashes, 32 hex characters.
     */
    public String get32UUIDString() {
        String uuidStr = UUID.randomUUID().toString().replaceAll("-", "");
        return uuidStr;
    }

    /**
     * 删除文件附件
     */
    public ParameterAndResult.ServiceResponse deleteAffixBySlid(Map<String, Object> param) throws Exception {
        // Deletes the attachments of a case through AffixFlow chosen by USERTYPE, which must
        // convert to an int.
        Map<String, Object> params = param;
        int usertype = Convert.toInt(params.get("USERTYPE"));
        AffixFlow affixFlow = new AffixFlow(usertype, param);
        return affixFlow.delAffixBySlid();
    }

    /**
     * 根据axidentlsid删除文件附件
     */
    public ParameterAndResult.ServiceResponse deleteAffixByAxIdent(Map<String, Object> param) throws Exception {
        // Deletes one attachment group by its identity through AffixFlow chosen by USERTYPE.
        Map<String, Object> params = param;
        int usertype = Convert.toInt(params.get("USERTYPE"));
        AffixFlow affixFlow = new AffixFlow(usertype, param);
        return affixFlow.delAffixByAxIdent();
    }

    /**
     * Builds an ownership certificate. Owner data for cxrList is fetched remotely, a QR image and
     * the area's template are turned into HTML and then a watermarked, page-numbered, signed PDF,
     * and its base64 is returned with a download link. A failed remote query or generation gives
     * code 400; missing data, number, template or download base gives code 0.
     */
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
            if (!"200".equals(Convert.toStr(map.get("code"), ""))) {
                result.setCode(400);
                result.setMsg("权属信息查询失败");
                return result;
            }
            //数据值
            Map<String, Object> parmMap = JSONUtil.parseMap(Convert.toStr(map.get("data")));
            List<Map<String, Object>> cqlist = (List<Map<String, Object>>) parmMap.get("cqlist");
            if (null == cqlist || cqlist.isEmpty()) {
                result.setCode(0);
                result.setMsg("查无数据");
                return result;
            }
            try {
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
                // Every derived file must lie strictly inside cdzmTemp, so a cdbh carrying path
                // segments such as "../x" is rejected before anything is written.
                if (!isInFolder(tempPath + "/cdzmTemp", ewmPath, docPath, pdfPath, picPath)) {
                    result.setCode(0);
                    result.setMsg("查档编号无效");
                    return result;
                }
                parmMap.put("photo", ewmPath);
                ZdzmUtil.createEwm(cdbh, ewmPath);
                //组合模版名称
                String tempFile = "bdcqsxxcx_tmpl_" + param.get("AREA") + ".ftl";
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
                    // The link names the final signed file, cdzm<cdbh>_mark_addPage.pdf; that
                    // matches the file getBase64StrData leaves only when addPdfMark returns the
                    // pdf path with "_mark" added.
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
            result.setMsg("权属信息查询错误：" + e.getMessage());
            return result;
        }
    }

    /**
     * Same pipeline as queryQsDataPng for the no-house-record certificate, with its own template
     * prefix and without the empty-list check, so a reply with no records still produces a
     * certificate.
     */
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
     * Canonicalizes the base and each path and accepts only paths strictly below the base; the
     * base itself is refused. Path.startsWith compares whole name elements, so "cdzmTemp2" does
     * not count as inside "cdzmTemp".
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
        // Writes the template output to docPath (creating the parent folders), converts it to a
        // PDF, adds the watermark, writes a page-numbered copy and signs it under the number in
        // map "bh". The returned base64 comes from the signer. The files stay on disk because the
        // download link points at the last one, and picPath is only logged.
        String base64 = null;
        Configuration configuration = new Configuration();
        configuration.setDefaultEncoding("utf-8");
        configuration.setClassForTemplateLoading(this.getClass(), "/META-INF/ftl");
        File outFile = new File(docPath);
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }
        if (outFile.exists()) {
            outFile.delete();
        }
        //tempFile为模版名称
        try (Writer out = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(outFile), "utf-8"))) {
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
        // Cancels a case by SLID ID. The case must exist and not be paid, and its H_DJ row must
        // hold a FWID. The cancel flag update must touch exactly one row before the process state
        // is updated; the message then shows the total, for example 1 + 1 = 2 rows.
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
                if (qysb_h_dj.getFWID() == null || "".equals(qysb_h_dj.getFWID())) {
                    result.setMsg("fwid:" + qysb_h_dj.getFWID() + "不存在");
                    result.setCode(0);
                    return result;
                }

                Map<String, Object> pMap = MapUtil.newHashMap();
                pMap.put("SLID", slid);
                pMap.put("USER", USER);
                pMap.put("ZFYY", ZFYY);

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
        // True only when the fee record for djh has payment status "02". A missing record, or a
        // failed query, which is only logged, gives false.
        boolean flag = false;
        try {
            Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", MapUtil.of("djh", djh));
            if (null != jfMap && !jfMap.isEmpty()) {
                String PAYMENTSTATUS = Convert.toStr(jfMap.get("paymentstatus"), "");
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
        // Marks the process row of param "slid" (lower case) as step 2, state 3. A failed update
        // gives code 0; success returns code 200.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        Map<String, Object> processMap = new HashMap<>();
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
        result.setCode(200);
        result.setMsg("申报成功！");
        return result;
    }

    /**
     * Sets blztApp to "1" when the statement counts at least one row for the house, else "0", and
     * returns the caller's own map with that key added. A null count throws while unboxing and
     * becomes code 0.
     */
    public ParameterAndResult.ServiceResponse getFwBlztInApp(Map<String, Object> param) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        try {
            String blztApp = "0";
            int count = (Integer) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwAppBlztByFwid", param);
            if (count > 0) {
                blztApp = "1";
            }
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
        // Passes no parameter to the statement and returns every row it gives.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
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
        // The download base URL must be configured even when there are no guides. Each guide gets
        // a link from its path, name and suffix, and the first guide with an empty path ends the
        // whole call with code 0.
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
        List<Map<String, Object>> bsznList = coreDao.selectList("com.tallera.qd.appinterface.getBsznInfoByDjlx", param);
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
                if (path.isEmpty()) {
                    result.setCode(0);
                    result.setMsg("文件附件路径为空");
                    return result;
                }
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

	
	/**
	 * Returns the content rows selected by the caller's keys, or an empty success message when
	 * there are none.
	 */
	public ParameterAndResult.ServiceResponse getMhNrInfoByCsmc(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String, Object>> mhNrList = coreDao.selectList("com.tallera.qd.appinterface.getMhNrInfoByCsmc", param);
		if (mhNrList == null || mhNrList.isEmpty()) {
			result.setMsg("查询成功，但没有数据");
			return result;
		}
		result.setData(mhNrList);
		result.setMsg("获取信息成功");
		return result;
	}

	/**
	 * Lists the people waiting for face verification. A party with QLRLX "2" or "5" and BZ "0" is
	 * shown under the agent's name and id number when the case has an agent id. The agent query
	 * runs once for each such party and must return a row.
	 */
	public ParameterAndResult.ServiceResponse getRlrzStatusBySlid(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String,Object>> rzList = coreDao.selectList("com.tallera.qd.appinterface.getRlrzStatusBySlid", param);
		for(Map<String,Object> qlr:rzList){
			String qlrlx = Convert.toStr(qlr.get("QLRLX"),"");
			String bz = Convert.toStr(qlr.get("BZ"),"");
			if(("2".equals(qlrlx) || "5".equals(qlrlx)) && "0".equals(bz)){
				Map<String,Object> dlrMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQyDlrDataBySlid",param);
				String dlr = Convert.toStr(dlrMap.get("dlr"),"");
				String dlrzjbh = Convert.toStr(dlrMap.get("dlrzjbh"),"");
				if(!dlrzjbh.isEmpty()){
					qlr.put("QLRMC",dlr);
					qlr.put("ZJHM",dlrzjbh);
					LOG.info("代理人：{},证件号码：{},为受理号：{}接受认证，待认证",dlr,dlrzjbh,param.get("SLID"));
				}
			}
		}
		if(rzList != null && !rzList.isEmpty()){
			result.setData(rzList);
			result.setMsg("获取信息成功");
		}else{
			result.setMsg("查询成功，但没有数据"); 
		}
		return result;
	}
	/**
	 * Before the status update, replaces the agent's id number in zjhmArr with the id number of
	 * the first party, so the statement marks that party verified. zjhmArr [A, D] with agent D and
	 * first party P becomes [A, P]. zjhmArr must be a mutable list, and the agent row must exist.
	 */
	public ParameterAndResult.ServiceResponse updateRlrzStatus(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		/** 存在代理人时，将认证人中的代理人证件号码替换为权利人证件号码 **/
		Map<String, Object> dlrMap = (Map<String, Object>) coreDao.selectOneDirect(
				"com.tallera.qd.appinterface.getQyDlrDataBySlid", param);
		String dlrzjbh = Convert.toStr(dlrMap.get("dlrzjbh"), "");
		if (!dlrzjbh.isEmpty()) {
			List<String> zjhmArr = (List<String>) param.get("zjhmArr");
			LOG.info("当前认证人证件号码：{}", zjhmArr.toString());
			for (int i = 0; i < zjhmArr.size(); i++) {
				String zjhm = zjhmArr.get(i);
				if (dlrzjbh.equals(zjhm)) {
					List<Map<String, Object>> qlrlist = coreDao.selectList("com.tallera.qd.appinterface.getAppQlrList", param);
					String qlrzjhm = Convert.toStr(
							qlrlist.get(0).get("ZJHM"), "");
					zjhmArr.set(i, qlrzjhm);
					LOG.info("代理人证件号码：{},为权利人证件号码：{}认证", zjhm, qlrzjhm);
				}
			}
			param.put("zjhmArr", zjhmArr);
		}
		int i = coreDao.update("com.tallera.qd.appinterface.updateRlrzStatus",
				param);
		if (i > 0) {
			result.setData(true);
			result.setMsg("更新状态成功,更新成功【" + i + "】条.");
		} else {
			result.setMsg("语句执行成功,更新成功【" + i + "】条.");
		}
		return result;
	}
	/**
	 * Builds the common header for tax requests. Date and time come from the same instant,
	 * tran_seq is a 32-character UUID, and identityType and lrry go into an "expand" list of
	 * name/value pairs read from the swzjk section.
	 */
	public Map<String, Object> getSwQqHead(String tran_id) throws Exception {
		Map<String, Object> head = Maps.newHashMap();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String dateStr = format.format(date);
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		String tran_time = sdf.format(date);// HHmmss
		UUID uuid = UUID.randomUUID();
		String uuidText = uuid.toString();
		String uuidStr = uuidText.replace("-", "");
		/** 拼装请求报文头部 **/
		head.put("channel_id",getElement("swzjk", "channel_id"));
		head.put("tran_date", dateStr);
		head.put("tran_id", tran_id);
		head.put("tran_seq", uuidStr);
		head.put("tran_time", tran_time);
		List<Map> expand = Lists.newArrayList();
		Map exp = Maps.newHashMap();
		Map exp2 = Maps.newHashMap();
		exp.put("name", "identityType");
		exp.put("value", getElement("swzjk", "identityType"));
		expand.add(exp);
		exp2.put("name", "lrry");
		exp2.put("value", getElement("swzjk", "lrry"));
		expand.add(exp2);
		head.put("expand", expand);
		return head;
	}

	/**
	 * For each party of the case, collects family members, adds both spouses from every marriage
	 * record when the hyzkjk switch is "1", and asks the regional service for the family's house
	 * count and houses. The results are stored on each party as FWTC and FWLIST. QLRID is put on
	 * the caller's map before each family query.
	 */
	public ParameterAndResult.ServiceResponse getFwtcDataBySlid(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String qxdm = Convert.toStr(param.get("XZQDM"));
		try {
			List<Map<String, Object>> qlrlist = coreDao.selectList("com.tallera.qd.appinterface.getAppQlrList", param);
			for(Map<String, Object> qlr : qlrlist){
				param.put("QLRID", qlr.get("QLRID"));
				List<Map<String, Object>> qlrJtlist = coreDao.selectList("com.tallera.qd.appinterface.qlrJtcyList", param);// 查询权利人家庭成员
				// This catch wraps the marriage lookup and the house-count call together, so any
				// failure of a party ends the whole call with the marriage failure message.
				try {
					String cxrzjhm = Convert.toStr(qlr.get("ZJHM"),"");
					/** 根据是否开启自动查询婚姻状况接口 **/
					String isneedHyCx = getElement("hyzkjk", "isNeed");
					if ("1".equals(isneedHyCx)) {
						/** 查询登记婚姻情况 **/
						List<Map<String, Object>> hyList = getHyzkListData(cxrzjhm);
						for(Map<String, Object> hyMap : hyList){
							String NFXM = Convert.toStr(hyMap.get("NFXM"));//男方姓名
							String NFSFZHM = Convert.toStr(hyMap.get("NFSFZHM"));//男方身份证号码
							String NVFXM = Convert.toStr(hyMap.get("NVFXM"));//女方姓名
							String NVFSFZHM = Convert.toStr(hyMap.get("NVFSFZHM"));//女方身份证号码
							Map<String,Object> hyQlr = MapUtil.newHashMap();
							hyQlr.put("NSRMC", NFXM);
							hyQlr.put("SFZJHM", NFSFZHM);
							qlrJtlist.add(hyQlr);
							hyQlr = MapUtil.newHashMap();
							hyQlr.put("NSRMC", NVFXM);
							hyQlr.put("SFZJHM", NVFSFZHM);
							qlrJtlist.add(hyQlr);
						}
					}
					/** 查询房屋套次数据 **/
					wwmhservice whservice = WebServiceFactory.getWwmhService(qxdm);
					// The whole family list, including the added spouses, is sent as one JSON
					// array.
					String responseStr = whservice.getFwtcListData(JSONUtil.stringify(qlrJtlist));
					Map<String, Object> rtnMap = JSONUtil.parseMap(responseStr);
					if ("200".equals(Convert.toStr(rtnMap.get("code"),""))) {
						Map<String, Object> rtnData = JSONUtil.parseMap(Convert.toStr(rtnMap.get("data")));
						String FWTC = "0";
						List<Map<String,Object>> fwList = Lists.newArrayList();
						// An empty reply keeps FWTC "0" and an empty house list; otherwise fwtc
						// defaults to "0" and fwList is taken as returned.
						if(!rtnData.isEmpty()){
							FWTC = Convert.toStr(rtnData.get("fwtc"),"0");
							fwList = (List<Map<String, Object>>) rtnData.get("fwList");
						}
						qlr.put("FWTC", FWTC);
						qlr.put("FWLIST", fwList);
					} else {
						result.setCode(0);
						result.setMsg("获取房屋套次数据失败！");
						return result;
					}
				} catch (Exception e) {
					result.setCode(0);
					result.setMsg("获取婚姻数据失败！");
					return result;
				}
			}
			result.setData(qlrlist);
			// An empty party list still sets data to that empty list while giving code 0.
			if(qlrlist.isEmpty()){
				result.setCode(0);
				result.setMsg("查无数据！");
			}else{
				result.setMsg("获取房屋套次数据成功！");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取房屋套次数据错误！");
			LOG.error("getFwtcDataBySlid错误：",e);
		}
		return result;
	}
	/**
	 * Calls the marriage service and returns its record rows. An outer status "0" means the XML
	 * body is parsed: head status "0001" gives an empty list, "2222" and "9999" throw, and "0000"
	 * or any other head status returns the rows. Outer statuses "10", "11" and "12" throw; any
	 * other returns an empty list.
	 */
	private List<Map<String, Object>> getHyzkListData(String cxrzjhm)throws Exception {
		String url = getElement("hyzkjk", "url");
		String serviceName = getElement("hyzkjk", "serviceName");
		String resultpam = HSCreateParamJson(cxrzjhm);
		List<Map<String, Object>> mlis = new ArrayList<Map<String, Object>>();
		Object resultObject = CxfUtil.getServiceResult(url, serviceName, resultpam);
		LOG.info("婚姻接口返回数据{}",resultObject.toString());
		Map<String, Object> parseMap = JSONUtil.parseMap(Convert.toStr(resultObject));
		if ("0".equals(Convert.toStr(parseMap.get("status"),""))) {
			JSONObject jsonx = JSON.parseObject(resultObject.toString());
			Object data = jsonx.get("data");
			mlis = readStringXmlbodyList(data.toString());
			Map<String, Object> headmap = readStringXmlheadMap(data.toString());
			if ("0000".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				LOG.info("查询有记录");
			} else if ("0001".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				return Lists.newArrayList();
			} else if ("2222".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				throw new Exception("身份校验失败");
			} else if ("9999".equalsIgnoreCase(Convert.toStr(headmap.get("status_code")))) {
				throw new Exception("请求参数错误");
			}
		} else if ("10".equals(Convert.toStr(parseMap.get("status")))) {
			throw new Exception("接口系统出现异常");
		} else if ("11".equals(Convert.toStr(parseMap.get("status")))) {
			throw new Exception("参数格式有误");
		} else if ("12".equals(Convert.toStr(parseMap.get("status")))) {
			throw new Exception("不支持的服务类型");
		}
		return mlis;
	}
	/**
	 * Builds the marriage query. The header fields all come from the hycxpz section, and the body
	 * id number is the configured idnumber text with cxrzjhm appended.
	 */
	public String HSCreateParamJson(String cxrzjhm) throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		Map<String, Object> headMap = new HashMap<String, Object>();
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		String qqbmlx = getElement("hycxpz", "qqbmlx");
		String qqbmbm = getElement("hycxpz", "qqbmbm");
		String qqbmmc = getElement("hycxpz", "qqbmmc");
		String qqbmks = getElement("hycxpz", "qqbmks");
		String qqrymc = getElement("hycxpz", "qqrymc");
		String bqqbmbm = getElement("hycxpz", "bqqbmbm");
		String bqqbmmc = getElement("hycxpz", "bqqbmmc");
		String bqqfwbm = getElement("hycxpz", "bqqfwbm");
		String mm = getElement("hycxpz", "mm");
		String idnumber = getElement("hycxpz", "idnumber");
		/** 拼装请求报文头部 **/
		headMap.put("qqbmlx", qqbmlx);
		headMap.put("qqbmbm", qqbmbm);
		headMap.put("qqbmmc", qqbmmc);
		headMap.put("qqbmks", qqbmks);
		headMap.put("qqrymc", qqrymc);
		headMap.put("bqqbmbm", bqqbmbm);
		headMap.put("bqqbmmc", bqqbmmc);
		headMap.put("bqqfwbm", bqqfwbm);
		headMap.put("mm", mm);
		JSONObject jsonhead = new JSONObject(headMap);
		resultMap.put("head", jsonhead);
		idnumber = idnumber + cxrzjhm;
		bodyMap.put("idnumber", idnumber);// 证件号码
		JSONObject jsonbody = new JSONObject(bodyMap);
		resultMap.put("body", jsonbody);
		String resultpam = new JSONObject(resultMap).toJSONString();
		// 报文头含密码，只记录报文体
		LOG.info("婚姻查询接口参数：" + jsonbody.toJSONString());
		return resultpam;
	}
	/**
	 * Returns status_code from the head element under the root. With several heads the last one
	 * wins; parse errors are logged and give an empty map. DOCTYPE declarations are refused.
	 */
	public Map<String, Object> readStringXmlheadMap(String xml) {
		Map<String, Object> map = new HashMap<String, Object>();
		// 读取并解析XML文档
		// SAXReader就是一个管道，用一个流的方式，把xml文件读出来
		org.dom4j.Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = reader.read(new StringReader(xml)); // 将字符串转为XML

			Element rootElt = doc.getRootElement(); // 获取根节点

			// 获取们结点head下的元素
			Iterator<?> iter = rootElt.elementIterator("head");

			while(iter.hasNext()) {
				Element recordEle = (Element)iter.next();
				String status_code = recordEle.elementTextTrim("status_code"); // 拿到head节点下的子节点status_code值
				map.put("status_code", status_code);
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
		}
		return map;
	}
	/**
	 * Reads the rows under every result element into maps of the twelve named fields, with missing
	 * children as null. Parse errors are logged, and the rows read so far are returned.
	 */
	public List<Map<String, Object>> readStringXmlbodyList(String xml) {
		Map<String, Object> map = new HashMap<String, Object>();
		List<Map<String, Object>> lis = new ArrayList<Map<String,Object>>();
		// 读取并解析XML文档
		// SAXReader就是一个管道，用一个流的方式，把xml文件读出来
		org.dom4j.Document doc = null;
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = reader.read(new StringReader(xml)); // 将字符串转为XML

			Element rootElt = doc.getRootElement(); // 获取根节点

			// 获取们结点head下的元素
			Iterator<?> iter = rootElt.elementIterator("head");

			while (iter.hasNext()) {
				Element recordEle = (Element)iter.next();
				String status_code = recordEle.elementTextTrim("status_code"); // 拿到head节点下的子节点status_code值
				map.put("status_code", status_code);
			}

			Iterator<?> iter2 = rootElt.elementIterator("result");// 获取们结点result下的元素
			Map<String, Object> remap = new HashMap<String, Object>();

			while (iter2.hasNext()) {
				Element recordEle = (Element)iter2.next();
				Iterator<?> itersElIterator = recordEle.elementIterator("row");// 获取们ROW下的元素

				int i = 0;
				while (itersElIterator.hasNext()) {
					remap = new HashMap<String, Object>();
					Element itemEle = (Element)itersElIterator.next();
					remap.put("DJRI", itemEle.elementTextTrim("DJRI"));
					remap.put("DJJG", itemEle.elementTextTrim("DJJG"));
					remap.put("DJLB", itemEle.elementTextTrim("DJLB"));
					remap.put("JHZZH", itemEle.elementTextTrim("JHZZH"));
					remap.put("NFXM", itemEle.elementTextTrim("NFXM"));
					remap.put("NFSFZHM", itemEle.elementTextTrim("NFSFZHM"));
					remap.put("NFDZ", itemEle.elementTextTrim("NFDZ"));
					remap.put("NFDH", itemEle.elementTextTrim("NFDH"));
					remap.put("NVFXM", itemEle.elementTextTrim("NVFXM"));
					remap.put("NVFSFZHM", itemEle.elementTextTrim("NVFSFZHM"));
					remap.put("NVFDZ", itemEle.elementTextTrim("NVFDZ"));
					remap.put("NVFDH", itemEle.elementTextTrim("NVFDH"));
					// i starts again at 0 for each result element and add inserts, so rows of a
					// later result element are placed before earlier ones. With one result element
					// the document order is kept.
					lis.add(i, remap);
					++i;
				}
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(),e);
		}
		return lis;
	}
	/**
	 * Runs the marriage query for SFZHM. Any exception, including the service's own failures,
	 * gives code 0.
	 */
	public ParameterAndResult.ServiceResponse getMarriageData(Map<String, Object> param)
			throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		try {
			String zjhm = Convert.toStr(param.get("SFZHM"),"");
			List<Map<String, Object>> hyList = getHyzkListData(zjhm);
			result.setData(hyList);
			result.setMsg("获取婚姻数据成功！");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取婚姻数据失败！");
			LOG.error("getMarriageData错误：",e);
		}
		return result;
	}
	/**
	 * Asks SlidUtil for a new case number using the upper-case AREA plus "AP" as prefix; an empty
	 * AREA is refused first.
	 */
	public ParameterAndResult.ServiceResponse getNewSlid(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String area = Convert.toStr(param.get("AREA"),"").toUpperCase();
		if(area.isEmpty()){
			result.setCode(0);
			result.setMsg("AREA参数为空,请检查！");
			return result;
		}
		try {
			String res = SlidUtil.getQysbSlid(area+"AP");
			result.setData(res);
			result.setMsg("获取成功");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:"+e.getLocalizedMessage());
		}
		return result;
	}
	/**
	 * Replaces the family members of a case. SLID is taken from the first member, the old rows are
	 * deleted, and the list still on param is inserted.
	 */
	public ParameterAndResult.ServiceResponse saveFamilyInfo(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String,String>> familyList = (List<Map<String, String>>) param.get("familyList");
		if(null == familyList || familyList.isEmpty()){
			result.setCode(0);
			result.setMsg("家庭成员信息familyList为空！");
			return result;
		}
		try {
			String slid = familyList.get(0).get("SLID");
			param.put("SLID", slid);
			coreDao.delete("com.tallera.qd.appinterface.delFamilyInfoBySlid", param);
			int i = coreDao.insert("com.tallera.qd.appinterface.saveFamilyInfo",param);
			if(i > 0){
				result.setMsg("保存家庭成员信息成功！");
			}else{
				result.setCode(0);
				result.setMsg("保存家庭成员信息失败！");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("保存家庭成员信息失败！");
			LOG.error("saveFamilyInfo:",e);
		}
		return result;
	}
	/**
	 * Maps the family house count to ZFTSLX: 0 gives "0", 1 gives "1", 2 or more gives "3" because
	 * the later test overrides, and a negative count leaves "". A missing count is treated as 0.
	 */
	public ParameterAndResult.ServiceResponse saveFwtcInfo(Map<String, Object> param) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		int jtfwtc = Convert.toInt(param.get("JTFWTC"),0);
		String ZFTSLX = "";
		if(jtfwtc == 0){
			ZFTSLX = "0";
		}
		if(jtfwtc > 0){
			ZFTSLX = "1";
		}
		if(jtfwtc > 1){
			ZFTSLX = "3";
		}
		param.put("ZFTSLX", ZFTSLX);
		try {
			int i = coreDao.insert("com.tallera.qd.appinterface.saveFwtcInfo",param);
			if(i > 0){
				result.setMsg("保存家庭房屋套次信息成功！");
			}else{
				result.setCode(0);
				result.setMsg("保存家庭房屋套次信息失败！");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("保存家庭房屋套次信息失败！");
			LOG.error("saveFwtcInfo:",e);
		}
		return result;
	}

	
	@Override
	public ParameterAndResult.ServiceResponse getJtcyDataBySlid(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		List<Map<String, Object>> rzList = coreDao.selectList("com.tallera.qd.appinterface.getJtcyDataBySlid", param);
		if(rzList != null && !rzList.isEmpty()){
			result.setData(rzList);
			result.setMsg("获取信息成功");
		}else{
			result.setMsg("查询成功，但没有数据");
		}
		return result;
	}

	/**
	 * Pushes a case's transaction data to the tax system. Buyers are rows with BZ "0" and become
	 * SwQlr entries; the first seller (BZ "1"), the first house and the request row fill SwReq.
	 * After the checks it is posted as JSON. Succ "1", or a message containing "重复推送", counts as
	 * success with the sent JSON as data.
	 */
	@Override
	public ParameterAndResult.ServiceResponse sendDataToSW(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			List<Map<String, Object>> h_djList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hdj", param);
			Map<String, Object> recMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_ts_rec", param);
			Map<String, Object> reqMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQysb_ts_req", param);
			// BZ is written onto the caller's map to switch the same statement between buyers and
			// sellers, and it is left as "1".
			param.put("BZ", "0");
			List<Map<String, Object>> qlrDataList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_sw_qlrData", param);
			param.put("BZ", "1");
			List<Map<String, Object>> ywrDataList = coreDao.selectList("com.tallera.qd.appinterface.getQysb_sw_qlrData", param);
			
			List<SwQlr> swQlrList = new ArrayList<SwQlr>();
			for (Map<String, Object> qlrData : qlrDataList) {
				SwQlr swQlr = new SwQlr();
				swQlr.setSlid(Convert.toStr(recMap.get("slid")).trim());
				swQlr.setMxxh(Convert.toStr(qlrData.get("sxh"),""));
				swQlr.setQlrmc(Convert.toStr(qlrData.get("qlrmc")));
				swQlr.setQlrzjbh(Convert.toStr(qlrData.get("zjhm")));
				swQlr.setQlrzjzl(Convert.toStr(qlrData.get("zjzl")));
				swQlr.setGj(Convert.toStr(qlrData.get("gj")));
				swQlr.setDz(Convert.toStr(qlrData.get("dz")));
				swQlr.setDh(Convert.toStr(qlrData.get("dh")));
				swQlr.setGyqk(Convert.toStr(qlrData.get("gyfs")));
				swQlr.setZyfe(Convert.toStr(qlrData.get("qlbl")), Convert.toStr(qlrData.get("gyfs")));
				swQlr.setGyfe(swQlr.getZyfe());
				swQlr.setJtfwtc(Convert.toStr(qlrData.get("zftslx")));
				swQlrList.add(swQlr);
			}
			
			SwReq swReq = new SwReq();
			swReq.setSlid(Convert.toStr(recMap.get("slid")).trim());
			// Needs at least one seller and one house row and a rec row; otherwise the exception
			// ends in "推送异常！".
			swReq.setShxydm(Convert.toStr(ywrDataList.get(0).get("zjhm")));
			swReq.setGszch(Convert.toStr(ywrDataList.get(0).get("zjhm")));
			swReq.setQymc(Convert.toStr(ywrDataList.get(0).get("qlrmc")));
			swReq.setXmid(Convert.toStr(h_djList.get(0).get("xmid")));
			swReq.setXzqh(Convert.toStr(reqMap.get("swxzqh")));
			swReq.setJdxz(Convert.toStr(reqMap.get("jdxz"),""));
			swReq.setBdcdyh(Convert.toStr(recMap.get("bdcdyh")));
			//权属性质固定为20106
			swReq.setQsxz("20106");
			swReq.setQszyyt(Convert.toStr(h_djList.get(0).get("fwyt1")));
			swReq.setQszyfs(Convert.toStr(reqMap.get("cqly")));
			swReq.setZl(Convert.toStr(h_djList.get(0).get("hzl")));
			swReq.setZrzh(Convert.toStr(h_djList.get(0).get("ljzh")));
			swReq.setDyh(Convert.toStr(h_djList.get(0).get("dyh")));
			swReq.setCh(Convert.toStr(h_djList.get(0).get("sjc")));
			swReq.setHh(Convert.toStr(h_djList.get(0).get("mph")));
			swReq.setFwjg(Convert.toStr(h_djList.get(0).get("fwjg")));
			swReq.setCx("99");
			swReq.setSctnjzmj(Convert.toStr(h_djList.get(0).get("sctnjzmj")));
			swReq.setMj(Convert.toStr(h_djList.get(0).get("scjzmj")));
			swReq.setQdjg(Convert.toStr(reqMap.get("qdjg")));
			swReq.setJybahth(Convert.toStr(reqMap.get("jybahth")));
			swReq.setHtqdsj(Convert.toStr(reqMap.get("htqdsj")));
			swReq.setTdftmj(Convert.toStr(h_djList.get(0).get("fttdmj")));
			swReq.setScftjzmj(Convert.toStr(h_djList.get(0).get("scftjzmj")));
			swReq.setZzssehj(Convert.toStr(reqMap.get("zzssehj")));
			swReq.setDj(Convert.toStr(reqMap.get("dj")));
			swReq.setXzqh_1(Convert.toStr(reqMap.get("qxdm")));
			swReq.setQlrxx(swQlrList);
			
			LOG.info("获取税务相关数据为：{}",JSONUtil.stringify(swReq));
			// These request fields are required, along with zyfe, jtfwtc and gyfe for each buyer
			// below.
			ParameterAndResult.ParameterCheck swReq_check = ParameterAndResult.check(swReq, "xzqh","xmid","jdxz","jybahth","htqdsj","dj");
			ParameterAndResult.ParameterCheck swQlr_check = null;
			// The loop stops at the first person that fails the check, so swQlr_check holds either
			// that failure or the last person's passing result (null with no person, reported as
			// empty). Later failures are not reported.
			for (SwQlr qlrData : swQlrList) {
				swQlr_check = ParameterAndResult.check(qlrData, "zyfe","jtfwtc","gyfe");
				if(!swQlr_check.isAccess()){
					break;
				}
			}
			if(!swReq_check.isAccess()){
				result.setCode(0);
				result.setMsg("swReq : "+swReq_check.getMsg());
				return result;
			}
			if (swQlr_check == null || !swQlr_check.isAccess()) {
				result.setCode(0);
				result.setMsg("swQlr : " + (swQlr_check == null ? "不能为空" : swQlr_check.getMsg()));
				return result;
			}
			String jsonData = JSONUtil.stringify(swReq);
			
			//推送地址
			String send_url = getElement("swzjk","send_url");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(send_url);  

			LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swReq));
			StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swReq),"utf-8");  
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = client.execute(httpPost);  
			String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			LOG.info("当前接口返回的数据是：" + resultStr);
			Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
			// A reply with no Succ and no message makes contains throw, which ends in "推送异常！".
			String succ = Convert.toStr(resultMap.get("Succ"));
			if("1".equals(succ)){
				result.setMsg("推送成功！");
				result.setData(jsonData);
			}else{
				String message = Convert.toStr(resultMap.get("message"));
				if(message.contains("重复推送")){
					result.setMsg("已推送过！");
					result.setData(jsonData);
					LOG.info("重复推送跳过：受理号{}",Convert.toStr(param.get("SLID")));
				}else{
					result.setCode(0);
					result.setMsg(message);
				}
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("推送异常！");
			LOG.error("推送至税务中间库接口错误===>sendDataToSW:",e);
		}
		return result;
	}

	/**
	 * Asks the tax system for the case's tax flag. When it is "1", the tax receipt is fetched and
	 * stored as an attachment, unless a directory named clmlmc already exists, which counts as
	 * "already uploaded". The returned data map holds slid, jsbs and, after a save, spbase64.
	 */
	@Override
	public ParameterAndResult.ServiceResponse getSwJfbsBySlid(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String spbase64 = "";
		String filetype = getElement("swzjk","filetype");
		// SLID must be present; trim on a missing value throws here, outside the try, so the
		// caller receives the exception.
		String slid = Convert.toStr(param.get("SLID")).trim();
		Map<String,String> pMap = Maps.newHashMap();
		pMap.put("slid",slid);
		try {
			//数据交互
			String getJfbs_url = getElement("swzjk","getJfbs_url");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(getJfbs_url);
			LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(pMap));
			StringEntity stringEntity = new StringEntity(JSONUtil.stringify(pMap),"utf-8");  
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = client.execute(httpPost);
			String resultStr = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
			LOG.info("当前接口返回的数据是：" + resultStr);
			String succ = Convert.toStr(resultMap.get("Succ"));
			if("1".equals(succ)){
				String jsbs = Convert.toStr(resultMap.get("jsbs"));
				pMap.put("jsbs", jsbs);
				LOG.info("获取缴税标识成功,缴税标识{}",jsbs);
				//jsbs==1，获取缴费附件
				if("1".equals(jsbs)){
					String clmlmc=getElement("swzjk","clmlmc");
					List<Map<String, Object>> affixdirlist = coreDao.selectList("com.tallera.qd.appinterface.getQysb_affixdir", param);
					boolean isHaveMl = false;
					// The directory is found by exact name match with the configured clmlmc.
					for (Map<String, Object> affixdir : affixdirlist) {
						String clmc = Convert.toStr(affixdir.get("CLMC") , "");
						if(clmc.equals(clmlmc)){
							isHaveMl = true;
							break;
						}
					}
					//有栏目dir
					if(isHaveMl){
						result.setMsg("获取缴税标识成功，税票已上传！");
						result.setData(pMap);
						return result;
					}
					
					//获取税套通用头部信息
					String sp_tran_id = getElement("swzjk","sp_tran_id");
					Map<String, Object> head = getSwQqHead(sp_tran_id);
					Map<String, Object> body = Maps.newHashMap();
					body.put("slid", slid);
					body.put("xzqh", getElement("swzjk","swxzqh"));
					body.put("filetype",filetype);
					Map<String, Object> swMap = Maps.newHashMap();
					swMap.put("head", head);
					swMap.put("body", body);
					
					String getSpBase64_url = getElement("swzjk","getSpBase64_url");
					httpPost = new HttpPost(getSpBase64_url);
					LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swMap));
					stringEntity = new StringEntity(JSONUtil.stringify(swMap),"utf-8");  
					stringEntity.setContentType("application/json");
					httpPost.setEntity(stringEntity);
					httpResponse = client.execute(httpPost);
					resultStr = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
					resultMap = JSONUtil.parseMap(resultStr);
					LOG.info("当前接口返回的数据是：" + resultStr);
					
					// head and its rtn_msg come back as nested objects and are parsed again from
					// text; code "0000" means the receipt was returned.
					Map<String, Object> resultHead = JSONUtil.parseMap(resultMap.get("head").toString());
					Map<String, Object> rtn_msg = JSONUtil.parseMap(resultHead.get("rtn_msg").toString());
					String code = rtn_msg.get("code").toString();
					if("0000".equals(code)){
						Map<String, Object> resultBody = JSONUtil.parseMap(resultMap.get("body").toString());
						spbase64 = Convert.toStr(resultBody.get("spbase64"));
						boolean save = saveSwSpToAffix(param, spbase64, filetype, clmlmc);
						if(save){
							LOG.info("受理号：{},生成税票附件成功！",slid);
							pMap.put("spbase64", spbase64);
						}else{
							LOG.info("受理号：{},生成税票附件失败！",slid);
						}
					}else{
						String message = Convert.toStr(rtn_msg.get("message"),"");
						LOG.info("获取税票附件失败返回数据："+message);
						result.setCode(0);
						result.setMsg("缴费标识查询成功，税票获取失败："+message);
						return result;
					}
				}
				result.setMsg("获取缴税标识成功！");
				result.setData(pMap);
			}else{
				result.setCode(0);
				result.setMsg("获取缴税标识失败："+Convert.toStr(resultMap.get("message")));
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取缴税标识异常！");
			LOG.error("获取缴税标识异常===>getSwJfbsBySlid:",e);
		}
		return result;
	}
	
	/**
	 * Stores a base64 tax receipt as the first page of the attachment directory named clmlmc. It
	 * creates that directory when it is missing, and skips the upload when the directory already
	 * holds a file. The file is written through NativeAffixOperater and its row inserted. Returns
	 * true when nothing threw.
	 */
	public boolean saveSwSpToAffix(Map<String, Object> param,String base64,String filetype,String clmlmc) throws Exception{
		boolean flag = false;
		/**是否有栏目dir**/
		boolean isHaveMl = false;
		/**是否有税票文件**/
		boolean isHaveSpwj = false;

		/**查询附件栏目**/
		List<Map<String, Object>> affixdirlist = coreDao.selectList("com.tallera.qd.appinterface.getQysb_affixdir", param);
		// Each row whose CLMC differs from clmlmc overwrites AX_OWNER with a fresh 32-character id
		// (a UUID with its dashes removed), and the first match replaces it with the stored owner
		// and stops. If no row matches, AX_OWNER keeps the id from the last non-matching row. That
		// id becomes the owner of both the new directory row and the attachment row. If the list
		// is empty, the fresh id set just before the loop is used.
		param.put("AX_OWNER", UUID.randomUUID().toString().replaceAll("-",""));
		for (Map<String, Object> affixdir : affixdirlist) {
			String clmc = Convert.toStr(affixdir.get("CLMC") , "");
			if(clmc.equals(clmlmc)){
				String ax_owner = Convert.toStr(affixdir.get("AX_OWNER"),"");
				param.put("AX_OWNER", ax_owner);
				isHaveMl = true;
				break;
			}else{
				//先创建一个uuid
				String ax_owner = UUID.randomUUID().toString().replaceAll("-","");
				param.put("AX_OWNER", ax_owner);
			}
		}
		//没有栏目dir
		if(!isHaveMl){
			// A new directory row is named clmlmc and owned by the AX_OWNER set above, which the
			// new file row below also uses.
			param.put("CLMC", clmlmc);
			Integer ins = (Integer) coreDao.insert("com.tallera.qd.appinterface.insertQysb_affixdirOne", param);
			if(ins>0){
				LOG.info("税票附件新增成功【"+ins+"】条.");
			}else{
				LOG.info("税票附件新增失败.");
			}
		//有栏目dir，查询是否有税票文件.
		}else{
			// With an existing directory, any attachment already counted under it means the
			// receipt is not uploaded again.
			int count = (Integer) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQysb_affixByClml", param);
			if(count>0){
				isHaveSpwj = true;
			}
		}
		
		if(!isHaveSpwj){
			Map<String,Object> affixMap = MapUtil.newHashMap();
			String uploadFileName = getElement("swzjk","clmc");
			String ax_expd = filetype;
			// The file name is a random UUID plus the extension of the configured name, with
			// dashes removed afterwards: "x.pdf" gives "<32 hex>.pdf", saved as "<SLID>/<name>".
			String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(uploadFileName)).replaceAll("-","");
			String save_path = FilenameUtils.concat(Convert.toStr(param.get("SLID")).trim(), affixName);
			String ax_name = "第1页";
			// UUIDs contain no dot, so the identity is the 32 hex characters before the extension.
			String ax_ident = affixName.substring(0, affixName.indexOf('.'));
			affixMap.put("AX_IDENT", ax_ident);
			affixMap.put("AX_TYPE", 10);
			affixMap.put("AX_PATH", save_path);
			affixMap.put("AX_NAME", ax_name);
			affixMap.put("AX_ORDER", 1);
			affixMap.put("AX_EXPD", ax_expd);
			affixMap.put("AX_OWNER", Convert.toStr(param.get("AX_OWNER")));
			affixMap.put("SLID", Convert.toStr(param.get("SLID")));
			
			try{
				NativeAffixOperater affixManager = (NativeAffixOperater) SpringBeanFactory.getBean(NativeAffixOperater.class);
				byte[] bytes = Base64Decoder.decode(base64);
				ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
				affixManager.upload(inputStream, save_path);
				List<Map<String, Object>> affixList = Lists.newArrayList();
				affixList.add(affixMap);
				
				// The insert statement expects a list, so the single row is wrapped in one.
				int ins = (Integer) coreDao.insert("com.tallera.qd.appinterface.saveQysbAffix", MapUtil.of("affixList", affixList));
				if(ins>0) {
					LOG.info("新增税务附件成功【"+ins+"】条.");
				}else {
					LOG.info("新增税务附件语句执行成功,但存在错误,新增成功【"+ins+"】条.");
				}
			} catch (IOException e) {
				LOG.error("税票文件上传异常",e);
				throw e;
			}
		}
		flag = true;
		return flag;
	}

	/**
	 * Posts the receipt request straight to getSpBase64_url and returns the parsed reply as data
	 * without checking its codes.
	 */
	@Override
	public ParameterAndResult.ServiceResponse getSwSpfjBySlid(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String filetype = getElement("swzjk","filetype");
		String slid = Convert.toStr(param.get("SLID")).trim();
		String xzqh = Convert.toStr(param.get("XZQH")).trim();
		try {
			String sp_tran_id = getElement("swzjk","sp_tran_id");
			Map<String, Object> head = getSwQqHead(sp_tran_id);
			Map<String, Object> body = Maps.newHashMap();
			body.put("slid", slid);
			body.put("xzqh", xzqh);
			body.put("filetype",filetype);
			Map<String, Object> swMap = Maps.newHashMap();
			swMap.put("head", head);
			swMap.put("body", body);
			LOG.info("税务请求数据："+JSONUtil.stringify(swMap));
			String getSpBase64_url = getElement("swzjk","getSpBase64_url");
			LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(swMap));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(getSpBase64_url);  
			StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swMap),"utf-8");  
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = client.execute(httpPost);  
			String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
			LOG.info("当前接口返回的数据是：" + resultStr);
			client.close();
			result.setData(resultMap);
			result.setMsg("获取税票数据成功");
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取税票数据请求异常："+e.getMessage());
			LOG.error("获取缴税标识异常===>getSwSpfjBySlid:",e);
		}
		return result;
	}

	/**
	 * Sends the same receipt request through a JAX-WS proxy created for each call at
	 * sp_webbridge_url. The bridge receives the request and target URL as {swMap, url}. Only a
	 * "200" reply fills data; any other code leaves the code untouched and only sets the message.
	 */
	public ParameterAndResult.ServiceResponse getSwSpfjBySlidByBridge(Map<String, Object> param) throws Exception{
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String filetype = getElement("swzjk", "filetype");
		String slid = Convert.toStr(param.get("SLID")).trim();
		String xzqh = Convert.toStr(param.get("XZQH")).trim();
		try {
			String sp_tran_id = getElement("swzjk", "sp_tran_id");
			Map<String, Object> head  = getSwQqHead(sp_tran_id);
			Map<String, Object> body = Maps.newHashMap();
			body.put("slid", slid);
			body.put("xzqh", xzqh);
			body.put("filetype", filetype);
			Map<String, Object> swMap = Maps.newHashMap();
			swMap.put("head", head);
			swMap.put("body", body);
			LOG.info("税务请求数据："+JSONUtil.stringify(swMap));
			String getSpBase64_url = getElement("swzjk", "getSpBase64_url");
			String sp_webbridge_url = getElement("swzjk", "sp_webbridge_url");
			Map<String, Object> paraMap = Maps.newHashMap();
			paraMap.put("swMap", swMap);
			paraMap.put("url", getSpBase64_url);
			JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
			factory.getInInterceptors().add(new LoggingInInterceptor());
			factory.getInFaultInterceptors().add(new LoggingOutInterceptor());
			factory.setServiceClass(wwmhservice.class);
			factory.setAddress(sp_webbridge_url);
			wwmhservice mhservice = (wwmhservice) factory.create();
			LOG.info("当前接口传递的数据是："+JSONUtil.stringify(paraMap));
			String serviceResponse = mhservice.getSwSpData(JSONUtil.stringify(paraMap));
			LOG.info("当前接口返回的数据是："+serviceResponse);
			Map<String, Object> map = JSONUtil.parseMap(serviceResponse);
			if("200".equals(Convert.toStr(map.get("code"), ""))){
				Map<String, Object> swspData = JSONUtil.parseMap(Convert.toStr(map.get("data")));
				result.setData(swspData);
				result.setMsg("获取税票数据成功");
			}else{
				result.setMsg("获取税票数据失败！"+Convert.toStr(map.get("msg"), ""));
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取税票数据请求异常："+e.getMessage());
			LOG.error("获取缴税标识异常===>getSwSpfjBySlid:",e);
		}
		return result;
	}

	/**
	 * Returns the raw ownership data from querySyQsData with the certificate number put in as bh,
	 * without building any document. An empty cqlist or a missing cdbh gives code 0.
	 */
	public ParameterAndResult.ServiceResponse queryQsData(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try{
			String areaCode = Convert.toStr(param.get("xzqdm"), "");
			wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
			List<Map<String, Object>> cxrList = (List<Map<String, Object>>) param.get("cxrList");
			Map<String, Object> parameter = MapUtil.newHashMap();
			parameter.put("cxrList", cxrList);
			String resultData = mhservice.querySyQsData(JSONUtil.stringify(parameter));
			Map<String, Object> map = JSONUtil.parseMap(resultData);
			if("200".equals(Convert.toStr(map.get("code"), ""))){
				Map<String, Object> parmMap = JSONUtil.parseMap(Convert.toStr(map.get("data")));
				List<Map<String,Object>> cqlist = (List<Map<String,Object>>)parmMap.get("cqlist");
				if(null == cqlist || cqlist.isEmpty()){
					result.setCode(0);
					result.setMsg("查无数据");
					return result;
				}
				String cdbh = Convert.toStr(param.get("cdbh"),"");
				if(cdbh.isEmpty()){
					result.setCode(0);
					result.setMsg("查档编号为空");
					return result;
				}
				parmMap.put("bh",cdbh);
				result.setData(parmMap);
				result.setMsg("查询权属信息成功");
			}else{
				result.setCode(0);
				result.setMsg("权属信息查询失败");
			}
		}catch (Exception e){
			LOG.error("权属信息查询错误：",e);
			result.setCode(0);
			result.setMsg("权属信息查询错误："+e.getMessage());
		}
		return result;
	}

	/**
	 * Builds the ownership certificate from data the caller already holds. cqlist arrives as JSON
	 * text and is parsed back into a list so the template can iterate it, and the caller's map
	 * itself becomes the template model. All five derived paths, including the final signed file,
	 * must lie inside cdzmTemp.
	 */
	public ParameterAndResult.ServiceResponse createQsDataPng(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		List<Map<String,Object>> cqlist = JSONUtil.parseList(Convert.toStr(param.get("cqlist"),null));
		if(null == cqlist || cqlist.isEmpty()){
			result.setCode(0);
			result.setMsg("产权数据为空");
			return result;
		}
		param.put("cqlist",cqlist);
		try{

			String cdbh = Convert.toStr(param.get("cdbh"),"");
			if(cdbh.isEmpty()){
				result.setCode(0);
				result.setMsg("查档编号为空");
				return result;
			}
			param.put("bh",cdbh);
			Date date = new Date();
			// The quoted 年, 月 and 日 are literal text, giving for example "2024年01月02日 08:30:00".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日' HH:mm:ss");
			String dqsj = sdf.format(date);
			param.put("sqrmc",Convert.toStr(param.get("sqrmc"),""));
			param.put("dqsj", dqsj);
			String tempPath = "";
			ServletRequestAttributes ra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
			HttpServletRequest request = ra.getRequest();
			NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
			ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
			if("classpath".equals(config.getAffixPathType())){
				tempPath= request.getSession().getServletContext().getRealPath("/")+config.getAffixBasePath();
			}else{
				tempPath = config.getAffixBasePath();
			}
			String ewmPath = tempPath + "/cdzmTemp/ewm" + cdbh + ".jpg";
			String docPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".html";
			String pdfPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".pdf";
			String picPath = tempPath + "/cdzmTemp/cdzm" + cdbh + ".png";
			String markPath = tempPath + "/cdzmTemp/cdzm" + cdbh + "_mark_addPage.pdf";
			String cdzmDir = tempPath + "/cdzmTemp";
			if(!isInsideFolder(cdzmDir, ewmPath) || !isInsideFolder(cdzmDir, docPath)
					|| !isInsideFolder(cdzmDir, pdfPath) || !isInsideFolder(cdzmDir, picPath)
					|| !isInsideFolder(cdzmDir, markPath)){
				result.setCode(0);
				result.setMsg("查档编号无效");
				return result;
			}
			param.put("photo", ewmPath);
			ZdzmUtil.createEwm(cdbh, ewmPath);
			String tempFile = "bdcqsxxcx_tmpl_"+param.get("AREA")+".ftl";
			if(getClass().getResourceAsStream("/META-INF/ftl/"+tempFile)==null){
				result.setCode(0);
				result.setMsg("未找到查档证明模版！");
				return result;
			}
			InputStream waterImagePath =  getClass().getResourceAsStream("/META-INF/ftl/shuiyinPhoto.png");
			String base64 = getBase64StrData(param, docPath, pdfPath, picPath, tempFile, waterImagePath);
			String url = Convert.toStr(coreDao.selectOneDirect("com.tallera.qd.appinterface.getBsznXzUrl", param),"");
			if(url.isEmpty()){
				result.setCode(0);
				result.setMsg("请先配置app文件下载地址");
				return result;
			}
			String DOWNLOAD_URL =url+"/affixManager/downFile.do?fName="+new String(("cdzm" + cdbh + "_mark").getBytes("UTF-8"), "UTF-8")+"&suffix=pdf&fPath=cdzmTemp/cdzm"+cdbh+"_mark_addPage.pdf";
			Map<String,Object> resultMap = MapUtil.newHashMap();
			resultMap.put("FILE_BASE64", base64);
			resultMap.put("DOWNLOAD_URL", DOWNLOAD_URL);
			result.setData(resultMap);
			result.setMsg("获取成功");
		}catch (Exception e){
			LOG.error("生成权属查档证明图片失败：",e);
			result.setCode(0);
			result.setMsg("生成权属查档证明图片失败");
		}
		return result;
	}

	/**
	 * Compares canonical path texts with a trailing separator added to the base, so the folder
	 * itself and siblings such as "cdzmTemp2" are refused.
	 */
	private static boolean isInsideFolder(String base, String path) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		String filePath = new File(path).getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}

	/**
	 * 获取宗地图分户图
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public ParameterAndResult.ServiceResponse getZdFhtSy(Map<String, Object> param) throws Exception {
		// Posts all request parameters as JSON to the configured map service and returns its DATA
		// list when CODE is "0001"; any other CODE is reported in the message.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String parmStr = JSONUtil.stringify(param);
		LOG.info("获取宗地图分户图(十堰)，请求数据：{}",parmStr);
		try {
			String url = getElement("sy_zdfht", "url");
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			StringEntity stringEntity = new StringEntity(parmStr,"utf-8");
			stringEntity.setContentType("application/json");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = client.execute(httpPost);
			String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			LOG.info("获取宗地图分户图(十堰)接口返回的数据："+resultStr);
			client.close();
			Map<String, Object> map = JSONUtil.parseMap(resultStr);
			if("0001".equals(Convert.toStr(map.get("CODE")))){
				List<Map<String,Object>> dataList = (List<Map<String, Object>>) map.get("DATA");
				result.setData(dataList);
				result.setMsg("获取宗地图分户图成功");
			}else{
				result.setCode(0);
				result.setMsg("获取宗地图分户图失败：" + Convert.toStr(map.get("CODE")));
			}
		}catch(Exception e){
			result.setCode(0);
			result.setMsg("获取宗地图分户图请求异常："+e.getMessage());
			LOG.error("获取宗地图分户图异常===>getZdFhtSy:",e);
		}
		return result;
	}

	/**
	 * 根据缴费项目名称获取缴费类型编码
	 * @param jfxmmc
	 * @return
	 * @throws Exception
	 */
	public String getJflx(String jfxmmc) throws Exception{
		// code and value are parallel comma lists. The result is the value at the position whose
		// code equals jfxmmc, and with repeats the last match wins. For code "a,b" and value
		// "1,2", "b" gives "2". value must not be longer than code, and no match throws
		// IllegalArgumentException.
		String jflxCode = "";
		String[] code = getElement("jflx", "code").split(",");
		String[] value = getElement("jflx", "value").split(",");
		for(int i=0;i<value.length;i++){
			if(code[i].equals(jfxmmc))jflxCode=value[i];
		}
		if(jflxCode.isEmpty())throw new IllegalArgumentException("未找到缴费类型");
		return jflxCode;
	}

	/**
	 * 获取合同备案信息：按合同编号向政务网查询商品房买卖合同（同 wwsb.zww.getHBZwwHtxxByHtbh）
	 */
	public ParameterAndResult.ServiceResponse getHtbaData(Map<String, Object> param) throws Exception {
		// Trims htbh, refuses an empty one, and hands the lookup to a new WWSB_ZWW_ServiceImpl
		// instance under the key HTBH.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String htbh = Convert.toStr(param.get("htbh"), "").trim();
		if (htbh.isEmpty()) {
			result.setCode(0);
			result.setMsg("合同编号为空");
			return result;
		}
		return new WWSB_ZWW_ServiceImpl().getHBZwwHtxxByHtbh(MapUtil.of("HTBH", htbh));
	}

	/**
	 * 创建默认的申请材料：按申请的登记类型生成附件目录（已生成过则返回已有目录）
	 */
	public ParameterAndResult.ServiceResponse createDefaultAffix(Map<String, Object> param) throws Exception {
		// The case's registration type DJLX decides the directory list; AffixFlow runs as user
		// type 1 with true passed to getOrsaveAffixDirByFlow.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String slid = Convert.toStr(param.get("SLID"), "").trim();
		Map<String, Object> rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", slid));
		if (rec == null) {
			result.setCode(0);
			result.setMsg("没有此件");
			return result;
		}
		Map<String, Object> affixParam = MapUtil.of("SLID", slid);
		affixParam.put("DJLX", rec.get("DJLX"));
		affixParam.put("REC_ID", param.get("REC_ID"));
		return new AffixFlow(1, affixParam).getOrsaveAffixDirByFlow(true);
	}

	/**
	 * 集成推送税务采集：申请的交易信息报税务系统（ID为受理号），取回计税明细，按买卖方标志留存于本地税费明细
	 */
	public ParameterAndResult.ServiceResponse getJsMx(Map<String, Object> param) throws Exception {
		// Collection must succeed with code 200 before the tax details are read. Stored detail
		// rows are deleted before the new ones are inserted, so repeated calls do not pile up
		// duplicates.
		HSAPP_ServiceImpl hsApp = SpringBeanFactory.getBean(HSAPP_ServiceImpl.class);
		Map<String, Object> slidMap = MapUtil.of("SLID", param.get("ID"));
		ParameterAndResult.ServiceResponse collected = hsApp.getCLFXXCJ(slidMap);
		if (collected.getCode() != 200) {
			return collected;
		}
		ParameterAndResult.ServiceResponse result = hsApp.getSKXX(slidMap);
		if (result.getCode() == 200) {
			// Serializing and re-parsing turns whatever data object the details came in into plain
			// maps for the insert statement.
			slidMap.put("items", JSONUtil.parseList(JSONUtil.stringify(result.getData())));
			coreDao.delete("com.tallera.qd.appinterface.deleteQysb_swhsmx", slidMap);
			coreDao.insert("com.tallera.qd.appinterface.insertQysb_swhsmx", slidMap);
			result.setMsg("税务采集成功");
		}
		return result;
	}

	/**
	 * 验证是否核税完成：已报税务系统的交易有应纳税额即核税完成
	 */
	public ParameterAndResult.ServiceResponse getSWCX(Map<String, Object> param) throws Exception {
		// JYUUID on the case row is set by tax collection; without it the check reports "not
		// collected" without calling the tax system.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Map<String, Object> rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", param.get("ID")));
		String jyuuid = rec == null ? "" : Convert.toStr(rec.get("JYUUID"), "");
		if (jyuuid.isEmpty()) {
			result.setCode(0);
			result.setMsg("尚未进行税务采集，核税未完成");
			return result;
		}
		return SpringBeanFactory.getBean(HSAPP_ServiceImpl.class).getYNSE(MapUtil.of("jyuuid", jyuuid));
	}

	/**
	 * 获取缴费二维码：jffs为0时买方统一缴纳全部费用，为1时买方（登记费及买方税费）与卖方（卖方税费）分开缴纳，各下一笔二维码订单
	 */
	public ParameterAndResult.ServiceResponse getJfEwm(Map<String, Object> param) throws Exception {
		// Creates QR payment orders for a case. Stored orders are returned as they are, so this
		// method creates orders only once per case. jffs "1" makes one order from bz "1"
		// (registration fee plus MMFBZ "1" taxes) and one from bz "2" (MMFBZ "0" taxes); any other
		// jffs makes one order from bz "0". Amounts of zero or less make no order: totals 180 and
		// 50 give two orders, 180 and 0 give one.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String slid = Convert.toStr(param.get("slid"), "").trim();
		String jffs = Convert.toStr(param.get("jffs"), "0");
		if (getFlowIsPayed(slid)) {
			result.setCode(0);
			result.setMsg("已支付！");
			return result;
		}
		List<Map<String, Object>> orders = coreDao.selectList("com.tallera.qd.appinterface.getEwmOrders", MapUtil.of("SLID", slid));
		if (!orders.isEmpty()) {
			result.setData(orders);
			return result;
		}
		Map<String, Object> rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", slid));
		if (rec == null) {
			result.setCode(0);
			result.setMsg("没有此件");
			return result;
		}
		// 本件的缴费项目（首次时生成）
		getJfxmList(MapUtil.of("DJH", slid), slid, Convert.toStr(rec.get("DJLX")));
		String[] bzs = "1".equals(jffs) ? new String[]{"1", "2"} : new String[]{"0"};
		for (String bz : bzs) {
			Map<String, Object> sfParamMap = Maps.newHashMap();
			sfParamMap.put("slid", slid);
			sfParamMap.put("bz", bz);
			float je = getSfTotal(sfParamMap);
			if (je <= 0) {
				continue;
			}
			// 32 characters: the 17-character timestamp plus fifteen UUID hex characters.
			String tradeNo = generateBusNo().substring(0, 32);
			Map<String, Object> biz = Maps.newHashMap();
			biz.put("out_trade_no", tradeNo);
			biz.put("total_amount", Convert.toStr(je));
			biz.put("subject", "不动产登记缴费" + slid);
			Map<String, Object> answer = ewmCall("trade.precreate", biz);
			// The platform signals success with code "10000"; a failure returns at once, so later
			// orders in the loop are not created.
			if (!"10000".equals(Convert.toStr(answer.get("code")))) {
				result.setCode(0);
				result.setMsg("获取缴费二维码失败：" + Convert.toStr(answer.get("msg"), ""));
				return result;
			}
			Map<String, Object> order = Maps.newHashMap();
			order.put("TRADE_NO", tradeNo);
			order.put("SLID", slid);
			order.put("JFFS", jffs);
			order.put("MMFBZ", bz);
			order.put("JE", Convert.toStr(je));
			order.put("EWM", answer.get("qr_code"));
			coreDao.insert("com.tallera.qd.appinterface.insertEwmOrder", order);
		}
		orders = coreDao.selectList("com.tallera.qd.appinterface.getEwmOrders", MapUtil.of("SLID", slid));
		if (orders.isEmpty()) {
			result.setCode(0);
			result.setMsg("缴费项目为空");
			return result;
		}
		result.setData(orders);
		return result;
	}

	/**
	 * 二维码支付后平台的回调：验签后记下订单已支付，一件的订单全部支付后本地缴费记为已支付
	 */
	public ParameterAndResult.ServiceResponse ewmPayCallback(Map<String, Object> param) throws Exception {
		// Handles the platform's payment notice. AREA is removed before checking the signature, so
		// that key never takes part in it. Only trade status TRADE_SUCCESS for a known order is
		// recorded, and data "success" is returned once it is.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Map<String, Object> signed = Maps.newHashMap(param);
		signed.remove("AREA");
		if (!Convert.toStr(param.get("sign"), "").equals(ewmSign(signed))) {
			result.setCode(0);
			result.setMsg("验签失败");
			return result;
		}
		Map<String, Object> biz = JSONUtil.parseMap(Convert.toStr(param.get("biz_content"), "{}"));
		if (!"TRADE_SUCCESS".equals(Convert.toStr(biz.get("trade_status")))) {
			result.setMsg("未支付成功");
			return result;
		}
		if (!ewmPaid(Convert.toStr(biz.get("out_trade_no"), ""))) {
			result.setCode(0);
			result.setMsg("订单不存在");
			return result;
		}
		result.setData("success");
		return result;
	}

	/**
	 * 查询当前流程支付状态：本地缴费记录的支付状态（02已支付）及二维码订单
	 */
	public ParameterAndResult.ServiceResponse queryCurrFlowStatus(Map<String, Object> param) throws Exception {
		// Reads the fee record by the lower-case key id and adds the case's QR orders and a paid
		// flag computed by getFlowIsPayed.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String slid = Convert.toStr(param.get("id"), "").trim();
		Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", MapUtil.of("djh", slid));
		if (jfMap == null) {
			result.setCode(0);
			result.setMsg("未查询到当前业务的缴费信息");
			return result;
		}
		jfMap.put("orders", coreDao.selectList("com.tallera.qd.appinterface.getEwmOrders", MapUtil.of("SLID", slid)));
		jfMap.put("payed", getFlowIsPayed(slid));
		result.setData(jfMap);
		return result;
	}

	/**
	 * 查询二维码支付状态：向支付平台查询订单，已支付时本地记为已支付
	 */
	public ParameterAndResult.ServiceResponse queryEwmPayStatus(Map<String, Object> param) throws Exception {
		// Asks the platform about one order. TRADE_SUCCESS records it through ewmPaid; any other
		// state gives code 0. Data holds the state either way.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String tradeNo = Convert.toStr(param.get("TRADE_NO"), "").trim();
		Map<String, Object> answer = ewmCall("trade.query", MapUtil.of("out_trade_no", tradeNo));
		if (!"10000".equals(Convert.toStr(answer.get("code")))) {
			result.setCode(0);
			result.setMsg("查询支付状态失败：" + Convert.toStr(answer.get("msg"), ""));
			return result;
		}
		String tradeStatus = Convert.toStr(answer.get("trade_status"), "");
		if ("TRADE_SUCCESS".equals(tradeStatus)) {
			ewmPaid(tradeNo);
		} else {
			result.setCode(0);
		}
		result.setData(tradeStatus);
		return result;
	}

	/** 记下二维码订单已支付，一件的订单都已支付时更新缴费相关表 */
	private boolean ewmPaid(String tradeNo) throws Exception {
		// Marks an order paid. The fee tables are marked paid only when no unpaid order of the
		// same case remains: with two orders, the first payment changes nothing there and the
		// second updates both tables.
		Map<String, Object> order = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getEwmOrder", MapUtil.of("TRADE_NO", tradeNo));
		if (order == null) {
			return false;
		}
		coreDao.update("com.tallera.qd.appinterface.updateEwmOrderPaid", order);
		if (coreDao.selectList("com.tallera.qd.appinterface.getEwmOrdersUnpaid", order).isEmpty()) {
			Map<String, Object> sfjnMap = Maps.newHashMap();
			sfjnMap.put("slid", order.get("SLID"));
			sfjnMap.put("timestamp", DateUtil.nowDateForStrYMDHMS());
			coreDao.update("com.tallera.qd.appinterface.doupdateQysb_fwch_rec", sfjnMap);
			coreDao.update("com.tallera.qd.appinterface.doupdateQysb_fwch_sfmx", sfjnMap);
		}
		return true;
	}

	/** 二维码支付平台接口：api为接口名，biz为业务参数，按ehb_interface_parameters的应用号和密钥签名 */
	private Map<String, Object> ewmCall(String api, Map<String, Object> biz) throws Exception {
		// Wraps the business parameters in the platform envelope with app id, API name, timestamp
		// and MD5 sign type. The signature is computed over the envelope before sign is added, and
		// the JSON is posted through HttpUtil.
		Map<String, Object> request = Maps.newHashMap();
		request.put("app_id", getElement("ehb_interface_parameters", "ewm_app_id"));
		request.put("api", api);
		request.put("charset", "UTF-8");
		request.put("format", "JSON");
		request.put("timestamp", DateUtil.nowDateForStrYMDHMS());
		request.put("sign_type", "MD5");
		request.put("biz_content", JSONUtil.stringify(biz));
		request.put("sign", ewmSign(request));
		String url = getElement("ehb_interface_parameters", "ewm_url");
		LOG.info("当前接口传递的数据是：" + JSONUtil.stringify(request));
		String resultStr = HttpUtil.post(url, JSONUtil.stringify(request));
		LOG.info("当前接口返回的数据是：" + resultStr);
		return JSONUtil.parseMap(resultStr);
	}

	/** 签名：除sign外非空参数按名排序拼成k=v&amp;…，末尾接&amp;key=密钥，取MD5大写 */
	private String ewmSign(Map<String, Object> param) throws Exception {
		// TreeMap orders the keys, "sign" and empty values are left out, and the configured key is
		// appended. For {b:"2", a:"1", c:""} and key K the signed text is "a=1&b=2&key=K"; the MD5
		// hex digest is returned in upper case.
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Object> e : new TreeMap<>(param).entrySet()) {
			String value = Convert.toStr(e.getValue(), "");
			if (!"sign".equals(e.getKey()) && !value.isEmpty()) {
				text.append(e.getKey()).append('=').append(value).append('&');
			}
		}
		text.append("key=").append(getElement("ehb_interface_parameters", "ewm_key"));
		return SecureUtil.md5(text.toString()).toUpperCase();
	}

	/**
	 * 作废件：有税务交易的先作废税务交易（已完税的不可作废），再作废本件（同flowCancelHB）
	 */
	public ParameterAndResult.ServiceResponse flowCancel(Map<String, Object> param) throws Exception {
		// Cancels the tax transaction first when the case has one and is not paid; a failed tax
		// cancel stops before the case is touched. Paid cases go straight to flowCancelHB, which
		// refuses them.
		String slid = Convert.toStr(param.get("ID"), "");
		Map<String, Object> rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", slid));
		String jyuuid = rec == null ? "" : Convert.toStr(rec.get("JYUUID"), "");
		if (!jyuuid.isEmpty() && !getFlowIsPayed(slid)) {
			ParameterAndResult.ServiceResponse taxCancel = SpringBeanFactory.getBean(HSAPP_ServiceImpl.class).getFCJYZF(MapUtil.of("jyuuid", jyuuid));
			if (taxCancel.getCode() != 200) {
				taxCancel.setMsg("税务交易作废失败：" + taxCancel.getMsg());
				return taxCancel;
			}
		}
		return flowCancelHB(param);
	}

	/**
	 * 根据完税证明号获取完税状态：向税务系统校验本件交易是否完税（ID为受理号），完税时本地记为完税
	 */
	public ParameterAndResult.ServiceResponse getWszT(Map<String, Object> param) throws Exception {
		// Passes the case's tax transaction id and the receipt number wszmh to
		// HSAPP_ServiceImpl.getWSJY; a case without a transaction is refused here.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Map<String, Object> rec = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getAppRec_Flow", MapUtil.of("SLID", param.get("ID")));
		String jyuuid = rec == null ? "" : Convert.toStr(rec.get("JYUUID"), "");
		if (jyuuid.isEmpty()) {
			result.setCode(0);
			result.setMsg("没有此件的税务交易");
			return result;
		}
		Map<String, Object> wsParam = MapUtil.of("jyuuid", jyuuid);
		wsParam.put("wszmh", param.get("wszmh"));
		return SpringBeanFactory.getBean(HSAPP_ServiceImpl.class).getWSJY(wsParam);
	}

	/**
	 * 获取婚姻状态：本件每个申请人按证件号码查询婚姻登记，最近一次登记为结婚即已婚，为离婚即离婚，无登记为未婚
	 */
	public ParameterAndResult.ServiceResponse getHyzt(Map<String, Object> param) throws Exception {
		// RecId is used as the case's SLID. For each party, the record with the greatest DJRI text
		// decides the state, and on equal DJRI the later record wins through >=. This text
		// comparison orders same-width digit strings correctly, for example "0910" before "1003".
		// Any lookup failure ends the whole call with code 0.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		List<Map<String, Object>> qlrList = coreDao.selectList("com.tallera.qd.appinterface.getAppQlrLb_Flow", MapUtil.of("SLID", param.get("RecId")));
		if (qlrList.isEmpty()) {
			result.setCode(0);
			result.setMsg("查无数据！");
			return result;
		}
		try {
			for (Map<String, Object> qlr : qlrList) {
				List<Map<String, Object>> hyList = getHyzkListData(Convert.toStr(qlr.get("ZJHM"), ""));
				String hyzt = "未婚";
				String djri = "";
				for (Map<String, Object> hy : hyList) {
					if (Convert.toStr(hy.get("DJRI"), "").compareTo(djri) >= 0) {
						djri = Convert.toStr(hy.get("DJRI"), "");
						hyzt = Convert.toStr(hy.get("DJLB"), "").contains("离婚") ? "离婚" : "已婚";
					}
				}
				qlr.put("HYZT", hyzt);
				qlr.put("HYLIST", hyList);
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("获取婚姻数据失败！" + e.getMessage());
			LOG.error("getHyzt错误：", e);
			return result;
		}
		result.setData(qlrList);
		result.setMsg("获取婚姻状态成功！");
		return result;
	}

	/**
	 * 获取电子证照：登记系统中权利人的电子证照清单
	 */
	public ParameterAndResult.ServiceResponse getDzzz(Map<String, Object> param) throws Exception {
		// Lists a holder's electronic certificates by name and id number; a missing data text is
		// read as an empty list, which still counts as success.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		wwmhservice mhservice = WebServiceFactory.getWwmhService(Convert.toStr(param.get("xzqdm"), ""));
		Map<String, Object> map = JSONUtil.parseMap(mhservice.aq_Dzzz(Convert.toStr(param.get("qlrName"), ""), Convert.toStr(param.get("zjhm"), "")));
		if (!"200".equals(Convert.toStr(map.get("code"), ""))) {
			result.setCode(0);
			result.setMsg("获取电子证照失败：" + Convert.toStr(map.get("msg"), ""));
			return result;
		}
		List<Map<String, Object>> dzzzList = JSONUtil.parseList(Convert.toStr(map.get("data"), "[]"));
		result.setData(dzzzList);
		result.setMsg(dzzzList.isEmpty() ? "查询成功，但没有数据" : "获取电子证照成功");
		return result;
	}

	/**
	 * 修改电子证照是否领取状态：登记系统记下该电子证照（no1）已发送领取
	 */
	public ParameterAndResult.ServiceResponse updateDzzzFszt(Map<String, Object> param) throws Exception {
		// Asks the regional service to mark certificate no1 as sent; only a "200" reply gives data
		// true.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		wwmhservice mhservice = WebServiceFactory.getWwmhService(Convert.toStr(param.get("xzqdm"), ""));
		Map<String, Object> map = JSONUtil.parseMap(mhservice.updateDzzzFszt(Convert.toStr(param.get("no1"), "")));
		if (!"200".equals(Convert.toStr(map.get("code"), ""))) {
			result.setCode(0);
			result.setMsg("修改领取状态失败：" + Convert.toStr(map.get("msg"), ""));
			return result;
		}
		result.setData(true);
		result.setMsg("修改领取状态成功");
		return result;
	}

	/**
	 * 电子证照转png：取电子证照服务上的文件（URL须在ehb_interface.xml dzzz/fileUrl下），pdf逐页转为png，图片原样返回base64
	 */
	public ParameterAndResult.ServiceResponse dzzzToPng(Map<String, Object> param) throws Exception {
		// The URL must start with the configured fileUrl, so an empty setting refuses every URL.
		// id must be non-empty and give a file inside tmpdir/dzzz, which keeps ids with path
		// segments out. PDFs become PNG through ZdzmUtil.pdf2Image; other formats are returned as
		// a data URI of the downloaded bytes.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String url = Convert.toStr(param.get("URL"), "");
		String format = Convert.toStr(param.get("format"), "pdf").toLowerCase();
		String id = Convert.toStr(param.get("id"), "");
		String fileUrl = getElement("dzzz", "fileUrl");
		if (fileUrl.isEmpty() || !url.startsWith(fileUrl)) {
			result.setCode(0);
			result.setMsg("电子证照地址无效");
			return result;
		}
		String tempDir = System.getProperty("java.io.tmpdir") + "/dzzz";
		String filePath = tempDir + "/" + id + "." + format;
		if (id.isEmpty() || !isInsideFolder(tempDir, filePath)) {
			result.setCode(0);
			result.setMsg("电子证照id无效");
			return result;
		}
		try {
			File file = FileUtil.writeBytes(HttpUtil.downloadBytes(url), filePath);
			String base64 = "pdf".equals(format) ? ZdzmUtil.pdf2Image(file.getPath())
					: "data:image/" + format + ";base64," + fileToBase64(file.getPath());
			// The downloaded file is deleted once its content has been converted, before the
			// empty-result check.
			FileUtil.del(file);
			if (StrUtil.isEmpty(base64)) {
				result.setCode(0);
				result.setMsg("电子证照转换图片失败");
				return result;
			}
			result.setData(base64);
			result.setMsg("转换成功");
		} catch (Exception e) {
			LOG.error("电子证照转png失败：", e);
			result.setCode(0);
			result.setMsg("电子证照转换图片失败");
		}
		return result;
	}

	/**
	 * 生成电子申请书：申请书全部信息（sqsData，JSON）填入模版sqs.ftl，转为pdf，返回其base64
	 */
	public ParameterAndResult.ServiceResponse getSqs(Map<String, Object> param) throws Exception {
		// sqsData may arrive as a map or as JSON text. Both temporary files carry a UUID name and
		// are deleted in the finally block, after the PDF has been read into base64.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Object sqsData = param.get("sqsData");
		Map<String, Object> data = sqsData instanceof Map ? (Map<String, Object>) sqsData : JSONUtil.parseMap(Convert.toStr(sqsData, ""));
		if (data == null || data.isEmpty()) {
			result.setCode(0);
			result.setMsg("申请书信息为空");
			return result;
		}
		String name = System.getProperty("java.io.tmpdir") + "/sqs" + IdUtil.simpleUUID();
		File html = new File(name + ".html");
		File pdf = new File(name + ".pdf");
		try {
			Configuration configuration = new Configuration();
			configuration.setDefaultEncoding("utf-8");
			configuration.setClassForTemplateLoading(this.getClass(), "/META-INF/ftl");
			try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(html), "utf-8"))) {
				configuration.getTemplate("sqs.ftl").process(data, out);
			}
			ConvertUtils.convertHtmlToPdf(html.getPath(), pdf.getPath());
			Map<String, Object> resultMap = MapUtil.newHashMap();
			resultMap.put("FILE_BASE64", fileToBase64(pdf.getPath()));
			result.setData(resultMap);
			result.setMsg("生成电子申请书成功");
		} catch (Exception e) {
			LOG.error("生成电子申请书失败：", e);
			result.setCode(0);
			result.setMsg("生成电子申请书失败");
		} finally {
			FileUtil.del(html);
			FileUtil.del(pdf);
		}
		return result;
	}

	/**
	 * 银行自动清分：已缴费的件按缴费项目（项目编号、金额）报银行清分，记下清分编号
	 */
	public ParameterAndResult.ServiceResponse sendInfoToBank(Map<String, Object> param) throws Exception {
		// Only paid cases are sent for settlement. Because getFlowIsPayed read the same fee record
		// with the same key, jfMap exists here, and its pincode (the order number) goes out with
		// each item's project code and amount. Code "0000" stores the returned qfbh as QFBH.
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		String slid = Convert.toStr(param.get("SLID"), "").trim();
		if (!getFlowIsPayed(slid)) {
			result.setCode(0);
			result.setMsg("未缴费，不可清分");
			return result;
		}
		Map<String, Object> jfMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getFwchrecInfo", MapUtil.of("djh", slid));
		List<Map<String, Object>> list = Lists.newArrayList();
		for (Map<String, Object> jfmx : (List<Map<String, Object>>) coreDao.selectList("com.tallera.qd.appinterface.getQysb_fwch_sfmx", MapUtil.of("slid", slid))) {
			Map<String, Object> item = Maps.newHashMap();
			item.put("PROJ_CODE", Jflx.codeOfValue(Convert.toStr(jfmx.get("JFXMMC"))));
			item.put("PROJ_AMT", Convert.toStr(Convert.toFloat(jfmx.get("YSJE"), 0F)));
			list.add(item);
		}
		Map<String, Object> request = Maps.newHashMap();
		request.put("MER_NO", getElement("yhqf", "mer_no"));
		request.put("SLID", slid);
		request.put("ORD_NO", jfMap.get("pincode"));
		request.put("LIST", list);
		String resultStr = HttpUtil.post(getElement("yhqf", "url"), JSONUtil.stringify(request));
		LOG.info("当前接口返回的数据是：" + resultStr);
		Map<String, Object> resultMap = JSONUtil.parseMap(resultStr);
		if (!"0000".equals(Convert.toStr(resultMap.get("code")))) {
			result.setCode(0);
			result.setMsg("银行清分失败：" + Convert.toStr(resultMap.get("msg"), ""));
			return result;
		}
		Map<String, Object> qfMap = MapUtil.of("slid", slid);
		qfMap.put("QFBH", resultMap.get("qfbh"));
		coreDao.update("com.tallera.qd.appinterface.updateQysb_fwch_qf", qfMap);
		result.setData(resultMap);
		result.setMsg("清分成功");
		return result;
	}
}
