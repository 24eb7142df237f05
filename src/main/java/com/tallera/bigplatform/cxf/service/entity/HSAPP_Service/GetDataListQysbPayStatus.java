/*
 * Pay status of one fee bill, built by BeanUtil.toBean from the getPayStatus row.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

/**
 * 缴费清单的支付状态（HSAPP_Service.getPayStatus），字段均以""起
 */
public class GetDataListQysbPayStatus {
	String SLID = "";//受理ID
	/**
	 * prePayment stores this as the BigDecimal.toPlainString of the item sum, for example
	 * "150.50".
	 */
	String SSZJE = "";//总金额
	String PAY_STATUS = "";//支付状态，1已支付
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String value) {
		SLID = value;
	}
	public String getSSZJE() {
		return SSZJE;
	}
	public void setSSZJE(String value) {
		SSZJE = value;
	}
	public String getPAY_STATUS() {
		return PAY_STATUS;
	}
	public void setPAY_STATUS(String value) {
		PAY_STATUS = value;
	}
}
