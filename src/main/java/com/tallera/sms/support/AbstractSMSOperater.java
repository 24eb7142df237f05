/*
 * Base for vendor senders. The manager stores its ConfigFile here before any send, and send passes
 * straight to the subclass's doSend, which reads its settings through getConfig.
 */
package com.tallera.sms.support;

import com.tallera.sms.SMSOperateContext;
import com.tallera.sms.SMSOperater;
import com.tallera.sms.configfile.ConfigFile;

/**
 * 短信厂商实现的基类：配置由SMSOperaterManager注入
 */
public abstract class AbstractSMSOperater implements SMSOperater {

    private ConfigFile config;

    public ConfigFile getConfig() {
        return config;
    }

    public void setConfig(ConfigFile config) {
        this.config = config;
    }

    @Override
    public void send(SMSOperateContext context) {
        doSend(context);
    }

    protected abstract void doSend(SMSOperateContext context);
}
