/*
 * Keeps one process-wide list of order id and JFRMC pairs: setJsrInfo appends, and getJfrInfo
 * takes out the first match, so each stored pair is read only once.
 */
package com.tallera.bigplatform.wxpay.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JfrmcInformation {
	
	private static JfrmcInformation jfrmcInformation = null;
	private static List<JFRInfo> jFRInfoList = new ArrayList<JFRInfo>();
	private JfrmcInformation() {}
	public static JfrmcInformation getInstance() {
		if(jfrmcInformation==null) {
			jfrmcInformation = new JfrmcInformation();
		}
		return jfrmcInformation;
	}
	public void setJsrInfo(String orderId, String jfrMc) {
		JFRInfo jFRInfo = new JFRInfo(orderId, jfrMc);
		synchronized (jFRInfoList) {
			jFRInfoList.add(jFRInfo);
		}
	}
	public String getJfrInfo(String orderId) {
		// Stays empty when nothing matches; a null orderId throws NullPointerException at the
		// equals call.
		String jfrMc = "";
		synchronized (jFRInfoList) {
			for(Iterator<JFRInfo> ite = jFRInfoList.iterator(); ite.hasNext();) {
				JFRInfo jFRInfo = ite.next();
				// With duplicate order ids, the oldest entry is returned and removed first.
				if(orderId.equals(jFRInfo.getORDERID())) {
					jfrMc = jFRInfo.getJFRMC();
					ite.remove();
					break;
				}
			}
		}
		return jfrMc;
	}
	public List<JFRInfo> getJfrInfoList() {
		return jFRInfoList;
	}
	
}
