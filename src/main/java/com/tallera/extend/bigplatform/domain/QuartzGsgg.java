/*
 * A Quartz job that, on each trigger, runs the UpdateJzrq update with no parameters through the
 * IBaseService bean and prints any exception.
 */
package com.tallera.extend.bigplatform.domain;

import com.tallera.qd.service.IBaseService;
import com.tallera.util.SpringBeanFactory;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class QuartzGsgg implements Job{
	public void execute( JobExecutionContext  content) throws JobExecutionException{
		IBaseService baseService = SpringBeanFactory.getBean(IBaseService.class);
		 try{
		   baseService.update("com.tallera.common.comm.board.UpdateJzrq",null);
		 }catch (Exception e){
		   e.printStackTrace();
		 }
	}
}
