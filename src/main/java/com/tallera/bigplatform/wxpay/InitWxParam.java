/*
 * On every Spring context refresh, calls Quartz.initWxParams, then, only when the hasCert property
 * equals YES, loads the UnionPay SDK configuration and constructs CertUtil, in that order.
 */
package com.tallera.bigplatform.wxpay;

import com.tallera.extend.bigplatform.domain.Quartz;
import com.tallera.util.PropertiesUtil;
import com.unionpay.acp.sdk.CertUtil;
import com.unionpay.acp.sdk.SDKConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public class InitWxParam implements ApplicationListener<ContextRefreshedEvent> {
	private Logger LOG = LoggerFactory.getLogger(InitWxParam.class);

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		//注意由于用了ContextRefreshedEvent，每刷新一次web容器，该方法就执行一次。

		LOG.info("初始化相关参数");
		Quartz.initWxParams();
		String transactionType = (String) PropertiesUtil.getProperty("hasCert");
		// The comparison is case-sensitive and tolerates null, so a missing property or the value
		// yes skips the certificate step.
		if("YES".equals(transactionType)) {
			
			// 初始化配置文件信息
			SDKConfig.getConfig().loadPropertiesFromSrc();
			// The instance is not kept, so only the constructor's effects matter.
			new CertUtil();
		}
		
	}

}
