/*
 * Carries one applicant's twelve String properties in public fields with accessors, plus a list of
 * nested jtcyxx records of nine String properties each; sendEntity.saveApplicationInfoParam holds
 * a list of these.
 */
package com.tallera.bigplatform.cxf.service.entity.wwsb;

import java.util.List;

public class applicantList {
	public String qlrlb;
	public String qlrid;
	public String qlrlx;
	public String qlrzjzl;
	public String qlrzjbh;
	public String dz;
	public String yb;
	public String dh;
	public String hjszss;
	public String gyfs;
	public String qlbl;
	public String gj;
	/**
	 * The type jtcyxx here is the nested class below; Java keeps type names and field names apart,
	 * so the field can share its type's name. The list starts null and is never created here, so
	 * callers must check for null before iterating.
	 */
	public List<jtcyxx> jtcyxx;
	
	/**
	 * Accessors are declared in a different order from the fields; the order has no effect on
	 * behaviour.
	 */
	public String getQlrid() {
		return qlrid;
	}
	public void setQlrid(String qlrid) {
		this.qlrid = qlrid;
	}
	public String getQlrlb() {
		return qlrlb;
	}
	public void setQlrlb(String qlrlb) {
		this.qlrlb = qlrlb;
	}
	public List<jtcyxx> getJtcyxx() {
		return jtcyxx;
	}
	public void setJtcyxx(List<jtcyxx> jtcyxx) {
		this.jtcyxx = jtcyxx;
	}
	public String getQlrlx() {
		return qlrlx;
	}
	public void setQlrlx(String qlrlx) {
		this.qlrlx = qlrlx;
	}
	public String getQlrzjzl() {
		return qlrzjzl;
	}
	public void setQlrzjzl(String qlrzjzl) {
		this.qlrzjzl = qlrzjzl;
	}
	public String getQlrzjbh() {
		return qlrzjbh;
	}
	public void setQlrzjbh(String qlrzjbh) {
		this.qlrzjbh = qlrzjbh;
	}
	public String getDz() {
		return dz;
	}
	public void setDz(String dz) {
		this.dz = dz;
	}
	public String getYb() {
		return yb;
	}
	public void setYb(String yb) {
		this.yb = yb;
	}
	public String getDh() {
		return dh;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	public String getHjszss() {
		return hjszss;
	}
	public void setHjszss(String hjszss) {
		this.hjszss = hjszss;
	}
	public String getGyfs() {
		return gyfs;
	}
	public void setGyfs(String gyfs) {
		this.gyfs = gyfs;
	}
	public String getQlbl() {
		return qlbl;
	}
	public void setQlbl(String qlbl) {
		this.qlbl = qlbl;
	}
	public String getGj() {
		return gj;
	}
	public void setGj(String gj) {
		this.gj = gj;
	}
	/**
	 * Declared static so instances need no enclosing applicantList, which lets reflection-based
	 * tools such as JSON mappers create it with the implicit no-argument constructor.
	 */
	public static class jtcyxx{
		public String xzid;
		public String xh;
		public String cyxm;
		public String zjhm;
		public String zjlx;
		public String rygx;
		public String qlrfq;
		public String rxtx;
		public String sfztx;
		/**
		 * Each accessor only reads or assigns its field; values are neither checked nor trimmed.
		 */
		public String getXzid() {
			return xzid;
		}
		public void setXzid(String xzid) {
			this.xzid = xzid;
		}
		public String getXh() {
			return xh;
		}
		public void setXh(String xh) {
			this.xh = xh;
		}
		public String getCyxm() {
			return cyxm;
		}
		public void setCyxm(String cyxm) {
			this.cyxm = cyxm;
		}
		public String getZjhm() {
			return zjhm;
		}
		public void setZjhm(String zjhm) {
			this.zjhm = zjhm;
		}
		public String getZjlx() {
			return zjlx;
		}
		public void setZjlx(String zjlx) {
			this.zjlx = zjlx;
		}
		public String getRygx() {
			return rygx;
		}
		public void setRygx(String rygx) {
			this.rygx = rygx;
		}
		public String getQlrfq() {
			return qlrfq;
		}
		public void setQlrfq(String qlrfq) {
			this.qlrfq = qlrfq;
		}
		public String getRxtx() {
			return rxtx;
		}
		public void setRxtx(String rxtx) {
			this.rxtx = rxtx;
		}
		public String getSfztx() {
			return sfztx;
		}
		public void setSfztx(String sfztx) {
			this.sfztx = sfztx;
		}

	}
}
