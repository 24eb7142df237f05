/*
 * Extends BasePoint with three String properties of its own.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

import java.beans.ConstructorProperties;

public class Windows extends BasePoint{
	private String ID;
	private String BSDT_CODE;
	private String BLYW;
	public String getID() {
		return ID;
	}
	public String getBSDT_CODE() {
		return BSDT_CODE;
	}
	public String getBLYW() {
		return BLYW;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setBSDT_CODE(String bSDT_CODE) {
		BSDT_CODE = bSDT_CODE;
	}
	public void setBLYW(String bLYW) {
		BLYW = bLYW;
	}
	/**
	 * Lists only the three own properties and calls super(), so inherited BasePoint properties
	 * stay null or 0 until set through the inherited setters.
	 */
	@ConstructorProperties({"ID","BSDT_CODE","BLYW"})
	public Windows(String ID, String BSDT_CODE, String BLYW) {
		super();
		this.ID = ID;
		this.BSDT_CODE = BSDT_CODE;
		this.BLYW = BLYW;
	}
	public Windows() {}
	
}
