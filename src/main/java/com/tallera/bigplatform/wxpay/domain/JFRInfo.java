/*
 * Pairs one order id with a JFRMC string; JfrmcInformation stores these pairs and matches ORDERID
 * with equals.
 */
package com.tallera.bigplatform.wxpay.domain;

public class JFRInfo {

	private String ORDERID;
	private String JFRMC;
	
	public JFRInfo() {
		
	}
	public JFRInfo(String oRDERID, String jFRMC) {
		super();
		ORDERID = oRDERID;
		JFRMC = jFRMC;
	}
	public String getORDERID() {
		return ORDERID;
	}
	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}
	public String getJFRMC() {
		return JFRMC;
	}
	public void setJFRMC(String jFRMC) {
		JFRMC = jFRMC;
	}
	@Override
	public String toString() {
		return "JFRInfo [ORDERID=" + ORDERID + ", JFRMC=" + JFRMC + "]";
	}
	
}
