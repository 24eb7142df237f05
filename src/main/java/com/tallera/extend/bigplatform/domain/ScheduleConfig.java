/*
 * Lombok-generated data holder that pairs a Quartz Job instance with its group, trigger and job
 * names and its cron expression.
 */
package com.tallera.extend.bigplatform.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.quartz.Job;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ScheduleConfig {
    private String jobGroupName;
    private String triggerName;
    private String JobName;
    private String cronExpression;
    private Job job;
}
