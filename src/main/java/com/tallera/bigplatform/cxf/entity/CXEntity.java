/*
 * Plain data holder that adds six string properties to ZsjEntity: slid, djlx, sjsj, dqhj, bdcqzh
 * and fhflag. Each property has a getter and setter with no validation or conversion, and every
 * field stays null until its setter is called.
 */
package com.tallera.bigplatform.cxf.entity;

public class CXEntity extends ZsjEntity {
	private String slid;
	private String djlx;
	private String sjsj;
	private String dqhj;
	private String bdcqzh;
	private String fhflag;

	public String getSlid() {
		return slid;
	}

	public void setSlid(String slid) {
		this.slid = slid;
	}

	public String getDjlx() {
		return djlx;
	}

	public void setDjlx(String djlx) {
		this.djlx = djlx;
	}

	public String getSjsj() {
		return sjsj;
	}

	public void setSjsj(String sjsj) {
		this.sjsj = sjsj;
	}

	public String getDqhj() {
		return dqhj;
	}

	public void setDqhj(String dqhj) {
		this.dqhj = dqhj;
	}

	public String getBdcqzh() {
		return bdcqzh;
	}

	public void setBdcqzh(String bdcqzh) {
		this.bdcqzh = bdcqzh;
	}
	public String getFhflag() {
		return fhflag;
	}

	public void setFhflag(String fhflag) {
		this.fhflag = fhflag;
	}
}
