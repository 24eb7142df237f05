/*
 * On startup, loads records through a query and schedules a one-shot task at each record's TIMEOUT
 * time. When a task fires, setZfzt looks up the record by SLID, asks the remote service to set the
 * status of its FWID to "0", and on success runs a local update. All tasks share the single Timer
 * of the listener created in init.
 */
package com.tallera.bigplatform.hsapptimeTask;

import cn.hutool.core.convert.Convert;

import com.tallera.KanqLifecycle;
import com.tallera.bigplatform.cxf.service.WebServiceFactory;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.GetDataListQysbHdj;
import com.tallera.bigplatform.cxf.service.entity.HSAPP_Service.ParameterAndResult;
import com.tallera.bigplatform.cxf.service.wwmhservice;
import com.tallera.qd.service.IBaseService;
import com.tallera.util.JSONUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TestListener implements KanqLifecycle {

	private static Logger LOG = LoggerFactory.getLogger(TestListener.class);
	
	@Autowired
	private IBaseService baseService;
	
	final Timer timer = new Timer();
	
	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	/**
	 * dateStr must match yyyy-MM-dd HH:mm:ss; an unparseable string only prints a stack trace and
	 * schedules nothing, while a past time makes Timer run the task at once.
	 */
	public void cronJob(String dateStr,TimerTask timerTask) {
		try {
			Date date = dateFormat.parse(dateStr);
			timer.schedule(timerTask, date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

    }
	/**
	 * Each task runs once, cancels itself and purges the given listener's timer queue, so fired
	 * tasks do not linger.
	 */
	public TimerTask getTimerTask(TestListener listener,String slid, IBaseService baseService) {
		 return new TimerTask() {
	            public void run() {
	            	setZfzt(slid, baseService);
	                System.err.println("running");
	                //取消当前定时任务
	                cancel();
	                //从定时器队列中清除已取消的任务
	                listener.timer.purge();
	            }
	        };
	}
	@Override
	public void init() {
		try {
			List<Map<String, Object>> zfList = baseService.selectList("com.tallera.qd.hsapp.getZfsj", null);
			TestListener listener = new TestListener();
			for(int i =0;i<zfList.size();i++) {
				Map<String, Object> zfMap = zfList.get(i);
				// SLID is wrapped in a JSON object so setZfzt can parse it into the query
				// parameter map; for example, SLID 42 becomes {"SLID":"42"}.
				TimerTask timerTask = listener.getTimerTask(listener,"{ \"SLID\": \"" + Convert.toStr(zfMap.get("SLID")) + "\"}", baseService);
				listener.cronJob(Convert.toStr(zfMap.get("TIMEOUT")),timerTask);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void setZfzt(String slid,IBaseService baseService) {
		ParameterAndResult.ServiceResponse result = new ParameterAndResult.ServiceResponse<>();
		Map<String, Object> map = JSONUtil.parseMap(slid);
		wwmhservice mhservice = WebServiceFactory.getWwmhService("");
		try {
			GetDataListQysbHdj qysb_h_dj = (GetDataListQysbHdj) baseService.selectOneDirect("com.tallera.qd.hsapp.getAppHdj", map);
			// Nothing is changed remotely or locally unless the looked-up record has a non-empty
			// FWID.
			if(qysb_h_dj.getFWID()!=null&&!qysb_h_dj.getFWID().equals("")) {
				boolean blflag = mhservice.updateAppBlzt(qysb_h_dj.getFWID(), "0");
				if(blflag) {
					int ins = Integer.valueOf(baseService.update("com.tallera.qd.hsapp.updateSFZF", map));
					// Exactly one updated row counts as success; any other count, a remote failure
					// or an exception sets code 0.
					if(ins==1) {
						result.setMsg("修改成功【"+ins+"】条.");
					}else {
						result.setCode(0);
						result.setMsg("语句执行成功,但存在错误,修改成功【"+ins+"】条.");
					}
				}else {
					result.setCode(0);
					result.setMsg("内网办理状态修改有误,作废失败");
				}
			}else {
				result.setMsg("fwid:"+qysb_h_dj.getFWID()+"不存在");
			}
		} catch (Exception e) {
			result.setCode(0);
			result.setMsg("操作失败:"+e.getLocalizedMessage());
			LOG.error("作废失败, slid: " + slid, e);
		}
	}
	
	
}
