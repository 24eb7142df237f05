/*
 * Mutable bean with seven String and four int properties, filled either through setters after the
 * no-argument constructor or all at once through the all-arguments constructor; Windows extends
 * it.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

import java.beans.ConstructorProperties;

public class BasePoint {
	/**
	 * With the no-argument constructor and no setter calls, every String field stays null and
	 * every int field stays 0.
	 */
	private String CODE;
	private String MC;
	private String SWKS;
	private String SWJS;
	private String XWKS;
	private String XWJS;
	private int SWYYSL;
	private int XWYYSL;
	private int SWSJFD;
	private int XWSJFD;
	private String QYJY;
	public String getCODE() {
		return CODE;
	}
	public String getMC() {
		return MC;
	}
	public String getSWKS() {
		return SWKS;
	}
	public String getSWJS() {
		return SWJS;
	}
	public String getXWKS() {
		return XWKS;
	}
	public String getXWJS() {
		return XWJS;
	}
	public int getSWYYSL() {
		return SWYYSL;
	}
	public int getXWYYSL() {
		return XWYYSL;
	}
	public int getSWSJFD() {
		return SWSJFD;
	}
	public int getXWSJFD() {
		return XWSJFD;
	}
	public String getQYJY() {
		return QYJY;
	}
	/**
	 * Each setter parameter differs from its field only in the case of its first letter, so the
	 * unqualified assignment writes the field and not the parameter.
	 */
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public void setMC(String mC) {
		MC = mC;
	}
	public void setSWKS(String sWKS) {
		SWKS = sWKS;
	}
	public void setSWJS(String sWJS) {
		SWJS = sWJS;
	}
	public void setXWKS(String xWKS) {
		XWKS = xWKS;
	}
	public void setXWJS(String xWJS) {
		XWJS = xWJS;
	}
	public void setSWYYSL(int sWYYSL) {
		SWYYSL = sWYYSL;
	}
	public void setXWYYSL(int xWYYSL) {
		XWYYSL = xWYYSL;
	}
	public void setSWSJFD(int sWSJFD) {
		SWSJFD = sWSJFD;
	}
	public void setXWSJFD(int xWSJFD) {
		XWSJFD = xWSJFD;
	}
	public void setQYJY(String qYJY) {
		QYJY = qYJY;
	}
	/**
	 * The names here are matched to the constructor parameters by position, so any change to the
	 * parameter list needs the same change here, or java.beans-aware tools bind values to the
	 * wrong properties.
	 */
	@ConstructorProperties({"CODE","MC","SWKS","SWJS","XWKS","XWJS","SWYYSL","XWYYSL","SWSJFD","XWSJFD","QYJY"})
	public BasePoint(String CODE, String MC, String SWKS, String SWJS, String XWKS, String XWJS, int SWYYSL,
			int XWYYSL, int SWSJFD, int XWSJFD, String QYJY) {
		super();
		this.CODE = CODE;
		this.MC = MC;
		this.SWKS = SWKS;
		this.SWJS = SWJS;
		this.XWKS = XWKS;
		this.XWJS = XWJS;
		this.SWYYSL = SWYYSL;
		this.XWYYSL = XWYYSL;
		this.SWSJFD = SWSJFD;
		this.XWSJFD = XWSJFD;
		this.QYJY = QYJY;
	}
	public BasePoint() {}

}
