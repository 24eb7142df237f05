/*
 * Each run selects declaration records that are still open and unpaid, asks the tax interface to
 * cancel each one, and only on a "200" reply changes and deletes the record locally. execute
 * stores the IBaseService bean in a static field before anything else, because
 * getReFlowCancelSwList, getFlowIsPayed and doUpdateFlowZt all read it. A record is a candidate
 * when the time check on its swtime (or its qjtime when swtime is empty) returns false and
 * getFlowIsPayed finds no paid receipt. Any exception thrown during the run ends the whole run and
 * is logged.
 */
package com.tallera.extend.bigplatform.domain;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.google.common.collect.Maps;
import com.tallera.qd.service.IBaseService;
import com.tallera.util.DateUtil;
import com.tallera.util.Dom4jHelper;
import com.tallera.util.JSONUtil;
import com.tallera.util.SpringBeanFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.dom4j.Element;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job that collects declaration records, calls the remote cancel interface for each one, then,
 * where the interface answers rtn_code 200, marks the record and deletes its flow data locally.
 */
public class QuartzAnQingFlowCancelSw implements Job {

	private static final Logger LOG = LoggerFactory.getLogger(QuartzAnQingFlowCancelSw.class);

	/**
	 * Loaded once when the class loads; doCancelSwInfo reads the interface URL from it under
	 * tax_interface_parameters.
	 */
	public static Element root = Dom4jHelper.xmlInit("anqing_interface.xml");
	public static IBaseService baseService;

	@Override
	public void execute(JobExecutionContext content) throws JobExecutionException {
		LOG.info("安庆项目定时任务启动,当前日期：" + new Date());
		try {
			// This has to happen first, because every helper below calls the static baseService.
			baseService = SpringBeanFactory.getBean(IBaseService.class);
			List<Map<String, Object>> rList = QuartzAnQingFlowCancelSw.getReFlowCancelSwList();
			if (!rList.isEmpty()) {
				LOG.info("准备作废的数据是：{}", rList);
				for (Map<String, Object> map : rList) {
					//安庆项目作废，税务接口未作废成功的不在本地作废
					if (!"200".equals(doCancelSwInfo(map).get("code"))) {
						continue;
					}
					String id = Convert.toStr(map.get("id"));
					LOG.info("当前作废的数据主键id是：" + id);
					doUpdateFlowZt(id);
				}
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 需要取消申报的流程
	 * @throws Exception
	 */
	public static List<Map<String,Object>> getReFlowCancelSwList() throws Exception{
		List<Map<String,Object>> rList = new ArrayList<>();
		
		//未递件流程
		List<Map<String,Object>> recList = baseService.selectList("com.tallera.yushenbaoView.declare.selectRecSwInfo", null);
		// 47 hours counted in seconds: 47 * 3600 = 169200.
		long daytime = 47*3600;  //47小时
		if(!recList.isEmpty()) {
			for(Map<String,Object> map: recList) {
				String swtime = Convert.toStr(map.get("swtime"));
				String qjtime = Convert.toStr(map.get("qjtime"));
				
				//按税务时间（为空时取其他时间）判断是否超时
				boolean flag = false;
				// swtime takes precedence; qjtime is used only when swtime is null or empty.
				if(StringUtil.isNotEmpty(swtime)) {
					flag = DateUtil.getTimeIsOutOfDateFlag(swtime,daytime);
				}else {
					flag = DateUtil.getTimeIsOutOfDateFlag(qjtime,daytime);
				}
				
				// Only records for which the time check returns false go on to the payment check,
				// and they are kept only if that check also returns false.
				if(!flag) {
					String djh = Convert.toStr(map.get("djh"));
					flag = getFlowIsPayed(djh);
					if(!flag) {
						rList.add(map);
					}
				}
			}
		}
		
		return rList;
	}

	//安庆项目对接-调用安庆接口作废
	public static Map<String,Object> doCancelSwInfo(Map<String,Object> param) throws Exception{
		
		Map<String,Object> rMap = Maps.newHashMap();//接口返回的map
		
		Map<String,Object> head = Maps.newHashMap();
		Map<String,Object> body = Maps.newHashMap();
		
		Map<String,Object> swMap = Maps.newHashMap();
		
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String dateStr = format.format(date);
        // The UUID with its dashes removed is 32 hex characters and serves as a new tran_seq on
        // each call.
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        //去掉"-"符号   
        String uuidStr = str.replace("-", "");
		 
		//head
		head.put("channel_id", "YOUR_CHANNEL_ID");
		// Today's date in its eight-digit yyyyMMdd form.
		head.put("tran_date", dateStr);
		head.put("tran_id", "ahsw.fcjy.yth.fcjyqxzf");
		head.put("tran_seq", uuidStr);
		head.put("token", "YOUR_TOKEN");
		
		//body
		body.put("jyuuid",param.get("jyuuid"));
		// The interface's ywsldh field carries the record's djh value.
		body.put("ywsldh",param.get("djh"));
		
		//完整json
		swMap.put("head", head);
		swMap.put("body", body);
		   
		String interface_url = Dom4jHelper.getElement(root, "tax_interface_parameters", "interface_url");//税务接口地址
		
		DefaultHttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(interface_url);
        StringEntity stringEntity = new StringEntity(JSONUtil.stringify(swMap), "utf-8");//解决中文乱码问题  
        stringEntity.setContentType("application/json");  
        httpPost.setEntity(stringEntity);  
        // Each call creates its own client and sends the JSON body with a blocking POST.
        HttpResponse httpResponse = client.execute(httpPost);
        String resultStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        Map<String,Object> resultMap = JSONUtil.parseMap(resultStr);
		LOG.info("当前接口返回的数据是：" + resultStr);
		
		//处理接口返回数据
		Map<String,Object> resultHead = JSONUtil.parseMap(resultMap.get("head").toString());
		// The default "400" covers a missing rtn_code.
		String rtn_code = Convert.toStr(resultHead.get("rtn_code"),"400");
		
		rMap.put("code", rtn_code);
		
		return rMap;
	}
	
	//假删除
	public void doUpdateFlowZt(String id) throws Exception {
		//更新流程申请状态
		baseService.update("com.tallera.yushenbaoView.declare.doUpdateFlowSqzt",MapUtil.of("id",id));
		//删除流程数据
		baseService.delete("com.tallera.yushenbaoView.declare.deleteFlowTableInfo",MapUtil.of("id", id));
	}

	//判断流程是否已经缴费-(计缴费的)
	public static boolean getFlowIsPayed(String djh) throws Exception{
		// A query error is logged and the record counts as paid, so it is not cancelled.
		boolean flag = false;
		try {
			//缴费回执
			List<Map<String,Object>> sfrecList = baseService.selectList("com.tallera.yushenbaoView.declare.getSfjnRecData", MapUtil.of("slid",djh));
			if(!sfrecList.isEmpty()) {
				for(Map<String,Object> map: sfrecList) {
					// Missing columns become empty strings, so they never count as paid.
					String return_code = Convert.toStr(map.get("RETURN_CODE"),"");
					String workcondition = Convert.toStr(map.get("WORKCONDITION"),"");
					//已缴费
					if("02".equals(return_code) && "1".equals(workcondition)) {
						flag = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			flag = true;
		}
		
		return flag;
	}
	
}
