/*
 * Holds one row as five String fields with getters and setters, all starting empty; its SLID has
 * the same name and type as the SLID of GetDataListQysbFwchRec, so rows can be matched to those
 * records by that value.
 */
package com.tallera.bigplatform.cxf.service.entity.HSAPP_Service;

public class GetDataListQysbFwchSfmx {
	String SLID = "";//受理ID
	String OID = "";//ID
	String YSJE = "";//项目应收金额
	String JFXMMC = "";//收费项目名称
	String JFMC = "";//收费项目单位
	public String getSLID() {
		return SLID;
	}
	public void setSLID(String sLID) {
		SLID = sLID;
	}
	public String getOID() {
		return OID;
	}
	public void setOID(String oID) {
		OID = oID;
	}
	public String getYSJE() {
		return YSJE;
	}
	public void setYSJE(String ySJE) {
		YSJE = ySJE;
	}
	public String getJFXMMC() {
		return JFXMMC;
	}
	public void setJFXMMC(String jFXMMC) {
		JFXMMC = jFXMMC;
	}
	public String getJFMC() {
		return JFMC;
	}
	public void setJFMC(String jFMC) {
		JFMC = jFMC;
	}
}
