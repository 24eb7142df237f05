/*
 * Holds the settings for one scheduled job (names, a cron expression and a Job instance), set
 * through the setters before addJob, modifyJobTime or removeJob is called. All three share one
 * static StdSchedulerFactory, so they act on the same scheduler. addJob registers a JobDetail
 * named and grouped by JobName and a CronTrigger named JobName in group triggerName. The other two
 * methods find that trigger by the same pair, so JobName and triggerName must match what addJob
 * used. jobGroupName is stored but none of these methods read it.
 */
package com.tallera.extend.bigplatform.domain;

import java.text.ParseException;

import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/*
 * 创建任务调度管理工具类
 */
public class QuartzManager {  
     /**
      * Static, so every manager instance gets its scheduler from this one factory.
      */
     private static SchedulerFactory sf = new StdSchedulerFactory();    
     private String jobGroupName;//job和trigger的分组,用于区分          
     private String triggerName;//trigger的名称         
     private String JobName;//设置运行任务的名称          
     private String cronExpression;//cron的标准时间表达式          
     private Job job;//实现了job的类    

     public String getJobGroupName() {
          return jobGroupName;
     }

     public void setJobGroupName(String jobGroupName) {
          this.jobGroupName = jobGroupName;
     }

     public String getTriggerName() {
          return triggerName;
     }

     public void setTriggerName(String triggerName) {
          this.triggerName = triggerName;
     }

     public String getJobName() {
          return JobName;
     }

     public void setJobName(String jobName) {
          JobName = jobName;
     }

     public String getCronExpression() {
          return cronExpression;
     }

     public void setCronExpression(String cronExpression) {
          this.cronExpression = cronExpression;
     }

     public Job getJob() {
          return job;
     }

     public void setJob(Job job) {
          this.job = job;
     }

     public QuartzManager addJob() throws SchedulerException, ParseException{
          JobDetail jobDetail;    
          Scheduler sched;    
          CronTrigger trigger;
          sched = sf.getScheduler();
          //创建一个JOB
          jobDetail = new JobDetail(JobName, JobName,job.getClass());//创建一个job，设置这个job在quartz中的名称
          //创建一个trigger
          trigger = new CronTrigger(JobName, triggerName);
          //设置这个job的定时时间
          trigger.setCronExpression(cronExpression); 
          sched.scheduleJob(jobDetail, trigger);
          // 启动 
            if (!sched.isShutdown()) {    
                  // start runs only when the scheduler has not been shut down.
                  sched.start();    
            }
          // Returns a new, empty manager, not this one with its settings.
          return new QuartzManager();
     }
    
     /**
     * 修改某个任务的执行时间
     * @throws SchedulerException
     * @throws ParseException
     */
     @SuppressWarnings("deprecation")
    public void modifyJobTime() throws SchedulerException, ParseException {
 
            Scheduler sched = sf.getScheduler();
            // Looked up by JobName in group triggerName. If no trigger matches, nothing
            // changes.
            Trigger trigger = sched.getTrigger(JobName, triggerName);//通过触发器名和组名获取trigger
            if (trigger != null) {
                 // The cast relies on the trigger having been created as a CronTrigger, as addJob
                 // does.
                 CronTrigger ct = (CronTrigger) trigger;
                 ct.setCronExpression(cronExpression);//修改时间
                 sched.rescheduleJob(JobName, triggerName, ct);//重启触发器
            }
 
       }
      
       /**
       * 移除一个任务
       * @throws SchedulerException
       */
       public void removeJob() throws SchedulerException {
 
            Scheduler sched = sf.getScheduler();
            // Pauses, then unschedules the trigger, then deletes the job named JobName in group
            // JobName.
            sched.pauseTrigger(JobName, triggerName);// 停止触发器
            sched.unscheduleJob(JobName, triggerName);// 移除触发器
            // The job group is JobName, matching how addJob created the JobDetail.
            sched.deleteJob(JobName, JobName);// 删除任务
       }
}
