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

@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service {
   public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

    @Autowired
    public IRoutingCoreDao coreDao;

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

    @Override
    public ParameterAndResult.ServiceResponse getCdzmByZjhm(Map<String, Object> jo) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        try{
            String areaCode = Convert.toStr(jo.get("xzqdm"),"");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(areaCode);
            String serviceResponse = mhservice.queryCdzmInfo(JSON.toJSONString(jo));
            Map<String, Object> map = JSONUtil.parseMap(serviceResponse);
            if ("200".equals(Convert.toStr(map.get("code"),""))) {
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

    @Override
    public ParameterAndResult.ServiceResponse getCdzmPngByZjhm(Map<String, Object> jo) {
        ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        if (now.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + month;
        }
        String day = String.valueOf(now.get(Calendar.DATE));
        try{
            jo.put("START", "0");
            jo.put("END", "10");
            jo.put("ZJHM", Convert.toStr(jo.get("dzjhm"), null));
            jo.put("DATE", year + "-" + month + "-" + day);
            List<Map<String, Object>> xxList = coreDao.selectList("com.tallera.qd.appinterface.getMyCxList", jo);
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
                String cdbh = Convert.toStr(jo.get("cdzmbh"), null);
                if(cdbh == null || cdbh.isEmpty()){
                    result.setCode(0);
                    result.setMsg("查档编号为空");
                    return result;
                }
                sq.put("CDBH", cdbh);
                sq.put("areaCode", areaCode);
                sq.put("DATE", year + "年" + month + "月" + day + "日");
                Configuration configuration = new Configuration();
                configuration.setDefaultEncoding("utf-8");
                configuration.setClassForTemplateLoading(this.getClass(), "/META-INF/ftl");
                //生成word文档并将其转换成png图片
                String tempPath = System.getProperty("java.io.tmpdir");
                String docPath = tempPath + "/cdzm.doc";
                File outFile = new File(docPath);
                if (outFile.exists()) {
                    outFile.delete();
                }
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
                    BufferedImage image = doc.saveToImages(0, ImageType.Bitmap);
                    ImageIO.write(image, "png", baos);
                    byte[] bytes = baos.toByteArray();
                    png_base64 = Base64Encoder.encode(bytes).trim();
                    png_base64 = png_base64.replaceAll("\n", "").replaceAll("\r", "");
                } catch (Exception exx) {
                    LOG.error("word转换图片失败", exx);
                    result.setMsg("word转换图片失败");
                }
                String base64 = "data:image/jpg;base64," + png_base64;
                Map<String, Object> log = new HashMap<>();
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

    public static String Clob2String(Clob clob) {

        // 存放 clob 字段的值
        String clobStr = "";
        // 获取 clob 字段的字符流
        try (Reader inStream = clob.getCharacterStream()) {
            char[] c = new char[(int) clob.length()];
            //将字符流读入字符串
            inStream.read(c);
            clobStr = new String(c);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        //返回获取的 CLOB 字段的值
        return clobStr;
    }

    @Override
    public ParameterAndResult.ServiceResponse getAreaTree() {
        ParameterAndResult.ServiceResponse out = new ParameterAndResult.ServiceResponse();
        try {
            List<Map<String, Object>> list = XtcsUtil.getAreaTree();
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
    @Override
    public ParameterAndResult.ServiceResponse getFwInfoByZjhm(Map<String, Object> jo){
        ParameterAndResult.ServiceResponse out = new ParameterAndResult.ServiceResponse();
        try {
            String xzqdm = Convert.toStr(jo.get("xzqdm"),"");
            wwmhservice mhservice = WebServiceFactory.getWwmhService(xzqdm);
            String searchParam = JSONUtil.stringify(jo);
            String result = mhservice.queryFwInfo(searchParam);
            Map<String, Object> rtMap = JSONUtil.parseMap(result);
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
            String ids=Convert.toStr(fwids.get("fwids"),"");
            List<Map<String, Object>> h_djList = this.coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hdj", jo);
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
                    String path=paramone.get("ax_path").toString();
                    new WWSB_ZWW_ServiceImpl();
                    byte[] affix= WWSB_ZWW_ServiceImpl.getImageByte(path);
                    affixCxf.setImgByte(affix);
                    affixCxf.setFilePath(path);
                    affixByteList.add(affixCxf);
                }
            }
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
            if (!"200".equals(Convert.toStr(parseMap.get("code")))) {
                result.setCode(0);
                result.setMsg("数据推送到不动产失败:请查看webbridge错误");
                return result;
            }
            Map<String, Object> resMap = (Map<String, Object>) parseMap.get("data");
            // 修改过程表的正式流水号
            resMap.put("oldslid",slid);
            resMap.put("pro_state","4");
            resMap.put("pro_dqhj","3");
            this.coreDao.update("com.tallera.qd.appinterface.updateQysb_ts_process",resMap);
            resMap.put("SLID",slid);
            resMap.put("APPLR_ZT","5");
            this.coreDao.update("com.tallera.qd.hsapp.updateLRZT",resMap);
        }catch (Exception e){
            LOG.error("企业申报接口错误===sendinfotoBdc:",e);
            throw e;
        }
        return result;
    }

}
