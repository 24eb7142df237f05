/*
 * Declares a fixed set of enum constants, grouped by the inline comments into WeChat, contact,
 * vehicle, returned-data and category-id entries.
 */
package com.tallera.extend.wixpay.entity;

public enum CsmcEnum {
	//微信
	MCH_ID,KEY,
	
	//联系信息
	LXWM_MAP,SECRET_KEY,WB_USER,LXWM_LXDZ,LXWM_LXDH,MY_TOKEN,APP_ID,WB_URL,WX_TYPE,MY_ENCODING_AES_KEY,LXWM_SLSJ,
	DX_LX,JGMC,MY_SERVER_URL,WB_PASS,WX_URL,WX_GRANT_TYPE,
	//车辆
	XTLX,JDCXLX,
	//回流数据
	MH_BAH,XTMC,
	
	//码号业务行为类别id
	MH_XWLB_ID,
	
}
