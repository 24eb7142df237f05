package com.tallera.bigplatform.cxf.service.impl;

import cn.hutool.core.codec.Base64Decoder;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.map.MapUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tallera.affix.NativeAffixOperater;
import com.tallera.bigplatform.cxf.service.APP_Service;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.entity.hbsw.SwQlr;
import com.tallera.bigplatform.cxf.service.entity.hbsw.SwReq;
import com.tallera.bigplatform.cxf.service.flow.Flow;
import com.tallera.qd.extend.dao.IRoutingCoreDao;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("appServiceImpl")
public class APP_ServiceImpl extends Flow implements APP_Service{
	public static final Logger LOG = LoggerFactory.getLogger(APP_ServiceImpl.class);

	@Autowired
	public IRoutingCoreDao coreDao;
	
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

	@Override
	public ParameterAndResult.ServiceResponse sendDataToSW(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		try {
			List<Map<String, Object>> h_djList = coreDao.selectList("com.tallera.qd.zwwQysbYw.getQysb_ts_hdj", param);
			Map<String, Object> recMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.zwwQysbYw.getQysb_ts_rec", param);
			Map<String, Object> reqMap = (Map<String, Object>) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQysb_ts_req", param);
			// The same query runs twice, and BZ selects the role: "0" returns the rights holders
			// that become qlrxx, and "1" returns the obligor whose id number and name fill the
			// enterprise fields.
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
				// The ownership share is derived from both the ratio and the co-ownership mode,
				// and the joint share reuses the same value, so the two fields never differ.
				swQlr.setZyfe(Convert.toStr(qlrData.get("qlbl")), Convert.toStr(qlrData.get("gyfs")));
				swQlr.setGyfe(swQlr.getZyfe());
				swQlr.setJtfwtc(Convert.toStr(qlrData.get("zftslx")));
				swQlrList.add(swQlr);
			}
			
			SwReq swReq = new SwReq();
			swReq.setSlid(Convert.toStr(recMap.get("slid")).trim());
			// The first row of each list is taken as the enterprise party and the house record. If
			// any list is empty, get(0) throws and the outer catch returns code 0 with "推送异常！".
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
			// These fields must be present before sending. Either failing check returns code 0
			// with a message prefixed by the object name, and no HTTP call is made.
			ParameterAndResult.ParameterCheck swReq_check = ParameterAndResult.check(swReq, "xzqh","xmid","jdxz","jybahth","htqdsj","dj");
			ParameterAndResult.ParameterCheck swQlr_check = null;
			// The loop stops at the first person that fails the check, so swQlr_check holds either
			// that failure or the last person's passing result. Later failures are not reported.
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
			if(!swQlr_check.isAccess()){
				result.setCode(0);
				result.setMsg("swQlr : "+swQlr_check.getMsg());
				return result;
			}
			// The JSON is captured before sending so that the exact payload is returned as data on
			// success.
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
			// The remote reply signals success only with Succ equal to "1". Any other value, or a
			// missing key, goes to the message branch.
			String succ = Convert.toStr(resultMap.get("Succ"));
			if("1".equals(succ)){
				result.setMsg("推送成功！");
				result.setData(jsonData);
			}else{
				String message = Convert.toStr(resultMap.get("message"));
				// A "重复推送" message from the tax side counts as success. The caller gets the same
				// data as a first push, but the code stays at its default, so a resubmission is
				// not treated as an error.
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

	@Override
	public ParameterAndResult.ServiceResponse getSwJfbsBySlid(Map<String, Object> param) throws Exception {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse();
		String spbase64 = "";
		String filetype = getElement("swzjk","filetype");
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
					// This uses the configured tax region, while getSwSpfjBySlid takes the region
					// from the XZQH parameter.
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
					
					// head, rtn_msg and code are read with toString, so a reply missing any of
					// them throws and is reported through the outer catch.
					Map<String, Object> resultHead = JSONUtil.parseMap(resultMap.get("head").toString());
					Map<String, Object> rtn_msg = JSONUtil.parseMap(resultHead.get("rtn_msg").toString());
					String code = rtn_msg.get("code").toString();
					// "0000" is the only code treated as success from the ticket service. Any
					// other code returns the remote message with code 0 and leaves pMap
					// unreturned.
					if("0000".equals(code)){
						Map<String, Object> resultBody = JSONUtil.parseMap(resultMap.get("body").toString());
						spbase64 = Convert.toStr(resultBody.get("spbase64"));
						// spbase64 is added to the response only after the attachment save reports
						// success.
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
		// is empty, AX_OWNER is not set here at all.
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
			// The directory row is created under the configured material name, with AX_OWNER
			// chosen by the loop above.
			param.put("CLMC", clmlmc);
			Integer ins = (Integer) coreDao.insert("com.tallera.qd.appinterface.insertQysb_affixdirOne", param);
			if(ins>0){
				LOG.info("税票附件新增成功【"+ins+"】条.");
			}else{
				LOG.info("税票附件新增失败.");
			}
		//有栏目dir，查询是否有税票文件.
		}else{
			// The directory already exists, so look for a stored file under it. Any count above
			// zero skips the upload, which keeps repeated calls from adding a second tax-ticket
			// file.
			int count = (Integer) coreDao.selectOneDirect("com.tallera.qd.appinterface.getQysb_affixByClml", param);
			if(count>0){
				isHaveSpwj = true;
			}
		}
		
		if(!isHaveSpwj){
			Map<String,Object> affixMap = MapUtil.newHashMap();
			String uploadFileName = getElement("swzjk","clmc");
			String ax_expd = filetype;
			String affixName = (IdUtil.randomUUID() + "." + FileUtil.extName(uploadFileName)).replaceAll("-","");
			String save_path = FilenameUtils.concat(Convert.toStr(param.get("SLID")).trim(), affixName);
			String ax_name = "第1页";
			// The UUID file name has its dashes removed and keeps the extension from the
			// configured name. The identifier is the part before the first dot, so the configured
			// clmc must contain a dot or indexOf returns -1 and substring throws.
			String ax_ident = affixName.substring(0, affixName.indexOf('.'));
			affixMap.put("AX_IDENT", ax_ident);
			// The attachment is recorded as page 1 with type 10 and order 1, as a single-page
			// file.
			affixMap.put("AX_TYPE", 10);
			affixMap.put("AX_PATH", save_path);
			affixMap.put("AX_NAME", ax_name);
			affixMap.put("AX_ORDER", 1);
			affixMap.put("AX_EXPD", ax_expd);
			affixMap.put("AX_OWNER", Convert.toStr(param.get("AX_OWNER")));
			affixMap.put("SLID", Convert.toStr(param.get("SLID")));
			
			try{
				NativeAffixOperater affixManager = (NativeAffixOperater) SpringBeanFactory.getBean(NativeAffixOperater.class);
				// The stored file is written before the database row is inserted. An IOException
				// is logged and rethrown, so no attachment row is added for a failed upload.
				byte[] bytes = Base64Decoder.decode(base64);
				ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
				affixManager.upload(inputStream, save_path);
				List<Map<String, Object>> affixList = Lists.newArrayList();
				affixList.add(affixMap);
				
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
		// This returns true whenever no exception escapes, including when the insert counts are
		// zero. The caller's failure branch is only reached through exceptions.
		flag = true;
		return flag;
	}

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
			// The raw reply map is returned as it is; this method does not check Succ or a return
			// code.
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

}
