package com.tallera.extend.bigplatform.domain;

import cn.hutool.core.util.StringUtil;

import com.tallera.util.PropertiesUtil;

import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/*
 * 创建任务调度管理工具类
 */
public class QuartzScheduleManager {  
     private static SchedulerFactory sf = new StdSchedulerFactory();    
     
     /**
      * With no ScheduleConfig beans, scdList stays null. The loop below then throws, and that
      * exception is rethrown wrapped.
      */
     @Autowired(required=false)
     private List<ScheduleConfig> scdList ;

 	/**
 	 * Runs once injection is done, so the jobs are scheduled when this bean is created.
 	 */
 	@PostConstruct  
    public void init() {  
     	addJob();
    }  
    
     private void addJob(){
    	 try {
	    	 Scheduler sched;    
	         CronTrigger trigger;
	         sched = sf.getScheduler();
	         
	         for(ScheduleConfig sc:scdList) {
	        	 //配置在NEED_CLOSED_QUARTZS中的定时任务不启动
	        	 String quartzs = (String)PropertiesUtil.getProperty("NEED_CLOSED_QUARTZS");
        		 if(StringUtil.isNotEmpty(quartzs)){
        			 String[] qtList = quartzs.split(",");
        			 List<String> list = Arrays.asList(qtList);
        			 boolean isDz = list.contains(sc.getJobName());
        			 if(isDz) {
        				 continue;
        			 }
        		 }
	        	 //创建一个JOB
	        	 JobDetail jobDetail = new JobDetail(sc.getJobName(), sc.getJobGroupName(),sc.getJob().getClass());//创建一个job，设置这个job在quartz中的名称
		         //创建一个trigger
	        	 trigger = new CronTrigger(sc.getJobName(), sc.getTriggerName());
		         //设置这个job的定时时间
	        	 trigger.setCronExpression(sc.getCronExpression());
		         sched.scheduleJob(jobDetail, trigger);
		         // 启动 
		           if (!sched.isShutdown()) {    
		                  sched.start();    
		           }
	    	 }
    	 }catch (Exception e) {
           	// Any failure, such as a duplicate job name, stops the remaining configs from being
           	// scheduled and fails bean initialisation.
           	throw new RuntimeException(e);
		}
     }
     
     
}
