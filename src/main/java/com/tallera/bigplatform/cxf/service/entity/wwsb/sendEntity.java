/*
 * Namespace for five static nested parameter types. saveApplicationInfoParam ties them together by
 * holding applicantList, acceptanceList, houseRightList and receiveList data plus four String
 * identifiers, while uploadAffixParam pairs an identifier with raw bytes. Every field is public
 * and also has accessors, and no constructor is declared, so each object starts with null
 * references and zero ints.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

import java.util.List;

public class sendEntity {
	
	public static class houseRightList{
		public String bdcqzh;
		public String bdcdyh;
		
		public String getBdcqzh() {
			return bdcqzh;
		}
		public void setBdcqzh(String bdcqzh) {
			this.bdcqzh = bdcqzh;
		}
		public String getBdcdyh() {
			return bdcdyh;
		}
		public void setBdcdyh(String bdcdyh) {
			this.bdcdyh = bdcdyh;
		}
		
	}
	public static class receiveList{
		/**
		 * Primitive int, so an unset count reads as 0 rather than null and cannot express absence.
		 */
		public int sjsl;
		public String clmc;
		/**
		 * List of the fjxx records declared below; null until set.
		 */
		public List<fjxx> fjxx;
		public int getSjsl() {
			return sjsl;
		}
		public List<fjxx> getFjxx() {
			return fjxx;
		}
		public void setFjxx(List<fjxx> fjxx) {
			this.fjxx = fjxx;
		}
		public void setSjsl(int sjsl) {
			this.sjsl = sjsl;
		}
		public String getClmc() {
			return clmc;
		}
		public void setClmc(String clmc) {
			this.clmc = clmc;
		}
	}
	public static class fjxx{
		public String ax_path;
		public String fjmc;
		public String ax_expd;
		
		public String getAx_path() {
			return ax_path;
		}
		public void setAx_path(String ax_path) {
			this.ax_path = ax_path;
		}
		public String getFjmc() {
			return fjmc;
		}
		public void setFjmc(String fjmc) {
			this.fjmc = fjmc;
		}
		public String getAx_expd() {
			return ax_expd;
		}
		public void setAx_expd(String ax_expd) {
			this.ax_expd = ax_expd;
		}
		
	}
	public static class saveApplicationInfoParam{
		/**
		 * Each field shares its name with its type; Java resolves the name as a type in
		 * declarations and as the field in expressions, so getApplicantList and the other
		 * accessors refer to the fields.
		 */
		public List<applicantList> applicantList;
		public acceptanceList acceptanceList;
		public List<houseRightList> houseRightList;
		public List<receiveList> receiveList;
		
		public String slid;
		public String djxl;
		public String qxdm;
		public String usIdent;
		
		public List<applicantList> getApplicantList() {
			return applicantList;
		}
		public void setApplicantList(List<applicantList> applicantList) {
			this.applicantList = applicantList;
		}
		public acceptanceList getAcceptanceList() {
			return acceptanceList;
		}
		public void setAcceptanceList(acceptanceList acceptanceList) {
			this.acceptanceList = acceptanceList;
		}
		public List<houseRightList> getHouseRightList() {
			return houseRightList;
		}
		public void setHouseRightList(List<houseRightList> houseRightList) {
			this.houseRightList = houseRightList;
		}
		public List<receiveList> getReceiveList() {
			return receiveList;
		}
		public void setReceiveList(List<receiveList> receiveList) {
			this.receiveList = receiveList;
		}
		public String getSlid() {
			return slid;
		}
		public void setSlid(String slid) {
			this.slid = slid;
		}
		public String getDjxl() {
			return djxl;
		}
		public void setDjxl(String djxl) {
			this.djxl = djxl;
		}
		public String getQxdm() {
			return qxdm;
		}
		public void setQxdm(String qxdm) {
			this.qxdm = qxdm;
		}
		public String getUsIdent() {
			return usIdent;
		}
		public void setUsIdent(String usIdent) {
			this.usIdent = usIdent;
		}
	}
	public static class uploadAffixParam{
		public String slid;
		/**
		 * The setter stores and the getter returns the same array reference, so later changes to
		 * the array passed in, or to the array returned, are seen by this object.
		 */
		public byte[] baseStr;
		public String getSlid() {
			return slid;
		}
		public void setSlid(String slid) {
			this.slid = slid;
		}
		public byte[] getBaseStr() {
			return baseStr;
		}
		public void setBaseStr(byte[] baseStr) {
			this.baseStr = baseStr;
		}
	}
	
}
