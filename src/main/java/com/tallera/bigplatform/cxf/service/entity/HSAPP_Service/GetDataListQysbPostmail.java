/*
 * Mailing details of one application, built by BeanUtil.toBean from the getPostmail row.
 * Properties absent from the row stay "" rather than null.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

/**
 * 申请的邮寄信息（QYSB_POSTMAIL，HSAPP_Service.getPostmailDetail），字段均以""起
 */
public class GetDataListQysbPostmail {
	String SLID = "";//受理ID
	/**
	 * savePostmailDetail draws a new number from SlidUtil with prefix "YJ" on every save,
	 * replacing the earlier one.
	 */
	String YDBH = "";//运单编号
	String SJR = "";//收件人
	String SFZHM = "";//身份证号码
	String LXDH = "";//联系电话
	String SJQH = "";//收件区划
	String SJDZ = "";//收件地址
	String YZBM = "";//邮政编码
	/**
	 * The landline is stored in three parts (area code, number and extension), separate from the
	 * contact number LXDH.
	 */
	String DHQH = "";//电话区号
	String DHHM = "";//电话号码
	String FJH = "";//分机号
	/**
	 * Held as text in whatever form the caller sends; no date parsing happens here.
	 */
	String SJRQ = "";//寄件日期
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String value) {
		SLID = value;
	}
	public String getYDBH() {
		return YDBH;
	}
	public void setYDBH(String value) {
		YDBH = value;
	}
	public String getSJR() {
		return SJR;
	}
	public void setSJR(String value) {
		SJR = value;
	}
	public String getSFZHM() {
		return SFZHM;
	}
	public void setSFZHM(String value) {
		SFZHM = value;
	}
	public String getLXDH() {
		return LXDH;
	}
	public void setLXDH(String value) {
		LXDH = value;
	}
	public String getSJQH() {
		return SJQH;
	}
	public void setSJQH(String value) {
		SJQH = value;
	}
	public String getSJDZ() {
		return SJDZ;
	}
	public void setSJDZ(String value) {
		SJDZ = value;
	}
	public String getYZBM() {
		return YZBM;
	}
	public void setYZBM(String value) {
		YZBM = value;
	}
	public String getDHQH() {
		return DHQH;
	}
	public void setDHQH(String value) {
		DHQH = value;
	}
	public String getDHHM() {
		return DHHM;
	}
	public void setDHHM(String value) {
		DHHM = value;
	}
	public String getFJH() {
		return FJH;
	}
	public void setFJH(String value) {
		FJH = value;
	}
	public String getSJRQ() {
		return SJRQ;
	}
	public void setSJRQ(String value) {
		SJRQ = value;
	}
}
