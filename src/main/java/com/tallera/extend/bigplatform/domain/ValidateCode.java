/*
 * Holds a verification code with a companion phone code and the second it was created, and reports
 * it as expired once more than 600 seconds have passed. The static factory is the only way to
 * build one, so the creation time is always set at construction.
 */
package com.tallera.extend.bigplatform.domain;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import java.util.Map;

public class ValidateCode
{
    /**
     * Lifetime in seconds, also used as the time value in the SMS text.
     */
    private final int INTERVAL_EXPRIE = 600;

    private final String value;
    private final String phoneCode;
    private final long createdTime;

    private ValidateCode(String value, String phoneCode)
    {
        this.value = value;
        this.phoneCode = phoneCode;
        this.createdTime = DateUtil.currentSeconds();
    }

    public boolean isExpired()
    {
        long currentTime = DateUtil.currentSeconds();
        // The comparison is strict, so a code exactly 600 seconds old still counts as valid.
        return currentTime - this.createdTime > INTERVAL_EXPRIE;
    }

    public String getValue()
    {
        return this.value;
    }

    public String getPhoneCode()
    {
        return this.phoneCode;
    }

    public int getIntervalExprie()
    {
        return INTERVAL_EXPRIE;
    }

    public static ValidateCode of(String value, String phoneCode)
    {
        return new ValidateCode(value, phoneCode);
    }

    public String smsInfo(String template)
    {
        // The time entry is the full lifetime, not the time remaining.
        Map map =
            MapUtil.<String, Object>builder().put("code", this.value).put("time", INTERVAL_EXPRIE).build();

        return StringUtil.format(template, map);
    }
}
