package com.tallera.bigplatform.wxpay.domain;

/**
 * desc:支付产品编码
 */
public enum  PMProduEnum {
	/**
	 * Constant names are product codes: PM marks payment products and IN marks invoice products.
	 */
	PM1000,		//委托代收商户直签
	PM0000,		//委托代收线下对接
	PM5000,		//委托付款
	PM1100,		//代收间联
	PM2000,		//提交
	PM3000,		//B扫C二维码
	PM4000,		//解约
	PM4001,		//H5解约
	PM5010,		//联通委托代收
	PM5020,		//移动委托代收
	PM5030,		//电信委托代收
	PM5040,		//中小企业采购单付款代收
	PM0001,		//委托代收H5
	PM7000,		//移动委托代发
	PM7001,		//电信委托代发
	PM1300,		//直连代扣
	PM1301,		//直连委托代扣
	IN1000,		//发票不含打印
	IN2000,		//发票含打印
	INCM00;		//云发票含打印
}
