/*
 * Names the instruction types, grouped by the inline headings into verification, voice, payment,
 * invoice, self-service signing, paper invoice and WeChat message kinds. No fields are declared,
 * so each constant carries only its name and its ordinal.
 */
package com.tallera.bigplatform.wxpay.domain;

/**
 * desc:指令类型
 */
public enum  InterEnum {
	verify,	//参数验签
	/**********语音服务接口类型********/
	phoneNotice,
	singleCallByTts,
	sendVoicePrompt,
	getMerchWeChatInfo,
	weChatOneNotice,
	noticeStatusQuery,
	/**********支付接口类型********/
	pmSingleMHCashier,
	pmSingleQuery,
	pmSingleQPSMSCode,
	pmSingleQPDetermine,
	pmSingleSPSMSCode,
	pmSingleSPDetermine,
	pmSingleSP,
	pmSingleEP,
	pmSignBankCard,
	pmSignBankCardDetermine,
	pmSignBankCardPage,
	pmSignBankCardQuery,
	pmRecissionBankCard,
	pmBatchPayment,
	pmBatchPaymentQuery,
	authOrderQuery,
	bGSingleCosting,
	bGSingleQuery,
	pmSingleRefund,
	pmSingleRefundQuery,
	cardBinQuery,
	pmMerchBankQuery,
	pmBankCardAssistVerify,
	pmUserWeChatInfo,
	/**********发票接口类型********/
	inInvoiceApply,
	inSingleInvoiceQuery,
	inSingleInvoiceRefund,
	inInvoiceLeftCount,
	/**********自助签解约接口类型********/
	pmCheckFileIsExist,
	pmCancelProPage,
	/**********纸质发票接口类型********/
	inPaperInvoiceApply,
	inSingleInvoicePaperCancel,
	/**********微信硬广消息接口类型********/
	setIndustry,
	getIndustry,
	getTemplateId,
	getAllPrivateTemplate,
	delPrivateTemplate,
	/**
	 * The semicolon closes the constant list; inserting a constant above it shifts the ordinal of
	 * every later one.
	 */
	pmNetPayCancel;
}
